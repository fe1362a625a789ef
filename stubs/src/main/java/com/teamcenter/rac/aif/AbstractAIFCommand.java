// Stand-in for the host's (Teamcenter rich client) command base: executing the command runs the
// runnable it was given.
package com.teamcenter.rac.aif;

public class AbstractAIFCommand {
	private Runnable runnable;

	public void setRunnable(Runnable runnable) {
		this.runnable = runnable;
	}

	public void executeModal() {
		if (runnable != null) {
			runnable.run();
		}
	}
}
