package com.torneno.core.expr.portable.json;

import com.torneno.core.data.Variant;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.json.api.JsonObject;
import com.torneno.core.type.PortableDatatype;
import com.torneno.type.TalsatraTypeLong;
import com.google.common.base.Preconditions;

// ---------------------------------------------------------------------
//                           JSON WRAPPERS
// ---------------------------------------------------------------------

/**
 * JSON conversion for {@link Variant}s. This includes special logic
 * to wrap scalars, which include important metadata in variant form,
 * in the "#v" property of a JSON object. It also adds the "T"
 * property identifying the variant's underlying datatype to the JSON
 * object.
 *
 */
final class VariantJsonConverter extends JsonConverter {
  @Override
  Object fromJson0(PortableDatatype dt, Object jo, boolean isNillable, JsonContext ctx) {
    if (JsonObject.isObject(jo)) {
      PortableDatatype t = getT(jo, ctx);
      // no T property: fall back to the type mapped for native JSON objects
      if (t == null) {
        t = ctx.getTypeMappingForNativeJsonObject();
      }
      Long id = t.getId();
      boolean hasValueProperty = hasValueProperty(t, jo, ctx);

      // a variant of a variant is only accepted without a value property,
      // and then converts to a null variant
      if (TalsatraTypeLong.VARIANT.equals(t.getFoundation())) {
        if (hasValueProperty) {
          throw new UnsupportedOperationException(
              "Nested Variant values are not supported. " + JsonObject.toString(jo));
        } else {
          return Type.VARIANT.nullValue();
        }
      }

      // if the variant represents a scalar, unwrap it from the "#v"
      // property
      Object innerValue = hasValueProperty ? JsonObject.get(jo, "#v") : jo;
      // convert underlying value
      Object value = ctx.getJsonConverter(id).fromJson(t, innerValue, isNillable, ctx);

      // resolve the datatype, and for lists the element datatype as well
      ctx.getDatatype(id);
      if (t.isListType()) {
        ctx.getDatatype(t.getTypeof());
      }
      return Variant.toVariant(Type.getType(id).valueOf(value));
    } else {
      // Not a JSON object, so there is no datatype identifier property.
      // All remaining values are simple scalars. We'll find something we
      // can work with in our universe and conjure a variant for it.

      Long id = inferType(jo, ctx);
      PortableDatatype t = ctx.getDatatype(id);
      Object value = ctx.getJsonConverter(id).fromJson(t, jo, isNillable, ctx);

      // The converter for the inferred type may already produce a Variant, which is returned as is
      // rather than wrapped again.
      return value instanceof Variant ? (Variant) value : Variant.toVariant(Type.getType(id).valueOf(value));
    }
  }

  @Override
  Object toJson0(PortableDatatype dt, Object o, JsonContext ctx) {
    // Anything that is not a Value fails with IllegalArgumentException.
    Preconditions.checkArgument(o instanceof Value, "Not a %s object: %s", Value.class.getName(), o);

    Value value = (Value) o;

    Long longType = value.getLongType();

    // attempt to find a value that maps to a json converter
    Object actualValue = value.getValue();
    // Nested Values are peeled down to the innermost non-Value, and the type of the last Value
    // peeled decides both the converter and the T property.
    while (actualValue instanceof Value) {
      value = (Value) actualValue;
      actualValue = value.getValue();
      longType = value.getLongType();
    }
    PortableDatatype t = ctx.getDatatype(longType);

    ctx.approveDatatype(t);

    Object jo = ctx.getJsonConverter(longType).toJson(t, actualValue, ctx);
    // Native output returns the converted value bare, with neither the "#v" wrapper nor the T
    // property.
    if (ctx.isNativeOutput()) {
      return jo;
    }

    // Primitives, lists and simple types are nested under "#v", since a bare scalar or array
    // cannot carry the T property beside it.
    if (hasValueProperty(t, ctx)) {
      Object wrapper = JsonObject.newJsonObject();
      put(wrapper, "#v", jo);
      jo = wrapper;
    } else if ((jo == null) && !TalsatraTypeLong.DICTIONARY.equals(longType)) {
      // A null value of any type but dictionary becomes an empty object, so putT below has an
      // object to write into.
      jo = JsonObject.newJsonObject();
    }

    // a dictionary only gets the T property when its value converted to null,
    // so it can still be told apart as a dictionary; every other type always
    // gets the T property
    if (TalsatraTypeLong.DICTIONARY.equals(longType) && jo == null) {
      jo = JsonObject.newJsonObject();
      putT(jo, t, ctx);
    } else if (!TalsatraTypeLong.DICTIONARY.equals(longType)) {
      putT(jo, t, ctx);
    }

    return jo;
  }

  private boolean hasValueProperty(PortableDatatype runtimeDt, Object joItem, JsonContext ctx) {
    if (ctx.isNativeOutput()) {
      return false;
    }
    // An incoming "#v" property counts even when the datatype alone would not call for one.
    return JsonObject.has(joItem, "#v") || hasValueProperty(runtimeDt, ctx);
  }

  private boolean hasValueProperty(PortableDatatype runtimeDt, JsonContext ctx) {
    if (ctx.isNativeOutput()) {
      return false;
    }
    return ctx.isPrimitive(runtimeDt.getId()) || runtimeDt.isListType() || ctx.isSimpleType(runtimeDt.getId());
  }
}
