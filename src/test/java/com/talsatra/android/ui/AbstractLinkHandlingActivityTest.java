package com.talsatra.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.talsatra.android.FakeAndroidKeyStore;
import com.talsatra.android.ManifestProvidersShadow;
import com.talsatra.android.StubServerAccount;
import com.talsatra.android.TalsatraApplication;
import com.talsatra.android.service.FormService;
import com.talsatra.android.ui.fragments.ReactSailFragment;
import com.talsatra.stub.server.TalsatraStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Each link type that a screen handles opens its target. A web link opened in the screen is
 * resolved by the server, whose answer brings the link's types along.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TalsatraApplication.class,
    shadows = {ManifestProvidersShadow.class, ReactSailActivityTest.ShadowReactRootView.class})
public class AbstractLinkHandlingActivityTest {
  private TalsatraStubServer server;
  private AbstractLinkHandlingActivity activity;

  @BeforeClass
  public static void installKeyStore() {
    FakeAndroidKeyStore.install();
  }

  @Before
  public void openAScreenThatHandlesLinks() throws Exception {
    server = TalsatraStubServer.start();
    server.putForm("note", "Site note", "{\"#t\":\"FormLayout\",\"label\":\"Site note\"}", false, 0);
    server.putForm("expense", "Expense claim", "{\"#t\":\"FormLayout\",\"label\":\"Expense claim\"}", false, 0);
    server.putForm("leave", "Leave request", "{\"#t\":\"FormLayout\",\"label\":\"Leave request\"}", false, 0);
    server.putTask("t1", "leave");
    TalsatraApplication app = ApplicationProvider.getApplicationContext();
    StubServerAccount.selectAccount(app, server, server.getBaseUrl(), false);
    // The session as the app's start leaves it: the server's offline data tells it (in its URI
    // templates) that the server resolves web links
    StubServerAccount.startSession(app);
    PendingFormsActivity caller = Robolectric.buildActivity(PendingFormsActivity.class).setup().get();
    // Web links are opened in a form's screen, which has them resolved by the server
    Uri formUri = Uri.parse(server.getBaseUrl() + "/forms/note");
    caller.formService.getFormAndChainIfEmpty(formUri, null, true, true, FormService.FetchType.ACTION, false);
    activity = Robolectric.buildActivity(ReactSailActivity.class, new Intent(app, ReactSailActivity.class)
        .putExtra("READONLY_DETAIL_URL", formUri)
        .putExtra("READONLY_REACT_CONTENT_TYPE", ReactSailFragment.ReactType.ACTION_OR_TASK)
        .putExtra("IS_ACTION", true)
        .putExtra("IS_TASK", false)
        .putExtra("IS_CHAINING", false)
        .putExtra("READONLY_NAME", "Site note")).setup().get();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /** Opens a web link of the server in the screen, as a tapped link does: the screen it leads to. */
  private Intent open(String path) throws InterruptedException {
    // Drop what the screen opened as it started
    shadowOf(activity).clearNextStartedActivities();
    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(server.getBaseUrl() + path)));
    return HomeActivityTest.nextStarted(activity);
  }

  @Test
  public void eachTabLinkOpensItsTabOfTheHomeScreen() throws Exception {
    for (String tab : new String[] {"tasks", "records", "actions", "news"}) {
      Intent opened = open("/links/tab/" + tab);
      assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
      assertEquals(tab, opened.getStringExtra("tab_to_select"));
    }
  }

  @Test
  public void anActionLinkOpensTheActionsStartForm() throws Exception {
    Intent opened = open("/links/action/expense");
    assertEquals(ReactSailActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals(Uri.parse(server.getBaseUrl() + "/forms/expense"), opened.getParcelableExtra("READONLY_DETAIL_URL"));
    assertEquals("Expense claim", opened.getStringExtra("READONLY_NAME"));
  }

  @Test
  public void aTaskLinkAcceptsTheTaskAndOpensItsForm() throws Exception {
    Intent opened = open("/links/task/t1");
    assertEquals(ReactSailActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals("t1", opened.getStringExtra("ENTRY_ID"));
    assertTrue(opened.getBooleanExtra("IS_TASK", false));
    assertTrue(server.getTask("t1").isAccepted());
  }

  @Test
  public void aLinkTheServerCannotResolveOpensInTheBrowser() throws Exception {
    // A screen started without extras, as the launcher starts the home screen
    AbstractLinkHandlingActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    Uri link = Uri.parse(server.getBaseUrl() + "/links/action/missing");
    shadowOf(home).clearNextStartedActivities();
    home.startActivity(new Intent(Intent.ACTION_VIEW, link));
    Intent opened = HomeActivityTest.nextStarted(home);
    assertEquals(Intent.ACTION_VIEW, opened.getAction());
    assertEquals(link, opened.getData());
  }
}
