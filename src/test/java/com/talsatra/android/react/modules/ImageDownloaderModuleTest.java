/*
 * Checks the image downloader module against a stub server started fresh for each test and stopped
 * after it. Each test builds the module with a plain Spring request factory and a FileManager,
 * then calls getImageData with a PromiseImpl. It waits up to ten seconds on a one-slot queue
 * because the promise can settle on another thread. The cases are a second call served from the
 * cache, an unreachable server, and a 404 that must leave no cache file.
 */
package com.talsatra.android.react.modules;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.talsatra.android.service.FileManager;
import com.talsatra.stub.server.TalsatraStubServer;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.BridgeReactContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.springframework.http.client.SimpleClientHttpRequestFactory;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The image downloader module as React calls it: an image is fetched from the server once, stored
 * in the app's cache, and its file handed back to React.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageDownloaderModuleTest {
  private TalsatraStubServer server;

  @Before
  public void setUp() throws Exception {
    server = TalsatraStubServer.start();
  }

  @After
  public void tearDown() {
    server.stop();
  }

  @Test
  public void imageIsDownloadedOnceAndServedFromTheCache() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // Arbitrary bytes served as image/png; the test only compares them byte for byte.
    byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
    long id = server.putFile("avatar.png", "image/png", image);
    String url = server.getBaseUrl() + "/doc/" + id;
    FileManager fileManager = new FileManager(app, null, null);
    // The method reference gives the module a new Spring request factory whenever it asks for one.
    ImageDownloaderModule module = new ImageDownloaderModule(new BridgeReactContext(app),
        SimpleClientHttpRequestFactory::new, fileManager);

    Object first = getImageData(module, url);
    // The cache file is looked up by the URL, so the same URL finds the downloaded copy.
    File cached = fileManager.getCacheFile(Uri.parse(url));
    // The promise resolves with the cache file's file: URI string, not with the bytes.
    assertEquals(cached.toURI().toString(), first);
    assertArrayEquals(image, Files.readAllBytes(new File(URI.create((String) first)).toPath()));

    Object second = getImageData(module, url);
    assertEquals(first, second);
    // Counting this GET in the server's request log proves the second call came from the cache:
    // two calls, one request.
    assertEquals(1, server.getRequestLog().stream().filter(r -> r.equals("GET /doc/" + id)).count());
  }

  @Test
  public void failedDownloadRejectsThePromise() throws Exception {
    ImageDownloaderModule module = new ImageDownloaderModule(new BridgeReactContext(RuntimeEnvironment.getApplication()),
        SimpleClientHttpRequestFactory::new, new FileManager(RuntimeEnvironment.getApplication(), null, null));
    // One slot, because only the first settling matters.
    BlockingQueue<Object> rejected = new ArrayBlockingQueue<>(1);
    String url = server.getBaseUrl() + "/doc/999";
    // A missing file still answers (404, whose body the download would keep): an unreachable server fails it.
    server.stop();
    module.getImageData(url, false, null, null,
        new PromiseImpl(args -> { }, args -> rejected.add(args.length)) {
          @Override
          public void reject(Throwable throwable) {
            rejected.add(throwable);
          }
        });
    // poll yields null after ten seconds with no rejection, and null fails the instanceof check.
    assertTrue(rejected.poll(10, TimeUnit.SECONDS) instanceof Exception);
  }

  @Test
  public void missingImageRejectsThePromiseAndIsNotCached() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    FileManager fileManager = new FileManager(app, null, null);
    ImageDownloaderModule module = new ImageDownloaderModule(new BridgeReactContext(app),
        SimpleClientHttpRequestFactory::new, fileManager);
    BlockingQueue<Object> settled = new ArrayBlockingQueue<>(1);
    String url = server.getBaseUrl() + "/doc/999";
    // Same unknown id as the unreachable case, but here the server is up and answers 404.
    module.getImageData(url, false, null, null,
        new PromiseImpl(args -> settled.add("resolved"), args -> settled.add("rejected")) {
          @Override
          public void reject(Throwable throwable) {
            settled.add("rejected");
          }
        });
    assertEquals("rejected", settled.poll(10, TimeUnit.SECONDS));
    // The 404 body is not left behind as a cached image.
    assertFalse(fileManager.getCacheFile(Uri.parse(url)).exists());
  }

  /**
   * Returns the promise's first resolve argument. A rejection is queued as an AssertionError and
   * rethrown here so the test fails with "rejected". A timeout returns null.
   */
  private static Object getImageData(ImageDownloaderModule module, String url) throws InterruptedException {
    BlockingQueue<Object> resolved = new ArrayBlockingQueue<>(1);
    module.getImageData(url, false, null, null, new PromiseImpl(args -> resolved.add(args[0]),
        args -> resolved.add(new AssertionError("rejected"))));
    Object value = resolved.poll(10, TimeUnit.SECONDS);
    if (value instanceof AssertionError) {
      throw (AssertionError) value;
    }
    return value;
  }
}
