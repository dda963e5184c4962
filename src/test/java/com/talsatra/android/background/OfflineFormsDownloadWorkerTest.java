/*
 * Checks, under Robolectric, that syncing offline actions from a local stub server caches the form
 * registered as offline-capable and leaves the other form uncached. The fake keystore is installed
 * once per class. Each test then starts its own server, registers two forms, selects an account on
 * that server and starts a session. The server is stopped after each test.
 */
package com.talsatra.android.background;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talsatra.android.ManifestProvidersShadow;
import com.talsatra.android.StubServerAccount;
import com.talsatra.android.TalsatraApplication;
import com.talsatra.android.cryptography.CryptoManager;
import com.talsatra.android.FakeAndroidKeyStore;
import com.talsatra.android.database.AccountDataDb;
import com.talsatra.android.database.CachedResponseTable;
import com.talsatra.android.model.Account;
import com.talsatra.stub.server.TalsatraStubServer;


import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/**
 * The offline forms download worker fetches the offline actions from the server and
 * caches their forms for offline use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TalsatraApplication.class, shadows = ManifestProvidersShadow.class)
public class OfflineFormsDownloadWorkerTest {
  /**
   * Both forms are served with this body. Its offlineData value is itself a JSON string, so its
   * quotes are escaped twice.
   */
  private static final String FORM = "{\"#t\":\"UiConfig\",\"title\":\"Leave request\",\"ui\":{},"
      + "\"offlineData\":\"{\\\"documents\\\":{\\\"#v\\\":{}}}\"}";

  private TalsatraStubServer server;
  private TalsatraApplication app;
  private Account account;

  @BeforeClass
  public static void installKeyStore() {
    // Before the application starts: its preferences are encrypted with a keystore key.
    FakeAndroidKeyStore.install();
  }

  @Before
  public void setUp() throws Exception {
    server = TalsatraStubServer.start();
    // The two registrations differ in the boolean and the number after it. The test expects only
    // the form put with true to be cached.
    server.putForm("leave", "Leave request", FORM, true, 3_600_000L);
    server.putForm("online", "Online only", FORM, false, 0L);
    app = (TalsatraApplication) RuntimeEnvironment.getApplication();
    // The account points at the server's base URL, and that URL is also the prefix of each cache
    // key checked below.
    account = StubServerAccount.selectAccount(app, server, server.getBaseUrl(), true);
    // As the app's start does, before any sync runs.
    StubServerAccount.startSession(app);
  }

  @After
  public void tearDown() {
    server.stop();
  }

  @Test
  public void offlineActionsAreDownloadedAndCached() {
    StubServerAccount.syncOfflineActions(app, account);

    // A new AccountDataDb over the same account and the application's preferences opens that
    // account's cache table.
    CachedResponseTable cache = new AccountDataDb(account, app,
        app.getApplicationComponent().getTalsatraPreferences(), new CryptoManager()).getCachedResponseTable();
    // Cache keys are full form URLs: the base URL, then /forms/, then the name given to putForm.
    assertTrue(cache.getCachedOfflineActions().containsKey(server.getBaseUrl() + "/forms/leave"));
    assertFalse(cache.hasCachedResponse(server.getBaseUrl() + "/forms/online"));
  }
}
