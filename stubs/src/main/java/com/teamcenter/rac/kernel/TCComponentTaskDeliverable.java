// Stand-in for the host's (Teamcenter rich client) TaskDeliverable component.
package com.teamcenter.rac.kernel;

public class TCComponentTaskDeliverable extends TCComponent {
	public TCComponentTaskDeliverable(TCSession session, String uid, String type) {
		super(session, uid, type);
	}
}
