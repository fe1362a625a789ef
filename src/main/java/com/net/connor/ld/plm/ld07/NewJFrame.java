/*
 * Shows, in a frame titled with a BOM line, a check-box tree that mirrors the BOM below that line.
 * The constructor only stores its arguments; init must be called to walk the BOM, build the nodes
 * and display the window.
 */
package com.net.connor.ld.plm.ld07;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

import org.eclipse.core.commands.ExecutionEvent;

import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;

import cn.net.ixvedex.ld.JCheckBoxTree.CheckBoxTreeNode;

/**
 * Shows the BOM under the selected top line as a check-box tree.
 */
public class NewJFrame extends JFrame {
	private static final long serialVersionUID = 1L;
	private TCSession session;
	private TCComponentBOMLine bomLine;
	private ExecutionEvent event;
	JCheckBoxTree tree;

	public NewJFrame(TCSession session, TCComponentBOMLine bomLine, ExecutionEvent event) {
		this.session = session;
		this.bomLine = bomLine;
		this.event = event;
	}

	public void init() throws TCException {
		setTitle(bomLine.toString());
		CheckBoxTreeNode root = new CheckBoxTreeNode(bomLine);
		// Walks the whole BOM depth first, each node holding its BOM line, so a large structure is
		// loaded in full before the window opens.
		addChildren(bomLine, root);
		tree = new JCheckBoxTree(root);
		// getRowCount is read again on every pass and grows as rows expand, so the loop opens
		// every level, not just the first.
		for (int i = 0; i < tree.getRowCount(); i++) {
			tree.expandRow(i);
		}
		getContentPane().add(new JScrollPane(tree), BorderLayout.CENTER);
		setSize(500, 400);
		setLocationRelativeTo(null);
		setVisible(true);
	}

	private void addChildren(TCComponentBOMLine line, CheckBoxTreeNode node) throws TCException {
		for (AIFComponentContext child : line.getChildren()) {
			TCComponentBOMLine childLine = (TCComponentBOMLine) child.getComponent();
			CheckBoxTreeNode childNode = new CheckBoxTreeNode(childLine);
			node.add(childNode);
			addChildren(childLine, childNode);
		}
	}
}
