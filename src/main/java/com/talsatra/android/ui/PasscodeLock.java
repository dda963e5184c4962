package com.talsatra.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import com.talsatra.android.TalsatraConfigurations;
import com.talsatra.android.TalsatraPreferences;

import javax.inject.Inject;

/**
 * Asks for the passcode when the app comes back to the foreground: on launch, and after it was
 * left for longer than the idle time the device management sets (immediately when none is set).
 * Moving from one screen of the app to another does not lock it.
 */
public class PasscodeLock implements ActivityLock {
  private final TalsatraPreferences preferences;
  private final TalsatraConfigurations configurations;

  /**
   * Elapsed-realtime of the last pause; -1 until the first screen pauses, so the first resume
   * after launch is locked.
   */
  private long pausedAt = -1;
  private boolean startedOtherActivity;
  private boolean locked = true;

  @Inject
  public PasscodeLock(TalsatraPreferences preferences, TalsatraConfigurations configurations) {
    this.preferences = preferences;
    this.configurations = configurations;
  }

  @Override
  public void activityResumed(Activity activity) {
    if (startedOtherActivity) {
      // Coming back from another screen of the app, or from the passcode screen itself
      startedOtherActivity = false;
      if (!locked) {
        return;
      }
    }
    if (pausedAt >= 0 && SystemClock.elapsedRealtime() - pausedAt > idleMillis()) {
      locked = true;
    }
    if (!locked) {
      return;
    }
    if (!preferences.isPasscodeSet()) {
      if (!configurations.isPasscodeOnLaunchEnforced()) {
        locked = false;
        return;
      }
      // An enforced passcode must be set before the app can be used
      startPasscodeActivity(activity, PasscodeActivity.MODE_SET);
      return;
    }
    startPasscodeActivity(activity, PasscodeActivity.MODE_UNLOCK);
  }

  private void startPasscodeActivity(Activity activity, int mode) {
    final Intent intent = new Intent(activity, PasscodeActivity.class);
    intent.putExtra(PasscodeActivity.EXTRA_LOCK_MODE, mode);
    activity.startActivity(intent);
    activityStartedOtherActivity(intent);
  }

  @Override
  public void activityPaused() {
    pausedAt = SystemClock.elapsedRealtime();
  }

  @Override
  public void activityStartedOtherActivity(Intent intent) {
    startedOtherActivity = true;
  }

  /**
   * Called by the passcode screen once the right passcode was entered or a new one was set.
   */
  public void unlock() {
    locked = false;
  }

  /**
   * The idle time the device management sets (the configuration gives it in milliseconds), else 0.
   */
  private long idleMillis() {
    return configurations.isPasscodeOnIdleDurationEnforced()
        ? configurations.getPasscodeOnIdleDuration() : 0;
  }
}
