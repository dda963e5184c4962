package com.talsatra.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.talsatra.android.FakeAndroidKeyStore;
import com.talsatra.android.ManifestProvidersShadow;
import com.talsatra.android.TalsatraApplication;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.offline.OfflineEvaluatorControllerTest;
import com.talsatra.android.ui.fragments.ReactSailFragment;
import com.talsatra.android.utils.SailActivityUtilsKt;
import com.talsatra.stub.server.TalsatraStubServer;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;

import java.util.Collections;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The SAIL form screen and its fragment open for an offline action's form (evaluated on the device, with
 * the server's offline data) and hand its UI to React Native
 * (whose JavaScript is not in the tree: the root view records what it is handed).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TalsatraApplication.class,
    shadows = {ManifestProvidersShadow.class, ReactSailActivityTest.ShadowReactRootView.class})
public class ReactSailActivityTest {

  /** Keeps what the fragment hands to React Native. */
  @Implements(ReactRootView.class)
  public static class ShadowReactRootView extends ShadowViewGroup {
    static String moduleName;
    static Bundle props;

    @Implementation
    protected void startReactApplication(ReactInstanceManager manager, String name, Bundle initialProperties) {
      moduleName = name;
      props = initialProperties;
    }
  }

  private TalsatraStubServer server;

  @BeforeClass
  public static void installKeyStore() {
    FakeAndroidKeyStore.install();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  @Test
  public void opensTheFormAndHandsItsUiToReactNative() throws Exception {
    server = TalsatraStubServer.start();
    TalsatraApplication app = ApplicationProvider.getApplicationContext();
    // An offline action's form and the rule it uses (the system types are the server's own, none set here);
    // the data sync keeps the server's offline data; then the app loads the offline action's form and opens it
    OfflineEvaluatorControllerTest.syncGreetingForm(server, app, OfflineEvaluatorControllerTest.serverUi("Ann"));
    Uri formUri = Uri.parse(server.getBaseUrl() + "/forms/greeting");
    PendingFormsActivity caller = Robolectric.buildActivity(PendingFormsActivity.class).setup().get();
    FormService.FormRetrievalResult fetched = caller.formService.getFormAndChainIfEmpty(
        formUri, null, true, true, FormService.FetchType.OFFLINE_ACTION, false);
    SailActivityUtilsKt.processStartFormResult(fetched, formUri, null, "Greeting", caller, true, null, null, null);

    ReactSailActivity activity =
        Robolectric.buildActivity(ReactSailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    for (int i = 0; i < 50 && ShadowReactRootView.props == null; i++) {
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idle();
    }

    assertNotNull(activity.getSupportFragmentManager().findFragmentById(com.talsatra.android.R.id.sail_fragment));
    assertEquals("SailClient", ShadowReactRootView.moduleName);
    assertTrue(ShadowReactRootView.props.getBoolean("dynamicOfflineEnabled"));
    assertTrue(ShadowReactRootView.props.getString("payload").contains("Hello Ann"));

    // A restart that carries a header payload hands it on as the header prop
    ReactSailFragment fragment =
        (ReactSailFragment) activity.getSupportFragmentManager().findFragmentById(com.talsatra.android.R.id.sail_fragment);
    fragment.restartApplicationForSites(formUri.toString(), ShadowReactRootView.props.getString("payload"),
        ReactSailFragment.ReactType.SITE_PAGE, "{\"title\":\"Greeting\"}", false, false, false,
        Collections.emptyList(), false, false, 0L);
    assertEquals("{\"title\":\"Greeting\"}", ShadowReactRootView.props.getString("headerPayload"));
  }
}
