package com.talsatra.android.ui;

import android.app.Activity;
import android.content.Intent;

/**
 * Locks the app's screens behind the user's passcode. Screens report when they resume and pause,
 * and when they open another screen of the app, so that moving between screens does not count as
 * leaving the app.
 */
public interface ActivityLock {

  void activityResumed(Activity activity);

  void activityPaused();

  void activityStartedOtherActivity(Intent intent);
}
