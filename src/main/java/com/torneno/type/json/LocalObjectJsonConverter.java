/*
 * Converts LocalObject values to and from JSON objects that carry the value under "value". toJson0
 * turns the object's type and id into a TypedValue, serializes it with the variant converter and
 * stores it in a new object typed by putT. fromJson0 reverses this, reading the variant back and
 * mapping its instance type to the LocalObject type. The two private switches are inverses with
 * the same 14 pairs, and -1 marks a type that both directions reject with
 * UnsupportedOperationException.
 */
package com.torneno.type.json;

import com.torneno.suiteapi.common.LocalObject;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.TalsatraTypeLong;

/**
 * TV of type LOCAL_OBJECT
 *
 */
final class LocalObjectJsonConverter extends JsonConverter {

  private static final String VALUE_PROPERTY_NAME = "value";

  @Override
  Object fromJson0(final Datatype datatype, final Object jo, boolean isNillable, final JsonContext context) {
    // The stored value is always decoded as a variant, with strict set to true.
    Datatype valueDt = context.getDatatype(TalsatraTypeLong.VARIANT);

    JsonConverter variantSerializer = context.getJsonConverter(TalsatraTypeLong.VARIANT);
    TypedValue tvJsonValue = (TypedValue) variantSerializer.fromJson(valueDt, JsonObject.get(jo, VALUE_PROPERTY_NAME), true, context);
    // A null decoded variant gives a null result rather than an empty LocalObject.
    if (tvJsonValue == null) {
      return null;
    } else {
      LocalObject lo = new LocalObject();

      Long tvJsonType = tvJsonValue.getInstanceType();
      // Example: instance type 15 maps to LocalObject type 1.
      int tvJsonTypeAsObjectTypeMapping = getObjectTypeMappingFromType(tvJsonType.intValue());
      if (tvJsonTypeAsObjectTypeMapping == -1) {
        throw new UnsupportedOperationException(
            "Conversion from JSON to a LocalObject type is not supported for the type " + context.getDatatype(tvJsonType));
      }
      lo.setType(tvJsonTypeAsObjectTypeMapping);

      Object tvJsonValueAsObject = tvJsonValue.getValue();
      // A string value becomes the string id; any other value must be a Number or null and is
      // stored as a long id.
      if (tvJsonValueAsObject instanceof String) {
        lo.setStringId((String)tvJsonValueAsObject);
      } else {
        Number tvJsonValueAsNumber = (Number) tvJsonValueAsObject;
        lo.setId(tvJsonValueAsNumber != null ? tvJsonValueAsNumber.longValue() : null);
      }

      return lo;
    }
  }

  @Override
  Object toJson0(final Datatype datatype, final Object o, final JsonContext context) {
    LocalObject obj = (LocalObject) o;
    int objType = obj.getType();
    int type = getTypeFromObjectTypeMappingType(objType);
    if (type == -1) {
      throw new UnsupportedOperationException("Conversion to JSON is not supported for the LocalObject type " + objType);
    }

    Long tvType = (long)type;
    String idStr = obj.getStringId();
    // The string id takes precedence, so a LocalObject with both ids serializes only the string.
    Object id = (idStr == null) ? obj.getId() : idStr;

    TypedValue tvJsonValue = new TypedValue(tvType, id);
    JsonConverter serializer = context.getJsonConverter(TalsatraTypeLong.VARIANT);
    // The TypedValue is serialized with the datatype of the mapped type id, not the variant
    // datatype.
    Object jsonValue = serializer.toJson(context.getDatatype(tvType), tvJsonValue, context);

    Object tvJsonObj = JsonObject.newJsonObject();
    putT(tvJsonObj, datatype, context);
    JsonObject.put(tvJsonObj, VALUE_PROPERTY_NAME, jsonValue);

    return tvJsonObj;
  }

  // Maps a typed value type id to its object type mapping type, or -1 if unsupported.
  private static int getObjectTypeMappingFromType(final int type) {
    // Each case has its inverse in getTypeFromObjectTypeMappingType; e.g. 15 gives 1, and 1 gives
    // back 15.
    switch (type) {
      case 4:
        return 4097;
      case 5:
        return 4096;
      case 12:
        return 12289;
      case 13:
        return 12288;
      case 34:
        return 4098;
      case 15:
        return 1;
      case 16:
        return 8192;
      case 17:
        return 8193;
      case 18:
        return 8194;
      case 19:
        return 12290;
      case 20:
        return 12291;
      case 21:
        return 20482;
      case 22:
        return 20481;
      case 23:
        return 20480;
      default:
        return -1;
    }
  }

  // Maps an object type mapping type back to its typed value type id, or -1 if unsupported.
  private static int getTypeFromObjectTypeMappingType(final int otmType) {
    // A round trip depends on the two tables staying inverse, so a case added to only one of them
    // converts in one direction only.
    switch (otmType) {
      case 1:
        return 15;
      case 20480:
        return 23;
      case 20482:
        return 21;
      case 20481:
        return 22;
      case 4096:
        return 5;
      case 4097:
        return 4;
      case 4098:
        return 34;
      case 8192:
        return 16;
      case 8193:
        return 17;
      case 8194:
        return 18;
      case 12288:
        return 13;
      case 12289:
        return 12;
      case 12290:
        return 19;
      case 12291:
        return 20;
      default:
        return -1;
    }
  }
}
