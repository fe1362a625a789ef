/*
 * Shows a form's change-task list as an editable table inside a Teamcenter stylesheet rendering,
 * and writes it back as new row objects. The constructor stores the form and then builds the UI,
 * so the form must be set before any loading. loadUI fills two combo editors from named lists of
 * values and reads the rows the form already references through ld6_ChangeTable. It then always
 * shows five fixed task rows. saveRendering turns every table row into a new LD6_TableRow object
 * and replaces the form's reference list with the created objects. propNames ties table columns 3
 * to 6 to the same row properties in both loading and saving.
 */
package com.net.connor.ld.plm.form;

import cn.net.ixvedex.ld.plm.KUtil;
import com.net.connor.ld.plm.ld05.FormModel;

import com.teamcenter.rac.aif.AbstractAIFApplication;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.ListOfValuesInfo;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentListOfValues;
import com.teamcenter.rac.kernel.TCComponentListOfValuesType;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.stylesheet.AbstractRendering;
import com.teamcenter.services.rac.core.DataManagementService;
import com.teamcenter.services.rac.core._2008_06.DataManagement;
import com.teamcenter.soa.client.model.LovValue;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import k.util.KOrgDialog;

public class CNForm extends AbstractRendering {

	/**
	 * Seven columns; indices 3 to 6 line up, in order, with propNames.
	 */
	public String[] header = new String[] { "序号", "更改任务项", "更改任务内容", "是否需要更改",
			"更改责任人", "更改完成状态", "备注" };

	DefaultTableModel tableModel = null;

	private TCComponent form;
	/**
	 * Entry k is read into and saved from table column k + 3, so reordering it moves data between
	 * columns.
	 */
	String[] propNames = new String[] { "ld6_YNChange", "ld6_ChangePerson",
			"ld6_Changestate", "ld6_ChangeRemarks" };

	static String ynChangeLovName = FormModel.ynChangeLovName;
	static String changeStateLovName = FormModel.changeStateLovName;

	/**
	 * The form is assigned before loadRendering because getFormValue reads it while the UI is
	 * built.
	 */
	public CNForm(TCComponent form) throws Exception {
		this.form = form;
		loadRendering();
	}

	/**
	 * Only IOException is caught and printed; a TCException from loading reaches the caller.
	 */
	@Override
	public void loadRendering() throws TCException {
		try {
			loadUI();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void loadUI() throws FileNotFoundException, IOException,
			TCException {
		setLayout(new BorderLayout());
		// 表格
		tableModel = new DefaultTableModel() {
			@Override
			public boolean isCellEditable(int row, int column) {

				// The sequence and task-item columns are read-only; every other column, including
				// task content, can be edited.
				if (column == 0 || column == 1) {
					return false;
				}
				return true;
			}
		};

		// A null data vector gives an empty model with the seven header columns; rows are added
		// below.
		tableModel.setDataVector(null, header);
		JTable table_data = new JTable(tableModel);
		table_data.setRowHeight(30);
		JComboBox<String> ynChangeComboBox = new JComboBox<String>();
		JComboBox<String> changeStateComboBox = new JComboBox<String>();
		HashMap<String, String> ynChangeMap = new LinkedHashMap<String, String>();
		HashMap<String, String> changeStateMap = new LinkedHashMap<>();

		// Each combo gets a leading empty item plus the list's display values, so the cell stores
		// display text.
		getLov(ynChangeMap, ynChangeLovName, ynChangeComboBox);
		getLov(changeStateMap, changeStateLovName, changeStateComboBox);

		table_data.getColumnModel().getColumn(3)
				.setCellEditor(new DefaultCellEditor(ynChangeComboBox));
		table_data.getColumnModel().getColumn(5)
				.setCellEditor(new DefaultCellEditor(changeStateComboBox));

		// These five entries fix the table at exactly five rows, however many row objects the form
		// references.
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

		map.put("1", "one");
		map.put("2", "two");
		map.put("3", "three");
		map.put("4", "four");
		map.put("5", "five");

		String[][] values = new String[map.size()][7];
		int index = 0;

		ArrayList<ArrayList<String>> formList = new ArrayList<ArrayList<String>>();

		getFormValue(formList);

		// For i = 0 the row is "0", "one", "one", then the first stored row's four properties, or
		// blanks if none is stored.
		for (int i = 0; i < map.size(); i++) {

			for (int j = 0; j < 7; j++) {
				switch (j) {
				case 0:
					// index starts at 0, so the sequence column shows 0 to 4.
					values[i][j] = String.valueOf(index);
					break;
				case 1:
					values[i][j] = map.get(String.valueOf(i + 1));
					break;
				case 2:
					values[i][j] = map.get(String.valueOf(i + 1));
					break;
				case 3:
				case 4:
				case 5:
				case 6:
					// Stored rows beyond the fifth are not shown. With two stored rows, rows 0 and
					// 1 are filled and rows 2 to 4 are blank.
					if (i < formList.size()) {
						values[i][j] = formList.get(i).get(j - 3);
					} else {
						values[i][j] = "";
					}
					break;
				default:
					values[i][j] = "";
					break;
				}
			}
			index++;
			tableModel.addRow(values[i]);
		}

		table_data.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The cell is taken from the current selection, so a click on column 4 writes the
				// chosen user into the clicked row.
				int r = table_data.getSelectedRow();
				int c = table_data.getSelectedColumn();
				if (c == 4) {
					KOrgDialog poppane = new KOrgDialog("");
					String userString = poppane.getUserString();
					table_data.setValueAt(userString, r, c);
				}
			}
		});

		JScrollPane scroll = new JScrollPane(table_data);
		add(scroll, BorderLayout.CENTER);
	}

	@Override
	public void saveRendering() {

		try {
			List<TCComponent> component = new ArrayList<TCComponent>();
			DataManagementService service = DataManagementService
					.getService((TCSession) AIFUtility.getCurrentApplication()
							.getSession());
			// One create input per table row, so a save always creates as many objects as the
			// table has rows.
			DataManagement.CreateIn[] newIn = new DataManagement.CreateIn[tableModel
					.getRowCount()];

			for (int i = 0; i < tableModel.getRowCount(); i++) {
				DataManagement.CreateIn createIn = new DataManagement.CreateIn();
				Map<String, String> propMap = new HashMap<String, String>();
				for (int j = 0; j < propNames.length; j++) {
					// Column j + 3 goes to propNames[j]; null cells are saved as empty strings.
					propMap.put(propNames[j], tableModel.getValueAt(i, j + 3) == null ? "" : tableModel.getValueAt(i, j + 3).toString());
				}
				createIn.data.boName = "LD6_TableRow";
				createIn.data.stringProps = propMap;
				newIn[i] = createIn;
			}
			try {
				DataManagement.CreateResponse response = service
						.createObjects(newIn);
				// Any exception from the create call or this check is caught below, which returns
				// before the form's reference list is changed.
				KUtil.throwServiceDataError(response.serviceData);
				System.out.println(response.serviceData
						.sizeOfCreatedObjects());
				if (response.serviceData.sizeOfCreatedObjects() > 0) {
					System.out.println("创建CreateResponse");
					int length = response.serviceData
							.sizeOfCreatedObjects();
					// Takes the first object of each output entry, for as many entries as objects
					// were reported created.
					for (int i = 0; i < length; i++) {
						component
								.add(response.output[i].objects[0]);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			// Replaces the whole reference list; if creation failed, the list is left as it was.
			form.getTCProperty("ld6_ChangeTable").setReferenceValueArray(
					component.toArray(new TCComponent[component.size()]));
		} catch (Exception e) {
			// Errors while setting the reference list are only printed, so the save still returns
			// normally.
			e.printStackTrace();

		}
	}

	/**
	 * Uses the first list of values found under lovName; if none is found, lov[0] throws and the
	 * UI build stops.
	 */
	private void getLov(HashMap<String, String> map, String lovName,
			JComboBox<String> comboBox) throws TCException {
		comboBox.addItem("");

		AbstractAIFApplication application = AIFUtility
				.getCurrentApplication();
		TCSession session = (TCSession) application.getSession();
		TCComponentListOfValuesType lovType = (TCComponentListOfValuesType) session
				.getTypeComponent("ListOfValues");
		TCComponentListOfValues[] lov = lovType.find(lovName);
		System.out.println("lov=" + lov.length);
		ListOfValuesInfo lovInfo = lov[0].getListOfValues();
		List<LovValue> lovValueList = lovInfo.getValues();

		for (LovValue lovV : lovValueList) {
			// The map is keyed by display value, so a repeated display value overwrites the map
			// entry but still appears twice in the combo.
			map.put(lovV.getDisplayValue(), lovV.getStringValue());
			comboBox.addItem(lovV.getDisplayValue());
			System.out.println(lovV.getDisplayValue() + "===" + lovV.getStringValue());
		}
	}

	/**
	 * Adds one list per referenced row object, holding its four properties in propNames order.
	 */
	private void getFormValue(ArrayList<ArrayList<String>> formList)
			throws TCException {

		TCComponent[] ref = form.getTCProperty("ld6_ChangeTable")
				.getReferenceValueArray();

		for (int j = 0; j < ref.length; j++) {
			ArrayList<String> list = new ArrayList<String>();
			for (int i = 0; i < propNames.length; i++) {
				list.add(ref[j].getStringProperty(propNames[i]));
			}
			formList.add(list);
		}
	}

}
