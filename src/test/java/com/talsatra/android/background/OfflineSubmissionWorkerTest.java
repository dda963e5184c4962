package com.talsatra.android.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.work.ListenableWorker;
import androidx.work.testing.TestListenableWorkerBuilder;

import com.talsatra.android.ManifestProvidersShadow;
import com.talsatra.android.StubServerAccount;
import com.talsatra.android.TalsatraApplication;
import com.talsatra.android.cryptography.CryptoManager;
import com.talsatra.android.FakeAndroidKeyStore;
import com.talsatra.android.database.AccountDataDb;
import com.talsatra.android.database.OfflineForm;
import com.talsatra.android.database.OfflineFormTable;
import com.talsatra.android.model.Account;
import com.talsatra.stub.server.TalsatraStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.UUID;

/**
 * Job A13: the offline submission worker submits a pending offline form to the server and removes
 * it; a form the server refuses stays pending with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TalsatraApplication.class, shadows = ManifestProvidersShadow.class)
public class OfflineSubmissionWorkerTest {
  private static final String FORM = "{\"#t\":\"UiConfig\",\"title\":\"Leave request\",\"uuid\":\"u-1\",\"ui\":{}}";

  private TalsatraStubServer server;
  private TalsatraApplication app;
  private OfflineFormTable forms;
  private String formUuid;

  @BeforeClass
  public static void installKeyStore() {
    // Before the application starts: its preferences are encrypted with a keystore key.
    FakeAndroidKeyStore.install();
  }

  @Before
  public void setUp() throws Exception {
    server = TalsatraStubServer.start();
    server.putForm("leave", "Leave request", FORM, true, 3_600_000L);
    app = (TalsatraApplication) RuntimeEnvironment.getApplication();
    Account account = StubServerAccount.selectAccount(app, server, server.getBaseUrl(), false);
    StubServerAccount.startSession(app, server);

    forms = new AccountDataDb(account, app, app.getApplicationComponent().getTalsatraPreferences(),
        new CryptoManager()).getOfflineFormTable();
    formUuid = UUID.randomUUID().toString();
    forms.createForm(OfflineForm.createAction(server.getBaseUrl() + "/forms/leave", "hash", FORM, true,
        TalsatraStubServer.OFFLINE_BUNDLE_VERSION, null, formUuid, System.currentTimeMillis()));
    forms.updateFormStatus(formUuid, OfflineForm.OfflineFormStatus.SUBMITTED, true);
  }

  @After
  public void tearDown() {
    server.stop();
  }

  @Test
  public void pendingFormIsSubmittedAndRemoved() {
    assertEquals(ListenableWorker.Result.success(), runWorker());

    assertEquals(1, server.getSubmissions().size());
    assertEquals(formUuid, server.getSubmissions().get(0).submissionUuid);
    assertNull(forms.getOfflineForm(formUuid));
  }

  @Test
  public void refusedFormStaysPendingWithTheServersMessage() {
    server.refuseSubmissions("leave", "The leave balance is too low");

    assertEquals(ListenableWorker.Result.retry(), runWorker());

    OfflineForm form = forms.getOfflineForm(formUuid);
    assertEquals(OfflineForm.OfflineFormStatus.REQUEST_FAILED, form.getStatus());
    assertEquals("The leave balance is too low", form.getSubmissionError());
    assertEquals(0, server.getSubmissions().size());
  }

  private ListenableWorker.Result runWorker() {
    return ((OfflineSubmissionWorker) TestListenableWorkerBuilder.from(app, OfflineSubmissionWorker.class).build())
        .doWork();
  }
}
