/*
 * Turns one message argument into text for the locale fixed at construction. Numbers and dates use
 * that locale's formats, a throwable gives its message, and an object array goes through
 * Arrays.toString. Anything else, null included, goes through String.valueOf.
 */
package com.torneno.suiteapi.common.exceptions;

import java.text.NumberFormat;
import java.util.Date;
import java.text.DateFormat;
import java.util.Locale;

/**
 * Formats the arguments of an error message for one locale.
 */
public class LocaleFormatter {

  private final Locale locale;

  public LocaleFormatter(Locale locale) {
    this.locale = locale;
  }

  public Locale getLocale() {
    return locale;
  }

  public String format(Object arg) {
    if (arg instanceof Number) {
      return NumberFormat.getInstance(locale).format(arg);
    }
    if (arg instanceof Date) {
      return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale).format((Date)arg);
    }
    if (arg instanceof Throwable) {
      // A throwable with no message gives the text "null".
      return String.valueOf(((Throwable)arg).getMessage());
    }
    if (arg instanceof Object[]) {
      return java.util.Arrays.toString((Object[])arg);
    }
    return String.valueOf(arg);
  }
}
