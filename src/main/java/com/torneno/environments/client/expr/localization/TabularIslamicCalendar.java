package com.torneno.environments.client.expr.localization;

import com.torneno.core.expr.portable.environment.TabularIslamicCalendarHelper;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;

import java.util.Date;
import java.util.Locale;

/**
 * Tabular Islamic calendar. Month and year lengths come from TabularIslamicCalendarHelper for the
 * chosen tabular type.
 */
public class TabularIslamicCalendar extends Calendar {

  /**
   * Default epoch, used by every instance that was not given an epoch by the type/epoch
   * constructor.
   */
  private static int ISLAMIC_EPOCH = 1948439;

  /**
   * Epoch set by the type/epoch constructor; stays 0 otherwise, and then ISLAMIC_EPOCH applies.
   */
  private int _islamicEpoch;
  private static final long serialVersionUID = 4100117274084345828L;

  /**
   * Stays 0 unless it is set by the type/epoch constructor or by setTabularCalendarType.
   */
  private int _tabularCalendarType;

  /**
   * Constructor. Constructs a default <code>TabularCalendar</code> using the civil type
   * using the current time in the default time zone.
   */
  public TabularIslamicCalendar() {
    this(TimeZone.getDefault(), ULocale.getDefault());
  }

  /**
   * Constructor.  Constructs a default <code>TabularCalendar</code> using the civil type
   * using the default date and time in the given
   * time zone.
   *
   * @param zone_ The time zone to be used by this container.
   */
  public TabularIslamicCalendar(TimeZone zone_) {
    this(zone_, ULocale.getDefault());
  }

  /**
   * Constructor.  Constructs a default <code>TabularCalendar</code> using the civil type
   * using the current date and time in the given
   * locale.
   *
   * @param aLocale_ The locale in which to set up container.
   */
  public TabularIslamicCalendar(Locale aLocale_) {
    this(TimeZone.getDefault(), aLocale_);
  }

  /**
   * Constructor.  Constructs a default <code>TabularCalendar</code> using the civil type
   * using the current date and time in the given
   * locale.
   *
   * @param locale_ The ulocale in which to set up container.
   */
  public TabularIslamicCalendar(ULocale locale_) {
    this(TimeZone.getDefault(), locale_);
  }

  /**
   * Constructor.  Constructs a default <code>TabularCalendar</code> using the given
   * tabular type, epoch, time zone, and locale.
   *
   * @param zone_ The time zone to use.
   */
  public TabularIslamicCalendar(int type_, String epoch_, TimeZone zone_, Locale aLocale_) {
    super(zone_, aLocale_);
    // The epoch and the type must be set before setTimeInMillis, because computing the fields from
    // the time reads both.
    _islamicEpoch = TabularIslamicCalendarHelper.getIslamicEpoch(epoch_);
    setTabularCalendarType(type_);
    setTimeInMillis(System.currentTimeMillis());
  }

  /**
   * Constructor.  Constructs a default <code>TabularCalendar</code> using the given
   * time zone and locale.
   *
   * @param zone_ The time zone to use.
   */
  public TabularIslamicCalendar(TimeZone zone_, Locale aLocale_) {
    super(zone_, aLocale_);
    setTimeInMillis(System.currentTimeMillis());
  }

  /**
   * Constructor.  Constructs a default <code>TabularCalendar</code> using the given
   * time zone and locale.
   *
   * @param zone_ The time zone to use.
   */
  public TabularIslamicCalendar(TimeZone zone_, ULocale locale_) {
    super(zone_, locale_);
    setTimeInMillis(System.currentTimeMillis());
  }

  /**
   * Constructor. Constructs a <code>TabularCalendar</code> with the given
   * date set in the default time zone with the default locale.
   *
   * @param date_ The date to which the time is set.
   */
  public TabularIslamicCalendar(Date date_) {
    super(TimeZone.getDefault(), ULocale.getDefault());
    setTime(date_);
  }

  /**
   * Constructor. Constructs a <code>TabularCalendar</code> with the given
   * Islamic (Hijri) year, month, and day and default time.
   *
   * @param year_
   * @param month_
   * @param date_
   */
  public TabularIslamicCalendar(int year_, int month_, int date_) {
    // The fields are only stored here. Julian day and time are resolved on the next get.
    super(TimeZone.getDefault(), ULocale.getDefault());
    set(Calendar.YEAR, year_);
    set(Calendar.MONTH, month_);
    set(Calendar.DATE, date_);
  }

  /**
   * Constructor. Constructs a <code>TabularCalendar</code> with the given
   * Islamic (Hijri) year, month, date, hour, minute and second.
   *
   * @param year_
   * @param month_
   * @param date_
   * @param hour_
   * @param minute_
   * @param second_
   */
  public TabularIslamicCalendar(int year_, int month_, int date_, int hour_, int minute_, int second_) {
    super(TimeZone.getDefault(), ULocale.getDefault());
    set(Calendar.YEAR, year_);
    set(Calendar.MONTH, month_);
    set(Calendar.DATE, date_);
    set(Calendar.HOUR_OF_DAY, hour_);
    set(Calendar.MINUTE, minute_);
    set(Calendar.SECOND, second_);
  }

  @Override
  protected int handleGetLimit(int field_, int limitType_) {
    return TabularIslamicCalendarHelper.handleGetLimit(field_,limitType_);
  }

  /**
   * Return length of the given month.
   *
   * @param extendedYear_
   * @param month_
   * @return The length of the specified month in the specified year.
   */
  @Override
  protected int handleGetMonthLength(int extendedYear_, int month_) {
    return TabularIslamicCalendarHelper.handleGetMonthLength(extendedYear_,month_,_tabularCalendarType);
  }

  /**
   * Return length of the given year.
   *
   * @param extendedYear_
   * @return The length of the specified year in days.
   */
  @Override
  protected int handleGetYearLength(int extendedYear_) {
    return TabularIslamicCalendarHelper.handleGetYearLength(extendedYear_,_tabularCalendarType);
  }

  /**
   * Returns the julian day for the first day of the specified month.
   *
   */
  @Override
  protected int handleComputeMonthStart(int eyear_, int month_, boolean useMonth_) {
    return TabularIslamicCalendarHelper.handleComputeMonthStart(eyear_,month_,_tabularCalendarType,islamicEpoch());
  }

  private int islamicEpoch() {
    return _islamicEpoch != 0 ? _islamicEpoch : ISLAMIC_EPOCH;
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
   * Computes the era, year, month, day of month and day of year from the Julian day.
   */
  @Override
  protected void handleComputeFields(int jdn_) {
    int yearCalcConstant = TabularIslamicCalendarHelper.getYearCalcConstant(_tabularCalendarType);
    // Days since the Islamic epoch. Negative values are days before it.
    long epochday = jdn_ - islamicEpoch();

    // 30 years in one (Islamic) cycle; this is the duration we're
    // looking for.
    int eyear = (int) Math.floor((30L * epochday + yearCalcConstant) / 10631.0);

    // Uses 0-based months. Offsets 0 to 29 from the year start give month 0, and offset 30 gives
    // ceil(1 / 29.5) = 1. The result is capped at 11 so that the last days of a year stay in the
    // final month.
    int month = Math.min((int) Math.ceil((epochday - 29L
      - TabularIslamicCalendarHelper.yearStart(eyear,_tabularCalendarType)) / 29.5), 11);

    // Plus one makes the day of month 1-based.
    int dayofMonth = (int) (epochday - TabularIslamicCalendarHelper.monthStart(eyear, month,_tabularCalendarType)) + 1;
    // Counted from the start of month 0, so the day of year is also 1-based.
    int startOfYear = (int) (epochday - TabularIslamicCalendarHelper.monthStart(eyear,0,_tabularCalendarType) + 1L);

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
    return "islamic";
  }

  /**
   * Returns the tabular type of the calendar.
   * @return the tabular type of the Islamic calendar
   */
  public int getTabularCalendarType() {
    return _tabularCalendarType;
  }

  /**
   * Sets the tabular type of the calendar.
   * @param tabularCalendarType_ tabular type
   */
  public void setTabularCalendarType(int tabularCalendarType_) {
    _tabularCalendarType = tabularCalendarType_;
  }

}
