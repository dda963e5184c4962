package com.talsatra.android.ui;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.service.SessionManager;

import java.util.List;

import javax.inject.Inject;

/**
 * Base of the app's screens whose content is shown in fragments, one tab at a time.
 */
public abstract class AbstractTabsActivity extends AppCompatActivity {
  @Inject Application app;
  @Inject SessionManager sessionManager;
  @Inject TalsatraPreferences preferences;

  /**
   * @return the fragment of the tab the user sees now, or null when no fragment is shown
   */
  public Fragment getCurrentVisibleTabFragment() {
    final List<Fragment> fragments = getSupportFragmentManager().getFragments();
    for (int i = fragments.size() - 1; i >= 0; i--) {
      final Fragment fragment = fragments.get(i);
      if (fragment != null && fragment.isVisible()) {
        return fragment;
      }
    }
    return null;
  }
}
