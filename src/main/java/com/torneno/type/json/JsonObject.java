/*
 * A static facade over JsonParserAdapter, so callers can handle parser-specific JSON objects as
 * plain Object values. Almost every accessor first checks that its argument is a JSON object and
 * throws IllegalArgumentException if it is not. The opt* accessors give null, or an empty-string
 * default, when the value is JSON null or of the wrong kind, while getJsonObject and getJsonArray
 * validate a value that is present.
 */
package com.torneno.type.json;

import com.torneno.type.json.parsers.JsonParserAdapter;

import java.util.Iterator;

public final class JsonObject {

  private JsonObject() {}

  public static Object newJsonObject() {
    return JsonParserAdapter.newJsonObject();
  }

  public static Object newJsonObject(String json) {
    return JsonParserAdapter.newJsonObject(json);
  }

  public static void put(Object jo, String key, Object value) {
    checkJsonObject(jo);
    JsonParserAdapter.put(jo, key, value);
  }

  public static void remove(Object jo, String key) {
    checkJsonObject(jo);
    JsonParserAdapter.remove(jo, key);
  }

  public static void accumulate(Object jo, String key, Object value) {
    checkJsonObject(jo);
    JsonParserAdapter.accumulate(jo, key, value);
  }

  @SuppressWarnings("unchecked")
  public static <T> T get(Object jo, String key) {
    checkJsonObject(jo);
    return (T) JsonParserAdapter.get(jo, key);
  }

  /**
   * Handles the edge case where an integer is represented as a string in a JSON object.
   * @param jo
   * @param key
   * @return
   */
  public static Integer getInt(Object jo, String key) {
    checkJsonObject(jo);
    Object posAsObject = get(jo, key);
    // Example: 7 and "7" both give 7, and 7.9 truncates to 7; a missing value becomes "null", and
    // any non-numeric string makes Integer.valueOf throw NumberFormatException.
    return (posAsObject instanceof Number) ?  ((Number) posAsObject).intValue() : Integer.valueOf(String.valueOf(posAsObject));
  }

  /**
   * Handles the edge case where a boolean value is represented as a string in a JSON object.
   *
   * @param jo
   * @param key
   * @return
   */
  public static Boolean getBoolean(Object jo, String key) {
    checkJsonObject(jo);
    Object bValue = get(jo, key);
    // A string equal to "true" in any case gives true; any other string, and a missing value read
    // as "null", gives false.
    return (bValue instanceof Boolean) ? (Boolean) bValue : Boolean.valueOf(String.valueOf(bValue));
  }

  private static String optString(Object jo, String key, String defaultValue) {
    String string = get(jo, key);
    // The default applies when the adapter reports JSON null; a value that is present must be a
    // string.
    return !isNull(string) ? string : defaultValue;
  }

  public static String optString(Object jo, String key) {
    return optString(jo, key, "");
  }

  public static Object optJsonObject(Object jo, String key) {
    Object result = get(jo, key);
    // A value of the wrong kind gives null here rather than an exception.
    result =  isNull(result) || !isObject(result) ? null : result;
    return result;
  }

  public static Object getJsonObject(Object jo, String key) {
    Object result = get(jo, key);
    // A null value is returned as it is, but a present value that is not an object throws
    // IllegalArgumentException.
    if(!isNull(result)) {
        checkJsonObject(result);
    }
    return result;
  }

  public static Object optJsonArray(Object jo, String key) {
    Object result = get(jo, key);
    result =   isNull(result) || !JsonArray.isArray(result) ? null : result;
    return result;
  }

  public static Object getJsonArray(Object jo, String key) {
    Object result = get(jo, key);
    if (!isNull(result)) {
      JsonArray.checkJsonArray(result);
    }
    return result;
  }


  public static boolean has(Object jo, String key) {
    checkJsonObject(jo);
    return JsonParserAdapter.has(jo, key);
  }

  public static Iterator<String> keys(Object jo) {
    checkJsonObject(jo);
    return JsonParserAdapter.keys(jo);
  }

  public static int length(Object jo) {
    checkJsonObject(jo);
    return JsonParserAdapter.objectSize(jo);
  }

  public static boolean isNull(Object jo, String key) {
    checkJsonObject(jo);
    return isNull(get(jo, key));
  }

  public static boolean isNull(Object jo) {
    return JsonParserAdapter.isNull(jo);
  }

  public static boolean isObject(Object jo) {
    return JsonParserAdapter.isObject(jo);
  }

  public static Object getBooleanObject(Boolean b) {
    return JsonParserAdapter.getBooleanObject(b);
  }

  /**
   * Treats native java Booleans as boolean objects too.
   *
   * @param jo
   * @return
   */
  public static boolean isBooleanObject(Object jo) {
    return jo instanceof Boolean || JsonParserAdapter.isBooleanObject(jo);
  }

  public static boolean isDoubleObject(Object jo) {
    // Also accepts the three special string spellings, since JSON numbers cannot represent NaN or
    // infinities.
    return jo instanceof Double
        || (jo instanceof String && (jo.equals("NaN") || jo.equals("Infinity") || jo.equals("-Infinity")))
        || JsonParserAdapter.isDoubleObject(jo);
  }

  public static String toString(Object jo) {
    return toString(jo, false);
  }

  public static String toString(Object jo, boolean serializeNulls) {
    return toString(jo, serializeNulls, false);
  }

  public static String toString(Object jo, boolean serializeNulls, boolean removeNullOrEmptyFields) {
    checkJsonObject(jo);
    // Any serialization exception is rethrown wrapped in an unchecked RuntimeException.
    try {
      return JsonParserAdapter.toJson(jo, serializeNulls, removeNullOrEmptyFields);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  private static void checkJsonObject(Object jo) {
    if(!JsonParserAdapter.isObject(jo)) {
      throw new IllegalArgumentException("Not a JSON object: " + jo );
    }
  }

}
