package com.talsatra.android.model.forms;

/**
 * A modern form as the server sent it: its title and its JSON, which the React screen renders.
 * An offline form also carries the id its next saved change will take.
 */
public class ReactUserInterface {

  private final String title;
  private String uiJson;
  private long offlineFormNextSaveRequestId;

  public ReactUserInterface(final String title, final String uiJson) {
    this.title = title;
    this.uiJson = uiJson;
  }

  public String getTitle() {
    return title;
  }

  public String getUiJson() {
    return uiJson;
  }

  public long getOfflineFormNextSaveRequestId() {
    return offlineFormNextSaveRequestId;
  }

  void setOfflineEvaluatorInitUi(final String uiJson, final long nextSaveRequestId) {
    this.uiJson = uiJson;
    this.offlineFormNextSaveRequestId = nextSaveRequestId;
  }
}
