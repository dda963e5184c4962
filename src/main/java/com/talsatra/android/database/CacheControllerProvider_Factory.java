/*
 * Lets Dagger build CacheControllerProvider: get reads the CacheControllerFactory and the
 * AccountDataDbProvider from their providers and passes them to the constructor, while create and
 * newInstance build the factory or the object directly.
 */
package com.talsatra.android.database;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a CacheControllerProvider from its two providers, in the constructor's order.
 */
public final class CacheControllerProvider_Factory implements Factory<CacheControllerProvider> {
  private final Provider<CacheControllerFactory> factoryProvider;

  private final Provider<AccountDataDbProvider> accountDataDbProvider;

  public CacheControllerProvider_Factory(Provider<CacheControllerFactory> factoryProvider,
      Provider<AccountDataDbProvider> accountDataDbProvider) {
    this.factoryProvider = factoryProvider;
    this.accountDataDbProvider = accountDataDbProvider;
  }

  @Override
  public CacheControllerProvider get() {
    // get itself keeps nothing: every call constructs a new CacheControllerProvider from fresh
    // provider values.
    return newInstance(factoryProvider.get(), accountDataDbProvider.get());
  }

  public static CacheControllerProvider_Factory create(
      Provider<CacheControllerFactory> factoryProvider,
      Provider<AccountDataDbProvider> accountDataDbProvider) {
    return new CacheControllerProvider_Factory(factoryProvider, accountDataDbProvider);
  }

  /**
   * Argument order follows the constructor: the cache factory first, then the data database
   * provider.
   */
  public static CacheControllerProvider newInstance(CacheControllerFactory factory,
      AccountDataDbProvider accountDataDbProvider) {
    return new CacheControllerProvider(factory, accountDataDbProvider);
  }
}
