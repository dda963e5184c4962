/*
 * Supplies the JsonParser that works on Java maps and lists with Jackson, sharing one ObjectMapper
 * for all parsing and writing. getJsonParser hands out MapJsonParser, whose methods cast their
 * argument to Map or List and act on it directly. Writing goes through write, which JsonMap and
 * JsonList also use for their toString. toJson either writes the value as given or first builds a
 * pruned copy with withoutNulls.
 */
package com.torneno.type.json.parsers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

/**
 * Provides the {@link JsonParser} of this platform. A JSON object is a {@link LinkedHashMap} (members in
 * their order), an array an {@link ArrayList} and JSON null is null, as the app reads parsed offline
 * forms; their toString() is their JSON text. Text that is not JSON gives an IllegalArgumentException.
 */
public final class JsonParserProvider
{
  /** Reads objects and arrays straight into JsonMap and JsonList. */
  private static final ObjectMapper MAPPER = new ObjectMapper().registerModule(new SimpleModule()
      .addAbstractTypeMapping(Map.class, JsonMap.class).addAbstractTypeMapping(List.class, JsonList.class))
      .enable(DeserializationFeature.FAIL_ON_TRAILING_TOKENS);

  private JsonParserProvider() {}

  /**
   * A new parser on each call, but it keeps no fields, so every instance behaves the same and
   * shares MAPPER.
   */
  public static JsonParser getJsonParser()
  {
    return new MapJsonParser();
  }

  /**
   * Wraps Jackson's checked exception so that callers, toString among them, need not catch it.
   */
  private static String write(Object json)
  {
    try {
      return MAPPER.writeValueAsString(json);
    } catch (JsonProcessingException e) {
      throw new IllegalArgumentException("Cannot write as JSON: " + e.getMessage(), e);
    }
  }

  /** A JSON object; its text is its JSON. */
  private static final class JsonMap extends LinkedHashMap<String, Object>
  {
    @Override
    public String toString()
    {
      return write(this);
    }
  }

  /** A JSON array; its text is its JSON. */
  private static final class JsonList extends ArrayList<Object>
  {
    @Override
    public String toString()
    {
      return write(this);
    }
  }

  private static final class MapJsonParser implements JsonParser
  {
    @Override
    public Object getEmptyObject()
    {
      return new JsonMap();
    }

    @Override
    public Object getEmptyArray()
    {
      return new JsonList();
    }

    @Override
    public Object parse(String json)
    {
      try {
        // Parse failures and argument errors from Jackson are both turned into one
        // IllegalArgumentException.
        return MAPPER.readValue(json, Object.class);
      } catch (JsonProcessingException | IllegalArgumentException e) {
        throw new IllegalArgumentException("Not valid JSON: " + e.getMessage(), e);
      }
    }

    @Override
    public Object parseArray(String json)
    {
      // The text is parsed in full first, so "{}" or "1" is rejected here, with the input text in
      // the message.
      Object array = parse(json);
      if (!isArray(array)) {
        throw new IllegalArgumentException("Not a valid JSON array: " + json);
      }
      return array;
    }

    @Override
    public String toJson(Object jsonObject, boolean includeNulls, boolean removeNullValuesAndEmptyJsons)
    {
      // Only includeNulls true with removeNullValuesAndEmptyJsons false writes the input
      // untouched. For {"a":null,"b":{}}, flags (false,false) give {"b":{}} and any call with the
      // second flag true gives {}.
      return write(includeNulls && !removeNullValuesAndEmptyJsons ? jsonObject : withoutNulls(jsonObject, removeNullValuesAndEmptyJsons));
    }

    /** A copy without null members; when removeEmpty, also without empty objects and arrays. */
    private Object withoutNulls(Object json, boolean removeEmpty)
    {
      // The input is never changed: objects and arrays are copied recursively and scalars are
      // returned as they are. A child is pruned before its emptiness is tested, so with
      // removeEmpty {"c":{"d":null}} loses "c" entirely.
      if (isObject(json)) {
        JsonMap copy = new JsonMap();
        for (Map.Entry<String, Object> member : map(json).entrySet()) {
          Object value = withoutNulls(member.getValue(), removeEmpty);
          if (value != null && !(removeEmpty && isEmpty(value))) {
            copy.put(member.getKey(), value);
          }
        }
        return copy;
      } else if (isArray(json)) {
        JsonList copy = new JsonList();
        for (Object item : list(json)) {
          Object value = withoutNulls(item, removeEmpty);
          // Without removeEmpty, null items of an array stay, so the positions of the other items
          // do not shift.
          if (!(removeEmpty && (value == null || isEmpty(value)))) {
            copy.add(value);
          }
        }
        return copy;
      }
      return json;
    }

    private boolean isEmpty(Object value)
    {
      return (isObject(value) && map(value).isEmpty()) || (isArray(value) && list(value).isEmpty());
    }

    /**
     * Unchecked cast, so a value of the wrong kind fails with a ClassCastException at its first
     * use.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object jsonObject)
    {
      return (Map<String, Object>) jsonObject;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object jsonArray)
    {
      return (List<Object>) jsonArray;
    }

    @Override
    public void remove(Object jsonObject, String name)
    {
      map(jsonObject).remove(name);
    }

    @Override
    public void put(Object jsonObject, String key, Object value)
    {
      map(jsonObject).put(key, value);
    }

    @Override
    public void put(Object jsonArray, Object value)
    {
      list(jsonArray).add(value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(Object jsonObject, String key)
    {
      return (T) map(jsonObject).get(key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(Object jsonArray, int index)
    {
      return (T) list(jsonArray).get(index);
    }

    /** A second value of a key makes its value an array of both; later values are added to that array. */
    @Override
    public void accumulate(Object jsonObject, String key, Object value)
    {
      // Putting 1, then 2, then 3 under one key gives 1, then [1,2], then [1,2,3]. If the first
      // value was already an array, later values are appended to it and not wrapped.
      Map<String, Object> map = map(jsonObject);
      if (!map.containsKey(key)) {
        map.put(key, value);
      } else if (isArray(map.get(key))) {
        list(map.get(key)).add(value);
      } else {
        JsonList values = new JsonList();
        values.add(map.get(key));
        values.add(value);
        map.put(key, values);
      }
    }

    @Override
    public boolean has(Object jsonObject, String key)
    {
      return map(jsonObject).containsKey(key);
    }

    @Override
    public Iterator<String> keys(Object jsonObject)
    {
      return map(jsonObject).keySet().iterator();
    }

    @Override
    public boolean isObject(Object jsonObject)
    {
      // Any Map counts as an object and any List as an array, not only the JsonMap and JsonList
      // made here.
      return jsonObject instanceof Map;
    }

    @Override
    public boolean isArray(Object jsonObject)
    {
      return jsonObject instanceof List;
    }

    @Override
    public boolean isNull(Object value)
    {
      // JSON null is plain Java null here, with no separate marker object.
      return value == null;
    }

    @Override
    public int size(Object jsonObject)
    {
      return map(jsonObject).size();
    }

    @Override
    public int length(Object jsonArray)
    {
      return list(jsonArray).size();
    }

    @Override
    public Object getBooleanObject(Boolean booleanValue)
    {
      return booleanValue;
    }

    @Override
    public boolean isBooleanObject(Object value)
    {
      return value instanceof Boolean;
    }

    @Override
    public boolean isDoubleObject(Object value)
    {
      // Integral numbers are not doubles here; Float and BigDecimal are counted as doubles too.
      return value instanceof Double || value instanceof Float || value instanceof java.math.BigDecimal;
    }
  }
}
