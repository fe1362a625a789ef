/*
 * Uses one word-wrapping text area as the table cell editor. Each edit loads the cell's text into
 * it, and the text typed there becomes the cell value.
 */
package com.net.connor.ld.plm.ld05;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellEditor;

/**
 * Edits a cell's text in a wrapped multi-line text area.
 */
public class MultiLineCellEditor extends AbstractCellEditor implements TableCellEditor {
	private static final long serialVersionUID = 1L;
	private final JTextArea textArea = new JTextArea();

	public MultiLineCellEditor() {
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
	}

	@Override
	public Object getCellEditorValue() {
		return textArea.getText();
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
			int column) {
		// A null cell starts out as an empty string.
		textArea.setText(value == null ? "" : value.toString());
		// Each edit wraps the shared text area in a new scroll pane.
		return new JScrollPane(textArea);
	}
}
