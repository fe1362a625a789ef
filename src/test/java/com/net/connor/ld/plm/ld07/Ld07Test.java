/*
 * Runs ChangeOfWorkStepsHandler on BOM lines from the sample data. On a process top line it
 * expects NewJFrame with a check-box tree of the BOM; on a child line or a non-process top line it
 * expects a refusal message. Ui.setUp clears the captured output before each run, so each message
 * check sees only its own run.
 */
package com.net.connor.ld.plm.ld07;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.Test;

import cn.net.ixvedex.ld.JCheckBoxTree.CheckBoxTreeNode;
import standin.HostExample;
import standin.Ui;

class Ld07Test {
	static final String HANDLER = "com.net.connor.ld.plm.ld07.ChangeOfWorkStepsHandler";

	/**
	 * Writes a node and, in brackets, its children separated by commas, recursively; OP020 with
	 * two children gives OP020-焊接[OP021-点焊, OP022-满焊].
	 */
	static String tree(TreeNode node) {
		StringBuilder s = new StringBuilder(node.toString());
		if (node.getChildCount() > 0) {
			s.append("[");
			for (int i = 0; i < node.getChildCount(); i++) {
				s.append(i > 0 ? ", " : "").append(tree(node.getChildAt(i)));
			}
			s.append("]");
		}
		return s.toString();
	}

	@Test
	void showsTheBomUnderTheTopLineAsACheckBoxTree() throws Exception {
		Ui.setUp("bl_mp1");
		HostExample.run(HANDLER);
		NewJFrame frame = Ui.window(NewJFrame.class);
		// the frame is built on the operation's thread: its tree is read on the event thread
		JCheckBoxTree tree = Ui.edt(() -> frame.tree);
		CheckBoxTreeNode root = (CheckBoxTreeNode) tree.getModel().getRoot();
		assertEquals("MP001-装配工艺[OP010-下料, OP020-焊接[OP021-点焊, OP022-满焊], OP030-涂装]", tree(root));
		Ui.edt(() -> {
			// With the root shown as row 0, row 2 is OP020; the press lands 5 px inside the row's
			// left edge, where its check box is expected.
			Rectangle r = tree.getRowBounds(2);
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 5, r.y + 5, 1,
					false, MouseEvent.BUTTON1));
			return null;
		});
		CheckBoxTreeNode weld = (CheckBoxTreeNode) root.getChildAt(1);
		assertTrue(weld.isSelected());
		// Ticking OP020 ticks its children too, but not its sibling OP010.
		assertTrue(((CheckBoxTreeNode) weld.getChildAt(1)).isSelected());
		assertFalse(((CheckBoxTreeNode) root.getChildAt(0)).isSelected());
	}

	@Test
	void refusesAChildLine() throws Exception {
		Ui.setUp("bl_op20");
		HostExample.run(HANDLER);
		assertTrue(Ui.output().contains("请选中顶层BOM行,再执行操作!!!"));
		Ui.setUp("bl_p1");
		HostExample.run(HANDLER);
		assertTrue(Ui.output().contains("请选择工艺BOM顶层"), Ui.output());
	}
}
