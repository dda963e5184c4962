/*
 * Drives PasscodeLock by hand, without its screens. The lock is built from preferences in a
 * private "lock" file and from configurations read out of a restrictions bundle. The tests call
 * its lifecycle hooks for a plain activity, read whether it locked from the next intent that
 * activity started, and move the clock with ShadowSystemClock to cross the idle timeout.
 */
package com.talsatra.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.talsatra.android.DefaultPreferences;
import com.talsatra.android.DefaultTalsatraConfigurations;
import com.talsatra.android.service.AnalyticsService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The passcode lock: the app is locked on launch and after the idle time, not while the user moves
 * from one of its screens to another.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasscodeLockTest {

  private final Application app = ApplicationProvider.getApplicationContext();
  private final SharedPreferences shared = app.getSharedPreferences("lock", Context.MODE_PRIVATE);

  private final DefaultPreferences preferences = new DefaultPreferences(shared, app);

  /**
   * Builds a new lock on each call, so a test can try several restriction bundles over the same
   * preferences.
   */
  private PasscodeLock lock(Bundle restrictions) {
    return new PasscodeLock(preferences,
        new DefaultTalsatraConfigurations(restrictions, new AnalyticsService(app)));
  }

  /**
   * getNextStartedActivity also removes the intent, so a later call sees only what was started
   * after it.
   */
  private static Intent lockScreenStartedBy(Activity activity) {
    return shadowOf(activity).getNextStartedActivity();
  }

  @Test
  public void locksOnLaunchAndAfterTheIdleTimeButNotBetweenScreens() {
    // With a passcode hash stored, the lock asks to unlock rather than to set a passcode.
    preferences.setPasscodeHash(PasscodeActivity.hash("1234"));
    Bundle restrictions = new Bundle();
    // An idle timeout of 5, which the steps below treat as minutes: 4 minutes away keep the app
    // open, 6 lock it.
    restrictions.putInt("promptPasscodeOnIdleTimeout", 5);
    PasscodeLock lock = lock(restrictions);
    Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

    lock.activityResumed(screen);
    Intent unlock = lockScreenStartedBy(screen);
    assertEquals(PasscodeActivity.class.getName(), unlock.getComponent().getClassName());
    assertEquals(PasscodeActivity.MODE_UNLOCK, unlock.getIntExtra(PasscodeActivity.EXTRA_LOCK_MODE, -1));
    lock.unlock();
    lock.activityResumed(screen);

    // Another screen of the app, even a slow one, does not lock it
    lock.activityStartedOtherActivity(new Intent());
    lock.activityPaused();
    ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
    lock.activityResumed(screen);
    assertNull(lockScreenStartedBy(screen));

    // Leaving the app for less than the idle time does not lock it, longer does
    lock.activityPaused();
    // 4 minutes is under the 5-minute timeout, so resuming starts no lock screen.
    ShadowSystemClock.advanceBy(Duration.ofMinutes(4));
    lock.activityResumed(screen);
    assertNull(lockScreenStartedBy(screen));
    lock.activityPaused();
    // 6 minutes is past the timeout, so resuming asks to unlock.
    ShadowSystemClock.advanceBy(Duration.ofMinutes(6));
    lock.activityResumed(screen);
    assertEquals(PasscodeActivity.MODE_UNLOCK,
        lockScreenStartedBy(screen).getIntExtra(PasscodeActivity.EXTRA_LOCK_MODE, -1));
  }

  @Test
  public void withoutAPasscodeOnlyAnEnforcedOneIsAskedFor() {
    Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
    // No passcode stored and no restrictions set, so no screen is started.
    lock(new Bundle()).activityResumed(screen);
    assertNull(lockScreenStartedBy(screen));

    Bundle enforced = new Bundle();
    // With the launch prompt enforced but no passcode stored, the lock asks for one to be set.
    enforced.putBoolean("promptPasscodeOnLaunch", true);
    lock(enforced).activityResumed(screen);
    assertEquals(PasscodeActivity.MODE_SET,
        lockScreenStartedBy(screen).getIntExtra(PasscodeActivity.EXTRA_LOCK_MODE, -1));
  }
}
