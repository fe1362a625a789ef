/*
 * Cell editor that puts a button in a table cell. One click starts editing, and pressing the
 * button writes the current time, in the pattern year-month-day hour:minute, into the cell. The
 * time is held as the button's text, and getCellEditorValue returns that text when editing stops.
 */
package com.net.connor.ld.plm.bean;

import com.teamcenter.rac.kernel.TCComponent;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

public class MyButtonEditor extends DefaultCellEditor {
	private static final long serialVersionUID = -6546334664166791132L;
	private JPanel panel;
	private JButton button;
	private boolean okToModify;
	private JTable table;
	private List<Integer> unableList;
	private HashMap<Integer, TCComponent> tableRowRefList;

	public MyButtonEditor(JTable table) {
		super(new JTextField());
		// One click is enough to start editing, so a single click reaches the button.
		this.setClickCountToStart(1);
		this.button = new JButton("浏览/选择");
		this.table = table;
		this.okToModify = okToModify;
		this.unableList = unableList;
		this.tableRowRefList = tableRowRefList;
		this.initButton();
		this.initPanel();

		this.panel.add(this.button);

	}

	private void initButton() {
		this.button.setBounds(0, 0, 50, 15);
		// Clicking the button fills in the current date and time
		this.button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyy-M-dd HH:mm");
				// "M" prints the month without a leading zero, while "dd" always prints the day
				// with two digits.
				button.setText(dateFormat.format(new Date()));
				// Stopping, not cancelling, hands the time on to the table cell.
				fireEditingStopped();

			}
		});
	}

	private void initPanel() {
		this.panel = new JPanel();
		this.panel.setLayout(null);
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		// A row listed in unableList clears okToModify, but the same button is returned for every
		// row either way.
		if (unableList != null && unableList.contains(row)) {
			okToModify = false;
		}

		// The cell's current value is not loaded into the button, so its text is whatever the last
		// press set.
		return this.button;
	}

	@Override
	public Object getCellEditorValue() {
		return this.button.getText();
	}
}
