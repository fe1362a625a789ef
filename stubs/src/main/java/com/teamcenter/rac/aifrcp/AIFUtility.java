// Stand-in for the host's (Teamcenter rich client) utility: the application the host set up.
package com.teamcenter.rac.aifrcp;

import com.teamcenter.rac.aif.AIFDesktop;
import com.teamcenter.rac.aif.AbstractAIFApplication;

public class AIFUtility {
	private static AbstractAIFApplication current;

	public static void setCurrentApplication(AbstractAIFApplication app) {
		current = app;
	}

	public static AbstractAIFApplication getCurrentApplication() {
		return current;
	}

	public static AIFDesktop getActiveDesktop() {
		return AIFDesktop.getActiveDesktop();
	}
}
