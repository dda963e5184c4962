package com.talsatra.android.model.forms;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * What the server tells of a task before its form is opened: its id, whether it is accepted on
 * opening, whether its form is a SAIL form, and whether the form can be used offline.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TaskFormAttributes {

  @JsonProperty("taskId")
  private String taskId;

  @JsonProperty("autoAcceptable")
  private boolean autoAcceptable;

  @JsonProperty("sailTask")
  private boolean sailTask;

  @JsonProperty("offlineTask")
  private boolean offlineTask;

  public String getTaskId() {
    return taskId;
  }

  public boolean isAutoAcceptable() {
    return autoAcceptable;
  }

  public boolean isSailTask() {
    return sailTask;
  }

  public boolean isOfflineTask() {
    return offlineTask;
  }
}
