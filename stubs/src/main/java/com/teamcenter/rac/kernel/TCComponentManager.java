// Stand-in for the host's (Teamcenter rich client) component manager.
package com.teamcenter.rac.kernel;

public class TCComponentManager {
	public TCComponentManager(TCSession session) {
	}
}
