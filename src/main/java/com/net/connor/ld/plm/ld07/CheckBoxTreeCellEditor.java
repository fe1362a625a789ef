/*
 * Uses the tree's editing check as a click hook. A mouse event on a CheckBoxTreeNode flips that
 * node and its whole subtree, and text editing is refused for every event.
 */
package com.net.connor.ld.plm.ld07;

import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

import cn.net.ixvedex.ld.JCheckBoxTree.CheckBoxTreeNode;

/**
 * Tree cell editor that toggles the checkbox of the clicked node instead of editing its text.
 */
public class CheckBoxTreeCellEditor extends DefaultTreeCellEditor {

	public CheckBoxTreeCellEditor(JTree tree, DefaultTreeCellRenderer renderer) {
		super(tree, renderer);
	}

	@Override
	public boolean isCellEditable(EventObject event) {
		if (event instanceof MouseEvent) {
			MouseEvent e = (MouseEvent) event;
			// A click outside any row gives a null path and changes nothing.
			TreePath path = tree.getPathForLocation(e.getX(), e.getY());
			if (path != null && path.getLastPathComponent() instanceof CheckBoxTreeNode) {
				CheckBoxTreeNode node = (CheckBoxTreeNode) path.getLastPathComponent();
				node.setSelected(!node.isSelected());
				tree.repaint();
			}
		}
		// Returning false for every event means the text editor is never shown.
		return false;
	}
}
