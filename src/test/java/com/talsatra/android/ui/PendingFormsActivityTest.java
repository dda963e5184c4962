/*
 * Opens the pending forms screen in three states: an empty store, one form written straight into
 * the current account's offline form table, and a form synced and stored through the offline
 * evaluator test helpers against a stub server. In the list, a day header comes first with a null
 * item, so the first form sits at position 1. Tapping a form starts the SAIL form screen for a
 * result, with the form's uuid, an edit content type and its name in the intent.
 */
package com.talsatra.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.talsatra.android.FakeAndroidKeyStore;
import com.talsatra.android.ManifestProvidersShadow;
import com.talsatra.android.R;
import com.talsatra.android.TalsatraApplication;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.cryptography.CryptoManager;
import com.talsatra.android.database.AccountDataDbProvider;
import com.talsatra.android.database.AccountsDatabaseImpl;
import com.talsatra.android.database.OfflineForm;
import com.talsatra.android.database.OfflineFormTable;
import com.talsatra.android.model.Account;
import com.talsatra.android.service.offline.OfflineEvaluatorControllerTest;
import com.talsatra.android.ui.fragments.ReactSailFragment;
import com.talsatra.stub.server.TalsatraStubServer;

import java.sql.Timestamp;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The pending forms screen lists the stored pending forms, by day; with none it shows its
 * empty state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TalsatraApplication.class, shadows = ManifestProvidersShadow.class)
public class PendingFormsActivityTest {

  @BeforeClass
  public static void installKeyStore() {
    FakeAndroidKeyStore.install();
  }

  /**
   * Builds a new screen on each call; the activity itself is not kept.
   */
  private static ListView openList() {
    return openScreen().findViewById(android.R.id.list);
  }

  private static PendingFormsActivity openScreen() {
    return Robolectric.buildActivity(PendingFormsActivity.class).setup().get();
  }

  @Test
  public void anEmptyStoreShowsTheEmptyState() {
    ListView list = openList();

    // With no forms the adapter has no rows at all, not even a day header.
    assertEquals(0, list.getCount());
    assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
  }

  @Test
  public void theListShowsTheStoredPendingForms() throws Exception {
    TalsatraApplication app = ApplicationProvider.getApplicationContext();
    TalsatraPreferences preferences = app.getApplicationComponent().getTalsatraPreferences();
    CryptoManager crypto = new CryptoManager();
    Account account = new Account.AccountBuilder().server("https://forms.example.test/suite")
        .serverDisplay("https://forms.example.test").identity("jane").build();
    // The account is added and its id selected, so the accounts provider returns it as the current
    // account when the table is opened.
    preferences.setSelectedAccountId(new AccountsDatabaseImpl(app, crypto).addAccount(account));
    // The table is opened on the current account's database, the same one the screen reads.
    OfflineFormTable forms = new OfflineFormTable(new AccountDataDbProvider(app, preferences, crypto)
        .get(app.getApplicationComponent().getAccountsProvider().getCurrentAccount()));
    // An action form, not yet submitted and timestamped now, so it falls under today's header.
    forms.createForm(new OfflineForm("form-1", "https://forms.example.test/suite/form/1", "hash", "Expense claim", "{}",
        OfflineForm.OfflineFormStatus.NOT_SUBMITTED, new Timestamp(System.currentTimeMillis()),
        OfflineForm.UiType.MODERN_STATIC_FORM, OfflineForm.PersistedOfflineFormType.ACTION, null, 0, null, false, null, false));
    // The form is marked submitted before the screen opens, and it is still listed.
    forms.updateFormStatus("form-1", OfflineForm.OfflineFormStatus.SUBMITTED, true);

    ListView list = openList();

    // The "today" header, then the form
    assertEquals(2, list.getCount());
    // Position 0 is the header row, whose item is null.
    assertNull(list.getAdapter().getItem(0));
    View row = list.getAdapter().getView(1, null, list);
    assertEquals("Expense claim", ((TextView) row.findViewById(R.id.pending_item_name)).getText().toString());
    assertEquals(View.GONE, list.getEmptyView().getVisibility());
  }

  @Test
  public void aFormStoredOfflineShowsItsNameAndOpensWhenTapped() throws Exception {
    TalsatraStubServer server = TalsatraStubServer.start();
    try {
      TalsatraApplication app = ApplicationProvider.getApplicationContext();
      // The app keeps the offline data and the form, which is then submitted while offline
      Account account = OfflineEvaluatorControllerTest.syncGreetingForm(server, app,
          new JSONObject(OfflineEvaluatorControllerTest.serverUi("Ann")).put("title", "Greeting card").toString());
      // The screen built here only lends its form service to store the form; the list is read from
      // a second screen.
      String uuid = OfflineEvaluatorControllerTest.storeGreetingForm(server, openScreen().formService);
      new OfflineFormTable(new AccountDataDbProvider(app, app.getApplicationComponent().getTalsatraPreferences(),
          new CryptoManager()).get(account)).updateFormStatus(uuid, OfflineForm.OfflineFormStatus.SUBMITTED, true);

      PendingFormsActivity screen = openScreen();
      ListView list = screen.findViewById(android.R.id.list);
      // Position 1 is the stored form, after the day header.
      View row = list.getAdapter().getView(1, null, list);
      assertEquals("Greeting card", ((TextView) row.findViewById(R.id.pending_item_name)).getText().toString());
      // The click passes the row's id as the list reports it.
      list.performItemClick(row, 1, list.getItemIdAtPosition(1));

      // The form opens with startActivityForResult, so its intent is read from the for-result
      // queue.
      Intent opened = shadowOf(screen).getNextStartedActivityForResult().intent;
      assertEquals(ReactSailActivity.class.getName(), opened.getComponent().getClassName());
      assertEquals(uuid, opened.getStringExtra("FORM_UUID"));
      // The content type tells the form screen to edit the pending form.
      assertEquals(ReactSailFragment.ReactType.EDIT_PENDING_FORM, opened.getSerializableExtra("READONLY_REACT_CONTENT_TYPE"));
      assertEquals("Greeting card", opened.getStringExtra("READONLY_NAME"));
    } finally {
      server.stop();
    }
  }
}
