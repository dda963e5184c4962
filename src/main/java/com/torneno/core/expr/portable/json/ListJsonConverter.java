/*
 * Converts list values between storage arrays and JSON arrays, keeping item order. Both directions
 * take the item datatype from the list type's typeof and hand each item to that type's converter.
 */
package com.torneno.core.expr.portable.json;

import com.torneno.core.expr.portable.json.api.JsonArray;
import com.torneno.core.type.PortableDatatype;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists: JSON arrays whose items are converted with the converter of the list's item type.
 */
class ListJsonConverter extends JsonConverter {

  @Override
  final Object fromJson0(final PortableDatatype type, final Object values, final boolean isNillable, final JsonContext ctx) {
    // The typeof of a list type is its item type id, and that one id picks the datatype, the
    // converter and the array type that is built.
    Long itemTypeId = type.getTypeof();
    PortableDatatype itemDt = ctx.getDatatype(itemTypeId);
    JsonConverter converter = ctx.getJsonConverter(itemTypeId);

    List<Object> result = new ArrayList<>();
    int size = JsonArray.length(values);
    for (int i = 0; i < size; ++i) {
      result.add(converter.fromJson(itemDt, JsonArray.get(values, i), isNillable, ctx));
    }
    // ctx.newArray gives an array of exactly the result size, so toArray fills it and the result
    // has the item type's array class.
    return result.toArray(ctx.newArray(itemTypeId, result.size()));
  }

  @Override
  final Object toJson0(final PortableDatatype type, final Object value, final JsonContext ctx) {
    // Only arrays pass this check, and the cast below also needs an Object[], so a primitive array
    // fails there.
    Preconditions.checkArgument(value.getClass().isArray());
    Object result = JsonArray.newInstance();

    Long itemTypeId = type.getTypeof();
    PortableDatatype itemDt = ctx.getDatatype(itemTypeId);
    JsonConverter converter = ctx.getJsonConverter(itemTypeId);
    for (Object item : (Object[]) value) {
      // A null item comes back null from toJson, and JsonArray.put stores it as JSON null, so item
      // positions are kept.
      JsonArray.put(result, converter.toJson(itemDt, item, ctx));
    }
    return result;
  }
}
