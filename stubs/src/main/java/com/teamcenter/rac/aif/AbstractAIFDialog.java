// Stand-in for the host's (Teamcenter rich client) dialog base: a JDialog that is also a Runnable.
package com.teamcenter.rac.aif;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JDialog;

public class AbstractAIFDialog extends JDialog implements Runnable {
	public AbstractAIFDialog() {
		this(false);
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

	/** Shows the dialog once it is built; a dialog disposed before it was shown stays closed. */
	@Override
	public void run() {
		if (isDisplayable()) {
			setVisible(true);
		}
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
