/*
 * Checks DrawNoteActivity, which is started with a file URI in EXTRA_OUTPUT. Save is enabled only
 * after a stroke, and saving writes a PNG and finishes with RESULT_OK. A temp file as target is
 * refused with RESULT_CANCELED, and no file is written. Back after drawing asks for confirmation,
 * while back after Clear leaves directly. open builds the activity as visible and idles the main
 * looper. draw sends one touch stroke to the view inside drawing_view.
 */
package com.talsatra.android.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.test.core.app.ApplicationProvider;

import com.talsatra.android.R;
import com.talsatra.android.FakeAndroidKeyStore;
import com.talsatra.android.ManifestProvidersShadow;
import com.talsatra.android.TalsatraApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A drawing is saved as an image file and handed back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TalsatraApplication.class, shadows = ManifestProvidersShadow.class)
public class DrawNoteActivityTest {

  @BeforeClass
  public static void installKeyStore() {
    FakeAndroidKeyStore.install();
  }

  private DrawNoteActivity open(File output) {
    Context app = ApplicationProvider.getApplicationContext();
    Intent intent = new Intent(app, DrawNoteActivity.class)
        .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
    // visible() attaches the activity's window, so the canvas is laid out before touches are sent
    // to it.
    DrawNoteActivity activity = Robolectric.buildActivity(DrawNoteActivity.class, intent)
        .setup().visible().get();
    // Runs whatever the activity posted while starting, so the tests begin with a settled screen.
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  private static void draw(DrawNoteActivity activity) {
    // Touches go to the first child of drawing_view, not to the container itself.
    View canvas = ((ViewGroup) activity.findViewById(R.id.drawing_view)).getChildAt(0);
    // All three events share the down time t, with event times t, t+10 and t+20. They draw one
    // stroke from (10,10) to (80,90).
    long t = SystemClock.uptimeMillis();
    canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
    canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 90, 0));
    canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 80, 90, 0));
  }

  @Test
  public void savesTheDrawingAsAPngAndHandsItBack() throws Exception {
    File output = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "note.png");
    DrawNoteActivity activity = open(output);
    Button save = activity.findViewById(R.id.save_button);
    // With nothing drawn yet, Save stays disabled.
    assertFalse(save.isEnabled());

    draw(activity);
    assertTrue(save.isEnabled());
    save.performClick();

    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    // copyOf pads a shorter file with zeros. A truncated file then fails the comparison instead of
    // throwing.
    byte[] header = Arrays.copyOf(Files.readAllBytes(output.toPath()), 4);
    // These are the first four bytes of the PNG file signature: 0x89 followed by "PNG".
    assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, header);
  }

  @Test
  public void refusesAFileOutsideTheAppSandbox() throws Exception {
    File output = File.createTempFile("note", ".png");
    // The file is deleted right after it is created, so the exists() check at the end shows
    // whether the activity wrote to it.
    output.delete();
    DrawNoteActivity activity = open(output);
    draw(activity);
    ((Button) activity.findViewById(R.id.save_button)).performClick();

    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    assertFalse(output.exists());
  }

  @Test
  public void clearAndBackLeaveWithoutAskingButChangesAreConfirmed() {
    File output = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "n.png");
    DrawNoteActivity activity = open(output);
    draw(activity);
    // After a stroke, back shows a dialog and does not finish the activity.
    activity.onBackPressed();
    AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(confirm.isShowing());
    assertFalse(activity.isFinishing());
    // Confirming with the positive button is what lets the activity finish.
    confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // The dialog hands the click to its listener through the main looper
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(activity.isFinishing());

    // A new activity on the same output path. Drawing enables Save, and Clear disables it again.
    DrawNoteActivity second = open(output);
    draw(second);
    ((Button) second.findViewById(R.id.clear_button)).performClick();
    assertFalse(((Button) second.findViewById(R.id.save_button)).isEnabled());
    // After Clear, back finishes at once without asking.
    second.onBackPressed();
    assertTrue(second.isFinishing());
  }
}
