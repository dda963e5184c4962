package com.talsatra.android.background;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

/**
 * Otto delivers on the thread that posts; subscribers in the ui expect the main thread.
 */
public final class BusUtils {

  private BusUtils() {
  }

  /**
   * Posts at once when called on the main thread, else hands the post to the main thread.
   */
  public static void postToMainThread(final Bus bus, final Object event) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      bus.post(event);
    } else {
      new Handler(Looper.getMainLooper()).post(() -> bus.post(event));
    }
  }
}
