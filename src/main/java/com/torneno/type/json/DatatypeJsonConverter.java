/*
 * Converts datatype definitions between Datatype objects and JSON objects. fromJson0 reads each
 * field, turning numbers into longs through toLong, and toJson0 writes them back. Instance
 * properties carry only a name and a type id, while type properties pass through the context's
 * variant converter, so their values keep their own types. toJson0 also writes "uuid", which
 * fromJson0 does not read; it rebuilds the qualified name from "name" and "namespace".
 */
package com.torneno.type.json;

import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.NamedTypedValue;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.TalsatraTypeLong;

import javax.xml.namespace.QName;

/**
 * Datatype definitions, as embedded schemas carry them: "id", "uuid" (the qualified name as
 * "{namespace}name"), "name", "namespace", "base", "foundation", "typeof", "list", "flags",
 * "instanceProperties" ({"name", "type"} each) and "typeProperties" ({"name", "value"} each, the
 * value typed as a variant).
 */
final class DatatypeJsonConverter extends JsonConverter {

  @Override
  Object fromJson0(Datatype dt, Object jo, boolean isNillable, JsonContext context) {
    Datatype datatype = new Datatype();
    // toLong passes null through, so an absent id stays null rather than 0.
    datatype.setId(toLong(JsonObject.get(jo, "id")));
    String name = JsonObject.get(jo, "name");
    String namespace = JsonObject.get(jo, "namespace");
    // An absent name or namespace becomes empty text in the qualified name, since QName refuses a
    // null local part. setName below keeps the raw value, so name may be null while the local part
    // is not.
    datatype.setQualifiedName(new QName(namespace == null ? "" : namespace, name == null ? "" : name));
    datatype.setName(name);
    datatype.setDescription(JsonObject.get(jo, "description"));
    datatype.setBase(toLong(JsonObject.get(jo, "base")));
    datatype.setFoundation(toLong(JsonObject.get(jo, "foundation")));
    datatype.setTypeof(toLong(JsonObject.get(jo, "typeof")));
    datatype.setList(toLong(JsonObject.get(jo, "list")));
    // Missing flags default to 0, and intValue drops any bits above 32.
    Long flags = toLong(JsonObject.get(jo, "flags"));
    datatype.setFlags(flags == null ? 0 : flags.intValue());

    // An absent array leaves instance properties unset rather than empty; toJson0 tests for null
    // the same way, so a round trip keeps that absence.
    Object instanceProperties = JsonObject.get(jo, "instanceProperties");
    if (instanceProperties != null) {
      NamedTypedValue[] properties = new NamedTypedValue[JsonArray.length(instanceProperties)];
      for (int i = 0; i < properties.length; i++) {
        Object property = JsonArray.get(instanceProperties, i);
        // Each entry is {"name", "type"}, with type a datatype id. A non-text name fails the
        // String cast.
        properties[i] = new NamedTypedValue((String) JsonObject.get(property, "name"), toLong(JsonObject.get(property, "type")));
      }
      datatype.setInstanceProperties(properties);
    }
    Object typeProperties = JsonObject.get(jo, "typeProperties");
    if (typeProperties != null) {
      // The variant datatype and converter are looked up once, before the loop.
      Datatype variantDt = context.getDatatype(TalsatraTypeLong.VARIANT);
      JsonConverter variantConverter = context.getJsonConverter(TalsatraTypeLong.VARIANT);
      NamedTypedValue[] properties = new NamedTypedValue[JsonArray.length(typeProperties)];
      for (int i = 0; i < properties.length; i++) {
        Object property = JsonArray.get(typeProperties, i);
        // Read as nillable, so a JSON null may come back as null, which the next line stores as a
        // property of type NULL.
        TypedValue value = (TypedValue) variantConverter.fromJson(variantDt, JsonObject.get(property, "value"), true, context);
        properties[i] = value == null ? new NamedTypedValue((String) JsonObject.get(property, "name"), TalsatraTypeLong.NULL)
            : new NamedTypedValue(value, (String) JsonObject.get(property, "name"));
      }
      datatype.setTypeProperties(properties);
    }
    return datatype;
  }

  @Override
  Object toJson0(Datatype dt, Object value, JsonContext context) {
    Datatype datatype = (Datatype) value;
    Object jo = JsonObject.newJsonObject();
    put(jo, "id", datatype.getId());
    // QName's text form is "{namespace}local", or just the local part when the namespace is empty.
    put(jo, "uuid", String.valueOf(datatype.getQualifiedName()));
    // Name and namespace come from the qualified name rather than getName, so fromJson0 rebuilds
    // the same QName.
    put(jo, "name", datatype.getQualifiedName().getLocalPart());
    put(jo, "namespace", datatype.getQualifiedName().getNamespaceURI());
    put(jo, "description", datatype.getDescription());
    put(jo, "base", datatype.getBase());
    put(jo, "foundation", datatype.getFoundation());
    put(jo, "typeof", datatype.getTypeof());
    put(jo, "list", datatype.getList());
    put(jo, "flags", datatype.getFlags());
    if (datatype.getInstanceProperties() != null) {
      Object properties = JsonArray.newInstance();
      for (NamedTypedValue property : datatype.getInstanceProperties()) {
        Object p = JsonObject.newJsonObject();
        put(p, "name", property.getName());
        // Writes the property's type id, which fromJson0 reads back as "type".
        put(p, "type", property.getInstanceType());
        JsonArray.put(properties, p);
      }
      put(jo, "instanceProperties", properties);
    }
    if (datatype.getTypeProperties() != null) {
      Datatype variantDt = context.getDatatype(TalsatraTypeLong.VARIANT);
      JsonConverter variantConverter = context.getJsonConverter(TalsatraTypeLong.VARIANT);
      Object properties = JsonArray.newInstance();
      for (NamedTypedValue property : datatype.getTypeProperties()) {
        Object p = JsonObject.newJsonObject();
        put(p, "name", property.getName());
        // Wraps each property in a TypedValue so the variant converter writes it with its type,
        // matching how fromJson0 reads it back.
        put(p, "value", variantConverter.toJson(variantDt, new TypedValue(property), context));
        JsonArray.put(properties, p);
      }
      put(jo, "typeProperties", properties);
    }
    return jo;
  }

  /**
   * Accepts any JSON number: 3 or 3.7 both give 3L because longValue truncates. A non-number fails
   * the Number cast.
   */
  private static Long toLong(Object json) {
    return json == null ? null : ((Number) json).longValue();
  }
}
