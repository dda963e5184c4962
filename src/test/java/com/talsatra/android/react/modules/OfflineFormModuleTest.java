/*
 * Runs one offline form through the module end to end against a stub server. The greeting form is
 * synced and stored with helpers from the evaluator controller test. The services come from
 * injecting the application's component into a cleanup worker, and a ReactSailActivity is built
 * for the stored form's uuid. The answers list collects every callback's argument array in call
 * order. Index 0 comes from applyPendingChangesToUi, 1 from the good reevaluation, and 2 from
 * dismissing the error dialog.
 */
package com.talsatra.android.react.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.work.testing.TestListenableWorkerBuilder;

import com.talsatra.android.FakeAndroidKeyStore;
import com.talsatra.android.ManifestProvidersShadow;
import com.talsatra.android.TalsatraApplication;
import com.talsatra.android.service.offline.OfflineEvaluatorControllerTest;
import com.talsatra.android.ui.ReactSailActivity;
import com.talsatra.android.ui.ReactSailActivityTest;
import com.talsatra.android.ui.fragments.ReactSailFragment;
import com.talsatra.android.ui.tasks.OfflineFormsCleanupWorker;
import com.talsatra.stub.server.TalsatraStubServer;
import com.facebook.react.bridge.BridgeReactContext;
import com.facebook.react.bridge.JavaOnlyMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The offline form module as the form's script calls it: a field change on an offline form
 * is reevaluated on the device and its ui handed back; an evaluation error reaches the form's screen,
 * which hands the script's error map back when the user dismisses it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TalsatraApplication.class,
    shadows = {ManifestProvidersShadow.class, ReactSailActivityTest.ShadowReactRootView.class})
public class OfflineFormModuleTest {
  private TalsatraStubServer server;
  private TalsatraApplication app;

  @BeforeClass
  public static void installKeyStore() {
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
  public void fieldChangeIsReevaluatedAndAnErrorReachesTheScreen() throws Exception {
    OfflineEvaluatorControllerTest.syncGreetingForm(server, app, OfflineEvaluatorControllerTest.serverUi("Ann"));
    // Never run here: injecting it fills formService, offlineFormManagerFactory and
    // offlineEvaluatorController with the application's instances.
    OfflineFormsCleanupWorker services = TestListenableWorkerBuilder.from(app, OfflineFormsCleanupWorker.class).build();
    app.getApplicationComponent().inject(services);
    // The uuid names the stored form in the screen's extras and in every module call.
    String uuid = OfflineEvaluatorControllerTest.storeGreetingForm(server, services.formService);

    // The form's screen, and the module as the app's React package makes it
    ReactSailActivity screen = Robolectric.buildActivity(ReactSailActivity.class, new Intent(app, ReactSailActivity.class)
        .putExtra("READONLY_DETAIL_URL", Uri.parse(server.getBaseUrl() + "/forms/greeting"))
        .putExtra("READONLY_REACT_CONTENT_TYPE", ReactSailFragment.ReactType.ACTION_OR_TASK)
        .putExtra("FORM_UUID", uuid)
        .putExtra("IS_ACTION", true)
        .putExtra("IS_TASK", false)
        .putExtra("IS_CHAINING", false)
        .putExtra("READONLY_NAME", "Greeting")).setup().get();
    BridgeReactContext reactContext = new BridgeReactContext(app);
    // Resuming on screen is what lets an evaluation error reach that activity.
    reactContext.onHostResume(screen);
    OfflineFormModule module = new OfflineFormModule(reactContext, services.offlineFormManagerFactory,
        services.offlineEvaluatorController);
    JavaOnlyMap errorMap = JavaOnlyMap.of("error", "evaluation failed");
    List<Object[]> answers = new ArrayList<>();

    // Answers the starting ui as a JSON string; the test reads its first saveInto target to edit.
    module.applyPendingChangesToUi(uuid, OfflineEvaluatorControllerTest.serverUi("Ann"), errorMap, answers::add);
    String shown = (String) answers.get(0)[0];
    String saveInto = new JSONObject(shown).getJSONObject("ui").getJSONArray("saveInto").getString(0);
    // Writes the new name into that target; this answer lands at index 1.
    module.reevaluate(uuid, OfflineEvaluatorControllerTest.withUpdate(shown, saveInto, "Bob"), errorMap, answers::add);

    // The label is recomputed from the updated value.
    assertEquals("Hello Bob", new JSONObject((String) answers.get(1)[0]).getJSONObject("ui").getString("label"));
    // The manager for this uuid now marks the form as edited.
    assertTrue(services.offlineFormManagerFactory.get(uuid).isFormEdited());

    // A change the engine cannot evaluate: the screen shows the error, and dismissing it answers the script
    module.reevaluate(uuid, OfflineEvaluatorControllerTest.withUpdate(shown, "ri!", "Bob"), errorMap, answers::add);
    // Runs the main looper so the dialog posted there is shown.
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    // Still two answers: the failed reevaluation does not answer until the dialog is dismissed.
    assertEquals(2, answers.size());
    // The negative button dismisses the error; idling again lets its handler answer.
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // assertSame: the very errorMap passed in comes back.
    assertSame(errorMap, answers.get(2)[0]);
  }
}
