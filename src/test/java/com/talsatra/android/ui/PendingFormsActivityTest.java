package com.talsatra.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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

import java.sql.Timestamp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job A2: the pending forms screen lists the stored pending forms, by day; with none it shows its
 * empty state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TalsatraApplication.class, shadows = ManifestProvidersShadow.class)
public class PendingFormsActivityTest {

  @BeforeClass
  public static void installKeyStore() {
    FakeAndroidKeyStore.install();
  }

  private static ListView openList() {
    PendingFormsActivity activity = Robolectric.buildActivity(PendingFormsActivity.class).setup().get();
    return activity.findViewById(android.R.id.list);
  }

  @Test
  public void anEmptyStoreShowsTheEmptyState() {
    ListView list = openList();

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
    preferences.setSelectedAccountId(new AccountsDatabaseImpl(app, crypto).addAccount(account));
    OfflineFormTable forms = new OfflineFormTable(new AccountDataDbProvider(app, preferences, crypto)
        .get(app.getApplicationComponent().getAccountsProvider().getCurrentAccount()));
    forms.createForm(new OfflineForm("form-1", "https://forms.example.test/suite/form/1", "hash", "Expense claim", "{}",
        OfflineForm.OfflineFormStatus.NOT_SUBMITTED, new Timestamp(System.currentTimeMillis()),
        OfflineForm.UiType.MODERN_STATIC_FORM, OfflineForm.PersistedOfflineFormType.ACTION, null, 0, null, false, null, false));
    forms.updateFormStatus("form-1", OfflineForm.OfflineFormStatus.SUBMITTED, true);

    ListView list = openList();

    // The "today" header, then the form
    assertEquals(2, list.getCount());
    assertNull(list.getAdapter().getItem(0));
    View row = list.getAdapter().getView(1, null, list);
    assertEquals("Expense claim", ((TextView) row.findViewById(R.id.pending_item_name)).getText().toString());
    assertEquals(View.GONE, list.getEmptyView().getVisibility());
  }
}
