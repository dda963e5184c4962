/*
 * Converts booleans between JSON and an internal long form where 1 is true and 0 is false. Reading
 * accepts JSON booleans, strings and the numbers 0 or 1; writing accepts numbers, booleans or
 * strings and returns a JSON boolean object.
 */
package com.torneno.core.expr.portable.json;

import com.torneno.core.expr.portable.json.api.JsonObject;
import com.torneno.core.type.PortableDatatype;

final class BooleanJsonConverter extends JsonConverter {
  private static Long toTalsatraBoolean(Boolean b) {
    return b ? 1L : 0L;
  }

  @Override
  public Object fromJson0(PortableDatatype dt, Object jo, boolean isNillable, JsonContext ctx) {
    if (jo instanceof Boolean) {
      return toTalsatraBoolean((Boolean) jo);
    } else if (jo instanceof String) {
      // Boolean.parseBoolean gives true only for "true" in any case, so strings such as "yes" or
      // "1" read as 0.
      return toTalsatraBoolean(Boolean.parseBoolean((String) jo));
    } else if (jo instanceof Number) {
      long longValue = ((Number) jo).longValue();
      // Any other number, such as 2 or -1, falls through to the exception below.
      if (longValue == 0 || longValue == 1) {
        return longValue;
      }
    }
    throw new IllegalArgumentException("Not a Boolean: " + jo + " [" + jo.getClass().getName() + "]");
  }

  @Override
  public Object toJson0(PortableDatatype dt, Object value, JsonContext ctx) {
    Boolean b;
    if (value instanceof Number) {
      Number n = (Number) value;
      // Integer.MIN_VALUE marks a null boolean and yields JSON null; any other nonzero number,
      // such as 5, is true.
      if (n.intValue() == Integer.MIN_VALUE) {
        return null;
      } else {
        b = n.longValue() != 0;
      }
    } else if (value instanceof Boolean) {
      b = (Boolean) value;
    } else if (value instanceof String) {
      b = Boolean.valueOf((String) value);
    } else {
      throw new IllegalArgumentException("Not a Boolean: " + value + " [" + value.getClass().getName() + "]");
    }

    return JsonObject.getBooleanObject(b);
  }
}
