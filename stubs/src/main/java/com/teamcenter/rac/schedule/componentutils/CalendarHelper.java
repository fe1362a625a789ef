// Stand-in for the host's (Teamcenter rich client) schedule calendar helper.
package com.teamcenter.rac.schedule.componentutils;

import com.teamcenter.rac.kernel.TCComponentSchedule;
import com.teamcenter.rac.kernel.TCComponentTCCalendar;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;

public class CalendarHelper {
	public static TCComponentTCCalendar getScheduleCalendar(TCComponentSchedule schedule, TCSession session)
			throws TCException {
		return (TCComponentTCCalendar) schedule.getReferenceProperty("schedule_calendar");
	}
}
