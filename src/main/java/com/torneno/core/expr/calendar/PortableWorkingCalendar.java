/*
 * Does working-time arithmetic over a calendar whose working periods come from subclasses, per
 * weekday and overridden for specific dates, each period being a start minute of day and a length
 * in minutes. Range queries split a span into a partial first day, a partial last day and whole
 * days in between. Each per-day count passes through a daylight-saving correction driven by the
 * zone's GMT offsets at the instants involved. Add and subtract operations walk each day's periods
 * forward or backward from a count rebased to the day's start or end, and stop in the period where
 * the remaining minutes run out. They give up after a year of day steps or, when a limit calendar
 * is given, once a result passes it; seconds, days, months and years are built on these walks.
 */
package com.torneno.core.expr.calendar;

import com.torneno.core.TimeZoneConstants;
import com.torneno.core.expr.fn.datetime.DatetimeAddition;
import com.torneno.core.expr.fn.datetime.ToGMT;
import com.torneno.core.type.Cast;
import com.torneno.util.ImmutableTimeZone;
import com.torneno.core.expr.portable.common.Tolerance;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public abstract class PortableWorkingCalendar {

  /**
   * Used only for GMT offset lookups and for the conversion in adjustAddFinal; null or empty falls
   * back to GMT in getTimeZone.
   */
  protected String timeZoneId;
  /**
   * Thrown when no limit was given and the 365-day cap of the add walks runs out before the amount
   * is used.
   */
  private static final String YEAR_LIMIT = "Cannot add more than a year's worth of days";
  private static final String YEAR_LIMIT_SUBTRACT = "Cannot subtract more than a year's worth of days";
  /**
   * Thrown instead of the year messages whenever a limit calendar was given and a walk ends
   * without a result.
   */
  public static final String TOO_MANY_ITERATIONS_BEFORE_RESULT_OR_LIMIT = "Looping terminated before finishing the operation or hitting the limit";

  private static final int SECS_PER_MIN = 60;
  private static final int MINS_PER_HOUR = 60;
  private static final int MINS_PER_DAY = MINS_PER_HOUR * 24;
  private static final int DAYS_IN_YEAR = 365;
  /**
   * Fixed 02:00 and 03:00 bounds, as minutes of day 120 and 180, of the window in which
   * daylight-saving shifts are placed.
   */
  private static final int TWO_AM_IN_MINUTES = 2 * MINS_PER_HOUR;
  private static final int THREE_AM_IN_MINUTES = TWO_AM_IN_MINUTES + MINS_PER_HOUR;

  public void setTimeZoneId(String timeZoneId) {
    this.timeZoneId = timeZoneId;
  }

  public String getTimeZoneId() {
    return this.timeZoneId;
  }

  public TimeZone getTimeZone() {
    String timeZoneId = getTimeZoneId();
    // A null or empty id gives TimeZoneConstants.GMT without a lookup.
    return timeZoneId != null && !timeZoneId.isEmpty() ? ImmutableTimeZone.getTimeZoneOrGMT(timeZoneId) : TimeZoneConstants.GMT;
  }

  /**
   * Date-specific periods, may be null; when any element's date equals a day's local midnight,
   * those elements replace the weekday defaults for that day, even when all have zero length.
   */
  public abstract PortableCalendarDateElement[] getSpecific();

  /**
   * Rows are indexed by Calendar.DAY_OF_WEEK minus one, so row 0 is Sunday; a null, empty or too
   * short array leaves the missing days with no working time.
   */
  public abstract PortableCalendarElement[][] getDefaultDayOfWeek();

  /**
   * Counts working days from the earlier to the later calendar, both days included, negated when
   * from is after to. The earlier calendar is stepped forward in place by whole days, so after the
   * call it lies past the later one. Example: Monday 09:00 to Wednesday 17:00 counts Monday,
   * Tuesday and Wednesday, giving 3 when all are working days.
   */
  public int workingDaysInRange(Calendar from, Calendar to) {
    //  Workdays count backwards if from > to
    int factor = 1;
    if (from.after(to)) {
      factor = -1;
      Calendar temp = to;
      to = from;
      from = temp;
    }

    int inBetweenDays = 0;
    // Each step keeps the clock time, so Monday 10:00 to Wednesday 09:00 counts only Monday and
    // Tuesday; the do-while makes equal calendars count their day once.
    do {
      if (isWorkingDay(from)) {
        inBetweenDays++;
      }
      from.add(Calendar.DAY_OF_MONTH, 1);
    } while (!from.after(to));

    return factor * inBetweenDays;
  }

  public int workingHoursInRange(Calendar start, Calendar end) {
    double doubleValue = ((double) workingMinutesInRange(start, end)) / MINS_PER_HOUR;
    // Taking one ulp off before Math.ceil keeps a whole number of hours from rounding up on a tiny
    // floating error: 150 minutes gives 2.5 and then 3, 120 minutes gives exactly 2.
    return (int)Math.ceil(doubleValue - Math.ulp(doubleValue));
  }

  /**
   * Returns working minutes between the two instants, positive when start is not after end and
   * negative otherwise. Example: 09:00 to 10:00 under a 09:00 to 17:00 period gives 60, and equal
   * working instants give 1, their single minute.
   */
  public int workingMinutesInRange(Calendar start, Calendar end) {
    //  start is made the later calendar; the sign of the result restores the original direction
    boolean reversed = false;
    if (!start.after(end)) {
      reversed = true;
      Calendar temp = end;
      end = start;
      start = temp;
    }
    //  Pull the later endpoint back one minute, but never before the earlier endpoint
    Calendar pivot = (Calendar) start.clone();
    pivot.add(Calendar.MINUTE, -1);
    // For instants less than a minute apart the pivot becomes the earlier instant itself, so the
    // range is that one minute.
    if (end.after(pivot)) pivot = (Calendar) end.clone();

    // When the earlier instant and the pivot share a calendar day, the count is their inclusive
    // span of minutes on that day.
    if (end.get(Calendar.YEAR) == pivot.get(Calendar.YEAR) && end.get(Calendar.DAY_OF_YEAR) == pivot.get(Calendar.DAY_OF_YEAR)) {
      return (reversed ? 1 : -1) * minutesSurroundingTime(end, pivot);
    }
    // Otherwise the total is the rest of the earlier day from its minute, the part of the pivot's
    // day before the pivot's minute, and every whole day strictly between.
    int afterMins = minutesInDayAfter(end);
    int beforeMins = minutesInDayBefore(pivot);

    // Both ends move one day inward so only the whole days between the two endpoint days remain.
    Calendar inner = (Calendar) end.clone();
    inner.add(Calendar.DAY_OF_MONTH, 1);
    pivot.add(Calendar.DAY_OF_MONTH, -1);
    Calendar innerDate = (Calendar) inner.clone();
    Calendar pivotDate = (Calendar) pivot.clone();

    dateOnly(innerDate);
    dateOnly(pivotDate);
    int betweenMins = 0;
    // Equal dates mean exactly one whole day between; if inner is after pivot the endpoint days
    // are adjacent and nothing is added.
    if (innerDate.equals(pivotDate)) {
      betweenMins = calendarMinutes(innerDate);
    } else if (innerDate.before(pivotDate)) {
      Calendar date = (Calendar) innerDate.clone();
      // Inclusive day count from the difference of the two Cast.toKDate values; the loop sums each
      // day's full working minutes.
      int days = Cast.toKDate(pivotDate.getTime()) - Cast.toKDate(innerDate.getTime()) + 1;
      for (int i = 0; i < days; i++) {
        betweenMins += calendarMinutes(date);
        date.add(Calendar.DAY_OF_MONTH, 1);
      }
    }

    return (reversed ? 1 : -1) * (afterMins + beforeMins + betweenMins);
  }

  /**
   * Changes the inputted gregorian calendar to 00:00:00.0 on the same day
   */
  private void dateOnly(Calendar date) {
    date.set(Calendar.HOUR_OF_DAY, 0);
    date.set(Calendar.MINUTE, 0);
    date.set(Calendar.SECOND, 0);
    date.set(Calendar.MILLISECOND, 0);
  }

  /**
   * Sets the calendar in place to 23:59:00.0 of its day, the instant whose GMT offset stands for
   * the day's end.
   */
  private void oneMinuteBeforeMidnight(Calendar date) {
    date.set(Calendar.HOUR_OF_DAY, 23);
    date.set(Calendar.MINUTE, 59);
    date.set(Calendar.SECOND, 0);
    date.set(Calendar.MILLISECOND, 0);
  }

  /**
   * @return the minute of the day as an integer between 0 and 1439
   */
  private int kMinuteOfDay(Calendar date) {
    // Fraction of a day from the local time fields, at 8.64E07 milliseconds per day; 13:30:45
    // gives about 0.5630.
    double minuteOfDay = (date.get(Calendar.HOUR_OF_DAY) * 3600000
                        + date.get(Calendar.MINUTE) * 60000
                        + date.get(Calendar.SECOND) * 1000
                        + date.get(Calendar.MILLISECOND)) / 8.64E07;
    // Adding the integer part of Cast.toKTimestamp and taking % 1 keeps only a fraction, shifted
    // into [0, 1) when negative.
    double modified = ((int) Cast.toKTimestamp(date.getTimeInMillis()) + minuteOfDay) % 1;
    if (modified < 0) {
      modified += 1;
    }
    // Scaled to minutes and floored through Tolerance, so 0.5630 becomes 810, which is 13:30.
    return Tolerance.floor(modified * MINS_PER_DAY);
  }

  /**
   * Counts the working minutes of the first calendar's day that lie between
   * the minutes of day of both calendars, both endpoints included.
   */
  private int minutesSurroundingTime(Calendar date, Calendar otherDate) {
    // Differing offsets at the two instants mark a daylight-saving change between them: a smaller
    // offset at the first instant is read as spring forward, a larger one as fall back.
    double dateTZOffset = ToGMT.toGMTOffset(date.getTime(), getTimeZone());
    double otherDateTZOffset = ToGMT.toGMTOffset(otherDate.getTime(), getTimeZone());
    boolean fallBackTime = false;
    boolean springForwardTime = false;

    if (dateTZOffset != otherDateTZOffset) {
      if (dateTZOffset < otherDateTZOffset) {
        springForwardTime = true;
      } else {
        fallBackTime = true;
      }
    }
    // Minutes of day come through kMinuteOfDay and are ordered so the range runs from the smaller
    // one.
    int minuteOfDay = kMinuteOfDay(date);
    int otherMinuteOfDay = kMinuteOfDay(otherDate);

    if (minuteOfDay > otherMinuteOfDay) {
      int temp = minuteOfDay;
      minuteOfDay = otherMinuteOfDay;
      otherMinuteOfDay = temp;
    }

    //  The range includes all minutes between minuteOfDay and otherMinuteOfDay, both inclusive.
    int minsDiff = otherMinuteOfDay - minuteOfDay + 1;

    int minuteCount = 0;
    // Only the first calendar's day supplies periods; the one caller passes two instants on the
    // same day.
    List<PortableCalendarElement> elements = getCalendarElement(date);
    for (PortableCalendarElement element : elements) {
      int elemMinuteOfDay = element.getMinuteOfDay();
      int length = element.getLengthInMinutes();

      // Skips periods ending before the range or starting after it. Example: range 08:30 to 09:29
      // is minuteOfDay 510 with minsDiff 60, and a period at 09:00 (540) for 120 minutes is kept.
      if (elemMinuteOfDay + length < minuteOfDay || elemMinuteOfDay > minuteOfDay + minsDiff) {
        continue;
      }
      if (minuteOfDay <= elemMinuteOfDay) {
        //  The element starts within the range; cut it off where the range ends
        int diff = elemMinuteOfDay - minuteOfDay;
        if (length > minsDiff - diff) {
          length = minsDiff - diff;
        }
        if (length <= 0) {
          continue;  //  none of the element is in both the range and on this calendar
        }
        minuteCount += minutes(elemMinuteOfDay, length, fallBackTime, springForwardTime, dateTZOffset, otherDateTZOffset);
      } else {  //  Start is within an element
        if (minuteOfDay >= elemMinuteOfDay + length) {
          continue;
        }
        //  Only the unmeasured minutes are added, while the length is also reduced by passed minutes
        int diff = minuteOfDay - elemMinuteOfDay;
        // Example: range 10:00 to 10:59 (600, minsDiff 60) inside a 09:00 period of 480 minutes
        // gives diff 60, length 420, then cut to 60.
        int internalElemMinute = elemMinuteOfDay + diff;
        length = length - diff;
        //  If the range ends in the element, the length is limited to the range
        if (length > minsDiff) {
          length = minsDiff;
        }

        if (length <= 0) {
          continue;  //  none of the element is in both the range and on this calendar
        }
        minuteCount += minutes(internalElemMinute, length, fallBackTime, springForwardTime, dateTZOffset, otherDateTZOffset);
      }
    }

    return minuteCount;
  }

  /**
   * Returns the count of working minutes on the calendar's day
   *        before its time of day
   */
  private int minutesInDayBefore(Calendar date) {
    // Offsets at 00:00 and 23:59 of the day tell whether a daylight-saving change falls within it.
    Calendar dayStart = (Calendar) date.clone();
    dateOnly(dayStart);
    TimeZone timeZone = getTimeZone();
    double dayStartOffset = ToGMT.toGMTOffset(dayStart.getTime(), timeZone);
    Calendar dayEnd = (Calendar) date.clone();
    oneMinuteBeforeMidnight(dayEnd);
    double dayEndOffset = ToGMT.toGMTOffset(dayEnd.getTime(), timeZone);

    boolean fallBackTime = false;
    boolean springForwardTime = false;

    if (dayStartOffset != dayEndOffset) {
      if (dayStartOffset < dayEndOffset) {
        springForwardTime = true;
      } else {
        fallBackTime = true;
      }
    }

    // Plain clock minute of day; seconds are ignored.
    int minuteOfDay = date.get(Calendar.HOUR_OF_DAY) * MINS_PER_HOUR + date.get(Calendar.MINUTE);
    if (fallBackTime) {
      // The offset difference is scaled by minutes per day, so offsets are read as fractions of a
      // day; a one-hour fall back adds 60 to times from 02:00 on.
      int dif = (int)((dayStartOffset * MINS_PER_DAY) - (dayEndOffset * MINS_PER_DAY));
      if (minuteOfDay >= TWO_AM_IN_MINUTES) {  //  Second 2 AM after fall back
        minuteOfDay += dif;
      }
    }

    int minuteCount = 0;
    for (PortableCalendarElement element : getCalendarElement(date)) {
      int elemMinuteOfDay = element.getMinuteOfDay();
      int length = element.getLengthInMinutes();
      // Each period starting before the minute adds its part before it. Example: a 09:00 period of
      // 480 minutes and a time of 10:15 (615) add 75.
      if (elemMinuteOfDay < minuteOfDay) {
        minuteCount += minutes(elemMinuteOfDay, Math.min(minuteOfDay - elemMinuteOfDay, length), fallBackTime,
                               springForwardTime, dayStartOffset, dayEndOffset);
      }
    }

    return minuteCount;
  }

  /**
   * Returns the count of working minutes on the calendar's day
   *        from its time of day onward
   */
  private int minutesInDayAfter(Calendar date) {
    Calendar dayStart = (Calendar) date.clone();
    dateOnly(dayStart);
    double dayStartOffset = ToGMT.toGMTOffset(dayStart.getTime(), getTimeZone());
    Calendar dayEnd = (Calendar) date.clone();
    oneMinuteBeforeMidnight(dayEnd);
    double dayEndOffset = ToGMT.toGMTOffset(dayEnd.getTime(), getTimeZone());

    boolean fallBackTime = false;
    boolean springForwardTime = false;

    if (dayStartOffset != dayEndOffset) {
      if (dayStartOffset < dayEndOffset) {
        springForwardTime = true;
      } else {
        fallBackTime = true;
      }
    }

    int minuteOfDay = date.get(Calendar.HOUR_OF_DAY) * MINS_PER_HOUR + date.get(Calendar.MINUTE);
    int minuteCount = 0;
    for (PortableCalendarElement element : getCalendarElement(date)) {
      int elemMinuteOfDay = element.getMinuteOfDay();
      int length = element.getLengthInMinutes();
      int elemEndMinuteOfDay = elemMinuteOfDay + length;

      // Each period ending at or after the minute adds the smaller of its end minus the minute and
      // its length, with the daylight-saving correction judged from the period's own start.
      // Example: 09:00 to 17:00 (540 to 1020) at 16:00 (960) adds 60.
      if (elemEndMinuteOfDay >= minuteOfDay) {
        minuteCount += minutes(elemMinuteOfDay, Math.min(elemEndMinuteOfDay - minuteOfDay, length), fallBackTime,
                               springForwardTime, dayStartOffset, dayEndOffset);
      }
    }

    return minuteCount;
  }

  /**
   * Returns the count of working minutes of the whole day of the calendar
   */
  private int calendarMinutes(Calendar date) {
    Calendar dayStart = (Calendar) date.clone();
    dateOnly(dayStart);
    Calendar dayEnd = (Calendar) date.clone();
    oneMinuteBeforeMidnight(dayEnd);

    double dayStartOffset = ToGMT.toGMTOffset(dayStart.getTime(), getTimeZone());
    double dayEndOffset = ToGMT.toGMTOffset(dayEnd.getTime(), getTimeZone());

    boolean fallBackTime = false;
    boolean springForwardTime = false;

    if (dayStartOffset != dayEndOffset) {
      if (dayStartOffset < dayEndOffset) {
        springForwardTime = true;
      } else {
        fallBackTime = true;
      }
    }

    int minuteCount = 0;
    // Periods come from the midnight copy and each full length is corrected through minutes().
    for (PortableCalendarElement element : getCalendarElement(dayStart)) {
      minuteCount += minutes(element.getMinuteOfDay(), element.getLengthInMinutes(), fallBackTime, springForwardTime, dayStartOffset, dayEndOffset);
    }

    return minuteCount;
  }

  /**
   * True when the minute holding date lies in a working period, through the single-minute range of
   * workingMinutesInRange.
   */
  public boolean isWorkTime(Calendar date) {
    return workingMinutesInRange(date, date) > 0;
  }

  /**
   * Specific elements for this day decide alone: working if any has positive length, otherwise
   * not. With no match the weekday row is working if any of its intervals has positive length.
   */
  public boolean isWorkingDay(Calendar date) {
    Calendar dateOnly = (Calendar) date.clone();
    dateOnly(dateOnly);
    boolean foundSpecific = false;
    PortableCalendarDateElement[] specific = getSpecific();
    if (specific != null) {
      Date dateBit = dateOnly.getTime();
      for (PortableCalendarDateElement element : specific) {
        // Date.equals compares milliseconds, so an element matches only when its date is exactly
        // this day's 00:00:00.0 in the calendar's zone.
        if (dateBit.equals(element.getDate())) {
          foundSpecific = true;
          if (element.getLengthInMinutes() > 0) {
            return true;
          }
        }
      }
    }
    if (foundSpecific) {
      return false;
    }

    PortableCalendarElement[][] intervals = getDefaultDayOfWeek();
    if (intervals != null && intervals.length > 0) {
      int dayOfWeek = dateOnly.get(Calendar.DAY_OF_WEEK) - 1;
      if (intervals.length > dayOfWeek) {
        for (PortableCalendarElement interval : intervals[dayOfWeek]) {
          if (interval.getLengthInMinutes() > 0) {
            return true;
          }
        }
      }
    }

    return false;
  }

  /**
   * Same selection as isWorkingDay, but returns every positive-length period in array order; the
   * add walk visits them in this order and the subtract walk in reverse.
   */
  private List<PortableCalendarElement> getCalendarElement(Calendar date) {
    Calendar dateOnly = (Calendar) date.clone();
    dateOnly(dateOnly);
    List<PortableCalendarElement> elements = new ArrayList<PortableCalendarElement>();

    boolean foundSpecific = false;
    PortableCalendarDateElement[] specific = getSpecific();
    if (specific != null) {
      Date dateBit = dateOnly.getTime();
      for (PortableCalendarDateElement element : specific) {
        if (dateBit.equals(element.getDate())) {
          foundSpecific = true;
          if (element.getLengthInMinutes() > 0) {
            elements.add(element);
          }
        }
      }
    }
    if (foundSpecific) {
      return elements;
    }

    PortableCalendarElement[][] intervals = getDefaultDayOfWeek();
    if (intervals != null && intervals.length > 0) {
      int dayOfWeek = dateOnly.get(Calendar.DAY_OF_WEEK) - 1;
      if (intervals.length > dayOfWeek) {
        for (PortableCalendarElement interval : intervals[dayOfWeek]) {
          if (interval.getLengthInMinutes() > 0) {
            elements.add(interval);
          }
        }
      }
    }

    return elements;
  }

  /**
   * Passes a result through DatetimeAddition.subtractCalendar with this calendar's zone; addDays
   * and addHours end with it, the NoGmtAdjustment methods do not.
   */
  public Calendar adjustAddFinal(Calendar result) {
    return DatetimeAddition.subtractCalendar(result.getTime(), getTimeZone());
  }

  /**
   * Adding zero working minutes from a non-working instant moves it to the start of the next
   * working period; a working instant comes back unchanged.
   */
  private Calendar advanceToNextWorkTime(Calendar adjusted, Calendar limit, boolean goToNextWorkPeriod) {
    if (!isWorkTime(adjusted)) {
      adjusted = addMinutesNoGmtAdjustment(adjusted, 0, limit, false, goToNextWorkPeriod);
    }
    return adjusted;
  }

  /**
   * Subtracting zero working minutes from a non-working instant moves it back to the end of the
   * previous working period.
   */
  private Calendar backToPreviousWorkTime(Calendar subtracted, Calendar limit) {
    if (!isWorkTime(subtracted)) {
      subtracted = subtractMinutesNoGmtAdjustment(subtracted, 0, limit);
    }
    return subtracted;
  }

  public Calendar addYearsNoGmtAdjustment(Calendar adjusted, int years, Calendar limit) {
    if (years < 0) {
      throw new IllegalArgumentException("Cannot add negative years");
    }
    // Shifts the passed calendar itself; the working-time step after it works on a copy, and the
    // limit applies only to that step.
    adjusted.add(Calendar.YEAR, years);
    return addMinutesNoGmtAdjustment(adjusted, 0, limit, true);
  }

  /**
   * As addYearsNoGmtAdjustment, by whole months.
   */
  public Calendar addMonthsNoGmtAdjustment(Calendar adjusted, int months, Calendar limit) {
    if (months < 0) {
      throw new IllegalArgumentException("Cannot add negative months");
    }
    adjusted.add(Calendar.MONTH, months);
    return addMinutesNoGmtAdjustment(adjusted, 0, limit, true);
  }

  public Calendar addDays(Calendar adjusted, int inDays) {
    // Public entry with no limit, so the day search stops after a year.
    return adjustAddFinal(addDaysNoGmtAdjustment(adjusted, inDays, null, true));
  }

  public Calendar addDaysNoGmtAdjustment(Calendar adjusted, int inDays, Calendar limit) {
    return addDaysNoGmtAdjustment(adjusted, inDays, limit, false);
  }

  /**
   * Moves to working time first, then steps one calendar day at a time, spending one unit of
   * inDays per working day; the working day reached with inDays at 0 is the result. Example with
   * weekends off: Friday 10:00 plus 1 spends Friday's unit, skips Saturday and Sunday, and gives
   * Monday 10:00.
   */
  private Calendar addDaysNoGmtAdjustment(Calendar adjusted, int inDays, Calendar limit, boolean goToNextWorkPeriod) {
    if (inDays < 0) {
      throw new IllegalArgumentException("Cannot add negative days");
    }

    adjusted = advanceToNextWorkTime(adjusted, limit, goToNextWorkPeriod);
    int loopLimit = getLoopLimit(limit);
    for(int i = 0; i <= loopLimit; i++) {
      // The limit is checked once per day step, before the day is examined.
      validateResultBeforeLimit(adjusted, limit);

      if (isWorkingDay(adjusted)) {
        if (inDays == 0) {
          return advanceToNextWorkTime(adjusted, limit, goToNextWorkPeriod);
        }
        inDays--;
      }

      adjusted.add(Calendar.DAY_OF_MONTH, 1);
    }

    // Days left here mean the cap ran out; the message depends only on whether a limit was given.
    if (inDays > 0) {
      if (limit != null) {
        throw new IllegalArgumentException(TOO_MANY_ITERATIONS_BEFORE_RESULT_OR_LIMIT);
      } else {
        throw new IllegalArgumentException(YEAR_LIMIT);
      }

    }
    return advanceToNextWorkTime(adjusted, limit, goToNextWorkPeriod);
  }

  public Calendar addHours(Calendar adjusted, int hours) {
    // Hours become working minutes, then the result goes through adjustAddFinal.
    return adjustAddFinal(addMinutes(adjusted, MINS_PER_HOUR * hours));
  }

  public Calendar addHoursNoGmtAdjustment(Calendar adjusted, int hours, Calendar limit) {
    return addMinutesNoGmtAdjustment(adjusted, MINS_PER_HOUR * hours, limit, true);
  }

  public Calendar addMinutes(Calendar adjusted, int minutes) {
    // Passes retainSeconds false, so a walked result always has zero seconds.
    return addMinutesNoGmtAdjustment(adjusted, minutes, null, false, true);
  }

  public Calendar addMinutesNoGmtAdjustment(Calendar adjusted, int minutes, Calendar limit, boolean retainSeconds) {
    return addMinutesNoGmtAdjustment(adjusted, minutes, limit, retainSeconds, false);
  }

  private Calendar addMinutesNoGmtAdjustment(Calendar adjusted, int minutes, Calendar limit, boolean retainSeconds, boolean goToNextWorkPeriod) {
    if (minutes < 0) {
      throw new IllegalArgumentException("Cannot add negative minutes");
    }
    Calendar adjustedOrig = adjusted;
    adjusted = (Calendar) adjusted.clone();
    boolean origIsWorkTime = isWorkTime(adjusted);
    // Zero minutes from working time leaves the instant as it is, seconds included.
    if (origIsWorkTime && minutes == 0) {
      return adjusted;
    }
    // Rebases the count to the day's start by adding the working minutes already passed today, so
    // the walk starts from the first period. Example: 09:00 to 17:00, start 10:00, add 30: 30 + 60
    // = 90, giving 09:00 + 90 = 10:30.
    minutes += minutesInDayBefore(adjusted);

    int loopLimit = getLoopLimit(limit);
    for(int i = 0; i <= loopLimit; i++) {
      for (PortableCalendarElement element : getCalendarElement(adjusted)) {
        int oldMinutes = element.getLengthInMinutes();
        int minuteOfDay = element.getMinuteOfDay();

        // A period no longer than the remainder is used up whole; a longer one holds the result.
        if (oldMinutes <= minutes) {
          minutes -= oldMinutes;
          // finalizeAddMinutes sets the copy's own fields to the period's end, so newCalendar and
          // adjusted are the same object.
          Calendar newCalendar = finalizeAddMinutes(oldMinutes, limit, retainSeconds, adjusted, origIsWorkTime, minuteOfDay);
          // Unless asked to move on, stop at the end of the work period once all minutes are used up
          if (!goToNextWorkPeriod && minutes == 0 && newCalendar.after(adjustedOrig)) {
            return newCalendar;
          }
          validateResultBeforeLimit(adjusted, limit);
        } else {
          return finalizeAddMinutes(minutes, limit, retainSeconds, adjusted, origIsWorkTime, minuteOfDay);
        }
      }
      // Only the date matters here; periods are chosen by date, whatever clock fields the last
      // period set.
      adjusted.add(Calendar.DAY_OF_MONTH, 1);
    }

    if (limit != null) {
      throw new IllegalArgumentException(TOO_MANY_ITERATIONS_BEFORE_RESULT_OR_LIMIT);
    } else {
      throw new IllegalArgumentException(YEAR_LIMIT);
    }
  }

  /**
   * Sets datetime in place to the period start plus minutes, so 540 + 90 = 630 gives 10:30;
   * seconds and milliseconds are zeroed unless the walk started in working time and seconds are
   * kept.
   */
  private static Calendar finalizeAddMinutes(int minutes, Calendar limit, boolean preserveSecondsIfWork, Calendar datetime, boolean startDateTimeIsWorkTime, int minuteOfDay) {
    minuteOfDay += minutes;
    int hours = minuteOfDay / MINS_PER_HOUR;
    minutes = minuteOfDay % MINS_PER_HOUR;

    datetime.set(Calendar.HOUR_OF_DAY, hours);
    datetime.set(Calendar.MINUTE, minutes);
    if (!startDateTimeIsWorkTime || !preserveSecondsIfWork) {
      datetime.set(Calendar.SECOND, 0);
      datetime.set(Calendar.MILLISECOND, 0);
    }
    validateResultBeforeLimit(datetime, limit);
    return datetime;
  }

  public Calendar addSecondsNoGmtAdjustment(Calendar adjusted, int seconds, Calendar limit) {
    if (seconds < 0) {
      throw new IllegalArgumentException("Cannot add negative seconds");
    }
    adjusted = (Calendar) adjusted.clone();
    if (isWorkTime(adjusted) && seconds == 0) {
      return adjusted;
    }
    // Whole minutes go through the minute walk with seconds kept, then the remainder is added to
    // the seconds field. Example: 10:00:50 plus 75 seconds is 1 minute and 15 seconds; 10:01:50,
    // then 50 + 15 = 65 carries one more working minute, giving 10:02:05.
    int minutes = seconds / SECS_PER_MIN;
    int modSecs = seconds % SECS_PER_MIN;
    Calendar newCal = addMinutesNoGmtAdjustment(adjusted, minutes, limit, true);

    int actualSeconds = modSecs + newCal.get(Calendar.SECOND);
    if (actualSeconds < SECS_PER_MIN) {
      newCal.set(Calendar.SECOND, actualSeconds);
      // If the new seconds leave the instant off work, it moves to the next period's start, and
      // the seconds are set again because that walk zeroes them.
      if (!isWorkTime(newCal)) {
        newCal = addMinutesNoGmtAdjustment(newCal, 0, null, false, true);
        newCal.set(Calendar.SECOND, actualSeconds);
      }
      validateResultBeforeLimit(newCal, limit);
      return newCal;
    } else {
      // The carry is one further working minute, which may cross into the next period; both walks
      // here take no limit, so it is checked afterwards.
      newCal = addMinutesNoGmtAdjustment(newCal, 1, null, true);
      newCal.set(Calendar.SECOND, actualSeconds - SECS_PER_MIN);
      validateResultBeforeLimit(newCal, limit);
      return newCal;
    }
  }

  public Calendar subtractYearsNoGmtAdjustment(Calendar adjusted, int years, Calendar limit) {
    if (years < 0) {
      throw new IllegalArgumentException("Cannot subtract negative years");
    }

    // Shifts the passed calendar itself, then back to working time if needed.
    adjusted.add(Calendar.YEAR, years * -1);
    return subtractMinutesNoGmtAdjustment(adjusted, 0, limit);
  }

  public Calendar subtractMonthsNoGmtAdjustment(Calendar adjusted, int months, Calendar limit) {
    if (months < 0) {
      throw new IllegalArgumentException("Cannot subtract negative months");
    }
    adjusted.add(Calendar.MONTH, months * -1);
    return subtractMinutesNoGmtAdjustment(adjusted, 0, limit);
  }

  public Calendar subtractDaysNoGmtAdjustment(Calendar adjusted, int inDays, Calendar limit) {
    if (inDays < 0) {
      throw new IllegalArgumentException("Cannot subtract negative days");
    }

    // Mirror of the add day walk: back to working time first, then one calendar day back per step.
    // Example with weekends off: Monday 10:00 minus 1 gives Friday 10:00.
    adjusted = backToPreviousWorkTime(adjusted, limit);
    int loopLimit = getLoopLimit(limit);
    for (int i = 0; i <= loopLimit; i++) {
      validateResultAfterLimit(adjusted, limit);

      if (isWorkingDay(adjusted)) {
        if (inDays == 0) {
          return backToPreviousWorkTime(adjusted, limit);
        }
        inDays--;
      }

      adjusted.add(Calendar.DAY_OF_MONTH, -1);
    }
    if (inDays > 0) {
      if (limit != null) {
        throw new IllegalArgumentException(TOO_MANY_ITERATIONS_BEFORE_RESULT_OR_LIMIT);
      } else {
        throw new IllegalArgumentException(YEAR_LIMIT_SUBTRACT);
      }
    }
    return backToPreviousWorkTime(adjusted, limit);
  }

  public Calendar subtractHoursNoGmtAdjustment(Calendar adjusted, int hours, Calendar limit) {
    return subtractMinutesNoGmtAdjustment(adjusted, MINS_PER_HOUR * hours, limit);
  }

  public Calendar subtractMinutesNoGmtAdjustment(Calendar adjusted, int minutes, Calendar limit) {
    if (minutes < 0) {
      throw new IllegalArgumentException("Cannot subtract Negative minutes");
    }
    Calendar adjustedOrig = adjusted;
    adjusted = (Calendar) adjusted.clone();
    boolean origIsWorkTime = isWorkTime(adjusted);
    if (origIsWorkTime && minutes == 0) {
      return adjusted;
    }

    // Rebases the count to the day's end by adding the working minutes from the current minute on.
    // Example: 09:00 to 17:00, at 16:00 subtract 30: 30 + 60 = 90, giving 17:00 minus 90 = 15:30.
    minutes = minutes + minutesInDayAfter(adjusted);

    int loopLimit = getLoopLimit(limit);
    for(int i = 0; i <= loopLimit; i++) {
      List<PortableCalendarElement> elements = getCalendarElement(adjusted);
      // Periods are visited from last to first, and minuteOfDay is each period's end.
      for (int j = elements.size() - 1; j >= 0; j--) {
        PortableCalendarElement element = elements.get(j);
        int oldMinutes = element.getLengthInMinutes();
        int minuteOfDay = element.getMinuteOfDay() + element.getLengthInMinutes();
        // The comparison is strict: a period equal to the remainder is used up and the result is
        // its start, so 420 from 16:00 gives 09:00 the same day.
        if (oldMinutes > minutes) {
          return finalizeSubtractMinutes(minutes, limit, adjusted, origIsWorkTime, minuteOfDay);
        } else {
          minutes -= oldMinutes;
          Calendar newCalendar = finalizeSubtractMinutes(oldMinutes, limit, adjusted, origIsWorkTime, minuteOfDay);
          // The before check keeps a non-working start from stopping at a later period start: from
          // 08:00 the count is 480, 09:00 is not before 08:00, so the walk goes on to the previous
          // day's 17:00 when that day has such a period.
          if (minutes == 0 && newCalendar.before(adjustedOrig)) {
            return newCalendar;
          }
          validateResultAfterLimit(adjusted, limit);
        }
      }
      adjusted.add(Calendar.DAY_OF_MONTH, -1);
    }
    if (limit != null) {
      throw new IllegalArgumentException(TOO_MANY_ITERATIONS_BEFORE_RESULT_OR_LIMIT);
    } else {
      throw new IllegalArgumentException(YEAR_LIMIT_SUBTRACT);
    }
  }

  private static Calendar finalizeSubtractMinutes(int minutes, Calendar limit, Calendar datetime,
      boolean startDateTimeIsWorkTime, int minuteOfDay) {
    // Sets datetime in place to the period end minus minutes; seconds are zeroed only when the
    // walk started off working time.
    minuteOfDay = minuteOfDay - minutes;
    int hours = minuteOfDay / MINS_PER_HOUR;
    int minuteOfHour = minuteOfDay % MINS_PER_HOUR;

    datetime.set(Calendar.HOUR_OF_DAY, hours);
    datetime.set(Calendar.MINUTE, minuteOfHour);
    if (!startDateTimeIsWorkTime) {
      datetime.set(Calendar.SECOND, 0);
      datetime.set(Calendar.MILLISECOND, 0);
    }
    validateResultAfterLimit(datetime, limit);
    return datetime;
  }

  public Calendar subtractSecondsNoGmtAdjustment(Calendar adjusted, int seconds, Calendar limit) {
    if (seconds < 0) {
      throw new IllegalArgumentException("Cannot subtract negative seconds");
    }
    adjusted = (Calendar) adjusted.clone();
    if (isWorkTime(adjusted) && seconds == 0) {
      return adjusted;
    }
    // Whole minutes go back through the minute walk without a limit, and the remaining seconds
    // come off the seconds field when it holds enough.
    int minutes = seconds / SECS_PER_MIN;
    int modSecs = seconds % SECS_PER_MIN;
    Calendar newCal = subtractMinutesNoGmtAdjustment(adjusted, minutes, null);

    if (newCal.get(Calendar.SECOND) >= modSecs) {
      newCal.set(Calendar.SECOND, newCal.get(Calendar.SECOND) - modSecs);
      validateResultAfterLimit(newCal, limit);
      return newCal;
    } else {
      // Otherwise a minute is borrowed: the previous clock minute, or the previous working minute
      // when that one is off work, and then 60 minus the shortfall is added to its seconds.
      Calendar prevMinute = (Calendar) newCal.clone();
      prevMinute.add(Calendar.MINUTE, -1);
      if (!isWorkTime(prevMinute)) {
        prevMinute = subtractMinutesNoGmtAdjustment(newCal, 1, null);
      }
      int secDiff = modSecs - newCal.get(Calendar.SECOND);
      prevMinute.add(Calendar.SECOND, SECS_PER_MIN - secDiff);
      validateResultAfterLimit(prevMinute, limit);
      return prevMinute;
    }
  }

  /**
   * Subtraction results must not fall before the limit; a null limit means no bound.
   */
  private static void validateResultAfterLimit(Calendar result, Calendar limit) {
    if (limit != null && result.before(limit)) {
      throw new IllegalArgumentException("Not enough working days in calendar to subtract before limit");
    }
  }

  /**
   * Addition results must not pass the limit; a null limit means no bound.
   */
  private static void validateResultBeforeLimit(Calendar result, Calendar limit) {
    if(limit != null && result.after(limit)) {
      throw new IllegalArgumentException("Not enough working days in calendar to add before limit");
    }
  }

  /**
   * Highest day-step index: 365 without a limit, so the loops run 366 times, or Integer.MAX_VALUE
   * with one.
   */
  private static int getLoopLimit(Calendar limit) {
    return limit != null ? Integer.MAX_VALUE : DAYS_IN_YEAR;
  }

  /**
   * Adjusts an element's length for daylight saving transitions
   */
  private int minutes(int minuteOfDay, int length, boolean fallBackTime, boolean springForwardTime, double startTZOffset, double endTZOffset) {
    // Clipped lengths can arrive negative and count as zero.
    if (length < 0) {
      length = 0;
    }
    if (fallBackTime) {
      // On fall-back days a period spanning the whole 02:00 to 03:00 window gains the repeated
      // time: with a one-hour shift, 00:00 for 480 minutes counts 540.
      int dif = (int)((startTZOffset * MINS_PER_DAY) - (endTZOffset * MINS_PER_DAY));
      if (minuteOfDay < TWO_AM_IN_MINUTES && minuteOfDay + length >= THREE_AM_IN_MINUTES) {
        length += dif;
      }
    }
    if (springForwardTime) {
      // On spring-forward days the missing hour comes out of periods reaching 02:00 and starting
      // no later than 03:00: one starting at or after 02:00 loses 60 down to 0, one running to
      // 03:00 or later loses 60, and one ending inside the hour is cut at 02:00, so 01:00 for 90
      // minutes counts 60.
      int effectiveLengthEnd = minuteOfDay + length;
      if (effectiveLengthEnd >= TWO_AM_IN_MINUTES && minuteOfDay <= THREE_AM_IN_MINUTES) {
        if (minuteOfDay >= TWO_AM_IN_MINUTES) {
          length = length - MINS_PER_HOUR;
          if (length < 0) {
            return 0;
          }
        } else if (effectiveLengthEnd >= THREE_AM_IN_MINUTES) {
          length = length - MINS_PER_HOUR;
        } else {
          length = TWO_AM_IN_MINUTES - minuteOfDay;
        }
      }
    }
    return length;
  }

}
