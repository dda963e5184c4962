/*
 * Checks the application's start under Robolectric, with ManifestProvidersShadow creating the
 * manifest's providers. After onCreate, the dependency graph, injected fields, default
 * notification channel, one enqueued BackgroundOfflineSubmitter work and the network change
 * receiver are all expected to exist. A second test installs a package the test calls rootManager
 * and expects onCreate to throw.
 */
package com.talsatra.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.talsatra.android.service.receivers.TalsatraAppNetworkChangeReceiver;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/**
 * The app starts. Robolectric creates TalsatraApplication and runs its onCreate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TalsatraApplication.class, shadows = ManifestProvidersShadow.class)
public class TalsatraApplicationTest {

  /**
   * Runs before any test, so the provider is registered before Robolectric creates and starts the
   * application.
   */
  @BeforeClass
  public static void installKeyStore() {
    FakeAndroidKeyStore.install();
  }

  @Test
  public void onCreateRunsToItsEnd() throws Exception {
    TalsatraApplication app = (TalsatraApplication) RuntimeEnvironment.getApplication();

    assertTrue(app.isOnCreateFinished());
    assertNotNull(app.getApplicationComponent());
    assertNotNull(app.preferences);
    assertNotNull(app.talsatraMAMService);
    assertNotNull(app.androidInjector());

    NotificationManager notifications = app.getSystemService(NotificationManager.class);
    assertNotNull(notifications.getNotificationChannel(app.getString(R.string.default_channel_id)));

    // Exactly one work item is expected under that unique name, still waiting to run.
    List<WorkInfo> submissions =
        WorkManager.getInstance(app).getWorkInfosForUniqueWork("BackgroundOfflineSubmitter").get();
    assertEquals(1, submissions.size());
    assertEquals(WorkInfo.State.ENQUEUED, submissions.get(0).getState());

    boolean receiverRegistered = false;
    // ORs over every registered receiver, so one network change receiver anywhere in the list is
    // enough to pass.
    for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
      receiverRegistered |= wrapper.broadcastReceiver instanceof TalsatraAppNetworkChangeReceiver;
    }
    assertTrue(receiverRegistered);
  }

  @Test
  public void refusesToStartOnARootedDevice() {
    TalsatraApplication app = (TalsatraApplication) RuntimeEnvironment.getApplication();
    PackageInfo rootManager = new PackageInfo();
    rootManager.packageName = "eu.chainfire.supersu";
    rootManager.applicationInfo = new ApplicationInfo();
    rootManager.applicationInfo.packageName = rootManager.packageName;
    // Installs the package into Robolectric's package manager before onCreate runs a second time
    // below.
    shadowOf(app.getPackageManager()).installPackage(rootManager);

    try {
      // Calling onCreate again reruns the app's start. The shadow's own onCreate returns at once
      // this second time, so the providers are not created again.
      app.onCreate();
      // fail throws AssertionError, which is not a RuntimeException, so the catch below cannot
      // swallow it.
      fail("The app started on a rooted device");
    } catch (RuntimeException e) {
      assertEquals("Device is rooted.", e.getMessage());
    }
  }
}
