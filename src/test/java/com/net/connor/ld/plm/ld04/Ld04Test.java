/*
 * Drives the classification edit handler. A successful edit must replace the revision's
 * classification object with one holding the new values. A released master form, or a user without
 * write access, must refuse the change.
 */
package com.net.connor.ld.plm.ld04;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import com.teamcenter.rac.kernel.TCComponentICO;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCSession;

import standin.Ui;

class Ld04Test {
	static final String HANDLER = "com.net.connor.ld.plm.ld04.ClassificationProEditHandler";

	/**
	 * Enters the text into the first text field, selects lovIndex in the first combo box, presses
	 * 确认 and returns the dialog for later checks.
	 */
	static EditClassificationDialog edit(String text, int lovIndex) throws Exception {
		Ui.start(HANDLER);
		EditClassificationDialog dialog = Ui.window(EditClassificationDialog.class);
		Ui.edt(() -> {
			List<JTextField> fields = Ui.all(dialog.getContentPane(), JTextField.class);
			fields.get(0).setText(text);
			Ui.all(dialog.getContentPane(), JComboBox.class).get(0).setSelectedIndex(lovIndex);
			return null;
		});
		Ui.click(dialog, "确认");
		return dialog;
	}

	@Test
	void sendsTheEditedValuesToTheClassificationService() throws Exception {
		TCSession session = Ui.setUp("rev_c1");
		TCComponentItemRevision rev = (TCComponentItemRevision) session.stringToComponent("rev_c1");
		EditClassificationDialog dialog = edit("25", 2);
		Ui.waitFor("修改分类属性成功！");
		TCComponentICO[] icos = rev.getClassificationObjects();
		assertEquals(1, icos.length);
		// The old object's uid no longer resolves and one new C100 object remains, so the edit is
		// saved by replacing the object.
		assertTrue(session.stringToComponent("ico_c1") == null);
		assertEquals("C100", icos[0].getClassId());
		// The values come back in property order and include the typed 25.
		assertEquals("[25, 02, 镀锌]", java.util.Arrays.toString(java.util.Arrays.stream(icos[0].getICSProperties(true))
				.map(p -> p.getValue()).toArray()));
		assertTrue(!Ui.edt(dialog::isDisplayable));
	}

	@Test
	void refusesWhenTheMasterFormIsReleased() throws Exception {
		TCSession session = Ui.setUp("rev_c4");
		TCComponentICO ico = ((TCComponentItemRevision) session.stringToComponent("rev_c4")).getClassificationObjects()[0];
		EditClassificationDialog dialog = edit("45", 1);
		Ui.answer("版本表单已正式发布，不允许修改分类属性", javax.swing.JOptionPane.OK_OPTION);
		Ui.waitFor("修改分类属性失败！");
		// After a refusal, the same object keeps its old first value and the dialog stays open.
		assertSame(ico, ((TCComponentItemRevision) session.stringToComponent("rev_c4")).getClassificationObjects()[0]);
		assertEquals("40", ico.getICSProperties(true)[0].getValue());
		assertTrue(dialog.isDisplayable());
	}

	@Test
	void refusesWithoutWriteAccessAndLeavesNoWindow() throws Exception {
		Ui.setUp("rev_c3");
		Thread handler = Ui.start(HANDLER);
		Ui.answer("没有版本修改权限，请联系系统管理员", javax.swing.JOptionPane.OK_OPTION);
		handler.join(10000);
		for (java.awt.Window w : java.awt.Window.getWindows()) {
			assertTrue(!(w instanceof EditClassificationDialog) || !Ui.edt(w::isDisplayable));
		}
	}
}
