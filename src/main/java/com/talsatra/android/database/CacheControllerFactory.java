package com.talsatra.android.database;

/**
 * Makes the response cache of one account's data.
 */
public interface CacheControllerFactory {

  CacheController create(AccountDataDb accountDataDb);
}
