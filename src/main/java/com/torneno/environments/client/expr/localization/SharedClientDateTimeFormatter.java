/*
 * Formats dates with an ICU SimpleDateFormat built per call from the caller's pattern and locale,
 * so no formatter is shared between calls. Timestamps are formatted in GMT, so the wall-clock
 * fields they hold come out without a shift to the default zone.
 */
package com.torneno.environments.client.expr.localization;

import com.torneno.environments.client.expr.ClientDateTimeFormatter;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.TimeZone;

import java.sql.Timestamp;
import java.util.Date;
import java.util.Locale;

/**
 * Shared implementation of ClientDateTimeFormatter
 */
public class SharedClientDateTimeFormatter extends ClientDateTimeFormatter {
  @Override
  public String formatLocalDateTime(String pattern, Locale locale, Date localDateTime) {
    SimpleDateFormat formatter = new SimpleDateFormat(pattern, locale);
    return formatter.format(localDateTime);
  }

  @Override
  public String formatLocalTimestamp(String pattern, Locale locale, Timestamp localTimestampWithoutOffset) {
    SimpleDateFormat formatter = new SimpleDateFormat(pattern, locale);
    formatter.setTimeZone(TimeZone.GMT_ZONE);
    return formatter.format(localTimestampWithoutOffset);
  }

}
