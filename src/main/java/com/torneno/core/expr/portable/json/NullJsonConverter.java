/*
 * Maps every null-type value to null both ways. fromJson and toJson already catch null input, so
 * these methods see only non-null input and discard it.
 */
package com.torneno.core.expr.portable.json;

import com.torneno.core.type.PortableDatatype;

/**
 * The null type: every value is null.
 */
final class NullJsonConverter extends JsonConverter {

  @Override
  Object fromJson0(PortableDatatype dt, Object jo, boolean isNillable, JsonContext ctx) {
    return null;
  }

  @Override
  Object toJson0(PortableDatatype dt, Object value, JsonContext ctx) {
    return null;
  }
}
