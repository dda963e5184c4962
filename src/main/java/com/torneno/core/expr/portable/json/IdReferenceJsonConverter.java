package com.torneno.core.expr.portable.json;

import com.torneno.core.expr.Id;
import com.torneno.core.type.PortableDatatype;
import com.google.common.base.Preconditions;

/**
 * References to rules and functions: written as the text of their id, and read back from it.
 */
final class IdReferenceJsonConverter extends JsonConverter {

  @Override
  Object fromJson0(PortableDatatype dt, Object jo, boolean isNillable, JsonContext ctx) {
    Preconditions.checkArgument(jo instanceof String, "Not an Id: %s", jo);
    return new Id((String) jo);
  }

  @Override
  Object toJson0(PortableDatatype dt, Object value, JsonContext ctx) {
    Preconditions.checkArgument(value instanceof Id, "Not an Id");
    return value.toString();
  }
}
