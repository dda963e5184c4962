/*
 * Converts doubles to and from JSON, writing the infinities as the strings "Infinity" and
 * "-Infinity" because JSON numbers cannot hold them. Reading also accepts "NaN"; writing turns NaN
 * into null.
 */
package com.torneno.core.expr.portable.json;

import com.torneno.core.type.PortableDatatype;
import com.google.common.base.Preconditions;

public final class DoubleJsonConverter extends JsonConverter {
  public static final String POSITIVE_INFINITY = "Infinity";
  public static final String NEGATIVE_INFINITY = "-Infinity";
  public static final String NOT_A_NUMBER = "NaN";

  @Override
  Object fromJson0(PortableDatatype dt, Object jo, boolean isNillable, JsonContext ctx) {
    if (jo instanceof Number) {
      return ((Number) jo).doubleValue();
    } else if (jo instanceof String) {
      String stringValue = (String) jo;
      if (POSITIVE_INFINITY.equals(stringValue)) {
        return Double.POSITIVE_INFINITY;
      }
      if (NEGATIVE_INFINITY.equals(stringValue)) {
        return Double.NEGATIVE_INFINITY;
      }
      if (NOT_A_NUMBER.equals(stringValue)) {
        return Double.NaN;
      }
    }
    throw new IllegalArgumentException("Not a Double: " + jo);
  }

  @Override
  Object toJson0(PortableDatatype dt, Object value, JsonContext ctx) {
    Preconditions.checkArgument(value instanceof Number, "Not a Number");
    Double d = ((Number) value).doubleValue();
    if (d.isInfinite()) {
      return d.compareTo(0.0) > 0 ? POSITIVE_INFINITY : NEGATIVE_INFINITY;
    }
    if (d.isNaN()) {
      return null;
    } else {
      // -0.0 == 0.0 is true, so Math.abs turns negative zero into 0.0 and both zeros are written
      // the same.
      return d.doubleValue() == 0.0 ? Math.abs(d) : d;
    }
  }
}
