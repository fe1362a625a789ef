// Stand-in for the host's (Teamcenter rich client) group member.
package com.teamcenter.rac.kernel;

public class TCComponentGroupMember extends TCComponent {
	public TCComponentGroupMember(TCSession session, String uid, String type) {
		super(session, uid, type);
	}

	public TCComponentGroup getGroup() throws TCException {
		return (TCComponentGroup) getReferenceProperty("group");
	}

	public TCComponentRole getRole() throws TCException {
		return (TCComponentRole) getReferenceProperty("role");
	}
}
