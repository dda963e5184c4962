package com.talsatra.android.inject.component;

import android.app.Application;
import android.content.RestrictionsManager;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.ViewModel;
import com.talsatra.android.TalsatraConfigurations;
import com.talsatra.android.TalsatraMAMServiceImpl_Factory;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.DefaultDeviceAttributes;
import com.talsatra.android.DefaultDeviceAttributes_Factory;
import com.talsatra.android.DefaultPreferences;
import com.talsatra.android.DefaultPreferences_Factory;
import com.talsatra.android.DeviceAttributes;
import com.talsatra.android.background.PendingFormSubmitter;
import com.talsatra.android.cryptography.CryptoManager;
import com.talsatra.android.cryptography.CryptoManager_Factory;
import com.talsatra.android.database.AccountDataDbProvider;
import com.talsatra.android.database.AccountDataDbProvider_Factory;
import com.talsatra.android.database.AccountsDatabase;
import com.talsatra.android.database.AccountsDatabaseImpl;
import com.talsatra.android.database.AccountsDatabaseImpl_Factory;
import com.talsatra.android.database.CacheControllerFactory;
import com.talsatra.android.database.CacheControllerProvider;
import com.talsatra.android.database.CacheControllerProvider_Factory;
import com.talsatra.android.database.DeviceStatusRepository;
import com.talsatra.android.database.DeviceStatusRepository_Factory;
import com.talsatra.android.database.OfflineCacheControllerFactory_Factory;
import com.talsatra.android.inject.DaggerViewModelFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvideTalsatraConfigurationsFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvideSharedPreferencesFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesTalsatraPerformanceServiceFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesFirebaseInstallationIdFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesInputMethodManagerFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesReactInstanceManagerFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesResourcesFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesRestrictionsManagerFactory;
import com.talsatra.android.mam.TalsatraMAMService;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AccountsProvider_Factory;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.AnalyticsService_Factory;
import com.talsatra.android.service.AvatarCache;
import com.talsatra.android.service.DataSyncStateRepository;
import com.talsatra.android.service.DataSyncStateRepository_Factory;
import com.talsatra.android.service.DefaultCustomTabsLauncher;
import com.talsatra.android.service.FeedService;
import com.talsatra.android.service.FileManager;
import com.talsatra.android.service.FileService;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.ImageLoader;
import com.talsatra.android.service.OfflineFileUploadService;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.TemplateFactory;
import com.talsatra.android.service.http.TalsatraRequestFactory;
import com.talsatra.android.service.okhttp.TalsatraOkHttpClientFactory;
import com.talsatra.android.service.okhttp.RequestInterceptor;
import com.talsatra.android.service.okhttp.RequestInterceptor_Factory;
import com.talsatra.android.service.receivers.NetworkChangeReceiverImpl;
import com.talsatra.android.service.receivers.NetworkChangeReceiverImpl_Factory;
import com.talsatra.android.service.tracing.TalsatraPerformanceService;
import com.talsatra.android.ui.adapters.ActionsAdapterFactory;
import com.talsatra.android.ui.adapters.FeedItemAdapterFactory;
import com.talsatra.android.ui.viewmodels.AccountsViewModel;
import com.talsatra.android.ui.viewmodels.AddAccountsViewModel;
import com.talsatra.android.ui.viewmodels.InAppBrowserAuthViewModel;
import com.talsatra.android.ui.viewmodels.OfflineDataSyncViewModel;
import com.talsatra.android.ui.viewmodels.PendingFormsViewModel;
import com.talsatra.android.ui.viewmodels.ReactSailFragmentViewModel;
import com.talsatra.android.ui.viewmodels.ReactSailViewModel;
import com.talsatra.android.ui.viewmodels.ReactSitesHomeActivityViewModel;
import com.talsatra.android.ui.viewmodels.SettingsViewModel;
import com.talsatra.android.ui.viewmodels.SitesTaskListViewModel;
import com.talsatra.android.utils.LocaleProvider;
import com.talsatra.android.utils.LocaleProvider_Factory;
import com.facebook.react.ReactInstanceManager;
import com.google.common.collect.ImmutableMap;
import com.squareup.otto.Bus;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import java.util.Map;

import okhttp3.Interceptor;

/**
 * Holds the object graph for one Application instance: one provider per binding, plus the
 * application and module the graph was built from.
 */
public final class DaggerApplicationComponent {
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    private Provider<Application> applicationProvider;

    private Provider<TalsatraMAMService> bindTalsatraMAMServiceProvider;

    private Provider<SharedPreferences> provideSharedPreferencesProvider;

    private Provider<DefaultPreferences> defaultPreferencesProvider;

    private Provider<TalsatraPreferences> bindTalsatraPreferencesProvider;

    private Provider<CryptoManager> cryptoManagerProvider;

    private Provider<AccountsDatabaseImpl> accountsDatabaseImplProvider;

    private Provider<AccountsDatabase> bindAccountsDatabaseProvider;

    private Provider<AccountDataDbProvider> accountDataDbProvider;

    private Provider<AccountsProvider> accountsProvider;

    private Provider<DeviceStatusRepository> deviceStatusRepositoryProvider;

    private Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider;

    private Provider<AnalyticsService> analyticsServiceProvider;

    private Provider<NetworkChangeReceiverImpl> networkChangeReceiverImplProvider;

    private Provider<CacheControllerFactory> bindCacheControllerFactoryProvider;

    private Provider<CacheControllerProvider> cacheControllerProvider;

    private Provider<DefaultDeviceAttributes> defaultDeviceAttributesProvider;

    private Provider<DeviceAttributes> bindDeviceAttributesProvider;

    private Provider<LocaleProvider> localeProvider;

    private Provider<RequestInterceptor> requestInterceptorProvider;

    private Provider<Interceptor> bindInterceptorProvider;

    private Provider<RestrictionsManager> providesRestrictionsManagerProvider;

    private Provider<TalsatraConfigurations> provideTalsatraConfigurationsProvider;

    private Provider<AccountsViewModel> accountsViewModelProvider;

    private Provider<AddAccountsViewModel> addAccountsViewModelProvider;

    private Provider<TalsatraOkHttpClientFactory> talsatraOkHttpClientFactoryProvider;

    private Provider<TalsatraRequestFactory> talsatraRequestFactoryProvider;

    private Provider<AvatarCache> avatarCacheProvider;

    private Provider<TemplateFactory> bindTemplateFactoryProvider;

    private Provider<FeedService> feedServiceProvider;

    private Provider<FileManager> fileManagerProvider;

    private Provider<FormService> formServiceProvider;

    private Provider<InAppBrowserAuthViewModel> inAppBrowserAuthViewModelProvider;

    private Provider<OfflineDataSyncViewModel> offlineDataSyncViewModelProvider;

    private Provider<PendingFormsViewModel> pendingFormsViewModelProvider;

    private Provider<Bus> providesBusProvider;

    private Provider<ReactSailFragmentViewModel> reactSailFragmentViewModelProvider;

    private Provider<ReactSailViewModel> reactSailViewModelProvider;

    private Provider<ReactSitesHomeActivityViewModel> reactSitesHomeActivityViewModelProvider;

    private Provider<SessionManager> sessionManagerProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<SitesTaskListViewModel> sitesTaskListViewModelProvider;

    private final Application application;

    private final ApplicationProvidesModule applicationProvidesModule;

    /**
     * Builds a new TalsatraConfigurations on every call instead of caching one.
     */
    private TalsatraConfigurations talsatraConfigurations() {
      return ApplicationProvidesModule_ProvideTalsatraConfigurationsFactory.provideTalsatraConfigurations(applicationProvidesModule, restrictionsManager(), analyticsServiceProvider.get(), bindTalsatraMAMServiceProvider.get(), bindTalsatraPreferencesProvider.get());
    }

    /**
     * Creates a new performance service and looks up the installation ID again on every call.
     */
    private TalsatraPerformanceService talsatraPerformanceService() {
      return ApplicationProvidesModule_ProvidesTalsatraPerformanceServiceFactory.providesTalsatraPerformanceService(applicationProvidesModule, ApplicationProvidesModule_ProvidesFirebaseInstallationIdFactory.providesFirebaseInstallationId(applicationProvidesModule));
    }

    private FileService fileService() {
      // The request factory goes in as a provider, so FileService resolves it when used, not at
      // construction.
      return new FileService((javax.inject.Provider) talsatraRequestFactoryProvider, sessionManagerProvider.get(), bindTemplateFactoryProvider.get());
    }

    private OfflineFileUploadService offlineFileUploadService() {
      return new OfflineFileUploadService(talsatraOkHttpClientFactoryProvider.get(), networkChangeReceiverImplProvider.get(), accountsProvider.get());
    }

    /**
     * A new submitter per call. Most arguments are shared singletons, but the performance service
     * and the upload service are built new for each submitter.
     */
    private PendingFormSubmitter pendingFormSubmitter() {
      return new PendingFormSubmitter(accountsProvider.get(), accountDataDbProvider.get(), formServiceProvider.get(), feedServiceProvider.get(), sessionManagerProvider.get(), providesBusProvider.get(), networkChangeReceiverImplProvider.get(), cacheControllerProvider.get(), talsatraPerformanceService(), analyticsServiceProvider.get(), bindTalsatraPreferencesProvider.get(), offlineFileUploadService());
    }

    private Resources resources() {
      return ApplicationProvidesModule_ProvidesResourcesFactory.providesResources(applicationProvidesModule, application);
    }

    private ActionsAdapterFactory actionsAdapterFactory() {
      return new ActionsAdapterFactory(dates(), resources());
    }

    private FeedItemAdapterFactory feedItemAdapterFactory() {
      // The actions adapter factory and the file service are new per call, while the avatar cache
      // is shared.
      return new FeedItemAdapterFactory(actionsAdapterFactory(), dates(), avatarCacheProvider.get(), fileService());
    }

    private ImageLoader imageLoader() {
      return new ImageLoader(fileManagerProvider.get());
    }

    /**
     * Maps each ViewModel class to its provider, so a view model is created only when the factory
     * asks for that class.
     */
    private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      // The expected size of 10 matches the ten entries. build() throws if the same class is put
      // twice, so a new view model needs one new put with a distinct key. The raw Provider casts
      // let the typed providers fit the javax.inject.Provider<ViewModel> value type.
      return ImmutableMap.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>builderWithExpectedSize(10).put(SitesTaskListViewModel.class, (Provider) sitesTaskListViewModelProvider).put(InAppBrowserAuthViewModel.class, (Provider) inAppBrowserAuthViewModelProvider).put(AccountsViewModel.class, (Provider) accountsViewModelProvider).put(AddAccountsViewModel.class, (Provider) addAccountsViewModelProvider).put(PendingFormsViewModel.class, (Provider) pendingFormsViewModelProvider).put(ReactSailViewModel.class, (Provider) reactSailViewModelProvider).put(ReactSitesHomeActivityViewModel.class, (Provider) reactSitesHomeActivityViewModelProvider).put(ReactSailFragmentViewModel.class, (Provider) reactSailFragmentViewModelProvider).put(SettingsViewModel.class, (Provider) settingsViewModelProvider).put(OfflineDataSyncViewModel.class, (Provider) offlineDataSyncViewModelProvider).build();
    }

    private DaggerViewModelFactory daggerViewModelFactory() {
      // Each call builds a new factory and a new map, but the map's values are the same provider
      // fields.
      return new DaggerViewModelFactory(mapOfClassOfAndProviderOfViewModel());
    }

    private DefaultCustomTabsLauncher defaultCustomTabsLauncher() {
      return new DefaultCustomTabsLauncher(analyticsServiceProvider.get());
    }

    private ReactInstanceManager reactInstanceManager() {
      return ApplicationProvidesModule_ProvidesReactInstanceManagerFactory.providesReactInstanceManager(applicationProvidesModule, application);
    }

    private InputMethodManager inputMethodManager() {
      return ApplicationProvidesModule_ProvidesInputMethodManagerFactory.providesInputMethodManager(applicationProvidesModule, application);
    }

    /**
     * Order matters here: each factory captures the provider references it is handed at create
     * time, so a provider must be assigned before any later line passes it on. A field passed
     * while still null stays null inside that factory. The two DelegateFactory placeholders are
     * the only providers handed out before their real provider exists.
     */
    private void initialize(final ApplicationProvidesModule applicationProvidesModuleParam,
        final Application applicationParam) {
      // Placeholder created first so that providers built below, such as the request interceptor,
      // can hold a session manager reference before the real provider is attached.
      this.sessionManagerProvider = new DelegateFactory<>();
      this.applicationProvider = InstanceFactory.create(applicationParam);
      this.provideSharedPreferencesProvider = ApplicationProvidesModule_ProvideSharedPreferencesFactory.create(applicationProvidesModuleParam, applicationProvider);
      this.defaultPreferencesProvider = DefaultPreferences_Factory.create(provideSharedPreferencesProvider, applicationProvider);
      // DoubleCheck caches the first instance it creates, so every consumer of
      // bindTalsatraPreferencesProvider shares one DefaultPreferences. defaultPreferencesProvider
      // itself makes a new instance on each get(), so consumers should use the wrapped provider.
      this.bindTalsatraPreferencesProvider = DoubleCheck.provider(defaultPreferencesProvider);
      this.cryptoManagerProvider = DoubleCheck.provider(CryptoManager_Factory.create());
      this.accountsDatabaseImplProvider = AccountsDatabaseImpl_Factory.create(applicationProvider, cryptoManagerProvider);
      this.bindAccountsDatabaseProvider = DoubleCheck.provider(accountsDatabaseImplProvider);
      this.accountDataDbProvider = DoubleCheck.provider(AccountDataDbProvider_Factory.create(applicationProvider, bindTalsatraPreferencesProvider, cryptoManagerProvider));
      // AccountsProvider and DataSyncStateRepository depend on each other. This placeholder lets
      // the repository receive an accounts provider now, and the real one is attached a few lines
      // below. Calling get() on it before setDelegate fails, so nothing in between may resolve it.
      this.accountsProvider = new DelegateFactory<>();
      this.deviceStatusRepositoryProvider = DoubleCheck.provider(DeviceStatusRepository_Factory.create());
      this.dataSyncStateRepositoryProvider = DoubleCheck.provider(DataSyncStateRepository_Factory.create(bindTalsatraPreferencesProvider, accountsProvider, deviceStatusRepositoryProvider));
      this.analyticsServiceProvider = DoubleCheck.provider(AnalyticsService_Factory.create((javax.inject.Provider) applicationProvider));
      // Closes the AccountsProvider and DataSyncStateRepository cycle. The delegate can be set
      // only once, and only after every provider it needs has been assigned above.
      DelegateFactory.setDelegate(accountsProvider, DoubleCheck.provider(AccountsProvider_Factory.create(bindTalsatraPreferencesProvider, bindAccountsDatabaseProvider, accountDataDbProvider, dataSyncStateRepositoryProvider, analyticsServiceProvider)));
      this.networkChangeReceiverImplProvider = DoubleCheck.provider(NetworkChangeReceiverImpl_Factory.create(bindTalsatraPreferencesProvider));
      this.bindCacheControllerFactoryProvider = DoubleCheck.provider(OfflineCacheControllerFactory_Factory.create());
      this.cacheControllerProvider = DoubleCheck.provider(CacheControllerProvider_Factory.create(bindCacheControllerFactoryProvider, accountDataDbProvider));
      // Like the preferences and database bindings, the raw factory is unscoped. Only
      // bindDeviceAttributesProvider yields a single shared instance.
      this.defaultDeviceAttributesProvider = DefaultDeviceAttributes_Factory.create(applicationProvider);
      this.bindDeviceAttributesProvider = DoubleCheck.provider(defaultDeviceAttributesProvider);
      this.localeProvider = DoubleCheck.provider(LocaleProvider_Factory.create((javax.inject.Provider) applicationProvider));
      // Receives sessionManagerProvider as a provider, not an instance, so the interceptor can be
      // built while the session manager placeholder has no real provider yet.
      this.requestInterceptorProvider = RequestInterceptor_Factory.create(accountsProvider, bindDeviceAttributesProvider, applicationProvider, bindTalsatraPreferencesProvider, localeProvider, sessionManagerProvider);
      this.bindInterceptorProvider = DoubleCheck.provider(requestInterceptorProvider);
      this.providesRestrictionsManagerProvider = ApplicationProvidesModule_ProvidesRestrictionsManagerFactory.create(applicationProvidesModuleParam, (javax.inject.Provider) applicationProvider);
      this.bindTalsatraMAMServiceProvider = DoubleCheck.provider(TalsatraMAMServiceImpl_Factory.create());
      // Not wrapped in DoubleCheck, so each get() builds a fresh TalsatraConfigurations from the
      // current restrictions, MAM service and preferences.
      this.provideTalsatraConfigurationsProvider = ApplicationProvidesModule_ProvideTalsatraConfigurationsFactory.create(applicationProvidesModuleParam, providesRestrictionsManagerProvider, analyticsServiceProvider, bindTalsatraMAMServiceProvider, bindTalsatraPreferencesProvider);
    }
  }
}
