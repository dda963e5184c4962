package com.torneno.core.expr.portable.json;

import com.torneno.core.expr.portable.common.DateTimeUtils;
import com.torneno.core.type.PortableDatatype;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/**
 * Times of day: ISO 8601 text in UTC, e.g. "01:05:14.430Z" (a trailing 'Z' is optional when
 * reading). The stored form is milliseconds since midnight (an Integer); a java.util.Date is also
 * accepted for writing. The integer null marker is written as JSON null.
 */
final class TimeJsonConverter extends JsonConverter {

  private static final DateTimeFormatter ISO_TIME = DateTimeFormatter.ofPattern("HH:mm:ss.SSS'Z'");

  @Override
  Object fromJson0(PortableDatatype dt, Object jo, boolean isNillable, JsonContext ctx) {
    if (jo instanceof Number) {
      return DateTimeUtils.normalizeTime(((Number) jo).longValue());
    } else if (jo instanceof String) {
      final String text = (String) jo;
      final String time = text.endsWith("Z") ? text.substring(0, text.length() - 1) : text;
      return (int) (LocalTime.parse(time).toNanoOfDay() / 1000000L);
    }
    throw new IllegalArgumentException("Not a Time: " + jo);
  }

  @Override
  Object toJson0(PortableDatatype dt, Object value, JsonContext ctx) {
    final int millisOfDay;
    if (value instanceof Date) {
      millisOfDay = DateTimeUtils.normalizeTime(((Date) value).getTime());
    } else if (value instanceof Number) {
      final int kTime = ((Number) value).intValue();
      if (kTime == Integer.MIN_VALUE) {
        return null;
      }
      millisOfDay = DateTimeUtils.normalizeTime(kTime);
    } else {
      throw new IllegalArgumentException("Not a Time: " + value);
    }
    return ISO_TIME.format(LocalTime.ofNanoOfDay(millisOfDay * 1000000L));
  }
}
