package com.net.connor.ld.plm.ld05;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Default renderer of the task table: shows each cell's value as text.
 */
public class TableViewRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		return super.getTableCellRendererComponent(table, value == null ? "" : value.toString(), isSelected, hasFocus,
				row, column);
	}
}
