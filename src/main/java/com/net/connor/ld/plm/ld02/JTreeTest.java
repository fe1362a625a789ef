/*
 * Builds and shows a Swing window holding an editable tree of regions and cities, and prints the
 * selected path each time the selection changes. main sets the Windows look and feel first, so
 * every component created afterwards picks it up; if that look-and-feel class cannot be loaded,
 * the declared exception leaves main before any window exists. It then builds the node hierarchy,
 * wraps the tree in a scroll pane inside a BorderLayout panel, and makes the frame visible last.
 */
package com.net.connor.ld.plm.ld02;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

public class JTreeTest {

	public static void main(String[] args)
			throws ClassNotFoundException, UnsupportedLookAndFeelException, InstantiationException, IllegalAccessException {
		// 设置LookAndFeel风格
		UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel"); // Windows风格
		JFrame jf = new JFrame("测试窗口");
		jf.setSize(300, 300);
		// 设置窗口位置，null表示窗口位于屏幕中间
		jf.setLocationRelativeTo(null);
		// 点击窗口关闭按钮时退出程序
		jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		JPanel panel = new JPanel(new BorderLayout());

		// Every node is attached to its parent before the JTree is constructed, so the tree shows
		// the full hierarchy without any model reload.
		DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("中国");
		DefaultMutableTreeNode gdNode = new DefaultMutableTreeNode("广东");
		DefaultMutableTreeNode fjNode = new DefaultMutableTreeNode("福建");
		DefaultMutableTreeNode shNode = new DefaultMutableTreeNode("上海");
		DefaultMutableTreeNode twNode = new DefaultMutableTreeNode("台湾");
		rootNode.add(gdNode);
		rootNode.add(fjNode);
		rootNode.add(shNode);
		rootNode.add(twNode);
		DefaultMutableTreeNode gzNode = new DefaultMutableTreeNode("广州");
		DefaultMutableTreeNode szNode = new DefaultMutableTreeNode("深圳");
		DefaultMutableTreeNode fzNode = new DefaultMutableTreeNode("福州");
		DefaultMutableTreeNode xmNode = new DefaultMutableTreeNode("厦门");
		DefaultMutableTreeNode tbNode = new DefaultMutableTreeNode("台北");
		DefaultMutableTreeNode gxNode = new DefaultMutableTreeNode("高雄");
		DefaultMutableTreeNode jlNode = new DefaultMutableTreeNode("基隆");
		gdNode.add(gzNode);
		gdNode.add(szNode);
		fjNode.add(fzNode);
		fjNode.add(xmNode);
		twNode.add(tbNode);
		twNode.add(gxNode);
		twNode.add(jlNode);

		// The root and its four provinces form the first two levels; Shanghai has no children, so
		// it is shown as a leaf.
		JTree tree = new JTree(rootNode);
		// 根节点左侧也显示控制节点
		tree.setShowsRootHandles(true);
		// 设置节点可编辑
		tree.setEditable(true);
		// 添加树节点监听器
		tree.addTreeSelectionListener(new TreeSelectionListener() {

			@Override
			public void valueChanged(TreeSelectionEvent e) {
				// getPath() gives the TreePath from root to the selected node, which prints as a
				// bracketed list such as [中国, 广东, 广州].
				System.out.println("当前被选中的节点: " + e.getPath());
			}

		});

		// The scroll pane fills the CENTER of the panel, so the tree gets scroll bars once
		// expanded nodes no longer fit in the 300x300 frame.
		JScrollPane scrollPane = new JScrollPane(tree);
		panel.add(scrollPane, BorderLayout.CENTER);

		// 将面板设置为JFrame窗口的内容面板
		jf.setContentPane(panel);

		// 让窗口显示出来
		jf.setVisible(true);
	}

}
