package com.talsatra.android.model.forms;

/**
 * A form response as read from the server: a modern (React) form, a dynamic form or a legacy form,
 * or no form at all when the submission completed or the task was discarded. An offline form keeps
 * the uuid it is stored under.
 */
public abstract class AbstractContainerWrapper {

  private String offlineFormUuid;
  private boolean submissionComplete;
  private boolean taskDiscarded;

  public boolean isReactUi() {
    return false;
  }

  public ReactUserInterface getReactUi() {
    return null;
  }

  public boolean isDynamicUi() {
    return false;
  }

  public DynamicUserInterface getDynamicUi() {
    return null;
  }

  public boolean isLegacy() {
    return false;
  }

  public FieldContainer getLegacyForm() {
    return null;
  }

  /**
   * The response held no form.
   */
  public boolean isNonUi() {
    return !isReactUi() && !isDynamicUi() && !isLegacy();
  }

  public boolean isSubmissionComplete() {
    return submissionComplete;
  }

  public void setSubmissionComplete(final boolean submissionComplete) {
    this.submissionComplete = submissionComplete;
  }

  public boolean isTaskDiscarded() {
    return taskDiscarded;
  }

  public void setTaskDiscarded(final boolean taskDiscarded) {
    this.taskDiscarded = taskDiscarded;
  }

  public String getOfflineFormUuid() {
    return offlineFormUuid;
  }

  public void setOfflineFormUuid(final String offlineFormUuid) {
    this.offlineFormUuid = offlineFormUuid;
  }
}
