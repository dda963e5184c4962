/*
 * Checks that the form service accepts a task on the stub server of the selected account. Before
 * each test, setUp starts a new server, puts a form and a task t1 that uses it, and selects an
 * account on that server. It then takes the form service from a worker that the application
 * component has injected. The test posts to t1's accept URL and checks two things on the server:
 * the task is marked accepted, and the POST is the last request it logged. tearDown stops the
 * server after each test.
 */
package com.talsatra.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import androidx.work.testing.TestListenableWorkerBuilder;

import com.talsatra.android.ManifestProvidersShadow;
import com.talsatra.android.StubServerAccount;
import com.talsatra.android.TalsatraApplication;
import com.talsatra.android.FakeAndroidKeyStore;
import com.talsatra.android.ui.tasks.OfflineFormsCleanupWorker;
import com.talsatra.stub.server.TalsatraStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/**
 * The form service does its calls against the server of the current account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TalsatraApplication.class, shadows = ManifestProvidersShadow.class)
public class FormServiceTest {
  private TalsatraStubServer server;
  private FormService formService;

  @BeforeClass
  public static void installKeyStore() {
    // Before the application starts: its preferences are encrypted with a keystore key.
    FakeAndroidKeyStore.install();
  }

  @Before
  public void setUp() throws Exception {
    // A server is started for every test and stopped again in tearDown.
    server = TalsatraStubServer.start();
    server.putForm("leave", "Leave request", "{\"#t\":\"UiConfig\",\"ui\":{}}", true, 3_600_000L);
    server.putTask("t1", "leave");
    TalsatraApplication app = (TalsatraApplication) RuntimeEnvironment.getApplication();
    // The account is selected before the service is taken and used, because the service sends its
    // calls to the current account's server.
    StubServerAccount.selectAccount(app, server, null, false);
    // The form service as the application's graph hands it to its workers.
    OfflineFormsCleanupWorker worker = TestListenableWorkerBuilder.from(app, OfflineFormsCleanupWorker.class).build();
    // inject fills the worker's fields from the application component, and the next line reads
    // formService from them.
    app.getApplicationComponent().inject(worker);
    formService = worker.formService;
  }

  @After
  public void tearDown() {
    server.stop();
  }

  @Test
  public void taskIsAcceptedOnTheServer() {
    // The accept URL is the server's base URL followed by the task's path, so the call goes to
    // this test's server.
    assertTrue(formService.acceptTask(Uri.parse(server.getBaseUrl() + "/tasks/t1/accept")));

    assertTrue(server.getTask("t1").isAccepted());
    // Index size() - 1 picks the latest logged request, so the accept must be the last call the
    // server received.
    assertEquals("POST /tasks/t1/accept", server.getRequestLog().get(server.getRequestLog().size() - 1));
  }
}
