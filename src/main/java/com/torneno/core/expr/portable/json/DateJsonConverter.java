package com.torneno.core.expr.portable.json;

import com.torneno.core.expr.portable.common.DateTimeUtils;
import com.torneno.core.type.PortableDatatype;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/**
 * Dates: ISO 8601 text, e.g. "2017-02-20Z" (a trailing 'Z' is optional when reading). The stored form
 * is a day count (an Integer); a java.util.Date is also accepted for writing, at its UTC day. The
 * integer null marker is written as JSON null.
 */
class DateJsonConverter extends JsonConverter {

  private static final DateTimeFormatter ISO_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'Z'").withZone(ZoneOffset.UTC);

  @Override
  Object fromJson0(PortableDatatype dt, Object jo, boolean isNillable, JsonContext ctx) {
    if (jo instanceof Number) {
      return ((Number) jo).intValue();
    } else if (jo instanceof String) {
      final String text = (String) jo;
      final String day = text.endsWith("Z") ? text.substring(0, text.length() - 1) : text;
      return DateTimeUtils.toKDate(LocalDate.parse(day).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli());
    }
    throw new IllegalArgumentException("Not a Date: " + jo);
  }

  @Override
  Object toJson0(PortableDatatype dt, Object value, JsonContext ctx) {
    final long millis;
    if (value instanceof Date) {
      millis = ((Date) value).getTime();
    } else if (value instanceof Number) {
      final int kDate = ((Number) value).intValue();
      if (kDate == Integer.MIN_VALUE) {
        return null;
      }
      millis = DateWithTzJsonConverter.toJavaDate(kDate).getTime();
    } else {
      throw new IllegalArgumentException("Not a Date: " + value);
    }
    return ISO_DATE.format(Instant.ofEpochMilli(millis));
  }
}
