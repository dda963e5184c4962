/*
 * Lets Dagger build AccountsDatabaseImpl from the application and the CryptoManager, both read
 * from providers at each get. create wraps the providers, and newInstance calls the constructor
 * directly.
 */
package com.talsatra.android.database;

import android.app.Application;

import com.talsatra.android.cryptography.CryptoManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds an AccountsDatabaseImpl from the application and the crypto manager.
 */
public final class AccountsDatabaseImpl_Factory implements Factory<AccountsDatabaseImpl> {
  private final Provider<Application> contextProvider;

  private final Provider<CryptoManager> cryptoManagerProvider;

  public AccountsDatabaseImpl_Factory(Provider<Application> contextProvider,
      Provider<CryptoManager> cryptoManagerProvider) {
    this.contextProvider = contextProvider;
    this.cryptoManagerProvider = cryptoManagerProvider;
  }

  @Override
  public AccountsDatabaseImpl get() {
    // Both providers are read on every call, and a new AccountsDatabaseImpl is constructed each
    // time; keeping a single instance is up to whoever holds this factory.
    return newInstance(contextProvider.get(), cryptoManagerProvider.get());
  }

  public static AccountsDatabaseImpl_Factory create(Provider<Application> contextProvider,
      Provider<CryptoManager> cryptoManagerProvider) {
    return new AccountsDatabaseImpl_Factory(contextProvider, cryptoManagerProvider);
  }

  public static AccountsDatabaseImpl newInstance(Application context, CryptoManager cryptoManager) {
    return new AccountsDatabaseImpl(context, cryptoManager);
  }
}
