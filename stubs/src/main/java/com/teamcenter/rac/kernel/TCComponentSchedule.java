// Stand-in for the host's (Teamcenter rich client) Schedule component.
package com.teamcenter.rac.kernel;

public class TCComponentSchedule extends TCComponent {
	public TCComponentSchedule(TCSession session, String uid, String type) {
		super(session, uid, type);
	}
}
