/*
 * Stores an account through AccountsDatabaseImpl and an offline form through that account's
 * AccountDataDb, then reads both back, using Robolectric's SQLite with the fake keystore. Each
 * test builds one CryptoManager and opens the accounts database before using it. The second test
 * checks that adding another account with the same server and identity throws a constraint
 * exception and leaves a single row.
 */
package com.talsatra.android.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import com.talsatra.android.DefaultPreferences;
import com.talsatra.android.cryptography.CryptoManager;
import com.talsatra.android.FakeAndroidKeyStore;
import com.talsatra.android.model.Account;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.UUID;

/**
 * Accounts and their offline forms are stored in SQLite and read back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountsDatabaseImplTest {

  private Application application;
  private CryptoManager cryptoManager;

  @Before
  public void setUp() {
    FakeAndroidKeyStore.install();
    application = ApplicationProvider.getApplicationContext();
    cryptoManager = new CryptoManager();
  }

  @Test
  public void accountAndItsOfflineFormAreStoredAndReadBack() throws Exception {
    AccountsDatabaseImpl accounts = new AccountsDatabaseImpl(application, cryptoManager);
    // open() is called before any add or read in both tests.
    accounts.open();
    Account account = new Account.AccountBuilder().server("http://127.0.0.1:8080/suite").identity("ana")
        .serverDisplay("Stand-in").build();
    account.setUuid(UUID.randomUUID().toString());
    account.setOfflineSupported(true);

    // addAccount returns the new row id, which getAccount then takes.
    Long id = accounts.addAccount(account);
    Account stored = accounts.getAccount(id);

    assertEquals("ana", stored.getIdentity());
    // The server is compared as a string, so the URL must come back exactly as it was given.
    assertEquals("http://127.0.0.1:8080/suite", stored.getServer().toString());
    assertEquals(account.getUuid(), stored.getUuid());
    assertEquals(1, accounts.getAllAccounts().size());

    // The preferences come from the default shared preferences rather than an application
    // component, since this test runs under a plain Application.
    AccountDataDb data = new AccountDataDb(stored, application,
        new DefaultPreferences(PreferenceManager.getDefaultSharedPreferences(application), application), cryptoManager);
    OfflineFormTable forms = data.getOfflineFormTable();
    // The arguments are the form URL, its hash, the original ui config and the bundle version (all
    // read back below), plus a random form uuid and the creation time.
    OfflineForm form = OfflineForm.createAction("http://127.0.0.1:8080/suite/forms/leave", "hash-1",
        "{\"ui\":{}}", true, "1", null, UUID.randomUUID().toString(), System.currentTimeMillis());
    forms.createForm(form);

    OfflineForm read = forms.getOfflineForm(form.getFormUuid());
    assertEquals("http://127.0.0.1:8080/suite/forms/leave", read.getFormGetUrl());
    assertEquals("hash-1", read.getFormHash());
    assertEquals("{\"ui\":{}}", read.getOriginalUiConfigJson());
    assertEquals("1", read.getOfflineBundleVersion());
    // An unknown uuid gives null rather than an exception.
    assertNull(forms.getOfflineForm("no such form"));
  }

  @Test
  public void aSecondAccountOnTheSameServerAndUserIsRefused() throws Exception {
    AccountsDatabaseImpl accounts = new AccountsDatabaseImpl(application, cryptoManager);
    accounts.open();
    Account first = new Account.AccountBuilder().server("http://127.0.0.1:8080/suite").identity("ana")
        .serverDisplay("Stand-in").build();
    first.setUuid(UUID.randomUUID().toString());
    accounts.addAccount(first);
    // Only the uuid differs from the first account.
    Account again = new Account.AccountBuilder().server("http://127.0.0.1:8080/suite").identity("ana")
        .serverDisplay("Stand-in").build();
    again.setUuid(UUID.randomUUID().toString());

    try {
      accounts.addAccount(again);
      // This line is reached only if nothing was thrown, and its AssertionError is not caught by
      // the SQLiteConstraintException clause below.
      throw new AssertionError("The duplicate account was stored");
    } catch (android.database.sqlite.SQLiteConstraintException expected) {
      // The refused insert leaves the count at one.
      assertEquals(1, accounts.getAllAccounts().size());
    }
  }
}
