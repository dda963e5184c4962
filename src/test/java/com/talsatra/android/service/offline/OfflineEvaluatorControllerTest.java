package com.talsatra.android.service.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import androidx.work.testing.TestListenableWorkerBuilder;

import com.talsatra.android.ManifestProvidersShadow;
import com.talsatra.android.StubServerAccount;
import com.talsatra.android.TalsatraApplication;
import com.talsatra.android.FakeAndroidKeyStore;
import com.talsatra.android.database.OfflineForm;
import com.talsatra.android.model.Account;
import com.talsatra.android.service.FormService;
import com.talsatra.android.ui.tasks.OfflineFormsCleanupWorker;
import com.talsatra.stub.server.TalsatraStubServer;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.sail.UiSourceBindings;
import com.torneno.environments.client.SimpleClientState;
import com.torneno.sail.UiSource;
import com.torneno.suite.cfg.Features;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Base64;
import java.util.Locale;

/**
 * An offline form downloaded from the server is opened from storage and evaluated on the
 * device by the engine's offline form evaluator, with the types and rules the server sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TalsatraApplication.class, shadows = ManifestProvidersShadow.class)
public class OfflineEvaluatorControllerTest {
  private static final String TYPES = "http://www.talsatra.com/ae/types/2009";
  /** The designer's interface: a text field whose label the server's rule makes from the name it holds. */
  private static final String DESIGNER_UI =
      "type!TextField(label: rule!greeting(name: ri!name), value: ri!name, saveInto: ri!name)";
  /** A rule of the server's, stored with the form's data (the evaluator starts only with the server's rules stored). */
  public static final String GREETING_RULE = "<rule><name>greeting</name><namedTypedValue><name>name</name>"
      + "<type><name>string</name></type></namedTypedValue><definition>\"Hello \" &amp; ri!name</definition></rule>";

  private TalsatraStubServer server;
  private TalsatraApplication app;

  @BeforeClass
  public static void installKeyStore() {
    // Before the application starts: its preferences are encrypted with a keystore key.
    FakeAndroidKeyStore.install();
  }

  @Before
  public void setUp() throws Exception {
    server = TalsatraStubServer.start();
    app = (TalsatraApplication) RuntimeEnvironment.getApplication();
  }

  @After
  public void tearDown() {
    server.stop();
  }

  @Test
  public void storedOfflineFormIsEvaluatedOnTheDevice() throws Exception {
    Account account = syncGreetingForm(server, app, serverUi("Ann"));
    OfflineFormsCleanupWorker services = TestListenableWorkerBuilder.from(app, OfflineFormsCleanupWorker.class).build();
    app.getApplicationComponent().inject(services);
    OfflineEvaluatorController controller = services.offlineEvaluatorController;

    String uuid = storeGreetingForm(server, services.formService);

    assertTrue(controller.isOfflineEvaluatorAvailableForForm(uuid));
    ReevaluationResult shown = controller.applyPendingChangesToUi(uuid, serverUi("Ann"));
    String saveInto = new JSONObject(success(shown)).getJSONObject("ui").getJSONArray("saveInto").getString(0);
    ReevaluationResult result = controller.reevaluate(uuid, withUpdate(shown.getUi(), saveInto, "Bob"));
    assertEquals("Hello Bob", new JSONObject(success(result)).getJSONObject("ui").getString("label"));
    // The stored form keeps what the user changed.
    OfflineForm stored = services.accountDataDbProvider.get(account).getOfflineFormTable().getOfflineForm(uuid);
    assertEquals(result.getUi(), stored.getLatestOfflineReevaluatedUiConfigJson());
  }

  /**
   * The server serves the greeting form (as given) for offline use and its rule; jane's offline
   * account is selected, and its data sync starts the session, keeps the offline data and the form.
   * Returns the account.
   */
  public static Account syncGreetingForm(TalsatraStubServer server, TalsatraApplication app, String form)
      throws Exception {
    server.putForm("greeting", "Greeting", form, true, 3_600_000L);
    server.putSystemRule("greeting.xml", GREETING_RULE);
    Account account = StubServerAccount.selectAccount(app, server, server.getBaseUrl(), true);
    // The session as the app's start leaves it: the server's settings; the sync starts the rest.
    app.getApplicationComponent().getSessionManager().initializeSession(StubServerAccount.bootstrap(server));
    StubServerAccount.syncOfflineActions(app, account);
    return account;
  }

  /** Keeps the greeting form for offline use, as the app keeps an offline form it opens; returns its offline uuid. */
  public static String storeGreetingForm(TalsatraStubServer server, FormService formService) throws Exception {
    return formService.retrieveAndStoreForm(Uri.parse(server.getBaseUrl() + "/forms/greeting"), true, true, null)
        .getOfflineFormUuid();
  }

  /**
   * The form as the server sends it: its interface as first evaluated, the server's wrapper, the
   * offline data with the designer's expression, and the context holding the form's input.
   */
  public static String serverUi(String name) {
    TalsatraBindings bindings = new TalsatraBindings();
    bindings.set(new Id("ri!name"), Type.STRING.valueOf(name));
    bindings.set(UiSourceBindings.ENV_UI_OFFLINE_ENABLED, Value.TRUE);
    SimpleClientState client = new SimpleClientState(Features.parse(Features.builder().dynamicOffline().build()),
        Locale.US, "ANDROID", false);
    String context = Base64.getEncoder().encodeToString(
        TalsatraBindings.serialize(UiSource.addClientStateBindings(bindings, client)));
    JSONObject offlineData = new JSONObject()
        .put("designerUiExpression", DESIGNER_UI)
        .put("supportedActions", new JSONArray().put("SUBMIT"))
        .put("documents", new JSONObject().put("#v", new JSONObject()));
    return new JSONObject()
        .put("#t", "UiConfig")
        .put("ui", new JSONObject().put("#t", "TextField").put("label", "Hello " + name).put("value", name)
            .put("saveInto", new JSONArray().put("x")))
        .put("uiExpression", "'type!{" + TYPES + "}UiConfig'(ui: fn!eval(" + UiSource.DESIGNER_UI_ID + "))")
        .put("offlineData", offlineData.toString())
        .put("uuid", "ui-1")
        .put("context", new JSONObject().put("type", "STATELESS_OFFLINE_IN_MEMORY").put("value", context))
        .toString();
  }

  private static String success(ReevaluationResult result) {
    if (result.getE() != null) {
      throw new AssertionError("The evaluation failed", result.getE());
    }
    return result.getUi();
  }

  /** The interface with the user's change to its field, as the form's screen sends it. */
  public static String withUpdate(String uiConfig, String saveInto, String value) {
    JSONObject update = new JSONObject().put("#t", "SaveRequest").put("saveInto", saveInto).put("value", value)
        .put("_cId", "name-field").put("offlineRequestId", "1");
    return new JSONObject(uiConfig)
        .put("updates", new JSONObject().put("#t", "SaveRequest?list").put("#v", new JSONArray().put(update)))
        .toString();
  }
}
