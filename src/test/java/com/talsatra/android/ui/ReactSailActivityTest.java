package com.talsatra.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.talsatra.android.FakeAndroidKeyStore;
import com.talsatra.android.ManifestProvidersShadow;
import com.talsatra.android.TalsatraApplication;
import com.talsatra.android.cryptography.CryptoManager;
import com.talsatra.android.database.AccountsDatabaseImpl;
import com.talsatra.android.model.Account;
import com.talsatra.android.service.FormService;
import com.talsatra.android.ui.fragments.ReactSailFragment;
import com.talsatra.stub.server.TalsatraStubServer;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;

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
 * Job A3: the SAIL form screen and its fragment open for a form and hand its UI to React Native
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
    server.putForm("expense", "Expense claim", "{\"#t\":\"FormLayout\",\"label\":\"Expense claim\"}", false, 0);
    TalsatraApplication app = ApplicationProvider.getApplicationContext();
    Account account = new Account.AccountBuilder().server(server.getBaseUrl())
        .serverDisplay(server.getBaseUrl()).identity("jane").build();
    app.getApplicationComponent().getTalsatraPreferences()
        .setSelectedAccountId(new AccountsDatabaseImpl(app, new CryptoManager()).addAccount(account));

    // The app starts the account's session, then fetches the form before it opens the form screen
    Uri formUri = Uri.parse(server.getBaseUrl() + "/forms/expense");
    PendingFormsActivity caller = Robolectric.buildActivity(PendingFormsActivity.class).setup().get();
    caller.session.initializeSession(caller.feedService.fetchCurrentAccountBootstrap());
    caller.session.initializeTypeService(app);
    FormService.FormRetrievalResult fetched = caller.formService.getFormAndChainIfEmpty(
        formUri, null, true, true, FormService.FetchType.ACTION, false);
    assertTrue(fetched.getFormResult().hasForm());

    Intent intent = new Intent(app, ReactSailActivity.class)
        .putExtra("READONLY_DETAIL_URL", formUri)
        .putExtra("READONLY_REACT_CONTENT_TYPE", ReactSailFragment.ReactType.ACTION_OR_TASK)
        .putExtra("IS_ACTION", true)
        .putExtra("IS_TASK", false)
        .putExtra("IS_CHAINING", false)
        .putExtra("READONLY_NAME", "Expense claim");
    ReactSailActivity activity = Robolectric.buildActivity(ReactSailActivity.class, intent).setup().get();
    for (int i = 0; i < 50 && ShadowReactRootView.props == null; i++) {
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idle();
    }

    assertNotNull(activity.getSupportFragmentManager().findFragmentById(com.talsatra.android.R.id.sail_fragment));
    assertEquals("SailClient", ShadowReactRootView.moduleName);
    assertTrue(ShadowReactRootView.props.getString("payload").contains("Expense claim"));
  }
}
