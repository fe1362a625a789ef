package cn.net.ixvedex.ld.JCheckBoxTree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Toggles the checkbox of the clicked CheckBoxTreeNode, with its subtree, and repaints the tree.
 */
public class CheckBoxTreeNodeSelectionListener extends MouseAdapter {
	@Override
	public void mouseClicked(MouseEvent event) {
		JTree tree = (JTree) event.getSource();
		TreePath path = tree.getPathForLocation(event.getX(), event.getY());
		if (path != null && path.getLastPathComponent() instanceof CheckBoxTreeNode) {
			CheckBoxTreeNode node = (CheckBoxTreeNode) path.getLastPathComponent();
			node.setSelected(!node.isSelected());
			tree.repaint();
		}
	}
}
