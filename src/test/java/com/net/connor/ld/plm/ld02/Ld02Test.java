/*
 * Drives the project-structure command end to end. The test unticks a branch in its tree, enters a
 * product number and presses 创建. It then checks the folders created in the session, the task rows
 * inserted into a SQL Server table, and that the connection is closed afterwards.
 */
package com.net.connor.ld.plm.ld02;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.jupiter.api.Test;

import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCSession;

import cn.net.ixvedex.ld.JCheckBoxTree.CheckBoxTreeNode;
import standin.Ui;

class Ld02Test {
	static final String COMMAND = "com.net.connor.ld.plm.ld02.CreateProjectStructCommand";

	/** Folder names under comp, nested as "name[children]". */
	static String tree(TCComponent comp) throws Exception {
		List<String> names = new ArrayList<>();
		for (TCComponent c : comp.getRelatedComponents("contents")) {
			// Each entry is type:name, followed by a nested list only when the child has contents,
			// so folders B inside A print as [T:A[T:B]].
			names.add(c.getType() + ":" + c + (c.getRelatedComponents("contents").length > 0 ? tree(c) : ""));
		}
		return names.toString();
	}

	@Test
	void createsTheTickedFoldersTheFormAndTheTaskRows() throws Exception {
		TCSession session = Ui.setUp("fld_cust");
		Ui.start(COMMAND);
		CreateProjectStructDialog dialog = Ui.window(CreateProjectStructDialog.class);
		JTree tree = Ui.all(dialog.getContentPane(), JTree.class).get(0);
		Ui.edt(() -> {
			// a click on 质量资料 (row 4) unticks it with 检验报告
			java.awt.Rectangle r = tree.getRowBounds(4);
			// The synthetic click lands 5 px inside row 4 and is dispatched to the tree's own
			// listeners, just as a user's click would be.
			tree.dispatchEvent(new java.awt.event.MouseEvent(tree, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0,
					r.x + 5, r.y + 5, 1, false));
			Ui.all(dialog.getContentPane(), JTextField.class).get(0).setText("CP-100");
			return null;
		});
		CheckBoxTreeNode root = (CheckBoxTreeNode) tree.getModel().getRoot();
		// The clicked node's child is unticked too, which shows the change reaches the subtree.
		assertEquals(false, ((CheckBoxTreeNode) root.getChildAt(1).getChildAt(0)).isSelected());
		Ui.click(dialog, "创建");
		Ui.waitFor("插入成功");
		// the handler prints before its finally frees the connection: wait until it has ended
		Ui.edt(() -> null);
		TCComponent folder = session.stringToComponent("fld_cust").getRelatedComponents("contents")[0];
		// Only ticked folders are created, and the new form sits beside them inside the product
		// folder.
		assertEquals("[LD6_CusProdFolder:CP-100[LD6_ProjMaFolder:设计资料[LD6_ProjMaFolder:图纸, LD6_ProjMaFolder:BOM], "
				+ "LD6_NewProdForm:测试表单]]", tree(session.stringToComponent("fld_cust")));
		// The form is the product folder's second entry, after the design folder.
		String formUid = folder.getRelatedComponents("contents")[1].getUid();
		try (Connection conn = DriverManager.getConnection(
				"jdbc:sqlserver://127.0.0.1:1433; DatabaseName=LDPLM", "infodba", "YOUR_DB_PASSWORD");
				ResultSet rs = conn.createStatement().executeQuery(
						"SELECT * FROM LD6_NewProdForm_VALUES WHERE FormUid = '" + formUid + "' ORDER BY DueDate")) {
			int rows = 0;
			// Rows sorted by due date must match their position: row n carries task item 任务nn, due
			// on day n, so row 3 is 任务03 due on day 3.
			while (rs.next()) {
				rows++;
				assertEquals("CP-100", rs.getString("ClientProductFolderName"));
				assertEquals(folder.getUid(), rs.getString("ClientProductFolderPUID"));
				assertEquals("客户A", rs.getString("CustomerName"));
				assertEquals(String.format("任务%02d", rows), rs.getString("NewProductTaskItem"));
				assertEquals(java.sql.Date.valueOf("2027-01-" + String.format("%02d", rows)), rs.getDate("DueDate"));
			}
			assertEquals(15, rows);
		}
		// The shared connection must be closed once the command has finished.
		assertTrue(DbPool.connection.isClosed());
	}

	@Test
	void aFailedInsertIsShownAndEndsTheBypass() throws Exception {
		TCSession session = Ui.setUp("fld_cust");
		// the first task item is longer than its column, so its insert fails
		String[] values = session.preferences.get("LD6_NewProdForm_defoult_value").clone();
		// Puts 300 copies of one character in place of the first four characters of the first
		// default value.
		values[0] = "任".repeat(300) + values[0].substring(4);
		session.preferences.put("LD6_NewProdForm_defoult_value", values);
		Ui.start(COMMAND);
		CreateProjectStructDialog dialog = Ui.window(CreateProjectStructDialog.class);
		Ui.edt(() -> {
			Ui.all(dialog.getContentPane(), JTextField.class).get(0).setText("CP-101");
			return null;
		});
		Ui.click(dialog, "创建");
		Ui.waitFor("创建失败");
		Ui.edt(() -> null);
		assertTrue(!Ui.output().contains("插入成功"));
		// Even after a failed insert, the bypass must be off and the connection closed.
		assertTrue(!session.bypass);
		assertTrue(DbPool.connection.isClosed());
	}

	@Test
	void emptyProductNumberCreatesNothing() throws Exception {
		TCSession session = Ui.setUp("fld_cust");
		Ui.start(COMMAND);
		CreateProjectStructDialog dialog = Ui.window(CreateProjectStructDialog.class);
		Ui.click(dialog, "创建");
		Ui.waitFor("请填写成品图号！");
		// With no product number, no folder is created and the dialog stays open.
		assertEquals(0, session.stringToComponent("fld_cust").getRelatedComponents("contents").length);
		assertTrue(dialog.isShowing());
	}
}
