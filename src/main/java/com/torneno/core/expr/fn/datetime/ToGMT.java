/*
 * Addition-based datetime function whose static helpers give a zone's offset from GMT at a given
 * instant, as a fraction of a day.
 */
package com.torneno.core.expr.fn.datetime;

import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.type.timestamp_with_tz.Timezones;

import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.TimeZone;

public class ToGMT extends DatetimeAddition {
  public static final String FN_NAME = "local";
  private static final double MS_PER_DAY = 86400000.0D;

  public ToGMT() {
    super(DatetimeAddition.Operation.ADDITION);
  }

  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }

  /**
   * Resolves the ID through Timezones.getTimeZone before computing.
   */
  public static double toGMTOffset(Date ts, String timezoneid) {
    return toGMTOffset(ts, Timezones.getTimeZone(timezoneid));
  }

  /**
   * A null zone gives 0.0. DST savings are added only when the zone uses daylight time and ts
   * falls inside it. For example, a raw offset of +1 h plus 1 h DST is 7,200,000 / 86,400,000 ≈
   * 0.0833.
   */
  public static double toGMTOffset(Date ts, TimeZone tz) {
    Calendar c = newGregorianCalendar();
    c.setTime(ts);

    double offset = 0.0D;

    if (tz != null) {
      int tzOffsetMS = tz.getRawOffset();

      if (tz.useDaylightTime()) {
        if (tz.inDaylightTime(c.getTime())) {
          tzOffsetMS += tz.getDSTSavings();
        }
      }
      offset = tzOffsetMS / 86400000.0D;
    }

    return offset;
  }
}
