package com.talsatra.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

/**
 * A legacy (pre-SAIL) form as the server sends it: its data, with the title, whether it starts a
 * process, and its fields (each a label and a value).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JsonTaskForm {

  @JsonProperty("data")
  private JsonNode data;

  public JsonNode getData() {
    return data;
  }
}
