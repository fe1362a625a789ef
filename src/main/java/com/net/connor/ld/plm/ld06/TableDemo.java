/*
 * Standalone frame showing a four-column table with twenty empty rows, centred text and a fourth
 * column drawn as checkboxes. The checkbox in each row shows whether that row is selected, not a
 * value stored in the model. The table is kept in a static field once the constructor builds it.
 */
package com.net.connor.ld.plm.ld06;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class TableDemo extends JFrame {

	/**
	 * Set by the constructor; stays null until a frame has been built.
	 */
	static JTable table;
	
	public TableDemo() {
		this.setSize(600, 600);
		this.setLocationRelativeTo(null);
		
		DefaultTableModel model = new DefaultTableModel();
		
		//表格共四列：编号、书名、作者、状态
		model.addColumn("编号", new Vector());
		model.addColumn("书名", new Vector());
		model.addColumn("作者", new Vector());
		//最后一列用于存放选中状态
		model.addColumn("是否选中", new Vector());
		
		//将model加入到表格中，再将表格加入到滚动面板中
		table = new JTable(model);
		JScrollPane jp = new JScrollPane(table);
		
		//加入20行数据
		for(int i = 0; i < 20; i++) {
			// Each empty vector becomes a row with blank cells across all four columns.
			model.addRow(new Vector());
		}
		
		//将表头与表记录的高度设置一下，写法有点不同。
		JTableHeader head = table.getTableHeader();//获取表头
		// The header is made 30 pixels high, matching the row height set below.
		head.setPreferredSize(new Dimension(head.getWidth(), 30));//设置表头尺寸
		head.setFont(new Font("宋体", Font.BOLD, 16));//设置表头字体
		table.setRowHeight(30);//设置表格记录行距
		table.setFont(new Font("宋体", Font.PLAIN, 13));//设置表格字体
		//设置表格内容居中显示
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(JLabel.CENTER);
		// Registered for Object, which DefaultTableModel reports for every column, so all cells
		// are centred until column 3 gets its own renderer.
		table.setDefaultRenderer(Object.class, renderer);
		
		//表格第四列用复选框显示选中状态
		JCheckBox box = new JCheckBox();
		// One checkbox instance is reused for every cell of this column; each call resets its
		// state before returning it.
		table.getColumnModel().getColumn(3).setCellRenderer(new TableCellRenderer() {
			
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {
				// The box mirrors the row's selection and ignores the cell value, so it is ticked
				// exactly while the row is selected.
				box.setSelected(isSelected);
				box.setHorizontalAlignment(JLabel.CENTER);
				return box;
			}
		});
		
		this.add(jp);
		this.setVisible(true);
		// Ends the JVM when the window closes.
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}
	
	public static void main(String[] args) {
		new TableDemo();
	}

}
