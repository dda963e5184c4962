package com.torneno.core.expr.portable.json;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.type.PortableDatatype;
import com.google.common.base.Preconditions;

/**
 * Types: written by their JSON type name (as in "#t"); read from a type name or a type id.
 */
final class TypeJsonConverter extends JsonConverter {

  @Override
  Object fromJson0(PortableDatatype dt, Object jo, boolean isNillable, JsonContext ctx) {
    if (jo instanceof Number) {
      return Type.getType(((Number) jo).longValue());
    } else if (jo instanceof String) {
      return Type.getType(ctx.getDatatype((String) jo).getId());
    }
    throw new IllegalArgumentException("Not a Type: " + jo);
  }

  @Override
  Object toJson0(PortableDatatype dt, Object value, JsonContext ctx) {
    Preconditions.checkArgument(value instanceof Type, "Not a Type");
    return ctx.getJsonTypeName(ctx.getDatatype(((Type) value).getTypeId()));
  }
}
