/*
 * Fills a ReportSearchResultsActivity's injected fields through Dagger's MembersInjector contract,
 * drawing each value from a Provider held by this injector. The constructor, or create, takes
 * twenty-five providers and only stores them. injectMembers then pulls one value from each
 * provider and passes it to the static setter of the injector for the class that declares the
 * field, ending with the two setters in this class. The only state kept between calls is the
 * stored providers, so one injector can serve many activity instances. The position of each
 * constructor argument, not its type, decides which field that provider feeds.
 */
package com.talsatra.android.ui;

import android.app.Application;

import com.talsatra.android.TalsatraConfigurations;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.ClientFeatures;
import com.talsatra.android.ReactFeatures;
import com.talsatra.android.database.OfflineFormManagerFactory;
import com.talsatra.android.database.OfflineFormTableFactory;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.DataSyncStateRepository;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.IntentProvider;
import com.talsatra.android.service.ScreenSecurityService;
import com.talsatra.android.service.SearchService;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.receivers.NetworkChangeReceiver;
import com.talsatra.android.service.tracing.TalsatraPerformanceService;
import com.talsatra.android.ui.adapters.ReportsAdapterFactory;
import com.talsatra.android.ui.authdata.AuthDataManager;
import com.talsatra.android.ui.compose.offlinedatasync.DataSyncSessionRestoreHandler;
import com.talsatra.android.widget.OfflineBannerController;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets every injected field of ReportSearchResultsActivity, including fields declared on
 * AbstractTabsActivity, BaseTalsatraActivity and SearchResultsActivity. There is one provider per
 * injected field, not one per type, so the same type can appear more than once.
 */
public final class ReportSearchResultsActivity_MembersInjector implements MembersInjector<ReportSearchResultsActivity> {
  /**
   * Feeds the app field that AbstractTabsActivity_MembersInjector sets, and is the first provider
   * read during injection.
   */
  private final Provider<Application> appProvider;
  
  /**
   * This is one of three SessionManager providers held here. This one feeds the sessionManager
   * field set through AbstractTabsActivity_MembersInjector, while sessionProvider and
   * sessionProvider2 feed two other fields.
   */
  private final Provider<SessionManager> sessionManagerProvider;
  
  private final Provider<TalsatraPreferences> preferencesProvider;
  
  private final Provider<AccountsProvider> accountsProvider;
  
  /**
   * Supplies the ActivityLock that BaseTalsatraActivity_MembersInjector.injectLock receives.
   */
  private final Provider<ActivityLock> lockProvider;
  
  private final Provider<FormService> formServiceProvider;
  
  /**
   * This is a second TalsatraPreferences provider, separate from preferencesProvider. It feeds the
   * preferences field set through BaseTalsatraActivity_MembersInjector, while preferencesProvider
   * feeds the one set through AbstractTabsActivity_MembersInjector. Whether both fields get the
   * same object depends on how the binding is scoped.
   */
  private final Provider<TalsatraPreferences> preferencesProvider2;
  
  private final Provider<NetworkChangeReceiver> networkReceiverProvider;
  
  private final Provider<OfflineBannerController> offlineBannerControllerProvider;
  
  /**
   * This is the second SessionManager provider, and it feeds the session field set through
   * BaseTalsatraActivity_MembersInjector. It is kept apart from sessionManagerProvider because
   * each injected field gets its own provider.
   */
  private final Provider<SessionManager> sessionProvider;
  
  private final Provider<IntentProvider> intentProvider;
  
  private final Provider<AnalyticsService> analyticsServiceProvider;
  
  private final Provider<OfflineFormTableFactory> offlineFormTableFactoryProvider;
  
  private final Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider;
  
  private final Provider<TalsatraConfigurations> configurationsProvider;
  
  private final Provider<ClientFeatures> clientFeaturesProvider;
  
  private final Provider<AuthDataManager> authDataManagerProvider;
  
  private final Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider;
  
  private final Provider<TalsatraPerformanceService> talsatraPerformanceServiceProvider;
  
  private final Provider<DataSyncSessionRestoreHandler> dataSyncSessionRestoreHandlerProvider;
  
  private final Provider<ScreenSecurityService> screenSecurityServiceProvider;
  
  /**
   * This is the third SessionManager provider, and it feeds the session field set through
   * SearchResultsActivity_MembersInjector. That field is separate from the BaseTalsatraActivity
   * session field, even though both setters are named injectSession.
   */
  private final Provider<SessionManager> sessionProvider2;
  
  /**
   * Supplies the SearchService given to SearchResultsActivity_MembersInjector.injectService.
   */
  private final Provider<SearchService> serviceProvider;
  
  /**
   * This provider and reactFeaturesProvider are the only two that feed fields declared on
   * ReportSearchResultsActivity itself. Every other provider serves a superclass field.
   */
  private final Provider<ReportsAdapterFactory> adapterFactoryProvider;
  
  private final Provider<ReactFeatures> reactFeaturesProvider;
  
  /**
   * Stores each provider without calling get(), so nothing is resolved or created until
   * injectMembers runs. Three parameters share the SessionManager type and two share
   * TalsatraPreferences. Swapping two of those arguments still compiles, but it sends the values
   * to the wrong fields, so callers must keep this exact order.
   */
  public ReportSearchResultsActivity_MembersInjector(Provider<Application> appProvider, Provider<SessionManager> sessionManagerProvider, Provider<TalsatraPreferences> preferencesProvider, Provider<AccountsProvider> accountsProvider, Provider<ActivityLock> lockProvider, Provider<FormService> formServiceProvider, Provider<TalsatraPreferences> preferencesProvider2, Provider<NetworkChangeReceiver> networkReceiverProvider, Provider<OfflineBannerController> offlineBannerControllerProvider, Provider<SessionManager> sessionProvider, Provider<IntentProvider> intentProvider, Provider<AnalyticsService> analyticsServiceProvider, Provider<OfflineFormTableFactory> offlineFormTableFactoryProvider, Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider, Provider<TalsatraConfigurations> configurationsProvider, Provider<ClientFeatures> clientFeaturesProvider, Provider<AuthDataManager> authDataManagerProvider, Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider, Provider<TalsatraPerformanceService> talsatraPerformanceServiceProvider, Provider<DataSyncSessionRestoreHandler> dataSyncSessionRestoreHandlerProvider, Provider<ScreenSecurityService> screenSecurityServiceProvider, Provider<SessionManager> sessionProvider2, Provider<SearchService> serviceProvider, Provider<ReportsAdapterFactory> adapterFactoryProvider, Provider<ReactFeatures> reactFeaturesProvider) {
    this.appProvider = appProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.accountsProvider = accountsProvider;
    this.lockProvider = lockProvider;
    this.formServiceProvider = formServiceProvider;
    this.preferencesProvider2 = preferencesProvider2;
    this.networkReceiverProvider = networkReceiverProvider;
    this.offlineBannerControllerProvider = offlineBannerControllerProvider;
    this.sessionProvider = sessionProvider;
    this.intentProvider = intentProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.offlineFormTableFactoryProvider = offlineFormTableFactoryProvider;
    this.offlineFormManagerFactoryProvider = offlineFormManagerFactoryProvider;
    this.configurationsProvider = configurationsProvider;
    this.clientFeaturesProvider = clientFeaturesProvider;
    this.authDataManagerProvider = authDataManagerProvider;
    this.dataSyncStateRepositoryProvider = dataSyncStateRepositoryProvider;
    this.talsatraPerformanceServiceProvider = talsatraPerformanceServiceProvider;
    this.dataSyncSessionRestoreHandlerProvider = dataSyncSessionRestoreHandlerProvider;
    this.screenSecurityServiceProvider = screenSecurityServiceProvider;
    this.sessionProvider2 = sessionProvider2;
    this.serviceProvider = serviceProvider;
    this.adapterFactoryProvider = adapterFactoryProvider;
    this.reactFeaturesProvider = reactFeaturesProvider;
  }
  
  /**
   * Static factory that passes its arguments to the constructor in the same order and returns a
   * new injector on every call. The return type is the MembersInjector interface rather than this
   * class.
   */
  public static MembersInjector<ReportSearchResultsActivity> create(Provider<Application> appProvider, Provider<SessionManager> sessionManagerProvider, Provider<TalsatraPreferences> preferencesProvider, Provider<AccountsProvider> accountsProvider, Provider<ActivityLock> lockProvider, Provider<FormService> formServiceProvider, Provider<TalsatraPreferences> preferencesProvider2, Provider<NetworkChangeReceiver> networkReceiverProvider, Provider<OfflineBannerController> offlineBannerControllerProvider, Provider<SessionManager> sessionProvider, Provider<IntentProvider> intentProvider, Provider<AnalyticsService> analyticsServiceProvider, Provider<OfflineFormTableFactory> offlineFormTableFactoryProvider, Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider, Provider<TalsatraConfigurations> configurationsProvider, Provider<ClientFeatures> clientFeaturesProvider, Provider<AuthDataManager> authDataManagerProvider, Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider, Provider<TalsatraPerformanceService> talsatraPerformanceServiceProvider, Provider<DataSyncSessionRestoreHandler> dataSyncSessionRestoreHandlerProvider, Provider<ScreenSecurityService> screenSecurityServiceProvider, Provider<SessionManager> sessionProvider2, Provider<SearchService> serviceProvider, Provider<ReportsAdapterFactory> adapterFactoryProvider, Provider<ReactFeatures> reactFeaturesProvider) {
    return new ReportSearchResultsActivity_MembersInjector(appProvider, sessionManagerProvider, preferencesProvider, accountsProvider, lockProvider, formServiceProvider, preferencesProvider2, networkReceiverProvider, offlineBannerControllerProvider, sessionProvider, intentProvider, analyticsServiceProvider, offlineFormTableFactoryProvider, offlineFormManagerFactoryProvider, configurationsProvider, clientFeaturesProvider, authDataManagerProvider, dataSyncStateRepositoryProvider, talsatraPerformanceServiceProvider, dataSyncSessionRestoreHandlerProvider, screenSecurityServiceProvider, sessionProvider2, serviceProvider, adapterFactoryProvider, reactFeaturesProvider);
  }
  
  /**
   * Calls get() once on each of the twenty-five providers for every instance passed in. Whether
   * two activities, or two fields of the same type, share one object therefore depends on how each
   * binding is scoped. Calling this again on the same instance overwrites every field with freshly
   * obtained values.
   */
  public void injectMembers(ReportSearchResultsActivity instance) {
    // Fields are set in a fixed order. The AbstractTabsActivity fields come first, then
    // BaseTalsatraActivity, then SearchResultsActivity, and this class's own fields come last. A
    // provider whose get() throws leaves the later fields unset.
    AbstractTabsActivity_MembersInjector.injectApp(instance, this.appProvider.get());
    AbstractTabsActivity_MembersInjector.injectSessionManager(instance, this.sessionManagerProvider.get());
    // This is the first of two TalsatraPreferences fields. The value comes from
    // preferencesProvider, while the BaseTalsatraActivity preferences field below is filled from
    // preferencesProvider2.
    AbstractTabsActivity_MembersInjector.injectPreferences(instance, this.preferencesProvider.get());
    BaseTalsatraActivity_MembersInjector.injectAccounts(instance, this.accountsProvider.get());
    BaseTalsatraActivity_MembersInjector.injectLock(instance, this.lockProvider.get());
    BaseTalsatraActivity_MembersInjector.injectFormService(instance, this.formServiceProvider.get());
    // Sets the BaseTalsatraActivity preferences field, which is separate from the
    // AbstractTabsActivity one set above even though both setters are named injectPreferences.
    BaseTalsatraActivity_MembersInjector.injectPreferences(instance, this.preferencesProvider2.get());
    BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, this.networkReceiverProvider.get());
    BaseTalsatraActivity_MembersInjector.injectOfflineBannerController(instance, this.offlineBannerControllerProvider.get());
    // Sets the BaseTalsatraActivity session field from sessionProvider, not from
    // sessionManagerProvider, which already fed the AbstractTabsActivity field.
    BaseTalsatraActivity_MembersInjector.injectSession(instance, this.sessionProvider.get());
    BaseTalsatraActivity_MembersInjector.injectIntentProvider(instance, this.intentProvider.get());
    BaseTalsatraActivity_MembersInjector.injectAnalyticsService(instance, this.analyticsServiceProvider.get());
    BaseTalsatraActivity_MembersInjector.injectOfflineFormTableFactory(instance, this.offlineFormTableFactoryProvider.get());
    BaseTalsatraActivity_MembersInjector.injectOfflineFormManagerFactory(instance, this.offlineFormManagerFactoryProvider.get());
    BaseTalsatraActivity_MembersInjector.injectConfigurations(instance, this.configurationsProvider.get());
    BaseTalsatraActivity_MembersInjector.injectClientFeatures(instance, this.clientFeaturesProvider.get());
    BaseTalsatraActivity_MembersInjector.injectAuthDataManager(instance, this.authDataManagerProvider.get());
    BaseTalsatraActivity_MembersInjector.injectDataSyncStateRepository(instance, this.dataSyncStateRepositoryProvider.get());
    BaseTalsatraActivity_MembersInjector.injectTalsatraPerformanceService(instance, this.talsatraPerformanceServiceProvider.get());
    BaseTalsatraActivity_MembersInjector.injectDataSyncSessionRestoreHandler(instance, this.dataSyncSessionRestoreHandlerProvider.get());
    BaseTalsatraActivity_MembersInjector.injectScreenSecurityService(instance, this.screenSecurityServiceProvider.get());
    // Sets the SearchResultsActivity session field from sessionProvider2, which makes the third
    // SessionManager value assigned in this method.
    SearchResultsActivity_MembersInjector.injectSession(instance, this.sessionProvider2.get());
    SearchResultsActivity_MembersInjector.injectService(instance, this.serviceProvider.get());
    // Own-class fields go last and use this class's static setters rather than those of a
    // superclass injector.
    injectAdapterFactory(instance, this.adapterFactoryProvider.get());
    injectReactFeatures(instance, this.reactFeaturesProvider.get());
  }
  
  /**
   * Assigns the given value directly, with no null check, so a provider that returns null leaves
   * the field null. Because the method is public and static, a caller can set this one field
   * without building a full injector. The direct write also requires that adapterFactory is not
   * private.
   */
  public static void injectAdapterFactory(ReportSearchResultsActivity instance, ReportsAdapterFactory adapterFactory) {
    instance.adapterFactory = adapterFactory;
  }
  
  /**
   * Works like injectAdapterFactory: a direct assignment with no check, applied last in
   * injectMembers. The reactFeatures field must likewise be visible within this package for the
   * write to compile.
   */
  public static void injectReactFeatures(ReportSearchResultsActivity instance, ReactFeatures reactFeatures) {
    instance.reactFeatures = reactFeatures;
  }
}
