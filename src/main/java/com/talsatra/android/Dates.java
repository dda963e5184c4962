package com.talsatra.android;

import android.content.Context;
import android.text.format.DateUtils;

import com.talsatra.android.utils.TimeZoneProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * Date arithmetic and formatting in the device's time zone.
 */
public class Dates {
  private static final String[] RFC3339_PATTERNS = {
      "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX"};

  private final Context context;

  @Inject
  public Dates(Context context) {
    this.context = context;
  }

  /**
   * Parses an RFC 3339 date-time such as 2024-05-01T13:45:00Z or 2024-05-01T13:45:00.123+02:00.
   */
  public static Date parseRFC3339Date(String value) {
    for (String pattern : RFC3339_PATTERNS) {
      SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
      format.setTimeZone(TimeZone.getTimeZone("UTC"));
      try {
        return format.parse(value);
      } catch (ParseException e) {
        // try the next pattern
      }
    }
    throw new IllegalArgumentException("Not an RFC 3339 date: " + value);
  }

  /**
   * Whether the time is at or after the reference time.
   */
  public boolean afterInclusive(Timestamp time, Timestamp reference) {
    return !time.before(reference);
  }

  /**
   * The start of the day on which the given time falls.
   */
  public Timestamp getMidnight(Timestamp time) {
    Calendar calendar = Calendar.getInstance(TimeZoneProvider.getDeviceTimeZone());
    calendar.setTimeInMillis(time.getTime());
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    return new Timestamp(calendar.getTimeInMillis());
  }

  /**
   * How long before now the time was, in words ("5 minutes ago").
   */
  public String getRelativeTime(Timestamp time, Calendar now) {
    return DateUtils.getRelativeTimeSpanString(time.getTime(), now.getTimeInMillis(),
        DateUtils.MINUTE_IN_MILLIS).toString();
  }
}
