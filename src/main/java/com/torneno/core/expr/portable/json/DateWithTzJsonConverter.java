/*
 * Writes a date-with-timezone value as JSON by turning its day number into a java.sql.Date and
 * handing it to the plain date converter. Reading such values from JSON is rejected.
 */
package com.torneno.core.expr.portable.json;

import com.torneno.core.data.DateWithTimezone;
import com.torneno.core.type.Cast;
import com.torneno.core.type.PortableDatatype;
import com.google.common.base.Preconditions;

import java.sql.Date;

final class DateWithTzJsonConverter extends DateJsonConverter {
  @Override
  Object fromJson0(PortableDatatype dt, Object jo, boolean isNillable, JsonContext ctx) {
    throw new UnsupportedOperationException("Date with TZ is not supported");
  }

  @Override
  Object toJson0(PortableDatatype dt, Object value, JsonContext ctx) {
    Preconditions.checkArgument(value instanceof DateWithTimezone, "Not a Date with TZ");
    return super.toJson0(dt, toJavaDate(((DateWithTimezone) value).getDate()), ctx);
  }

  /**
   * Adds Cast.KDATE_EPOCH_OFFSET to the day count and multiplies by Cast.MILLIS_PER_DAY to get
   * epoch milliseconds; a null day count gives null.
   */
  public static Date toJavaDate(Integer idate) {
    return idate != null ? new Date((idate + Cast.KDATE_EPOCH_OFFSET) * Cast.MILLIS_PER_DAY) : null;
  }
}
