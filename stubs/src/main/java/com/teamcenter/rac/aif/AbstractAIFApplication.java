// Stand-in for the host's (Teamcenter rich client) application: the session and the user's selection.
package com.teamcenter.rac.aif;

import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.kernel.TCSession;

public class AbstractAIFApplication {
	private final TCSession session;
	private final InterfaceAIFComponent target;

	public AbstractAIFApplication(TCSession session, InterfaceAIFComponent target) {
		this.session = session;
		this.target = target;
	}

	public TCSession getSession() {
		return session;
	}

	public InterfaceAIFComponent getTargetComponent() {
		return target;
	}
}
