/*
 * Checks how FormPrinting hands a scrolled form to the print manager. A shadow replaces
 * PrintManager.print and keeps the job name and the document adapter it is given. The test then
 * runs the adapter's layout step itself, with Letter attributes and a callback that records the
 * outcome. The form is a bare View of a chosen height inside a ScrollView laid out 850 by 1000
 * pixels, so the page count follows from the form's height.
 */
package com.talsatra.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.widget.ScrollView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A form is handed to the print manager as a document of as many pages as it is long.
 * (Runs on the plain application until TalsatraApplication builds; then it takes
 * application = TalsatraApplication.class.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = FormPrintingTest.ShadowPrintManager.class)
public class FormPrintingTest {

  /** Keeps what the app hands to the print manager. */
  @Implements(PrintManager.class)
  public static class ShadowPrintManager {
    /**
     * Static so the test can read what the shadow captured; each print call overwrites both
     * fields.
     */
    static String jobName;
    static PrintDocumentAdapter adapter;

    @Implementation
    protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter,
        PrintAttributes attributes) {
      jobName = printJobName;
      adapter = documentAdapter;
      return null;
    }
  }

  /**
   * Records either the document info of a finished layout or the text of a failed one; the other
   * field stays null.
   */
  private static class LayoutResult extends PrintDocumentAdapter.LayoutResultCallback {
    PrintDocumentInfo info;
    String failure;

    @Override
    public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
      this.info = info;
    }

    @Override
    public void onLayoutFailed(CharSequence error) {
      failure = String.valueOf(error);
    }
  }

  /**
   * Layout is called by hand, with no measure pass, so the sizes exist at once; the form's height,
   * not the scroll view's 1000, sets the content length.
   */
  private static ScrollView formOfHeight(Activity activity, int height) {
    ScrollView scrollView = new ScrollView(activity);
    View form = new View(activity);
    scrollView.addView(form);
    scrollView.layout(0, 0, 850, 1000);
    form.layout(0, 0, 850, height);
    return scrollView;
  }

  private static LayoutResult layOut(ScrollView scrollView, Activity activity) {
    PrintManager printManager = (PrintManager) activity.getSystemService(Activity.PRINT_SERVICE);
    new FormPrinting(activity.getApplication()).printScrollViewContent(printManager, scrollView);
    assertNotNull(ShadowPrintManager.adapter);
    LayoutResult result = new LayoutResult();
    // Letter: 8500 x 11000 mils, i.e. 850 x 1100 page pixels
    PrintAttributes letter = new PrintAttributes.Builder()
        .setMediaSize(PrintAttributes.MediaSize.NA_LETTER)
        .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
    // The old attributes, cancellation signal and extras are null; the callback is read straight
    // after this call, so the test expects the adapter to report synchronously.
    ShadowPrintManager.adapter.onLayout(null, letter, null, result, null);
    return result;
  }

  @Test
  public void printsTheFormAsADocumentOfOnePagePerPageHeight() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    LayoutResult result = layOut(formOfHeight(activity, 2500), activity);

    assertTrue(ShadowPrintManager.jobName.endsWith(" Document"));
    assertEquals(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT, result.info.getContentType());
    // 2500 pixels of form over 1100-pixel pages is about 2.27 pages, which makes 3 pages.
    assertEquals(3, result.info.getPageCount());
  }

  @Test
  public void anEmptyFormFailsTheLayout() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    LayoutResult result = layOut(formOfHeight(activity, 0), activity);

    // A zero-height form gives no document info, only a failure message.
    assertEquals(null, result.info);
    assertNotNull(result.failure);
  }
}
