/*
 * Checks BarcodeModule.scan as React calls it, under Robolectric, with the application's component
 * supplying the intent provider. scan starts BarcodeScanningActivity for a result from the resumed
 * activity, passing the requested formats. The test then feeds a result back through the React
 * context and expects the promise to be settled exactly once: resolved with a value-and-type map
 * when a code is read, rejected on cancel. Arguments is shadowed so the result map is a Java map,
 * and the promise is a proxy that logs each call.
 */
package com.talsatra.android.react.modules;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talsatra.android.FakeAndroidKeyStore;
import com.talsatra.android.ManifestProvidersShadow;
import com.talsatra.android.TalsatraApplication;
import com.talsatra.android.ui.ApplicationConstants;
import com.talsatra.android.ui.BarcodeScanningActivity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BridgeReactContext;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.google.zxing.client.android.Intents;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The barcode module as React calls it: it opens the app's scanner for the formats asked
 * for, and the scanner's result settles React's promise.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TalsatraApplication.class,
    shadows = {ManifestProvidersShadow.class, BarcodeModuleTest.ShadowArguments.class},
    instrumentedPackages = "com.facebook.react.bridge.Arguments")
public class BarcodeModuleTest {

  /** React Native's maps are native (its libraries don't load on a JVM): the module's map is a Java one. */
  @Implements(Arguments.class)
  public static class ShadowArguments {
    @Implementation
    protected static WritableMap createMap() {
      // Every createMap call made while the test runs returns a JavaOnlyMap, which the test reads
      // back as a ReadableMap.
      return new JavaOnlyMap();
    }
  }

  /** What React's promise was settled with: "resolve" or "reject", then the arguments. */
  private final List<List<Object>> settled = new ArrayList<>();
  // Dynamic proxy: each call on the Promise is recorded with the method name first and its
  // arguments after, and returns null.
  private final Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
      new Class<?>[] {Promise.class}, (proxy, method, args) -> {
        // The list is copied into an ArrayList because Arrays.asList has a fixed size and the
        // method name is inserted at index 0.
        List<Object> call = new ArrayList<>(Arrays.asList(args));
        call.add(0, method.getName());
        settled.add(call);
        return null;
      });
  private BridgeReactContext reactContext;
  private Activity screen;
  private BarcodeModule module;

  @BeforeClass
  public static void installKeyStore() {
    // Installed once per class, before the application's preferences need a keystore key.
    FakeAndroidKeyStore.install();
  }

  @Before
  public void setUp() {
    TalsatraApplication app = (TalsatraApplication) RuntimeEnvironment.getApplication();
    reactContext = new BridgeReactContext(app);
    // A plain activity, brought up to resumed and registered as the React host, so the scanner is
    // started from it and Robolectric records the intent.
    screen = Robolectric.buildActivity(Activity.class).setup().get();
    reactContext.onHostResume(screen);
    module = new BarcodeModule(reactContext, app.getApplicationComponent().getIntentProvider());
  }

  @Test
  public void scannedCodeResolvesThePromise() {
    module.scan(JavaOnlyArray.of("QR_CODE", "CODE_128"), promise);

    // Robolectric's record of the next activity started for a result from screen.
    ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
    assertEquals(BarcodeScanningActivity.class.getName(), scan.intent.getComponent().getClassName());
    assertEquals(ApplicationConstants.ReactNative.BARCODE_REQUEST_CODE, scan.requestCode);
    // The formats reach the scanner as one comma-joined string in the order they were asked for.
    assertEquals("QR_CODE,CODE_128", scan.intent.getStringExtra(Intents.Scan.FORMATS));

    // What the scanner hands back when it reads a code
    reactContext.onActivityResult(screen, scan.requestCode, Activity.RESULT_OK,
        new Intent().putExtra(Intents.Scan.RESULT, "PART-0042").putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"));

    // The promise is settled exactly once, by resolve with a map carrying the value and the type.
    assertEquals(1, settled.size());
    assertEquals("resolve", settled.get(0).get(0));
    ReadableMap code = (ReadableMap) settled.get(0).get(1);
    assertEquals("PART-0042", code.getString("value"));
    assertEquals("QR_CODE", code.getString("type"));
  }

  @Test
  public void cancelledScanRejectsThePromise() {
    module.scan(JavaOnlyArray.of("QR_CODE"), promise);
    // A cancelled result with null intent data, sent under the barcode request code.
    reactContext.onActivityResult(screen, ApplicationConstants.ReactNative.BARCODE_REQUEST_CODE,
        Activity.RESULT_CANCELED, null);

    assertEquals(1, settled.size());
    // Only the kind of settlement is checked, not what the rejection carries.
    assertEquals("reject", settled.get(0).get(0));
  }
}
