/*
 * Fills the fourteen dependency fields of a TalsatraApplication that already exists, so the
 * application is built first and its fields stay null until injectMembers runs on it. The
 * constructor and create only store fourteen providers. injectMembers then asks each provider for
 * one value and hands it to the matching static setter, which does a plain field assignment. The
 * static setters can also be called alone with a ready value, without going through any provider.
 */
package com.talsatra.android;

import com.talsatra.android.mam.TalsatraMAMService;
import com.talsatra.android.react.TalsatraReactPackage;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.DataSyncStateRepository;
import com.talsatra.android.service.DiagnosticsService;
import com.talsatra.android.service.FirebaseInstallationIdProvider;
import com.talsatra.android.service.receivers.TalsatraAppNetworkChangeReceiver;
import com.talsatra.android.service.tracing.TalsatraPerformanceService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Sets the dependencies of TalsatraApplication by writing its fields directly. Every target field
 * must therefore be visible from this package and not final, or the assignments below stop
 * compiling. Nothing is resolved while this object is built; resolution happens only in
 * injectMembers.
 */
public final class TalsatraApplication_MembersInjector implements MembersInjector<TalsatraApplication> {
  /**
   * Each field holds a provider, not a value, so the provider passed in decides what injectMembers
   * receives, whether a fresh object or a shared one; this class does not decide it.
   */
  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<AccountsProvider> accountsProvider;

  private final Provider<DiagnosticsService> diagnosticsServiceProvider;

  private final Provider<TalsatraAppNetworkChangeReceiver> talsatraAppNetworkChangeReceiverProvider;

  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<TalsatraReactPackage> talsatraReactPackageProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<TalsatraConfigurations> configurationsProvider;

  private final Provider<TalsatraRemoteConfigImpl> remoteConfigProvider;

  private final Provider<TalsatraMAMService> talsatraMAMServiceProvider;

  private final Provider<FirebaseInstallationIdProvider> firebaseInstallationIdProvider;

  private final Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider;

  private final Provider<TalsatraPerformanceService> performanceServiceProvider;

  private final Provider<ClientFeatures> clientFeaturesProvider;

  /**
   * Stores the providers without calling get on any of them and without null checks, so a null
   * provider here shows up only later, as a NullPointerException inside injectMembers.
   */
  public TalsatraApplication_MembersInjector(Provider<TalsatraPreferences> preferencesProvider,
      Provider<AccountsProvider> accountsProvider,
      Provider<DiagnosticsService> diagnosticsServiceProvider,
      Provider<TalsatraAppNetworkChangeReceiver> talsatraAppNetworkChangeReceiverProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<TalsatraReactPackage> talsatraReactPackageProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<TalsatraConfigurations> configurationsProvider,
      Provider<TalsatraRemoteConfigImpl> remoteConfigProvider,
      Provider<TalsatraMAMService> talsatraMAMServiceProvider,
      Provider<FirebaseInstallationIdProvider> firebaseInstallationIdProvider,
      Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider,
      Provider<TalsatraPerformanceService> performanceServiceProvider,
      Provider<ClientFeatures> clientFeaturesProvider) {
    this.preferencesProvider = preferencesProvider;
    this.accountsProvider = accountsProvider;
    this.diagnosticsServiceProvider = diagnosticsServiceProvider;
    this.talsatraAppNetworkChangeReceiverProvider = talsatraAppNetworkChangeReceiverProvider;
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.talsatraReactPackageProvider = talsatraReactPackageProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.configurationsProvider = configurationsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.talsatraMAMServiceProvider = talsatraMAMServiceProvider;
    this.firebaseInstallationIdProvider = firebaseInstallationIdProvider;
    this.dataSyncStateRepositoryProvider = dataSyncStateRepositoryProvider;
    this.performanceServiceProvider = performanceServiceProvider;
    this.clientFeaturesProvider = clientFeaturesProvider;
  }

  /**
   * Does the same as the constructor but returns the object as the MembersInjector interface. All
   * fourteen parameter types differ, so passing them in a different order from the constructor
   * would fail to compile rather than mix up dependencies.
   */
  public static MembersInjector<TalsatraApplication> create(
      Provider<TalsatraPreferences> preferencesProvider,
      Provider<AccountsProvider> accountsProvider,
      Provider<DiagnosticsService> diagnosticsServiceProvider,
      Provider<TalsatraAppNetworkChangeReceiver> talsatraAppNetworkChangeReceiverProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<TalsatraReactPackage> talsatraReactPackageProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<TalsatraConfigurations> configurationsProvider,
      Provider<TalsatraRemoteConfigImpl> remoteConfigProvider,
      Provider<TalsatraMAMService> talsatraMAMServiceProvider,
      Provider<FirebaseInstallationIdProvider> firebaseInstallationIdProvider,
      Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider,
      Provider<TalsatraPerformanceService> performanceServiceProvider,
      Provider<ClientFeatures> clientFeaturesProvider) {
    return new TalsatraApplication_MembersInjector(preferencesProvider, accountsProvider, diagnosticsServiceProvider, talsatraAppNetworkChangeReceiverProvider, dispatchingAndroidInjectorProvider, talsatraReactPackageProvider, analyticsServiceProvider, configurationsProvider, remoteConfigProvider, talsatraMAMServiceProvider, firebaseInstallationIdProvider, dataSyncStateRepositoryProvider, performanceServiceProvider, clientFeaturesProvider);
  }

  /**
   * Resolves and assigns in a fixed order, preferences first and clientFeatures last, calling get
   * once per provider per call. If a get throws, the fields set before it keep their new values
   * and the later ones keep what they held, so the instance can be left partly injected. Calling
   * this twice on one instance calls every provider again and overwrites all fourteen fields.
   */
  @Override
  public void injectMembers(TalsatraApplication instance) {
    // The provider is called before the setter, and its result is stored as is, null included,
    // because neither step checks it.
    injectPreferences(instance, preferencesProvider.get());
    injectAccountsProvider(instance, accountsProvider.get());
    injectDiagnosticsService(instance, diagnosticsServiceProvider.get());
    injectTalsatraAppNetworkChangeReceiver(instance, talsatraAppNetworkChangeReceiverProvider.get());
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectTalsatraReactPackage(instance, talsatraReactPackageProvider.get());
    injectAnalyticsService(instance, analyticsServiceProvider.get());
    injectConfigurations(instance, configurationsProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectTalsatraMAMService(instance, talsatraMAMServiceProvider.get());
    injectFirebaseInstallationIdProvider(instance, firebaseInstallationIdProvider.get());
    injectDataSyncStateRepository(instance, dataSyncStateRepositoryProvider.get());
    injectPerformanceService(instance, performanceServiceProvider.get());
    injectClientFeatures(instance, clientFeaturesProvider.get());
  }

  /**
   * Each static setter writes one field and does nothing else, so one dependency can be set
   * without building the other thirteen providers.
   */
  public static void injectPreferences(TalsatraApplication instance,
      TalsatraPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectAccountsProvider(TalsatraApplication instance,
      AccountsProvider accountsProvider) {
    instance.accountsProvider = accountsProvider;
  }

  public static void injectDiagnosticsService(TalsatraApplication instance,
      DiagnosticsService diagnosticsService) {
    instance.diagnosticsService = diagnosticsService;
  }

  public static void injectTalsatraAppNetworkChangeReceiver(TalsatraApplication instance,
      TalsatraAppNetworkChangeReceiver talsatraAppNetworkChangeReceiver) {
    instance.talsatraAppNetworkChangeReceiver = talsatraAppNetworkChangeReceiver;
  }

  public static void injectDispatchingAndroidInjector(TalsatraApplication instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    // The parameter type must match the field's declared type exactly, generic argument included,
    // or this assignment stops compiling.
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static void injectTalsatraReactPackage(TalsatraApplication instance,
      TalsatraReactPackage talsatraReactPackage) {
    instance.talsatraReactPackage = talsatraReactPackage;
  }

  public static void injectAnalyticsService(TalsatraApplication instance,
      AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void injectConfigurations(TalsatraApplication instance,
      TalsatraConfigurations configurations) {
    instance.configurations = configurations;
  }

  public static void injectRemoteConfig(TalsatraApplication instance,
      TalsatraRemoteConfigImpl remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectTalsatraMAMService(TalsatraApplication instance,
      TalsatraMAMService talsatraMAMService) {
    instance.talsatraMAMService = talsatraMAMService;
  }

  public static void injectFirebaseInstallationIdProvider(TalsatraApplication instance,
      FirebaseInstallationIdProvider firebaseInstallationIdProvider) {
    instance.firebaseInstallationIdProvider = firebaseInstallationIdProvider;
  }

  public static void injectDataSyncStateRepository(TalsatraApplication instance,
      DataSyncStateRepository dataSyncStateRepository) {
    instance.dataSyncStateRepository = dataSyncStateRepository;
  }

  public static void injectPerformanceService(TalsatraApplication instance,
      TalsatraPerformanceService performanceService) {
    instance.performanceService = performanceService;
  }

  public static void injectClientFeatures(TalsatraApplication instance,
      ClientFeatures clientFeatures) {
    // This is the last assignment. A new dependency needs a field, a constructor parameter, a
    // create parameter, a line in injectMembers and a setter like this one, with the constructor
    // and create kept in the same order.
    instance.clientFeatures = clientFeatures;
  }
}
