package com.talsatra.android.model;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A feed in the JSON form of an Atom feed: its entries, links and settings.
 */
public class JsonFeed {

  private static final ObjectMapper MAPPER = new ObjectMapper();

  private final Map<String, Object> fields = new LinkedHashMap<>();

  @JsonAnySetter
  void setField(final String name, final Object value) {
    fields.put(name, value);
  }

  public Feed toFeed() {
    return MAPPER.convertValue(fields, Feed.class);
  }
}
