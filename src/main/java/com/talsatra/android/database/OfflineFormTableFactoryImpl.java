/*
 * Finds an account's offline forms table by asking the account data provider for that account's
 * database on each get call, keeping no table or database itself.
 */
package com.talsatra.android.database;

import com.talsatra.android.model.Account;

import javax.inject.Inject;

/**
 * The table lives in the account's own data database.
 */
public class OfflineFormTableFactoryImpl implements OfflineFormTableFactory {

  private final AccountDataDbProvider accountDataDbProvider;

  @Inject
  public OfflineFormTableFactoryImpl(final AccountDataDbProvider accountDataDbProvider) {
    this.accountDataDbProvider = accountDataDbProvider;
  }

  @Override
  public OfflineFormTable get(final Account account) {
    return accountDataDbProvider.get(account).getOfflineFormTable();
  }
}
