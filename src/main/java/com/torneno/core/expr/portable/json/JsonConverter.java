package com.torneno.core.expr.portable.json;

import com.torneno.core.data.Variant;
import com.torneno.core.expr.portable.JsonRuntimeException;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.json.api.JsonArray;
import com.torneno.core.expr.portable.json.api.JsonObject;
import com.torneno.core.type.PortableDatatype;
import com.torneno.type.TalsatraTypeLong;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Converts the values of one datatype between their storage form and JSON (org.json objects and
 * arrays, strings, numbers, booleans). A typed value is written as a JSON object whose "#t" property
 * names its datatype; a value with no object form of its own (a scalar or a list) goes under "#v"
 * beside it. Each subclass handles one datatype in fromJson0 and toJson0; JSON null is null in both
 * directions.
 */
public abstract class JsonConverter {

  /** The type and value properties of a typed JSON object. */
  static final Set<String> RESERVED_PROPERTIES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("#t", "#v")));

  private static final Set<Long> NATIVE_JSON_FOUNDATIONS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
      TalsatraTypeLong.STRING, TalsatraTypeLong.INTEGER, TalsatraTypeLong.DOUBLE, TalsatraTypeLong.BOOLEAN)));

  abstract Object fromJson0(PortableDatatype dt, Object jo, boolean isNillable, JsonContext ctx);

  abstract Object toJson0(PortableDatatype dt, Object value, JsonContext ctx);

  public Object fromJson(PortableDatatype dt, Object jo, boolean isNillable, JsonContext ctx) {
    if (jo == null || JSONObject.NULL.equals(jo)) {
      return null;
    }
    return fromJson0(dt, jo, isNillable, ctx);
  }

  public Object toJson(PortableDatatype dt, Object value, JsonContext ctx) {
    if (value == null) {
      return null;
    }
    return toJson0(dt, value, ctx);
  }

  /**
   * Reads a typed value from JSON text.
   *
   * @throws JsonRuntimeException if the text is not JSON
   */
  public static Value fromJson(String json, JsonContext ctx) {
    final Object jo;
    try {
      jo = new JSONTokener(json).nextValue();
    } catch (JSONException ex) {
      throw JsonRuntimeException.wrap(ex);
    }
    return fromJsonObject(jo, ctx);
  }

  /**
   * Reads a typed value from parsed JSON. Text without a "#t" property is read as the value it looks
   * like (text, number, boolean, list, or the native object mapping).
   */
  public static Value fromJsonObject(Object json, JsonContext ctx) {
    final PortableDatatype variantDt = ctx.getDatatype(TalsatraTypeLong.VARIANT);
    final Object variant = ctx.getJsonConverter(TalsatraTypeLong.VARIANT).fromJson(variantDt, json, true, ctx);
    if (variant == null) {
      return null;
    }
    final Variant value = (Variant) variant;
    return value.getType().valueOf(value.getValue());
  }

  /**
   * Writes a typed value as JSON (a JSON object carrying its type, unless the context writes native
   * output).
   */
  public static Object toJson(Value value, JsonContext ctx) {
    final PortableDatatype variantDt = ctx.getDatatype(TalsatraTypeLong.VARIANT);
    return ctx.getJsonConverter(TalsatraTypeLong.VARIANT).toJson(variantDt, value, ctx);
  }

  static void put(Object jo, String key, Object value) {
    JsonObject.put(jo, key, value);
  }

  static void accumulate(Object jo, String key, Object value) {
    JsonObject.accumulate(jo, key, value);
  }

  /**
   * Writes the name of the datatype into the "#t" property.
   */
  static void putT(Object jo, PortableDatatype dt, JsonContext ctx) {
    JsonObject.put(jo, "#t", ctx.getJsonTypeName(dt));
  }

  /**
   * The datatype named by the "#t" property, or null when there is none.
   */
  static PortableDatatype getT(Object jo, JsonContext ctx) {
    final Object typeName = JsonObject.get(jo, "#t");
    if (!(typeName instanceof String)) {
      return null;
    }
    return ctx.getDatatype((String) typeName);
  }

  /**
   * The datatype a JSON value without type information is read as: text, integer, decimal,
   * boolean, list of variants, the native object mapping for an object, and null.
   */
  static Long inferType(Object jo, JsonContext ctx) {
    if (jo == null || JSONObject.NULL.equals(jo)) {
      return TalsatraTypeLong.NULL;
    } else if (jo instanceof String) {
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
      final PortableDatatype t = getT(jo, ctx);
      return t != null ? t.getId() : ctx.getTypeMappingForNativeJsonObject().getId();
    }
    throw new IllegalArgumentException("Not a JSON value: " + jo + " [" + jo.getClass().getName() + "]");
  }

  /**
   * Whether values of the datatype are plain JSON text, numbers or booleans.
   */
  static boolean isNativeJsonType(PortableDatatype dt, JsonContext ctx) {
    return NATIVE_JSON_FOUNDATIONS.contains(dt.getFoundation());
  }
}
