package com.talsatra.android.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.talsatra.android.TalsatraApplication;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.TypeService;
import com.torneno.type.cdt.AbstractCdt;
import com.torneno.type.cdt.TempoActionsTabLink;
import com.torneno.type.cdt.TempoNewsTabLink;
import com.torneno.type.cdt.TempoRecordsTabLink;
import com.torneno.type.cdt.TempoTasksTabLink;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job A10: each link type that a screen handles opens its target.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TalsatraApplication.class)
public class AbstractLinkHandlingActivityTest {
  private AbstractLinkHandlingActivity activity;
  private TypeService types;

  @Before
  public void openAScreenThatHandlesLinks() {
    TalsatraApplication app = ApplicationProvider.getApplicationContext();
    SessionManager session = app.getApplicationComponent().getSessionManager();
    session.initializeTypeService(app);
    types = session.getTypeService();
    activity = Robolectric.buildActivity(PendingFormsActivity.class).setup().get();
  }

  private Intent tap(AbstractCdt link) {
    // Drop what the screen opened as it started
    shadowOf(activity).clearNextStartedActivities();
    activity.onLinkTapped(link);
    return shadowOf(activity).getNextStartedActivity();
  }

  @Test
  public void eachTabLinkOpensItsTabOfTheHomeScreen() {
    assertTab("tasks", tap(new TempoTasksTabLink(types)));
    assertTab("records", tap(new TempoRecordsTabLink(types)));
    assertTab("actions", tap(new TempoActionsTabLink(types)));
    assertTab("news", tap(new TempoNewsTabLink(types)));
  }

  private static void assertTab(String tab, Intent intent) {
    assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals(tab, intent.getStringExtra("tab_to_select"));
  }
}
