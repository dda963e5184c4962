/*
 * Dagger factory that builds an OfflineFileUploadService from an HTTP client factory, a network
 * change receiver and an accounts provider. Each dependency is held as a Provider, get calls each
 * provider on every call, and newInstance passes the three values to the service constructor in
 * that order.
 */
package com.talsatra.android.service;

import com.talsatra.android.service.okhttp.TalsatraOkHttpClientFactory;
import com.talsatra.android.service.receivers.NetworkChangeReceiver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfflineFileUploadService_Factory implements Factory<OfflineFileUploadService> {
  private final Provider<TalsatraOkHttpClientFactory> okHttpClientFactoryProvider;

  private final Provider<NetworkChangeReceiver> receiverProvider;

  private final Provider<AccountsProvider> accountsProvider;

  public OfflineFileUploadService_Factory(
      Provider<TalsatraOkHttpClientFactory> okHttpClientFactoryProvider,
      Provider<NetworkChangeReceiver> receiverProvider,
      Provider<AccountsProvider> accountsProvider) {
    this.okHttpClientFactoryProvider = okHttpClientFactoryProvider;
    this.receiverProvider = receiverProvider;
    this.accountsProvider = accountsProvider;
  }

  @Override
  public OfflineFileUploadService get() {
    // Resolves all three providers at the moment of the call, so each get sees whatever those
    // providers return then.
    return newInstance(
        okHttpClientFactoryProvider.get(), receiverProvider.get(), accountsProvider.get());
  }

  public static OfflineFileUploadService_Factory create(
      Provider<TalsatraOkHttpClientFactory> okHttpClientFactoryProvider,
      Provider<NetworkChangeReceiver> receiverProvider,
      Provider<AccountsProvider> accountsProvider) {
    return new OfflineFileUploadService_Factory(
        okHttpClientFactoryProvider, receiverProvider, accountsProvider);
  }

  /**
   * Builds the service from ready values; the parameter order matches the OfflineFileUploadService
   * constructor.
   */
  public static OfflineFileUploadService newInstance(
      TalsatraOkHttpClientFactory okHttpClientFactory,
      NetworkChangeReceiver receiver,
      AccountsProvider accounts) {
    return new OfflineFileUploadService(okHttpClientFactory, receiver, accounts);
  }
}
