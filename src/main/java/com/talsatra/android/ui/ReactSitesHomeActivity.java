package com.talsatra.android.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.talsatra.android.TalsatraApplication;
import com.talsatra.android.service.AppStateRestorationLogger;

/**
 * The home screen of a site (extras "CURRENT_DISCOVERABLE_SITE_URL_STUB", "SITE_PAGE",
 * "SITE_PAGE_CONTEXT", "SITE_GROUP", "ACCOUNT_UPDATED").
 */
public class ReactSitesHomeActivity extends AppCompatActivity {
  private AppStateRestorationLogger appStateRestorationLogger;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    appStateRestorationLogger = new AppStateRestorationLogger(
        ((TalsatraApplication) getApplication()).getApplicationComponent().getAnalyticsService());
  }

  /**
   * Logs when the screen is rebuilt after the app's process was ended.
   */
  public AppStateRestorationLogger getAppStateRestorationLogger() {
    return appStateRestorationLogger;
  }

  /**
   * @return the screen's own toolbar; none here (null), the action bar is the window's
   */
  public Toolbar getToolbar() {
    return null;
  }
}
