package com.talsatra.android.ui.forms;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.talsatra.android.ui.ImageViewerActivity;

/**
 * What the download links of the forms share: whether a downloaded document can be shown.
 */
public abstract class AbstractDownloadLinkView {

  private AbstractDownloadLinkView() {
  }

  /**
   * Whether a document of the given type can be viewed: in the app's image viewer, or in an
   * installed app that views that type.
   */
  public static boolean isViewable(Context context, String contentType) {
    if (ImageViewerActivity.isSupportedMimeType(contentType)) {
      return true;
    }
    final Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setType(contentType);
    return !context.getPackageManager()
        .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
  }
}
