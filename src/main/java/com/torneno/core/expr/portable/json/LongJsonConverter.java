package com.torneno.core.expr.portable.json;

import com.torneno.core.type.PortableDatatype;
import com.google.common.base.Preconditions;

/**
 * Integers: JSON numbers (truncated to whole numbers) or numeric text, read as Long. The integer null
 * marker is written as JSON null.
 */
class LongJsonConverter extends JsonConverter {

  @Override
  Object fromJson0(PortableDatatype dt, Object jo, boolean isNillable, JsonContext ctx) {
    if (jo instanceof Number) {
      return ((Number) jo).longValue();
    } else if (jo instanceof String) {
      return Long.parseLong((String) jo);
    }
    throw new IllegalArgumentException("Not a Number: " + jo);
  }

  @Override
  Object toJson0(PortableDatatype dt, Object value, JsonContext ctx) {
    Preconditions.checkArgument(value instanceof Number, "Not a Number");
    if (value instanceof Integer && ((Integer) value).intValue() == Integer.MIN_VALUE) {
      return null;
    }
    return ((Number) value).longValue();
  }
}
