// Stand-in for the host's (Teamcenter rich client) dialog base: a JDialog that is also a Runnable.
package com.teamcenter.rac.aif;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JDialog;

public class AbstractAIFDialog extends JDialog implements Runnable {
	public AbstractAIFDialog() {
		this(true);
	}

	public AbstractAIFDialog(boolean modal) {
		super((Frame) null, modal);
	}

	public AbstractAIFDialog(Frame owner, boolean modal) {
		super(owner, modal);
	}

	public AbstractAIFDialog(Dialog owner, boolean modal) {
		super(owner, modal);
	}

	@Override
	public void run() {
		setVisible(true);
	}

	public void showDialog() {
		pack();
		centerToScreen();
		setVisible(true);
	}

	public void centerToScreen() {
		setLocationRelativeTo(null);
	}

	public void disposeDialog() {
		dispose();
	}
}
