package com.talsatra.android.ui.tasks;

/**
 * Told when a form component's pending submission action (an upload ...) has finished.
 */
public interface PendingActionCompletedCallback {

  void onPendingActionCompleted();

  void onPendingActionFailed();
}
