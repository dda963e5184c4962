package com.torneno.type.json.parsers;

import java.util.Iterator;

/**
 * The JSON object model that {@link JsonParserAdapter} delegates to: parsing, writing, and reading and
 * changing JSON objects and arrays of one library.
 */
public interface JsonParser
{
  Object getEmptyObject();

  Object getEmptyArray();

  /** Parses JSON text (an object, an array or a single value). */
  Object parse(String json);

  Object parseArray(String json);

  String toJson(Object jsonObject, boolean includeNulls, boolean removeNullValuesAndEmptyJsons);

  void remove(Object jsonObject, String name);

  void put(Object jsonObject, String key, Object value);

  void put(Object jsonArray, Object value);

  <T> T get(Object jsonObject, String key);

  <T> T get(Object jsonArray, int index);

  void accumulate(Object jsonObject, String key, Object value);

  boolean has(Object jsonObject, String key);

  Iterator<String> keys(Object jsonObject);

  boolean isObject(Object jsonObject);

  boolean isArray(Object jsonObject);

  boolean isNull(Object value);

  int size(Object jsonObject);

  int length(Object jsonArray);

  Object getBooleanObject(Boolean booleanValue);

  boolean isBooleanObject(Object value);

  boolean isDoubleObject(Object value);
}
