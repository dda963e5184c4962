/*
 * Runs the offline submission worker directly against a stub server. It checks what the server
 * receives, what is left in the account's offline form table, and which WorkManager result comes
 * back. Each test starts from one form created for the stub's leave action and marked SUBMITTED.
 * The pickFile helper adds saved changes and a picked file, and runWorker calls the worker
 * synchronously. In every test a success result goes with the form being removed, and a retry
 * result with a form kept in a failed status.
 */
package com.talsatra.android.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.TestListenableWorkerBuilder;

import com.talsatra.android.ManifestProvidersShadow;
import com.talsatra.android.StubServerAccount;
import com.talsatra.android.TalsatraApplication;
import com.talsatra.android.cryptography.CryptoManager;
import com.talsatra.android.FakeAndroidKeyStore;
import com.talsatra.android.database.AccountDataDb;
import com.talsatra.android.database.OfflineForm;
import com.talsatra.android.database.OfflineFormTable;
import com.talsatra.android.dui.ReevaluationRequest;
import com.talsatra.android.model.Account;
import com.talsatra.android.react.modules.ReactReevaluationRequest;
import com.talsatra.stub.server.TalsatraStubServer;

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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.UUID;

/**
 * The offline submission worker submits a pending offline form to the server and removes
 * it; a form the server refuses stays pending with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TalsatraApplication.class, shadows = ManifestProvidersShadow.class)
public class OfflineSubmissionWorkerTest {
  /**
   * The uuid inside this JSON is fixed. The stored form gets its own random formUuid, and that is
   * what the server records as submissionUuid.
   */
  private static final String FORM = "{\"#t\":\"UiConfig\",\"title\":\"Leave request\",\"uuid\":\"u-1\",\"ui\":{}}";

  private TalsatraStubServer server;
  private TalsatraApplication app;
  private AccountDataDb accountData;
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
    StubServerAccount.startSession(app);

    accountData = new AccountDataDb(account, app, app.getApplicationComponent().getTalsatraPreferences(),
        new CryptoManager());
    forms = accountData.getOfflineFormTable();
    formUuid = UUID.randomUUID().toString();
    // The bundle version comes from the stub server's own constant, and the last argument is the
    // form's creation time.
    forms.createForm(OfflineForm.createAction(server.getBaseUrl() + "/forms/leave", "hash", FORM, true,
        TalsatraStubServer.OFFLINE_BUNDLE_VERSION, null, formUuid, System.currentTimeMillis()));
    // Every test starts from this SUBMITTED state. The later-form test repeats this
    // create-then-mark sequence for its second form.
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
    // From here on, the stub refuses submissions to the leave form with this message, which the
    // test expects to find stored on the form.
    server.refuseSubmissions("leave", "The leave balance is too low");

    // Retry rather than failure: WorkManager will run the worker again, and the form stays stored
    // meanwhile.
    assertEquals(ListenableWorker.Result.retry(), runWorker());

    OfflineForm form = forms.getOfflineForm(formUuid);
    assertEquals(OfflineForm.OfflineFormStatus.REQUEST_FAILED, form.getStatus());
    assertEquals("The leave balance is too low", form.getSubmissionError());
    // A refused form is not recorded among the server's accepted submissions.
    assertEquals(0, server.getSubmissions().size());
  }

  @Test
  public void filesPickedIntoTheFormAreUploadedWithItsSubmission() throws Exception {
    pickFile("receipt.txt", "12.50 EUR".getBytes(StandardCharsets.UTF_8));

    assertEquals(ListenableWorker.Result.success(), runWorker());

    assertEquals(1, server.getSubmissions().size());
    // Path into the sent body: updates.#v lists the saved changes. Index 1 is the file change
    // pickFile adds second (index 0 is the text change). The first entry of its fileMetadataList
    // carries the opaqueId under which the stub stored the upload.
    JSONObject file = new JSONObject(server.getSubmissions().get(0).body).getJSONObject("updates").getJSONArray("#v")
        .getJSONObject(1).getJSONObject("value").getJSONArray("fileMetadataList").getJSONObject(0);
    TalsatraStubServer.StoredFile uploaded = server.getFile(Long.parseLong(file.getString("opaqueId")));
    assertEquals("receipt.txt", uploaded.name);
    assertEquals("12.50 EUR", new String(uploaded.content, StandardCharsets.UTF_8));
    assertNull(forms.getOfflineForm(formUuid));
  }

  @Test
  public void refusedFileStopsTheSubmissionWithTheServersMessageForThatFile() throws Exception {
    // One byte over the stub's MAX_FILE_SIZE, so the stub refuses the file upload.
    pickFile("scan.txt", new byte[TalsatraStubServer.MAX_FILE_SIZE + 1]);

    assertEquals(ListenableWorker.Result.retry(), runWorker());

    OfflineForm form = forms.getOfflineForm(formUuid);
    assertEquals(OfflineForm.OfflineFormStatus.FILE_UPLOAD_FAILED, form.getStatus());
    // The stored error is a JSON object keyed by document id. Key 7 is the document id pickFile
    // gives the file, and its message mentions the size. The first argument prints the raw error
    // if the assertion fails.
    assertTrue(form.getSubmissionError(), new JSONObject(form.getSubmissionError()).getString("7").contains("larger"));
    assertEquals(0, server.getSubmissions().size());
  }

  @Test
  public void queuedSubmissionKeepsThePeriodicSubmissions() throws Exception {
    // get(0) requires the periodic work to already exist under this unique name before the test
    // queues anything.
    WorkInfo periodic =
        WorkManager.getInstance(app).getWorkInfosForUniqueWork("BackgroundOfflineSubmitter").get().get(0);

    // Queuing a one-off submission must not replace or cancel the periodic work: the same id is
    // still ENQUEUED afterwards.
    OfflineSubmissionWorker.Companion.queueOfflineSubmissionWorker();

    assertEquals(WorkInfo.State.ENQUEUED,
        WorkManager.getInstance(app).getWorkInfoById(periodic.getId()).get().getState());
  }

  @Test
  public void formWhoseFileIsGoneDoesNotHoldBackTheFormsAfterIt() throws Exception {
    pickFile("receipt.txt", "12.50 EUR".getBytes(StandardCharsets.UTF_8));
    // Deleting the picked file leaves its metadata pointing at nothing, so this form cannot be
    // submitted.
    Files.delete(new File(accountData.getOfflineFileUploadsFolder(formUuid), "receipt.txt").toPath());
    String laterUuid = UUID.randomUUID().toString();
    forms.createForm(OfflineForm.createAction(server.getBaseUrl() + "/forms/leave", "hash", FORM, true,
        TalsatraStubServer.OFFLINE_BUNDLE_VERSION, null, laterUuid, System.currentTimeMillis()));
    forms.updateFormStatus(laterUuid, OfflineForm.OfflineFormStatus.SUBMITTED, true);
    // The later form's submit time is moved 60,000 ms ahead so it comes after the broken form. The
    // test can then show the worker goes past a failing form instead of stopping at it.
    forms.updateSubmitTimestampForTesting(laterUuid, new Timestamp(System.currentTimeMillis() + 60_000L));

    // The result is retry because one form failed, even though the later form was sent.
    assertEquals(ListenableWorker.Result.retry(), runWorker());

    assertEquals(1, server.getSubmissions().size());
    assertEquals(laterUuid, server.getSubmissions().get(0).submissionUuid);
    // A missing local file leaves the form REQUEST_FAILED, whereas a file the server refuses gives
    // FILE_UPLOAD_FAILED.
    assertEquals(OfflineForm.OfflineFormStatus.REQUEST_FAILED, forms.getOfflineForm(formUuid).getStatus());
  }

  @Test
  public void backupOfARefusedFormIsNotSentWhenTheUserRetries() throws Exception {
    // The form is put in the state a user retries from, and a backup copy is made from it as it is
    // now stored.
    forms.updateFormStatus(formUuid, OfflineForm.OfflineFormStatus.REQUEST_FAILED, false);
    forms.createBackupForm(forms.getOfflineForm(formUuid), -1);

    // Force-submit input data stands for the user's retry. runWorker builds the worker without
    // input data, so it is not used here.
    ListenableWorker worker = TestListenableWorkerBuilder.from(app, OfflineSubmissionWorker.class)
        .setInputData(OfflineSubmissionWorker.Companion.getForceSubmitInputData()).build();

    assertEquals(ListenableWorker.Result.success(), ((OfflineSubmissionWorker) worker).doWork());

    // There is exactly one submission, under the original formUuid: the backup is not sent as a
    // form of its own.
    assertEquals(1, server.getSubmissions().size());
    assertEquals(formUuid, server.getSubmissions().get(0).submissionUuid);
  }

  /**
   * An ordinary text change, then a file picked into the form's uploads folder and the saved change
   * of its file upload field (document 7).
   */
  private void pickFile(String name, byte[] content) throws Exception {
    // Request 0 saves plain text for component amount, and the file change below gets id 1. The
    // body checked above relies on this order.
    accountData.getReevaluationRequestTable(null).createReevaluationRequest(new ReactReevaluationRequest(formUuid,
        0L, "amount", "{\"#t\":\"SaveRequest\",\"_cId\":\"amount\",\"value\":\"12.50\"}",
        ReevaluationRequest.State.SET));
    // The file must be in this form's own uploads folder under the given name. The gone-file test
    // deletes it from this same path.
    File picked = new File(accountData.getOfflineFileUploadsFolder(formUuid), name);
    Files.write(picked.toPath(), content);
    // Metadata for a single file: document id 7, the byte count and a file: URI of the written
    // file.
    JSONObject metadata = new JSONObject().put("documentId", new JSONObject().put("id", 7)).put("fileName", name)
        .put("fileSizeBytes", content.length).put("extension", "txt").put("uri", Uri.fromFile(picked).toString());
    // The saved change for component receipts: model is a JSON string, and value holds the file
    // metadata list.
    String change = new JSONObject().put("_cId", "receipts").put("offlineRequestId", "1")
        .put("model", new JSONObject().put("#t", "MultipleFileUploadWidget").toString())
        .put("value", new JSONObject().put("fileMetadataList", new JSONArray().put(metadata))).toString();
    accountData.getReevaluationRequestTable(null).createReevaluationRequest(
        new ReactReevaluationRequest(formUuid, 1L, "receipts", change, ReevaluationRequest.State.SET));
  }

  /**
   * Builds the worker without input data and calls doWork on the test thread, so its result and
   * side effects are in place when this returns.
   */
  private ListenableWorker.Result runWorker() {
    return ((OfflineSubmissionWorker) TestListenableWorkerBuilder.from(app, OfflineSubmissionWorker.class).build())
        .doWork();
  }
}
