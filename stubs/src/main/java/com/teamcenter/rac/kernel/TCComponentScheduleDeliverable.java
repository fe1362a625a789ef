// Stand-in for the host's (Teamcenter rich client) ScheduleDeliverable component.
package com.teamcenter.rac.kernel;

public class TCComponentScheduleDeliverable extends TCComponent {
	public TCComponentScheduleDeliverable(TCSession session, String uid, String type) {
		super(session, uid, type);
	}
}
