package com.talsatra.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a report in SAIL (extras "READONLY_DETAIL_URL", "READONLY_NAME").
 */
public class ReportDetailsActivity extends AppCompatActivity {

  /**
   * Opens the report at the given address, under the given title (null for the report's own).
   */
  public static void startSailReport(Uri reportUri, String title, Activity activity) {
    final Intent intent = new Intent(activity, ReportDetailsActivity.class);
    intent.putExtra("READONLY_DETAIL_URL", reportUri);
    if (title != null) {
      intent.putExtra("READONLY_NAME", title);
    }
    activity.startActivity(intent);
  }
}
