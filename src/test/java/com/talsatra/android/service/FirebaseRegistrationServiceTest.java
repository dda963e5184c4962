/*
 * Registers a notification token against a stub server that records registrations by token. setUp
 * adds an account pointing at the server and selects it in the preferences. It then takes the
 * registration service from a messaging service that Robolectric builds and creates. The test
 * reads back what the server stored and what the service remembers.
 */
package com.talsatra.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.talsatra.android.FakeAndroidKeyStore;
import com.talsatra.android.KeyPairProvider;
import com.talsatra.android.ManifestProvidersShadow;
import com.talsatra.android.TalsatraApplication;
import com.talsatra.android.cryptography.CryptoManager;
import com.talsatra.android.database.AccountsDatabaseImpl;
import com.talsatra.android.model.Account;
import com.talsatra.stub.server.TalsatraStubServer;

import org.apache.commons.codec.binary.Base64;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * The app's registration service registers the device's Firebase token, with the
 * device's public key, with the server of the current account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TalsatraApplication.class, shadows = ManifestProvidersShadow.class)
public class FirebaseRegistrationServiceTest {
  private TalsatraStubServer server;
  private TalsatraApplication app;
  private FirebaseRegistrationService registrationService;

  @BeforeClass
  public static void installKeyStore() {
    FakeAndroidKeyStore.install();
  }

  @Before
  public void setUp() throws Exception {
    server = TalsatraStubServer.start();
    app = (TalsatraApplication) RuntimeEnvironment.getApplication();
    // Stored straight through the accounts database; the returned id is then selected so the
    // service talks to this server.
    Long accountId = new AccountsDatabaseImpl(app, new CryptoManager()).addAccount(new Account.AccountBuilder()
        .server(server.getBaseUrl()).serverDisplay(server.getBaseUrl()).identity("jane").build());
    app.getApplicationComponent().getTalsatraPreferences().setSelectedAccountId(accountId);
    // create() runs the service's onCreate before its firebaseRegistrationService field is read.
    registrationService = Robolectric.buildService(TalsatraFirebaseMessagingService.class).create().get()
        .firebaseRegistrationService;
  }

  @After
  public void tearDown() {
    server.stop();
  }

  @Test
  public void tokenIsRegisteredWithTheDevicePublicKey() {
    // No waiting follows: the registration is already on the server when the call returns.
    registrationService.registerNotificationToken("token-1");

    Map<String, Object> registration = server.getNotificationRegistrations().get("token-1");
    assertNotNull(registration);
    // Expected key: Base64 of the encoded public key, as a fresh KeyPairProvider on the same app
    // reads it.
    assertEquals(Base64.encodeBase64String(new KeyPairProvider(app).getPublicKey().getEncoded()),
        registration.get("publicKey"));
    assertEquals("talsatra-local", registration.get("projectId"));
    // The service also remembers the last token it registered.
    assertEquals("token-1", registrationService.getLatestFirebaseToken());
  }
}
