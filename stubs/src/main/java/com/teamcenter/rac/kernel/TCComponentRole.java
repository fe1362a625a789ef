// Stand-in for the host's (Teamcenter rich client) role.
package com.teamcenter.rac.kernel;

public class TCComponentRole extends TCComponent {
	public TCComponentRole(TCSession session, String uid, String type) {
		super(session, uid, type);
	}

	public String getRoleName() throws TCException {
		return getStringProperty("object_name");
	}
}
