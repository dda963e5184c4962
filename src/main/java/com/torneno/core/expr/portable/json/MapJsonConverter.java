/*
 * Reads a JSON object into an ImmutableDictionary and writes one back. Each entry's value goes
 * through the variant converter, so it carries its own type. Entries are collected in a
 * LinkedHashMap in the order JsonObject.keys yields them.
 */
package com.torneno.core.expr.portable.json;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.json.api.JsonObject;
import com.torneno.core.type.PortableDatatype;
import com.torneno.type.TalsatraTypeLong;
import com.google.common.base.Preconditions;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Converts between maps (immutable dictionaries) and JSON objects, keeping the key order. Each value
 * is written as a variant, so it keeps its type.
 */
final class MapJsonConverter extends JsonConverter {

  @Override
  Object fromJson0(PortableDatatype dt, Object jo, boolean isNillable, JsonContext ctx) {
    // An object holding only a "#t" entry is a null map
    Iterator<String> keys = JsonObject.keys(jo);
    // Only a lone "#t" key means null. An object with "#t" and other keys falls through to the
    // loop, and an empty object becomes an empty dictionary.
    if (keys.hasNext()) {
      String key = keys.next();
      if (!keys.hasNext() && "#t".equals(key)) {
        return null;
      }
    }

    Map<String, Value> map = new LinkedHashMap<>();
    JsonConverter variantConverter = ctx.getJsonConverter(TalsatraTypeLong.VARIANT);
    PortableDatatype variantDt = ctx.getDatatype(TalsatraTypeLong.VARIANT);
    // A fresh iterator is needed because the null check consumed the first one.
    keys = JsonObject.keys(jo);
    while (keys.hasNext()) {
      String key = keys.next();
      Object value = JsonObject.get(jo, key);
      // In native output "#t" is kept as an ordinary entry instead of being skipped as type
      // metadata.
      if (!ctx.isNativeOutput() && "#t".equals(key)) {
        continue; // skip type metadata entry
      }
      // A Java null from the lookup becomes the null type's null value; every other value, JSON
      // null included, goes through the variant converter.
      map.put(key, value == null ? Type.NULL.nullValue() : (Value) variantConverter.fromJson(variantDt, value, isNillable, ctx));
    }
    return ImmutableDictionary.of(map);
  }

  @Override
  Object toJson0(PortableDatatype dt, Object value, JsonContext ctx) {
    Preconditions.checkArgument(value instanceof ImmutableDictionary, "Cannot serialize map. Value is not a Map: %s", value);
    ImmutableDictionary map = (ImmutableDictionary) value;
    Object jo = JsonObject.newJsonObject();
    JsonConverter variantConverter = ctx.getJsonConverter(TalsatraTypeLong.VARIANT);
    PortableDatatype variantDt = ctx.getDatatype(TalsatraTypeLong.VARIANT);
    for (String key : map.keys().getKeys()) {
      Value v = map.getValue(key);
      // Keys with no value are left out.
      if (v == null) {
        continue;
      }
      Object valueJo = variantConverter.toJson(variantDt, v, ctx);
      // Typed output drops entries whose JSON is null, and native output keeps them.
      if (ctx.isNativeOutput() || !JsonObject.isNull(valueJo)) {
        JsonObject.put(jo, key, valueJo);
      }
    }
    return jo;
  }
}
