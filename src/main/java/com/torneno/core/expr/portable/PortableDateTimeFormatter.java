package com.torneno.core.expr.portable;

import com.torneno.core.expr.portable.common.Session;

import java.sql.Timestamp;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats dates and timestamps for display and for JSON.
 */
public interface PortableDateTimeFormatter {

  /**
   * Formats a date whose fields are local (no offset applied).
   */
  String formatLocalDateTime(String pattern, Locale locale, Date localDateTime);

  /**
   * Formats a timestamp whose fields are local (no offset applied).
   */
  String formatLocalTimestamp(String pattern, Locale locale, Timestamp localTimestampWithoutOffset);

  /**
   * Formats the instant of a timestamp with a format made from a java.time formatter.
   */
  default String formatInstantTimestamp(final Format format, final Timestamp timestamp) {
    return format.format(timestamp.toInstant());
  }

  default ZoneId timeZoneId(final TimeZone timeZone) {
    return timeZone.toZoneId();
  }

  /**
   * Reads a date and time from text with a pattern, in the session's locale and time zone.
   *
   * @throws IllegalArgumentException if the text does not match the pattern
   */
  default Date parseDate(final String pattern, final Session session, final String text) {
    final SimpleDateFormat format = new SimpleDateFormat(pattern, session.getLocale());
    format.setTimeZone(session.getTimeZone());
    format.setLenient(false);
    try {
      final ParsePosition position = new ParsePosition(0);
      final Date date = format.parse(text, position);
      if (date == null || position.getIndex() != text.length()) {
        throw new ParseException(text, position.getIndex());
      }
      return date;
    } catch (ParseException e) {
      throw new IllegalArgumentException("Cannot read \"" + text + "\" with the pattern " + pattern, e);
    }
  }
}
