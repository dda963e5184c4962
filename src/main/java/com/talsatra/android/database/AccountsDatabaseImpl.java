package com.talsatra.android.database;

import android.app.Application;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;

import com.talsatra.android.cryptography.CryptoManager;
import com.talsatra.android.model.Account;
import com.talsatra.android.service.http.BasicCookieJar;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.Cookie;

import timber.log.Timber;

public class AccountsDatabaseImpl implements AccountsDatabase {

  private static final String DATABASE_NAME = "TempoDatabase";
  private final Context context;
  private final AccountsDatabaseManager dbHelper;
  /**
   * Cookie jars keyed by account id. Filled on add, on update and on the first read, so repeated
   * reads skip the cookie table.
   */
  private final Map<Long, BasicCookieJar> cookieJarCache = Maps.newHashMap();

  @Inject
  public AccountsDatabaseImpl(final Application context, final CryptoManager cryptoManager) {
    this.dbHelper = new AccountsDatabaseHelper(context, DATABASE_NAME, cryptoManager, getCurrentDatabaseVersion());
    this.context = context;
  }

  public AccountsDatabaseImpl(final Context context,
      final String databaseName,
      final CryptoManager cryptoManager,
      final int dbVersion) {
    this.dbHelper = new AccountsDatabaseHelper(context, databaseName, cryptoManager, dbVersion);
    this.context = context;
  }

  @Override
  public void close() throws IOException {
    this.dbHelper.closeDatabase();
  }

  @Override
  public void open() {
    this.dbHelper.open();
  }

  /**
   * Add an account to the accounts table. Will throw SQLiteConstraintException if an account
   * with the given username and URL already exists
   *
   * @param account the TalsatraAccount
   * @return the id of the added account
   * @throws SQLException
   */
  @Override
  public Long addAccount(final Account account) throws SQLException {
    Long accountId;
    // The duplicate check runs outside the transaction. See findExistingAccount for what counts as
    // a match.
    if (findExistingAccount(account) != null) {
      throw new SQLiteConstraintException("An account with that server and user name exists");
    }
    dbHelper.beginTransaction();
    try {
      accountId = dbHelper.addAccount(account);
      final BasicCookieJar cookieJar = account.getCookieJar();
      // The cache keeps the whole jar, session cookies included. The table below receives only
      // persistent cookies other than JSESSIONID.
      cookieJarCache.put(accountId, cookieJar);
      for (final Cookie cookie : cookieJar.getCookies()) {
        if (!"JSESSIONID".equals(cookie.name()) && cookie.persistent()) {
          this.dbHelper.addCookie(cookie, accountId);
        }
      }
      this.dbHelper.setTransactionSuccessful();
    } finally {
      this.dbHelper.endTransaction();
    }
    return accountId;
  }

  /**
   * Update the specified account in the accounts Table. Will throw a SQLiteConstraintException if
   * the username and URL of the passed Account matches an existing Account.
   * Note: You shouldn't create a new Account object to use this method. Instead, use the account
   * you received from getAccount() or getAllAccounts() and modify whichever values need to be changed.
   *
   * @param account the TalsatraAccount to update
   * @return whether account update was successful
   */
  @Override
  public boolean updateAccount(final Account account) {
    int row;
    final Account existingAccount = findExistingAccount(account);
    // Matching only itself is allowed, so an account can be saved again with its own server and
    // user name.
    if (existingAccount != null && !existingAccount.getId().equals(account.getId())) {
      throw new SQLiteConstraintException("An account with that server and user name exists");
    }
    this.dbHelper.beginTransaction();
    try {
      row = this.dbHelper.updateAccount(account.getId(), account);
      if (row <= 0) {
        return false;
      }
      // Stored cookies are replaced wholesale: the old rows are deleted, then the current
      // persistent cookies are written.
      this.dbHelper.deleteAccountCookies(account.getId());
      cookieJarCache.put(account.getId(), account.getCookieJar());
      final BasicCookieJar cookieJar = account.getCookieJar();
      final Long accountId = account.getId();
      for (final Cookie cookie : cookieJar.getCookies()) {
        if (cookie.persistent() && !"JSESSIONID".equals(cookie.name())) {
          this.dbHelper.addCookie(cookie, accountId);
        }
      }
      this.dbHelper.setTransactionSuccessful();
    } finally {
      this.dbHelper.endTransaction();
    }
    // False when no account row had this id.
    return row > 0;
  }

  /**
   * Delete the specified account. Return value indicates whether the delete was successful.
   *
   * @param azAndroidAccountID The id of the account to delete.
   * @param dataDb             The data for this account.
   * @return whether or not the delete was successful
   */
  @Override
  public boolean deleteAccount(final long azAndroidAccountID, final AccountDataDb dataDb) {
    final int result;
    this.dbHelper.beginTransaction();
    try {
      this.cookieJarCache.remove(azAndroidAccountID);
      this.dbHelper.deleteAccountCookies(azAndroidAccountID);
      result = this.dbHelper.deleteAccount(azAndroidAccountID);
      // Marked successful before the result check, so the cookie deletion commits even when no
      // account row was removed.
      this.dbHelper.setTransactionSuccessful();
      if (result <= 0) {
        return false;
      }
      // Account data is deleted only when an account row was actually removed.
      if (dataDb != null) {
        dataDb.deleteAccountData();
      }
    } finally {
      this.dbHelper.endTransaction();
    }
    return true;
  }

  /**
   * Deletes data for all accounts and from all accounts database tables.
   *
   * @throws IOException When the database cannot be closed.
   */
  @Override
  public void deleteAllAccounts(final AccountDataDbProvider provider) throws IOException {
    provider.deleteAllAccountDataDbs();
    AccountDataDb.deleteAllOldCachedData(context);
    AccountDataDb.deleteAllCachedData(context);
    cookieJarCache.clear();
    this.dbHelper.beginTransaction();
    try {
      this.dbHelper.deleteAccountTable();
      this.dbHelper.deleteCookieTable();
      this.dbHelper.setTransactionSuccessful();
    } finally {
      this.dbHelper.endTransaction();
      // Closes the accounts database even if dropping the tables fails. Methods that call
      // dbHelper.open() reopen it.
      this.close();
    }
  }

  /**
   * Get all the accounts.
   *
   * @return a list of accounts
   */
  @Override
  public List<Account> getAllAccounts() {
    this.dbHelper.open();
    final List<Account> accounts = new ArrayList<>();
    try {
      accounts.addAll(this.dbHelper.getAllAccounts());
      for (final Account account : accounts) {
        final List<Cookie> cookies = getCookiesForAccount(account.getId());
        account.getCookieJar().addCookies(cookies);
      }
    } catch (Exception e) {
      Timber.e(e, "An error occurred while retrieving the Accounts.");
    }
    return accounts;
  }

  private List<Cookie> getCookiesForAccount(final Long accountId) {
    // A cached jar takes precedence over the table.
    if (cookieJarCache.containsKey(accountId)) {
      return cookieJarCache.get(accountId).getCookies();
    }
    this.dbHelper.open();
    final List<Cookie> cookies = new ArrayList<>();
    try {
      cookies.addAll(this.dbHelper.getCookiesForAccount(accountId));
    } catch (Exception e) {
      Timber.e(e, "An error occurred while retrieving the Cookies.");
      return cookies;
    }
    final BasicCookieJar cookieJar = new BasicCookieJar();
    cookieJar.addCookies(cookies);
    // Cached only when the query succeeded, so later calls return this jar without reading the
    // table again.
    cookieJarCache.put(accountId, cookieJar);

    return cookies;
  }

  /**
   * Get the account from the accounts table where the ID matches the given AccountID.
   *
   * @param accountId the id of the TalsatraAccount
   * @return the TalsatraAccount matching the ID
   */
  @Override
  public Account getAccount(final Long accountId) {
    this.dbHelper.open();
    try {
      final Account account = this.dbHelper.getAccount(accountId);
      if (account != null) {
        account.getCookieJar().addCookies(getCookiesForAccount(accountId));
      }
      return account;
    } catch (Exception e) {
      // Null is returned both for an unknown id and for a read error.
      Timber.e(e, "Error when query account data");
    }
    return null;
  }

  /**
   * Checks the given account against the current list of accounts.
   *
   * @param account the account to look for
   * @return the existing account whose username and URL match the passed account, or null if
   * there is none.
   */
  private Account findExistingAccount(final Account account) {
    final String baseUrl = account.getServerDisplay();
    final String userName = account.getIdentity();
    String subdirectory = account.getSiteUrlStub();
    // With no server or user name, no duplicate is reported.
    if (baseUrl == null || userName == null) {
      return null;
    }
    for (final Account a : getAllAccounts()) {
      // A null stub on the given account compares as "". A stored account with a null stub matches
      // any stub. For example, stored null matches a given "suite", but stored "" does not.
      subdirectory = (subdirectory == null) ? "" : subdirectory;
      if (userName.equals(a.getIdentity()) && baseUrl.equals(a.getServerDisplay())
          && (subdirectory.equals(a.getSiteUrlStub()) || a.getSiteUrlStub() == null)) {
        return a;
      }
    }
    return null;
  }

  /**
   * Current version of the accounts database.
   *
   * @return DB version number
   */
  private int getCurrentDatabaseVersion() {
    return 21;
  }
}
