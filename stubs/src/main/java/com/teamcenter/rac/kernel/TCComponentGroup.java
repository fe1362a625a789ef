// Stand-in for the host's (Teamcenter rich client) group.
package com.teamcenter.rac.kernel;

public class TCComponentGroup extends TCComponent {
	public TCComponentGroup(TCSession session, String uid, String type) {
		super(session, uid, type);
	}

	public String getGroupName() throws TCException {
		return getStringProperty("object_name");
	}
}
