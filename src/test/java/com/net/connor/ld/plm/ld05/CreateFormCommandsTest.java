/*
 * Runs the two form-creation commands on a change-request revision. Each must attach exactly one
 * new form of its own type, copied from its template with new row objects. A revision in
 * session.readOnly, or a revision of another type, must end with no form attached.
 */
package com.net.connor.ld.plm.ld05;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.api.Test;

import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCSession;

import standin.HostExample;
import standin.Ui;

class CreateFormCommandsTest {
	@ParameterizedTest
	@CsvSource({ "CreateCNFormCommand, tpl_cn, LD6_CNForm", "CreateCLFormCommand, tpl_cl, LD6_CLForm" })
	void attachesAResetCopyOfTheTemplate(String command, String template, String type) throws Exception {
		TCSession session = Ui.setUp("rev_cr1");
		HostExample.run("com.net.connor.ld.plm.ld05." + command);
		assertTrue(Ui.output().contains("创建成功！"));
		TCComponent[] forms = session.stringToComponent("rev_cr1").getRelatedComponents("LD6_WorkFRelation");
		assertEquals(1, forms.length);
		assertEquals(type, forms[0].getType());
		// The attached form's uid differs from the template's, so it is a copy.
		assertNotEquals(template, forms[0].getUid());
		TCComponent[] rows = forms[0].getReferenceListProperty("ld6_ChangeTable");
		TCComponent[] templateRows = session.stringToComponent(template).getReferenceListProperty("ld6_ChangeTable");
		// Each copied row keeps the template's task text, but its change flag is reset to 否 and
		// its person is cleared.
		assertEquals(templateRows.length, rows.length);
		for (int i = 0; i < rows.length; i++) {
			assertNotEquals(templateRows[i].getUid(), rows[i].getUid());
			assertEquals("否", rows[i].getStringProperty("ld6_YNChange"));
			assertEquals("", rows[i].getStringProperty("ld6_ChangePerson"));
			assertEquals(templateRows[i].getStringProperty("ld6_Task"), rows[i].getStringProperty("ld6_Task"));
		}
		// The template's second row still holds its values, so copying must leave the template
		// unchanged.
		assertEquals("是", templateRows[1].getStringProperty("ld6_YNChange"));
		assertEquals("张三(u01)", templateRows[1].getStringProperty("ld6_ChangePerson"));
	}

	@ParameterizedTest
	@CsvSource({ "CreateCNFormCommand", "CreateCLFormCommand" })
	void tellsAFailedAttach(String command) throws Exception {
		TCSession session = Ui.setUp("rev_cr1");
		// With the revision marked read-only, the command must report 创建失败 and attach nothing.
		session.readOnly.add("rev_cr1");
		HostExample.run("com.net.connor.ld.plm.ld05." + command);
		assertTrue(Ui.output().contains("创建失败"));
		assertEquals(0, session.stringToComponent("rev_cr1").getRelatedComponents("LD6_WorkFRelation").length);
	}

	@Test
	void refusesAnotherType() throws Exception {
		TCSession session = Ui.setUp("rev_p1");
		HostExample.run("com.net.connor.ld.plm.ld05.CreateCNFormCommand");
		assertTrue(Ui.output().contains("请选择变更需求版本生成任务分配表！"));
		assertEquals(0, session.stringToComponent("rev_p1").getRelatedComponents("LD6_WorkFRelation").length);
	}
}
