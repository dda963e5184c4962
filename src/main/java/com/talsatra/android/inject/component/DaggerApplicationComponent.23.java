package com.talsatra.android.inject.component;

import android.app.Application;
import android.content.res.Resources;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.TalsatraRemoteConfigImpl;
import com.talsatra.android.TalsatraRemoteConfigImpl_Factory;
import com.talsatra.android.Cryptography;
import com.talsatra.android.DefaultCryptography;
import com.talsatra.android.DefaultCryptography_Factory;
import com.talsatra.android.DefaultPushNotificationService;
import com.talsatra.android.DefaultPushNotificationService_Factory;
import com.talsatra.android.DeviceAttributes;
import com.talsatra.android.FirebaseCryptographer;
import com.talsatra.android.FirebaseCryptographer_Factory;
import com.talsatra.android.KeyPairProvider;
import com.talsatra.android.KeyPairProvider_Factory;
import com.talsatra.android.PushNotificationService;
import com.talsatra.android.ReactFeatures_Factory;
import com.talsatra.android.RemoteConfigLogger;
import com.talsatra.android.background.WorkerController;
import com.talsatra.android.background.WorkerControllerImpl_Factory;
import com.talsatra.android.database.AccountDataDbProvider;
import com.talsatra.android.database.CacheControllerProvider;
import com.talsatra.android.database.FormsRepository;
import com.talsatra.android.database.FormsRepositoryImpl_Factory;
import com.talsatra.android.database.OfflineFormManagerFactory;
import com.talsatra.android.database.OfflineFormTableFactory;
import com.talsatra.android.database.OfflineFormTableFactoryImpl_Factory;
import com.talsatra.android.database.SitesTaskRepository;
import com.talsatra.android.database.SitesTaskRepositoryImpl_Factory;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesErrorDetailsComposeActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesOfflineDataSyncActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSettingsComposeActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSupportAlertFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSupportDatePickerDialogFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSupportTimePickerDialogFragment;
import com.talsatra.android.inject.module.ApplicationProvidesModule;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesBrandingStoreFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesBusFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesFirebaseMessagingFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesReactFontManagerFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesRemoteConfigLoggerFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesResourcesFactory;
import com.talsatra.android.react.modules.ToastManager;
import com.talsatra.android.react.modules.ToastManager_Factory;
import com.talsatra.android.service.AccountValidationService;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.TalsatraAccountValidationService;
import com.talsatra.android.service.TalsatraAccountValidationService_Factory;
import com.talsatra.android.service.AvatarCache;
import com.talsatra.android.service.CustomFontDownloadManager;
import com.talsatra.android.service.CustomFontDownloadManager_Factory;
import com.talsatra.android.service.FeedService;
import com.talsatra.android.service.FeedService_Factory;
import com.talsatra.android.service.FileManager;
import com.talsatra.android.service.FileManager_Factory;
import com.talsatra.android.service.FileService;
import com.talsatra.android.service.FileService_Factory;
import com.talsatra.android.service.FirebaseRegistrationService;
import com.talsatra.android.service.FirebaseRegistrationService_Factory;
import com.talsatra.android.service.FontDataExtractorProvider_Factory;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.LinkService_Factory;
import com.talsatra.android.service.OAuthService_Factory;
import com.talsatra.android.service.ReactActivityTracker;
import com.talsatra.android.service.ReactActivityTracker_Factory;
import com.talsatra.android.service.RecordService_Factory;
import com.talsatra.android.service.SailService_Factory;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.SitesService;
import com.talsatra.android.service.SitesService_Factory;
import com.talsatra.android.service.TaskManager_Factory;
import com.talsatra.android.service.TemplateFactory;
import com.talsatra.android.service.http.TalsatraRequestFactory;
import com.talsatra.android.service.offline.OfflineEvaluatorController;
import com.talsatra.android.service.offline.SailEnvironmentService;
import com.talsatra.android.service.offline.SailEnvironmentService_Factory;
import com.talsatra.android.service.okhttp.TalsatraOkHttpClientFactory;
import com.talsatra.android.service.tracing.TalsatraPerformanceService;
import com.talsatra.android.ui.MediaMetadataServiceImpl;
import com.talsatra.android.ui.MediaMetadataServiceImpl_Factory;
import com.talsatra.android.ui.adapters.CompactPeoplePickerAdapter;
import com.talsatra.android.ui.adapters.CompactPeoplePickerAdapter_Factory;
import com.talsatra.android.ui.tasks.LoadListAvatarsHelper;
import com.talsatra.android.ui.tasks.LoadListAvatarsHelper_Factory;
import com.talsatra.android.utils.LocaleProvider;
import com.talsatra.android.utils.OfflineDataFetchTimer;
import com.talsatra.android.utils.OfflineDataFetchTimer_Factory;
import com.talsatra.android.widget.TalsatraChartWebViewProvider_Factory;
import com.talsatra.android.widget.TalsatraLocationUpdatesProvider_Factory;
import com.talsatra.android.widget.ChartWebViewProvider;
import com.talsatra.android.widget.LocationUpdatesProvider;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.otto.Bus;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class DaggerApplicationComponent {
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    private Provider<AccountDataDbProvider> accountDataDbProvider;

    private Provider<AccountsProvider> accountsProvider;

    private Provider<AndroidComponentsModule_ContributesSupportAlertFragment.AlertFragmentSubcomponent.Factory> alertFragmentSubcomponentFactoryProvider;

    private Provider<AnalyticsService> analyticsServiceProvider;

    private Provider<TalsatraAccountValidationService> talsatraAccountValidationServiceProvider;

    private Provider<TalsatraOkHttpClientFactory> talsatraOkHttpClientFactoryProvider;

    private Provider<TalsatraRemoteConfigImpl> talsatraRemoteConfigImplProvider;

    private Provider<TalsatraRequestFactory> talsatraRequestFactoryProvider;

    private Provider<Application> applicationProvider;

    private Provider<AvatarCache> avatarCacheProvider;

    private Provider<AccountValidationService> bindAccountValidationServiceProvider;

    private Provider<TalsatraPreferences> bindTalsatraPreferencesProvider;

    private Provider<ChartWebViewProvider> bindChartWebViewProvider;

    private Provider<Cryptography> bindCryptographyProvider;

    private Provider<DeviceAttributes> bindDeviceAttributesProvider;

    private Provider<FormsRepository> bindFormsRepositoryProvider;

    private Provider<LocationUpdatesProvider> bindLocationUpdatesProvider;

    private Provider<OfflineFormManagerFactory> bindOfflineFormManagerFactoryProvider;

    private Provider<OfflineFormTableFactory> bindOfflineFormTableFactoryProvider;

    private Provider<PushNotificationService> bindPushNotificationServiceProvider;

    private Provider<SitesTaskRepository> bindSitesTaskRepositoryProvider;

    private Provider<TemplateFactory> bindTemplateFactoryProvider;

    private Provider<WorkerController> bindWorkerControllerProvider;

    private Provider<CacheControllerProvider> cacheControllerProvider;

    private Provider<CompactPeoplePickerAdapter> compactPeoplePickerAdapterProvider;

    private Provider<CustomFontDownloadManager> customFontDownloadManagerProvider;

    private Provider<DefaultCryptography> defaultCryptographyProvider;

    private Provider<DefaultPushNotificationService> defaultPushNotificationServiceProvider;

    private Provider<AndroidComponentsModule_ContributesErrorDetailsComposeActivity.ErrorDetailsComposeActivitySubcomponent.Factory> errorDetailsComposeActivitySubcomponentFactoryProvider;

    private Provider<FeedService> feedServiceProvider;

    private Provider<FileManager> fileManagerProvider;

    private Provider<FileService> fileServiceProvider;

    private Provider<FirebaseCryptographer> firebaseCryptographerProvider;

    private Provider<FirebaseRegistrationService> firebaseRegistrationServiceProvider;

    private Provider<FormService> formServiceProvider;

    private Provider<KeyPairProvider> keyPairProvider;

    private Provider<LoadListAvatarsHelper> loadListAvatarsHelperProvider;

    private Provider<LocaleProvider> localeProvider;

    private Provider<MediaMetadataServiceImpl> mediaMetadataServiceImplProvider;

    private Provider<OfflineDataFetchTimer> offlineDataFetchTimerProvider;

    private Provider<AndroidComponentsModule_ContributesOfflineDataSyncActivity.OfflineDataSyncActivitySubcomponent.Factory> offlineDataSyncActivitySubcomponentFactoryProvider;

    private Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider;

    private Provider<TalsatraPerformanceService> providesTalsatraPerformanceServiceProvider;

    private Provider<Bus> providesBusProvider;

    private Provider<FirebaseMessaging> providesFirebaseMessagingProvider;

    private Provider<FirebaseRemoteConfig> providesFirebaseRemoteConfigProvider;

    private Provider<RemoteConfigLogger> providesRemoteConfigLoggerProvider;

    private Provider<Resources> providesResourcesProvider;

    private Provider<ReactActivityTracker> reactActivityTrackerProvider;

    private Provider<SailEnvironmentService> sailEnvironmentServiceProvider;

    private Provider<SessionManager> sessionManagerProvider;

    private Provider<AndroidComponentsModule_ContributesSettingsComposeActivity.SettingsComposeActivitySubcomponent.Factory> settingsComposeActivitySubcomponentFactoryProvider;

    private Provider<SitesService> sitesServiceProvider;

    private Provider<AndroidComponentsModule_ContributesSupportDatePickerDialogFragment.SupportDatePickerDialogFragmentSubcomponent.Factory> supportDatePickerDialogFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesSupportTimePickerDialogFragment.SupportTimePickerDialogFragmentSubcomponent.Factory> supportTimePickerDialogFragmentSubcomponentFactoryProvider;

    private Provider<ToastManager> toastManagerProvider;

    /**
     * This self-reference is passed to every subcomponent factory created below.
     */
    private final ApplicationComponentImpl applicationComponentImpl = this;

    /**
     * Each create call captures the provider fields as they stand at that moment, and a later
     * assignment does not reach a factory already built. So every field passed in must be assigned
     * earlier in this method or before it runs. Fields only read here, such as
     * sessionManagerProvider, bindTemplateFactoryProvider, accountsProvider and
     * talsatraRequestFactoryProvider, fall in that second group.
     */
    private void initialize6(ApplicationProvidesModule module, Application application) {
      // These subcomponent factory providers are not wrapped in DoubleCheck, so each get() returns
      // a new factory. Each factory is handed this component, so the subcomponents it builds can
      // reach the application-wide bindings.
      this.alertFragmentSubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesSupportAlertFragment.AlertFragmentSubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesSupportAlertFragment.AlertFragmentSubcomponent.Factory get() {
          return new AlertFragmentSubcomponentFactory(ApplicationComponentImpl.this.applicationComponentImpl);
        }
      };

      this.supportTimePickerDialogFragmentSubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesSupportTimePickerDialogFragment.SupportTimePickerDialogFragmentSubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesSupportTimePickerDialogFragment.SupportTimePickerDialogFragmentSubcomponent.Factory get() {
          return new SupportTimePickerDialogFragmentSubcomponentFactory(ApplicationComponentImpl.this.applicationComponentImpl);
        }
      };

      this.supportDatePickerDialogFragmentSubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesSupportDatePickerDialogFragment.SupportDatePickerDialogFragmentSubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesSupportDatePickerDialogFragment.SupportDatePickerDialogFragmentSubcomponent.Factory get() {
          return new SupportDatePickerDialogFragmentSubcomponentFactory(ApplicationComponentImpl.this.applicationComponentImpl);
        }
      };

      this.settingsComposeActivitySubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesSettingsComposeActivity.SettingsComposeActivitySubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesSettingsComposeActivity.SettingsComposeActivitySubcomponent.Factory get() {
          return new SettingsComposeActivitySubcomponentFactory(ApplicationComponentImpl.this.applicationComponentImpl);
        }
      };

      this.errorDetailsComposeActivitySubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesErrorDetailsComposeActivity.ErrorDetailsComposeActivitySubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesErrorDetailsComposeActivity.ErrorDetailsComposeActivitySubcomponent.Factory get() {
          return new ErrorDetailsComposeActivitySubcomponentFactory(ApplicationComponentImpl.this.applicationComponentImpl);
        }
      };

      this.offlineDataSyncActivitySubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesOfflineDataSyncActivity.OfflineDataSyncActivitySubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesOfflineDataSyncActivity.OfflineDataSyncActivitySubcomponent.Factory get() {
          return new OfflineDataSyncActivitySubcomponentFactory(ApplicationComponentImpl.this.applicationComponentImpl);
        }
      };

      this.mediaMetadataServiceImplProvider = DoubleCheck.provider(MediaMetadataServiceImpl_Factory.create());

      this.reactActivityTrackerProvider = DoubleCheck.provider(ReactActivityTracker_Factory.create());

      // This binding is unscoped, so each get() builds a new FileService. It is assigned before
      // fileManagerProvider and loadListAvatarsHelperProvider, which capture it.
      this.fileServiceProvider = FileService_Factory.create((javax.inject.Provider) talsatraRequestFactoryProvider, sessionManagerProvider, bindTemplateFactoryProvider);

      // DefaultCryptography itself stays unscoped, so only the Cryptography binding below is
      // shared. Anything asking for DefaultCryptography directly gets a new instance on each
      // get().
      this.defaultCryptographyProvider = DefaultCryptography_Factory.create(bindTalsatraPreferencesProvider);

      // DoubleCheck builds the instance on the first get() and returns that same instance on every
      // later call, from any thread. The raw cast lets the DefaultCryptography provider stand for
      // the Cryptography interface binding.
      this.bindCryptographyProvider = DoubleCheck.provider((Provider) defaultCryptographyProvider);

      this.fileManagerProvider = DoubleCheck.provider(FileManager_Factory.create(applicationProvider, fileServiceProvider, bindCryptographyProvider));

      this.feedServiceProvider = DoubleCheck.provider(FeedService_Factory.create(accountsProvider, bindTemplateFactoryProvider, sessionManagerProvider, cacheControllerProvider, (javax.inject.Provider) applicationProvider, analyticsServiceProvider));

      this.loadListAvatarsHelperProvider = LoadListAvatarsHelper_Factory.create(avatarCacheProvider, fileServiceProvider);

      this.toastManagerProvider = DoubleCheck.provider(ToastManager_Factory.create());

      // This must be assigned before talsatraRemoteConfigImplProvider, which takes it.
      // providesFirebaseRemoteConfigProvider and analyticsServiceProvider must already be set.
      this.providesRemoteConfigLoggerProvider = DoubleCheck.provider(ApplicationProvidesModule_ProvidesRemoteConfigLoggerFactory.create(module, providesFirebaseRemoteConfigProvider, analyticsServiceProvider));

      this.talsatraRemoteConfigImplProvider = DoubleCheck.provider(TalsatraRemoteConfigImpl_Factory.create(providesFirebaseRemoteConfigProvider, providesRemoteConfigLoggerProvider));

      this.providesBusProvider = DoubleCheck.provider(ApplicationProvidesModule_ProvidesBusFactory.create(module));

      // Like offlineDataFetchTimerProvider, this is assigned before sitesServiceProvider captures
      // both. initialize7 also passes both to formsRepositoryImplProvider.
      this.sailEnvironmentServiceProvider = DoubleCheck.provider(SailEnvironmentService_Factory.create(bindTemplateFactoryProvider, accountsProvider, accountDataDbProvider, (javax.inject.Provider) talsatraRequestFactoryProvider, offlineEvaluatorControllerProvider, sessionManagerProvider, bindTalsatraPreferencesProvider, providesTalsatraPerformanceServiceProvider));

      this.offlineDataFetchTimerProvider = DoubleCheck.provider(OfflineDataFetchTimer_Factory.create(providesTalsatraPerformanceServiceProvider));

      this.sitesServiceProvider = DoubleCheck.provider(SitesService_Factory.create(sessionManagerProvider, bindTemplateFactoryProvider, bindTalsatraPreferencesProvider, bindDeviceAttributesProvider, accountsProvider, providesBusProvider, talsatraOkHttpClientFactoryProvider, sailEnvironmentServiceProvider, offlineDataFetchTimerProvider, localeProvider, analyticsServiceProvider));

      // This module binding is unscoped, so the module method runs again on every get().
      this.providesResourcesProvider = ApplicationProvidesModule_ProvidesResourcesFactory.create(module, applicationProvider);

      this.keyPairProvider = DoubleCheck.provider(KeyPairProvider_Factory.create(applicationProvider));

      // This binding is unscoped, like providesResourcesProvider. Both of them, together with
      // keyPairProvider, must be set before firebaseRegistrationServiceProvider below.
      this.providesFirebaseMessagingProvider = ApplicationProvidesModule_ProvidesFirebaseMessagingFactory.create(module);

      // FeedService, KeyPairProvider and the preferences reach this service as the shared
      // DoubleCheck instances. Resources and FirebaseMessaging are fetched again from the module
      // on each use of their providers.
      this.firebaseRegistrationServiceProvider = DoubleCheck.provider(FirebaseRegistrationService_Factory.create(bindTalsatraPreferencesProvider, feedServiceProvider, providesResourcesProvider, keyPairProvider, providesFirebaseMessagingProvider, (javax.inject.Provider) applicationProvider));
    }

    /**
     * This must run after initialize6. Each create call receives the current value of a field, and
     * feedServiceProvider, sitesServiceProvider, firebaseRegistrationServiceProvider,
     * keyPairProvider, fileServiceProvider, providesBusProvider, sailEnvironmentServiceProvider
     * and offlineDataFetchTimerProvider are only assigned there. A factory built before they were
     * set would hold null.
     */
    private void initialize7(ApplicationProvidesModule module, Application application) {
      // The implementation provider is unscoped. A single shared instance exists only through
      // bindAccountValidationServiceProvider below. provideTalsatraConfigurationsProvider must
      // already be assigned.
      this.talsatraAccountValidationServiceProvider = TalsatraAccountValidationService_Factory.create(sessionManagerProvider, accountsProvider, bindTalsatraPreferencesProvider, bindDeviceAttributesProvider, (javax.inject.Provider) applicationProvider, feedServiceProvider, sitesServiceProvider, firebaseRegistrationServiceProvider, talsatraOkHttpClientFactoryProvider, provideTalsatraConfigurationsProvider, analyticsServiceProvider, localeProvider);

      this.bindAccountValidationServiceProvider = DoubleCheck.provider((Provider) talsatraAccountValidationServiceProvider);

      this.recordServiceProvider = DoubleCheck.provider(RecordService_Factory.create(sessionManagerProvider, bindTemplateFactoryProvider, bindDeviceAttributesProvider, bindTalsatraPreferencesProvider));

      this.sailServiceProvider = DoubleCheck.provider(SailService_Factory.create(bindTemplateFactoryProvider, sessionManagerProvider, bindTalsatraPreferencesProvider, bindDeviceAttributesProvider));

      this.providesReactFontManagerProvider = ApplicationProvidesModule_ProvidesReactFontManagerFactory.create(module);

      // FontDataExtractorProvider_Factory.create() is passed inline, so its provider is kept in no
      // field and no other binding here shares it.
      this.customFontDownloadManagerProvider = DoubleCheck.provider(CustomFontDownloadManager_Factory.create(accountDataDbProvider, accountsProvider, providesReactFontManagerProvider, (javax.inject.Provider) talsatraRequestFactoryProvider, sessionManagerProvider, FontDataExtractorProvider_Factory.create(), analyticsServiceProvider));

      this.linkServiceProvider = DoubleCheck.provider(LinkService_Factory.create(bindTemplateFactoryProvider, sessionManagerProvider, (javax.inject.Provider) applicationProvider));

      this.reactFeaturesProvider = DoubleCheck.provider(ReactFeatures_Factory.create(sessionManagerProvider));

      // This needs reactFeaturesProvider from two lines above. The shared repository binding built
      // from it must exist before formsRepositoryImplProvider and
      // defaultPushNotificationServiceProvider capture it.
      this.sitesTaskRepositoryImplProvider = SitesTaskRepositoryImpl_Factory.create(formServiceProvider, bindOfflineFormManagerFactoryProvider, feedServiceProvider, reactFeaturesProvider, sessionManagerProvider, accountsProvider, cacheControllerProvider, analyticsServiceProvider);

      this.bindSitesTaskRepositoryProvider = DoubleCheck.provider((Provider) sitesTaskRepositoryImplProvider);

      this.formsRepositoryImplProvider = FormsRepositoryImpl_Factory.create(accountsProvider, sessionManagerProvider, feedServiceProvider, formServiceProvider, cacheControllerProvider, bindSitesTaskRepositoryProvider, bindTemplateFactoryProvider, providesBusProvider, sailEnvironmentServiceProvider, offlineDataFetchTimerProvider, localeProvider, analyticsServiceProvider);

      // This is assigned before taskManagerProvider, which captures it.
      this.bindFormsRepositoryProvider = DoubleCheck.provider((Provider) formsRepositoryImplProvider);

      this.bindChartWebViewProvider = DoubleCheck.provider((Provider) TalsatraChartWebViewProvider_Factory.create());

      this.bindLocationUpdatesProvider = DoubleCheck.provider((Provider) TalsatraLocationUpdatesProvider_Factory.create());

      // This binding is unscoped, so each get() returns a new adapter.
      this.compactPeoplePickerAdapterProvider = CompactPeoplePickerAdapter_Factory.create(feedServiceProvider, avatarCacheProvider);

      // This reuses the single KeyPairProvider instance from initialize6, so FirebaseCryptographer
      // and FirebaseRegistrationService share it.
      this.firebaseCryptographerProvider = DoubleCheck.provider(FirebaseCryptographer_Factory.create(keyPairProvider));

      // This must follow firebaseCryptographerProvider and bindSitesTaskRepositoryProvider, both
      // captured here. The implementation provider stays unscoped, and only the binding below is
      // shared.
      this.defaultPushNotificationServiceProvider = DefaultPushNotificationService_Factory.create(firebaseCryptographerProvider, (javax.inject.Provider) applicationProvider, bindTalsatraPreferencesProvider, accountsProvider, fileServiceProvider, sessionManagerProvider, analyticsServiceProvider, providesTalsatraPerformanceServiceProvider, bindSitesTaskRepositoryProvider);

      this.bindPushNotificationServiceProvider = DoubleCheck.provider((Provider) defaultPushNotificationServiceProvider);

      this.offlineFormTableFactoryImplProvider = OfflineFormTableFactoryImpl_Factory.create(accountDataDbProvider);

      // Only this interface binding is a single instance. offlineFormTableFactoryImplProvider
      // builds a new one per get().
      this.bindOfflineFormTableFactoryProvider = DoubleCheck.provider((Provider) offlineFormTableFactoryImplProvider);

      this.taskManagerProvider = DoubleCheck.provider(TaskManager_Factory.create(formServiceProvider, feedServiceProvider, sessionManagerProvider, reactFeaturesProvider, bindTalsatraPreferencesProvider, bindFormsRepositoryProvider, accountDataDbProvider, analyticsServiceProvider, cacheControllerProvider, accountsProvider));

      this.oAuthServiceProvider = DoubleCheck.provider(OAuthService_Factory.create((javax.inject.Provider) talsatraRequestFactoryProvider, sessionManagerProvider));

      // WorkerControllerImpl is shared only through bindWorkerControllerProvider.
      this.workerControllerImplProvider = WorkerControllerImpl_Factory.create(accountsProvider, providesTalsatraPerformanceServiceProvider);

      this.bindWorkerControllerProvider = DoubleCheck.provider((Provider) workerControllerImplProvider);

      // This binding is unscoped, so each get() calls the module method again with the
      // application.
      this.providesBrandingStoreProvider = ApplicationProvidesModule_ProvidesBrandingStoreFactory.create(module, applicationProvider);
    }
  }
}
