package com.talsatra.android.widget.helper;

import com.facebook.react.bridge.Callback;

/**
 * The pull-to-refresh gesture of the screens that show forms.
 */
public final class PullToRefreshLayout {

  private PullToRefreshLayout() {
  }

  /**
   * Receives the refresh requests and shows the refresh state.
   */
  public interface OnPullToRefreshListener {
    void disablePullToRefresh();

    void startRefreshingAnimation();

    void stopRefreshingAnimation();

    /**
     * Loads the form again; errors go to the callback.
     */
    void forceRefresh(Callback errorCallback);
  }
}
