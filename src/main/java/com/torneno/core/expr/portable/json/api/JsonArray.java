/*
 * Wraps org.json's JSONArray behind static methods typed as Object. Each method checks that its
 * argument is a JSONArray and maps between Java null and JSONObject.NULL.
 */
package com.torneno.core.expr.portable.json.api;

import com.google.common.base.Preconditions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static access to org.json arrays, alongside {@link JsonObject}. JSON null elements read as null.
 */
public final class JsonArray {

  private JsonArray() {

  }

  public static Object newInstance() {
    return new JSONArray();
  }

  private static JSONArray checkJsonArray(Object ja) {
    Preconditions.checkArgument(ja instanceof JSONArray);
    return (JSONArray) ja;
  }

  public static void put(Object ja, Object value) {
    // A null element is stored as JSONObject.NULL, and get turns it back into null.
    checkJsonArray(ja).put(value == null ? JSONObject.NULL : value);
  }

  @SuppressWarnings("unchecked")
  public static <T> T get(Object ja, int index) {
    final JSONArray array = checkJsonArray(ja);
    try {
      final Object value = array.get(index);
      // The cast is unchecked, so a wrong T fails only where the caller uses the result.
      return JSONObject.NULL.equals(value) ? null : (T) value;
    } catch (JSONException ex) {
      // JSONArray.get throws JSONException for an index out of range, and it is rethrown
      // unchecked.
      throw new RuntimeException(ex);
    }
  }

  public static int length(Object ja) {
    return checkJsonArray(ja).length();
  }

  public static boolean isArray(Object o) {
    return o instanceof JSONArray;
  }
}
