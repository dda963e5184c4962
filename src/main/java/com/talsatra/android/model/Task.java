package com.talsatra.android.model;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.talsatra.android.database.CachedResponseTable.OfflineFormState;

/**
 * A task of a task feed: its feed entry id, the form it is done with, the link that accepts it (none
 * once accepted) and whether its form may be downloaded for offline use.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Task {

  @JsonProperty("id")
  private String id;
  @JsonProperty("title")
  private String title;
  @JsonProperty("taskFormUrl")
  private String taskFormUrl;
  @JsonProperty("taskAcceptUrl")
  private String taskAcceptUrl;
  @JsonProperty("offlineEnabled")
  private boolean offlineEnabled;
  @JsonProperty("autoDownloadable")
  private boolean autoDownloadable;
  private OfflineFormState offlineFormState = OfflineFormState.NOT_OFFLINE_FORM;

  public String getId() {
    return id;
  }

  public void setId(final String id) {
    this.id = id;
  }

  public String getTitle() {
    return title;
  }

  /**
   * An entry is a task when it links to a task form.
   */
  public boolean isTask() {
    return taskFormUrl != null;
  }

  public String getTaskFeedEntryId() {
    return id;
  }

  public Uri getTaskFormUrl() {
    return taskFormUrl == null ? null : Uri.parse(taskFormUrl);
  }

  public Uri getTaskAcceptUrl() {
    return taskAcceptUrl == null ? null : Uri.parse(taskAcceptUrl);
  }

  public boolean isTaskOfflineEnabled() {
    return offlineEnabled;
  }

  public boolean isTaskAutoDownloadable() {
    return autoDownloadable;
  }

  /**
   * The state of the task's cached form as the feed knows it: a feed entry has none cached.
   */
  public OfflineFormState getOfflineFormState() {
    return offlineFormState;
  }
}
