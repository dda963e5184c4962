/*
 * Static helpers that create and inspect JSON arrays through JsonParserAdapter; put, get and
 * length first run checkJsonArray, so any value that is not an array fails with an
 * IllegalArgumentException before the adapter sees it.
 */
package com.torneno.type.json;

import com.torneno.type.json.parsers.JsonParserAdapter;

/**
 * Static access to JSON arrays of the configured parser, alongside {@link JsonObject}.
 */
public final class JsonArray {

  private JsonArray() {}

  public static Object newInstance() {
    return JsonParserAdapter.newJsonArray();
  }

  public static void put(Object ja, Object value) {
    checkJsonArray(ja);
    JsonParserAdapter.put(ja, value);
  }

  public static <T> T get(Object ja, int index) {
    checkJsonArray(ja);
    return JsonParserAdapter.get(ja, index);
  }

  public static int length(Object ja) {
    checkJsonArray(ja);
    return JsonParserAdapter.arrayLength(ja);
  }

  public static boolean isArray(Object o) {
    return JsonParserAdapter.isArray(o);
  }

  /**
   * Package-private so other classes here can run the same check; the message carries the rejected
   * value's text.
   */
  static void checkJsonArray(Object ja) {
    if (!JsonParserAdapter.isArray(ja)) {
      throw new IllegalArgumentException("Not a JSON array: " + ja);
    }
  }
}
