/*
 * Checks that onLinkTapped turns a link's JSON into an activity start from the current screen, or
 * else shows the invalid-link toast. setUp starts a type service on the application's session and
 * registers the two tab-link record types on it. It then builds the module on a fresh React
 * context. The tap helper resumes the context on the given screen, clears earlier starts, and
 * returns the next started intent, or null when nothing started. Links are built as typed records
 * and serialized with toJsonObject.
 */
package com.talsatra.android.react.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.talsatra.android.FakeAndroidKeyStore;
import com.talsatra.android.ManifestProvidersShadow;
import com.talsatra.android.R;
import com.talsatra.android.TalsatraApplication;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.ui.HomeActivity;
import com.talsatra.android.ui.PendingFormsActivity;
import com.talsatra.android.service.TypeService;
import com.facebook.react.bridge.BridgeReactContext;
import com.torneno.core.expr.portable.cdt.TempoRecordsTabLinkConstants;
import com.torneno.core.expr.portable.cdt.TempoTasksTabLinkConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.NamedTypedValue;
import com.torneno.type.TalsatraTypeLong;
import com.torneno.type.cdt.AbstractCdt;
import com.torneno.type.cdt.TempoRecordsTabLink;
import com.torneno.type.cdt.TempoTasksTabLink;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import javax.xml.namespace.QName;

/**
 * The links navigation module as React calls it when a link in a form is tapped: the link's JSON
 * reaches the current screen, which opens the link's target.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TalsatraApplication.class, shadows = ManifestProvidersShadow.class)
public class LinksNavigationModuleTest {
  private TypeService types;
  private BridgeReactContext reactContext;
  private LinksNavigationModule module;

  /**
   * Once per class, before the application is created for the first test.
   */
  @BeforeClass
  public static void installKeyStore() {
    FakeAndroidKeyStore.install();
  }

  @Before
  public void setUp() {
    TalsatraApplication app = ApplicationProvider.getApplicationContext();
    SessionManager session = app.getApplicationComponent().getSessionManager();
    session.initializeTypeService(app);
    types = session.getTypeService();
    // The server's typed answers bring the link types along; a new session knows only the bootstrap types
    long id = 91001;
    for (QName tabLink : new QName[] {TempoTasksTabLinkConstants.QNAME, TempoRecordsTabLinkConstants.QNAME}) {
      Datatype type = new Datatype();
      type.setId(id++);
      type.setQualifiedName(tabLink);
      type.setBase(TalsatraTypeLong.RECORD);
      type.setFoundation(TalsatraTypeLong.RECORD);
      // Three fields: label as a string, view and actions as variants, on a record base and
      // foundation.
      type.setInstanceProperties(new NamedTypedValue[] {new NamedTypedValue("label", TalsatraTypeLong.STRING),
          new NamedTypedValue("view", TalsatraTypeLong.VARIANT), new NamedTypedValue("actions", TalsatraTypeLong.VARIANT)});
      // Registers each type as if it came in a server answer, so both tab-link classes can be
      // built from types.
      types.onDatatypeAdded(type);
    }
    reactContext = new BridgeReactContext(app);
    module = new LinksNavigationModule(reactContext, session);
  }

  private Intent tap(Activity screen, String cdtString, String offlineFormId, Boolean isPullToRefresh) {
    // Resuming makes screen the context's current activity, the one the target is opened from.
    reactContext.onHostResume(screen);
    // Clearing first keeps an intent from an earlier tap from being taken for this one's.
    shadowOf(screen).clearNextStartedActivities();
    // Both trailing arguments pass through unchanged and may be null.
    module.onLinkTapped(cdtString, offlineFormId, isPullToRefresh);
    return shadowOf(screen).getNextStartedActivity();
  }

  private static String json(AbstractCdt link) {
    return link.toJsonObject().toString();
  }

  @Test
  public void linksFromOnlineAndOfflineFormsOpenTheirTarget() {
    Activity screen = Robolectric.buildActivity(PendingFormsActivity.class).setup().get();

    // From an online form: no form id and no refresh flag.
    Intent online = tap(screen, json(new TempoTasksTabLink(types)), null, null);
    assertEquals(HomeActivity.class.getName(), online.getComponent().getClassName());
    // Each link type selects its own tab on the home screen: tasks for one, records for the other.
    assertEquals("tasks", online.getStringExtra("tab_to_select"));

    // From an offline form, with the refresh flag given as false.
    Intent offline = tap(screen, json(new TempoRecordsTabLink(types)), "form-7", false);
    assertEquals(HomeActivity.class.getName(), offline.getComponent().getClassName());
    assertEquals("records", offline.getStringExtra("tab_to_select"));
  }

  @Test
  public void badLinksAndScreensThatHandleNoLinksShowTheInvalidLinkMessage() {
    String invalid = ApplicationProvider.getApplicationContext().getString(R.string.link_cannot_be_opened);
    Activity screen = Robolectric.buildActivity(PendingFormsActivity.class).setup().get();
    // An empty string and a JSON object naming a type the service does not know both fail the same
    // way.
    for (String bad : new String[] {"", "{\"#t\":\"NoSuchType\",\"#v\":1}"}) {
      ShadowToast.reset();
      // Nothing starts; the toast is the only sign.
      assertNull(tap(screen, bad, null, null));
      assertEquals(invalid, ShadowToast.getTextOfLatestToast());
    }
    // An offline form's link needs to be told whether it came from a pull to refresh
    ShadowToast.reset();
    // The same valid link that opened the tasks tab above, now with a form id and a null flag.
    assertNull(tap(screen, json(new TempoTasksTabLink(types)), "form-7", null));
    assertEquals(invalid, ShadowToast.getTextOfLatestToast());

    ShadowToast.reset();
    // A plain Activity handles no links, so even a valid link only shows the toast.
    Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
    assertNull(tap(plain, json(new TempoTasksTabLink(types)), null, null));
    assertEquals(invalid, ShadowToast.getTextOfLatestToast());
  }
}
