// Stand-in for the host's (Teamcenter rich client) access control service: the data lists the objects the user may not write.
package com.teamcenter.rac.kernel;

public class TCAccessControlService {
	private final TCSession session;

	public TCAccessControlService(TCSession session) {
		this.session = session;
	}

	public boolean checkPrivilege(TCComponent comp, String privilege) throws TCException {
		return !("WRITE".equals(privilege) && session.readOnly.contains(comp.getUid()));
	}
}
