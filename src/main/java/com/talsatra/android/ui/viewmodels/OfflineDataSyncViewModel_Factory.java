/*
 * Builds OfflineDataSyncViewModel objects for Dagger from nine providers captured when the factory
 * is built. get resolves each provider and passes the values to the static newInstance, which only
 * invokes the view model's constructor. The static create wraps the same providers in a new
 * factory. newInstance can also be called directly with ready values, leaving the providers out.
 */
package com.talsatra.android.ui.viewmodels;

import android.app.Application;

import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.BrandingStore;
import com.talsatra.android.database.DeviceStatusRepository;
import com.talsatra.android.model.TalsatraInstant;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.DataSyncStateRepository;
import com.talsatra.android.service.tracing.TalsatraPerformanceService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Caches nothing, so each get call yields a new view model from the new expression in newInstance.
 */
public final class OfflineDataSyncViewModel_Factory implements Factory<OfflineDataSyncViewModel> {
  private final Provider<DeviceStatusRepository> deviceStatusRepositoryProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<TalsatraPerformanceService> performanceServiceProvider;

  private final Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider;

  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<BrandingStore> brandingStoreProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<TalsatraInstant> talsatraInstantProvider;

  /**
   * Named after the AccountsProvider type it yields, not after the Provider wrapper; it still
   * needs get() like every other field here.
   */
  private final Provider<AccountsProvider> accountsProvider;

  /**
   * Assigns the providers without checking them. A null one only fails, with a
   * NullPointerException, on the first get call.
   */
  public OfflineDataSyncViewModel_Factory(
      Provider<DeviceStatusRepository> deviceStatusRepositoryProvider,
      Provider<Application> applicationProvider,
      Provider<TalsatraPerformanceService> performanceServiceProvider,
      Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<BrandingStore> brandingStoreProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<TalsatraInstant> talsatraInstantProvider,
      Provider<AccountsProvider> accountsProvider) {
    this.deviceStatusRepositoryProvider = deviceStatusRepositoryProvider;
    this.applicationProvider = applicationProvider;
    this.performanceServiceProvider = performanceServiceProvider;
    this.dataSyncStateRepositoryProvider = dataSyncStateRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.brandingStoreProvider = brandingStoreProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.talsatraInstantProvider = talsatraInstantProvider;
    this.accountsProvider = accountsProvider;
  }

  @Override
  public OfflineDataSyncViewModel get() {
    // All nine dependencies are resolved on each call and passed by position. Their order here
    // must mirror the view model's constructor. Application, TalsatraInstant and the other types
    // differ, so a mismatch fails to compile.
    return newInstance(deviceStatusRepositoryProvider.get(), applicationProvider.get(), performanceServiceProvider.get(), dataSyncStateRepositoryProvider.get(), preferencesProvider.get(), brandingStoreProvider.get(), analyticsServiceProvider.get(), talsatraInstantProvider.get(), accountsProvider.get());
  }

  /**
   * Gives the same factory as the constructor. Its parameter order must stay aligned with the
   * constructor's, which the distinct generic types enforce at compile time.
   */
  public static OfflineDataSyncViewModel_Factory create(
      Provider<DeviceStatusRepository> deviceStatusRepositoryProvider,
      Provider<Application> applicationProvider,
      Provider<TalsatraPerformanceService> performanceServiceProvider,
      Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider,
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<BrandingStore> brandingStoreProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<TalsatraInstant> talsatraInstantProvider,
      Provider<AccountsProvider> accountsProvider) {
    return new OfflineDataSyncViewModel_Factory(deviceStatusRepositoryProvider, applicationProvider, performanceServiceProvider, dataSyncStateRepositoryProvider, preferencesProvider, brandingStoreProvider, analyticsServiceProvider, talsatraInstantProvider, accountsProvider);
  }

  /**
   * Parameters sit in the view model constructor's exact order and are forwarded unchanged, so a
   * null argument reaches the constructor as it is.
   */
  public static OfflineDataSyncViewModel newInstance(
      DeviceStatusRepository deviceStatusRepository, Application application,
      TalsatraPerformanceService performanceService,
      DataSyncStateRepository dataSyncStateRepository, TalsatraPreferences preferences,
      BrandingStore brandingStore, AnalyticsService analyticsService, TalsatraInstant talsatraInstant,
      AccountsProvider accountsProvider) {
    return new OfflineDataSyncViewModel(deviceStatusRepository, application, performanceService, dataSyncStateRepository, preferences, brandingStore, analyticsService, talsatraInstant, accountsProvider);
  }
}
