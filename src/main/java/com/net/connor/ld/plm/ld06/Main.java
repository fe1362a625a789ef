/*
 * Standalone Swing demo of a table whose first column holds checkboxes under a checkbox header.
 * Rows whose index is in a shared set cannot have their box toggled. Right-clicking the table
 * prints the indexes of the selected rows.
 */
package com.net.connor.ld.plm.ld06;

import com.net.connor.ld.plm.bean.CheckBoxTableHeaderRenderer;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashSet;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

public class Main {
	public static void main(String[] args) {
		JFrame jf = new JFrame("测试窗口");
		jf.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		JPanel panel = new JPanel(new BorderLayout());

		// Row indexes whose checkbox stays locked; index 2 is the "Sue" row.
		final HashSet<Integer> idSet = new HashSet<Integer>();
		idSet.add(2);

		Object[] columnNames = { "", "姓名", "语文", "数学", "英语", "总分" };
		final DefaultTableModel tableModel = new DefaultTableModel() {
			@Override
			public boolean isCellEditable(int row, int column) {
				// Only column 0 is ever editable, and only for rows not in idSet, so every other
				// cell is read-only.
				if (column == 0 && !idSet.contains(row)) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public Class<?> getColumnClass(int column) {
				// Reporting Boolean makes JTable draw and edit column 0 as checkboxes; columns
				// past 1 keep the default class.
				if (column == 0) {
					return Boolean.class;
				} else if (column == 1) {
					return String.class;
				} else {
					return super.getColumnClass(column);
				}
			}
		};
		// Null data with the column names sets the columns and leaves zero rows, so the loop below
		// adds each row.
		tableModel.setDataVector(null, columnNames);

		// Totals are literal sums, so the second row holds 70 + 80 + 90 = 240.
		Object[][] rowData = new Object[][] { { false, "张三", 80, 80, 80, 80 + 80 + 80 },
				{ false, "", 70, 80, 90, 70 + 80 + 90 }, { false, "Sue", 70, 70, 70, 70 + 70 + 70 },
				{ false, "Jane", 80, 70, 60, 80 + 70 + 60 }, { false, "Joe", 80, 70, 60, 80 + 70 + 60 } };
		for (Object[] objects : rowData) {
			tableModel.addRow(objects);
		}

		final JTable table = new JTable(tableModel);
		JCheckBox t_checkBox = new JCheckBox();
		t_checkBox.setSelected(false);
		// The header renderer is given the table, column 0 and the checkbox shown in that header
		// cell.
		table.getTableHeader().setDefaultRenderer(new CheckBoxTableHeaderRenderer(table, 0, t_checkBox));// 设置表头为复选框

		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// Left clicks are ignored here; a right click only prints the current selection.
				if (SwingUtilities.isRightMouseButton(e)) { // 判断是不是鼠标右键
					int[] rowIndex = table.getSelectedRows(); // 获取所有选中行
					for (int i = 0; i < rowIndex.length; i++) {
						System.out.println("当前选中的行为：" + rowIndex[i]);
					}
				}
			}
		});

		// The table is not in a scroll pane, so its header has to be added to the panel by hand.
		panel.add(table.getTableHeader(), BorderLayout.NORTH);
		panel.add(table, BorderLayout.CENTER);

		jf.setContentPane(panel);
		jf.pack();
		jf.setLocationRelativeTo(null);
		jf.setVisible(true);
	}
}
