package com.talsatra.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The server's answer to a task accepted: its result ("success" when the task is the user's now).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AcceptResponse {

  @JsonProperty("result")
  private String result;

  public String getResult() {
    return result;
  }
}
