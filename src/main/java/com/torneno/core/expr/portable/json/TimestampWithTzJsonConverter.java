/*
 * Writes a timestamp with a time zone by turning its fractional-day value into a java.util.Date
 * and passing that to the timestamp writer, which formats it in UTC. Reading any non-null JSON
 * throws.
 */
package com.torneno.core.expr.portable.json;

import com.torneno.core.data.TimestampWithTimezone;
import com.torneno.core.expr.portable.common.DateTimeUtils;
import com.torneno.core.type.PortableDatatype;
import com.google.common.base.Preconditions;

/**
 * Timestamps with a time zone are written like timestamps, at their instant; they cannot be read.
 */
final class TimestampWithTzJsonConverter extends TimestampJsonConverter {

  @Override
  Object fromJson0(PortableDatatype dt, Object jo, boolean isNillable, JsonContext ctx) {
    throw new UnsupportedOperationException("Datetime with TZ is not supported");
  }

  @Override
  Object toJson0(PortableDatatype dt, Object value, JsonContext ctx) {
    Preconditions.checkArgument(value instanceof TimestampWithTimezone, "Not a Timestamp with TZ");
    return super.toJson0(dt, DateTimeUtils.toJavaUnroundedTimestamp(((TimestampWithTimezone) value).doubleValue()), ctx);
  }
}
