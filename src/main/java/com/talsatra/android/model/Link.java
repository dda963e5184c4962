package com.talsatra.android.model;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A link of a feed in its JSON form: its relation, address and title. Any other attribute of the
 * link is an extension, kept by its name in the order the feed gives them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Link {

  private static final ObjectMapper MAPPER = new ObjectMapper();

  @JsonProperty("rel")
  private String rel;
  @JsonProperty("href")
  private String href;
  @JsonProperty("title")
  private String title;
  private final Map<String, Object> extensions = new LinkedHashMap<>();

  public String getRel() {
    return rel;
  }

  public Uri getHref() {
    return href == null ? null : Uri.parse(href);
  }

  public String getTitle() {
    return title;
  }

  @JsonAnySetter
  void setExtension(final String name, final Object value) {
    extensions.put(name, value);
  }

  /**
   * The name of the link's first extension, or null when it has none.
   */
  public String getFirstExtensionName() {
    return extensions.isEmpty() ? null : extensions.keySet().iterator().next();
  }

  /**
   * The value of the link's first extension as text (JSON text for a structured value), or null when it has none.
   */
  public String getFirstExtensionValue() {
    if (extensions.isEmpty()) {
      return null;
    }
    final Object value = extensions.values().iterator().next();
    if (value == null || value instanceof String) {
      return (String) value;
    }
    try {
      // An extension given as a JSON object or array is handed on as its JSON text
      return MAPPER.writeValueAsString(value);
    } catch (JsonProcessingException e) {
      throw new IllegalStateException("The extension " + getFirstExtensionName() + " could not be written as JSON", e);
    }
  }
}
