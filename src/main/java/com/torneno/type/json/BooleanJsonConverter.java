/*
 * Converts boolean values between JSON and a long flag of 1 or 0, and back to a JSON boolean
 * object.
 */
package com.torneno.type.json;

import com.torneno.suiteapi.type.Datatype;

final class BooleanJsonConverter extends JsonConverter {
  static Long toTalsatraBoolean(Boolean bool) {
    return bool ? 1L : 0L;
  }

  @Override
  public Object fromJson0(Datatype type, Object jsonValue, boolean isNillable, JsonContext context) {
    if (jsonValue instanceof Boolean) {
      return toTalsatraBoolean((Boolean) jsonValue);
    }
    else if (jsonValue instanceof String) {
      // parseBoolean gives 1 only for "true" in any letter case; any other text, such as "yes",
      // gives 0.
      return (Boolean.parseBoolean((String) jsonValue) ? 1L : 0L);
    }
    else if (jsonValue instanceof Number) {
      // Only 0 and 1 are accepted; a number such as 2 falls through to the exception.
      long longValue = ((Number) jsonValue).longValue();
      if (longValue == 0 || longValue == 1) {
        return longValue;
      }
    }

    throw new IllegalArgumentException("Not a Boolean: " + jsonValue + " [" + jsonValue.getClass().getName() + "]");
  }

  @Override
  public Object toJson0(Datatype type, Object talsatraValue, JsonContext context) {
    Boolean bool;
    if (talsatraValue instanceof Number) {
      // Any nonzero number counts as true, so 5 becomes true and 0 becomes false.
      bool = ((Number) talsatraValue).longValue() != 0;
    }
    else if (talsatraValue instanceof Boolean) {
      bool = (Boolean) talsatraValue;
    }
    else if (talsatraValue instanceof String) {
      bool = Boolean.valueOf((String) talsatraValue);
    }
    else {
      throw new IllegalArgumentException("Not a Boolean: " + talsatraValue + " [" + talsatraValue.getClass().getName() + "]");
    }

    return JsonObject.getBooleanObject(bool);
  }
}
