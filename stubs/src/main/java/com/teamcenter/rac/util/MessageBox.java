// Stand-in for the host's (Teamcenter rich client) message box: shows a non-modal message window and prints 'MessageBox: <title>: <text>'.
package com.teamcenter.rac.util;

import java.awt.GraphicsEnvironment;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class MessageBox {
	public static final int ERROR = 1;
	public static final int WARNING = 2;
	public static final int INFORMATION = 3;

	public static void post(Window owner, String text, String title, int type) {
		System.out.println("MessageBox: " + title + ": " + text);
		if (GraphicsEnvironment.isHeadless() || Boolean.getBoolean("standin.quiet")) {
			return;
		}
		SwingUtilities.invokeLater(() -> {
			JDialog dialog = new JOptionPane(text, type == ERROR ? JOptionPane.ERROR_MESSAGE
					: type == WARNING ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE)
					.createDialog(owner, title);
			dialog.setModal(false);
			dialog.setVisible(true);
		});
	}

	public static void post(String text, String title, int type) {
		post(null, text, title, type);
	}

	public static void post(Window owner, Exception e) {
		post(owner, e.toString(), "Error", ERROR);
	}

	public static void post(Exception e) {
		post(null, e);
	}
}
