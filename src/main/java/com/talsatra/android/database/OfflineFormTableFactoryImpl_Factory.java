/*
 * Lets Dagger create OfflineFormTableFactoryImpl. The Provider is stored as given and resolved
 * only inside get(), which builds a new factory object each time.
 */
package com.talsatra.android.database;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds an OfflineFormTableFactoryImpl from the account data provider.
 */
public final class OfflineFormTableFactoryImpl_Factory implements Factory<OfflineFormTableFactoryImpl> {
  /**
   * A Provider of the AccountDataDbProvider service, not the service itself; its get() yields the
   * object passed to the new factory.
   */
  private final Provider<AccountDataDbProvider> accountDataDbProvider;

  public OfflineFormTableFactoryImpl_Factory(Provider<AccountDataDbProvider> accountDataDbProvider) {
    this.accountDataDbProvider = accountDataDbProvider;
  }

  @Override
  public OfflineFormTableFactoryImpl get() {
    return newInstance(accountDataDbProvider.get());
  }

  public static OfflineFormTableFactoryImpl_Factory create(
      Provider<AccountDataDbProvider> accountDataDbProvider) {
    return new OfflineFormTableFactoryImpl_Factory(accountDataDbProvider);
  }

  public static OfflineFormTableFactoryImpl newInstance(AccountDataDbProvider accountDataDbProvider) {
    return new OfflineFormTableFactoryImpl(accountDataDbProvider);
  }
}
