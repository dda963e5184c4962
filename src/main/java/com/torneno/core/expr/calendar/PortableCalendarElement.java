package com.torneno.core.expr.calendar;

/**
 * A span of working time in a day: its start, in minutes after midnight, and its length in minutes. A length of 0
 * marks a day without working time.
 */
public interface PortableCalendarElement {

  int getMinuteOfDay();

  int getLengthInMinutes();
}
