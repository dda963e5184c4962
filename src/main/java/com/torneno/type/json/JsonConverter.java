package com.torneno.type.json;

import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.TalsatraTypeLong;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Converts the values of one datatype between their Java form and JSON (the parser's objects and
 * arrays, strings, numbers, booleans). A typed value is written as a JSON object whose "#t" property
 * names its datatype; a value with no object form of its own (a scalar or a list) goes under "#v"
 * beside it. Each subclass handles one datatype in fromJson0 and toJson0; JSON null is null in both
 * directions.
 */
public abstract class JsonConverter {

  /**
   * The property of a typed JSON document that brings along the definitions of the types it uses
   * (its embedded schema, a list of DataType values): the types the reader's provider lacks.
   */
  static final String SCHEMA_PROPERTY = "#s";

  /** The type, value and schema properties of a typed JSON object. */
  static final Set<String> RESERVED_PROPERTIES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("#t", "#v", SCHEMA_PROPERTY)));

  private static final Set<Long> NATIVE_JSON_FOUNDATIONS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
      TalsatraTypeLong.STRING, TalsatraTypeLong.INTEGER, TalsatraTypeLong.DOUBLE, TalsatraTypeLong.BOOLEAN)));

  abstract Object fromJson0(Datatype dt, Object jo, boolean isNillable, JsonContext context);

  abstract Object toJson0(Datatype dt, Object value, JsonContext context);

  public Object fromJson(Datatype dt, Object jo, boolean isNillable, JsonContext context) {
    if (JsonObject.isNull(jo)) {
      return null;
    }
    context.addDeserializedDatatypeId(dt.getId());
    return fromJson0(dt, jo, isNillable, context);
  }

  public Object toJson(Datatype dt, Object value, JsonContext context) {
    if (value == null) {
      return null;
    }
    context.addReferencedDatatypeId(dt.getId());
    return toJson0(dt, value, context);
  }

  /**
   * Reads a typed value from JSON text.
   *
   * @throws IllegalArgumentException if the text is not JSON
   */
  public static TypedValue fromJson(String json, JsonContext context) {
    return fromJsonObject(JsonObject.newJsonObject(json), context);
  }

  /**
   * Reads a typed value from parsed JSON. JSON without a "#t" property is read as the value it looks
   * like (text, number, boolean, list, or the native object mapping). The types of an embedded
   * schema are read first; the context hands each one to its provider (the session's types).
   */
  public static TypedValue fromJsonObject(Object json, JsonContext context) {
    if (JsonObject.isObject(json) && JsonObject.has(json, SCHEMA_PROPERTY)) {
      context.useSchema(JsonObject.get(json, SCHEMA_PROPERTY));
    }
    final Datatype variantDt = context.getDatatype(TalsatraTypeLong.VARIANT);
    final TypedValue tv = (TypedValue) context.getJsonConverter(TalsatraTypeLong.VARIANT).fromJson(variantDt, json, true, context);
    context.onDeserializationComplete();
    return tv;
  }

  /**
   * Writes a typed value as JSON (an object carrying its type, unless the context writes native
   * output).
   */
  public static Object toJsonObject(TypedValue value, JsonContext context) {
    final Datatype variantDt = context.getDatatype(TalsatraTypeLong.VARIANT);
    return context.getJsonConverter(TalsatraTypeLong.VARIANT).toJson(variantDt, value, context);
  }

  static void put(Object jo, String key, Object value) {
    JsonObject.put(jo, key, value);
  }

  /**
   * Writes the name of the datatype into the "#t" property.
   */
  static void putT(Object jo, Datatype dt, JsonContext context) {
    JsonObject.put(jo, "#t", context.getJsonTypeName(dt));
  }

  /**
   * Whether values of the datatype are plain JSON text, numbers or booleans.
   */
  static boolean isNativeJsonType(Datatype dt, JsonContext context) {
    return NATIVE_JSON_FOUNDATIONS.contains(dt.getFoundation());
  }
}
