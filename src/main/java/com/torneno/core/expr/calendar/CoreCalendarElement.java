package com.torneno.core.expr.calendar;

/**
 * A span of working time in a weekday: it starts <code>minuteOfDay</code> minutes after midnight and lasts
 * <code>lengthInMinutes</code> minutes; (540, 480) is 9:00 to 17:00, (0, 0) no working time.
 */
public class CoreCalendarElement implements PortableCalendarElement {

  private final int minuteOfDay;
  private final int lengthInMinutes;

  public CoreCalendarElement(int minuteOfDay, int lengthInMinutes) {
    this.minuteOfDay = minuteOfDay;
    this.lengthInMinutes = lengthInMinutes;
  }

  @Override
  public int getMinuteOfDay() {
    return minuteOfDay;
  }

  @Override
  public int getLengthInMinutes() {
    return lengthInMinutes;
  }
}
