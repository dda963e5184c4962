package com.talsatra.android.database;

import javax.inject.Inject;

/**
 * The response cache is the account's cached_responses table.
 */
public class OfflineCacheControllerFactory implements CacheControllerFactory {

  @Inject
  public OfflineCacheControllerFactory() {
  }

  @Override
  public CacheController create(final AccountDataDb accountDataDb) {
    return accountDataDb.getCachedResponseTable();
  }
}
