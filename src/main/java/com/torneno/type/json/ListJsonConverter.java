/*
 * Converts between JSON arrays and typed Java arrays for list datatypes, passing each element to
 * the converter registered for the list's item type id. Subclasses can process each element
 * through preProcessJsObject and postProcessJsObject, which pass values through unchanged here.
 */
package com.torneno.type.json;

import com.torneno.suiteapi.type.Datatype;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

class ListJsonConverter extends JsonConverter {

  @Override
  final Object fromJson0(final Datatype type, final Object values, final boolean strict, final JsonContext context) {
    Long itemTypeId = type.getTypeof();
    Datatype itemDt = context.getDatatype(itemTypeId);
    JsonConverter converter = context.getJsonConverter(itemTypeId);

    List<Object> result = new ArrayList<>();
    int size = JsonArray.length(values);
    for (int i = 0; i < size; ++i) {
      final Object valuePreProcessed = preProcessJsObject(JsonArray.get(values, i), context);
      // Each element is converted with the same strict flag and the item datatype.
      result.add(converter.fromJson(itemDt, valuePreProcessed, strict, context));
    }

    // context.newArray supplies a typed array of exactly the result size, so toArray fills it and
    // returns an array of the item type.
    return result.toArray(context.newArray(itemTypeId, result.size()));
  }

  @Override
  final Object toJson0(final Datatype type, final Object value, final JsonContext context) {
    // value must be a non-null array, which the loop below casts to Object[].
    Preconditions.checkArgument(value.getClass().isArray());
    Object result = JsonArray.newInstance();

    Long itemTypeId = type.getTypeof();
    Datatype itemDt = context.getDatatype(itemTypeId);
    JsonConverter converter = context.getJsonConverter(itemTypeId);

    for (Object item : (Object[]) value) {
      Object itemJsObj = converter.toJson(itemDt, item, context);
      final Object jsObject = postProcessJsObject(itemJsObj, item, context);
      JsonArray.put(result, jsObject);
    }

    return result;
  }

  Object postProcessJsObject(Object itemJsObj, Object item, JsonContext dc) {
    return itemJsObj;
  }

  Object preProcessJsObject(Object item, JsonContext dc) {
    return item;
  }

}
