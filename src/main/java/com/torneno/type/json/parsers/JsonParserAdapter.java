/*
 * Static helpers for building, reading and serialising JSON objects and arrays, each passing its
 * arguments straight to the JsonParser held in parser. JSON values are typed as Object, so their
 * concrete form is whatever that parser produces and accepts.
 */
package com.torneno.type.json.parsers;

import java.util.Iterator;

/**
 * Adapter for JSON objects.
 *
 */
public final class JsonParserAdapter
{
  /**
   * Set from JsonParserProvider when the class initialises; being public and not final, replacing
   * it changes the backend for every later call of these methods.
   */
  public static JsonParser parser = JsonParserProvider.getJsonParser();

  private JsonParserAdapter(){}

  public static Object newJsonObject()
  {
    return parser.getEmptyObject();
  }

  /**
   * Same as fromJson.
   */
  public static Object newJsonObject(final String representation)
  {
    return fromJson(representation);
  }

  /**
   * Passes false as the third flag, matching the three-argument form with
   * removeNullValuesAndEmptyJsons false.
   */
  public static String toJson(final Object jsonObject, final boolean includeNulls)
  {
    return parser.toJson(jsonObject, includeNulls, false);
  }

  public static String toJson(final Object jsonObject, final boolean includeNulls, final boolean removeNullValuesAndEmptyJsons)
  {
    return parser.toJson(jsonObject, includeNulls, removeNullValuesAndEmptyJsons);
  }

  public static Object fromJson(final String json)
  {
    return parser.parse(json);
  }

  public static void remove(final Object jsonObject, final String name)
  {
    parser.remove(jsonObject, name);
  }

  public static void put(final Object jsonObject, final String key, final Object value)
  {
    parser.put(jsonObject, key, value);
  }

  /**
   * Reads an object by key; the overload taking an int reads an array by index instead. The
   * caller's target type fixes T.
   */
  public static <T> T get(final Object jsonObject, final String key)
  {
    return parser.get(jsonObject, key);
  }

  public static void accumulate(final Object jsonObject, final String key, final Object value)
  {
    parser.accumulate(jsonObject, key, value);
  }

  public static boolean has(final Object jsonObject, final String key)
  {
    return parser.has(jsonObject, key);
  }

  public static Iterator<String> keys(final Object jsonObject)
  {
    return parser.keys(jsonObject);
  }

  public static boolean isObject(final Object jsonObject)
  {
    return parser.isObject(jsonObject);
  }

  public static boolean isNull(final Object value)
  {
    return parser.isNull(value);
  }

  public static int objectSize(final Object jsonObject)
  {
    return parser.size(jsonObject);
  }

  public static Object newJsonArray()
  {
    return parser.getEmptyArray();
  }

  public static Object fromJsonArray(final String json)
  {
    return parser.parseArray(json);
  }

  public static <T> T get(final Object jsonArray, final int index)
  {
    return parser.get(jsonArray, index);
  }

  public static int arrayLength(final Object jsonArray)
  {
    return parser.length(jsonArray);
  }

  /**
   * Two-argument form for arrays, unlike put(Object, String, Object), which sets a key on an
   * object.
   */
  public static void put(final Object jsonArray, final Object value)
  {
    parser.put(jsonArray, value);
  }

  public static boolean isArray(final Object jsonObject)
  {
    return parser.isArray(jsonObject);
  }

  public static Object getBooleanObject(final Boolean booleanValue)
  {
    return parser.getBooleanObject(booleanValue);
  }

  public static boolean isBooleanObject(final Object value)
  {
    return parser.isBooleanObject(value);
  }

  public static boolean isDoubleObject(final Object value) { return parser.isDoubleObject(value); }
}
