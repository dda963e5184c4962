/*
 * Pairs a locale with the three patterns its dates, times and timestamps are displayed in. All
 * four are set once in the constructor and are only read afterwards.
 */
package com.torneno.suiteapi.expression;

import java.util.Locale;

/**
 * The patterns dates, times and timestamps are displayed with in one locale.
 */
public class LocaleDisplayFormat {

  private final Locale locale;
  /**
   * The patterns are stored as given, and nothing here checks that they are valid.
   */
  private final String dateFormat;
  private final String timeFormat;
  private final String timestampFormat;

  public LocaleDisplayFormat(Locale locale, String dateFormat, String timeFormat, String timestampFormat) {
    this.locale = locale;
    this.dateFormat = dateFormat;
    this.timeFormat = timeFormat;
    this.timestampFormat = timestampFormat;
  }

  public Locale getLocale() {
    return locale;
  }

  public String getDateFormat() {
    return dateFormat;
  }

  public String getTimeFormat() {
    return timeFormat;
  }

  public String getTimestampFormat() {
    return timestampFormat;
  }
}
