/*
 * Robolectric test that seeds one account's offline form table and runs the cleanup worker's
 * doWork directly. The seed is a tempo action, a form last reevaluated 31 days ago and one last
 * reevaluated 30 days ago. Only the last must survive. setUp stores an account, selects it and
 * opens its account data database. newForm inserts forms with fresh uuids, and reevaluatedDaysAgo
 * backdates a form by writing raw SQL into that account's database file.
 */
package com.talsatra.android.ui.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import androidx.work.ListenableWorker;
import androidx.work.testing.TestListenableWorkerBuilder;

import com.talsatra.android.ManifestProvidersShadow;
import com.talsatra.android.TalsatraApplication;
import com.talsatra.android.cryptography.CryptoManager;
import com.talsatra.android.FakeAndroidKeyStore;
import com.talsatra.android.database.AccountDataDb;
import com.talsatra.android.database.AccountsDatabaseImpl;
import com.talsatra.android.database.OfflineForm;
import com.talsatra.android.database.OfflineFormTable;
import com.talsatra.android.model.Account;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * The cleanup worker deletes the offline forms left unused (tempo actions, and forms not
 * reevaluated for more than 30 days) and keeps the rest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TalsatraApplication.class, shadows = ManifestProvidersShadow.class)
public class OfflineFormsCleanupWorkerTest {

  private TalsatraApplication app;
  private Account account;
  private OfflineFormTable forms;

  @BeforeClass
  public static void installKeyStore() {
    // Before the application starts: its preferences are encrypted with a keystore key.
    FakeAndroidKeyStore.install();
  }

  @Before
  public void setUp() throws Exception {
    // A fresh account is stored in every test's setUp.
    app = (TalsatraApplication) RuntimeEnvironment.getApplication();
    account = new Account.AccountBuilder().server("http://127.0.0.1:1/suite").identity("jane").build();
    // The uuid must be set before storing, because the account's database file path is built from
    // it in reevaluatedDaysAgo.
    account.setUuid(UUID.randomUUID().toString());
    AccountsDatabaseImpl accounts = new AccountsDatabaseImpl(app, new CryptoManager());
    // Read back by the id addAccount returns, so account carries the stored id used for selection.
    account = accounts.getAccount(accounts.addAccount(account));
    // The worker is built without input data. Selecting the account here is the only link the test
    // makes between the worker and these forms.
    app.getApplicationComponent().getTalsatraPreferences().setSelectedAccountId(account.getId());
    forms = new AccountDataDb(account, app, app.getApplicationComponent().getTalsatraPreferences(),
        new CryptoManager()).getOfflineFormTable();
  }

  @Test
  public void unusedTempoActionsAndStaleFormsAreRemovedAndTheRestKept() {
    String tempoAction = newForm();
    forms.updateOfflineFormType(tempoAction, OfflineForm.PersistedOfflineFormType.TEMPO_ACTION);
    String stale = newForm();
    // 31 days plus the helper's extra hour is now minus 2,682,000,000 ms.
    reevaluatedDaysAgo(stale, 31);
    String recent = newForm();
    // 30 days plus one hour is now minus 2,595,600,000 ms; this form must be kept.
    reevaluatedDaysAgo(recent, 30);

    // doWork is called on the built worker, so it runs synchronously on the test thread.
    ListenableWorker.Result result =
        ((OfflineFormsCleanupWorker) TestListenableWorkerBuilder.from(app, OfflineFormsCleanupWorker.class).build())
            .doWork();

    assertEquals(ListenableWorker.Result.success(), result);
    assertNull(forms.getOfflineForm(tempoAction));
    assertNull(forms.getOfflineForm(stale));
    assertNotNull(forms.getOfflineForm(recent));
  }

  private String newForm() {
    String uuid = UUID.randomUUID().toString();
    // The same fresh uuid goes into the form's url and its form uuid, so forms never collide, and
    // the returned uuid is the key that getOfflineForm and the SQL update use.
    forms.createForm(OfflineForm.createAction("http://127.0.0.1:1/suite/forms/" + uuid, "hash", "{\"ui\":{}}",
        true, "1", null, uuid, System.currentTimeMillis()));
    return uuid;
  }

  /** Sets the time of the form's last reevaluation in the account's database file. */
  private void reevaluatedDaysAgo(String formUuid, int days) {
    // Path layout: files/accounts/<account uuid>/ACCOUNT_DATA. The database is opened read-write
    // on its own connection and closed in finally.
    File file = new File(app.getFilesDir(), "accounts/" + account.getUuid() + "/ACCOUNT_DATA");
    SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    try {
      // Bound arguments carry the time and uuid, so neither is spliced into the SQL text.
      db.execSQL("UPDATE forms SET time_reeval = ? WHERE form_uuid = ?",
          new Object[] {System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(1),
              formUuid});
    } finally {
      db.close();
    }
  }
}
