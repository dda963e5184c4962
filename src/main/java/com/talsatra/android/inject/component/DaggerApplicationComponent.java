/*
 * Assembles the application's object graph with Dagger. A Builder takes the Application, and
 * ApplicationComponentImpl turns ApplicationProvidesModule and the per-class factories into
 * provider fields, wiring them across eight initialize steps that must run in order. Shared
 * objects sit behind DoubleCheck, which builds one instance on the first get() and returns it
 * afterwards; everything else is rebuilt on each request. Cycles among the session manager, form
 * service and accounts provider are broken with DelegateFactory placeholders, which are filled
 * before the constructor returns. Each injectable activity, fragment, dialog or messaging service
 * class reaches its member injection through a small Factory and SubcomponentImpl pair, which
 * reads its dependencies from the application component's fields.
 */
package com.talsatra.android.inject.component;

import android.app.Application;
import android.content.RestrictionsManager;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.inputmethod.InputMethodManager;
import androidx.lifecycle.ViewModel;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.common.assets.ReactFontManager;
import com.facebook.react.modules.dialog.AlertFragment;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.otto.Bus;
import com.talsatra.android.BrandingStore;
import com.talsatra.android.ClientFeatures;
import com.talsatra.android.Cryptography;
import com.talsatra.android.Dates;
import com.talsatra.android.Dates_Factory;
import com.talsatra.android.DefaultCryptography;
import com.talsatra.android.DefaultCryptography_Factory;
import com.talsatra.android.DefaultDeviceAttributes;
import com.talsatra.android.DefaultDeviceAttributes_Factory;
import com.talsatra.android.DefaultPreferences;
import com.talsatra.android.DefaultPreferences_Factory;
import com.talsatra.android.DefaultPushNotificationService;
import com.talsatra.android.DefaultPushNotificationService_Factory;
import com.talsatra.android.DeviceAttributes;
import com.talsatra.android.FirebaseCryptographer;
import com.talsatra.android.FirebaseCryptographer_Factory;
import com.talsatra.android.KeyPairProvider;
import com.talsatra.android.KeyPairProvider_Factory;
import com.talsatra.android.LocationModuleProvider;
import com.talsatra.android.PushNotificationService;
import com.talsatra.android.ReactFeatures;
import com.talsatra.android.ReactFeatures_Factory;
import com.talsatra.android.RemoteConfigLogger;
import com.talsatra.android.SSLSocketFactoryManagerImpl;
import com.talsatra.android.SSLSocketFactoryManagerImpl_Factory;
import com.talsatra.android.SSLSocketFactoryProvider_Factory;
import com.talsatra.android.TalsatraApplication;
import com.talsatra.android.TalsatraApplication_MembersInjector;
import com.talsatra.android.TalsatraConfigurations;
import com.talsatra.android.TalsatraMAMServiceImpl_Factory;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.TalsatraRemoteConfigImpl;
import com.talsatra.android.TalsatraRemoteConfigImpl_Factory;
import com.talsatra.android.background.OfflineFormsDownloadWorker;
import com.talsatra.android.background.OfflineFormsDownloadWorker_MembersInjector;
import com.talsatra.android.background.OfflineSubmissionWorker;
import com.talsatra.android.background.OfflineSubmissionWorker_MembersInjector;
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
import com.talsatra.android.database.FormsRepository;
import com.talsatra.android.database.FormsRepositoryImpl;
import com.talsatra.android.database.FormsRepositoryImpl_Factory;
import com.talsatra.android.database.InAppBrowserAuthRepository;
import com.talsatra.android.database.InAppBrowserAuthRepositoryImpl;
import com.talsatra.android.database.InAppBrowserAuthRepositoryImpl_Factory;
import com.talsatra.android.database.OfflineCacheControllerFactory_Factory;
import com.talsatra.android.database.OfflineFormManagerFactory;
import com.talsatra.android.database.OfflineFormManagerFactoryImpl;
import com.talsatra.android.database.OfflineFormManagerFactoryImpl_Factory;
import com.talsatra.android.database.OfflineFormTableFactory;
import com.talsatra.android.database.OfflineFormTableFactoryImpl;
import com.talsatra.android.database.OfflineFormTableFactoryImpl_Factory;
import com.talsatra.android.database.SitesTaskRepository;
import com.talsatra.android.database.SitesTaskRepositoryImpl;
import com.talsatra.android.database.SitesTaskRepositoryImpl_Factory;
import com.talsatra.android.inject.DaggerViewModelFactory;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesActionsListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesBarcodeScanningActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesDrawNoteActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesErrorDetailsComposeActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesHomeActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesInAppBrowserAuthActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesLinksToAppActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesOfflineDataSyncActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesPasscodeActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesPendingFormsActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesReactSailActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesReactSailFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSettingsComposeActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSupportAlertFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSupportDatePickerDialogFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSupportTimePickerDialogFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesTalsatraFirebaseMessagingService;
import com.talsatra.android.inject.module.ApplicationProvidesModule;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvideSharedPreferencesFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvideTalsatraConfigurationsFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesActiveFormsTrackerFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesBrandingStoreFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesBusFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesClientFeaturesFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesFirebaseInstallationIdFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesFirebaseMessagingFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesFirebaseRemoteConfigFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesInputMethodManagerFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesOfflineFormTracerFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesRandomFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesReactFontManagerFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesReactInstanceManagerFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesRemoteConfigLoggerFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesResourcesFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesRestrictionsManagerFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesTalsatraPerformanceServiceFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesTrustManagerFactory;
import com.talsatra.android.logging.DiagnosticTree;
import com.talsatra.android.logging.DiagnosticTree_Factory;
import com.talsatra.android.mam.TalsatraMAMService;
import com.talsatra.android.model.TalsatraInstant_Factory;
import com.talsatra.android.react.TalsatraReactPackage;
import com.talsatra.android.react.TalsatraReactPackage_Factory;
import com.talsatra.android.react.modules.FormActionManager;
import com.talsatra.android.react.modules.FormActionManager_Factory;
import com.talsatra.android.react.modules.ToastManager;
import com.talsatra.android.react.modules.ToastManager_Factory;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AccountsProvider_Factory;
import com.talsatra.android.service.ActiveOfflineFormsTracker;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.AnalyticsService_Factory;
import com.talsatra.android.service.AvatarCache;
import com.talsatra.android.service.AvatarCache_Factory;
import com.talsatra.android.service.ClipboardProvider;
import com.talsatra.android.service.CountDownLatchProvider_Factory;
import com.talsatra.android.service.CustomFontDownloadManager;
import com.talsatra.android.service.CustomFontDownloadManager_Factory;
import com.talsatra.android.service.DataSyncStateRepository;
import com.talsatra.android.service.DataSyncStateRepository_Factory;
import com.talsatra.android.service.DefaultCustomTabsLauncher;
import com.talsatra.android.service.DefaultTemplateFactory;
import com.talsatra.android.service.DefaultTemplateFactory_Factory;
import com.talsatra.android.service.DiagnosticsService;
import com.talsatra.android.service.DiagnosticsService_Factory;
import com.talsatra.android.service.FeedService;
import com.talsatra.android.service.FeedService_Factory;
import com.talsatra.android.service.FileManager;
import com.talsatra.android.service.FileManager_Factory;
import com.talsatra.android.service.FileService;
import com.talsatra.android.service.FileService_Factory;
import com.talsatra.android.service.FirebaseInstallationIdProvider;
import com.talsatra.android.service.FirebaseRegistrationService;
import com.talsatra.android.service.FirebaseRegistrationService_Factory;
import com.talsatra.android.service.FontDataExtractorProvider_Factory;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.FormService_Factory;
import com.talsatra.android.service.IntentProvider;
import com.talsatra.android.service.LinkService;
import com.talsatra.android.service.LinkService_Factory;
import com.talsatra.android.service.LoadSiteService;
import com.talsatra.android.service.LoadSiteService_Factory;
import com.talsatra.android.service.MediaPickerService;
import com.talsatra.android.service.MediaPickerService_Factory;
import com.talsatra.android.service.ModernUiAttachmentsExtractorProvider;
import com.talsatra.android.service.ModernUiAttachmentsExtractorProvider_Factory;
import com.talsatra.android.service.OAuthService;
import com.talsatra.android.service.OAuthService_Factory;
import com.talsatra.android.service.OfflineFileUploadService;
import com.talsatra.android.service.ReactActivityTracker;
import com.talsatra.android.service.ReactActivityTracker_Factory;
import com.talsatra.android.service.SailService;
import com.talsatra.android.service.SailService_Factory;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.SessionManager_Factory;
import com.talsatra.android.service.SitesService;
import com.talsatra.android.service.SitesService_Factory;
import com.talsatra.android.service.TalsatraFirebaseMessagingService;
import com.talsatra.android.service.TalsatraFirebaseMessagingService_MembersInjector;
import com.talsatra.android.service.TaskManager;
import com.talsatra.android.service.TaskManager_Factory;
import com.talsatra.android.service.TemplateFactory;
import com.talsatra.android.service.TempoIntentProvider;
import com.talsatra.android.service.TempoIntentProvider_Factory;
import com.talsatra.android.service.http.TalsatraRequestFactory;
import com.talsatra.android.service.http.TalsatraRequestFactory_Factory;
import com.talsatra.android.service.offline.AndroidFallbackEvaluator;
import com.talsatra.android.service.offline.AndroidFallbackEvaluator_Factory;
import com.talsatra.android.service.offline.AndroidSubmittedOfflineTaskRetriever_Factory;
import com.talsatra.android.service.offline.OfflineEvaluatorController;
import com.talsatra.android.service.offline.OfflineEvaluatorController_Factory;
import com.talsatra.android.service.offline.SailEnvironmentService;
import com.talsatra.android.service.offline.SailEnvironmentService_Factory;
import com.talsatra.android.service.offline.tracer.OfflineFormTracer;
import com.talsatra.android.service.okhttp.RequestInterceptor;
import com.talsatra.android.service.okhttp.RequestInterceptor_Factory;
import com.talsatra.android.service.okhttp.TalsatraOkHttpClientFactory;
import com.talsatra.android.service.okhttp.TalsatraOkHttpClientFactory_Factory;
import com.talsatra.android.service.receivers.NetworkChangeReceiverImpl;
import com.talsatra.android.service.receivers.NetworkChangeReceiverImpl_Factory;
import com.talsatra.android.service.receivers.TalsatraAppNetworkChangeReceiver;
import com.talsatra.android.service.receivers.TalsatraAppNetworkChangeReceiver_Factory;
import com.talsatra.android.service.tracing.TalsatraPerformanceService;
import com.talsatra.android.ui.AbstractHomeActivity_MembersInjector;
import com.talsatra.android.ui.AbstractLinkHandlingActivity_MembersInjector;
import com.talsatra.android.ui.AbstractTabsActivity_MembersInjector;
import com.talsatra.android.ui.ActivityLock;
import com.talsatra.android.ui.BarcodeScanningActivity;
import com.talsatra.android.ui.BarcodeScanningActivity_MembersInjector;
import com.talsatra.android.ui.BaseTalsatraActivity_MembersInjector;
import com.talsatra.android.ui.DrawNoteActivity;
import com.talsatra.android.ui.DrawNoteActivity_MembersInjector;
import com.talsatra.android.ui.ErrorDetailsComposeActivity;
import com.talsatra.android.ui.ErrorDetailsComposeActivity_MembersInjector;
import com.talsatra.android.ui.FormPrinting;
import com.talsatra.android.ui.HomeActivity;
import com.talsatra.android.ui.InAppBrowserAuthActivity;
import com.talsatra.android.ui.InAppBrowserAuthActivity_MembersInjector;
import com.talsatra.android.ui.LinksToAppActivity;
import com.talsatra.android.ui.MediaMetadataServiceImpl;
import com.talsatra.android.ui.MediaMetadataServiceImpl_Factory;
import com.talsatra.android.ui.PasscodeActivity;
import com.talsatra.android.ui.PasscodeActivity_MembersInjector;
import com.talsatra.android.ui.PasscodeLock;
import com.talsatra.android.ui.PasscodeLock_Factory;
import com.talsatra.android.ui.PendingFormsActivity;
import com.talsatra.android.ui.PendingFormsActivity_MembersInjector;
import com.talsatra.android.ui.ReactSailActivity;
import com.talsatra.android.ui.ReactSailActivity_MembersInjector;
import com.talsatra.android.ui.adapters.ActionsAdapterFactory;
import com.talsatra.android.ui.adapters.FeedAdapterFactory;
import com.talsatra.android.ui.adapters.FeedAdapterFactory_Factory;
import com.talsatra.android.ui.authdata.AuthDataManager;
import com.talsatra.android.ui.authdata.AuthDataManager_Factory;
import com.talsatra.android.ui.compose.offlinedatasync.OfflineDataSyncActivity;
import com.talsatra.android.ui.compose.offlinedatasync.OfflineDataSyncActivity_MembersInjector;
import com.talsatra.android.ui.compose.settings.SettingsComposeActivity;
import com.talsatra.android.ui.compose.settings.SettingsComposeActivity_MembersInjector;
import com.talsatra.android.ui.fragments.ActionsListFragment;
import com.talsatra.android.ui.fragments.ActionsListFragment_MembersInjector;
import com.talsatra.android.ui.fragments.OfflineAwareListFragment_MembersInjector;
import com.talsatra.android.ui.fragments.ReactSailFragment;
import com.talsatra.android.ui.fragments.ReactSailFragment_MembersInjector;
import com.talsatra.android.ui.fragments.TalsatraTabListFragment_MembersInjector;
import com.talsatra.android.ui.fragments.dialogFragments.react.SupportDatePickerDialogFragment;
import com.talsatra.android.ui.fragments.dialogFragments.react.SupportTimePickerDialogFragment;
import com.talsatra.android.ui.tasks.IntentNavigationTask;
import com.talsatra.android.ui.tasks.IntentNavigationTask_MembersInjector;
import com.talsatra.android.ui.tasks.LoadListAvatarsHelper;
import com.talsatra.android.ui.tasks.LoadListAvatarsHelper_Factory;
import com.talsatra.android.ui.tasks.LoadSitePageTask;
import com.talsatra.android.ui.tasks.LoadSitePageTask_MembersInjector;
import com.talsatra.android.ui.tasks.LoadStartFormTask;
import com.talsatra.android.ui.tasks.LoadStartFormTask_MembersInjector;
import com.talsatra.android.ui.tasks.OfflineFormsCleanupWorker;
import com.talsatra.android.ui.tasks.OfflineFormsCleanupWorker_MembersInjector;
import com.talsatra.android.ui.tasks.QuickTaskTransparentIdLoader;
import com.talsatra.android.ui.tasks.QuickTaskTransparentIdLoader_MembersInjector;
import com.talsatra.android.ui.viewmodels.InAppBrowserAuthViewModel;
import com.talsatra.android.ui.viewmodels.InAppBrowserAuthViewModel_Factory;
import com.talsatra.android.ui.viewmodels.OfflineDataSyncViewModel;
import com.talsatra.android.ui.viewmodels.OfflineDataSyncViewModel_Factory;
import com.talsatra.android.ui.viewmodels.PendingFormsViewModel;
import com.talsatra.android.ui.viewmodels.PendingFormsViewModel_Factory;
import com.talsatra.android.ui.viewmodels.ReactSailFragmentViewModel;
import com.talsatra.android.ui.viewmodels.ReactSailFragmentViewModel_Factory;
import com.talsatra.android.ui.viewmodels.ReactSailViewModel;
import com.talsatra.android.ui.viewmodels.ReactSailViewModel_Factory;
import com.talsatra.android.ui.viewmodels.SettingsViewModel;
import com.talsatra.android.ui.viewmodels.SettingsViewModel_Factory;
import com.talsatra.android.utils.LocaleProvider;
import com.talsatra.android.utils.LocaleProvider_Factory;
import com.talsatra.android.utils.OfflineDataFetchTimer;
import com.talsatra.android.utils.OfflineDataFetchTimer_Factory;
import com.talsatra.android.utils.ReactInstanceHandler;
import com.talsatra.android.widget.OfflineBannerController;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import java.util.Map;
import java.util.Random;
import javax.net.ssl.X509TrustManager;
import okhttp3.Interceptor;

/**
 * Exposes only the static builder(). Every graph made through it is a separate
 * ApplicationComponentImpl with its own DoubleCheck singletons, so code that expects shared state
 * must keep and reuse one built component rather than building another.
 */
public final class DaggerApplicationComponent {
  /**
   * Private, so the type serves only as a holder for builder() and the nested implementation
   * classes; no instance of it ever exists.
   */
  private DaggerApplicationComponent() {
  }

  /**
   * Returns a fresh Builder on each call. Building from two builders, or calling build() twice on
   * one, yields two independent graphs whose cached objects, such as preferences or the session
   * manager, are not shared.
   */
  public static ApplicationComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Makes one BarcodeScanningActivitySubcomponentImpl per activity handed to the dispatching
   * injector. It carries only the application component, so everything the subcomponent injects
   * comes from that component's provider fields.
   */
  private static final class BarcodeScanningActivitySubcomponentFactory implements AndroidComponentsModule_ContributesBarcodeScanningActivity.BarcodeScanningActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private BarcodeScanningActivitySubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesBarcodeScanningActivity.BarcodeScanningActivitySubcomponent create(
        BarcodeScanningActivity activity) {
      // Fails with NullPointerException on a null activity before any subcomponent is built, even
      // though the subcomponent constructor does not keep the activity.
      Preconditions.checkNotNull(activity);
      return new BarcodeScanningActivitySubcomponentImpl(applicationComponentImpl, activity);
    }
  }

  /**
   * Sets the three BarcodeScanningActivity fields. It has no bindings of its own and reads every
   * value from the application component it was created with.
   */
  private static final class BarcodeScanningActivitySubcomponentImpl implements AndroidComponentsModule_ContributesBarcodeScanningActivity.BarcodeScanningActivitySubcomponent {
    private final BarcodeScanningActivitySubcomponentImpl barcodeScanningActivitySubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Each value here is either a DoubleCheck-cached singleton, so every barcode activity gets the
     * same repository and accounts provider, or a direct module call. Nothing is cached per
     * activity.
     */
    private BarcodeScanningActivity injectBarcodeScanningActivity(
        BarcodeScanningActivity instance) {
      BarcodeScanningActivity_MembersInjector.injectDataSyncStateRepository(instance, applicationComponentImpl.dataSyncStateRepositoryProvider.get());
      BarcodeScanningActivity_MembersInjector.injectAccountsProvider(instance, applicationComponentImpl.accountsProvider.get());
      // The screen security service bypasses any provider field and comes straight from the module
      // method on every injection. Whether the same object comes back each time depends only on
      // that module method.
      BarcodeScanningActivity_MembersInjector.injectScreenSecurityService(instance, ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory.providesScreenSecurityService(applicationComponentImpl.applicationProvidesModule));
      return instance;
    }

    /**
     * The activity argument matches the factory's create signature but is not stored. Injection
     * works on the instance later passed to inject(), which normally is the same activity.
     */
    private BarcodeScanningActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, BarcodeScanningActivity barcodeScanningActivity) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Delegates to the private helper and drops its return value, since the helper fills the
     * activity in place.
     */
    @Override // com.talsatra.android.inject.module.AndroidComponentsModule_ContributesBarcodeScanningActivity.BarcodeScanningActivitySubcomponent
    public void inject(BarcodeScanningActivity barcodeScanningActivity) {
      injectBarcodeScanningActivity(barcodeScanningActivity);
    }
  }

  /**
   * Holds every provider of the application graph and implements ApplicationComponent's getters
   * and inject methods over them. The constructor must finish before any get() is made, because
   * the DelegateFactory fields throw IllegalStateException until their delegates are set in
   * initialize and initialize2.
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    /**
     * Assigned during field initialization, before the constructor body runs. The anonymous
     * subcomponent-factory providers created in initialize3 through initialize6 read it when their
     * get() runs, and at that point it is always this component.
     */
    private final ApplicationComponentImpl applicationComponentImpl = this;

    /**
     * Read directly by helpers such as dates(), resources(), reactInstanceManager() and
     * restrictionsManager(), and by the AbstractTabsActivity injections, instead of going through
     * applicationProvider. Both refer to the same Application object.
     */
    private final Application application;

    /**
     * One module instance per component, made in Builder.build(). The provider factories and the
     * direct module calls in the helper methods both read this same object.
     */
    private final ApplicationProvidesModule applicationProvidesModule;

    /**
     * Unscoped. Every get() asks the module for a new TalsatraConfigurations built from the
     * current restrictions manager, analytics, MAM service and preferences, so factories that
     * captured this provider read a freshly built value on each get().
     */
    private Provider<TalsatraConfigurations> provideTalsatraConfigurationsProvider;

    /**
     * Unscoped trust manager provider, captured by both the SSL socket factory provider and the
     * OkHttp client factory. Each get() calls the module method again.
     */
    private Provider<X509TrustManager> providesTrustManagerProvider;

    /**
     * Raw, unscoped interceptor factory. Consumers read bindInterceptorProvider, which wraps this
     * in DoubleCheck so one RequestInterceptor serves the whole graph; a get() here directly would
     * build a second interceptor.
     */
    private Provider<RequestInterceptor> requestInterceptorProvider;

    /**
     * Unscoped. Only the DefaultPreferences factory reads it. Because
     * bindTalsatraPreferencesProvider caches the first DefaultPreferences, the SharedPreferences
     * are resolved once for the shared preferences object.
     */
    private Provider<SharedPreferences> provideSharedPreferencesProvider;

    /**
     * DoubleCheck-scoped SSL socket factory manager. It is cast to a raw javax.inject.Provider
     * when handed to the OkHttp client factory, which changes only its static type.
     */
    private Provider<SSLSocketFactoryManagerImpl> sSLSocketFactoryManagerImplProvider;

    /**
     * Unscoped Resources provider captured by the Firebase registration service. The resources()
     * helper calls the same module method directly with the application field.
     */
    private Provider<Resources> providesResourcesProvider;

    /**
     * DoubleCheck-scoped LocaleProvider built from the Application. The request interceptor,
     * offline evaluator controller, sites service, forms repository, in-app browser auth
     * repository and React fragment all receive this one instance.
     */
    private Provider<LocaleProvider> localeProvider;

    /**
     * Unscoped. talsatraPerformanceService() sidesteps this field and calls the module methods
     * directly, so the two paths obtain their performance services independently of each other.
     */
    private Provider<TalsatraPerformanceService> providesTalsatraPerformanceServiceProvider;

    /**
     * DoubleCheck-scoped network change receiver. The workers, tab activities, list fragment,
     * messaging service and offline upload service all get the same instance, so its state is
     * shared among them.
     */
    private Provider<NetworkChangeReceiverImpl> networkChangeReceiverImplProvider;

    /**
     * Unscoped remote config provider. Each get() calls the module method; it feeds the client
     * features factory, the remote config logger and TalsatraRemoteConfigImpl.
     */
    private Provider<FirebaseRemoteConfig> providesFirebaseRemoteConfigProvider;

    /**
     * Unscoped branding store provider, captured only by the OfflineDataSyncViewModel factory.
     */
    private Provider<BrandingStore> providesBrandingStoreProvider;

    /**
     * A DelegateFactory placeholder until initialize2 sets its delegate. The request interceptor,
     * request factory, template factory and offline form manager factory capture it before the
     * real SessionManager factory exists, which is why it cannot be a plain factory field.
     */
    private Provider<SessionManager> sessionManagerProvider;

    /**
     * Unscoped. The same module method is also called directly in injectOfflineFormsCleanupWorker
     * and talsatraReactPackage(), bypassing this field.
     */
    private Provider<ActiveOfflineFormsTracker> providesActiveFormsTrackerProvider;

    /**
     * Unscoped. Each get() builds ClientFeatures from a fresh remote config lookup, which is the
     * same work getClientFeatures() does without any provider.
     */
    private Provider<ClientFeatures> providesClientFeaturesProvider;

    /**
     * Unscoped; each get() asks the module for a Random. Only the InAppBrowserAuthViewModel
     * factory reads it.
     */
    private Provider<Random> providesRandomProvider;

    /**
     * Unscoped. Each configuration built through provideTalsatraConfigurationsProvider triggers
     * its own restrictions manager lookup.
     */
    private Provider<RestrictionsManager> providesRestrictionsManagerProvider;

    /**
     * Unscoped. It is handed as a provider, not an instance, to the React package and the list
     * fragment, so each get() on their side yields a new LoadListAvatarsHelper.
     */
    private Provider<LoadListAvatarsHelper> loadListAvatarsHelperProvider;

    /**
     * DoubleCheck-scoped event bus. One Bus instance is shared by every publisher and subscriber
     * that receives it from this graph.
     */
    private Provider<Bus> providesBusProvider;

    /**
     * Unscoped raw factory. Consumers read bindActivityLockProvider instead, since it caches one
     * PasscodeLock as the ActivityLock for the whole graph.
     */
    private Provider<PasscodeLock> passcodeLockProvider;

    /**
     * DoubleCheck-scoped sites service. It needs the bus, sail environment service and data fetch
     * timer, so it is assigned after them in initialize6.
     */
    private Provider<SitesService> sitesServiceProvider;

    /**
     * Raw unscoped factory. It is read only through bindOfflineFormTableFactoryProvider, which
     * caches one instance.
     */
    private Provider<OfflineFormTableFactoryImpl> offlineFormTableFactoryImplProvider;

    /**
     * Raw unscoped factory for offline form managers. It is read only through
     * bindOfflineFormManagerFactoryProvider, the cached OfflineFormManagerFactory binding.
     */
    private Provider<OfflineFormManagerFactoryImpl> offlineFormManagerFactoryImplProvider;

    /**
     * Raw unscoped factory. The forms repository and push notification service capture
     * bindSitesTaskRepositoryProvider instead, so they share one SitesTaskRepository.
     */
    private Provider<SitesTaskRepositoryImpl> sitesTaskRepositoryImplProvider;

    /**
     * DoubleCheck-scoped controller. It and formServiceProvider depend on each other, and the form
     * service side of that cycle goes through a DelegateFactory.
     */
    private Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider;

    /**
     * Unscoped tracer built through the performance service provider. The offline evaluator
     * controller is its only consumer here.
     */
    private Provider<OfflineFormTracer> providesOfflineFormTracerProvider;

    private Provider<OfflineDataFetchTimer> offlineDataFetchTimerProvider;

    /**
     * DoubleCheck-scoped tracker. The React package and every ReactSailFragment receive the same
     * instance.
     */
    private Provider<ReactActivityTracker> reactActivityTrackerProvider;

    /**
     * DoubleCheck-scoped TaskManager, injected into every activity that has an
     * AbstractLinkHandlingActivity layer.
     */
    private Provider<TaskManager> taskManagerProvider;

    /**
     * Raw unscoped TempoIntentProvider factory. It is wrapped by bindIntentProvider so every
     * IntentProvider consumer shares one instance.
     */
    private Provider<TempoIntentProvider> tempoIntentProvider;

    /**
     * DoubleCheck-scoped logger that TalsatraRemoteConfigImpl takes.
     */
    private Provider<RemoteConfigLogger> providesRemoteConfigLoggerProvider;

    /**
     * Unscoped. Each ReactSailViewModel built through its provider gets a new LoadSiteService
     * around the cached sites service and font download manager.
     */
    private Provider<LoadSiteService> loadSiteServiceProvider;

    private Provider<ModernUiAttachmentsExtractorProvider> modernUiAttachmentsExtractorProvider;

    /**
     * DoubleCheck-scoped media metadata service with no dependencies. It is read both by the React
     * package provider and by talsatraReactPackage().
     */
    private Provider<MediaMetadataServiceImpl> mediaMetadataServiceImplProvider;

    private Provider<MediaPickerService> mediaPickerServiceProvider;

    private Provider<FirebaseMessaging> providesFirebaseMessagingProvider;

    private Provider<FirebaseInstallationIdProvider> providesFirebaseInstallationIdProvider;

    /**
     * Unscoped font manager provider from the module, captured only by the custom font download
     * manager.
     */
    private Provider<ReactFontManager> providesReactFontManagerProvider;

    private Provider<OAuthService> oAuthServiceProvider;

    private Provider<SailService> sailServiceProvider;

    private Provider<ToastManager> toastManagerProvider;

    private Provider<SailEnvironmentService> sailEnvironmentServiceProvider;

    private Provider<ReactFeatures> reactFeaturesProvider;

    /**
     * The six view model providers are unscoped, so each get() constructs a new view model. They
     * are reached only through the map built in mapOfClassOfAndProviderOfViewModel().
     */
    private Provider<PendingFormsViewModel> pendingFormsViewModelProvider;

    private Provider<OfflineDataSyncViewModel> offlineDataSyncViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<ReactSailViewModel> reactSailViewModelProvider;

    private Provider<ReactSailFragmentViewModel> reactSailFragmentViewModelProvider;

    /**
     * The subcomponent factory providers below build a new factory holding only this component on
     * each get(). They are read only when the Android injector map is built for
     * TalsatraApplication.
     */
    private Provider<AndroidComponentsModule_ContributesOfflineDataSyncActivity.OfflineDataSyncActivitySubcomponent.Factory> offlineDataSyncActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesPendingFormsActivity.PendingFormsActivitySubcomponent.Factory> pendingFormsActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesPasscodeActivity.PasscodeActivitySubcomponent.Factory> passcodeActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesSettingsComposeActivity.SettingsComposeActivitySubcomponent.Factory> settingsComposeActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesReactSailActivity.ReactSailActivitySubcomponent.Factory> reactSailActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesReactSailFragment.ReactSailFragmentSubcomponent.Factory> reactSailFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesActionsListFragment.ActionsListFragmentSubcomponent.Factory> actionsListFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesHomeActivity.HomeActivitySubcomponent.Factory> homeActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesSupportTimePickerDialogFragment.SupportTimePickerDialogFragmentSubcomponent.Factory> supportTimePickerDialogFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesSupportDatePickerDialogFragment.SupportDatePickerDialogFragmentSubcomponent.Factory> supportDatePickerDialogFragmentSubcomponentFactoryProvider;

    /**
     * DoubleCheck-scoped binding of the offline cache controller factory as
     * CacheControllerFactory. CacheControllerProvider is its only reader.
     */
    private Provider<CacheControllerFactory> bindCacheControllerFactoryProvider;

    private Provider<OfflineFormTableFactory> bindOfflineFormTableFactoryProvider;

    private Provider<OfflineFormManagerFactory> bindOfflineFormManagerFactoryProvider;

    /**
     * DelegateFactory filled at the end of its cycle in initialize2. The fallback evaluator and
     * the offline evaluator controller capture it before the real FormService factory exists.
     */
    private Provider<FormService> formServiceProvider;

    private Provider<CacheControllerProvider> cacheControllerProvider;

    /**
     * InstanceFactory around the Application passed to the builder. Every get() returns that same
     * object.
     */
    private Provider<Application> applicationProvider;

    /**
     * Cached IntentProvider binding over TempoIntentProvider. Activities, the React fragment and
     * the React package all get the one instance.
     */
    private Provider<IntentProvider> bindIntentProvider;

    /**
     * Cached MAM service binding with no dependencies. It feeds configuration building and is
     * injected into TalsatraApplication.
     */
    private Provider<TalsatraMAMService> bindTalsatraMAMServiceProvider;

    /**
     * The preferences binding read by most of the graph. Its DoubleCheck cache means every reader,
     * including the public getter, sees one DefaultPreferences.
     */
    private Provider<TalsatraPreferences> bindTalsatraPreferencesProvider;

    private Provider<TemplateFactory> bindTemplateFactoryProvider;

    /**
     * Cached Interceptor binding over the raw request interceptor factory. Only the OkHttp client
     * factory takes it.
     */
    private Provider<Interceptor> bindInterceptorProvider;

    /**
     * Cached ActivityLock binding over PasscodeLock. Activities, the list fragment and
     * getActivityLock() share its lock state.
     */
    private Provider<ActivityLock> bindActivityLockProvider;

    /**
     * Caches one AccountsDatabaseImpl as the AccountsDatabase. It is the only reader of
     * accountsDatabaseImplProvider.
     */
    private Provider<AccountsDatabase> bindAccountsDatabaseProvider;

    /**
     * Caches one DefaultCryptography as the Cryptography binding. The file manager and the
     * passcode activity are its consumers.
     */
    private Provider<Cryptography> bindCryptographyProvider;

    /**
     * Caches one DefaultPushNotificationService as the PushNotificationService binding. Every
     * messaging service instance receives it.
     */
    private Provider<PushNotificationService> bindPushNotificationServiceProvider;

    /**
     * Caches one DefaultDeviceAttributes as DeviceAttributes. The interceptor, several services,
     * the activities and getDeviceAttributes() share it.
     */
    private Provider<DeviceAttributes> bindDeviceAttributesProvider;

    /**
     * Caches one in-app browser auth repository implementation. Only the InAppBrowserAuthViewModel
     * factory reads it.
     */
    private Provider<InAppBrowserAuthRepository> bindInAppBrowserAuthRepositoryProvider;

    /**
     * Unscoped, so each get() builds a new TalsatraRequestFactory. Consumers that hold this
     * provider instead of an instance may receive a different request factory each time they call
     * get().
     */
    private Provider<TalsatraRequestFactory> talsatraRequestFactoryProvider;

    /**
     * DoubleCheck-scoped avatar cache built from the Application. The session manager, the list
     * avatar helper and the feed adapter factories share it.
     */
    private Provider<AvatarCache> avatarCacheProvider;

    /**
     * The FormsRepository binding. It caches one FormsRepositoryImpl, whereas
     * formsRepositoryImplProvider on its own would build a new one per get().
     */
    private Provider<FormsRepository> bindFormsRepositoryProvider;

    private Provider<FirebaseRegistrationService> firebaseRegistrationServiceProvider;

    /**
     * Unscoped Dates factory, captured only by feedAdapterFactoryProvider. The dates() helper
     * constructs Dates directly instead.
     */
    private Provider<Dates> datesProvider;

    /**
     * DoubleCheck-scoped font download manager. It is injected into the home activity layer and
     * taken by LoadSiteService.
     */
    private Provider<CustomFontDownloadManager> customFontDownloadManagerProvider;

    /**
     * DoubleCheck-scoped feed service. The link service, registration service, repositories, task
     * manager and several activities share it.
     */
    private Provider<FeedService> feedServiceProvider;

    private Provider<LinkService> linkServiceProvider;

    /**
     * Unscoped file service. The file manager, list avatar helper and push notification service
     * hold the provider itself rather than one instance.
     */
    private Provider<FileService> fileServiceProvider;

    /**
     * DoubleCheck-scoped file manager, built from the Application, the unscoped file service and
     * the cached Cryptography binding.
     */
    private Provider<FileManager> fileManagerProvider;

    /**
     * DoubleCheck-scoped key pair provider. The Firebase registration service and the Firebase
     * cryptographer share it.
     */
    private Provider<KeyPairProvider> keyPairProvider;

    /**
     * DoubleCheck-scoped account data database provider. It is built from the cached preferences
     * and the shared CryptoManager.
     */
    private Provider<AccountDataDbProvider> accountDataDbProvider;

    /**
     * One CryptoManager for the graph. It is passed to both the accounts database and the account
     * data database, so they use the same instance.
     */
    private Provider<CryptoManager> cryptoManagerProvider;

    /**
     * Unscoped. Only talsatraReactPackageProvider reads it; feedAdapterFactory() builds the
     * adapter factory for talsatraReactPackage() directly.
     */
    private Provider<FeedAdapterFactory> feedAdapterFactoryProvider;

    private Provider<AndroidFallbackEvaluator> androidFallbackEvaluatorProvider;

    /**
     * DoubleCheck-scoped device status repository with no dependencies. It is shared by the data
     * sync repository, both network receivers, the React fragment, the home activity layer and the
     * offline sync view model.
     */
    private Provider<DeviceStatusRepository> deviceStatusRepositoryProvider;

    /**
     * DoubleCheck-scoped remote config wrapper injected into TalsatraApplication.
     */
    private Provider<TalsatraRemoteConfigImpl> talsatraRemoteConfigImplProvider;

    /**
     * Scoped diagnostics service. Its DiagnosticTree provider is unscoped, so a single tree
     * results only because the service itself is built once.
     */
    private Provider<DiagnosticsService> diagnosticsServiceProvider;

    /**
     * DoubleCheck-scoped OkHttp client factory. The request factory, sites service and in-app
     * browser auth repository capture it, and the offline upload service gets its instance.
     */
    private Provider<TalsatraOkHttpClientFactory> talsatraOkHttpClientFactoryProvider;

    /**
     * DoubleCheck-scoped analytics service built from the Application. It is one of the most
     * widely shared objects in the graph.
     */
    private Provider<AnalyticsService> analyticsServiceProvider;

    /**
     * Raw unscoped factory, read only through bindAccountsDatabaseProvider.
     */
    private Provider<AccountsDatabaseImpl> accountsDatabaseImplProvider;

    /**
     * Raw unscoped template factory over the unscoped request factory. It is read only through
     * bindTemplateFactoryProvider.
     */
    private Provider<DefaultTemplateFactory> defaultTemplateFactoryProvider;

    private Provider<FormActionManager> formActionManagerProvider;

    /**
     * Read only by the pending forms and React sail view model factories. The package injected
     * into TalsatraApplication comes from talsatraReactPackage() instead.
     */
    private Provider<TalsatraReactPackage> talsatraReactPackageProvider;

    /**
     * DoubleCheck-scoped. It takes accountsProvider while AccountsProvider takes it, a cycle that
     * is broken by accountsProvider being a DelegateFactory.
     */
    private Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider;

    /**
     * DoubleCheck-scoped auth data manager that depends only on analytics. It is shared by the
     * activities, the React package and the in-app browser auth view model.
     */
    private Provider<AuthDataManager> authDataManagerProvider;

    /**
     * Cached SitesTaskRepository binding. The forms repository, push notification service and home
     * activity layer share it.
     */
    private Provider<SitesTaskRepository> bindSitesTaskRepositoryProvider;

    /**
     * DoubleCheck-scoped network receiver at the application level, injected into
     * TalsatraApplication.
     */
    private Provider<TalsatraAppNetworkChangeReceiver> talsatraAppNetworkChangeReceiverProvider;

    /**
     * Declared as a plain Provider but holds a DelegateFactory whose delegate is a DoubleCheck.
     * Once initialize has run, every get() returns the same AccountsProvider.
     */
    private Provider<AccountsProvider> accountsProvider;

    /**
     * Raw unscoped factory, read only through bindFormsRepositoryProvider.
     */
    private Provider<FormsRepositoryImpl> formsRepositoryImplProvider;


    /**
     * Each get() yields a new InAppBrowserAuthActivity subcomponent factory. The provider is read
     * only when the Android injector map is built.
     */
    private Provider<AndroidComponentsModule_ContributesInAppBrowserAuthActivity.InAppBrowserAuthActivitySubcomponent.Factory> inAppBrowserAuthActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesLinksToAppActivity.LinksToAppActivitySubcomponent.Factory> linksToAppActivitySubcomponentFactoryProvider;

    /**
     * Backs the AlertFragment entry in the injector map. The subcomponent it leads to sets no
     * fields on the fragment.
     */
    private Provider<AndroidComponentsModule_ContributesSupportAlertFragment.AlertFragmentSubcomponent.Factory>
        alertFragmentSubcomponentFactoryProvider;


    private Provider<AndroidComponentsModule_ContributesTalsatraFirebaseMessagingService.TalsatraFirebaseMessagingServiceSubcomponent.Factory> talsatraFirebaseMessagingServiceSubcomponentFactoryProvider;

    /**
     * Unscoped DiagnosticTree provider. It is assigned inside the diagnosticsServiceProvider
     * expression in initialize3.
     */
    private Provider<DiagnosticTree> diagnosticTreeProvider;

    private Provider<InAppBrowserAuthViewModel> inAppBrowserAuthViewModelProvider;

    private Provider<AndroidComponentsModule_ContributesDrawNoteActivity.DrawNoteActivitySubcomponent.Factory>
        drawNoteActivitySubcomponentFactoryProvider;

    /**
     * Raw unscoped factory, read only through bindPushNotificationServiceProvider.
     */
    private Provider<DefaultPushNotificationService> defaultPushNotificationServiceProvider;

    private Provider<AndroidComponentsModule_ContributesBarcodeScanningActivity.BarcodeScanningActivitySubcomponent.Factory>
        barcodeScanningActivitySubcomponentFactoryProvider;


    private Provider<AndroidComponentsModule_ContributesErrorDetailsComposeActivity.ErrorDetailsComposeActivitySubcomponent.Factory>
        errorDetailsComposeActivitySubcomponentFactoryProvider;

    /**
     * Raw unscoped factory, read only through the cached bindDeviceAttributesProvider.
     */
    private Provider<DefaultDeviceAttributes> defaultDeviceAttributesProvider;

    /**
     * Raw unscoped factory. Reading it directly would bypass the shared preferences instance that
     * bindTalsatraPreferencesProvider caches.
     */
    private Provider<DefaultPreferences> defaultPreferencesProvider;

    /**
     * Raw unscoped factory, read only through bindCryptographyProvider.
     */
    private Provider<DefaultCryptography> defaultCryptographyProvider;

    /**
     * DoubleCheck-scoped cryptographer built from the shared key pair provider. Only the push
     * notification service takes it.
     */
    private Provider<FirebaseCryptographer> firebaseCryptographerProvider;

    /**
     * Raw unscoped factory, read only through bindInAppBrowserAuthRepositoryProvider.
     */
    private Provider<InAppBrowserAuthRepositoryImpl> inAppBrowserAuthRepositoryImplProvider;

    /**
     * Stores the module and the application first, because helper methods read those fields. It
     * then runs the eight initialize steps in a fixed order: each step captures provider fields
     * set by earlier steps, so moving a call earlier makes a factory hold null and fail with
     * NullPointerException on its first get().
     */
    private ApplicationComponentImpl(ApplicationProvidesModule applicationProvidesModuleParam,
        Application applicationParam) {
      this.application = applicationParam;
      this.applicationProvidesModule = applicationProvidesModuleParam;
      // initialize creates the session and accounts placeholders and the preferences, database,
      // interceptor and configuration providers that the rest build on. The accounts delegate is
      // set within this step.
      initialize(applicationProvidesModuleParam, applicationParam);
      // initialize2 sets the formService and sessionManager delegates. From here on, those
      // DelegateFactory fields can be read through get() without throwing.
      initialize2(applicationProvidesModuleParam, applicationParam);
      // initialize3 through initialize5 add the diagnostics, lock and auth services and most
      // subcomponent factory providers. They read only fields set by the first two steps.
      initialize3(applicationProvidesModuleParam, applicationParam);
      initialize4(applicationProvidesModuleParam, applicationParam);
      initialize5(applicationProvidesModuleParam, applicationParam);
      // initialize6 needs the session, template factory, request factory and offline controller
      // from initialize2. initialize7 and initialize8 in turn read fields set by initialize6.
      initialize6(applicationProvidesModuleParam, applicationParam);
      initialize7(applicationProvidesModuleParam, applicationParam);
      // After initialize8, every field that the inject methods and map builders read is assigned,
      // so the component is ready once the constructor returns.
      initialize8(applicationProvidesModuleParam, applicationParam);
    }

    private void initialize(final ApplicationProvidesModule applicationProvidesModuleParam,
        final Application applicationParam) {
      // A placeholder created first, so the request interceptor in this step and several factories
      // in initialize2 can capture it. A get() on it throws IllegalStateException until
      // setDelegate in initialize2.
      this.sessionManagerProvider = new DelegateFactory<>();

      // Wraps the builder's Application so factories can take it as a provider.
      // InstanceFactory.create rejects null, although Builder.build has already checked it.
      this.applicationProvider = InstanceFactory.create(applicationParam);

      // SharedPreferences come from the module with the Application. The provider is unscoped, so
      // each DefaultPreferences built by the raw factory would repeat the lookup.
      this.provideSharedPreferencesProvider = ApplicationProvidesModule_ProvideSharedPreferencesFactory.create(applicationProvidesModuleParam, applicationProvider);

      // Raw unscoped factory, read only through the DoubleCheck wrapper that follows.
      this.defaultPreferencesProvider = DefaultPreferences_Factory.create(provideSharedPreferencesProvider, applicationProvider);

      // DoubleCheck caches the first instance it creates, so every consumer of
      // bindTalsatraPreferencesProvider shares one DefaultPreferences. defaultPreferencesProvider
      // itself makes a new instance on each get(), so consumers should use the wrapped provider.
      this.bindTalsatraPreferencesProvider = DoubleCheck.provider((Provider) defaultPreferencesProvider);

      // CryptoManager has no dependencies and is cached, so the accounts database and the account
      // data database below share one instance.
      this.cryptoManagerProvider = DoubleCheck.provider(CryptoManager_Factory.create());

      // Unscoped raw factory for the accounts database implementation. Only
      // bindAccountsDatabaseProvider reads it.
      this.accountsDatabaseImplProvider = AccountsDatabaseImpl_Factory.create(applicationProvider, cryptoManagerProvider);

      // The raw cast turns the implementation provider into a Provider<AccountsDatabase>. No
      // runtime type check takes place; the cast only changes the static type.
      this.bindAccountsDatabaseProvider = DoubleCheck.provider((Provider) accountsDatabaseImplProvider);

      // Captures bindTalsatraPreferencesProvider, so it must run after that field is set. It
      // receives the same CryptoManager instance as the accounts database.
      this.accountDataDbProvider = DoubleCheck.provider(AccountDataDbProvider_Factory.create(applicationProvider, bindTalsatraPreferencesProvider, cryptoManagerProvider));

      // Placeholder for the accounts provider, needed because DataSyncStateRepository two
      // statements below takes accountsProvider while AccountsProvider itself takes
      // dataSyncStateRepositoryProvider.
      this.accountsProvider = new DelegateFactory<>();

      // DeviceStatusRepository needs nothing and is cached, so the data sync repository, the
      // network receivers, the React fragment and the view models share one instance.
      this.deviceStatusRepositoryProvider = DoubleCheck.provider(DeviceStatusRepository_Factory.create());

      // Captures the accountsProvider placeholder while it is still empty. No get() happens during
      // wiring, so the empty placeholder does no harm before setDelegate below.
      this.dataSyncStateRepositoryProvider = DoubleCheck.provider(DataSyncStateRepository_Factory.create(bindTalsatraPreferencesProvider, accountsProvider, deviceStatusRepositoryProvider));

      // Analytics is cached from its first get(). The cast only widens applicationProvider to
      // javax.inject.Provider for the factory's parameter type.
      this.analyticsServiceProvider = DoubleCheck.provider(AnalyticsService_Factory.create((javax.inject.Provider) applicationProvider));

      // Closes the accounts cycle. The DoubleCheck wrapper makes the placeholder return one
      // AccountsProvider, and a second setDelegate on the same placeholder would throw
      // IllegalStateException.
      DelegateFactory.setDelegate(accountsProvider, DoubleCheck.provider(AccountsProvider_Factory.create(bindTalsatraPreferencesProvider, bindAccountsDatabaseProvider, accountDataDbProvider, dataSyncStateRepositoryProvider, analyticsServiceProvider)));

      // The network receiver takes only the preferences and is cached for the whole graph.
      this.networkChangeReceiverImplProvider = DoubleCheck.provider(NetworkChangeReceiverImpl_Factory.create(bindTalsatraPreferencesProvider));

      // Binds the offline cache controller factory as the CacheControllerFactory and caches one
      // instance. The raw cast only adjusts the static type.
      this.bindCacheControllerFactoryProvider = DoubleCheck.provider((Provider) OfflineCacheControllerFactory_Factory.create());

      // CacheControllerProvider needs the cache controller factory and the account data database,
      // both of which are set above.
      this.cacheControllerProvider = DoubleCheck.provider(CacheControllerProvider_Factory.create(bindCacheControllerFactoryProvider, accountDataDbProvider));

      // Unscoped device attributes factory. Only the DoubleCheck-wrapped binding on the next
      // statement should be read.
      this.defaultDeviceAttributesProvider = DefaultDeviceAttributes_Factory.create(applicationProvider);

      // Caches one DeviceAttributes for the request interceptor, form service, sites service and
      // activities.
      this.bindDeviceAttributesProvider = DoubleCheck.provider((Provider) defaultDeviceAttributesProvider);

      // LocaleProvider is cached from the Application and captured by the interceptor on the next
      // statement.
      this.localeProvider = DoubleCheck.provider(LocaleProvider_Factory.create((javax.inject.Provider) applicationProvider));

      // Captures sessionManagerProvider while it is still an empty DelegateFactory. This works
      // only because no interceptor is built before initialize2 sets that delegate.
      this.requestInterceptorProvider = RequestInterceptor_Factory.create(accountsProvider, bindDeviceAttributesProvider, (javax.inject.Provider) applicationProvider, bindTalsatraPreferencesProvider, localeProvider, sessionManagerProvider);

      // Caches one RequestInterceptor as the Interceptor binding that the OkHttp client factory
      // receives in initialize2.
      this.bindInterceptorProvider = DoubleCheck.provider((Provider) requestInterceptorProvider);

      // Unscoped. Every TalsatraConfigurations built through the provider chain triggers its own
      // restrictions manager lookup.
      this.providesRestrictionsManagerProvider = ApplicationProvidesModule_ProvidesRestrictionsManagerFactory.create(applicationProvidesModuleParam, (javax.inject.Provider) applicationProvider);

      // The MAM service binding has no dependencies and is cached once. The raw cast adapts the
      // implementation factory to the interface type.
      this.bindTalsatraMAMServiceProvider = DoubleCheck.provider((Provider) TalsatraMAMServiceImpl_Factory.create());

      // Not wrapped in DoubleCheck, so each get() builds a fresh TalsatraConfigurations from the
      // current restrictions, MAM service and preferences.
      this.provideTalsatraConfigurationsProvider = ApplicationProvidesModule_ProvideTalsatraConfigurationsFactory.create(applicationProvidesModuleParam, providesRestrictionsManagerProvider, analyticsServiceProvider, bindTalsatraMAMServiceProvider, bindTalsatraPreferencesProvider);
    }

    /**
     * Wires networking, templates, offline evaluation and the form service and session manager
     * cycle. It reads applicationProvider, the preferences, configuration, analytics and accounts
     * providers from initialize, and ends with both DelegateFactory fields set.
     */
    private void initialize2(ApplicationProvidesModule module, Application application) {
      // Unscoped, so the SSL socket factory provider and the OkHttp client factory below ask the
      // module for the trust manager on each get().
      providesTrustManagerProvider = ApplicationProvidesModule_ProvidesTrustManagerFactory.create(module);

      // Kept as a local because only the SSL manager factory below takes it. It has no field and
      // no scope.
      SSLSocketFactoryProvider_Factory sslSocketFactoryProviderFactory = SSLSocketFactoryProvider_Factory.create(
          providesTrustManagerProvider, (javax.inject.Provider) applicationProvider);

      // The SSL manager is cached. It takes the preferences, the configurations and the SSL socket
      // factory provider, all of which must be assigned before this point.
      sSLSocketFactoryManagerImplProvider = DoubleCheck.provider(SSLSocketFactoryManagerImpl_Factory.create(
          bindTalsatraPreferencesProvider, provideTalsatraConfigurationsProvider, sslSocketFactoryProviderFactory));

      // Unscoped installation id provider. The performance service factory on the next statement
      // captures it.
      providesFirebaseInstallationIdProvider = ApplicationProvidesModule_ProvidesFirebaseInstallationIdFactory.create(module);

      // Unscoped performance service provider. It is captured by the OkHttp client factory, the
      // tracer, the form service, the sail environment service and others, each of which gets its
      // value through get().
      providesTalsatraPerformanceServiceProvider = ApplicationProvidesModule_ProvidesTalsatraPerformanceServiceFactory.create(
          module, providesFirebaseInstallationIdProvider);

      // Unscoped remote config provider. Client features use it here, and the remote config logger
      // and TalsatraRemoteConfigImpl use it in initialize6.
      providesFirebaseRemoteConfigProvider = ApplicationProvidesModule_ProvidesFirebaseRemoteConfigFactory.create(module);

      // The local clientFeaturesFactory and the providesClientFeaturesProvider field refer to the
      // same unscoped object. Both names are passed to factories below.
      ApplicationProvidesModule_ProvidesClientFeaturesFactory clientFeaturesFactory = ApplicationProvidesModule_ProvidesClientFeaturesFactory.create(
          module, providesFirebaseRemoteConfigProvider);

      providesClientFeaturesProvider = clientFeaturesFactory;

      // Caches one OkHttp client factory. It captures accountsProvider, whose delegate was already
      // filled in initialize, and the cached Interceptor binding.
      talsatraOkHttpClientFactoryProvider = DoubleCheck.provider(TalsatraOkHttpClientFactory_Factory.create(accountsProvider,
          bindInterceptorProvider, (javax.inject.Provider) sSLSocketFactoryManagerImplProvider,
          providesTrustManagerProvider, analyticsServiceProvider, providesTalsatraPerformanceServiceProvider,
          clientFeaturesFactory));

      // Unscoped, so each consumer get() builds a new TalsatraRequestFactory. It captures the
      // sessionManagerProvider placeholder, which is still empty at this point.
      talsatraRequestFactoryProvider = TalsatraRequestFactory_Factory.create(sessionManagerProvider, accountsProvider,
          (javax.inject.Provider) networkChangeReceiverImplProvider, cacheControllerProvider,
          bindTalsatraPreferencesProvider, (javax.inject.Provider) talsatraOkHttpClientFactoryProvider, analyticsServiceProvider,
          providesClientFeaturesProvider);

      // Builds templates from a request factory and the session. It is unscoped until wrapped on
      // the next statement.
      defaultTemplateFactoryProvider = DefaultTemplateFactory_Factory.create(talsatraRequestFactoryProvider, sessionManagerProvider);

      // Caches one template factory as the TemplateFactory. The form, file, feed, link, sail,
      // sites and sail environment services all read this binding.
      bindTemplateFactoryProvider = DoubleCheck.provider((Provider) defaultTemplateFactoryProvider);

      // Captures sessionManagerProvider while it is still unset. It is unscoped until
      // bindOfflineFormManagerFactoryProvider wraps it.
      offlineFormManagerFactoryImplProvider = OfflineFormManagerFactoryImpl_Factory.create(accountsProvider,
          accountDataDbProvider, analyticsServiceProvider, cacheControllerProvider, sessionManagerProvider);

      // Caches one OfflineFormManagerFactory. The activities, view models, workers and React
      // package all share it.
      bindOfflineFormManagerFactoryProvider = DoubleCheck.provider((Provider) offlineFormManagerFactoryImplProvider);

      // Cached attachments extractor built from the Application. Only the form service takes it.
      modernUiAttachmentsExtractorProvider = DoubleCheck.provider(
          ModernUiAttachmentsExtractorProvider_Factory.create((javax.inject.Provider) applicationProvider));

      // The form service depends on providers built after it, so it is delegated and filled in below.
      formServiceProvider = new DelegateFactory<>();

      // Captures formServiceProvider before its delegate is set, which is one reason the form
      // service had to be a DelegateFactory.
      androidFallbackEvaluatorProvider = DoubleCheck.provider(AndroidFallbackEvaluator_Factory.create(formServiceProvider));

      // Unscoped tracer built through the performance service provider. The offline evaluator
      // controller is its only reader.
      providesOfflineFormTracerProvider = ApplicationProvidesModule_ProvidesOfflineFormTracerFactory.create(module,
          providesTalsatraPerformanceServiceProvider);

      // Local, unscoped factory for the submitted offline task retriever. It is passed only to the
      // offline evaluator controller below.
      AndroidSubmittedOfflineTaskRetriever_Factory submittedTaskRetrieverFactory = AndroidSubmittedOfflineTaskRetriever_Factory.create(
          bindTalsatraPreferencesProvider, analyticsServiceProvider, bindOfflineFormManagerFactoryProvider);

      // Cached controller that both depends on formServiceProvider and is a dependency of
      // FormService. It captures the placeholder and reaches the real form service only on a later
      // get().
      offlineEvaluatorControllerProvider = DoubleCheck.provider(OfflineEvaluatorController_Factory.create(analyticsServiceProvider,
          bindTalsatraPreferencesProvider, localeProvider, accountsProvider, androidFallbackEvaluatorProvider,
          bindOfflineFormManagerFactoryProvider, formServiceProvider, sessionManagerProvider,
          providesTalsatraPerformanceServiceProvider, providesOfflineFormTracerProvider, submittedTaskRetrieverFactory,
          providesClientFeaturesProvider));

      // Kept as a local and stored in providesActiveFormsTrackerProvider on the next statement.
      // The same unscoped object is also handed to FormService below.
      ApplicationProvidesModule_ProvidesActiveFormsTrackerFactory activeFormsTrackerFactory = ApplicationProvidesModule_ProvidesActiveFormsTrackerFactory.create(module);

      providesActiveFormsTrackerProvider = activeFormsTrackerFactory;

      // Closes the form service cycle. After this, formServiceProvider.get() returns one cached
      // FormService; a second setDelegate on it would throw IllegalStateException.
      DelegateFactory.setDelegate(formServiceProvider,
          DoubleCheck.provider(FormService_Factory.create(bindTemplateFactoryProvider, sessionManagerProvider,
          bindDeviceAttributesProvider, accountDataDbProvider, accountsProvider,
          bindTalsatraPreferencesProvider, analyticsServiceProvider, cacheControllerProvider,
          bindOfflineFormManagerFactoryProvider, (javax.inject.Provider) talsatraRequestFactoryProvider,
          modernUiAttachmentsExtractorProvider, offlineEvaluatorControllerProvider, activeFormsTrackerFactory,
          providesClientFeaturesProvider, providesTalsatraPerformanceServiceProvider)));

      // Cached avatar cache built from the Application. It must be assigned before the
      // SessionManager factory below, which captures it.
      avatarCacheProvider = DoubleCheck.provider(AvatarCache_Factory.create(applicationProvider));

      // Closes the session cycle last, because SessionManager takes formServiceProvider, which is
      // now set. From here on, every sessionManagerProvider.get() returns the same SessionManager.
      DelegateFactory.setDelegate(sessionManagerProvider,
          DoubleCheck.provider(SessionManager_Factory.create(formServiceProvider, avatarCacheProvider, accountsProvider,
          bindTalsatraPreferencesProvider, providesClientFeaturesProvider)));

      // Captures the unscoped configuration provider, so each TempoIntentProvider built here reads
      // a fresh configuration. The binding on the next statement caches just one.
      tempoIntentProvider = TempoIntentProvider_Factory.create(provideTalsatraConfigurationsProvider, analyticsServiceProvider);

      // Caches one TempoIntentProvider as the IntentProvider. The activities, the React fragment
      // and the React package share it.
      bindIntentProvider = DoubleCheck.provider((Provider) tempoIntentProvider);
    }

    /**
     * Finishes wiring the providers. applicationProvider, bindTalsatraPreferencesProvider,
     * provideTalsatraConfigurationsProvider, analyticsServiceProvider and
     * deviceStatusRepositoryProvider must already be assigned when this runs. The factories
     * capture those field values now, not at get() time, so a null captured here fails only later,
     * on first use.
     */
    private void initialize3(ApplicationProvidesModule applicationProvidesModuleParam,
        Application applicationParam) {
      // Assigns diagnosticTreeProvider inside the argument, so the tree factory exists before the
      // cached diagnostics service captures it.
      this.diagnosticsServiceProvider = DoubleCheck.provider(DiagnosticsService_Factory.create(this.diagnosticTreeProvider = DiagnosticTree_Factory.create((javax.inject.Provider) applicationProvider, bindTalsatraPreferencesProvider)));

      // Unscoped passcode lock taking the preferences and configuration providers. It is read only
      // through bindActivityLockProvider.
      this.passcodeLockProvider = PasscodeLock_Factory.create(bindTalsatraPreferencesProvider, provideTalsatraConfigurationsProvider);

      // Caches one PasscodeLock as the ActivityLock, so every activity and the list fragment share
      // the same lock state.
      this.bindActivityLockProvider = DoubleCheck.provider((Provider) passcodeLockProvider);

      // Cached auth data manager that depends only on analytics.
      this.authDataManagerProvider = DoubleCheck.provider(AuthDataManager_Factory.create(analyticsServiceProvider));

      // Cached app-level network receiver that uses the device status repository and the
      // preferences. It is injected only into TalsatraApplication.
      this.talsatraAppNetworkChangeReceiverProvider = DoubleCheck.provider(TalsatraAppNetworkChangeReceiver_Factory.create(deviceStatusRepositoryProvider, bindTalsatraPreferencesProvider));

      // Each get() returns a new factory bound to this component. The Android injector map holds
      // this provider, not a factory, so a factory exists only once a service is actually
      // injected.
      this.talsatraFirebaseMessagingServiceSubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesTalsatraFirebaseMessagingService.TalsatraFirebaseMessagingServiceSubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesTalsatraFirebaseMessagingService.TalsatraFirebaseMessagingServiceSubcomponent.Factory get(
            ) {
          return new TalsatraFirebaseMessagingServiceSubcomponentFactory(applicationComponentImpl);
        }
      };

      // Same pattern: a new InAppBrowserAuthActivity factory is made per get(), only when such an
      // activity is injected.
      this.inAppBrowserAuthActivitySubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesInAppBrowserAuthActivity.InAppBrowserAuthActivitySubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesInAppBrowserAuthActivity.InAppBrowserAuthActivitySubcomponent.Factory get(
            ) {
          return new InAppBrowserAuthActivitySubcomponentFactory(applicationComponentImpl);
        }
      };

      // Same pattern for LinksToAppActivity. The resulting subcomponent injects the full tabs,
      // base and link-handling chain.
      this.linksToAppActivitySubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesLinksToAppActivity.LinksToAppActivitySubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesLinksToAppActivity.LinksToAppActivitySubcomponent.Factory get(
            ) {
          return new LinksToAppActivitySubcomponentFactory(applicationComponentImpl);
        }
      };
    }

    /**
     * Creates the providers for the DrawNote, BarcodeScanning, Passcode, PendingForms and
     * ReactSail subcomponent factories. They read only the component itself when get() runs, so
     * this step's only order requirement is to run before the injector map is built.
     */
    private void initialize4(final ApplicationProvidesModule applicationProvidesModule, final Application application) {
      // A new DrawNoteActivity factory per get(). Its subcomponent fills the tabs and base
      // activity layers plus the file manager.
      this.drawNoteActivitySubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesDrawNoteActivity.DrawNoteActivitySubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesDrawNoteActivity.DrawNoteActivitySubcomponent.Factory get() {
          return new DrawNoteActivitySubcomponentFactory(applicationComponentImpl);
        }
      };

      // A new BarcodeScanningActivity factory per get(). Its subcomponent sets three fields.
      this.barcodeScanningActivitySubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesBarcodeScanningActivity.BarcodeScanningActivitySubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesBarcodeScanningActivity.BarcodeScanningActivitySubcomponent.Factory get() {
          return new BarcodeScanningActivitySubcomponentFactory(applicationComponentImpl);
        }
      };

      // A new PasscodeActivity factory per get(). Its subcomponent uses only the PasscodeActivity
      // members injector.
      this.passcodeActivitySubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesPasscodeActivity.PasscodeActivitySubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesPasscodeActivity.PasscodeActivitySubcomponent.Factory get() {
          return new PasscodeActivitySubcomponentFactory(applicationComponentImpl);
        }
      };

      // A new PendingFormsActivity factory per get(). Its subcomponent fills four layers of
      // fields.
      this.pendingFormsActivitySubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesPendingFormsActivity.PendingFormsActivitySubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesPendingFormsActivity.PendingFormsActivitySubcomponent.Factory get() {
          return new PendingFormsActivitySubcomponentFactory(applicationComponentImpl);
        }
      };

      // A new ReactSailActivity factory per get(). Its subcomponent also builds a
      // ReactInstanceHandler per injection.
      this.reactSailActivitySubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesReactSailActivity.ReactSailActivitySubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesReactSailActivity.ReactSailActivitySubcomponent.Factory get() {
          return new ReactSailActivitySubcomponentFactory(applicationComponentImpl);
        }
      };
    }

    /**
     * Adds the ReactSailFragment, ActionsListFragment and HomeActivity factory providers. Like
     * initialize4, it reads no provider fields while wiring.
     */
    private void initialize5(final ApplicationProvidesModule applicationProvidesModule,
        final Application applicationParam) {

      // A new ReactSailFragment factory per get(). Its subcomponent adds the location module
      // provider and form printing bindings.
      this.reactSailFragmentSubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesReactSailFragment.ReactSailFragmentSubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesReactSailFragment.ReactSailFragmentSubcomponent.Factory get() {
          return new ReactSailFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      // A new ActionsListFragment factory per get(). Its subcomponent fills the list fragment
      // layers.
      this.actionsListFragmentSubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesActionsListFragment.ActionsListFragmentSubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesActionsListFragment.ActionsListFragmentSubcomponent.Factory get() {
          return new ActionsListFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      // A new HomeActivity factory per get(). Its subcomponent fills the deepest chain of members
      // in this component.
      this.homeActivitySubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesHomeActivity.HomeActivitySubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesHomeActivity.HomeActivitySubcomponent.Factory get() {
          return new HomeActivitySubcomponentFactory(applicationComponentImpl);
        }
      };
    }

    /**
     * Each create call captures the provider fields as they stand at that moment, and a later
     * assignment does not reach a factory already built. So every field passed in must be assigned
     * earlier in this method or before it runs. Fields only read here, such as
     * sessionManagerProvider, bindTemplateFactoryProvider, accountsProvider and
     * talsatraRequestFactoryProvider, fall in that second group.
     */
    private void initialize6(ApplicationProvidesModule module, Application application) {
      // ApplicationComponentImpl.this.applicationComponentImpl is the same object as the plain
      // field reference used in the earlier steps.
      this.alertFragmentSubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesSupportAlertFragment.AlertFragmentSubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesSupportAlertFragment.AlertFragmentSubcomponent.Factory get() {
          return new AlertFragmentSubcomponentFactory(ApplicationComponentImpl.this.applicationComponentImpl);
        }
      };

      // Leads to a subcomponent whose inject sets nothing, so injecting a time picker fragment
      // succeeds without touching it.
      this.supportTimePickerDialogFragmentSubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesSupportTimePickerDialogFragment.SupportTimePickerDialogFragmentSubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesSupportTimePickerDialogFragment.SupportTimePickerDialogFragmentSubcomponent.Factory get() {
          return new SupportTimePickerDialogFragmentSubcomponentFactory(ApplicationComponentImpl.this.applicationComponentImpl);
        }
      };

      // Same as the time picker: the subcomponent reached from here leaves the date picker
      // fragment unchanged.
      this.supportDatePickerDialogFragmentSubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesSupportDatePickerDialogFragment.SupportDatePickerDialogFragmentSubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesSupportDatePickerDialogFragment.SupportDatePickerDialogFragmentSubcomponent.Factory get() {
          return new SupportDatePickerDialogFragmentSubcomponentFactory(ApplicationComponentImpl.this.applicationComponentImpl);
        }
      };

      // A new SettingsComposeActivity factory per get(). Its subcomponent gives each activity its
      // own view model factory.
      this.settingsComposeActivitySubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesSettingsComposeActivity.SettingsComposeActivitySubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesSettingsComposeActivity.SettingsComposeActivitySubcomponent.Factory get() {
          return new SettingsComposeActivitySubcomponentFactory(ApplicationComponentImpl.this.applicationComponentImpl);
        }
      };

      // A new ErrorDetailsComposeActivity factory per get(). Its subcomponent sets seven fields.
      this.errorDetailsComposeActivitySubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesErrorDetailsComposeActivity.ErrorDetailsComposeActivitySubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesErrorDetailsComposeActivity.ErrorDetailsComposeActivitySubcomponent.Factory get() {
          return new ErrorDetailsComposeActivitySubcomponentFactory(ApplicationComponentImpl.this.applicationComponentImpl);
        }
      };

      // A new OfflineDataSyncActivity factory per get(). Its subcomponent sets only two fields.
      this.offlineDataSyncActivitySubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesOfflineDataSyncActivity.OfflineDataSyncActivitySubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesOfflineDataSyncActivity.OfflineDataSyncActivitySubcomponent.Factory get() {
          return new OfflineDataSyncActivitySubcomponentFactory(ApplicationComponentImpl.this.applicationComponentImpl);
        }
      };

      // Cached media metadata service with no dependencies, later taken by the React package.
      this.mediaMetadataServiceImplProvider = DoubleCheck.provider(MediaMetadataServiceImpl_Factory.create());

      // One ReactActivityTracker, shared by the React package and every ReactSailFragment.
      this.reactActivityTrackerProvider = DoubleCheck.provider(ReactActivityTracker_Factory.create());

      // Unscoped file service. The file manager, list avatar helper and push notification service
      // each hold this provider rather than one instance.
      this.fileServiceProvider = FileService_Factory.create((javax.inject.Provider) talsatraRequestFactoryProvider, sessionManagerProvider, bindTemplateFactoryProvider);

      // Raw unscoped cryptography factory over the cached preferences. It is read only through the
      // binding on the next statement.
      this.defaultCryptographyProvider = DefaultCryptography_Factory.create(bindTalsatraPreferencesProvider);

      // Caches one DefaultCryptography as the Cryptography binding used by the file manager and
      // the passcode activity.
      this.bindCryptographyProvider = DoubleCheck.provider((Provider) defaultCryptographyProvider);

      // Cached file manager. It must run after bindCryptographyProvider is assigned on the
      // statement above.
      this.fileManagerProvider = DoubleCheck.provider(FileManager_Factory.create(applicationProvider, fileServiceProvider, bindCryptographyProvider));

      // Cached feed service. It captures the session provider, now filled, and the cache
      // controller provider from initialize.
      this.feedServiceProvider = DoubleCheck.provider(FeedService_Factory.create(accountsProvider, bindTemplateFactoryProvider, sessionManagerProvider, cacheControllerProvider, (javax.inject.Provider) applicationProvider, analyticsServiceProvider));

      // The link service needs feedServiceProvider, so it must stay after the statement above.
      this.linkServiceProvider = DoubleCheck.provider(LinkService_Factory.create(bindTemplateFactoryProvider, sessionManagerProvider, formServiceProvider, feedServiceProvider));

      // Unscoped helper factory built from the cached avatar cache and the unscoped file service.
      this.loadListAvatarsHelperProvider = LoadListAvatarsHelper_Factory.create(avatarCacheProvider, fileServiceProvider);

      // Cached toast manager with no dependencies, taken by the React package.
      this.toastManagerProvider = DoubleCheck.provider(ToastManager_Factory.create());

      // This must be assigned before talsatraRemoteConfigImplProvider, which takes it.
      // providesFirebaseRemoteConfigProvider and analyticsServiceProvider must already be set.
      this.providesRemoteConfigLoggerProvider = DoubleCheck.provider(ApplicationProvidesModule_ProvidesRemoteConfigLoggerFactory.create(module, providesFirebaseRemoteConfigProvider, analyticsServiceProvider));

      // Cached remote config implementation injected into TalsatraApplication. It captures the
      // logger assigned just above.
      this.talsatraRemoteConfigImplProvider = DoubleCheck.provider(TalsatraRemoteConfigImpl_Factory.create(providesFirebaseRemoteConfigProvider, providesRemoteConfigLoggerProvider));

      // One event bus for the graph, shared by the sites service, forms repository, cleanup
      // worker, submitter and several activities.
      this.providesBusProvider = DoubleCheck.provider(ApplicationProvidesModule_ProvidesBusFactory.create(module));

      // Cached sail environment service. It captures the offline evaluator controller from
      // initialize2 and must precede the sites service below.
      this.sailEnvironmentServiceProvider = DoubleCheck.provider(SailEnvironmentService_Factory.create(bindTemplateFactoryProvider, accountsProvider, accountDataDbProvider, (javax.inject.Provider) talsatraRequestFactoryProvider, offlineEvaluatorControllerProvider, sessionManagerProvider, bindTalsatraPreferencesProvider, providesTalsatraPerformanceServiceProvider));

      // Cached fetch timer built over the performance service provider. The sites service and
      // forms repository share it.
      this.offlineDataFetchTimerProvider = DoubleCheck.provider(OfflineDataFetchTimer_Factory.create(providesTalsatraPerformanceServiceProvider));

      // Cached sites service. It takes the bus, the sail environment service and the fetch timer,
      // so all three statements above must run first.
      this.sitesServiceProvider = DoubleCheck.provider(SitesService_Factory.create(sessionManagerProvider, bindTemplateFactoryProvider, bindTalsatraPreferencesProvider, bindDeviceAttributesProvider, accountsProvider, providesBusProvider, talsatraOkHttpClientFactoryProvider, sailEnvironmentServiceProvider, offlineDataFetchTimerProvider, localeProvider, analyticsServiceProvider));

      // Unscoped Resources provider. The resources() helper calls the same module method directly
      // instead.
      this.providesResourcesProvider = ApplicationProvidesModule_ProvidesResourcesFactory.create(module, applicationProvider);

      // Cached key pair provider. It must be assigned before both the registration service below
      // and the Firebase cryptographer in initialize7.
      this.keyPairProvider = DoubleCheck.provider(KeyPairProvider_Factory.create(applicationProvider));

      // Unscoped Firebase messaging provider. Each get() calls the module method.
      this.providesFirebaseMessagingProvider = ApplicationProvidesModule_ProvidesFirebaseMessagingFactory.create(module);

      // Cached registration service. It needs the feed service, resources, key pair and messaging
      // providers set earlier in this step.
      this.firebaseRegistrationServiceProvider = DoubleCheck.provider(FirebaseRegistrationService_Factory.create(bindTalsatraPreferencesProvider, feedServiceProvider, providesResourcesProvider, keyPairProvider, providesFirebaseMessagingProvider, (javax.inject.Provider) applicationProvider));
    }

    /**
     * Wires the sail, font, task, push notification and repository services. It reads providers
     * from initialize2 and initialize6, such as feedServiceProvider, fileServiceProvider and
     * keyPairProvider, so it must run after both.
     */
    private void initialize7(ApplicationProvidesModule module, Application application) {
      // Cached sail service over the template factory, session, preferences and device attributes.
      this.sailServiceProvider = DoubleCheck.provider(SailService_Factory.create(bindTemplateFactoryProvider, sessionManagerProvider, bindTalsatraPreferencesProvider, bindDeviceAttributesProvider));

      // Unscoped font manager provider, captured only by the font download manager on the next
      // statement.
      this.providesReactFontManagerProvider = ApplicationProvidesModule_ProvidesReactFontManagerFactory.create(module);

      // The font data extractor factory is passed inline with no field, so nothing else in the
      // graph can reach it.
      this.customFontDownloadManagerProvider = DoubleCheck.provider(CustomFontDownloadManager_Factory.create(accountDataDbProvider, accountsProvider, providesReactFontManagerProvider, (javax.inject.Provider) talsatraRequestFactoryProvider, sessionManagerProvider, FontDataExtractorProvider_Factory.create(), analyticsServiceProvider));

      // Cached React feature flags built from the session. They must precede the sites task
      // repository and task manager, which capture this provider.
      this.reactFeaturesProvider = DoubleCheck.provider(ReactFeatures_Factory.create(sessionManagerProvider));

      // Raw unscoped sites task repository factory, read only through the binding on the next
      // statement.
      this.sitesTaskRepositoryImplProvider = SitesTaskRepositoryImpl_Factory.create(formServiceProvider, bindOfflineFormManagerFactoryProvider, feedServiceProvider, reactFeaturesProvider, sessionManagerProvider, accountsProvider, cacheControllerProvider, analyticsServiceProvider);

      // Caches one SitesTaskRepositoryImpl as the SitesTaskRepository binding.
      this.bindSitesTaskRepositoryProvider = DoubleCheck.provider((Provider) sitesTaskRepositoryImplProvider);

      // Must follow bindSitesTaskRepositoryProvider, which it captures. It is unscoped until
      // wrapped below.
      this.formsRepositoryImplProvider = FormsRepositoryImpl_Factory.create(accountsProvider, sessionManagerProvider, feedServiceProvider, formServiceProvider, cacheControllerProvider, bindSitesTaskRepositoryProvider, bindTemplateFactoryProvider, providesBusProvider, sailEnvironmentServiceProvider, offlineDataFetchTimerProvider, localeProvider, analyticsServiceProvider);

      // Caches one FormsRepositoryImpl as the FormsRepository. The task manager, workers, list
      // fragment and getFormsRepository() share it.
      this.bindFormsRepositoryProvider = DoubleCheck.provider((Provider) formsRepositoryImplProvider);

      // Cached cryptographer over the shared key pair provider from initialize6.
      this.firebaseCryptographerProvider = DoubleCheck.provider(FirebaseCryptographer_Factory.create(keyPairProvider));

      // Takes bindSitesTaskRepositoryProvider and the cryptographer, so it must follow both. It is
      // unscoped until wrapped on the next statement.
      this.defaultPushNotificationServiceProvider = DefaultPushNotificationService_Factory.create(firebaseCryptographerProvider, (javax.inject.Provider) applicationProvider, bindTalsatraPreferencesProvider, accountsProvider, fileServiceProvider, sessionManagerProvider, analyticsServiceProvider, providesTalsatraPerformanceServiceProvider, bindSitesTaskRepositoryProvider);

      // Caches one DefaultPushNotificationService as the PushNotificationService used by the
      // messaging service.
      this.bindPushNotificationServiceProvider = DoubleCheck.provider((Provider) defaultPushNotificationServiceProvider);

      // Raw unscoped table factory over the account data database.
      this.offlineFormTableFactoryImplProvider = OfflineFormTableFactoryImpl_Factory.create(accountDataDbProvider);

      // Caches one OfflineFormTableFactory for the base activity layer.
      this.bindOfflineFormTableFactoryProvider = DoubleCheck.provider((Provider) offlineFormTableFactoryImplProvider);

      // Cached TaskManager. It captures bindFormsRepositoryProvider, so it must follow the forms
      // repository statements.
      this.taskManagerProvider = DoubleCheck.provider(TaskManager_Factory.create(formServiceProvider, feedServiceProvider, sessionManagerProvider, reactFeaturesProvider, bindTalsatraPreferencesProvider, bindFormsRepositoryProvider, accountDataDbProvider, analyticsServiceProvider, cacheControllerProvider, accountsProvider));

      // Cached OAuth service over the unscoped request factory and the session. It is injected
      // into the link-handling activity layer.
      this.oAuthServiceProvider = DoubleCheck.provider(OAuthService_Factory.create((javax.inject.Provider) talsatraRequestFactoryProvider, sessionManagerProvider));

      // Unscoped branding store provider, captured only by the offline data sync view model.
      this.providesBrandingStoreProvider = ApplicationProvidesModule_ProvidesBrandingStoreFactory.create(module, applicationProvider);
    }

    /**
     * Finishes with the view models and the remaining services. It reads providers from every
     * earlier step, so it must run last.
     */
    private void initialize8(final ApplicationProvidesModule applicationProvidesModule, final Application application) {
      // Unscoped. Each FeedAdapterFactory built through feedAdapterFactoryProvider gets its own
      // Dates.
      this.datesProvider = Dates_Factory.create(applicationProvider);

      // Raw unscoped repository factory, captured only through the binding on the next statement.
      this.inAppBrowserAuthRepositoryImplProvider = InAppBrowserAuthRepositoryImpl_Factory.create(bindTemplateFactoryProvider, bindTalsatraPreferencesProvider, bindDeviceAttributesProvider, (javax.inject.Provider) applicationProvider, accountsProvider, talsatraOkHttpClientFactoryProvider, localeProvider, sessionManagerProvider);

      // Caches one in-app browser auth repository for the view model factory.
      this.bindInAppBrowserAuthRepositoryProvider = DoubleCheck.provider((Provider) inAppBrowserAuthRepositoryImplProvider);

      // Unscoped Random provider. Each view model built gets whatever Random the module method
      // returns at that moment.
      this.providesRandomProvider = ApplicationProvidesModule_ProvidesRandomFactory.create(applicationProvidesModule);

      // Unscoped view model factory. Each get() makes a new InAppBrowserAuthViewModel with its own
      // configuration value and the shared auth data manager.
      this.inAppBrowserAuthViewModelProvider = InAppBrowserAuthViewModel_Factory.create(bindInAppBrowserAuthRepositoryProvider, providesRandomProvider, accountsProvider, provideTalsatraConfigurationsProvider, bindTalsatraPreferencesProvider, analyticsServiceProvider, authDataManagerProvider);

      // Must be assigned before talsatraReactPackageProvider, which takes it as an argument.
      this.feedAdapterFactoryProvider = FeedAdapterFactory_Factory.create(avatarCacheProvider, (javax.inject.Provider) applicationProvider, sessionManagerProvider, datesProvider, fileManagerProvider);

      // This unscoped provider builds a new TalsatraReactPackage on every get(). Each view model
      // below that takes it can therefore receive its own package instance.
      this.talsatraReactPackageProvider = TalsatraReactPackage_Factory.create((javax.inject.Provider) mediaMetadataServiceImplProvider, sessionManagerProvider, bindIntentProvider, accountsProvider, reactActivityTrackerProvider, formServiceProvider, analyticsServiceProvider, bindOfflineFormManagerFactoryProvider, fileManagerProvider, feedServiceProvider, feedAdapterFactoryProvider, loadListAvatarsHelperProvider, accountDataDbProvider, (javax.inject.Provider) talsatraRequestFactoryProvider, offlineEvaluatorControllerProvider, providesActiveFormsTrackerProvider, toastManagerProvider, authDataManagerProvider);

      // Must follow talsatraReactPackageProvider; if the two lines were swapped, this factory would
      // capture null.
      this.pendingFormsViewModelProvider = PendingFormsViewModel_Factory.create(formServiceProvider, bindOfflineFormManagerFactoryProvider, sessionManagerProvider, accountsProvider, accountDataDbProvider, applicationProvider, analyticsServiceProvider, bindTalsatraPreferencesProvider, talsatraReactPackageProvider);

      // Unscoped LoadSiteService factory. The countdown latch factory is passed inline, so it
      // exists only inside this factory.
      this.loadSiteServiceProvider = LoadSiteService_Factory.create(sitesServiceProvider, customFontDownloadManagerProvider, CountDownLatchProvider_Factory.create(), (javax.inject.Provider) applicationProvider, sessionManagerProvider, firebaseRegistrationServiceProvider);

      // Needs both talsatraReactPackageProvider and loadSiteServiceProvider to be assigned above it.
      this.reactSailViewModelProvider = ReactSailViewModel_Factory.create(bindOfflineFormManagerFactoryProvider, formServiceProvider, fileManagerProvider, sessionManagerProvider, offlineEvaluatorControllerProvider, cacheControllerProvider, accountsProvider, providesActiveFormsTrackerProvider, bindTalsatraPreferencesProvider, talsatraReactPackageProvider, loadSiteServiceProvider, taskManagerProvider, analyticsServiceProvider, providesClientFeaturesProvider);

      // Unscoped fragment view model factory. Each view model gets a configuration freshly built
      // through the unscoped provider.
      this.reactSailFragmentViewModelProvider = ReactSailFragmentViewModel_Factory.create(formServiceProvider, bindOfflineFormManagerFactoryProvider, sessionManagerProvider, accountsProvider, provideTalsatraConfigurationsProvider, sailServiceProvider);

      // Unscoped settings view model factory over the cached preferences and the unscoped
      // configuration provider.
      this.settingsViewModelProvider = SettingsViewModel_Factory.create(bindTalsatraPreferencesProvider, provideTalsatraConfigurationsProvider);

      // TalsatraInstant_Factory.create() is passed inline because it has no dependencies.
      this.offlineDataSyncViewModelProvider = OfflineDataSyncViewModel_Factory.create(deviceStatusRepositoryProvider, applicationProvider, providesTalsatraPerformanceServiceProvider, dataSyncStateRepositoryProvider, bindTalsatraPreferencesProvider, providesBrandingStoreProvider, analyticsServiceProvider, TalsatraInstant_Factory.create(), accountsProvider);

      // Cached media picker service, injected into ReactSailActivity.
      this.mediaPickerServiceProvider = DoubleCheck.provider(MediaPickerService_Factory.create());

      // Cached form action manager. ReactSailFragment receives it as its menu item manager.
      this.formActionManagerProvider = DoubleCheck.provider(FormActionManager_Factory.create());
    }

    /**
     * Fills an OfflineFormsDownloadWorker with cached singletons, plus a ClientFeatures that
     * getClientFeatures() builds anew on every call.
     */
    private OfflineFormsDownloadWorker injectOfflineFormsDownloadWorker(
        OfflineFormsDownloadWorker instance) {
      // Reads the cached FormsRepository binding, not the raw implementation provider, so workers
      // share the repository with the rest of the graph.
      OfflineFormsDownloadWorker_MembersInjector.injectFormsRepository(instance, bindFormsRepositoryProvider.get());
      OfflineFormsDownloadWorker_MembersInjector.injectNetworkChangeReceiver(instance, networkChangeReceiverImplProvider.get());
      OfflineFormsDownloadWorker_MembersInjector.injectCacheControllerProvider(instance, cacheControllerProvider.get());
      OfflineFormsDownloadWorker_MembersInjector.injectAccountsProvider(instance, accountsProvider.get());
      OfflineFormsDownloadWorker_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
      OfflineFormsDownloadWorker_MembersInjector.injectDataSyncStateRepository(instance, dataSyncStateRepositoryProvider.get());
      OfflineFormsDownloadWorker_MembersInjector.injectPreferences(instance, bindTalsatraPreferencesProvider.get());
      OfflineFormsDownloadWorker_MembersInjector.injectClientFeatures(instance, getClientFeatures());
      return instance;
    }

    /**
     * Builds a new PendingFormSubmitter, with its own OfflineFileUploadService, for each worker
     * injected.
     */
    private OfflineSubmissionWorker injectOfflineSubmissionWorker(OfflineSubmissionWorker instance) {
      OfflineSubmissionWorker_MembersInjector.injectSubmitter(instance, pendingFormSubmitter());
      OfflineSubmissionWorker_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
      return instance;
    }

    /**
     * Injects the cleanup worker. The active forms tracker comes straight from the module rather
     * than from providesActiveFormsTrackerProvider.
     */
    private OfflineFormsCleanupWorker injectOfflineFormsCleanupWorker(
        OfflineFormsCleanupWorker instance) {
      OfflineFormsCleanupWorker_MembersInjector.injectAccountDataDbProvider(instance, accountDataDbProvider.get());
      OfflineFormsCleanupWorker_MembersInjector.injectAccountsProvider(instance, accountsProvider.get());
      OfflineFormsCleanupWorker_MembersInjector.injectFormService(instance, formServiceProvider.get());
      OfflineFormsCleanupWorker_MembersInjector.injectBus(instance, providesBusProvider.get());
      OfflineFormsCleanupWorker_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
      OfflineFormsCleanupWorker_MembersInjector.injectOfflineFormManagerFactory(instance, bindOfflineFormManagerFactoryProvider.get());
      OfflineFormsCleanupWorker_MembersInjector.injectOfflineEvaluatorController(instance, offlineEvaluatorControllerProvider.get());
      OfflineFormsCleanupWorker_MembersInjector.injectActiveOfflineFormsTracker(instance, ApplicationProvidesModule_ProvidesActiveFormsTrackerFactory.providesActiveFormsTracker(applicationProvidesModule));
      OfflineFormsCleanupWorker_MembersInjector.injectPreferences(instance, bindTalsatraPreferencesProvider.get());
      OfflineFormsCleanupWorker_MembersInjector.injectClientFeatures(instance, getClientFeatures());
      return instance;
    }

    /**
     * Fills TalsatraApplication. It builds the dispatching Android injector here, so every
     * subcomponent factory provider must already be assigned, which the constructor guarantees.
     */
    private TalsatraApplication injectTalsatraApplication(TalsatraApplication instance) {
      TalsatraApplication_MembersInjector.injectPreferences(instance, bindTalsatraPreferencesProvider.get());
      TalsatraApplication_MembersInjector.injectAccountsProvider(instance, accountsProvider.get());
      TalsatraApplication_MembersInjector.injectDiagnosticsService(instance, diagnosticsServiceProvider.get());
      TalsatraApplication_MembersInjector.injectTalsatraAppNetworkChangeReceiver(instance, talsatraAppNetworkChangeReceiverProvider.get());
      // A new DispatchingAndroidInjector wrapping a newly built class map is handed to the
      // application.
      TalsatraApplication_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      // Uses the talsatraReactPackage() helper, not talsatraReactPackageProvider, so this package
      // is a separate object from any package the view models receive.
      TalsatraApplication_MembersInjector.injectTalsatraReactPackage(instance, talsatraReactPackage());
      TalsatraApplication_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
      // A configuration freshly built by talsatraConfigurations() is stored in the application at
      // injection time.
      TalsatraApplication_MembersInjector.injectConfigurations(instance, talsatraConfigurations());
      TalsatraApplication_MembersInjector.injectRemoteConfig(instance, talsatraRemoteConfigImplProvider.get());
      TalsatraApplication_MembersInjector.injectTalsatraMAMService(instance, bindTalsatraMAMServiceProvider.get());
      // The installation id provider comes from the module method directly, without any provider
      // field.
      TalsatraApplication_MembersInjector.injectFirebaseInstallationIdProvider(instance, ApplicationProvidesModule_ProvidesFirebaseInstallationIdFactory.providesFirebaseInstallationId(applicationProvidesModule));
      TalsatraApplication_MembersInjector.injectDataSyncStateRepository(instance, dataSyncStateRepositoryProvider.get());
      // The performance service is produced by direct module calls at injection time.
      TalsatraApplication_MembersInjector.injectPerformanceService(instance, talsatraPerformanceService());
      TalsatraApplication_MembersInjector.injectClientFeatures(instance, getClientFeatures());
      return instance;
    }

    /**
     * All four values are cached singletons, so each LoadSitePageTask injected receives the same
     * objects.
     */
    private LoadSitePageTask injectLoadSitePageTask(LoadSitePageTask instance) {
      LoadSitePageTask_MembersInjector.injectSession(instance, sessionManagerProvider.get());
      LoadSitePageTask_MembersInjector.injectFormService(instance, formServiceProvider.get());
      LoadSitePageTask_MembersInjector.injectCacheControllerProvider(instance, cacheControllerProvider.get());
      LoadSitePageTask_MembersInjector.injectAccountsProvider(instance, accountsProvider.get());
      return instance;
    }

    /**
     * Only the form service is set, and it is the shared FormService.
     */
    private LoadStartFormTask injectLoadStartFormTask(LoadStartFormTask instance) {
      LoadStartFormTask_MembersInjector.injectService(instance, formServiceProvider.get());
      return instance;
    }

    /**
     * Sets the link, feed, session and form services, all of them cached singletons.
     */
    private IntentNavigationTask injectIntentNavigationTask(IntentNavigationTask instance) {
      IntentNavigationTask_MembersInjector.injectLinkService(instance, linkServiceProvider.get());
      IntentNavigationTask_MembersInjector.injectFeedService(instance, feedServiceProvider.get());
      IntentNavigationTask_MembersInjector.injectSession(instance, sessionManagerProvider.get());
      IntentNavigationTask_MembersInjector.injectFormService(instance, formServiceProvider.get());
      return instance;
    }

    /**
     * Sets only the link service, the shared LinkService.
     */
    private QuickTaskTransparentIdLoader injectQuickTaskTransparentIdLoader(
        QuickTaskTransparentIdLoader instance) {
      QuickTaskTransparentIdLoader_MembersInjector.injectLinkService(instance, linkServiceProvider.get());
      return instance;
    }

    /**
     * Builds a new TalsatraConfigurations on every call instead of caching one.
     */
    private TalsatraConfigurations talsatraConfigurations() {
      return ApplicationProvidesModule_ProvideTalsatraConfigurationsFactory.provideTalsatraConfigurations(applicationProvidesModule, restrictionsManager(), analyticsServiceProvider.get(), bindTalsatraMAMServiceProvider.get(), bindTalsatraPreferencesProvider.get());
    }

    /**
     * Calls both module methods on each call. No provider or cache is involved, unlike
     * providesTalsatraPerformanceServiceProvider, which does the same work through factories.
     */
    private TalsatraPerformanceService talsatraPerformanceService() {
      return ApplicationProvidesModule_ProvidesTalsatraPerformanceServiceFactory.providesTalsatraPerformanceService(applicationProvidesModule, ApplicationProvidesModule_ProvidesFirebaseInstallationIdFactory.providesFirebaseInstallationId(applicationProvidesModule));
    }

    /**
     * Built by a direct constructor call each time. Only pendingFormSubmitter() uses it, passing
     * the cached OkHttp factory, network receiver and accounts provider.
     */
    private OfflineFileUploadService offlineFileUploadService() {
      return new OfflineFileUploadService(talsatraOkHttpClientFactoryProvider.get(), networkChangeReceiverImplProvider.get(), accountsProvider.get());
    }

    /**
     * Gathers twelve dependencies in the constructor's order. Each call yields a new submitter and
     * a new upload service; the remaining values are cached singletons except the performance
     * service, which is built on each call.
     */
    private PendingFormSubmitter pendingFormSubmitter() {
      return new PendingFormSubmitter(accountsProvider.get(), accountDataDbProvider.get(), formServiceProvider.get(), feedServiceProvider.get(), sessionManagerProvider.get(), providesBusProvider.get(), networkChangeReceiverImplProvider.get(), cacheControllerProvider.get(), talsatraPerformanceService(), analyticsServiceProvider.get(), bindTalsatraPreferencesProvider.get(), offlineFileUploadService());
    }

    /**
     * Calls the module with the application field directly, bypassing providesResourcesProvider.
     */
    private Resources resources() {
      return ApplicationProvidesModule_ProvidesResourcesFactory.providesResources(applicationProvidesModule, application);
    }

    /**
     * A new ActionsAdapterFactory per call, with a new Dates and the module's Resources. Only the
     * ActionsListFragment injection uses it.
     */
    private ActionsAdapterFactory actionsAdapterFactory() {
      return new ActionsAdapterFactory(dates(), resources());
    }

    private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      // The expected size of 6 matches the six entries. build() throws if the same class is put
      // twice, so a new view model needs one new put with a distinct key. The raw Provider casts
      // let the typed providers fit the javax.inject.Provider<ViewModel> value type.
      return ImmutableMap.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>builderWithExpectedSize(6).put(InAppBrowserAuthViewModel.class, (Provider) inAppBrowserAuthViewModelProvider).put(PendingFormsViewModel.class, (Provider) pendingFormsViewModelProvider).put(ReactSailViewModel.class, (Provider) reactSailViewModelProvider).put(ReactSailFragmentViewModel.class, (Provider) reactSailFragmentViewModelProvider).put(SettingsViewModel.class, (Provider) settingsViewModelProvider).put(OfflineDataSyncViewModel.class, (Provider) offlineDataSyncViewModelProvider).build();
    }

    /**
     * A new factory and a new map on every call, so each activity or fragment that takes one gets
     * its own DaggerViewModelFactory, while the view model providers inside are the shared fields.
     */
    private DaggerViewModelFactory daggerViewModelFactory() {
      return new DaggerViewModelFactory(mapOfClassOfAndProviderOfViewModel());
    }

    /**
     * A new launcher per call, built over the cached analytics service.
     */
    private DefaultCustomTabsLauncher defaultCustomTabsLauncher() {
      return new DefaultCustomTabsLauncher(analyticsServiceProvider.get());
    }

    /**
     * Calls the module method on each call. Whether the same React instance manager comes back
     * depends only on that method.
     */
    private ReactInstanceManager reactInstanceManager() {
      return ApplicationProvidesModule_ProvidesReactInstanceManagerFactory.providesReactInstanceManager(applicationProvidesModule, application);
    }

    /**
     * Calls the module method on each call. Only the passcode activity injection uses it.
     */
    private InputMethodManager inputMethodManager() {
      return ApplicationProvidesModule_ProvidesInputMethodManagerFactory.providesInputMethodManager(applicationProvidesModule, application);
    }

    // Binds each injectable Android class to the provider of its subcomponent factory.
    private Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // Each entry maps a concrete activity, fragment, dialog or service class to the provider of
      // its subcomponent factory, and that provider is only asked for a factory when an instance
      // of that class is injected. The expected size of 17 equals the number of put calls, so
      // adding an entry without raising it only costs a resize. Guava's build() throws
      // IllegalArgumentException if the same class is put twice, and put() throws
      // NullPointerException for a null provider, so every field named here must be assigned
      // before this method runs. A new map is built on every call.
      return ImmutableMap.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(17).put(TalsatraFirebaseMessagingService.class, (Provider) talsatraFirebaseMessagingServiceSubcomponentFactoryProvider).put(HomeActivity.class, (Provider) homeActivitySubcomponentFactoryProvider).put(InAppBrowserAuthActivity.class, (Provider) inAppBrowserAuthActivitySubcomponentFactoryProvider).put(LinksToAppActivity.class, (Provider) linksToAppActivitySubcomponentFactoryProvider).put(DrawNoteActivity.class, (Provider) drawNoteActivitySubcomponentFactoryProvider).put(BarcodeScanningActivity.class, (Provider) barcodeScanningActivitySubcomponentFactoryProvider).put(PasscodeActivity.class, (Provider) passcodeActivitySubcomponentFactoryProvider).put(PendingFormsActivity.class, (Provider) pendingFormsActivitySubcomponentFactoryProvider).put(ReactSailActivity.class, (Provider) reactSailActivitySubcomponentFactoryProvider).put(ActionsListFragment.class, (Provider) actionsListFragmentSubcomponentFactoryProvider).put(ReactSailFragment.class, (Provider) reactSailFragmentSubcomponentFactoryProvider).put(AlertFragment.class, (Provider) alertFragmentSubcomponentFactoryProvider).put(SupportTimePickerDialogFragment.class, (Provider) supportTimePickerDialogFragmentSubcomponentFactoryProvider).put(SupportDatePickerDialogFragment.class, (Provider) supportDatePickerDialogFragmentSubcomponentFactoryProvider).put(SettingsComposeActivity.class, (Provider) settingsComposeActivitySubcomponentFactoryProvider).put(ErrorDetailsComposeActivity.class, (Provider) errorDetailsComposeActivitySubcomponentFactoryProvider).put(OfflineDataSyncActivity.class, (Provider) offlineDataSyncActivitySubcomponentFactoryProvider).build();
    }

    /**
     * Pairs the class-keyed map with an empty string-keyed map. DispatchingAndroidInjector looks
     * an instance up by its own class, so a subclass of a mapped class needs an entry of its own.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, javax.inject.Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * A new Dates per call, built from the application field.
     */
    private Dates dates() {
      return new Dates(application);
    }

    /**
     * A new factory per call, with a fresh Dates and the cached avatar cache, session and file
     * manager. Only talsatraReactPackage() uses it.
     */
    private FeedAdapterFactory feedAdapterFactory() {
      return new FeedAdapterFactory(avatarCacheProvider.get(), application, sessionManagerProvider.get(), dates(), fileManagerProvider.get());
    }

    private TalsatraReactPackage talsatraReactPackage() {
      // Most dependencies are resolved here with get(), once per call.
      // loadListAvatarsHelperProvider and talsatraRequestFactoryProvider are handed over as
      // providers instead, so the package resolves them itself, possibly more than once. The raw
      // cast on talsatraRequestFactoryProvider only satisfies the constructor's parameter type, and
      // no element-type check happens at runtime. The active forms tracker comes straight from the
      // module method rather than through a provider.
      return new TalsatraReactPackage(mediaMetadataServiceImplProvider.get(), sessionManagerProvider.get(), bindIntentProvider.get(), accountsProvider.get(), reactActivityTrackerProvider.get(), formServiceProvider.get(), analyticsServiceProvider.get(), bindOfflineFormManagerFactoryProvider.get(), fileManagerProvider.get(), feedServiceProvider.get(), feedAdapterFactory(), loadListAvatarsHelperProvider, accountDataDbProvider.get(), (javax.inject.Provider) talsatraRequestFactoryProvider, offlineEvaluatorControllerProvider.get(), ApplicationProvidesModule_ProvidesActiveFormsTrackerFactory.providesActiveFormsTracker(applicationProvidesModule), toastManagerProvider.get(), authDataManagerProvider.get());
    }

    /**
     * Calls the module method on each call, with the application field.
     */
    private RestrictionsManager restrictionsManager() {
      return ApplicationProvidesModule_ProvidesRestrictionsManagerFactory.providesRestrictionsManager(applicationProvidesModule, application);
    }

    /**
     * Returns the single SessionManager. It is valid only after the constructor, since the
     * provider is a DelegateFactory that initialize2 fills.
     */
    @Override
    public SessionManager getSessionManager() {
      return sessionManagerProvider.get();
    }

    /**
     * Returns the cached FormsRepositoryImpl behind the FormsRepository binding.
     */
    @Override
    public FormsRepository getFormsRepository() {
      return bindFormsRepositoryProvider.get();
    }

    /**
     * Returns the shared DefaultPreferences that every other consumer also receives.
     */
    @Override
    public TalsatraPreferences getTalsatraPreferences() {
      return bindTalsatraPreferencesProvider.get();
    }

    /**
     * Returns the shared TempoIntentProvider.
     */
    @Override
    public IntentProvider getIntentProvider() {
      return bindIntentProvider.get();
    }

    /**
     * Returns the cached diagnostics service, built with its DiagnosticTree on the first call.
     */
    @Override
    public DiagnosticsService getDiagnosticsService() {
      return diagnosticsServiceProvider.get();
    }

    /**
     * Returns the shared DefaultDeviceAttributes.
     */
    @Override
    public DeviceAttributes getDeviceAttributes() {
      return bindDeviceAttributesProvider.get();
    }

    /**
     * Builds a new ClipboardProvider on every call. It is not kept in any field.
     */
    @Override
    public ClipboardProvider getClipboardProvider() {
      return new ClipboardProvider(application);
    }

    /**
     * Calls the module method on each call, without any provider field.
     */
    @Override
    public FirebaseInstallationIdProvider getFirebaseInstallationIdProvider() {
      return ApplicationProvidesModule_ProvidesFirebaseInstallationIdFactory.providesFirebaseInstallationId(applicationProvidesModule);
    }

    /**
     * Returns the cached analytics service.
     */
    @Override
    public AnalyticsService getAnalyticsService() {
      return analyticsServiceProvider.get();
    }

    /**
     * Returns the shared PasscodeLock as an ActivityLock, so callers see the same lock state as
     * the activities.
     */
    @Override
    public ActivityLock getActivityLock() {
      return bindActivityLockProvider.get();
    }

    /**
     * Returns the AccountsProvider through its filled DelegateFactory.
     */
    @Override
    public AccountsProvider getAccountsProvider() {
      return accountsProvider.get();
    }

    /**
     * Returns the cached auth data manager.
     */
    @Override
    public AuthDataManager getAuthDataManager() {
      return authDataManagerProvider.get();
    }

    /**
     * Not cached: each call asks the module for remote config and builds ClientFeatures from it.
     * Several inject methods call this once per injection.
     */
    @Override
    public ClientFeatures getClientFeatures() {
      return ApplicationProvidesModule_ProvidesClientFeaturesFactory.providesClientFeatures(applicationProvidesModule, ApplicationProvidesModule_ProvidesFirebaseRemoteConfigFactory.providesFirebaseRemoteConfig(applicationProvidesModule));
    }

    /**
     * Fills the application's fields, including the dispatching injector built from the
     * subcomponent factory map.
     */
    @Override
    public void inject(TalsatraApplication application) {
      injectTalsatraApplication(application);
    }

    /**
     * Forwards to the helper that sets four cached services on the task.
     */
    @Override
    public void inject(LoadSitePageTask task) {
      injectLoadSitePageTask(task);
    }

    @Override
    public void inject(LoadStartFormTask task) {
      injectLoadStartFormTask(task);
    }

    @Override
    public void inject(IntentNavigationTask task) {
      injectIntentNavigationTask(task);
    }

    @Override
    public void inject(QuickTaskTransparentIdLoader quickTaskTransparentIdLoader) {
      injectQuickTaskTransparentIdLoader(quickTaskTransparentIdLoader);
    }

    /**
     * Forwards to the download worker helper.
     */
    @Override
    public void inject(OfflineFormsDownloadWorker offlineFormsDownloadWorker) {
      injectOfflineFormsDownloadWorker(offlineFormsDownloadWorker);
    }

    /**
     * Forwards to the submission worker helper, which builds a new submitter for this worker.
     */
    @Override
    public void inject(OfflineSubmissionWorker offlineSubmissionWorker) {
      injectOfflineSubmissionWorker(offlineSubmissionWorker);
    }

    /**
     * Forwards to the cleanup worker helper.
     */
    @Override
    public void inject(OfflineFormsCleanupWorker offlineFormsCleanupWorker) {
      injectOfflineFormsCleanupWorker(offlineFormsCleanupWorker);
    }
  }

  /**
   * Injects the messaging service with five cached singletons from the application component. It
   * keeps no state of its own.
   */
  private static final class TalsatraFirebaseMessagingServiceSubcomponentImpl
      implements AndroidComponentsModule_ContributesTalsatraFirebaseMessagingService.TalsatraFirebaseMessagingServiceSubcomponent {
    private final TalsatraFirebaseMessagingServiceSubcomponentImpl talsatraFirebaseMessagingServiceSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * The service argument is not stored; only the application component is kept.
     */
    private TalsatraFirebaseMessagingServiceSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl,
        TalsatraFirebaseMessagingService service) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    @Override
    public void inject(TalsatraFirebaseMessagingService talsatraFirebaseMessagingService) {
      injectTalsatraFirebaseMessagingService(talsatraFirebaseMessagingService);
    }

    /**
     * Every value is a DoubleCheck singleton, so each messaging service instance shares the same
     * preferences, receiver, session, registration service and notification service.
     */
    private TalsatraFirebaseMessagingService injectTalsatraFirebaseMessagingService(
        TalsatraFirebaseMessagingService instance) {
      TalsatraFirebaseMessagingService_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      TalsatraFirebaseMessagingService_MembersInjector.injectNetworkChangeReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
      TalsatraFirebaseMessagingService_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      TalsatraFirebaseMessagingService_MembersInjector.injectFirebaseRegistrationService(instance, applicationComponentImpl.firebaseRegistrationServiceProvider.get());
      // The PushNotificationService binding caches one DefaultPushNotificationService, so every
      // messaging service gets that same object.
      TalsatraFirebaseMessagingService_MembersInjector.injectNotificationService(instance, applicationComponentImpl.bindPushNotificationServiceProvider.get());
      return instance;
    }
  }

  /**
   * Makes one messaging service subcomponent per create() call, holding only the application
   * component.
   */
  private static final class TalsatraFirebaseMessagingServiceSubcomponentFactory
      implements AndroidComponentsModule_ContributesTalsatraFirebaseMessagingService.TalsatraFirebaseMessagingServiceSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private TalsatraFirebaseMessagingServiceSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesTalsatraFirebaseMessagingService.TalsatraFirebaseMessagingServiceSubcomponent create(
        TalsatraFirebaseMessagingService talsatraFirebaseMessagingService) {
      // Throws NullPointerException for a null service before any subcomponent is built.
      Preconditions.checkNotNull(talsatraFirebaseMessagingService);
      return new TalsatraFirebaseMessagingServiceSubcomponentImpl(applicationComponentImpl, talsatraFirebaseMessagingService);
    }
  }

  /**
   * Gives AlertFragment an entry in the injector map. Its inject leaves the fragment untouched.
   */
  private static final class AlertFragmentSubcomponentImpl
      implements AndroidComponentsModule_ContributesSupportAlertFragment.AlertFragmentSubcomponent {
    private final AlertFragmentSubcomponentImpl alertFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private AlertFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        AlertFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    /**
     * Sets no fields and returns at once.
     */
    @Override
    public void inject(AlertFragment alertFragment) {

    }
  }

  /**
   * Creates the AlertFragment subcomponent, holding only the application component.
   */
  private static final class AlertFragmentSubcomponentFactory
      implements AndroidComponentsModule_ContributesSupportAlertFragment.AlertFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private AlertFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesSupportAlertFragment.AlertFragmentSubcomponent create(AlertFragment alertFragment) {
      // Throws NullPointerException for a null fragment.
      Preconditions.checkNotNull(alertFragment);
      return new AlertFragmentSubcomponentImpl(applicationComponentImpl, alertFragment);
    }
  }

  /**
   * Injects ErrorDetailsComposeActivity from application component fields and direct module calls.
   */
  private static final class ErrorDetailsComposeActivitySubcomponentImpl implements AndroidComponentsModule_ContributesErrorDetailsComposeActivity.ErrorDetailsComposeActivitySubcomponent {
    private final ErrorDetailsComposeActivitySubcomponentImpl errorDetailsComposeActivitySubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * The activity argument is not stored.
     */
    private ErrorDetailsComposeActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ErrorDetailsComposeActivity activity) {
      this.applicationComponentImpl = applicationComponentImpl;


    }

    @Override
    public void inject(ErrorDetailsComposeActivity activity) {
      injectErrorDetailsComposeActivity(activity);
    }

    /**
     * Sets seven fields. The performance service and the session restore handler come from calls
     * made afresh on each injection; the rest are cached singletons.
     */
    private ErrorDetailsComposeActivity injectErrorDetailsComposeActivity(
        ErrorDetailsComposeActivity instance) {
      ErrorDetailsComposeActivity_MembersInjector.injectDataSyncStateRepository(instance, applicationComponentImpl.dataSyncStateRepositoryProvider.get());
      ErrorDetailsComposeActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      ErrorDetailsComposeActivity_MembersInjector.injectAccountsProvider(instance, applicationComponentImpl.accountsProvider.get());
      ErrorDetailsComposeActivity_MembersInjector.injectAuthDataManager(instance, applicationComponentImpl.authDataManagerProvider.get());
      ErrorDetailsComposeActivity_MembersInjector.injectPerformanceService(instance, applicationComponentImpl.talsatraPerformanceService());
      ErrorDetailsComposeActivity_MembersInjector.injectDataSyncSessionRestoreHandler(instance, ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory.providesDataSyncSessionRestoreHandler(applicationComponentImpl.applicationProvidesModule));
      ErrorDetailsComposeActivity_MembersInjector.injectAnalyticsService(instance, applicationComponentImpl.analyticsServiceProvider.get());
      return instance;
    }
  }

  /**
   * Creates an ErrorDetailsComposeActivity subcomponent per create() call.
   */
  private static final class ErrorDetailsComposeActivitySubcomponentFactory implements AndroidComponentsModule_ContributesErrorDetailsComposeActivity.ErrorDetailsComposeActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private ErrorDetailsComposeActivitySubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesErrorDetailsComposeActivity.ErrorDetailsComposeActivitySubcomponent create(
        ErrorDetailsComposeActivity instance) {
      // Throws NullPointerException for a null activity.
      Preconditions.checkNotNull(instance);
      return new ErrorDetailsComposeActivitySubcomponentImpl(applicationComponentImpl, instance);
    }
  }

  /**
   * Injects DrawNoteActivity: the AbstractTabsActivity fields, then the BaseTalsatraActivity
   * fields, then the DrawNoteActivity file manager.
   */
  private static final class DrawNoteActivitySubcomponentImpl implements AndroidComponentsModule_ContributesDrawNoteActivity.DrawNoteActivitySubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final DrawNoteActivitySubcomponentImpl drawNoteActivitySubcomponentImpl = this;

    @Override
    public void inject(DrawNoteActivity activity) {
      injectDrawNoteActivity(activity);
    }

    /**
     * Superclass members are set first. The AbstractTabsActivity and BaseTalsatraActivity
     * preference fields both receive the same cached preferences, and both session fields the same
     * SessionManager.
     */
    private DrawNoteActivity injectDrawNoteActivity(DrawNoteActivity instance) {
      AbstractTabsActivity_MembersInjector.injectApp(instance, applicationComponentImpl.application);
      AbstractTabsActivity_MembersInjector.injectSessionManager(instance, applicationComponentImpl.sessionManagerProvider.get());
      AbstractTabsActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
      BaseTalsatraActivity_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider.get());
      BaseTalsatraActivity_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider.get());
      BaseTalsatraActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
      // A new OfflineBannerController per activity, built by a direct constructor call, so it is
      // not shared through this component.
      BaseTalsatraActivity_MembersInjector.injectOfflineBannerController(instance, new OfflineBannerController());
      BaseTalsatraActivity_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      BaseTalsatraActivity_MembersInjector.injectIntentProvider(instance, applicationComponentImpl.bindIntentProvider.get());
      BaseTalsatraActivity_MembersInjector.injectAnalyticsService(instance, applicationComponentImpl.analyticsServiceProvider.get());
      BaseTalsatraActivity_MembersInjector.injectOfflineFormTableFactory(instance, applicationComponentImpl.bindOfflineFormTableFactoryProvider.get());
      BaseTalsatraActivity_MembersInjector.injectOfflineFormManagerFactory(instance, applicationComponentImpl.bindOfflineFormManagerFactoryProvider.get());
      // A freshly built configuration per activity from talsatraConfigurations().
      BaseTalsatraActivity_MembersInjector.injectConfigurations(instance, applicationComponentImpl.talsatraConfigurations());
      // A new ClientFeatures per injection, built from a fresh remote config lookup.
      BaseTalsatraActivity_MembersInjector.injectClientFeatures(instance, applicationComponentImpl.getClientFeatures());
      BaseTalsatraActivity_MembersInjector.injectAuthDataManager(instance, applicationComponentImpl.authDataManagerProvider.get());
      BaseTalsatraActivity_MembersInjector.injectDataSyncStateRepository(instance, applicationComponentImpl.dataSyncStateRepositoryProvider.get());
      BaseTalsatraActivity_MembersInjector.injectTalsatraPerformanceService(instance, applicationComponentImpl.talsatraPerformanceService());
      BaseTalsatraActivity_MembersInjector.injectDataSyncSessionRestoreHandler(instance, ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory.providesDataSyncSessionRestoreHandler(applicationComponentImpl.applicationProvidesModule));
      BaseTalsatraActivity_MembersInjector.injectScreenSecurityService(instance, ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory.providesScreenSecurityService(applicationComponentImpl.applicationProvidesModule));
      // The DrawNoteActivity layer adds only the shared FileManager.
      DrawNoteActivity_MembersInjector.injectFileManager(instance, applicationComponentImpl.fileManagerProvider.get());
      return instance;
    }

    /**
     * The activity argument is not stored.
     */
    private DrawNoteActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, DrawNoteActivity drawNoteActivity) {
      this.applicationComponentImpl = applicationComponentImpl;


    }
  }

  /**
   * Creates a DrawNoteActivity subcomponent per create() call.
   */
  private static final class DrawNoteActivitySubcomponentFactory implements AndroidComponentsModule_ContributesDrawNoteActivity.DrawNoteActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private DrawNoteActivitySubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesDrawNoteActivity.DrawNoteActivitySubcomponent create(DrawNoteActivity activity) {
      // Throws NullPointerException for a null activity.
      Preconditions.checkNotNull(activity);
      return new DrawNoteActivitySubcomponentImpl(applicationComponentImpl, activity);
    }
  }

  /**
   * Collects the one required binding, the Application. No module can be supplied; build() always
   * makes a new ApplicationProvidesModule.
   */
  private static final class Builder implements ApplicationComponent.Builder {
    private Application application;

    @Override // com.talsatra.android.inject.component.ApplicationComponent.Builder
    public Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override // com.talsatra.android.inject.component.ApplicationComponent.Builder
    public ApplicationComponent build() {
      // Throws IllegalStateException if application() was never called, before any provider is
      // wired.
      Preconditions.checkBuilderRequirement(this.application, Application.class);
      // Each build() makes a new module and a new component, so two calls produce graphs that
      // share no singletons.
      return new ApplicationComponentImpl(new ApplicationProvidesModule(), this.application);
    }
  }

  /**
   * Creates an InAppBrowserAuthActivity subcomponent per create() call.
   */
  private static final class InAppBrowserAuthActivitySubcomponentFactory
      implements AndroidComponentsModule_ContributesInAppBrowserAuthActivity.InAppBrowserAuthActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private InAppBrowserAuthActivitySubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesInAppBrowserAuthActivity.InAppBrowserAuthActivitySubcomponent create(InAppBrowserAuthActivity activity) {
      // Throws NullPointerException for a null activity.
      Preconditions.checkNotNull(activity);
      return new InAppBrowserAuthActivitySubcomponentImpl(applicationComponentImpl, activity);
    }
  }

  /**
   * Injects InAppBrowserAuthActivity with four values, three of them built per injection.
   */
  private static final class InAppBrowserAuthActivitySubcomponentImpl
      implements AndroidComponentsModule_ContributesInAppBrowserAuthActivity.InAppBrowserAuthActivitySubcomponent {
    private final InAppBrowserAuthActivitySubcomponentImpl inAppBrowserAuthActivitySubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private InAppBrowserAuthActivitySubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl,
    InAppBrowserAuthActivity activity) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    /**
     * Gives each activity a new DaggerViewModelFactory, a new custom tabs launcher and a freshly
     * built configuration; only the screen security service comes from a module call.
     */
    private InAppBrowserAuthActivity injectInAppBrowserAuthActivity(
        InAppBrowserAuthActivity instance) {
      InAppBrowserAuthActivity_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactory());
      InAppBrowserAuthActivity_MembersInjector.injectCustomTabsLauncher(instance, applicationComponentImpl.defaultCustomTabsLauncher());
      InAppBrowserAuthActivity_MembersInjector.injectAppConfig(instance, applicationComponentImpl.talsatraConfigurations());
      InAppBrowserAuthActivity_MembersInjector.injectScreenSecurityService(instance, ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory.providesScreenSecurityService(applicationComponentImpl.applicationProvidesModule));
      return instance;
    }

    @Override
    public void inject(InAppBrowserAuthActivity activity) {
      injectInAppBrowserAuthActivity(activity);
    }
  }

  /**
   * Creates a LinksToAppActivity subcomponent per create() call.
   */
  private static final class LinksToAppActivitySubcomponentFactory
      implements AndroidComponentsModule_ContributesLinksToAppActivity.LinksToAppActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private LinksToAppActivitySubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesLinksToAppActivity.LinksToAppActivitySubcomponent create(LinksToAppActivity activity) {
      // Throws NullPointerException for a null activity.
      Preconditions.checkNotNull(activity);
      return new LinksToAppActivitySubcomponentImpl(applicationComponentImpl, activity);
    }
  }

  /**
   * Injects LinksToAppActivity through its three superclass layers.
   */
  private static final class LinksToAppActivitySubcomponentImpl
      implements AndroidComponentsModule_ContributesLinksToAppActivity.LinksToAppActivitySubcomponent {
    private final LinksToAppActivitySubcomponentImpl linksToAppActivitySubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private LinksToAppActivitySubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl,
    LinksToAppActivity activity) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    /**
     * Fills the AbstractTabsActivity, BaseTalsatraActivity and AbstractLinkHandlingActivity chain
     * in that order. No LinksToAppActivity-specific injector is called here.
     */
    private LinksToAppActivity injectLinksToAppActivity(LinksToAppActivity instance) {
      AbstractTabsActivity_MembersInjector.injectApp(instance, applicationComponentImpl.application);
      AbstractTabsActivity_MembersInjector.injectSessionManager(instance, applicationComponentImpl.sessionManagerProvider
          .get());
      AbstractTabsActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider
          .get());
      BaseTalsatraActivity_MembersInjector.injectAccounts(instance, applicationComponentImpl.accountsProvider
          .get());
      BaseTalsatraActivity_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider
          .get());
      BaseTalsatraActivity_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider
          .get());
      BaseTalsatraActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider
          .get());
      BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider
          .get());
      // A new OfflineBannerController for this activity, built by a direct constructor call.
      BaseTalsatraActivity_MembersInjector.injectOfflineBannerController(instance, new OfflineBannerController());
      BaseTalsatraActivity_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider
          .get());
      BaseTalsatraActivity_MembersInjector.injectIntentProvider(instance, applicationComponentImpl.bindIntentProvider
          .get());
      BaseTalsatraActivity_MembersInjector.injectAnalyticsService(instance, applicationComponentImpl.analyticsServiceProvider
          .get());
      BaseTalsatraActivity_MembersInjector.injectOfflineFormTableFactory(instance, applicationComponentImpl.bindOfflineFormTableFactoryProvider
          .get());
      BaseTalsatraActivity_MembersInjector.injectOfflineFormManagerFactory(instance, applicationComponentImpl.bindOfflineFormManagerFactoryProvider
          .get());
      // A freshly built configuration from talsatraConfigurations().
      BaseTalsatraActivity_MembersInjector.injectConfigurations(instance, applicationComponentImpl.talsatraConfigurations());
      BaseTalsatraActivity_MembersInjector.injectClientFeatures(instance, applicationComponentImpl.getClientFeatures());
      BaseTalsatraActivity_MembersInjector.injectAuthDataManager(instance, applicationComponentImpl.authDataManagerProvider
          .get());
      BaseTalsatraActivity_MembersInjector.injectDataSyncStateRepository(instance, applicationComponentImpl.dataSyncStateRepositoryProvider
          .get());
      BaseTalsatraActivity_MembersInjector.injectTalsatraPerformanceService(instance, applicationComponentImpl.talsatraPerformanceService());
      BaseTalsatraActivity_MembersInjector.injectDataSyncSessionRestoreHandler(instance, ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory.providesDataSyncSessionRestoreHandler(applicationComponentImpl.applicationProvidesModule));
      BaseTalsatraActivity_MembersInjector.injectScreenSecurityService(instance, ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory.providesScreenSecurityService(applicationComponentImpl.applicationProvidesModule));
      // The link-handling layer has its own session, accounts and form service fields. Each
      // receives the same cached instance already set at the layers above.
      AbstractLinkHandlingActivity_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider
          .get());
      AbstractLinkHandlingActivity_MembersInjector.injectTaskManager(instance, applicationComponentImpl.taskManagerProvider
          .get());
      AbstractLinkHandlingActivity_MembersInjector.injectFileManager(instance, applicationComponentImpl.fileManagerProvider
          .get());
      AbstractLinkHandlingActivity_MembersInjector.injectAccounts(instance, applicationComponentImpl.accountsProvider
          .get());
      AbstractLinkHandlingActivity_MembersInjector.injectOAuthService(instance, applicationComponentImpl.oAuthServiceProvider
          .get());
      AbstractLinkHandlingActivity_MembersInjector.injectReactFeatures(instance, applicationComponentImpl.reactFeaturesProvider
          .get());
      AbstractLinkHandlingActivity_MembersInjector.injectFeedService(instance, applicationComponentImpl.feedServiceProvider
          .get());
      AbstractLinkHandlingActivity_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider
          .get());
      AbstractLinkHandlingActivity_MembersInjector.injectCacheControllerProvider(instance, applicationComponentImpl.cacheControllerProvider
          .get());
      AbstractLinkHandlingActivity_MembersInjector.injectOfflineEvaluatorController(instance, applicationComponentImpl.offlineEvaluatorControllerProvider
          .get());
      return instance;
    }

    @Override
    public void inject(LinksToAppActivity activity) {
      injectLinksToAppActivity(activity);
    }
  }

  /**
   * Injects PasscodeActivity using only PasscodeActivity_MembersInjector.
   */
  private static final class PasscodeActivitySubcomponentImpl implements
      AndroidComponentsModule_ContributesPasscodeActivity.PasscodeActivitySubcomponent {
    private final PasscodeActivitySubcomponentImpl passcodeActivitySubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * The activity argument is not stored.
     */
    private PasscodeActivitySubcomponentImpl(
        final ApplicationComponentImpl applicationComponentImpl,
        final PasscodeActivity passcodeActivity) {
      super();
      this.applicationComponentImpl = applicationComponentImpl;

    }

    @Override
    public void inject(final PasscodeActivity activity) {
      injectPasscodeActivity(activity);
    }

    /**
     * Sets eleven fields. The InputMethodManager comes from a module call made on each injection;
     * all the other values are cached singletons.
     */
    private PasscodeActivity injectPasscodeActivity(final PasscodeActivity instance) {
      // The Cryptography binding caches one DefaultCryptography built from the preferences.
      PasscodeActivity_MembersInjector
          .injectCrypto(instance, applicationComponentImpl.bindCryptographyProvider
          .get());
      PasscodeActivity_MembersInjector
          .injectPreferences(instance, applicationComponentImpl
              .bindTalsatraPreferencesProvider.get());
      PasscodeActivity_MembersInjector
          .injectService(instance, applicationComponentImpl.feedServiceProvider
          .get());
      PasscodeActivity_MembersInjector
          .injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
      PasscodeActivity_MembersInjector
          .injectFileManager(instance, applicationComponentImpl.fileManagerProvider
          .get());
      // The shared PasscodeLock, so the lock state matches the one the other activities see.
      PasscodeActivity_MembersInjector
          .injectLock(instance, applicationComponentImpl.bindActivityLockProvider
          .get());
      PasscodeActivity_MembersInjector
          .injectSession(instance, applicationComponentImpl.sessionManagerProvider
          .get());
      // A module lookup made on every injection, with the application field.
      PasscodeActivity_MembersInjector
          .injectInputManager(instance, applicationComponentImpl.inputMethodManager());
      PasscodeActivity_MembersInjector
          .injectAuthDataManager(instance, applicationComponentImpl
              .authDataManagerProvider.get());
      PasscodeActivity_MembersInjector
          .injectDataSyncStateRepository(instance, applicationComponentImpl
              .dataSyncStateRepositoryProvider.get());
      PasscodeActivity_MembersInjector
          .injectAnalyticsService(instance, applicationComponentImpl
              .analyticsServiceProvider.get());
      return instance;
    }
  }

  /**
   * Paired with an empty inject, so injecting a SupportTimePickerDialogFragment succeeds without
   * setting anything.
   */
  private static final class SupportTimePickerDialogFragmentSubcomponentImpl implements AndroidComponentsModule_ContributesSupportTimePickerDialogFragment.SupportTimePickerDialogFragmentSubcomponent {
    private final SupportTimePickerDialogFragmentSubcomponentImpl supportTimePickerDialogFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private SupportTimePickerDialogFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl,
        SupportTimePickerDialogFragment fragment) {

      this.applicationComponentImpl = applicationComponentImpl;


    }

    /**
     * Sets no fields.
     */
    @Override
    public void inject(SupportTimePickerDialogFragment fragment) {
    }
  }

  /**
   * Creates the time picker subcomponent per create() call.
   */
  private static final class SupportTimePickerDialogFragmentSubcomponentFactory implements AndroidComponentsModule_ContributesSupportTimePickerDialogFragment.SupportTimePickerDialogFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private SupportTimePickerDialogFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesSupportTimePickerDialogFragment.SupportTimePickerDialogFragmentSubcomponent create(SupportTimePickerDialogFragment fragment) {
      // Throws NullPointerException for a null fragment.
      Preconditions.checkNotNull(fragment);
      return new SupportTimePickerDialogFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  /**
   * Paired with an empty inject, like the time picker subcomponent.
   */
  private static final class SupportDatePickerDialogFragmentSubcomponentImpl implements AndroidComponentsModule_ContributesSupportDatePickerDialogFragment.SupportDatePickerDialogFragmentSubcomponent {
    private final SupportDatePickerDialogFragmentSubcomponentImpl supportDatePickerDialogFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private SupportDatePickerDialogFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl,
        SupportDatePickerDialogFragment fragment) {

      this.applicationComponentImpl = applicationComponentImpl;


    }

    /**
     * Sets no fields.
     */
    @Override
    public void inject(SupportDatePickerDialogFragment fragment) {
    }
  }

  /**
   * Creates the date picker subcomponent per create() call.
   */
  private static final class SupportDatePickerDialogFragmentSubcomponentFactory implements AndroidComponentsModule_ContributesSupportDatePickerDialogFragment.SupportDatePickerDialogFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private SupportDatePickerDialogFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesSupportDatePickerDialogFragment.SupportDatePickerDialogFragmentSubcomponent create(SupportDatePickerDialogFragment fragment) {
      // Throws NullPointerException for a null fragment.
      Preconditions.checkNotNull(fragment);
      return new SupportDatePickerDialogFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  /**
   * Injects SettingsComposeActivity from the application component.
   */
  private static final class SettingsComposeActivitySubcomponentImpl implements AndroidComponentsModule_ContributesSettingsComposeActivity.SettingsComposeActivitySubcomponent {
    private final SettingsComposeActivitySubcomponentImpl settingsComposeActivitySubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private SettingsComposeActivitySubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl,
        SettingsComposeActivity settingsComposeActivity) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    @Override
    public void inject(SettingsComposeActivity settingsComposeActivity) {
      injectSettingsComposeActivity(settingsComposeActivity);
    }

    /**
     * Sets ten fields. Each activity gets its own DaggerViewModelFactory, and the performance
     * service, session restore handler and screen security service come from calls made on this
     * injection.
     */
    private SettingsComposeActivity injectSettingsComposeActivity(
        SettingsComposeActivity instance) {
      SettingsComposeActivity_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactory());
      SettingsComposeActivity_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider.get());
      SettingsComposeActivity_MembersInjector.injectDataSyncStateRepository(instance, applicationComponentImpl.dataSyncStateRepositoryProvider.get());
      SettingsComposeActivity_MembersInjector.injectPerformanceService(instance, applicationComponentImpl.talsatraPerformanceService());
      SettingsComposeActivity_MembersInjector.injectAccountsProvider(instance, applicationComponentImpl.accountsProvider.get());
      SettingsComposeActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      SettingsComposeActivity_MembersInjector.injectAuthDataManager(instance, applicationComponentImpl.authDataManagerProvider.get());
      SettingsComposeActivity_MembersInjector.injectDataSyncSessionRestoreHandler(instance, ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory.providesDataSyncSessionRestoreHandler(applicationComponentImpl.applicationProvidesModule));
      SettingsComposeActivity_MembersInjector.injectAnalyticsService(instance, applicationComponentImpl.analyticsServiceProvider.get());
      SettingsComposeActivity_MembersInjector.injectScreenSecurityService(instance, ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory.providesScreenSecurityService(applicationComponentImpl.applicationProvidesModule));
      return instance;
    }
  }

  /**
   * Creates a SettingsComposeActivity subcomponent per create() call.
   */
  private static final class SettingsComposeActivitySubcomponentFactory implements AndroidComponentsModule_ContributesSettingsComposeActivity.SettingsComposeActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private SettingsComposeActivitySubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesSettingsComposeActivity.SettingsComposeActivitySubcomponent create(
        SettingsComposeActivity settingsComposeActivity) {
      // Throws NullPointerException for a null activity.
      Preconditions.checkNotNull(settingsComposeActivity);
      return new SettingsComposeActivitySubcomponentImpl(applicationComponentImpl, settingsComposeActivity);
    }
  }

  /**
   * Adds two bindings of its own, LocationModuleProvider and FormPrinting, each built per
   * injection from the Application. Everything else comes from the application component.
   */
  private static final class ReactSailFragmentSubcomponentImpl
    implements AndroidComponentsModule_ContributesReactSailFragment.ReactSailFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ReactSailFragmentSubcomponentImpl reactSailFragmentSubcomponentImpl = this;

    private ReactSailFragmentSubcomponentImpl(
      ApplicationComponentImpl applicationComponentImpl,
      ReactSailFragment reactSailFragment) {
     this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * A new LocationModuleProvider per call, built from the Application.
     */
    private LocationModuleProvider locationModuleProvider() {
     return new LocationModuleProvider(applicationComponentImpl.application);
    }

    /**
     * A new FormPrinting per call, built from the Application.
     */
    private FormPrinting formPrinting() {
     return new FormPrinting(applicationComponentImpl.application);
    }

    /**
     * Sets twenty fields. Besides the two local helpers, the React instance manager, view model
     * factory, client features and configurations are produced afresh on each injection; the rest
     * are cached singletons.
     */
    private ReactSailFragment injectReactSailFragment(ReactSailFragment instance) {
     ReactSailFragment_MembersInjector.injectReactInstanceManager(instance, applicationComponentImpl.reactInstanceManager());
     ReactSailFragment_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
     ReactSailFragment_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
     ReactSailFragment_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider.get());
     ReactSailFragment_MembersInjector.injectSailService(instance, applicationComponentImpl.sailServiceProvider.get());
     ReactSailFragment_MembersInjector.injectAnalyticsService(instance, applicationComponentImpl.analyticsServiceProvider.get());
     ReactSailFragment_MembersInjector.injectDeviceAttributes(instance, applicationComponentImpl.bindDeviceAttributesProvider.get());
     // The cached FormActionManager fills the menu item manager field.
     ReactSailFragment_MembersInjector.injectMenuItemManager(instance, applicationComponentImpl.formActionManagerProvider.get());
     ReactSailFragment_MembersInjector.injectIntentProvider(instance, applicationComponentImpl.bindIntentProvider.get());
     ReactSailFragment_MembersInjector.injectAccountProvider(instance, applicationComponentImpl.accountsProvider.get());
     ReactSailFragment_MembersInjector.injectActivityTracker(instance, applicationComponentImpl.reactActivityTrackerProvider.get());
     ReactSailFragment_MembersInjector.injectLocationModuleProvider(instance, locationModuleProvider());
     ReactSailFragment_MembersInjector.injectDeviceStatusRepository(instance, applicationComponentImpl.deviceStatusRepositoryProvider.get());
     ReactSailFragment_MembersInjector.injectOfflineFormManagerFactory(instance, applicationComponentImpl.bindOfflineFormManagerFactoryProvider.get());
     ReactSailFragment_MembersInjector.injectOfflineEvaluatorController(instance, applicationComponentImpl.offlineEvaluatorControllerProvider.get());
     // A new DaggerViewModelFactory per fragment, backed by the shared view model providers.
     ReactSailFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactory());
     ReactSailFragment_MembersInjector.injectLocaleProvider(instance, applicationComponentImpl.localeProvider.get());
     ReactSailFragment_MembersInjector.injectClientFeatures(instance, applicationComponentImpl.getClientFeatures());
     ReactSailFragment_MembersInjector.injectFormPrinting(instance, formPrinting());
     ReactSailFragment_MembersInjector.injectTalsatraConfigurations(instance, applicationComponentImpl.talsatraConfigurations());
     return instance;
    }

    @Override
    public void inject(ReactSailFragment fragment) {
     injectReactSailFragment(fragment);
    }
  }

  /**
   * Creates a ReactSailFragment subcomponent per create() call.
   */
  private static final class ReactSailFragmentSubcomponentFactory
    implements AndroidComponentsModule_ContributesReactSailFragment.ReactSailFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private ReactSailFragmentSubcomponentFactory(
      ApplicationComponentImpl applicationComponentImpl) {
     this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesReactSailFragment.ReactSailFragmentSubcomponent create(
      ReactSailFragment instance) {
     // Throws NullPointerException for a null fragment.
     Preconditions.checkNotNull(instance);
     return new ReactSailFragmentSubcomponentImpl(applicationComponentImpl, instance);
    }
  }

  /**
   * Subcomponent for one ActionsListFragment. It holds only the application component and takes
   * the fragment at inject time.
   */
  private static final class ActionsListFragmentSubcomponentImpl
      implements AndroidComponentsModule_ContributesActionsListFragment.ActionsListFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActionsListFragmentSubcomponentImpl actionsListFragmentSubcomponentImpl = this;

    private ActionsListFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ActionsListFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    @Override
    public void inject(ActionsListFragment fragment) {
      injectActionsListFragment(fragment);
    }

    /**
     * The OfflineAwareListFragment and TalsatraTabListFragment fields are set before the
     * ActionsListFragment fields. The session is requested once for the OfflineAwareListFragment
     * field and again for the ActionsListFragment field.
     */
    private ActionsListFragment injectActionsListFragment(ActionsListFragment instance) {
      // The OfflineAwareListFragment layer receives the shared network receiver, session and lock.
      OfflineAwareListFragment_MembersInjector.injectReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
      OfflineAwareListFragment_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      OfflineAwareListFragment_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider.get());
      // Passes the unscoped provider itself, so the fragment gets a new LoadListAvatarsHelper each
      // time it calls get().
      TalsatraTabListFragment_MembersInjector.injectLoadEntryAvatarTaskProvider(instance, applicationComponentImpl.loadListAvatarsHelperProvider);
      ActionsListFragment_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      ActionsListFragment_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      ActionsListFragment_MembersInjector.injectFeedService(instance, applicationComponentImpl.feedServiceProvider.get());
      ActionsListFragment_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider.get());
      // actionsAdapterFactory() builds a new adapter factory for each fragment.
      ActionsListFragment_MembersInjector.injectAdapterFactory(instance, applicationComponentImpl.actionsAdapterFactory());
      ActionsListFragment_MembersInjector.injectReactFeatures(instance, applicationComponentImpl.reactFeaturesProvider.get());
      ActionsListFragment_MembersInjector.injectFormsRepository(instance, applicationComponentImpl.bindFormsRepositoryProvider.get());
      ActionsListFragment_MembersInjector.injectOfflineFormManagerFactory(instance, applicationComponentImpl.bindOfflineFormManagerFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Creates an ActionsListFragment subcomponent per create() call.
   */
  private static final class ActionsListFragmentSubcomponentFactory
      implements AndroidComponentsModule_ContributesActionsListFragment.ActionsListFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private ActionsListFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesActionsListFragment.ActionsListFragmentSubcomponent create(
        ActionsListFragment fragment) {
      // Throws NullPointerException for a null fragment.
      Preconditions.checkNotNull(fragment);
      return new ActionsListFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  /**
   * Injects a HomeActivity, the deepest class chain here.
   */
  private static final class HomeActivitySubcomponentImpl
      implements
          AndroidComponentsModule_ContributesHomeActivity.HomeActivitySubcomponent {
    private final HomeActivitySubcomponentImpl homeActivitySubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * The activity argument is not stored.
     */
    private HomeActivitySubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl, HomeActivity activity) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    @Override
    public void inject(HomeActivity activity) {
      injectHomeActivity(activity);
    }

    /**
     * Fills members from the top of the class chain down: AbstractTabsActivity,
     * BaseTalsatraActivity, AbstractLinkHandlingActivity, then AbstractHomeActivity. Same-named
     * members at different levels, such as session, formService and preferences, are separate
     * fields and each is set here. HomeActivity's own members are not set: their injector needs
     * the OnboardingHelper, which is not in the tree.
     */
    private HomeActivity injectHomeActivity(HomeActivity instance) {
      AbstractTabsActivity_MembersInjector.injectApp(instance, applicationComponentImpl.application);
      AbstractTabsActivity_MembersInjector.injectSessionManager(instance, applicationComponentImpl.sessionManagerProvider.get());
      AbstractTabsActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
      BaseTalsatraActivity_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider.get());
      BaseTalsatraActivity_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider.get());
      BaseTalsatraActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
      // A new OfflineBannerController for this activity, built by a direct constructor call.
      BaseTalsatraActivity_MembersInjector.injectOfflineBannerController(instance, new OfflineBannerController());
      BaseTalsatraActivity_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      BaseTalsatraActivity_MembersInjector.injectIntentProvider(instance, applicationComponentImpl.bindIntentProvider.get());
      BaseTalsatraActivity_MembersInjector.injectAnalyticsService(instance, applicationComponentImpl.analyticsServiceProvider.get());
      BaseTalsatraActivity_MembersInjector.injectOfflineFormTableFactory(instance, applicationComponentImpl.bindOfflineFormTableFactoryProvider.get());
      BaseTalsatraActivity_MembersInjector.injectOfflineFormManagerFactory(instance, applicationComponentImpl.bindOfflineFormManagerFactoryProvider.get());
      // A freshly built configuration from talsatraConfigurations().
      BaseTalsatraActivity_MembersInjector.injectConfigurations(instance, applicationComponentImpl.talsatraConfigurations());
      BaseTalsatraActivity_MembersInjector.injectClientFeatures(instance, applicationComponentImpl.getClientFeatures());
      BaseTalsatraActivity_MembersInjector.injectAuthDataManager(instance, applicationComponentImpl.authDataManagerProvider.get());
      BaseTalsatraActivity_MembersInjector.injectDataSyncStateRepository(instance, applicationComponentImpl.dataSyncStateRepositoryProvider.get());
      BaseTalsatraActivity_MembersInjector.injectTalsatraPerformanceService(instance, applicationComponentImpl.talsatraPerformanceService());
      BaseTalsatraActivity_MembersInjector.injectDataSyncSessionRestoreHandler(instance, ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory.providesDataSyncSessionRestoreHandler(applicationComponentImpl.applicationProvidesModule));
      BaseTalsatraActivity_MembersInjector.injectScreenSecurityService(instance, ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory.providesScreenSecurityService(applicationComponentImpl.applicationProvidesModule));
      AbstractLinkHandlingActivity_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      AbstractLinkHandlingActivity_MembersInjector.injectTaskManager(instance, applicationComponentImpl.taskManagerProvider.get());
      AbstractLinkHandlingActivity_MembersInjector.injectFileManager(instance, applicationComponentImpl.fileManagerProvider.get());
      AbstractLinkHandlingActivity_MembersInjector.injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
      AbstractLinkHandlingActivity_MembersInjector.injectOAuthService(instance, applicationComponentImpl.oAuthServiceProvider.get());
      AbstractLinkHandlingActivity_MembersInjector.injectReactFeatures(instance, applicationComponentImpl.reactFeaturesProvider.get());
      AbstractLinkHandlingActivity_MembersInjector.injectFeedService(instance, applicationComponentImpl.feedServiceProvider.get());
      AbstractLinkHandlingActivity_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider.get());
      AbstractLinkHandlingActivity_MembersInjector.injectCacheControllerProvider(instance, applicationComponentImpl.cacheControllerProvider.get());
      AbstractLinkHandlingActivity_MembersInjector.injectOfflineEvaluatorController(instance, applicationComponentImpl.offlineEvaluatorControllerProvider.get());
      // The AbstractHomeActivity layer starts here. Its preferences, session manager and form
      // service fields again receive the cached singletons set at the upper layers.
      AbstractHomeActivity_MembersInjector.injectBus(instance, applicationComponentImpl.providesBusProvider.get());
      AbstractHomeActivity_MembersInjector.injectReactFeatures(instance, applicationComponentImpl.reactFeaturesProvider.get());
      AbstractHomeActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      AbstractHomeActivity_MembersInjector.injectSitesService(instance, applicationComponentImpl.sitesServiceProvider.get());
      AbstractHomeActivity_MembersInjector.injectCacheControllerProvider(instance, applicationComponentImpl.cacheControllerProvider.get());
      AbstractHomeActivity_MembersInjector.injectAnalyticsService(instance, applicationComponentImpl.analyticsServiceProvider.get());
      AbstractHomeActivity_MembersInjector.injectFirebaseRegistrationService(instance, applicationComponentImpl.firebaseRegistrationServiceProvider.get());
      AbstractHomeActivity_MembersInjector.injectSessionManager(instance, applicationComponentImpl.sessionManagerProvider.get());
      AbstractHomeActivity_MembersInjector.injectAccountsProvider(instance, applicationComponentImpl.accountsProvider.get());
      AbstractHomeActivity_MembersInjector.injectDeviceStatusRepository(instance, applicationComponentImpl.deviceStatusRepositoryProvider.get());
      AbstractHomeActivity_MembersInjector.injectSitesTaskRepository(instance, applicationComponentImpl.bindSitesTaskRepositoryProvider.get());
      AbstractHomeActivity_MembersInjector.injectAccountDataProvider(instance, applicationComponentImpl.accountDataDbProvider.get());
      // A new DaggerViewModelFactory per home activity, backed by the shared view model providers.
      AbstractHomeActivity_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactory());
      AbstractHomeActivity_MembersInjector.injectCustomFontDownloadManager(instance, applicationComponentImpl.customFontDownloadManagerProvider.get());
      AbstractHomeActivity_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider.get());
      return instance;
    }
  }

  /**
   * Creates a HomeActivity subcomponent per create() call.
   */
  private static final class HomeActivitySubcomponentFactory
      implements AndroidComponentsModule_ContributesHomeActivity.HomeActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private HomeActivitySubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    @Override
    public AndroidComponentsModule_ContributesHomeActivity.HomeActivitySubcomponent create(
    HomeActivity activity) {
      // Throws NullPointerException for a null activity.
      Preconditions.checkNotNull(activity);
      return new HomeActivitySubcomponentImpl(applicationComponentImpl, activity);
    }
  }

  /**
   * Adds one local binding, ReactInstanceHandler, built per injection around the module's React
   * instance manager.
   */
  private static final class ReactSailActivitySubcomponentImpl
    implements AndroidComponentsModule_ContributesReactSailActivity.ReactSailActivitySubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ReactSailActivitySubcomponentImpl reactSailActivitySubcomponentImpl = this;

    private ReactSailActivitySubcomponentImpl(
      ApplicationComponentImpl applicationComponentImpl,
      ReactSailActivity reactSailActivity) {
     this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * A new handler on each call; the manager inside comes from the module method.
     */
    private ReactInstanceHandler reactInstanceHandler() {
     return new ReactInstanceHandler(applicationComponentImpl.reactInstanceManager());
    }

    /**
     * Fills the tabs, base, link-handling and ReactSailActivity layers in that order.
     */
    private ReactSailActivity injectReactSailActivity(ReactSailActivity instance) {
     AbstractTabsActivity_MembersInjector.injectApp(instance, applicationComponentImpl.application);
     AbstractTabsActivity_MembersInjector.injectSessionManager(instance, applicationComponentImpl.sessionManagerProvider.get());
     AbstractTabsActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
     BaseTalsatraActivity_MembersInjector.injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
     BaseTalsatraActivity_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider.get());
     BaseTalsatraActivity_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider.get());
     BaseTalsatraActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
     BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
     // A new OfflineBannerController for this activity, built by a direct constructor call.
     BaseTalsatraActivity_MembersInjector.injectOfflineBannerController(instance, new OfflineBannerController());
     BaseTalsatraActivity_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
     BaseTalsatraActivity_MembersInjector.injectIntentProvider(instance, applicationComponentImpl.bindIntentProvider.get());
     BaseTalsatraActivity_MembersInjector.injectAnalyticsService(instance, applicationComponentImpl.analyticsServiceProvider.get());
     BaseTalsatraActivity_MembersInjector.injectOfflineFormTableFactory(instance, applicationComponentImpl.bindOfflineFormTableFactoryProvider.get());
     BaseTalsatraActivity_MembersInjector.injectOfflineFormManagerFactory(instance, applicationComponentImpl.bindOfflineFormManagerFactoryProvider.get());
     BaseTalsatraActivity_MembersInjector.injectConfigurations(instance, applicationComponentImpl.talsatraConfigurations());
     BaseTalsatraActivity_MembersInjector.injectClientFeatures(instance, applicationComponentImpl.getClientFeatures());
     BaseTalsatraActivity_MembersInjector.injectAuthDataManager(instance, applicationComponentImpl.authDataManagerProvider.get());
     BaseTalsatraActivity_MembersInjector.injectDataSyncStateRepository(instance, applicationComponentImpl.dataSyncStateRepositoryProvider.get());
     BaseTalsatraActivity_MembersInjector.injectTalsatraPerformanceService(instance, applicationComponentImpl.talsatraPerformanceService());
     BaseTalsatraActivity_MembersInjector.injectDataSyncSessionRestoreHandler(instance, ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory.providesDataSyncSessionRestoreHandler(applicationComponentImpl.applicationProvidesModule));
     BaseTalsatraActivity_MembersInjector.injectScreenSecurityService(instance, ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory.providesScreenSecurityService(applicationComponentImpl.applicationProvidesModule));
     AbstractLinkHandlingActivity_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
     AbstractLinkHandlingActivity_MembersInjector.injectTaskManager(instance, applicationComponentImpl.taskManagerProvider.get());
     AbstractLinkHandlingActivity_MembersInjector.injectFileManager(instance, applicationComponentImpl.fileManagerProvider.get());
     AbstractLinkHandlingActivity_MembersInjector.injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
     AbstractLinkHandlingActivity_MembersInjector.injectOAuthService(instance, applicationComponentImpl.oAuthServiceProvider.get());
     AbstractLinkHandlingActivity_MembersInjector.injectReactFeatures(instance, applicationComponentImpl.reactFeaturesProvider.get());
     AbstractLinkHandlingActivity_MembersInjector.injectFeedService(instance, applicationComponentImpl.feedServiceProvider.get());
     AbstractLinkHandlingActivity_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider.get());
     AbstractLinkHandlingActivity_MembersInjector.injectCacheControllerProvider(instance, applicationComponentImpl.cacheControllerProvider.get());
     AbstractLinkHandlingActivity_MembersInjector.injectOfflineEvaluatorController(instance, applicationComponentImpl.offlineEvaluatorControllerProvider.get());
     // The ReactSailActivity layer starts here. Its resources come from a direct module call, and
     // it gets a new view model factory per activity.
     ReactSailActivity_MembersInjector.injectAccountsProvider(instance, applicationComponentImpl.accountsProvider.get());
     ReactSailActivity_MembersInjector.injectCacheProvider(instance, applicationComponentImpl.cacheControllerProvider.get());
     ReactSailActivity_MembersInjector.injectAccountDataProvider(instance, applicationComponentImpl.accountDataDbProvider.get());
     ReactSailActivity_MembersInjector.injectOfflineFormManagerFactory(instance, applicationComponentImpl.bindOfflineFormManagerFactoryProvider.get());
     // The locally built handler from reactInstanceHandler(), new for each injection.
     ReactSailActivity_MembersInjector.injectReactInstanceHandler(instance, reactInstanceHandler());
     ReactSailActivity_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactory());
     ReactSailActivity_MembersInjector.injectResources(instance, applicationComponentImpl.resources());
     ReactSailActivity_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider.get());
     ReactSailActivity_MembersInjector.injectAnalyticsService(instance, applicationComponentImpl.analyticsServiceProvider.get());
     ReactSailActivity_MembersInjector.injectBus(instance, applicationComponentImpl.providesBusProvider.get());
     // The cached media picker service from initialize8.
     ReactSailActivity_MembersInjector.injectMediaPickerService(instance, applicationComponentImpl.mediaPickerServiceProvider.get());
     return instance;
    }

    @Override
    public void inject(ReactSailActivity reactSailActivity) {
     injectReactSailActivity(reactSailActivity);
    }
  }

  /**
   * Creates a ReactSailActivity subcomponent per create() call.
   */
  private static final class ReactSailActivitySubcomponentFactory
    implements AndroidComponentsModule_ContributesReactSailActivity.ReactSailActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    @Override
    public AndroidComponentsModule_ContributesReactSailActivity.ReactSailActivitySubcomponent create(ReactSailActivity activity) {
      // Throws NullPointerException for a null activity.
      Preconditions.checkNotNull(activity);
      return new ReactSailActivitySubcomponentImpl(applicationComponentImpl, activity);
    }

    private ReactSailActivitySubcomponentFactory(
      ApplicationComponentImpl applicationComponentImpl) {
     this.applicationComponentImpl = applicationComponentImpl;
    }
  }

  /**
   * Injects PendingFormsActivity through the same superclass chain as the other tab activities.
   */
  private static final class PendingFormsActivitySubcomponentImpl implements AndroidComponentsModule_ContributesPendingFormsActivity.PendingFormsActivitySubcomponent {
    private final PendingFormsActivitySubcomponentImpl pendingFormsActivitySubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * The activity argument is not stored.
     */
    private PendingFormsActivitySubcomponentImpl(
        final ApplicationComponentImpl applicationComponentImpl,
        final PendingFormsActivity pendingFormsActivity) {
      super();
      this.applicationComponentImpl = applicationComponentImpl;

    }

    @Override
    public void inject(final PendingFormsActivity activity) {
      injectPendingFormsActivity(activity);
    }

    /**
     * Fills the tabs, base and link-handling layers, then the PendingFormsActivity accounts
     * provider, bus and a new view model factory.
     */
    private PendingFormsActivity injectPendingFormsActivity(
        final PendingFormsActivity instance) {
      AbstractTabsActivity_MembersInjector
          .injectApp(instance, applicationComponentImpl.application);
      AbstractTabsActivity_MembersInjector
          .injectSessionManager(instance, applicationComponentImpl.sessionManagerProvider
              .get());
      AbstractTabsActivity_MembersInjector
          .injectPreferences(instance, applicationComponentImpl
              .bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector
          .injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
      BaseTalsatraActivity_MembersInjector
          .injectLock(instance, applicationComponentImpl.bindActivityLockProvider
              .get());
      BaseTalsatraActivity_MembersInjector
          .injectFormService(instance, applicationComponentImpl.formServiceProvider
              .get());
      BaseTalsatraActivity_MembersInjector
          .injectPreferences(instance, applicationComponentImpl
              .bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector
          .injectNetworkReceiver(instance, applicationComponentImpl
              .networkChangeReceiverImplProvider.get());
      // A new OfflineBannerController for this activity, built by a direct constructor call.
      BaseTalsatraActivity_MembersInjector
          .injectOfflineBannerController(instance, new OfflineBannerController());
      BaseTalsatraActivity_MembersInjector
          .injectSession(instance, applicationComponentImpl.sessionManagerProvider
              .get());
      BaseTalsatraActivity_MembersInjector
          .injectIntentProvider(instance, applicationComponentImpl.bindIntentProvider
              .get());
      BaseTalsatraActivity_MembersInjector
          .injectAnalyticsService(instance, applicationComponentImpl
              .analyticsServiceProvider.get());
      BaseTalsatraActivity_MembersInjector
          .injectOfflineFormTableFactory(instance, applicationComponentImpl
              .bindOfflineFormTableFactoryProvider.get());
      BaseTalsatraActivity_MembersInjector
          .injectOfflineFormManagerFactory(instance, applicationComponentImpl
              .bindOfflineFormManagerFactoryProvider.get());
      // A freshly built configuration from talsatraConfigurations().
      BaseTalsatraActivity_MembersInjector
          .injectConfigurations(instance, applicationComponentImpl
              .talsatraConfigurations());
      BaseTalsatraActivity_MembersInjector
          .injectClientFeatures(instance, applicationComponentImpl.getClientFeatures());
      BaseTalsatraActivity_MembersInjector
          .injectAuthDataManager(instance, applicationComponentImpl.authDataManagerProvider
              .get());
      BaseTalsatraActivity_MembersInjector
          .injectDataSyncStateRepository(instance, applicationComponentImpl
              .dataSyncStateRepositoryProvider.get());
      BaseTalsatraActivity_MembersInjector
          .injectTalsatraPerformanceService(instance, applicationComponentImpl
              .talsatraPerformanceService());
      BaseTalsatraActivity_MembersInjector
          .injectDataSyncSessionRestoreHandler(instance, ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory
              .providesDataSyncSessionRestoreHandler(applicationComponentImpl.applicationProvidesModule));
      BaseTalsatraActivity_MembersInjector
          .injectScreenSecurityService(instance, ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory
              .providesScreenSecurityService(applicationComponentImpl.applicationProvidesModule));
      AbstractLinkHandlingActivity_MembersInjector
          .injectSession(instance, applicationComponentImpl.sessionManagerProvider
              .get());
      AbstractLinkHandlingActivity_MembersInjector
          .injectTaskManager(instance, applicationComponentImpl.taskManagerProvider
              .get());
      AbstractLinkHandlingActivity_MembersInjector
          .injectFileManager(instance, applicationComponentImpl.fileManagerProvider
              .get());
      AbstractLinkHandlingActivity_MembersInjector
          .injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
      AbstractLinkHandlingActivity_MembersInjector
          .injectOAuthService(instance, applicationComponentImpl.oAuthServiceProvider
              .get());
      AbstractLinkHandlingActivity_MembersInjector
          .injectReactFeatures(instance, applicationComponentImpl.reactFeaturesProvider
              .get());
      AbstractLinkHandlingActivity_MembersInjector
          .injectFeedService(instance, applicationComponentImpl.feedServiceProvider
              .get());
      AbstractLinkHandlingActivity_MembersInjector
          .injectFormService(instance, applicationComponentImpl.formServiceProvider
              .get());
      AbstractLinkHandlingActivity_MembersInjector
          .injectCacheControllerProvider(instance, applicationComponentImpl.cacheControllerProvider
              .get());
      AbstractLinkHandlingActivity_MembersInjector
          .injectOfflineEvaluatorController(instance, applicationComponentImpl
              .offlineEvaluatorControllerProvider.get());
      // The PendingFormsActivity layer starts here, with the shared AccountsProvider.
      PendingFormsActivity_MembersInjector
          .injectAccountsProvider(instance, applicationComponentImpl.accountsProvider
              .get());
      PendingFormsActivity_MembersInjector
          .injectBus(instance, applicationComponentImpl.providesBusProvider.get());
      // A new DaggerViewModelFactory, through which PendingFormsViewModel instances come from the
      // unscoped provider.
      PendingFormsActivity_MembersInjector
          .injectViewModelFactory(instance, applicationComponentImpl
              .daggerViewModelFactory());
      return instance;
    }
  }

  /**
   * Injects OfflineDataSyncActivity with only two fields.
   */
  private static final class OfflineDataSyncActivitySubcomponentImpl implements
      AndroidComponentsModule_ContributesOfflineDataSyncActivity.OfflineDataSyncActivitySubcomponent {
    private final OfflineDataSyncActivitySubcomponentImpl offlineDataSyncActivitySubcomponentImpl =
        this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * The activity argument is not stored.
     */
    private OfflineDataSyncActivitySubcomponentImpl(
        final ApplicationComponentImpl applicationComponentImpl,
        final OfflineDataSyncActivity offlineDataSyncActivity) {
      super();
      this.applicationComponentImpl = applicationComponentImpl;

    }

    @Override
    public void inject(final OfflineDataSyncActivity activity) {
      injectOfflineDataSyncActivity(activity);
    }

    /**
     * Sets a new view model factory and the module's screen security service. No cached singleton
     * is set directly on this activity.
     */
    private OfflineDataSyncActivity injectOfflineDataSyncActivity(
        final OfflineDataSyncActivity instance) {
      OfflineDataSyncActivity_MembersInjector
          .injectViewModelFactory(instance, applicationComponentImpl
              .daggerViewModelFactory());
      OfflineDataSyncActivity_MembersInjector
          .injectScreenSecurityService(instance, ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory
              .providesScreenSecurityService(applicationComponentImpl.applicationProvidesModule));
      return instance;
    }
  }

  /**
   * Creates a PasscodeActivity subcomponent per create() call.
   */
  private static final class PasscodeActivitySubcomponentFactory implements
      AndroidComponentsModule_ContributesPasscodeActivity.PasscodeActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private PasscodeActivitySubcomponentFactory(
        final ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesPasscodeActivity.PasscodeActivitySubcomponent create(
        final PasscodeActivity passcodeActivity) {
      // Throws NullPointerException for a null activity.
      Preconditions.checkNotNull(passcodeActivity);
      return new PasscodeActivitySubcomponentImpl(applicationComponentImpl,
          passcodeActivity);
    }
  }

  /**
   * Creates a PendingFormsActivity subcomponent per create() call.
   */
  private static final class PendingFormsActivitySubcomponentFactory implements
      AndroidComponentsModule_ContributesPendingFormsActivity.PendingFormsActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private PendingFormsActivitySubcomponentFactory(
        final ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesPendingFormsActivity.PendingFormsActivitySubcomponent create(
        final PendingFormsActivity pendingFormsActivity) {
      // Throws NullPointerException for a null activity.
      Preconditions.checkNotNull(pendingFormsActivity);
      return new PendingFormsActivitySubcomponentImpl(applicationComponentImpl,
          pendingFormsActivity);
    }
  }

  /**
   * Creates an OfflineDataSyncActivity subcomponent per create() call.
   */
  private static final class OfflineDataSyncActivitySubcomponentFactory implements
      AndroidComponentsModule_ContributesOfflineDataSyncActivity.OfflineDataSyncActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private OfflineDataSyncActivitySubcomponentFactory(
        final ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesOfflineDataSyncActivity.OfflineDataSyncActivitySubcomponent create(
        final OfflineDataSyncActivity offlineDataSyncActivity) {
      // Throws NullPointerException for a null activity.
      Preconditions.checkNotNull(offlineDataSyncActivity);
      return new OfflineDataSyncActivitySubcomponentImpl(applicationComponentImpl,
          offlineDataSyncActivity);
    }
  }
}
