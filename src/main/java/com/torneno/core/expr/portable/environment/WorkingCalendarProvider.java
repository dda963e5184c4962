/*
 * Declares how a portable working calendar is looked up by name within a service context, plus a
 * separate accessor for the default calendar's name.
 */
package com.torneno.core.expr.portable.environment;

import com.torneno.core.expr.calendar.PortableWorkingCalendar;
import com.torneno.services.ServiceContext;

/**
 * Finds working calendars by name.
 */
public interface WorkingCalendarProvider {

  PortableWorkingCalendar getCalendarByName(ServiceContext serviceContext, String calendarName);

  String getDefaultCalendarName();
}
