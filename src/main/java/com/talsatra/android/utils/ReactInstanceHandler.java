package com.talsatra.android.utils;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

/**
 * Hands a React screen's life cycle and activity results on to the app's React instance manager.
 */
public class ReactInstanceHandler {

  private final ReactInstanceManager reactInstanceManager;

  public ReactInstanceHandler(ReactInstanceManager reactInstanceManager) {
    this.reactInstanceManager = reactInstanceManager;
  }

  public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler backBtnHandler) {
    reactInstanceManager.onHostResume(activity, backBtnHandler);
  }

  public void onHostPause(Activity activity) {
    reactInstanceManager.onHostPause(activity);
  }

  public void onHostDestroy(Activity activity) {
    reactInstanceManager.onHostDestroy(activity);
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    reactInstanceManager.onActivityResult(activity, requestCode, resultCode, data);
  }

  /**
   * Null until the React context has been created.
   */
  public ReactContext getCurrentReactContext() {
    return reactInstanceManager.getCurrentReactContext();
  }
}
