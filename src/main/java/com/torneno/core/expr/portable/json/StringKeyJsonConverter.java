package com.torneno.core.expr.portable.json;

import com.torneno.core.type.PortableDatatype;

/**
 * Text keys (usernames and other text ids) are written as JSON text.
 */
final class StringKeyJsonConverter extends JsonConverter {

  @Override
  Object fromJson0(PortableDatatype dt, Object jo, boolean isNillable, JsonContext ctx) {
    return String.valueOf(jo);
  }

  @Override
  Object toJson0(PortableDatatype dt, Object value, JsonContext ctx) {
    return String.valueOf(value);
  }
}
