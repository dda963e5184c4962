package com.talsatra.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows images full screen (extra "IMAGES": a wrapped list of ImageData).
 */
public class ImageViewerActivity extends AppCompatActivity {

  public static Intent getViewerIntent(Context context) {
    return new Intent(context, ImageViewerActivity.class);
  }

  /**
   * Whether the viewer can show content of the given type: the image types.
   */
  public static boolean isSupportedMimeType(String mimeType) {
    return mimeType != null && mimeType.startsWith("image/");
  }

  /**
   * Opens the viewer without the screen switch animation.
   */
  public static void startViewerActivity(Activity activity, Intent viewerIntent) {
    activity.startActivity(viewerIntent);
    overrideAnimations(activity);
  }

  public static void overrideAnimations(Activity activity) {
    activity.overridePendingTransition(0, 0);
  }
}
