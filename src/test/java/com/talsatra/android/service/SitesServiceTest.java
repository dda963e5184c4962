/*
 * Checks the sites service against the stub server in two ways: opening a site sets up the session
 * with its navigation, and listing sites returns what the server holds. setUp starts a server with
 * the site "hr" and selects an account on it. It then takes the service from the app graph. The
 * first test opens "hr" and reads the state of the application's session manager. The second adds
 * a site "it" and compares the returned list.
 */
package com.talsatra.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.talsatra.android.ManifestProvidersShadow;
import com.talsatra.android.StubServerAccount;
import com.talsatra.android.TalsatraApplication;
import com.talsatra.android.FakeAndroidKeyStore;
import com.talsatra.android.model.DiscoverableSiteInfo;
import com.talsatra.stub.server.TalsatraStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The sites service starts the session and the site the user opens from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TalsatraApplication.class, shadows = ManifestProvidersShadow.class)
public class SitesServiceTest {
  private TalsatraStubServer server;
  private TalsatraApplication app;
  private SitesService sitesService;

  @BeforeClass
  public static void installKeyStore() {
    // Before the application starts: its preferences are encrypted with a keystore key.
    FakeAndroidKeyStore.install();
  }

  @Before
  public void setUp() throws Exception {
    server = TalsatraStubServer.start();
    server.putSite("hr", "Human resources");
    app = (TalsatraApplication) RuntimeEnvironment.getApplication();
    StubServerAccount.selectAccount(app, server, null, false);
    // The service is taken from the graph only after the account is selected.
    sitesService = AppGraph.get(app, "sitesServiceProvider");
  }

  @After
  public void tearDown() {
    server.stop();
  }

  @Test
  public void siteIsOpenedWithItsNavigation() {
    // The application is passed as the context, and the session manager read below is the
    // application's own.
    sitesService.initializeCurrentSite(Uri.parse(server.getBaseUrl()), "hr", app);

    SessionManager session = app.getApplicationComponent().getSessionManager();
    assertTrue(session.isInitialized());
    assertEquals(Uri.parse(server.getBaseUrl() + "/api/actions"), session.getActionsUrl());
    // A server with the single site "Human resources" gives one tab, labelled "Human resources
    // (home)".
    assertEquals("[Human resources (home)]", session.getNavigationLayout().getTabs().toString());
    // The site is opened from its bootstrap, which the server logs as a GET for site hr.
    assertTrue(server.getRequestLog().contains("GET /rest/a/bootstrap/latest/site/hr"));
  }

  @Test
  public void availableSitesAreReadWithTheirEmbeddedTypes() {
    // This second site exists only in this test, so the list has two entries.
    server.putSite("it", "Service desk");

    List<DiscoverableSiteInfo> sites = sitesService.fetchAvailableSites(app);

    // List equality depends on order, so the service must return hr before it.
    assertEquals(Arrays.asList(new DiscoverableSiteInfo("Human resources", "hr", null),
        new DiscoverableSiteInfo("Service desk", "it", null)), sites);
  }
}
