package com.torneno.core.expr.portable.environment;

import com.torneno.services.ServiceContext;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

/**
 * Reads dates and times that users typed, for validation.
 */
public interface DateTimeValidator {

  /**
   * @throws ParseException if the text is no date in the user's format
   */
  DateAndYear getDateAndYearForValidation(String dateStr, Locale userLocale, ServiceContext ctx, String rawCalLocaleId,
      WorkingCalendarProvider workingCalendarProvider) throws ParseException;

  /**
   * @return the time, or null if the text is no time
   */
  Date getTimeForValidation(String timeStr, ServiceContext ctx, Locale userLocale, String rawCalLocaleId);

  /**
   * A parsed date with its year in the calendar it was typed in.
   */
  final class DateAndYear {
    private final Date date;
    private final int year;

    public DateAndYear(final Date date, final int year) {
      this.date = date;
      this.year = year;
    }

    public Date getDate() {
      return date;
    }

    public int getYear() {
      return year;
    }
  }
}
