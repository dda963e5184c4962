package com.talsatra.android.model.forms;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

/**
 * One page of a legacy grid, as the server sends it: the rows of the page and how many there are
 * in all.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PagingGridData {

  @JsonProperty("totalCount")
  private int totalCount;

  @JsonProperty("data")
  private List<Map<String, Object>> data;
}
