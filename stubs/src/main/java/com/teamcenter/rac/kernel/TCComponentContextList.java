// Stand-in for the host's (Teamcenter rich client) query result list.
package com.teamcenter.rac.kernel;

import com.teamcenter.rac.aif.kernel.AIFComponentContext;

public class TCComponentContextList {
	private final TCComponent[] comps;

	public TCComponentContextList(TCComponent[] comps) {
		this.comps = comps;
	}

	public int getListCount() {
		return comps.length;
	}

	public AIFComponentContext get(int i) {
		return new AIFComponentContext(comps[i]);
	}
}
