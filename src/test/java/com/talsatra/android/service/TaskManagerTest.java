/*
 * Drives the task manager against the stub server and records each listener callback as one string
 * in events, so a test can check the exact sequence of callbacks. setUp puts form leave and task
 * t1, selects an account and starts the session. It then takes the manager from the graph, makes
 * its tasks run on the calling thread, and registers the recording listener. Each test asks for a
 * task's acceptance status, idles the main looper so that posted callbacks run, and then compares
 * events.
 */
package com.talsatra.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.talsatra.android.ManifestProvidersShadow;
import com.talsatra.android.StubServerAccount;
import com.talsatra.android.TalsatraApplication;
import com.talsatra.android.FakeAndroidKeyStore;
import com.talsatra.android.database.OfflineForm;
import com.talsatra.android.model.forms.TaskFormAttributes;
import com.talsatra.android.ui.FormType;
import com.talsatra.stub.server.TalsatraStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The task manager asks the server whether a task may be accepted, accepts it and loads
 * its form, and tells its listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TalsatraApplication.class, shadows = ManifestProvidersShadow.class)
public class TaskManagerTest {
  private TalsatraStubServer server;
  private TaskManager taskManager;
  /**
   * JUnit builds a new test instance for each test, so every test starts with an empty list.
   */
  private final List<String> events = new ArrayList<>();

  @BeforeClass
  public static void installKeyStore() {
    // Before the application starts: its preferences are encrypted with a keystore key.
    FakeAndroidKeyStore.install();
  }

  @Before
  public void setUp() throws Exception {
    server = TalsatraStubServer.start();
    server.putForm("leave", "Leave request", "{\"#t\":\"UiConfig\",\"ui\":{}}", false, 0L);
    server.putTask("t1", "leave");
    TalsatraApplication app = (TalsatraApplication) RuntimeEnvironment.getApplication();
    StubServerAccount.selectAccount(app, server, null, false);
    // As the app's start does.
    StubServerAccount.startSession(app);
    taskManager = AppGraph.get(app, "taskManagerProvider");
    // Runnable::run runs the manager's work inline, so its server calls finish before
    // getTaskAcceptanceStatus returns. Anything the manager posts to the main looper still waits
    // until the test idles it.
    taskManager.setTaskExecutor(Runnable::run);
    // Each callback appends one line and does nothing else, so events shows exactly which
    // callbacks fired and in what order.
    taskManager.registerListener(new TaskManager.TaskStateListener() {
      @Override
      public void onTaskNotAutoAcceptable(String taskId, Uri acceptUrl, boolean isAnnotation,
                                          TaskFormAttributes attributes) {
        events.add("not auto acceptable " + taskId);
      }

      @Override
      public void onTaskFormLoaded(String taskId, Uri formUrl, boolean taskAccepted, FormService.FormResult formResult,
                                   String clickedTaskId, boolean invalidForOffline, boolean showOfflineUnsupportedAlert,
                                   OfflineForm offlineForm, FormType formType, boolean recoverEditedForm) {
        // formResult is written out with its toString, which is why the auto-accept test expects
        // "loaded t1 REACT_TASK".
        events.add("loaded " + taskId + " " + formResult);
      }

      @Override
      public void onTaskFormAccepted(String taskId, boolean accepted) {
        events.add("accepted " + taskId + " " + accepted);
      }

      @Override
      public void onTaskApproved(String taskId) {
        events.add("approved " + taskId);
      }

      @Override
      public void onTaskLoadException(Exception e) {
        events.add("load failed");
      }

      @Override
      public void onTaskApproveException(Exception e) {
        events.add("approve failed");
      }
    });
  }

  @After
  public void tearDown() {
    server.stop();
  }

  @Test
  public void autoAcceptableTaskIsAcceptedAndItsFormLoaded() {
    // t1 exists and its form is set up on the server, so the expected run gives a single "loaded"
    // event. No "not auto acceptable" or "accepted" event may appear.
    taskManager.getTaskAcceptanceStatus("t1", false, false);
    // Runs the callbacks posted to the main looper. The assertions below depend on them having
    // run.
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("[loaded t1 REACT_TASK]", events.toString());
    assertTrue(server.getTask("t1").isAccepted());
  }

  @Test
  public void unknownTaskReportsTheLoadFailure() {
    // t9 was never put on the server, so the only event expected is onTaskLoadException, which
    // gives "[load failed]".
    taskManager.getTaskAcceptanceStatus("t9", false, false);
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("[load failed]", events.toString());
  }
}
