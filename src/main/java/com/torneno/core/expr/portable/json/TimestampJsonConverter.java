package com.torneno.core.expr.portable.json;

import com.torneno.core.expr.portable.common.DateTimeUtils;
import com.torneno.core.type.PortableDatatype;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/**
 * Timestamps: ISO 8601 text in UTC with milliseconds, e.g. "2017-02-20T01:05:14.430Z". The stored
 * form is fractional days (a Double); a java.util.Date is also accepted for writing. Unless the
 * context turns it off, milliseconds are rounded to hundredths of a second. A JSON number is read as
 * milliseconds since 1970.
 */
class TimestampJsonConverter extends JsonConverter {

  private static final DateTimeFormatter ISO_TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

  @Override
  Object fromJson0(PortableDatatype dt, Object jo, boolean isNillable, JsonContext ctx) {
    if (jo instanceof Number) {
      return DateTimeUtils.toKTimestamp(((Number) jo).longValue());
    } else if (jo instanceof String) {
      return DateTimeUtils.toKTimestamp(Instant.parse((String) jo).toEpochMilli());
    }
    throw new IllegalArgumentException("Not a Timestamp: " + jo);
  }

  @Override
  Object toJson0(PortableDatatype dt, Object value, JsonContext ctx) {
    final long millis;
    if (value instanceof Date) {
      millis = ((Date) value).getTime();
    } else if (value instanceof Number) {
      final double kTimestamp = ((Number) value).doubleValue();
      if (Double.isNaN(kTimestamp)) {
        return null;
      }
      millis = DateTimeUtils.toJavaTimestamp(kTimestamp).getTime();
    } else {
      throw new IllegalArgumentException("Not a Timestamp: " + value);
    }
    final long written = ctx.isRoundTimeToHundredths() ? Math.round(millis / 10.0) * 10 : millis;
    return ISO_TIMESTAMP.format(Instant.ofEpochMilli(written));
  }
}
