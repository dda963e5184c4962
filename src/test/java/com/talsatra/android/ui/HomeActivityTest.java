/*
 * Runs the home screen against a stub server that serves forms, with an account selected for that
 * server. Two polling helpers idle the main looper until background work lands: rowsOnceThey reads
 * the actions list's labels until a check passes, and nextStarted waits for the next intent a
 * screen starts. The tests cover the launcher entry, the case-blind filter and the empty state, a
 * tapped row opening the SAIL form screen, a server-resolved link back to the actions tab, and a
 * double tap. Each test starts its own server, which stopServer stops after it.
 */
package com.talsatra.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.talsatra.android.FakeAndroidKeyStore;
import com.talsatra.android.ManifestProvidersShadow;
import com.talsatra.android.R;
import com.talsatra.android.StubServerAccount;
import com.talsatra.android.TalsatraApplication;
import com.talsatra.android.model.actions.ActionFacade;
import com.talsatra.android.ui.fragments.ActionsListFragment;
import com.talsatra.stub.server.TalsatraStubServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/**
 * The home screen, as the launcher opens it: it starts the account's session and shows the
 * actions tab, whose filter narrows the list and whose tapped action opens its form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TalsatraApplication.class, shadows = {ManifestProvidersShadow.class})
public class HomeActivityTest {
  // Set inside each test rather than in a @Before; stopServer stops it after each test.
  private TalsatraStubServer server;

  @BeforeClass
  public static void installKeyStore() {
    FakeAndroidKeyStore.install();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  @Test
  public void theLauncherOpensTheActionsTabWhichFiltersAndStartsAnAction() throws Exception {
    server = TalsatraStubServer.start();
    // Two forms registered by id; the labels are what the list rows show, and the id reappears in
    // the form URL checked later.
    server.putForm("expense", "Expense claim", "{\"#t\":\"FormLayout\",\"label\":\"Expense claim\"}", false, 0);
    server.putForm("leave", "Leave request", "{\"#t\":\"FormLayout\",\"label\":\"Leave request\"}", false, 0);
    TalsatraApplication app = ApplicationProvider.getApplicationContext();
    StubServerAccount.selectAccount(app, server, server.getBaseUrl(), false);

    // The app opens as the launcher opens it
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // The launch intent's component is turned into a class at run time, so the test opens
    // whichever activity the manifest marks as launcher, then casts it to HomeActivity.
    Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    HomeActivity home = (HomeActivity) Robolectric.buildActivity(launcher, launch).setup().get();
    // The list fills asynchronously, so the test waits for at least two rows before comparing them
    // in order.
    assertEquals(Arrays.asList("Expense claim", "Leave request"), rowsOnceThey(home, rows -> rows.size() >= 2));

    EditText filter = home.findViewById(R.id.actions_search_text);
    // "LEAVE" still matches "Leave request", so the filter ignores case.
    filter.setText("LEAVE");
    assertEquals(Arrays.asList("Leave request"), rowsOnceThey(home, rows -> rows.size() == 1));
    filter.setText("timesheet");
    // A filter with no match leaves the adapter empty, and the list's empty view then shows the
    // no-actions text.
    rowsOnceThey(home, List::isEmpty);
    TextView empty = home.findViewById(android.R.id.empty);
    assertEquals(View.VISIBLE, empty.getVisibility());
    assertEquals(app.getString(R.string.no_actions_available), empty.getText().toString());
    filter.setText("");
    rowsOnceThey(home, rows -> rows.size() == 2);

    // A tapped action opens its form in the SAIL form screen
    ListView list = home.findViewById(android.R.id.list);
    // Clearing the earlier started intents makes nextStarted return the one this tap causes.
    shadowOf(home).clearNextStartedActivities();
    // The click needs a row view, so the view for position 0 is built from the adapter.
    list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    Intent form = nextStarted(home);
    assertEquals(ReactSailActivity.class.getName(), form.getComponent().getClassName());
    // The detail URL is the server base, then /forms/, then the id given to putForm.
    assertEquals(Uri.parse(server.getBaseUrl() + "/forms/expense"), form.getParcelableExtra("READONLY_DETAIL_URL"));
    assertEquals("Expense claim", form.getStringExtra("READONLY_NAME"));

    // A link to the actions tab, resolved by the server (as the offline data of the session's start
    // tells the session), opens the same tab
    shadowOf(home).clearNextStartedActivities();
    // The link is started from the home screen and the resulting intent is caught, then built into
    // a new HomeActivity.
    home.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(server.getBaseUrl() + "/links/tab/actions")));
    Intent tab = nextStarted(home);
    assertEquals(HomeActivity.class.getName(), tab.getComponent().getClassName());
    HomeActivity tabHome = Robolectric.buildActivity(HomeActivity.class, tab).setup().get();
    assertEquals(2, rowsOnceThey(tabHome, rows -> rows.size() == 2).size());
    // The tab container holds the actions list fragment.
    assertTrue(tabHome.getSupportFragmentManager().findFragmentById(R.id.home_tab) instanceof ActionsListFragment);
  }

  @Test
  public void anActionTappedTwiceOpensItsForm() throws Exception {
    server = TalsatraStubServer.start();
    server.putForm("expense", "Expense claim", "{\"#t\":\"FormLayout\",\"label\":\"Expense claim\"}", false, 0);
    TalsatraApplication app = ApplicationProvider.getApplicationContext();
    StubServerAccount.selectAccount(app, server, server.getBaseUrl(), false);
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    rowsOnceThey(home, rows -> rows.size() == 1);

    // The second tap comes before the start of the first has been answered
    ListView list = home.findViewById(android.R.id.list);
    shadowOf(home).clearNextStartedActivities();
    list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    // Both clicks run before the looper is idled, so the first start is still pending when the
    // second tap comes; nextStarted then reads the first intent started.
    list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    Intent form = nextStarted(home);
    assertEquals(ReactSailActivity.class.getName(), form.getComponent().getClassName());
    assertEquals("Expense claim", form.getStringExtra("READONLY_NAME"));
  }

  /** The labels of the actions list's rows, once they pass the check (within 10 seconds). */
  private static List<String> rowsOnceThey(HomeActivity home, Predicate<List<String>> check) throws InterruptedException {
    // Each round idles the main looper, rebuilds the labels from the adapter's ActionFacade items
    // and returns them once an adapter exists and the check passes; 200 rounds of 50 ms make up
    // the 10 seconds, and the labels last read go into the failure message.
    List<String> rows = new ArrayList<>();
    for (int i = 0; i < 200; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      ListView list = home.findViewById(android.R.id.list);
      ListAdapter adapter = list == null ? null : list.getAdapter();
      rows = new ArrayList<>();
      // While the list or its adapter is not there yet, the guard leaves the labels empty.
      for (int row = 0; adapter != null && row < adapter.getCount(); row++) {
        rows.add(((ActionFacade) adapter.getItem(row)).getDisplayLabel());
      }
      if (adapter != null && check.test(rows)) {
        return rows;
      }
      Thread.sleep(50);
    }
    throw new AssertionError("The actions list shows " + rows);
  }

  /** The next screen that the given screen opens (within 10 seconds). */
  public static Intent nextStarted(Activity screen) throws InterruptedException {
    Intent started = null;
    // Sleeps before each idle so background work can post to the main looper, and stops at the
    // first intent found.
    for (int i = 0; i < 200 && started == null; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
      started = shadowOf(screen).getNextStartedActivity();
    }
    assertNotNull("No screen opened", started);
    return started;
  }
}
