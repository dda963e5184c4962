/*
 * Fills the @Inject fields of an OfflineFormsDownloadWorker, with one static method per field,
 * each storing the given object straight into the worker. The worker gets its forms repository,
 * network receiver, cache controller provider, accounts, analytics, sync-state repository,
 * preferences and client features this way, not through its constructor. The assignments need
 * those fields to be non-private and reachable from this package. Until the matching method has
 * run, a field holds null, so the worker may use its dependencies only after injection.
 */
package com.talsatra.android.background;

import com.talsatra.android.ClientFeatures;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.database.CacheControllerProvider;
import com.talsatra.android.database.FormsRepository;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.DataSyncStateRepository;
import com.talsatra.android.service.receivers.NetworkChangeReceiver;

/**
 * Dagger members injector for OfflineFormsDownloadWorker's @Inject fields.
 */
public final class OfflineFormsDownloadWorker_MembersInjector {
  private OfflineFormsDownloadWorker_MembersInjector() {
  }

  /**
   * The methods do not depend on each other, so their order does not matter. Nothing is checked,
   * so a null argument is stored as null and calling a method twice replaces the earlier value.
   */
  public static void injectFormsRepository(OfflineFormsDownloadWorker instance,
      FormsRepository formsRepository) {
    instance.formsRepository = formsRepository;
  }

  public static void injectNetworkChangeReceiver(OfflineFormsDownloadWorker instance,
      NetworkChangeReceiver networkChangeReceiver) {
    instance.networkChangeReceiver = networkChangeReceiver;
  }

  public static void injectCacheControllerProvider(OfflineFormsDownloadWorker instance,
      CacheControllerProvider cacheControllerProvider) {
    instance.cacheControllerProvider = cacheControllerProvider;
  }

  public static void injectAccountsProvider(OfflineFormsDownloadWorker instance,
      AccountsProvider accountsProvider) {
    instance.accountsProvider = accountsProvider;
  }

  public static void injectAnalyticsService(OfflineFormsDownloadWorker instance,
      AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void injectDataSyncStateRepository(OfflineFormsDownloadWorker instance,
      DataSyncStateRepository dataSyncStateRepository) {
    instance.dataSyncStateRepository = dataSyncStateRepository;
  }

  public static void injectPreferences(OfflineFormsDownloadWorker instance,
      TalsatraPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectClientFeatures(OfflineFormsDownloadWorker instance,
      ClientFeatures clientFeatures) {
    instance.clientFeatures = clientFeatures;
  }
}
