/*
 * Static helpers over org.json that let callers pass JSON objects around as plain Object, keeping
 * the org.json types inside this class. Each keyed accessor and writer first goes through
 * checkJsonObject, so a null or non-JSONObject argument fails with IllegalArgumentException.
 * Writes funnel through putValue or putArrayValue, which accept only null, Integer, Long, Double,
 * String, Boolean, JSONObject and JSONArray. put, accumulate and get rethrow JSONException as
 * RuntimeException, while the other readers declare it.
 */
package com.torneno.core.expr.portable.json.api;

import com.google.common.base.Preconditions;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonObject  {

  private JsonObject() {

  }

  public static Object newJsonObject() {
    return new JSONObject();
  }

  /**
   * Malformed text does not throw: the JSONException yields a new empty object, so callers cannot
   * tell bad input apart from an empty object.
   */
  public static Object newJsonObject(String json) {
    try {
      return new JSONObject(json);
    } catch (JSONException ex) {
      return new JSONObject();
    }
  }

  /**
   * Shared precondition; Guava's checkArgument throws IllegalArgumentException when the argument
   * is null or any other type.
   */
  private static JSONObject checkJsonObject(Object jo) {
    Preconditions.checkArgument(jo instanceof JSONObject);
    return (JSONObject) jo;
  }

  public static void put(Object o, String key, Object val) {
    JSONObject json = checkJsonObject(o);
    try {
      putValue(json, key, val);
    } catch (JSONException ex) {
      throw new RuntimeException(ex);
    }
  }

  /**
   * org.json's put with a null value removes the key, which is how removal is done here.
   */
  public static void remove(Object o, String key) throws JSONException {
    JSONObject json = checkJsonObject(o);
    json.put(key, (Object) null);
  }

  /**
   * Each accepted type is passed to its typed put overload; a null value removes the key, and any
   * other type, such as a BigDecimal or a Map, is rejected rather than stored.
   */
  private static void putValue(JSONObject json, String key, Object val) throws JSONException {
    if (val == null) {
      json.put(key, (Object) null);
    } else if (val instanceof Integer) {
      json.put(key, ((Integer) val).intValue());
    } else if (val instanceof Long) {
      json.put(key, ((Long) val).longValue());
    } else if (val instanceof Double) {
      json.put(key, ((Double) val).doubleValue());
    } else if (val instanceof String) {
      json.put(key, (String) val);
    } else if (val instanceof Boolean) {
      json.put(key, ((Boolean) val).booleanValue());
    } else if (val instanceof JSONObject || val instanceof JSONArray) {
      json.put(key, val);
    } else {
      throw new IllegalArgumentException("Not a known JSON value type: " + val);
    }
  }
  /**
   * Applies the same type rules as putValue, but writes to an array slot by index.
   */
  protected static void putArrayValue(JSONArray json, int index, Object val) throws JSONException {
    if (val == null) {
      json.put(index, (Object) null);
    } else if (val instanceof Integer) {
      json.put(index, ((Integer) val).intValue());
    } else if (val instanceof Long) {
      json.put(index, ((Long) val).longValue());
    } else if (val instanceof Double) {
      json.put(index, ((Double) val).doubleValue());
    } else if (val instanceof String) {
      json.put(index, (String) val);
    } else if (val instanceof Boolean) {
      json.put(index, ((Boolean) val).booleanValue());
    } else if (val instanceof JSONObject || val instanceof JSONArray) {
      json.put(index, val);
    } else {
      throw new IllegalArgumentException("Not a known JSON value type: " + val);
    }
  }

  /**
   * Repeated keys grow into an array: accumulating 1, then 2, then 3 under one key stores 1, then
   * [1,2], then [1,2,3].
   */
  public static void accumulate(Object o, String key, Object val) {
    JSONObject json = checkJsonObject(o);
    Object existing = json.opt(key);

    try {
      if (existing == null) {
        putValue(json, key, val);
      } else if (existing instanceof JSONArray) {
        JSONArray jsonArray = (JSONArray) existing;
        jsonArray.put(val);
      } else {
        // The existing scalar goes to slot 0 and the new value to slot 1, and the array then
        // replaces the old entry.
        JSONArray jsonArray = new JSONArray();
        putArrayValue(jsonArray, 0, existing);
        putArrayValue(jsonArray, 1, val);
        putValue(json, key, jsonArray);
      }
    } catch (JSONException ex) {
      throw new RuntimeException(ex);
    }

  }

  /**
   * A missing key gives null instead of an exception; the cast is unchecked, so a mismatched T
   * shows up as a ClassCastException where the caller assigns the result.
   */
  @SuppressWarnings("unchecked")
  public static <T> T get(Object o, String key) {
    JSONObject json = checkJsonObject(o);
    if (!json.has(key)) {
      return null;
    }
    try {
      return (T) json.get(key);
    } catch (JSONException ex) {
      throw new RuntimeException(ex);
    }
  }

  /**
   * Unlike get, a missing key throws JSONException here.
   */
  public static Integer getInt(Object o, String key) throws JSONException {
    JSONObject json = checkJsonObject(o);
    return json.getInt(key);
  }

  public static Boolean getBoolean(Object o, String key) throws JSONException {
    JSONObject json = checkJsonObject(o);
    return json.getBoolean(key);
  }

  private static String optString(Object o, String key, String defaultValue) {
    JSONObject json = checkJsonObject(o);
    return json.optString(key, defaultValue);
  }

  /**
   * A missing key yields the empty string, never null.
   */
  public static String optString(Object o, String key) {
    return optString(o, key, "");
  }

  /**
   * Returns null only when the key is absent; a present value that is not an object still throws
   * JSONException from getJsonObject.
   */
  public static Object optJsonObject(Object o, String key) throws JSONException  {
    JSONObject json = checkJsonObject(o);
    return json.has(key) ? getJsonObject(o, key) : null;
  }

  public static Object getJsonObject(Object o, String key) throws JSONException {
    JSONObject json = checkJsonObject(o);
    return json.getJSONObject(key);
  }

  /**
   * Returns null only when the key is absent; a present value that is not an array still throws
   * JSONException.
   */
  public static Object optJsonArray(Object o, String key) throws JSONException {
    JSONObject json = checkJsonObject(o);
    return json.has(key) ? getJsonArray(o, key) : null;
  }

  public static Object getJsonArray(Object o, String key) throws JSONException {
    JSONObject json = checkJsonObject(o);
    return json.getJSONArray(key);
  }

  public static boolean has(Object o, String key) {
    JSONObject json = checkJsonObject(o);
    return json.has(key);
  }

  public static Iterator<String> keys(Object o) {
    JSONObject json = checkJsonObject(o);
    return json.keys();
  }

  public static int length(Object o) {
    JSONObject json = checkJsonObject(o);
    return json.length();
  }

  public static boolean isNull(Object o, String key) {
    JSONObject json = checkJsonObject(o);
    return json.isNull(key);
  }

  public static boolean isNull(Object o) {
    // Anything outside these types counts as null, including null itself and JSONObject.NULL.
    return !(o instanceof JSONObject ||
        o instanceof JSONArray ||
        o instanceof Double ||
        o instanceof String ||
        o instanceof Integer ||
        o instanceof Long ||
        o instanceof Boolean ||
        o instanceof BigDecimal ||
        o instanceof BigInteger
        );
  }

  public static boolean isObject(Object o) {
    return o != null && o instanceof JSONObject;
  }

  public static boolean isBooleanObject(Object o) {
    return o instanceof Boolean;
  }

  /**
   * Double and BigDecimal both count as doubles; Integer, Long and BigInteger do not.
   */
  public static boolean isDoubleObject(Object o) {
    return o instanceof Double || o instanceof BigDecimal;
  }

  /**
   * Objects are serialized and strings returned as is; numbers, booleans, arrays and null all give
   * null.
   */
  public static String toString(Object o) {
    if (o instanceof JSONObject) {
      return ((JSONObject)o).toString();
    } else {
      return o instanceof String ? (String) o : null;
    }
  }

  public static String toString(Object o, boolean nullIncluded) {
    return toString(o);
  }

  public static Object getBooleanObject(Boolean o) {
    return o;
  }
}
