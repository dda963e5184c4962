package com.torneno.type.json.parsers;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Provides the {@link JsonParser} of this platform: org.json (as on Android). JSON null is
 * {@link JSONObject#NULL}; text that is not JSON gives an IllegalArgumentException.
 */
public final class JsonParserProvider
{
  private JsonParserProvider() {}

  public static JsonParser getJsonParser()
  {
    return new OrgJsonParser();
  }

  private static final class OrgJsonParser implements JsonParser
  {
    @Override
    public Object getEmptyObject()
    {
      return new JSONObject();
    }

    @Override
    public Object getEmptyArray()
    {
      return new JSONArray();
    }

    @Override
    public Object parse(String json)
    {
      try {
        return new JSONTokener(json).nextValue();
      } catch (JSONException e) {
        throw new IllegalArgumentException("Not valid JSON: " + e.getMessage(), e);
      }
    }

    @Override
    public Object parseArray(String json)
    {
      try {
        return new JSONArray(json);
      } catch (JSONException e) {
        throw new IllegalArgumentException("Not a valid JSON array: " + e.getMessage(), e);
      }
    }

    @Override
    public String toJson(Object jsonObject, boolean includeNulls, boolean removeNullValuesAndEmptyJsons)
    {
      Object written = includeNulls && !removeNullValuesAndEmptyJsons ? jsonObject : withoutNulls(jsonObject, removeNullValuesAndEmptyJsons);
      return written == null ? "null" : (written instanceof String ? JSONObject.quote((String) written) : written.toString());
    }

    /** A copy without null members; when removeEmpty, also without empty objects and arrays. */
    private Object withoutNulls(Object json, boolean removeEmpty)
    {
      if (json instanceof JSONObject) {
        JSONObject copy = new JSONObject();
        JSONObject jo = (JSONObject) json;
        for (String key : jo.keySet()) {
          Object value = withoutNulls(jo.opt(key), removeEmpty);
          if (!isNull(value) && !(removeEmpty && isEmpty(value))) {
            put(copy, key, value);
          }
        }
        return copy;
      } else if (json instanceof JSONArray) {
        JSONArray copy = new JSONArray();
        JSONArray ja = (JSONArray) json;
        for (int i = 0; i < ja.length(); i++) {
          Object value = withoutNulls(ja.opt(i), removeEmpty);
          if (!(removeEmpty && (isNull(value) || isEmpty(value)))) {
            copy.put(value);
          }
        }
        return copy;
      }
      return json;
    }

    private boolean isEmpty(Object value)
    {
      return (value instanceof JSONObject && ((JSONObject) value).length() == 0) || (value instanceof JSONArray && ((JSONArray) value).length() == 0);
    }

    @Override
    public void remove(Object jsonObject, String name)
    {
      ((JSONObject) jsonObject).remove(name);
    }

    @Override
    public void put(Object jsonObject, String key, Object value)
    {
      try {
        ((JSONObject) jsonObject).put(key, value == null ? JSONObject.NULL : value);
      } catch (JSONException e) {
        throw new IllegalArgumentException("Not a valid JSON value for " + key + ": " + e.getMessage(), e);
      }
    }

    @Override
    public void put(Object jsonArray, Object value)
    {
      ((JSONArray) jsonArray).put(value == null ? JSONObject.NULL : value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(Object jsonObject, String key)
    {
      Object value = ((JSONObject) jsonObject).opt(key);
      return (T) (JSONObject.NULL.equals(value) ? null : value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(Object jsonArray, int index)
    {
      Object value = ((JSONArray) jsonArray).opt(index);
      return (T) (JSONObject.NULL.equals(value) ? null : value);
    }

    @Override
    public void accumulate(Object jsonObject, String key, Object value)
    {
      try {
        ((JSONObject) jsonObject).accumulate(key, value == null ? JSONObject.NULL : value);
      } catch (JSONException e) {
        throw new IllegalArgumentException("Not a valid JSON value for " + key + ": " + e.getMessage(), e);
      }
    }

    @Override
    public boolean has(Object jsonObject, String key)
    {
      return ((JSONObject) jsonObject).has(key);
    }

    @Override
    public Iterator<String> keys(Object jsonObject)
    {
      return ((JSONObject) jsonObject).keys();
    }

    @Override
    public boolean isObject(Object jsonObject)
    {
      return jsonObject instanceof JSONObject;
    }

    @Override
    public boolean isArray(Object jsonObject)
    {
      return jsonObject instanceof JSONArray;
    }

    @Override
    public boolean isNull(Object value)
    {
      return value == null || JSONObject.NULL.equals(value);
    }

    @Override
    public int size(Object jsonObject)
    {
      return ((JSONObject) jsonObject).length();
    }

    @Override
    public int length(Object jsonArray)
    {
      return ((JSONArray) jsonArray).length();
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
      return value instanceof Double || value instanceof Float || value instanceof java.math.BigDecimal;
    }
  }
}
