// Stand-in for the host's (Teamcenter rich client) operation base: a Runnable whose run() calls executeOperation().
package com.teamcenter.rac.aif;

import com.teamcenter.rac.kernel.TCSession;

/**
 * Status and progress here go to standard output only.
 */
public abstract class AbstractAIFOperation implements Runnable {
	private TCSession session;

	public AbstractAIFOperation() {
	}

	public AbstractAIFOperation(String name, boolean modal) {
	}

	public abstract void executeOperation() throws Exception;

	@Override
	public void run() {
		try {
			executeOperation();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setSession(TCSession session) {
		this.session = session;
	}

	public TCSession getSession() {
		return session;
	}

	/**
	 * Prints to standard output, while the real operation shows status in the client's UI.
	 */
	public void setStatus(String status) {
		System.out.println("Status: " + status);
	}

	public AIFDesktop getCurrentDesktop() {
		return AIFDesktop.getActiveDesktop();
	}
}
