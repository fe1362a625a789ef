package cn.net.ixvedex.ld.JCheckBoxTree;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node with a checkbox; checking or unchecking a node does the same to its whole subtree.
 */
public class CheckBoxTreeNode extends DefaultMutableTreeNode {
	private static final long serialVersionUID = 1L;
	protected boolean isSelected;

	public CheckBoxTreeNode(Object userObject) {
		super(userObject);
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		this.isSelected = selected;
		for (int i = 0; i < getChildCount(); i++) {
			((CheckBoxTreeNode) getChildAt(i)).setSelected(selected);
		}
	}
}
