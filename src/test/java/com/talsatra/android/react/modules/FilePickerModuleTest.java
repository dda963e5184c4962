/*
 * Drives the file picker module through Robolectric. setUp builds a React context resumed on a
 * real activity and gives the module a FilePicker whose listener appends every reported
 * FileMetadata to results. It also creates the save folder. Each test calls pickFiles, then feeds
 * a chooser result back through the context's onActivityResult with request code 7603. It then
 * checks what the listener received and whether picking is still in progress. The successful pick
 * reports its copy later, so waitForCopies polls until the last report is no longer PENDING_COPY.
 */
package com.talsatra.android.react.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.TempoIntentProvider;
import com.talsatra.android.service.filePicker.FileMetadata;
import com.talsatra.android.service.filePicker.FilePicker;
import com.talsatra.android.service.filePicker.FilePickerListener;
import com.facebook.react.bridge.BridgeReactContext;
import com.google.firebase.FirebaseApp;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The file picker module as React calls it: React asks for a file, the chooser's result comes back
 * to the module, and the picked file is copied into the form's folder and reported with its
 * metadata (the picker's listener stands where the React event emitter would be).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilePickerModuleTest {
  /**
   * Written by the listener and read by the assertions, in report order, so index 0 is the first
   * report. JUnit builds a new instance per test, so it starts empty each time.
   */
  private final List<FileMetadata> results = new ArrayList<>();
  private ReactApplicationContext reactContext;
  private Activity activity;
  private FilePickerModule module;
  private File saveDirectory;

  @Before
  public void setUp() {
    Application app = RuntimeEnvironment.getApplication();
    // The intent provider drops analytics breadcrumbs, which go to Firebase.
    if (FirebaseApp.getApps(app).isEmpty()) {
      FirebaseApp.initializeApp(app);
    }
    reactContext = new BridgeReactContext(app);
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    // Makes the activity the context's current one: the chooser shows up as started from it, and
    // results are delivered back through it.
    reactContext.onHostResume(activity);
    TempoIntentProvider intentProvider = new TempoIntentProvider(new AnalyticsService(app), null);
    module = new FilePickerModule(reactContext, intentProvider, null, null, null);
    FilePickerListener recorder = new FilePickerListener() {
      @Override
      public void onPickerResult(String cId, String pickerActionId, FileMetadata... fileMetadatas) {
        results.addAll(Arrays.asList(fileMetadatas));
      }

      @Override
      public boolean isDuplicateAttachment(String absolutePath) {
        // Never flags a duplicate, so every accepted file goes on to the copy step.
        return false;
      }
    };
    // Replaces the module's picker with one that reports to the recorder; the same intent provider
    // is shared with the module.
    module.setFilePicker(new FilePicker(app, recorder, module, intentProvider, null, true));
    // Its path is what pickFiles receives as the folder copies go into.
    saveDirectory = new File(app.getFilesDir(), "form-uploads");
    saveDirectory.mkdirs();
  }

  @Test
  public void pickedFileIsCopiedIntoTheSaveDirectoryAndReported() throws Exception {
    File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.txt");
    Files.write(picked.toPath(), "quarterly".getBytes(StandardCharsets.UTF_8));

    // Asks for one file; Robolectric records the chooser intent instead of showing it, so picking
    // stays in progress until a result is fed back.
    module.pickFiles("c1", "choose_other_file", 1, saveDirectory.getPath(), "a1", null, null);
    assertTrue(module.isFilePickingInProgress());
    Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());

    // Hands back a file in the app's own cache dir, as a chooser would; compare the shared-storage
    // path in fileOutsideTheAppIsAnInvalidAttachment.
    reactContext.onActivityResult(activity, 7603, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    waitForCopies();

    // Two reports for one file, PENDING_COPY then SUCCESS, sharing a client UUID that ties the
    // final report to the pending one.
    assertEquals(2, results.size());
    assertEquals("PENDING_COPY", results.get(0).getStatus());
    FileMetadata copied = results.get(1);
    assertEquals("SUCCESS", copied.getStatus());
    assertEquals(results.get(0).getClientUuid(), copied.getClientUuid());
    File copy = copied.getFile();
    assertEquals(saveDirectory.getCanonicalPath(), copy.getParentFile().getCanonicalPath());
    // Allows anything before the original name in the copy's file name.
    assertTrue(copy.getName().endsWith("report.txt"));
    assertEquals("quarterly", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
    assertTrue(!module.isFilePickingInProgress());
  }

  @Test
  public void cancelledChooserReportsNoFile() {
    module.pickFiles("c1", "choose_other_file", 1, saveDirectory.getPath(), "a1", null, null);
    // A cancelled result carries no data and produces no report at all, yet still ends the
    // picking.
    reactContext.onActivityResult(activity, 7603, Activity.RESULT_CANCELED, null);
    assertTrue(results.isEmpty());
    assertTrue(!module.isFilePickingInProgress());
  }

  @Test
  public void resultWithoutDataIsAnInvalidAttachment() {
    module.pickFiles("c1", "choose_other_file", 1, saveDirectory.getPath(), "a1", null, null);
    // RESULT_OK with null data gives exactly one report, unlike the cancelled case's silence.
    reactContext.onActivityResult(activity, 7603, Activity.RESULT_OK, null);
    assertEquals(1, results.size());
    assertEquals("INVALID_ATTACHMENT", results.get(0).getStatus());
    assertNull(results.get(0).getFile());
  }

  @Test
  public void fileOutsideTheAppIsAnInvalidAttachment() {
    module.pickFiles("c1", "choose_other_file", 1, saveDirectory.getPath(), "a1", null, null);
    reactContext.onActivityResult(activity, 7603, Activity.RESULT_OK,
        new Intent().setData(Uri.fromFile(new File("/storage/emulated/0/Download/report.txt"))));
    assertEquals(1, results.size());
    assertEquals("INVALID_ATTACHMENT", results.get(0).getStatus());
  }

  /**
   * Up to 100 rounds of 20 ms, about two seconds. Each round also runs the main looper's queued
   * tasks so reports posted there arrive. It stops once the last report is anything but
   * PENDING_COPY. With no report at all, the final get at index -1 throws.
   */
  private void waitForCopies() throws InterruptedException {
    for (int i = 0; i < 100 && (results.isEmpty() || "PENDING_COPY".equals(results.get(results.size() - 1).getStatus())); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertNotNull(results.get(results.size() - 1).getStatus());
  }
}
