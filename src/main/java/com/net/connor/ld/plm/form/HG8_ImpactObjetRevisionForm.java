/*
 * Shows the parallel string-array properties of the revision a form references as a 14-column
 * table, and saves back only the two editable columns. The constructor fetches that revision
 * before loadRendering, which reads all fourteen arrays and then builds the panel. Array entry i
 * of every property becomes row i. The row count comes from hg8_TempDMNSource1, and shorter arrays
 * fill with empty strings. saveRendering writes columns 12 and 13 back, in row order, to
 * hg8_IsChange and hg8_TempDMNSource2.
 */
package com.net.connor.ld.plm.form;

import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.stylesheet.AbstractRendering;

import java.awt.BorderLayout;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class HG8_ImpactObjetRevisionForm extends AbstractRendering{

	/**
	 * The revision named by the form's item_revision property; all reads and writes go to it, not
	 * to the form.
	 */
	TCComponent tempRev = null;
	/**
	 * Each array holds one table column; entry i belongs to row i.
	 */
	String[] hg8_TempDMNSource1 = null;
	String[] hg8_MateCode1 = null;
	String[] hg8_DrawNo1 = null;
	String[] hg8_ObjName1 = null;
	String[] hg8_Objrevision1 = null;
	
	String[] hg8_MateCode2 = null;
	String[] hg8_DrawNo2 = null;
	String[] hg8_ObjName2 = null;
	String[] hg8_Objrevision2 = null;
	String[] hg8_Objonower2 = null;
	String[] hg8_FindPath = null;
	String[] hg8_ProjLeader = null;
	String[] hg8_IsChange = null;
	String[] hg8_TempDMNSource2 = null;
	
	
	DefaultTableModel tableModel = null;
	
	public String[] HEADER;
	public HG8_ImpactObjetRevisionForm(TCComponent component) throws Exception {
		super(component);
		// Fetched before loadRendering because every property read there goes through tempRev.
		tempRev = component.getReferenceProperty("item_revision");
		System.out.println(tempRev.getProperty("item_id"));
		// Header order matches the values indices set in initPanel.
		HEADER = new String[]{"（因）更改单编号","更改零组件编码","更改零组件图号","更改零组件名称","变更前版本",
                "受影响零组件编码","受影响零组件图号","受影响零组件名称","受影响件版本","受影响件所有者",
                "查找路径","项目负责人","是否同意修改","（果）更改单编号"};
		loadRendering();
	}
	@Override
	public void loadRendering() throws TCException {
		hg8_TempDMNSource1 = tempRev.getTCProperty("hg8_TempDMNSource1").getStringArrayValue();
		hg8_MateCode1 = tempRev.getTCProperty("hg8_MateCode1").getStringArrayValue();
		hg8_DrawNo1 = tempRev.getTCProperty("hg8_DrawNo1").getStringArrayValue();
		hg8_ObjName1 = tempRev.getTCProperty("hg8_ObjName1").getStringArrayValue();
		hg8_Objrevision1 = tempRev.getTCProperty("hg8_Objrevision1").getStringArrayValue();
		
		hg8_MateCode2 = tempRev.getTCProperty("hg8_MateCode2").getStringArrayValue();
		hg8_DrawNo2 = tempRev.getTCProperty("hg8_DrawNo2").getStringArrayValue();
		hg8_ObjName2 = tempRev.getTCProperty("hg8_ObjName2").getStringArrayValue();
		hg8_Objrevision2 = tempRev.getTCProperty("hg8_Objrevision2").getStringArrayValue();
		hg8_Objonower2 = tempRev.getTCProperty("hg8_Objonower2").getStringArrayValue();
		hg8_FindPath = tempRev.getTCProperty("hg8_FindPath").getStringArrayValue();
		hg8_ProjLeader = tempRev.getTCProperty("hg8_ProjLeader").getStringArrayValue();
		hg8_IsChange = tempRev.getTCProperty("hg8_IsChange").getStringArrayValue();
		hg8_TempDMNSource2 = tempRev.getTCProperty("hg8_TempDMNSource2").getStringArrayValue();
		initPanel();
	}
	
	private void initPanel() {
		setLayout(new BorderLayout());
		// 表格
		tableModel = new DefaultTableModel() {
			@Override
			public boolean isCellEditable(int row, int column) {

				// Only the agreement column and the result change-number column can be edited.
				if (column == 12 || column == 13) {
					return true;
				}
				return false;
			}
		};
		tableModel.setDataVector(null, HEADER);
		JTable table_data = new JTable(tableModel);
		table_data.setRowHeight(30);
		// The agreement column offers just the two fixed choices, 是 and 否.
		JComboBox<String> comboBox = new JComboBox<String>();
		comboBox.addItem("是");
		comboBox.addItem("否");
		table_data.getColumnModel().getColumn(12)
				.setCellEditor(new DefaultCellEditor(comboBox));
		// A null or empty hg8_TempDMNSource1 leaves the table empty, and entries of other arrays
		// past its length are never shown.
		if (hg8_TempDMNSource1!=null&&hg8_TempDMNSource1.length>0) {
			String[] values = new String[14];
			for (int i = 0; i < hg8_TempDMNSource1.length; i++) {
				values[0] = hg8_TempDMNSource1[i];
				values[1] = findValueInArray(hg8_MateCode1, i);
				values[2] = findValueInArray(hg8_DrawNo1, i);
				values[3] = findValueInArray(hg8_ObjName1, i);
				values[4] = findValueInArray(hg8_Objrevision1, i);
				values[5] = findValueInArray(hg8_MateCode2, i);
				values[6] = findValueInArray(hg8_DrawNo2, i);
				values[7] = findValueInArray(hg8_ObjName2, i);
				values[8] = findValueInArray(hg8_Objrevision2, i);
				values[9] = findValueInArray(hg8_Objonower2, i);
				values[10] = findValueInArray(hg8_FindPath, i);
				values[11] = findValueInArray(hg8_ProjLeader, i);
				values[12] = findValueInArray(hg8_IsChange, i);
				values[13] = findValueInArray(hg8_TempDMNSource2, i);
				// addRow copies the array into a new row vector, so reusing one values array does
				// not link the rows.
				tableModel.addRow(values);
			}
		}
		JScrollPane scroll = new JScrollPane(table_data);
		add(scroll, BorderLayout.CENTER);
	}

	/**
	 * For an array of length 2, index 1 returns the second entry and index 3 returns "".
	 */
	private String findValueInArray(String[] array, int index) {
		if (array != null && array.length > index) {
			return array[index];
		}
		return "";
	}
	
	@Override
	public void saveRendering() {
		try {
			// Each array has one entry per table row, so a shorter stored array grows to the row
			// count on save.
			tempRev.getTCProperty("hg8_IsChange").setStringValueArray(strToArray(tableModel, 0, tableModel.getRowCount(), 12));
			tempRev.getTCProperty("hg8_TempDMNSource2").setStringValueArray(strToArray(tableModel, 0, tableModel.getRowCount(), 13));
		} catch (TCException e) {
			e.printStackTrace();
		}
	}
	private String[] strToArray(DefaultTableModel model, int startRow, int endRow, int col) {
		// Covers rows startRow up to endRow - 1; for 0 and 3 it returns the cells of rows 0, 1 and
		// 2, and an empty table gives an empty array.
		String[] result = new String[endRow - startRow];
		for (int i = 0; i < endRow - startRow; i++) {
			result[i] = getCellValue(model, startRow + i, col);
		}
		return result;
	}
	private String getCellValue(DefaultTableModel model, int row, int col) {
		// Null cells become empty strings so the saved arrays hold no nulls.
		return model.getValueAt(row, col) == null ? "" : model.getValueAt(row, col).toString();
	}
}
