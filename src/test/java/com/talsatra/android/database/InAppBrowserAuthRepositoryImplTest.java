/*
 * Drives InAppBrowserAuthRepositoryImpl against the stub server. The repository is wired by hand
 * from real preferences, an accounts database, a request factory and a session manager, with null
 * passed for several constructor arguments. The test registers a site and has the stub sign a user
 * in under a PKCE challenge derived from a fixed verifier. It then exchanges the returned token
 * with that verifier, checks that a second exchange fails, and saves the account twice to see an
 * add followed by an update.
 */
package com.talsatra.android.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import com.talsatra.android.DefaultDeviceAttributes;
import com.talsatra.android.DefaultPreferences;
import com.talsatra.android.cryptography.CryptoManager;
import com.talsatra.android.FakeAndroidKeyStore;
import com.talsatra.android.model.Account;
import com.talsatra.android.model.VerificationResult;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.DataSyncStateRepository;
import com.talsatra.android.service.DefaultTemplateFactory;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.http.TalsatraRequestFactory;
import com.talsatra.android.service.okhttp.TalsatraOkHttpClientFactory;
import com.talsatra.android.utils.LocaleProvider;
import com.talsatra.stub.server.TalsatraStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import okhttp3.OkHttpClient;

/**
 * In-app browser sign-in: the token the server's sign-in page handed back is exchanged,
 * with the PKCE verifier, for the user who signed in, and the account is stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InAppBrowserAuthRepositoryImplTest {

  /**
   * Fixed PKCE code verifier. The test derives the challenge from it and then passes the verifier
   * to each exchange.
   */
  private static final String VERIFIER = "Zm9vYmFyLXZlcmlmaWVyLXRoYXQtaXMtbG9uZy1lbm91Z2g";

  private TalsatraStubServer server;
  private AccountsProvider accountsProvider;
  private InAppBrowserAuthRepositoryImpl repository;

  @Before
  public void setUp() throws IOException {
    FakeAndroidKeyStore.install();
    server = TalsatraStubServer.start();
    Application app = ApplicationProvider.getApplicationContext();
    DefaultPreferences preferences = new DefaultPreferences(PreferenceManager.getDefaultSharedPreferences(app), app);
    // The lambda lets DataSyncStateRepository reach accountsProvider while it is still being
    // constructed. It reads the field each time it is called, not now, when the field is still
    // null.
    accountsProvider = new AccountsProvider(preferences, new AccountsDatabaseImpl(app, new CryptoManager()), null,
        new DataSyncStateRepository(preferences, () -> accountsProvider, new DeviceStatusRepository()), null);
    SessionManager session = new SessionManager(null, null, accountsProvider, preferences, null);
    repository = new InAppBrowserAuthRepositoryImpl(new DefaultTemplateFactory(new TalsatraRequestFactory(new OkHttpClient()), session),
        preferences, new DefaultDeviceAttributes(app), app, accountsProvider,
        new TalsatraOkHttpClientFactory(null, null, null, null, null, null, null), new LocaleProvider(app), session);
  }

  @After
  public void tearDown() {
    server.stop();
  }

  @Test
  public void theTokenIsExchangedOnceForTheUserAndTheAccountIsStoredThenUpdated() throws Exception {
    server.putSite("claims", "Claims");
    // S256 challenge: the SHA-256 digest of the verifier's ASCII bytes, encoded as URL-safe base64
    // without padding.
    String challenge = Base64.getUrlEncoder().withoutPadding().encodeToString(
        MessageDigest.getInstance("SHA-256").digest(VERIFIER.getBytes(StandardCharsets.US_ASCII)));
    // The stub returns a token tied to user jane, site claims and this challenge.
    String token = server.signIn("jane", "claims", challenge);
    String tokenUrl = server.getBaseUrl() + "/auth/token";
    // The account has only a server and a display name. Its identity is set from the exchange
    // result further down.
    Account account = new Account.AccountBuilder().server(server.getBaseUrl()).serverDisplay(server.getBaseUrl()).build();

    // blockingGet waits on the test thread for the single result.
    VerificationResult result = repository.exchangeToken(account, tokenUrl, token, VERIFIER).blockingGet();
    assertEquals("jane", result.getIdentity());
    assertEquals("claims", result.getDiscoverableSites().get(0).getUrlStub());
    try {
      // The second exchange of the same token must fail. blockingGet rethrows a checked
      // IOException wrapped in a RuntimeException, hence the check on the cause.
      repository.exchangeToken(account, tokenUrl, token, VERIFIER).blockingGet();
      fail("A token is good for one exchange");
    } catch (RuntimeException expected) {
      assertTrue(expected.getCause() instanceof IOException);
    }

    account.setIdentity(result.getIdentity());
    // The first save adds the account: isUpdate is false, and the returned id matches the stored
    // account's id.
    AccountSaveResult added = repository.saveAccount(account).blockingGet();
    assertFalse(added.isUpdate());
    Account stored = accountsProvider.getAllAccounts().get(0);
    assertEquals(Long.valueOf(added.getAccountId()), stored.getId());
    stored.setSiteUrlStub("claims");
    // Saving the stored account, which now has an id, updates it: there is still one account, now
    // with the new site stub.
    AccountSaveResult updated = repository.saveAccount(stored).blockingGet();
    assertTrue(updated.isUpdate());
    assertEquals(1, accountsProvider.getAllAccounts().size());
    assertEquals("claims", accountsProvider.getAllAccounts().get(0).getSiteUrlStub());
  }
}
