package com.talsatra.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of tasks as a site page lists them; empty when the server sent none.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TaskList {

  @JsonProperty("entries")
  private List<Task> entries = new ArrayList<>();

  public List<Task> getEntries() {
    return entries;
  }
}
