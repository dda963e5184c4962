package com.talsatra.android;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Map;

/**
 * The app's one Jackson mapper and JSON helpers.
 */
public final class Json {

  public static final TypeReference<Map<String, Object>> MAP_TYPE_REFERENCE =
      new TypeReference<Map<String, Object>>() {
      };

  private static final ObjectMapper MAPPER = new ObjectMapper()
      .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

  private Json() {
  }

  public static ObjectMapper m() {
    return MAPPER;
  }

  /**
   * @throws IllegalArgumentException when the value cannot be written
   */
  public static String writeAsString(final Object value) {
    try {
      return MAPPER.writeValueAsString(value);
    } catch (JsonProcessingException e) {
      throw new IllegalArgumentException(e);
    }
  }

  /**
   * @throws IllegalArgumentException when the text is not a JSON object
   */
  public static Map<String, Object> convertToMap(final String json) {
    try {
      return MAPPER.readValue(json, MAP_TYPE_REFERENCE);
    } catch (IOException e) {
      throw new IllegalArgumentException(e);
    }
  }
}
