/*
 * Tree whose nodes are drawn with a checkbox renderer and edited through a checkbox cell editor.
 */
package com.net.connor.ld.plm.ld07;

import cn.net.ixvedex.ld.JCheckBoxTree.CheckBoxTreeCellRenderer;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

class JCheckBoxTree extends JTree {
	private static final long serialVersionUID = 1L;

	public JCheckBoxTree(DefaultMutableTreeNode rootNode) {
		super(rootNode);
		setCellRenderer(new CheckBoxTreeCellRenderer());
		// The editor gets this tree and a plain DefaultTreeCellRenderer.
		CheckBoxTreeCellEditor editor = new CheckBoxTreeCellEditor(this, new DefaultTreeCellRenderer());
		setCellEditor(editor);
		// Without this, JTree never starts the cell editor, so clicks would not reach the
		// checkboxes.
		setEditable(true);
	}
}
