// Stand-in for the host's (Teamcenter rich client) working calendar: 480 minutes on weekdays.
package com.teamcenter.rac.schedule.calendar;

import java.util.Calendar;

public class TCCalendar {
	public int getMinutesOnDay(Calendar day) {
		int d = day.get(Calendar.DAY_OF_WEEK);
		return d == Calendar.SATURDAY || d == Calendar.SUNDAY ? 0 : 480;
	}
}
