/*
 * Fills BarcodeScanningActivity's three injected fields. The constructor stores one Provider per
 * field, and injectMembers asks each Provider for a value and assigns it through a static helper.
 * The helpers write the package-private fields directly, which works only because both classes
 * share this package. The activity calls screenSecurityService in onCreate, so injection has to
 * happen before that call, or it fails with a NullPointerException.
 */
package com.talsatra.android.ui;

import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.DataSyncStateRepository;
import com.talsatra.android.service.ScreenSecurityService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BarcodeScanningActivity_MembersInjector
    implements MembersInjector<BarcodeScanningActivity> {
  private final Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider;

  private final Provider<AccountsProvider> accountsProvider;

  private final Provider<ScreenSecurityService> screenSecurityServiceProvider;

  public BarcodeScanningActivity_MembersInjector(
      Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider,
      Provider<AccountsProvider> accountsProvider,
      Provider<ScreenSecurityService> screenSecurityServiceProvider) {
    this.dataSyncStateRepositoryProvider = dataSyncStateRepositoryProvider;
    this.accountsProvider = accountsProvider;
    this.screenSecurityServiceProvider = screenSecurityServiceProvider;
  }

  public static MembersInjector<BarcodeScanningActivity> create(
      Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider,
      Provider<AccountsProvider> accountsProvider,
      Provider<ScreenSecurityService> screenSecurityServiceProvider) {
    return new BarcodeScanningActivity_MembersInjector(
        dataSyncStateRepositoryProvider, accountsProvider, screenSecurityServiceProvider);
  }

  @Override
  public void injectMembers(BarcodeScanningActivity instance) {
    // get() is called on every injection, so whether each activity instance receives a shared or a
    // new object depends on how the Provider was bound.
    injectDataSyncStateRepository(instance, dataSyncStateRepositoryProvider.get());
    injectAccountsProvider(instance, accountsProvider.get());
    injectScreenSecurityService(instance, screenSecurityServiceProvider.get());
  }

  /**
   * Because these setters are static, one field can be set without Providers, for example with a
   * chosen object in a test.
   */
  public static void injectDataSyncStateRepository(
      BarcodeScanningActivity instance, DataSyncStateRepository dataSyncStateRepository) {
    instance.dataSyncStateRepository = dataSyncStateRepository;
  }

  public static void injectAccountsProvider(
      BarcodeScanningActivity instance, AccountsProvider accountsProvider) {
    instance.accountsProvider = accountsProvider;
  }

  public static void injectScreenSecurityService(
      BarcodeScanningActivity instance, ScreenSecurityService screenSecurityService) {
    instance.screenSecurityService = screenSecurityService;
  }
}
