/*
 * Contract for the stored accounts: open comes before use, then accounts are added, updated, read
 * or deleted, and close comes from Closeable. Deleting also takes the account's data database or
 * its provider.
 */
package com.talsatra.android.database;

import android.database.SQLException;

import com.talsatra.android.model.Account;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

/**
 * The stored accounts with their cookies.
 */
public interface AccountsDatabase extends Closeable {

  void open();

  Long addAccount(Account account) throws SQLException;

  boolean updateAccount(Account account);

  boolean deleteAccount(long azAndroidAccountID, AccountDataDb dataDb);

  void deleteAllAccounts(AccountDataDbProvider provider) throws IOException;

  List<Account> getAllAccounts();

  Account getAccount(Long accountId);
}
