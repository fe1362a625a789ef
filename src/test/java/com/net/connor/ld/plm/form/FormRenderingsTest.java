/*
 * Tests how form renderings load, edit and save their tables. Each test opens a form's dialog
 * through HostExample, checks the table model the rendering builds, changes cells, presses 确定 and
 * waits for the dialog to close. It then reads the saved properties back.
 */
package com.net.connor.ld.plm.form;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

import com.teamcenter.rac.commands.open.OpenFormDialog;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentForm;
import com.teamcenter.rac.kernel.TCSession;

import standin.HostExample;
import standin.Ui;

class FormRenderingsTest {
	@Test
	void changeTaskFormSavesItsRowsAsNewTableRows() throws Exception {
		TCSession session = Ui.setUp("form_chg1");
		TCComponentForm form = (TCComponentForm) session.stringToComponent("form_chg1");
		OpenFormDialog dialog = HostExample.open(form);
		DefaultTableModel model = ((CNForm) dialog.rendering).tableModel;
		// All five saved rows load. An unset cell reads back as an empty string rather than null,
		// and column 1 is read-only.
		assertEquals(5, model.getRowCount());
		assertEquals("先改图纸", model.getValueAt(0, 6));
		assertEquals("", model.getValueAt(2, 3));
		assertFalse(model.isCellEditable(0, 1));
		// 是否需要更改 and 更改完成状态 each offer their own list of values
		JTable table = Ui.all(dialog.rendering, JTable.class).get(0);
		assertEquals("[, 是, 否]", choices(table, 3));
		assertEquals("[, 未完成, 已完成]", choices(table, 5));
		Ui.edt(() -> {
			model.setValueAt("已完成", 1, 5);
			return null;
		});
		Ui.click(dialog, "确定");
		// Polls for up to 100 × 50 ms, that is 5 s, and stops as soon as the dialog is no longer
		// displayable.
		for (int i = 0; i < 100 && dialog.isDisplayable(); i++) {
			Thread.sleep(50);
		}
		TCComponent[] rows = form.getReferenceListProperty("ld6_ChangeTable");
		assertEquals(5, rows.length);
		// Saving puts a new object in each row position, so the first uid differs from the loaded
		// one while its values carry over.
		assertNotEquals("chg_r1", rows[0].getUid());
		assertEquals("张三(u01)", rows[0].getStringProperty("ld6_ChangePerson"));
		assertEquals("已完成", rows[1].getStringProperty("ld6_Changestate"));
	}

	/**
	 * Lists, in order, the items of the combo box behind a column's DefaultCellEditor as a
	 * bracketed string. The cast fails if the column uses another editor.
	 */
	static String choices(JTable table, int column) {
		JComboBox<?> box = (JComboBox<?>) ((DefaultCellEditor) table.getColumnModel()
				.getColumn(column).getCellEditor()).getComponent();
		List<Object> items = new ArrayList<>();
		for (int i = 0; i < box.getItemCount(); i++) {
			items.add(box.getItemAt(i));
		}
		return items.toString();
	}

	@Test
	void impactFormWritesColumns12And13Back() throws Exception {
		TCSession session = Ui.setUp("form_imp1");
		OpenFormDialog dialog = HostExample.open((TCComponentForm) session.stringToComponent("form_imp1"));
		DefaultTableModel model = ((HG8_ImpactObjetRevisionForm) dialog.rendering).tableModel;
		assertEquals(3, model.getRowCount());
		assertEquals("", model.getValueAt(2, 2));
		assertEquals("部件", model.getValueAt(1, 7));
		Ui.edt(() -> {
			model.setValueAt("否", 1, 12);
			model.setValueAt("ECN-101", 2, 13);
			return null;
		});
		Ui.click(dialog, "确定");
		for (int i = 0; i < 100 && dialog.isDisplayable(); i++) {
			Thread.sleep(50);
		}
		TCComponent rev = session.stringToComponent("rev_imp");
		// Columns 12 and 13 are each saved as one string array over all rows in table order. The
		// two edits land at indexes 1 and 2.
		assertArrayEquals(new String[] { "是", "否", "" }, rev.getTCProperty("hg8_IsChange").getStringArrayValue());
		assertArrayEquals(new String[] { "", "", "ECN-101" },
				rev.getTCProperty("hg8_TempDMNSource2").getStringArrayValue());
	}

	@Test
	void testRenderingsLoadAsWritten() throws Exception {
		TCSession session = Ui.setUp("form_test");
		HostExample.open((TCComponentForm) session.stringToComponent("form_test"));
		assertTrue(Ui.output().contains("niuma"));
		OpenFormDialog my = HostExample.open((TCComponentForm) session.stringToComponent("form_my"));
		// The second form's rendering must contain no components at all.
		assertEquals(0, my.rendering.getComponentCount());
	}
}
