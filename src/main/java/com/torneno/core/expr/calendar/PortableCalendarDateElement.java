package com.torneno.core.expr.calendar;

import java.util.Date;

/**
 * A span of working time on one date (midnight of the date in the calendar's time zone), which replaces the weekday
 * schedule on that date.
 */
public interface PortableCalendarDateElement extends PortableCalendarElement {

  Date getDate();
}
