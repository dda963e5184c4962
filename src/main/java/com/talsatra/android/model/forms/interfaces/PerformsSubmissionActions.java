package com.talsatra.android.model.forms.interfaces;

import com.talsatra.android.ui.tasks.PendingActionCompletedCallback;

/**
 * A form component with work of its own to finish (an upload, say) before its form may be
 * submitted.
 */
public interface PerformsSubmissionActions {

  /**
   * True when the component has nothing left to do before the submission.
   */
  boolean isReadyForSubmission();

  /**
   * Starts the component's pending work; the callback hears once it has completed or failed.
   */
  void performSubmissionActions(PendingActionCompletedCallback callback);
}
