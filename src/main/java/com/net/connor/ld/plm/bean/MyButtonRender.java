/*
 * Renderer that draws each cell as a button in the table's selection colours, with the cell value
 * as its text and an empty string for null.
 */
package com.net.connor.ld.plm.bean;

import java.awt.Component;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class MyButtonRender implements TableCellRenderer {
	private JPanel panel;
	private JButton button;
	public static final DefaultTableCellRenderer DEFAULT_RENDERER = new DefaultTableCellRenderer();

	public MyButtonRender(String value) {
		new SimpleDateFormat("yyyy-M-dd HH:mm");
		this.button = new JButton();
		// The constructor value only sets the first text, which each render replaces; a null value
		// throws NullPointerException here.
		if (!value.isEmpty()) {
			this.button.setText(value);
		}
		this.initButton();
		this.initPanel();

		this.panel.add(this.button);
	}

	private void initButton() {
		this.button.setBounds(0, 0, 50, 15);
	}

	private void initPanel() {
		this.panel = new JPanel();
		this.panel.setLayout(null);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// Every cell uses the selection colours, whether or not its row is selected.
		button.setForeground(table.getSelectionForeground());
		button.setBackground(table.getSelectionBackground());
		button.setText((value == null) ? "" : value.toString());
		return button;
	}
}
