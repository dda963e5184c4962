package com.torneno.type.json;

import com.torneno.suiteapi.type.Datatype;
import com.google.common.base.Preconditions;

/**
 * Decimal numbers. A string must parse as a double; NaN and the infinities, which JSON cannot hold,
 * are written as text.
 */
final class DoubleJsonConverter extends JsonConverter {

  @Override
  Object fromJson0(Datatype dt, Object jo, boolean isNillable, JsonContext context) {
    if (jo instanceof Number) {
      return ((Number) jo).doubleValue();
    } else if (jo instanceof String) {
      return Double.parseDouble((String) jo);
    }
    throw new IllegalArgumentException("Not a Number: " + jo);
  }

  @Override
  Object toJson0(Datatype dt, Object value, JsonContext context) {
    Preconditions.checkArgument(value instanceof Number, "Not a Number");
    final double d = ((Number) value).doubleValue();
    return Double.isNaN(d) || Double.isInfinite(d) ? String.valueOf(d) : (Object) d;
  }
}
