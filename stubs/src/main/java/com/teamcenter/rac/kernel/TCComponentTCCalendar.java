// Stand-in for the host's (Teamcenter rich client) TCCalendar component.
package com.teamcenter.rac.kernel;

public class TCComponentTCCalendar extends TCComponent {
	public TCComponentTCCalendar(TCSession session, String uid, String type) {
		super(session, uid, type);
	}
}
