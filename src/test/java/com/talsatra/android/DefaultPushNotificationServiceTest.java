/*
 * Drives the app's Firebase messaging service with pushes encrypted as encryptedPush does, then
 * inspects the notifications Robolectric records. A push whose user and server host match a stored
 * account becomes one notification on the default channel with its title, body and link; a push
 * matching no account posts nothing. With TalsatraStubServer running and a session started, a tap
 * is replayed through LinksToAppActivity: a known task link opens ReactSailActivity and accepts
 * the task, and an unknown one gives a browser intent.
 */
package com.talsatra.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.talsatra.android.cryptography.CryptoManager;
import com.talsatra.android.database.AccountsDatabaseImpl;
import com.talsatra.android.model.Account;
import com.talsatra.android.service.TalsatraFirebaseMessagingService;
import com.talsatra.android.ui.HomeActivityTest;
import com.talsatra.android.ui.LinksToAppActivity;
import com.talsatra.android.ui.ReactSailActivity;
import com.talsatra.stub.server.TalsatraStubServer;
import com.google.firebase.messaging.RemoteMessage;

import org.apache.commons.codec.binary.Base64;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * A push message for a task, encrypted for this device as the server sends it, reaches the
 * app's messaging service and is shown as a notification on the default channel; tapping it opens
 * what its link leads to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TalsatraApplication.class, shadows = ManifestProvidersShadow.class)
public class DefaultPushNotificationServiceTest {
  private static final String LINK = "https://tasks.example.test/suite/tempo/tasks/task/42";

  /**
   * Registers the in-memory AndroidKeyStore provider once, before any test creates the application
   * or a KeyPairProvider.
   */
  @BeforeClass
  public static void installKeyStore() {
    FakeAndroidKeyStore.install();
  }

  @Test
  public void taskPushBecomesANotificationOnTheDefaultChannel() throws Exception {
    TalsatraApplication app = (TalsatraApplication) RuntimeEnvironment.getApplication();
    // The stored account's identity jane and server host tasks.example.test are the user and
    // serverHost that the push below names; the test expects that match to produce the
    // notification.
    new AccountsDatabaseImpl(app, new CryptoManager()).addAccount(new Account.AccountBuilder()
        .server("https://tasks.example.test/suite").serverDisplay("https://tasks.example.test")
        .identity("jane").build());
    TalsatraFirebaseMessagingService service =
        Robolectric.buildService(TalsatraFirebaseMessagingService.class).create().get();

    service.onMessageReceived(new RemoteMessage(encryptedPush("{\"title\":\"New task\",\"body\":\"Review the claim\","
        + "\"link\":\"" + LINK + "\",\"user\":\"jane\",\"serverHost\":\"tasks.example.test\"}", new KeyPairProvider(app))));

    // Robolectric's NotificationManager shadow keeps every posted notification, so the count
    // checks that exactly one was posted.
    List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    assertEquals(1, shown.size());
    Notification notification = shown.get(0);
    assertEquals(app.getString(R.string.default_channel_id), notification.getChannelId());
    assertEquals("New task", notification.extras.getString(NotificationCompat.EXTRA_TITLE));
    assertEquals("Review the claim", notification.extras.getString(NotificationCompat.EXTRA_TEXT));
    // The content intent's saved intent is what a tap would send, and its data must be the push's
    // link.
    assertEquals(LINK, shadowOf(notification.contentIntent).getSavedIntent().getDataString());
  }

  @Test
  public void pushForAnAccountNotOnTheDeviceIsDropped() throws Exception {
    TalsatraApplication app = (TalsatraApplication) RuntimeEnvironment.getApplication();
    TalsatraFirebaseMessagingService service =
        Robolectric.buildService(TalsatraFirebaseMessagingService.class).create().get();

    // No account is stored in this test, so neither user someone nor host elsewhere.test matches,
    // and the service is expected to post nothing.
    service.onMessageReceived(new RemoteMessage(encryptedPush("{\"title\":\"New task\",\"body\":\"b\","
        + "\"link\":\"" + LINK + "\",\"user\":\"someone\",\"serverHost\":\"elsewhere.test\"}", new KeyPairProvider(app))));

    assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
  }

  @Test
  public void tappingATasksNotificationOpensTheTasksForm() throws Exception {
    TalsatraStubServer server = TalsatraStubServer.start();
    try {
      // Registers form leave and task t1 on that form, so the server knows the link
      // /links/task/t1.
      server.putForm("leave", "Leave request", "{\"#t\":\"FormLayout\",\"label\":\"Leave request\"}", false, 0);
      server.putTask("t1", "leave");

      Intent opened = tapNotificationOf(server, "/links/task/t1");

      assertEquals(ReactSailActivity.class.getName(), opened.getComponent().getClassName());
      assertEquals("t1", opened.getStringExtra("ENTRY_ID"));
      // Opening the task through its link is expected to mark it accepted on the server.
      assertTrue(server.getTask("t1").isAccepted());
    } finally {
      server.stop();
    }
  }

  @Test
  public void tappingANotificationWhoseLinkTheServerDoesNotKnowOpensTheBrowser() throws Exception {
    TalsatraStubServer server = TalsatraStubServer.start();
    try {
      // No task named gone was put on the server, so the link resolves to nothing there.
      Intent opened = tapNotificationOf(server, "/links/task/gone");

      assertEquals(Intent.ACTION_VIEW, opened.getAction());
      // An ACTION_VIEW intent with no component is an implicit one, which Android hands to an app
      // that views the URL, such as a browser.
      assertNull(opened.getComponent());
      assertEquals(Uri.parse(server.getBaseUrl() + "/links/task/gone"), opened.getData());
    } finally {
      server.stop();
    }
  }

  /**
   * Jane, signed in to the server, gets a push for a link of the server (its path given) and taps the
   * notification: the screen that the link opens.
   */
  private static Intent tapNotificationOf(TalsatraStubServer server, String path) throws Exception {
    TalsatraApplication app = (TalsatraApplication) RuntimeEnvironment.getApplication();
    // Jane's account is stored on the server's base URL, shown as that URL, without offline
    // support, and selected.
    StubServerAccount.selectAccount(app, server, server.getBaseUrl(), false);
    // The session's start keeps the server's offline data, whose URI templates tell it that the
    // server resolves web links
    StubServerAccount.startSession(app);
    // The push's serverHost is the host of the server's base URL, so it matches the account just
    // selected.
    Robolectric.buildService(TalsatraFirebaseMessagingService.class).create().get()
        .onMessageReceived(new RemoteMessage(encryptedPush("{\"title\":\"New task\",\"body\":\"b\",\"link\":\""
            + server.getBaseUrl() + path + "\",\"user\":\"jane\",\"serverHost\":\""
            + Uri.parse(server.getBaseUrl()).getHost() + "\"}", new KeyPairProvider(app))));
    Notification notification =
        shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);

    // LinksToAppActivity is built with the notification's saved intent and set up through its
    // lifecycle; nextStarted gives the intent it then started.
    return HomeActivityTest.nextStarted(Robolectric.buildActivity(LinksToAppActivity.class,
        shadowOf(notification.contentIntent).getSavedIntent()).setup().get());
  }

  /**
   * The payload encrypted with a fresh AES key (GCM), the key encrypted with the device's public key.
   */
  private static Bundle encryptedPush(String payload, KeyPairProvider keyPairProvider) throws Exception {
    // Naming SunJCE keeps this request off any other provider, including the in-memory
    // AndroidKeyStore one, whose AES generator throws on a plain key size. The key is 256 bits.
    KeyGenerator generator = KeyGenerator.getInstance("AES", "SunJCE");
    generator.init(256);
    SecretKey secretKey = generator.generateKey();
    // A 12-byte random nonce with a 128-bit tag, the usual GCM parameters. A fresh key and nonce
    // on each call mean no key and nonce pair is reused.
    byte[] iv = new byte[12];
    new SecureRandom().nextBytes(iv);
    Cipher aes = Cipher.getInstance("AES/GCM/NoPadding", "SunJCE");
    aes.init(Cipher.ENCRYPT_MODE, secretKey, new GCMParameterSpec(128, iv));
    Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding", "SunJCE");
    rsa.init(Cipher.ENCRYPT_MODE, keyPairProvider.getPublicKey());

    Bundle data = new Bundle();
    // The AES key wrapped with RSA OAEP under the device's public key, the nonce and the
    // ciphertext go into the message data as Base64 strings under key, iv and payload.
    data.putString("key", Base64.encodeBase64String(rsa.doFinal(secretKey.getEncoded())));
    data.putString("iv", Base64.encodeBase64String(iv));
    data.putString("payload", Base64.encodeBase64String(aes.doFinal(payload.getBytes(StandardCharsets.UTF_8))));
    return data;
  }
}
