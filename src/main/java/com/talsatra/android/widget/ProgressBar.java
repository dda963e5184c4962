package com.talsatra.android.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.LinearLayout;

/**
 * The app's "working" dialog: a spinning indicator beside the message the caller sets.
 */
public final class ProgressBar {

  private ProgressBar() {
  }

  public static AlertDialog buildProgressDialog(Activity activity) {
    final int padding = Math.round(24 * activity.getResources().getDisplayMetrics().density);
    final LinearLayout layout = new LinearLayout(activity);
    layout.setPadding(padding, padding, padding, 0);
    layout.addView(new android.widget.ProgressBar(activity));
    return new AlertDialog.Builder(activity).setView(layout).create();
  }
}
