package com.talsatra.android.database;

import android.app.Application;

import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.cryptography.CryptoManager;
import com.talsatra.android.model.Account;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton class which provides access to DBs for account-specific data, as
 * opposed to account metadata like log-in information and cookies.
 */
@Singleton
public class AccountDataDbProvider {

  private final CryptoManager cryptoManager;
  private Application appContext;
  private TalsatraPreferences preferences;
  /**
   * Keyed by account UUID, so there is at most one AccountDataDb per UUID while it remains in this
   * map.
   */
  private final Map<String, AccountDataDb> instances = Maps.newHashMap();

  @Inject
  public AccountDataDbProvider(final Application appContext, final TalsatraPreferences preferences,
      final CryptoManager cryptoManager) {
    this.appContext = appContext;
    this.preferences = preferences;
    this.cryptoManager = cryptoManager;
  }

  /**
   * Look up the AccountDataDb for a given Account, creating it if needed.
   *
   * @param account The account to which we want to attach data
   * @return The AccountDataDb for the account
   */
  public synchronized AccountDataDb get(final Account account) {
    // A null account or a null UUID throws NullPointerException before the map is read, so the map
    // never holds a null key.
    Preconditions.checkNotNull(account);
    final String uuid = account.getUuid();
    Preconditions.checkNotNull(uuid, "Cannot get an AccountDataDb without a UUID.");
    AccountDataDb db = instances.get(uuid);
    // Created on first request. Later calls with the same UUID return this instance, even when
    // passed a different Account object.
    if (db == null) {
      db = new AccountDataDb(account, appContext, preferences, cryptoManager);
      instances.put(uuid, db);
    }
    return db;
  }

  /**
   * Delete the data of all cached AccountDataDbs, close them and clear the cache.
   */
  public synchronized void deleteAllAccountDataDbs() {
    for (Map.Entry<String, AccountDataDb> entry : instances.entrySet()) {
      final AccountDataDb value = entry.getValue();
      // Data is deleted before close, while the database is still open.
      value.deleteAccountData();
      value.close();
    }
    instances.clear();
  }

  /**
   * Delete the user data for a given Account and close its AccountDataDb.
   *
   * @param account The account whose data to be deleted
   */
  public synchronized void deleteAccountDataDb(final Account account) {
    // A null account is a no-op rather than an error.
    if (account == null) {
      return;
    }
    final AccountDataDb db = instances.get(account.getUuid());
    if (db != null) {
      db.deleteUserData();
      // Removed from the map before closing, so a later get() builds a new instance instead of
      // returning the closed one.
      instances.remove(account.getUuid());
      db.close();
    }
  }

  /**
   * Clear all of the account-specific DB instances from our cache
   */
  public synchronized void clearInstanceCache() {
    // Drops the references only. The databases are neither closed nor deleted.
    instances.clear();
  }
}
