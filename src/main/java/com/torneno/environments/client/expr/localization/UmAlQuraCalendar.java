package com.torneno.environments.client.expr.localization;

import com.torneno.core.expr.portable.environment.UmAlQuraCalendarHelper;
import com.torneno.core.expr.portable.environment.UmAlQuraDateParts;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.ICUException;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;

import java.util.Date;
import java.util.Locale;

/**
 * Islamic calendar that uses Um al-Qura data inside a fixed Julian-day range and arithmetic
 * outside it.
 */
public class UmAlQuraCalendar extends Calendar {

  public static final String ISLAMIC_CALENDAR = "islamic";

  private static final int ISLAMIC_EPOCH = 1948439;
  private static final long serialVersionUID = 4100117274084345828L;
  private int tabularCalendarType;

  /**
   * Constructor. Constructs a default <code>UmAlQuraCalendar</code> using the
   * current time in the default time zone.
   */
  public UmAlQuraCalendar() {
    this(TimeZone.getDefault(), ULocale.getDefault());
  }

  /**
   * Constructor. Constructs a default <code>UmAlQuraCalendar</code> using the
   * default date and time in the given time zone.
   *
   * @param zone
   *          The time zone to be used by this container.
   */
  public UmAlQuraCalendar(TimeZone zone) {
    this(zone, ULocale.getDefault());
  }

  /**
   * Constructor. Constructs a default <code>UmAlQuraCalendar</code> using the
   * current date and time in the given locale.
   *
   * @param aLocale
   *          The locale in which to set up container.
   */
  public UmAlQuraCalendar(Locale aLocale) {
    this(TimeZone.getDefault(), aLocale);
  }

  /**
   * Constructor. Constructs a default <code>UmAlQuraCalendar</code> using the
   * current date and time in the given locale.
   *
   * @param locale
   *          The ulocale in which to set up container.
   */
  public UmAlQuraCalendar(ULocale locale) {
    this(TimeZone.getDefault(), locale);
  }

  /**
   * Constructor. Constructs a default <code>UmAlQuraCalendar</code> using the
   * given tabular type, time zone, and locale.
   */
  public UmAlQuraCalendar(int type, String epoch, TimeZone zone, Locale aLocale) {
    super(zone, aLocale);
    setTabularCalendarType(type);
    setTimeInMillis(System.currentTimeMillis());
  }

  /**
   * Constructor. Constructs a default <code>UmAlQuraCalendar</code> using the
   * given time zone and locale.
   */
  public UmAlQuraCalendar(TimeZone zone, Locale aLocale) {
    super(zone, aLocale);
    setTimeInMillis(System.currentTimeMillis());
  }

  /**
   * Constructor. Constructs a default <code>UmAlQuraCalendar</code> using the
   * given time zone and locale.
   */
  public UmAlQuraCalendar(TimeZone zone, ULocale locale) {
    super(zone, locale);
    setTimeInMillis(System.currentTimeMillis());
  }

  /**
   * Constructor. Constructs a <code>UmAlQuraCalendar</code> with the given date
   * set in the default time zone with the default locale.
   *
   * @param date
   *          The date to which the time is set.
   */
  public UmAlQuraCalendar(Date date) {
    super(TimeZone.getDefault(), ULocale.getDefault());
    setTime(date);
  }

  /**
   * Constructor. Constructs a <code>UmAlQuraCalendar</code> with the given
   * Islamic (Hijri) year, month, and day and default time.
   *
   * @param year
   * @param month
   * @param date
   */
  public UmAlQuraCalendar(int year, int month, int date) {
    super(TimeZone.getDefault(), ULocale.getDefault());
    set(Calendar.YEAR, year);
    set(Calendar.MONTH, month);
    set(Calendar.DATE, date);
  }

  /**
   * Constructor. Constructs a <code>UmAlQuraCalendar</code> with the given
   * Islamic (Hijri) year, month, date, hour, minute and second.
   *
   * @param year
   * @param month
   * @param date
   * @param hour
   * @param minute
   * @param second
   */
  public UmAlQuraCalendar(int year, int month, int date, int hour, int minute, int second) {
    super(TimeZone.getDefault(), ULocale.getDefault());
    set(Calendar.YEAR, year);
    set(Calendar.MONTH, month);
    set(Calendar.DATE, date);
    set(Calendar.HOUR_OF_DAY, hour);
    set(Calendar.MINUTE, minute);
    set(Calendar.SECOND, second);
  }

  @Override
  protected int handleGetLimit(int field, int limitType) {
    return UmAlQuraCalendarHelper.handleGetLimit(field, limitType);
  }

  /**
   * Return length of the given month.
   *
   * @param extendedYear
   * @param month
   * @return The length of the specified month in the specified year.
   */
  @Override
  protected int handleGetMonthLength(int extendedYear, int month) {
    return UmAlQuraCalendarHelper.getDaysInMonth(extendedYear, month);
  }

  /**
   * Return length of the given year.
   *
   * @param extendedYear
   * @return The length of the specified year in days.
   */
  @Override
  protected int handleGetYearLength(int extendedYear) {
    return UmAlQuraCalendarHelper.handleGetYearLength(extendedYear);
  }

  /**
   * Returns the julian day for the first day of the specified month.
   *
   */
  @Override
  protected int handleComputeMonthStart(int eyear, int month, boolean useMonth) {
    // ICU expects the Julian day of the day before the month starts, so the offset is one less
    // than ISLAMIC_EPOCH.
    return (int) UmAlQuraCalendarHelper.monthStart(eyear, month) + 1948438;
  }

  @Override
  protected int handleGetExtendedYear() {
    int year;
    // Whichever of EXTENDED_YEAR and YEAR was set more recently wins.
    if (newerField(Calendar.EXTENDED_YEAR, Calendar.YEAR) == Calendar.EXTENDED_YEAR) {
      year = internalGet(Calendar.EXTENDED_YEAR, 1); // Default to year 1
    } else {
      year = internalGet(Calendar.YEAR, 1); // Default to year 1
    }
    return year;
  }

  /**
   * Returns the total number of days up to the given month of the given year.
   *
   * @param month_
   *          The month, 0-based
   * @param year_
   *          The year
   */
  protected int getTotalDaysToMonth(int month_, int year_) {
    return UmAlQuraCalendarHelper.getTotalDaysToMonth(month_, year_);
  }

  /**
   * Computes the era, year, month, day of month and day of year from the Julian day,
   * using the Um al-Qura conversion within its supported range.
   */
  @Override
  protected void handleComputeFields(int jdn) {
    int startOfYear;
    int eyear;
    int month;
    int dayofMonth;
    // Inside this Julian-day range the helper's Um al-Qura conversion is used; outside it the
    // arithmetic branch is used.
    if (jdn >= UmAlQuraCalendarHelper.MIN_JDN && jdn <= UmAlQuraCalendarHelper.MAX_JDN) {
      Calendar.getInstance();
      Calendar umAlQuraCalendar = Calendar.getInstance(TimeZone.getDefault(), ULocale.getDefault());
      // Routes the Julian day through a default calendar to get a Date for the helper.
      umAlQuraCalendar.set(Calendar.JULIAN_DAY, jdn);
      UmAlQuraDateParts hijriDate =
        UmAlQuraCalendarHelper.convertGregorianToHijri(umAlQuraCalendar.getTime());
      if (hijriDate == null) {
        // Inside the range, a failed conversion throws instead of falling back to arithmetic.
        throw new ICUException("Unable to convert Gregorian date to Hijri date.");
      }
      eyear = hijriDate.getYear();
      // The helper's 1-based month becomes ICU's 0-based month, capped at 11.
      month = Math.min(hijriDate.getMonth() - 1, 11);
      dayofMonth = hijriDate.getDay();
      startOfYear = getTotalDaysToMonth(month, eyear) + dayofMonth + 2;
    } else {
      long epochday = jdn - ISLAMIC_EPOCH;

      // 30 years in one (Islamic) cycle; this is the duration we're
      // looking for.
      eyear = (int) Math.floor((30L * epochday + 10646) / 10631.0);
      // Uses 0-based months. Offsets 0 to 29 from the year start give month 0, and the result is
      // capped at 11.
      month =
        Math.min((int) Math.ceil((epochday - 29L - UmAlQuraCalendarHelper.yearStart(eyear)) / 29.5),
          11);
      dayofMonth = (int) (epochday - UmAlQuraCalendarHelper.monthStart(eyear, month)) + 1;
      startOfYear = (int) (epochday - UmAlQuraCalendarHelper.monthStart(eyear, 0) + 1L);
    }
    // Only a single era is used.
    internalSet(ERA, 0);
    internalSet(YEAR, eyear);
    internalSet(EXTENDED_YEAR, eyear);
    internalSet(MONTH, month);
    internalSet(DATE, dayofMonth);
    internalSet(DAY_OF_YEAR, startOfYear);
  }

  /**
   * Return the calendar type, which for this class is islamic.
   */
  @Override
  public String getType() {
    return ISLAMIC_CALENDAR;
  }

  public int getTabularCalendarType() {
    return tabularCalendarType;
  }

  public void setTabularCalendarType(int tabularCalendarType_) {
    tabularCalendarType = tabularCalendarType_;
  }

}
