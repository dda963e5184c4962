/*
 * Passes strings through unchanged in both directions; anything else, including null, fails with
 * IllegalArgumentException naming its runtime class or null.
 */
package com.torneno.type.json;

import com.torneno.suiteapi.type.Datatype;
import com.google.common.base.Preconditions;

final class StringJsonConverter extends JsonConverter {
  
  private void validate(Object value) {
    Preconditions.checkArgument( value instanceof String, 
      "Not a String: " + (value == null ? "null" : value.getClass()));
  }
  
  @Override
   Object fromJson0(Datatype dt, Object o, boolean isNillable, JsonContext context) {
    validate(o);
    return (String) o;
  }

  @Override
   Object toJson0(Datatype dt, Object o, JsonContext context) {
    validate(o);
    return (String) o;
  }

}
