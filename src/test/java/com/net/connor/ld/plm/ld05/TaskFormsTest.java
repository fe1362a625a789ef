/*
 * Drives the change-task table of the CN and CL change forms through the host's form dialog:
 * filling a task row, picking an assignee, per-tier edit rights, a hidden column and saving. Each
 * test first calls Ui.setUp, which closes open windows, clears the captured output and loads the
 * sample data for the named form. It then opens the form and works on the DefaultTableModel behind
 * the dialog's rendering. Edits that open a window are posted with invokeLater so the test thread
 * stays free to find and answer that window. Save outcomes are read from printed output with
 * Ui.waitFor, which polls for up to 200 × 50 ms = 10 s.
 */
package com.net.connor.ld.plm.ld05;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import com.teamcenter.rac.commands.open.OpenFormDialog;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentForm;
import com.teamcenter.rac.kernel.TCComponentUser;
import com.teamcenter.rac.kernel.TCSession;

import k.util.KOrgDialog;
import standin.HostExample;
import standin.Ui;

class TaskFormsTest {
	/**
	 * Any rendering that is not a CNForm is cast to CIForm, so the parameterized tests expect each
	 * form uid to open as one of the two; any other rendering type fails with ClassCastException.
	 */
	static DefaultTableModel model(OpenFormDialog dialog) {
		return dialog.rendering instanceof CNForm ? ((CNForm) dialog.rendering).tableModel
				: ((CIForm) dialog.rendering).tableModel;
	}

	@ParameterizedTest
	@ValueSource(strings = { "form_cn1", "form_cl1" })
	void editsAndSavesTheTaskRows(String formUid) throws Exception {
		TCSession session = Ui.setUp(formUid);
		TCComponentForm form = (TCComponentForm) session.stringToComponent(formUid);
		OpenFormDialog dialog = HostExample.open(form);
		DefaultTableModel model = model(dialog);
		assertEquals("1", model.getValueAt(0, 0));
		assertEquals("", model.getValueAt(0, 2));
		// 是 on the 工艺 row fills its defaults; two Connor_Personlist entries match, so DialogFrame asks
		SwingUtilities.invokeLater(() -> model.setValueAt("是", 1, 3));
		DialogFrame choice = Ui.window(DialogFrame.class);
		Ui.edt(() -> {
			// Index 1 picks the second of the two matches, which the assertions below expect to be
			// 李四(u02).
			Ui.all(choice.getContentPane(), JComboBox.class).get(0).setSelectedIndex(1);
			return null;
		});
		Ui.click(choice, "确定");
		Ui.edt(() -> {
			// A 24-character value in column 18 is expected to be cut to its first 20 characters,
			// with a warning printed.
			model.setValueAt("123456789012345678901234", 1, 18);
			return null;
		});
		// After the choice, column 4 shows the chosen person as name(id), columns 7 and 8 hold
		// account ids and column 10 gets 一般.
		assertEquals("李四(u02)", model.getValueAt(1, 4));
		assertEquals("u03", model.getValueAt(1, 7));
		assertEquals("u01", model.getValueAt(1, 8));
		assertEquals("一般", model.getValueAt(1, 10));
		assertEquals("12345678901234567890", model.getValueAt(1, 18));
		assertTrue(Ui.output().contains("输入字符超出最大限制"));
		// Ui.click only posts the click, so the result is awaited in the output rather than read
		// at once.
		Ui.click(dialog.rendering, "检查");
		Ui.waitFor("保存成功");
		TCComponent[] rows = form.getReferenceListProperty("ld6_ChangeTable");
		assertEquals(3, rows.length);
		// The save is expected to write new row objects, so the first row no longer has the uid
		// form uid + _r1.
		assertNotEquals(formUid + "_r1", rows[0].getUid());
		assertEquals("工艺", rows[1].getStringProperty("ld6_ChangeTaskName"));
		assertEquals("工艺更改内容", rows[1].getStringProperty("ld6_Task"));
		assertEquals("是", rows[1].getStringProperty("ld6_YNChange"));
		assertEquals("u02", rows[1].getStringProperty("ld6_PZPerson"));
		// Stored dates display as year, unpadded month and two-digit day, then 00:00.
		assertEquals("2027-2-01 00:00", rows[0].getPropertyDisplayableValue("ld6_RequireFinshTime"));
	}

	@Test
	void picksTheAssigneeInTheOrganisationDialog() throws Exception {
		TCSession session = Ui.setUp("form_cn1");
		OpenFormDialog dialog = HostExample.open((TCComponentForm) session.stringToComponent("form_cn1"));
		JTable table = Ui.all(dialog.rendering, JTable.class).get(0);
		SwingUtilities.invokeLater(() -> {
			table.changeSelection(0, 4, false, false);
			// Changing the selection first makes the click land on row 0, column 4; both run in a
			// posted task because the click opens KOrgDialog, which would block Ui.edt.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		});
		KOrgDialog org = Ui.window(KOrgDialog.class);
		Ui.edt(() -> {
			Ui.all(org.getContentPane(), JList.class).get(0).setSelectedValue("李四(u02)", false);
			return null;
		});
		Ui.click(org, "确定");
		// The assignee is written only after 确定 is handled on the event thread, so the loop polls
		// for at most 100 × 50 ms = 5 s before the final check.
		for (int i = 0; i < 100 && !"李四(u02)".equals(table.getValueAt(0, 4)); i++) {
			Thread.sleep(50);
		}
		assertEquals("李四(u02)", table.getValueAt(0, 4));
	}

	@ParameterizedTest
	@ValueSource(strings = { "form_cn1", "form_cl1" })
	void editRightsFollowTheUsersTier(String formUid) throws Exception {
		TCSession session = Ui.setUp(formUid);
		OpenFormDialog dialog = HostExample.open((TCComponentForm) session.stringToComponent(formUid));
		DefaultTableModel model = model(dialog);
		// u01 is in the highest tier: 是否需要更改 always, its other columns only on 是 rows
		assertTrue(model.isCellEditable(1, 3));
		assertTrue(model.isCellEditable(0, 4));
		assertFalse(model.isCellEditable(1, 4));
		// Column 6 stays closed to u01 even on the 是 row 0; it opens for u02 below.
		assertFalse(model.isCellEditable(0, 6));
		dialog.dispose();
		// The user is swapped on the session and the form reopened so rights are read anew; the
		// old model is not reused.
		session.user = (TCComponentUser) session.stringToComponent("u02");
		dialog = HostExample.open((TCComponentForm) session.stringToComponent(formUid));
		DefaultTableModel middle = model(dialog);
		// u02 is in the middle tier: its columns, on 是 rows assigned to it
		assertFalse(middle.isCellEditable(0, 6));
		// Assigning row 0 to u02 is what opens column 6 to it, while column 3 stays closed to the
		// middle tier.
		middle.setValueAt("李四(u02)", 0, 4);
		assertTrue(middle.isCellEditable(0, 6));
		assertFalse(middle.isCellEditable(0, 3));
		// ids match whole: u021 in the middle tier and as the assignee gives u02 nothing
		dialog.dispose();
		// The middle-tier list now holds only u021, while u02 stays the session user.
		session.preferences.put("LD_ChangeForm_MiddlePriv_Users_Config", new String[] { "u021" });
		dialog = HostExample.open((TCComponentForm) session.stringToComponent(formUid));
		DefaultTableModel other = model(dialog);
		other.setValueAt("王五(u021)", 0, 4);
		assertFalse(other.isCellEditable(0, 6));
	}

	@ParameterizedTest
	@ValueSource(strings = { "form_cn1", "form_cl1" })
	void savesWithTheTaskColumnShownAndTellsAFailedSave(String formUid) throws Exception {
		TCSession session = Ui.setUp(formUid);
		// Each entry names form type, table property and hidden column as TYPE-table:property;
		// both form types hide ld6_ChangeRemarks.
		session.preferences.put("LD_CNCIFormAttribute_Hide", new String[] { "LD6_CNForm-ld6_ChangeTable:ld6_ChangeRemarks",
				"LD6_CLForm-ld6_ChangeTable:ld6_ChangeRemarks" });
		TCComponentForm form = (TCComponentForm) session.stringToComponent(formUid);
		OpenFormDialog dialog = HostExample.open(form);
		DefaultTableModel model = model(dialog);
		assertEquals("采购更改内容", model.getValueAt(2, 2));
		// All three edits can go through Ui.edt because, with no list match, no window opens.
		Ui.edt(() -> {
			// 采购 has no Connor_Personlist entry: 是 fills no accounts, and 否 clears the row again
			model.setValueAt("是", 2, 3);
			model.setValueAt("王五(u03)", 2, 4);
			model.setValueAt("否", 2, 3);
			return null;
		});
		// Switching back to 否 is expected to clear the assignee set just before.
		assertEquals("", model.getValueAt(2, 4));
		Ui.click(dialog.rendering, "检查");
		Ui.waitFor("保存成功");
		assertEquals("采购更改内容", form.getReferenceListProperty("ld6_ChangeTable")[2].getStringProperty("ld6_Task"));
		TCComponent[] saved = form.getReferenceListProperty("ld6_ChangeTable");
		Ui.edt(() -> {
			// 明天 is not a date, so the next save is expected to fail.
			model.setValueAt("明天", 0, 15);
			return null;
		});
		Ui.click(dialog.rendering, "检查");
		Ui.waitFor("保存失败");
		// A failed save must leave the stored rows as they were: the same count and the same first
		// row object as after the good save.
		assertEquals(saved.length, form.getReferenceListProperty("ld6_ChangeTable").length);
		assertEquals(saved[0], form.getReferenceListProperty("ld6_ChangeTable")[0]);
	}
}
