/*
 * Singleton that turns an account, or an account's data database, into a CacheController by
 * handing the data database to the injected CacheControllerFactory.
 */
package com.talsatra.android.database;

import com.talsatra.android.model.Account;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Gives the response cache of an account.
 */
@Singleton
public class CacheControllerProvider {

  private final CacheControllerFactory factory;
  private final AccountDataDbProvider accountDataDbProvider;

  @Inject
  public CacheControllerProvider(final CacheControllerFactory factory,
      final AccountDataDbProvider accountDataDbProvider) {
    this.factory = factory;
    this.accountDataDbProvider = accountDataDbProvider;
  }

  /**
   * @return the account's cache, or null without an account
   */
  public CacheController get(final Account account) {
    if (account == null) {
      return null;
    }
    // The account is first resolved to its AccountDataDb, and then the factory builds the cache
    // over it; every call asks the factory again.
    return factory.create(accountDataDbProvider.get(account));
  }

  public CacheController get(final AccountDataDb accountDataDb) {
    return factory.create(accountDataDb);
  }
}
