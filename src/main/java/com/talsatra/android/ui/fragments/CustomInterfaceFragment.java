package com.talsatra.android.ui.fragments;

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
  }
}
