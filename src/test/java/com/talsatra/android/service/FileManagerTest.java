/*
 * Checks the FileManager that the application's component provides, against a stub server with an
 * account selected for it. The listener turns each callback into a string in events, so a whole
 * run compares at once, and awaitEvent polls until the first string arrives. One case downloads a
 * stored text file and checks it cannot be read in the cache but can be read as a viewable
 * document. The other asks for an id the server lacks and expects a single 404 error and no
 * downloaded state.
 */
package com.talsatra.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.talsatra.android.ManifestProvidersShadow;
import com.talsatra.android.StubServerAccount;
import com.talsatra.android.TalsatraApplication;
import com.talsatra.android.FakeAndroidKeyStore;
import com.talsatra.stub.server.TalsatraStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The file manager downloads a document from the server into its cache, encrypted, and
 * gives it back readable.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TalsatraApplication.class, shadows = ManifestProvidersShadow.class)
public class FileManagerTest {
  /**
   * The encryption check searches the raw cache file for this text.
   */
  private static final byte[] CONTENT = "Leave approved".getBytes(StandardCharsets.UTF_8);

  private TalsatraStubServer server;
  private FileManager fileManager;
  private final List<String> events = new ArrayList<>();
  private final DownloadStateListener listener = new DownloadStateListener() {
    @Override
    public void onDownloadSuccess(Uri uri, String contentType, String contentDisposition) {
      events.add("success " + contentType);
    }

    @Override
    public void onDownloadMetadataSuccess(Uri uri, String contentType, String contentDisposition) {
      events.add("metadata " + contentType);
    }

    @Override
    public void onDownloadError(Uri uri, Exception error) {
      events.add("error " + error.getMessage());
    }

    // Progress is ignored, so events holds only outcomes.
    @Override
    public void onDownloadProgress(Uri uri, int progress) {
    }
  };

  @BeforeClass
  public static void installKeyStore() {
    // Before the application starts: its preferences are encrypted with a keystore key.
    FakeAndroidKeyStore.install();
  }

  @Before
  public void setUp() throws Exception {
    server = TalsatraStubServer.start();
    TalsatraApplication app = (TalsatraApplication) RuntimeEnvironment.getApplication();
    // Selects an account on the stub server, so downloads go there.
    StubServerAccount.selectAccount(app, server, null, false);
    // The component's own instance, reached through its provider field, not a new one.
    fileManager = AppGraph.get(app, "fileManagerProvider");
  }

  @After
  public void tearDown() {
    server.stop();
  }

  @Test
  public void documentIsCachedEncryptedAndReadBack() throws Exception {
    Uri uri = Uri.parse(server.getBaseUrl() + "/doc/" + server.putFile("leave.txt", "text/plain", CONTENT));

    fileManager.downloadDocument(uri, listener);
    awaitEvent();

    assertEquals("[success text/plain]", events.toString());
    assertEquals(FileManager.DownloadState.DOWNLOADED, fileManager.getFileState(uri));
    // The raw cache bytes must not contain the plaintext.
    assertFalse(new String(Files.readAllBytes(fileManager.getCacheFile(uri).toPath()), StandardCharsets.UTF_8)
        .contains("Leave approved"));
    assertEquals("Leave approved", new String(
        Files.readAllBytes(fileManager.getViewableDocument(uri, "TXT").toPath()), StandardCharsets.UTF_8));
  }

  @Test
  public void missingDocumentIsReportedAndNotCached() throws Exception {
    // Nothing was stored under this id on the fresh server.
    Uri uri = Uri.parse(server.getBaseUrl() + "/doc/99");

    fileManager.downloadDocument(uri, listener);
    awaitEvent();

    assertEquals(1, events.size());
    // The event doubles as the failure message, so a failed run shows what was reported.
    assertTrue(events.get(0), events.get(0).startsWith("error 404"));
    assertEquals(FileManager.DownloadState.NOT_DOWNLOADED, fileManager.getFileState(uri));
  }

  /** The download runs on a background thread and reports on the main thread. */
  private void awaitEvent() throws InterruptedException {
    // Up to 500 rounds of 10 ms, about five seconds. Idling the main looper delivers callbacks
    // posted there. On timeout it returns quietly and leaves the assertions on events to fail.
    for (int i = 0; i < 500 && events.isEmpty(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }
}
