package com.torneno.type.json;

import com.torneno.suiteapi.type.Datatype;

import java.sql.Timestamp;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/**
 * Timestamps: ISO 8601 text in UTC with milliseconds, e.g. "2017-02-20T01:05:14.430Z"; the value is
 * a java.sql.Timestamp. Unless the context turns it off, milliseconds are rounded to hundredths of a
 * second. A JSON number is read as milliseconds since 1970.
 */
class TimestampJsonConverter extends JsonConverter {

  private static final DateTimeFormatter ISO_TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

  @Override
  Object fromJson0(Datatype dt, Object jo, boolean isNillable, JsonContext context) {
    if (jo instanceof Number) {
      return new Timestamp(((Number) jo).longValue());
    } else if (jo instanceof String) {
      return new Timestamp(Instant.parse((String) jo).toEpochMilli());
    }
    throw new IllegalArgumentException("Not a Timestamp: " + jo);
  }

  @Override
  Object toJson0(Datatype dt, Object value, JsonContext context) {
    if (!(value instanceof Date)) {
      throw new IllegalArgumentException("Not a Timestamp: " + value);
    }
    final long millis = ((Date) value).getTime();
    final long written = context.isRoundTimeToHundredths() ? Math.round(millis / 10.0) * 10 : millis;
    return ISO_TIMESTAMP.format(Instant.ofEpochMilli(written));
  }
}
