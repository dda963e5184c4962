/*
 * Checks that the app's intent provider opens BarcodeScanningActivity, and that a decoded code
 * comes back to the caller as a result IntentIntegrator can parse. The test starts the scanner
 * with that intent and checks that the flash icon is present. It then fakes a decode: using
 * reflection, it calls returnResult on the CaptureManager held in CaptureActivity's capture field.
 * Finally it waits for the scanner to finish and parses its result code and result intent.
 */
package com.talsatra.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.talsatra.android.FakeAndroidKeyStore;
import com.talsatra.android.ManifestProvidersShadow;
import com.talsatra.android.TalsatraApplication;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.CaptureManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The scanner that the app's intent provider opens hands the scanned code back to the
 * caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TalsatraApplication.class, shadows = ManifestProvidersShadow.class)
public class BarcodeScanningActivityTest {

  @BeforeClass
  public static void installKeyStore() {
    FakeAndroidKeyStore.install();
  }

  @Test
  public void handsTheScannedCodeBackToTheCaller() throws Exception {
    TalsatraApplication app = ApplicationProvider.getApplicationContext();
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    // The singleton set is the list of formats the scan is asked to accept, here only QR codes.
    Intent scan = app.getApplicationComponent().getIntentProvider()
        .createBarcodeScanningIntent(caller, Collections.singleton("QR_CODE"));
    assertEquals(BarcodeScanningActivity.class.getName(), scan.getComponent().getClassName());

    // setup() takes the activity through create, start and resume, so the capture manager exists
    // before the reflection below.
    BarcodeScanningActivity scanner = Robolectric.buildActivity(BarcodeScanningActivity.class, scan)
        .setup().get();
    // The flash toggle is laid over the scanner view
    assertTrue(scanner.findViewById(com.talsatra.android.R.id.flash_icon) != null);

    // What the decoder reports when it reads a code
    Field captureField = CaptureActivity.class.getDeclaredField("capture");
    // setAccessible lets the test read the field whatever its declared access. Without it, a
    // non-public field would throw IllegalAccessException.
    captureField.setAccessible(true);
    // The method is looked up on CaptureManager, the class that declares it, not on the scanner
    // activity.
    Method returnResult = CaptureManager.class.getDeclaredMethod("returnResult", BarcodeResult.class);
    returnResult.setAccessible(true);
    // The zxing Result carries the text and the format. Raw bytes and result points are null, and
    // the BarcodeResult has no source data.
    returnResult.invoke(captureField.get(scanner),
        new BarcodeResult(new Result("PART-0042", null, null, BarcodeFormat.QR_CODE), null));
    // The scanner finishes once its camera has closed
    for (int i = 0; i < 50 && !scanner.isFinishing(); i++) {
      // Sleeping gives the camera's own thread time to close. Idling then runs what that thread
      // posted to the main looper. The loop makes at most 50 rounds of 100 ms, about five seconds,
      // before the assertion below fails.
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idle();
    }

    assertTrue(scanner.isFinishing());
    // parseActivityResult reads the contents and the format name from the result intent when the
    // result code is RESULT_OK.
    IntentResult result = IntentIntegrator.parseActivityResult(
        shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    assertEquals("PART-0042", result.getContents());
    assertEquals("QR_CODE", result.getFormatName());
  }
}
