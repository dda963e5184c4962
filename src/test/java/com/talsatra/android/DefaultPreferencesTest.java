/*
 * Checks that values written through one DefaultPreferences are read back by a new instance over
 * the same preferences file: per-account extra data with its pending task times, the selected
 * account's offline data sync state, and the app management enrollment status.
 */
package com.talsatra.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.talsatra.android.mam.EnrollmentStatus;
import com.talsatra.android.ui.compose.offlinedatasync.DataSyncState;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultPreferencesTest {

  /** A preferences object over the same file, as after a restart. */
  private static DefaultPreferences preferences() {
    Application app = RuntimeEnvironment.getApplication();
    return new DefaultPreferences(app.getSharedPreferences("test", Context.MODE_PRIVATE), app);
  }

  @Test
  public void accountExtraDataSurvivesARestartAndDropsStaleTasks() {
    AccountExtraData data = preferences().getAccountsExtraData(7L);
    data.setCalendarHash("calendars-1");
    long now = System.currentTimeMillis();
    data.getPendingTaskIdMap().put(5, now);
    data.getPendingTaskIdMap().put(6, now - TimeUnit.DAYS.toMillis(40));
    preferences().updateExtraData(7L, data);

    AccountExtraData stored = preferences().getAccountsExtraData(7L);
    assertEquals("calendars-1", stored.getCalendarHash());
    // With a bound of now - 1 the test expects only ids stamped after it: task 5, stamped now,
    // passes, and task 6, forty days back, does not.
    assertArrayEquals(new Integer[] {5}, stored.getPendingTaskIds(now - 1));
    // Cleanup with 30 acts on the object in memory. The bound of 0 below admits every stamp, so
    // the test expects cleanup to have removed the forty-day-old entry.
    stored.cleanupStalePendingTasks(30);
    assertArrayEquals(new Integer[] {5}, stored.getPendingTaskIds(0));
  }

  @Test
  public void settledSyncStateAndEnrollmentAreRestored() {
    DefaultPreferences preferences = preferences();
    preferences.setSelectedAccountId(3L);
    // No state has been written for account 3 yet, so the default is expected.
    assertSame(DataSyncState.Never.INSTANCE, preferences.getOfflineDataSyncState());
    preferences.setOfflineDataSyncState(3L, DataSyncState.Success.INSTANCE);
    assertSame(DataSyncState.Success.INSTANCE, preferences().getOfflineDataSyncState());
    preferences.setOfflineDataSyncState(3L, new DataSyncState.Failed(null));
    // A Failed read from storage is a new object, so only its type is checked.
    assertTrue(preferences().getOfflineDataSyncState() instanceof DataSyncState.Failed);

    assertEquals(EnrollmentStatus.NOT_STARTED, preferences.getMobileAppManagementStatus());
    preferences.setMobileAppManagementStatus(EnrollmentStatus.FAILED);
    assertEquals(EnrollmentStatus.FAILED, preferences().getMobileAppManagementStatus());
  }
}
