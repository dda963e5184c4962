/*
 * Converts string-keyed maps of typed values to and from JSON objects. Reading returns null for an
 * object whose only member is a "#t" entry naming the map type; otherwise every other member goes
 * through the variant converter into an insertion-ordered map. Writing validates the value, picks
 * a key transformer, and converts each entry by its runtime type: natively, as a list of variants,
 * or as a variant. Subclasses change writing only through the two protected hooks for key
 * transformation and validation.
 */
package com.torneno.type.json;

import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.TalsatraTypeLong;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MapJsonConverter extends JsonConverter {

  /**
   * Looked up from the first context that checks a "#t" entry, then reused for every later call on
   * this instance.
   */
  private transient Datatype mapDatatype;

  protected interface ToJsonKeyTransformer {
    String getJsonKey(String mapKey);
  }

  private static final ToJsonKeyTransformer identityKeyTransformer = new ToJsonKeyTransformer() {
    @Override
    public String getJsonKey(String mapKey) {
      return mapKey;
    }
  };

  @Override
  Object fromJson0(Datatype dt, Object jo, boolean isNillable, JsonContext context) {
    // A lone member that is type metadata marks the object as a null map, so null is returned
    // instead of an empty map.
    Iterator<String> keys = JsonObject.keys(jo);
    if (keys.hasNext()) {
      String key = keys.next();
      if (!keys.hasNext() && isTypeMetadataEntry(key, JsonObject.get(jo, key), context)) {
        return null;
      }
    }

    // A fresh iterator is needed because the check above may have consumed the first key.
    keys = JsonObject.keys(jo);
    Map<TypedValue, TypedValue> value = new LinkedHashMap<TypedValue, TypedValue>();
    TypedValue key = new TypedValue(TalsatraTypeLong.STRING);

    JsonConverter converter = context.getJsonConverter(TalsatraTypeLong.VARIANT);
    Datatype TYPEOF_VARIANT = context.getDatatype(TalsatraTypeLong.VARIANT);
    while (keys.hasNext()) {
      String k = keys.next();
      Object v = JsonObject.get(jo, k);
      if (!isTypeMetadataEntry(k, v, context)) {
        // A JSON null becomes a typed NULL value, so the key stays in the map.
        TypedValue entry = (v == null) ? new TypedValue(TalsatraTypeLong.NULL) : (TypedValue) converter.fromJson(TYPEOF_VARIANT, v, isNillable, context);
        key.setValue(k);
        value.put(key, entry);
        // The map keeps the key object, so a new one is needed before the next setValue would
        // change a stored key.
        key = new TypedValue(TalsatraTypeLong.STRING);
      }
    }
    return value;
  }

  private boolean isTypeMetadataEntry(String key, Object value, JsonContext context) {
    // In native output mode "#t" is an ordinary key; otherwise it is metadata only when its value
    // equals the map type's short or qualified name.
    if (context.isNativeOutput() || !"#t".equals(key)) return false;

    if (mapDatatype == null) {
      mapDatatype = context.getDatatype(TalsatraTypeLong.MAP);
    }
    return mapDatatype.getNameWithinNamespace().equals(value) || mapDatatype.getQualifiedName().toString().equals(value);
  }

  @Override
  Object toJson0(Datatype dt, Object value, JsonContext context) {
    validateDatatype(dt, value, context);

    Map<?, ?> map = (Map<?, ?>) value;
    Object mapJson = JsonObject.newJsonObject();
    ToJsonKeyTransformer toJsonKeyTransformer = getToJsonKeyTransformer(dt, context);

    for (Map.Entry<?, ?> entry : map.entrySet()) {
      TypedValue key = (TypedValue) entry.getKey();
      // Keys must be STRING typed values, and a null or empty string key is rejected next.
      if (!TalsatraTypeLong.STRING.equals(key.getInstanceType()))
        throw new UnsupportedOperationException("Cannot serialize map. Non-string keys are not supported: " + value);

      String mapKey = (String) key.getValue();
      if (Strings.isNullOrEmpty(mapKey))
        throw new IllegalArgumentException("Cannot serialize map. Null keys are not allowed: " + value);

      TypedValue elementTypedValue = (TypedValue) entry.getValue();
      // Null entries are dropped rather than written as JSON null.
      if (elementTypedValue == null) continue;

      Object json = null;
      Datatype datatypeOfItem;
      TypedValue elementToSerialize;
      Long instanceType = elementTypedValue.getInstanceType();
      datatypeOfItem = context.getDatatype(instanceType);
      if (isNativeJsonType(datatypeOfItem, context)) {
        JsonConverter converter = context.getJsonConverter(instanceType);
        json = converter.toJson(datatypeOfItem, elementTypedValue.getValue(), context);
      } else if (datatypeOfItem.isListType()) {
        elementToSerialize = toVariantList((Object[]) elementTypedValue.getValue(), datatypeOfItem);
        json = context.getJsonConverter(elementToSerialize.getInstanceType()).toJson(
                context.getDatatype(elementToSerialize.getInstanceType()), elementToSerialize.getValue(), context);
      } else {
        // The variant converter receives the whole TypedValue, not just its value, so it sees the
        // instance type.
        JsonConverter converter = context.getJsonConverter(TalsatraTypeLong.VARIANT);
        json = converter.toJson(context.getDatatype(TalsatraTypeLong.VARIANT), elementTypedValue, context);
      }

      String transformedKey = toJsonKeyTransformer.getJsonKey(mapKey);

      // The transformed key may be null; such entries are skipped.
      if (transformedKey != null && (context.isNativeOutput() || !JsonObject.isNull(json))) {
        JsonObject.put(mapJson, transformedKey, json);
      }
    }

    return mapJson;
  }

  /**
   * A null list gives an empty LIST_OF_VARIANT with no array; otherwise each item is wrapped with
   * the list's element type, e.g. [5, null] gives a typed 5 and a null slot.
   */
  private TypedValue toVariantList(Object[] list, Datatype d) {
    TypedValue variantList = new TypedValue(TalsatraTypeLong.LIST_OF_VARIANT);
    if (list == null)
      return variantList;

    Long typeof = d.getTypeof();
    TypedValue[] tvs = new TypedValue[list.length];
    for (int i = 0; i < list.length; i++) {
      Object item = list[i];
      tvs[i] = item == null ? null : new TypedValue(typeof, item);
    }
    variantList.setValue(tvs);
    return variantList;
  }

  protected ToJsonKeyTransformer getToJsonKeyTransformer(Datatype dt, JsonContext context) {
    return identityKeyTransformer;
  }

  protected void validateDatatype(Datatype dt, Object value, JsonContext context) {
    Preconditions.checkArgument(value instanceof Map, "Cannot serialize map. Value is not a Map: %s", value);
  }

}
