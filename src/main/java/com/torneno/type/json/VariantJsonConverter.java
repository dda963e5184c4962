package com.torneno.type.json;

import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.TalsatraTypeLong;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Any value with its type (a TypedValue). Typed JSON names the type in "#t", with the value in "#v"
 * or, for a value written as an object of its own (a record, a map), in the object itself. Untyped
 * JSON is read as the value it looks like: text, integer, decimal, boolean, list of variants, or the
 * context's mapping for a native JSON object.
 */
final class VariantJsonConverter extends JsonConverter {

  @Override
  Object fromJson0(Datatype dt, Object jo, boolean isNillable, JsonContext context) {
    final Datatype valueDt;
    Object json = jo;
    if (JsonObject.isObject(jo) && JsonObject.has(jo, "#t")) {
      valueDt = context.getDatatype((String) JsonObject.get(jo, "#t"));
      if (valueDt == null) {
        throw new IllegalArgumentException("Unknown type: " + JsonObject.get(jo, "#t"));
      }
      context.approveDatatype(valueDt);
      if (JsonObject.has(jo, "#v")) {
        json = JsonObject.get(jo, "#v");
      }
    } else {
      valueDt = context.getDatatype(inferType(jo, context));
    }
    final Object value = context.getJsonConverter(valueDt.getId()).fromJson(valueDt, json, isNillable, context);
    return new TypedValue(valueDt.getId(), value);
  }

  @Override
  Object toJson0(Datatype dt, Object value, JsonContext context) {
    final TypedValue tv = (TypedValue) value;
    final Datatype valueDt = context.getDatatype(tv.getInstanceType());
    final Object json = context.getJsonConverter(valueDt.getId()).toJson(valueDt, tv.getValue(), context);
    if (context.isNativeOutput() || (JsonObject.isObject(json) && JsonObject.has(json, "#t"))) {
      return json;
    }
    if (JsonObject.isObject(json) && TalsatraTypeLong.RECORD.equals(valueDt.getFoundation())) {
      putT(json, valueDt, context);
      return json;
    }
    final Object typed = JsonObject.newJsonObject();
    putT(typed, valueDt, context);
    put(typed, "#v", json);
    return typed;
  }

  private static Long inferType(Object jo, JsonContext context) {
    if (jo instanceof String) {
      return TalsatraTypeLong.STRING;
    } else if (jo instanceof Boolean) {
      return TalsatraTypeLong.BOOLEAN;
    } else if (jo instanceof Integer || jo instanceof Long || jo instanceof BigInteger) {
      return TalsatraTypeLong.INTEGER;
    } else if (jo instanceof Double || jo instanceof Float || jo instanceof BigDecimal) {
      return TalsatraTypeLong.DOUBLE;
    } else if (JsonArray.isArray(jo)) {
      return TalsatraTypeLong.LIST_OF_VARIANT;
    } else if (JsonObject.isObject(jo)) {
      return context.getTypeMappingForNativeJsonObject().getId();
    }
    throw new IllegalArgumentException("Not a JSON value: " + jo + " [" + jo.getClass().getName() + "]");
  }
}
