package com.talsatra.android.model;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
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

  /**
   * The feed's title, or null when it has none.
   */
  public String getTitle() {
    final Object title = fields.get("title");
    return title == null ? null : title.toString();
  }

  /**
   * The feed's links, in the order the feed gives them; empty when it has none.
   */
  public List<Link> getLinks() {
    final Object links = fields.get("links");
    if (links == null) {
      return new ArrayList<>();
    }
    return MAPPER.convertValue(links, new TypeReference<List<Link>>() { });
  }
}
