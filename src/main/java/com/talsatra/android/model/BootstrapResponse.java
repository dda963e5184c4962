package com.talsatra.android.model;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The session bootstrap as the server sends it: the links and settings of the session.
 */
public class BootstrapResponse {

  private static final ObjectMapper MAPPER = new ObjectMapper();

  private final Map<String, Object> fields = new LinkedHashMap<>();

  @JsonAnySetter
  void setField(final String name, final Object value) {
    fields.put(name, value);
  }

  /**
   * The bootstrap as the feed the session is initialized with.
   */
  public Feed toFeed() {
    return MAPPER.convertValue(fields, Feed.class);
  }
}
