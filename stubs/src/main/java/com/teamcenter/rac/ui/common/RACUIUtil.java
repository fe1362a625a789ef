// Stand-in for the host's (Teamcenter rich client) UI utility.
package com.teamcenter.rac.ui.common;

import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCSession;

public class RACUIUtil {
	public static TCSession getTCSession() {
		return AIFUtility.getCurrentApplication().getSession();
	}
}
