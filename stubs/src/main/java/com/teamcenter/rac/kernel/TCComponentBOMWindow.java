// Stand-in for the host's (Teamcenter rich client) BOM window.
package com.teamcenter.rac.kernel;

public class TCComponentBOMWindow {
	private final TCComponentBOMLine top;

	public TCComponentBOMWindow(TCComponentBOMLine top) {
		this.top = top;
	}

	public TCComponentBOMLine getTopBOMLine() {
		return top;
	}
}
