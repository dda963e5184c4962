package com.talsatra.android.ui.fragments;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.talsatra.android.service.offline.ReevaluationResult;

/**
 * What the screens that show offline forms answer to.
 */
public final class CustomInterfaceFragment {

  private CustomInterfaceFragment() {
  }

  /**
   * Told when an offline form was submitted (queued) or closed.
   */
  public interface OfflineActionListener {
    void onOfflineFormSubmitted();

    void onCloseForm();

    /**
     * Told when evaluating the offline form's expressions failed.
     */
    void onExpressionError(ReevaluationResult result, Callback callback, ReadableMap errorMap);
  }
}
