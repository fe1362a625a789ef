// Stand-in for the host's (Teamcenter rich client) main window.
package com.teamcenter.rac.aif;

import javax.swing.JFrame;

public class AIFDesktop extends JFrame {
	/** The stand-in has no main window: dialogs and messages have no owner. */
	public static AIFDesktop getActiveDesktop() {
		return null;
	}
}
