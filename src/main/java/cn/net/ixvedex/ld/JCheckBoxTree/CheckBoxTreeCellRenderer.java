/*
 * Renders every tree row with one reused panel that holds one transparent checkbox. Each call
 * resets the text, tick and colour, so nothing carries over from the row drawn before.
 */
package cn.net.ixvedex.ld.JCheckBoxTree;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

/**
 * Draws each node as a checkbox with the node's text; the box is ticked when the node is a selected
 * CheckBoxTreeNode.
 */
public class CheckBoxTreeCellRenderer extends JPanel implements TreeCellRenderer {
	private static final long serialVersionUID = 1L;
	protected JCheckBox check = new JCheckBox();

	public CheckBoxTreeCellRenderer() {
		setLayout(new BorderLayout());
		// Both panel and checkbox skip painting their background, so the tree's own background
		// shows through.
		setOpaque(false);
		check.setOpaque(false);
		add(check, BorderLayout.CENTER);
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		check.setText(tree.convertValueToText(value, selected, expanded, leaf, row, hasFocus));
		// Nodes of any other type are drawn unticked.
		check.setSelected(value instanceof CheckBoxTreeNode && ((CheckBoxTreeNode) value).isSelected());
		// The text colour follows the look-and-feel colour for selected or for normal rows.
		check.setForeground(UIManager.getColor(selected ? "Tree.selectionForeground" : "Tree.textForeground"));
		return this;
	}
}
