/*
 * Builds and shows a modal user picker inside its constructor. It queries employee information
 * with a wildcard user id, lists each user as name(id), and returns once the dialog closes.
 */
package k.util;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentContextList;

import cn.net.ixvedex.ld.plm.KUtil;

/**
 * Modal picker of the organisation's users: the constructor returns when it closes, and
 * getUserString gives the chosen user as name(id), or "" when cancelled.
 */
public class KOrgDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	private String userString = "";

	public KOrgDialog(String title) {
		super((Frame) null, "选择用户" + title, true);
		DefaultListModel<String> users = new DefaultListModel<>();
		try {
			// A failed query is only printed to the error stream; the dialog still opens, with an
			// empty list.
			TCComponentContextList list = KUtil.query(KUtil.session, "Admin - Employee Information",
					new String[] { KUtil.getText("UserId") }, new String[] { "*" });
			for (int i = 0; i < list.getListCount(); i++) {
				TCComponent user = (TCComponent) list.get(i).getComponent();
				users.addElement(user.getStringProperty("user_name") + "(" + user.getStringProperty("user_id") + ")");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		JList<String> userList = new JList<>(users);
		JButton ok = new JButton("确定");
		ok.addActionListener(e -> {
			// OK with nothing selected acts like Cancel and keeps the empty string.
			if (userList.getSelectedValue() != null) {
				userString = userList.getSelectedValue();
			}
			dispose();
		});
		JButton cancel = new JButton("取消");
		cancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel();
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(new JScrollPane(userList), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(300, 400);
		setLocationRelativeTo(null);
		// The dialog is modal, so this call blocks and the constructor returns only after OK or
		// Cancel disposes the dialog.
		setVisible(true);
	}

	public String getUserString() {
		return userString;
	}
}
