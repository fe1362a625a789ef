/*
 * Runs commands by class name through HostExample and checks only the printed output. A configured
 * folder opens with its contents. A missing preference or an unresolvable uid ends in a message
 * box, and nothing is opened.
 */
package com.net.connor.ld.plm.ld01;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.teamcenter.rac.kernel.TCSession;

import standin.HostExample;
import standin.Ui;

class Ld01Test {
	@Test
	void opensTheProjectManagerFolder() throws Exception {
		Ui.setUp("item_p1");
		HostExample.run("com.net.connor.ld.plm.ld01.OpenFloderCommand");
		assertTrue(Ui.output().contains("Opened: 项目管理"));
		assertTrue(Ui.output().contains("  项目A"));
	}

	@Test
	void missingPreferenceOpensNothing() throws Exception {
		TCSession session = Ui.setUp("item_p1");
		session.preferences.remove("Connor_ProjectManagerFolder");
		HostExample.run("com.net.connor.ld.plm.ld01.OpenFloderCommand");
		// The tab inside the expected text is part of the message.
		assertTrue(Ui.output().contains("MessageBox: 提示 : 首选项 ：Connor_ProjectManagerFolder\t不存在或值为空"));
		assertFalse(Ui.output().contains("Opened:"));
	}

	@Test
	void aFolderThatDoesNotResolveIsShownAsAFailure() throws Exception {
		TCSession session = Ui.setUp("item_p1");
		session.preferences.put("Connor_ProjectManagerFolder", new String[] { "no_such_uid" });
		HostExample.run("com.net.connor.ld.plm.ld01.OpenFloderCommand");
		// The bad uid is reported in a message box rather than thrown out of the command.
		assertTrue(Ui.output().contains("MessageBox: 异常: java.lang.IllegalArgumentException"));
		assertFalse(Ui.output().contains("Opened:"));
	}

	@Test
	void printsTheSelectedItemsType() throws Exception {
		Ui.setUp("item_p1");
		HostExample.run("com.net.connor.ld.plm.ld01.Test");
		// The line break shows the type is printed on a line of its own.
		assertTrue(Ui.output().contains("LD6_Part\n"));
	}
}
