/*
 * Converts dictionaries between JSON objects and Dictionary instances, with each entry value read
 * or written through the variant converter. Reading skips the "#t" type metadata entry and treats
 * an object whose only entry is that marker for the dictionary type as a null dictionary. Writing
 * uses an entry's own type converter when that type is native JSON and output is native, and the
 * variant converter otherwise. Plain strings go to StringJsonConverter in both directions.
 */
package com.torneno.core.expr.portable.json;

import com.torneno.core.data.DefaultSession;
import com.torneno.core.data.Dictionary;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.json.api.JsonObject;
import com.torneno.core.type.PortableDatatype;
import com.torneno.type.TalsatraTypeLong;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

final class DictionaryJsonConverter extends JsonConverter {
  /**
   * Filled lazily by isTypeMetadataEntry on the first "#t" key and reused afterwards; transient so
   * it is left out of Java serialization.
   */
  private transient PortableDatatype dictionaryDatatype;

  @Override
  Object fromJson0(PortableDatatype dt, Object jo, boolean isNillable, JsonContext ctx) {
    // A plain string is handled as a string value
    if (jo instanceof String) {
      return new StringJsonConverter().fromJson0(dt, jo, isNillable, ctx);
    }

    // An object holding only the dictionary type entry is a null dictionary
    Iterator<String> keysToCheck = JsonObject.keys(jo);
    // Uses its own iterator so the main loop below still starts from the first key.
    if (keysToCheck.hasNext()) {
      String key = keysToCheck.next();
      // Only an object with exactly one key, "#t", whose inferred type is the dictionary type
      // counts as null; {"#t": ..., "a": 1} is read as a normal dictionary.
      if (!keysToCheck.hasNext() && "#t".equals(key) && TalsatraTypeLong.DICTIONARY.equals(inferType(jo, ctx))) {
        return null;
      }
    }

    Iterator<String> keys = JsonObject.keys(jo);

    // LinkedHashMap keeps the JSON key order in the resulting dictionary.
    Map<String, Value> map = new LinkedHashMap<>();
    JsonConverter variantConverter = ctx.getJsonConverter(TalsatraTypeLong.VARIANT);
    PortableDatatype variantDt = ctx.getDatatype(TalsatraTypeLong.VARIANT);

    while (keys.hasNext()) {
      String key = keys.next();
      Object value = JsonObject.get(jo, key);

      if (isTypeMetadataEntry(key, value, ctx))
        continue; // skip type metadata entry

      // A JSON null is kept as a null-typed value, so the key stays present instead of being
      // dropped.
      map.put(key, value == null ? Type.NULL.nullValue() : (Value) variantConverter.fromJson(variantDt, value, isNillable, ctx));
    }

    return Dictionary.of(map, DefaultSession.getDefaultSession());
  }

  @Override
  Object toJson0(PortableDatatype dt, Object value, JsonContext ctx) {
    if (value instanceof String) {
      return new StringJsonConverter().toJson0(dt, value, ctx);
    }
    Preconditions.checkArgument(value instanceof Map, "Cannot serialize dictionary. Value is not a Map: %s", value);
    // The check above only proves a Map; the value must also be a Dictionary or this cast throws
    // ClassCastException.
    Dictionary variantMap = (Dictionary) value;
    Object jo = JsonObject.newJsonObject();

    for (Map.Entry<String, Variant> entry : variantMap.entrySet()) {
      String key = entry.getKey();
      // Empty keys are rejected as well as null ones.
      if (Strings.isNullOrEmpty(key)) {
        throw new IllegalArgumentException("Cannot serialize dictionary. Null keys are not allowed: " + value);
      }
      Value v = entry.getValue();
      // Entries with a null value are left out of the output entirely.
      if (v == null) {
        continue;
      } else {
        Long tm = v.getLongType();
        PortableDatatype dataType = ctx.getDatatype(tm);
        Object valueJo;
        if (isNativeJsonType(dataType, ctx) && ctx.isNativeOutput()) {
          Object item = v.getValue();
          JsonConverter jsonConverter = ctx.getJsonConverter(tm);
          valueJo = jsonConverter.toJson(dataType, item, ctx);
        } else {
          valueJo = ctx.getJsonConverter(TalsatraTypeLong.VARIANT).toJson(ctx.getDatatype(TalsatraTypeLong.VARIANT), v, ctx);
        }

        // In non-native output, entries that serialize to JSON null are dropped, so the key is
        // absent; native output keeps them.
        if (ctx.isNativeOutput() || !JsonObject.isNull(valueJo)) {
          JsonObject.put(jo, key, valueJo);
        }
      }
    }

    return jo;
  }

  /**
   * Checks whether the given entry is the type metadata entry, i.e. the "#t" key holding the
   * dictionary type name or qualified name. Native output never has such an entry.
   *
   * @return true iff the supplied entry is the type metadata entry.
   */
  private boolean isTypeMetadataEntry(final String key, final Object joValue, final JsonContext ctx) {
    // The "#t" key counts as metadata only when its value matches the dictionary datatype's short
    // name or its qualified name; any other "#t" value is read as an ordinary entry.
    if (ctx.isNativeOutput()) {
      return false; // no type metadata entry in native output
    }
    if (!"#t".equals(key)) {
      return false; // wrong key
    }
    if (dictionaryDatatype == null) {
      dictionaryDatatype = ctx.getDatatype(TalsatraTypeLong.DICTIONARY);
    }
    return dictionaryDatatype.getNameWithinNamespace().equals(joValue) ||
      dictionaryDatatype.getQualifiedName().toString().equals(joValue);
  }
}
