package com.torneno.core.expr.calendar;

/**
 * A working calendar whose schedule is held in memory: the working spans of each weekday (index 0 is Sunday), with no
 * dates that differ from their weekday.
 */
public class CoreWorkingCalendar extends PortableWorkingCalendar {

  private static final PortableCalendarDateElement[] NO_SPECIFIC_DATES = new PortableCalendarDateElement[0];

  private PortableCalendarElement[][] defaultDayOfWeek = new PortableCalendarElement[0][];

  @Override
  public PortableCalendarDateElement[] getSpecific() {
    return NO_SPECIFIC_DATES;
  }

  @Override
  public PortableCalendarElement[][] getDefaultDayOfWeek() {
    return defaultDayOfWeek;
  }

  /**
   * @param defaultDayOfWeek the working spans of each weekday, Sunday first
   */
  public void setDefaultDayOfWeek(PortableCalendarElement[][] defaultDayOfWeek) {
    this.defaultDayOfWeek = defaultDayOfWeek;
  }
}
