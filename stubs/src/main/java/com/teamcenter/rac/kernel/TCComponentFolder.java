// Stand-in for the host's (Teamcenter rich client) folder.
package com.teamcenter.rac.kernel;

public class TCComponentFolder extends TCComponent {
	public TCComponentFolder(TCSession session, String uid, String type) {
		super(session, uid, type);
	}
}
