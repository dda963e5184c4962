package com.torneno.type.json;

import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.util.Datatypes;

/**
 * Union values (a TypedValue of one member type): a JSON object with one property, named by the
 * union's key for that member type. The object of an XSD choice group is spread into its record's
 * object.
 */
final class UnionJsonConverter extends JsonConverter {

  /**
   * The datatype itself when it is an XSD choice group, else null.
   */
  static Datatype getIfXsdChoiceGroup(Datatype datatype, JsonContext context) {
    return datatype != null && Datatypes.isXsdChoiceGroup(datatype) ? datatype : null;
  }

  @Override
  Object fromJson0(Datatype dt, Object jo, boolean isNillable, JsonContext context) {
    final String[] keys = Datatypes.getUnionKeys(dt);
    final Long[] types = Datatypes.getUnionTypes(dt);
    for (int i = 0; i < keys.length; i++) {
      if (JsonObject.has(jo, keys[i]) && !JsonObject.isNull(jo, keys[i])) {
        final Datatype memberDt = context.getDatatype(types[i]);
        final Object value = context.getJsonConverter(types[i]).fromJson(memberDt, JsonObject.get(jo, keys[i]), isNillable, context);
        return new TypedValue(types[i], value);
      }
    }
    return null;
  }

  @Override
  Object toJson0(Datatype dt, Object value, JsonContext context) {
    final TypedValue tv = (TypedValue) value;
    final String[] keys = Datatypes.getUnionKeys(dt);
    final Long[] types = Datatypes.getUnionTypes(dt);
    for (int i = 0; i < types.length; i++) {
      if (types[i].equals(tv.getInstanceType())) {
        final Object json = JsonObject.newJsonObject();
        put(json, keys[i], context.getJsonConverter(types[i]).toJson(context.getDatatype(types[i]), tv.getValue(), context));
        return json;
      }
    }
    throw new IllegalArgumentException("Type " + tv.getInstanceType() + " is not a member of union " + dt.getQualifiedName());
  }
}
