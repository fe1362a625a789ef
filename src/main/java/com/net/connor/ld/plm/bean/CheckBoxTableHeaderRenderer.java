/*
 * Table header renderer that draws a shared checkbox in one chosen column and centred text labels
 * in the others, all on a dark background. The constructor adds a header mouse listener that flips
 * that checkbox when its column header is clicked and writes the new value into that column for
 * every row, so the header acts as select-all and deselect-all.
 */
package com.net.connor.ld.plm.bean;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class CheckBoxTableHeaderRenderer implements TableCellRenderer {
	private JTableHeader tableHeader;
	private JCheckBox selectBox;
	private int IND_BOOLEAN;
	
	private static final Color BG = new Color(53, 53, 53);
	
	public CheckBoxTableHeaderRenderer(final JTable table,int indBoolean,JCheckBox check){
		tableHeader=table.getTableHeader();
		this.IND_BOOLEAN=indBoolean;
		this.selectBox=check;
		// Clicking the checkbox column header toggles that column in every row
		this.tableHeader.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Holds for every click, single or repeated.
				if (e.getClickCount() > 0) {
					int selectColumn = tableHeader.columnAtPoint(e.getPoint());
					if (selectColumn == IND_BOOLEAN) {
						// The new value comes from the checkbox alone, so rows that were ticked
						// one by one are all overwritten with it.
						boolean value = !selectBox.isSelected();
						selectBox.setSelected(value);
						for (int i = 0; i < table.getRowCount(); i++) {
							table.setValueAt(value, i, IND_BOOLEAN);
						}
						// The checkbox is only stamped into the header when it is rendered, so the
						// header must be repainted to show its new state.
						tableHeader.repaint();
					}
				}
			}
		});
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// Header values are cast to String, so a value of any other type throws
		// ClassCastException.
		String valueStr = (String) value;
		JLabel label = new JLabel(valueStr);
		label.setHorizontalAlignment(SwingConstants.CENTER);
		selectBox.setHorizontalAlignment(SwingConstants.CENTER);
		selectBox.setBorderPainted(true);
		JComponent component = column == this.IND_BOOLEAN ? selectBox:label;
		component.setOpaque(true);
		component.setForeground(Color.WHITE);
		component.setBackground(BG);
		component.setFont(tableHeader.getFont());
		component.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.WHITE));
		// Keeps the component's own width and fixes the header height at 25 pixels.
		component.setPreferredSize(new Dimension(component.getPreferredSize().width, 25));
		return component;
	}

}
