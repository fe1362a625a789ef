// Stand-in for the host's (Teamcenter rich client) UI utilities.
package com.teamcenter.rac.util;

import java.awt.Window;

public class UIUtilities {
	public static Window getCurrentModalDialog() {
		return null;
	}
}
