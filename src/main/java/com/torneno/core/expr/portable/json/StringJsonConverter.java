/*
 * Passes String values through unchanged in both directions. Any other input, including null,
 * fails with IllegalArgumentException, and the message names the actual class or "null".
 */
package com.torneno.core.expr.portable.json;

import com.torneno.core.type.PortableDatatype;
import com.google.common.base.Preconditions;

final class StringJsonConverter extends JsonConverter {

  private void validate(Object v) {
    String errorMessage = "Not a String: " + (v == null ? "null" : v.getClass());
    Preconditions.checkArgument(v instanceof String, errorMessage);
  }

  @Override
  Object fromJson0(PortableDatatype dt, Object jvalue, boolean isNillable, JsonContext ctx) {
    validate(jvalue);
    return jvalue;
  }

  @Override
  Object toJson0(PortableDatatype dt, Object v, JsonContext ctx) {
    validate(v);
    return v;
  }
}
