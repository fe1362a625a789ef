// Stand-in for the host's (Teamcenter rich client) plug-in activator: opening a perspective and components shows them in a plain window and prints what was opened.
package com.teamcenter.rac.common;

import java.awt.GraphicsEnvironment;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.kernel.TCComponent;

public class Activator {
	private static final Activator DEFAULT = new Activator();

	public static Activator getDefault() {
		return DEFAULT;
	}

	public void openPerspective(String id) {
		System.out.println("Perspective: " + id);
	}

	public void openComponents(String id, InterfaceAIFComponent[] comps) {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(id);
		for (InterfaceAIFComponent c : comps) {
			// a component that did not resolve fails to the caller, and nothing opens
			if (c == null) {
				throw new IllegalArgumentException("no component to open");
			}
			System.out.println("Opened: " + c);
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(c);
			try {
				for (TCComponent child : ((TCComponent) c).getRelatedComponents("contents")) {
					System.out.println("  " + child);
					node.add(new DefaultMutableTreeNode(child));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			root.add(node);
		}
		if (!GraphicsEnvironment.isHeadless()) {
			JTree tree = new JTree(root);
			for (int i = 0; i < tree.getRowCount(); i++) {
				tree.expandRow(i);
			}
			JFrame frame = new JFrame(id);
			frame.add(new JScrollPane(tree));
			frame.setSize(400, 300);
			frame.setVisible(true);
		}
	}
}
