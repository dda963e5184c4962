package com.talsatra.android.inject.component;

import android.app.Application;

import com.talsatra.android.TalsatraApplication;
import com.talsatra.android.TalsatraConfigurations;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.BrandingStore;
import com.talsatra.android.ClientFeatures;
import com.talsatra.android.Dates;
import com.talsatra.android.Dates_Factory;
import com.talsatra.android.DeviceAttributes;
import com.talsatra.android.SSLSocketFactoryManagerImpl;
import com.talsatra.android.background.WorkerController;
import com.talsatra.android.database.AccountDataDbProvider;
import com.talsatra.android.database.CacheControllerProvider;
import com.talsatra.android.database.DeviceStatusRepository;
import com.talsatra.android.database.InAppBrowserAuthRepository;
import com.talsatra.android.database.InAppBrowserAuthRepositoryImpl;
import com.talsatra.android.database.InAppBrowserAuthRepositoryImpl_Factory;
import com.talsatra.android.database.OfflineFormManagerFactory;
import com.talsatra.android.database.OfflineFormTableFactory;
import com.talsatra.android.database.SitesTaskRepository;
import com.talsatra.android.inject.module.ApplicationProvidesModule;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesClientFeaturesFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesFirebaseInstallationIdFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesFirebaseRemoteConfigFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesRandomFactory;
import com.talsatra.android.mam.TalsatraMAMService;
import com.talsatra.android.model.TalsatraInstant_Factory;
import com.talsatra.android.react.TalsatraReactPackage;
import com.talsatra.android.react.TalsatraReactPackage_Factory;
import com.talsatra.android.react.modules.FormActionManager;
import com.talsatra.android.react.modules.FormActionManager_Factory;
import com.talsatra.android.react.modules.ToastManager;
import com.talsatra.android.service.AccountValidationService;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.ActiveOfflineFormsTracker;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.TalsatraCrashReporterService;
import com.talsatra.android.service.TalsatraCrashReporterServiceImpl_Factory;
import com.talsatra.android.service.AvatarCache;
import com.talsatra.android.service.ClipboardProvider;
import com.talsatra.android.service.CountDownLatchProvider_Factory;
import com.talsatra.android.service.CustomFontDownloadManager;
import com.talsatra.android.service.DataSyncStateRepository;
import com.talsatra.android.service.DiagnosticsService;
import com.talsatra.android.service.FeedService;
import com.talsatra.android.service.FileManager;
import com.talsatra.android.service.FileService;
import com.talsatra.android.service.FirebaseInstallationIdProvider;
import com.talsatra.android.service.FirebaseRegistrationService;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.IntentProvider;
import com.talsatra.android.service.LoadSiteService;
import com.talsatra.android.service.LoadSiteService_Factory;
import com.talsatra.android.service.MediaPickerService;
import com.talsatra.android.service.MediaPickerService_Factory;
import com.talsatra.android.service.ReactActivityTracker;
import com.talsatra.android.service.SailService;
import com.talsatra.android.service.SearchService;
import com.talsatra.android.service.SearchService_Factory;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.SitesService;
import com.talsatra.android.service.TaskManager;
import com.talsatra.android.service.TemplateFactory;
import com.talsatra.android.service.http.TalsatraRequestFactory;
import com.talsatra.android.service.offline.OfflineEvaluatorController;
import com.talsatra.android.service.okhttp.TalsatraOkHttpClientFactory;
import com.talsatra.android.service.tracing.TalsatraPerformanceService;
import com.talsatra.android.ui.ActivityLock;
import com.talsatra.android.ui.MediaMetadataServiceImpl;
import com.talsatra.android.ui.adapters.FeedAdapterFactory;
import com.talsatra.android.ui.adapters.FeedAdapterFactory_Factory;
import com.talsatra.android.ui.authdata.AuthDataManager;
import com.talsatra.android.ui.tasks.AddCommentTask;
import com.talsatra.android.ui.tasks.AddFavoriteTask;
import com.talsatra.android.ui.tasks.AddParticipantsTask;
import com.talsatra.android.ui.tasks.GetGridPageTask;
import com.talsatra.android.ui.tasks.InitializeFromBootstrapTask;
import com.talsatra.android.ui.tasks.IntentNavigationTask;
import com.talsatra.android.ui.tasks.LoadAccountImagesTask;
import com.talsatra.android.ui.tasks.LoadFormTask;
import com.talsatra.android.ui.tasks.LoadListAvatarsHelper;
import com.talsatra.android.ui.tasks.LoadPendingFormTask;
import com.talsatra.android.ui.tasks.LoadRecordDetailsTask;
import com.talsatra.android.ui.tasks.LoadRelatedRecordsTask;
import com.talsatra.android.ui.tasks.LoadReportDetailsTask;
import com.talsatra.android.ui.tasks.LoadSitePageTask;
import com.talsatra.android.ui.tasks.LoadSiteTask;
import com.talsatra.android.ui.tasks.LoadStartFormTask;
import com.talsatra.android.ui.tasks.LoadUiTask;
import com.talsatra.android.ui.tasks.OpenCaseTask;
import com.talsatra.android.ui.tasks.PickerSuggestionsTask;
import com.talsatra.android.ui.tasks.RefreshEntryDetailsTask;
import com.talsatra.android.ui.tasks.RemoveFavoriteTask;
import com.talsatra.android.ui.tasks.UploadAttachmentTask;
import com.talsatra.android.ui.tasks.VerifyTempoUrlTask;
import com.talsatra.android.ui.viewmodels.AccountsViewModel;
import com.talsatra.android.ui.viewmodels.AccountsViewModel_Factory;
import com.talsatra.android.ui.viewmodels.AddAccountsViewModel;
import com.talsatra.android.ui.viewmodels.AddAccountsViewModel_Factory;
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
import com.talsatra.android.ui.viewmodels.ReactSitesHomeActivityViewModel;
import com.talsatra.android.ui.viewmodels.ReactSitesHomeActivityViewModel_Factory;
import com.talsatra.android.ui.viewmodels.SettingsViewModel;
import com.talsatra.android.ui.viewmodels.SettingsViewModel_Factory;
import com.talsatra.android.ui.viewmodels.SitesTaskListViewModel;
import com.talsatra.android.ui.viewmodels.SitesTaskListViewModel_Factory;
import com.talsatra.android.utils.LocaleProvider;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import java.util.Random;

/**
 * Holds the application-wide dependency graph; callers reach it through the ApplicationComponent
 * interface implemented by the nested class.
 */
public final class DaggerApplicationComponent {

  /**
   * Every getter and inject method reads provider fields, so those fields must all be assigned
   * before the component is used. Providers wrapped in DoubleCheck create their value once and
   * return that same instance afterwards. Unwrapped providers build a new one on every get().
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    /**
     * The provider fields cannot be final: Java allows a final field to be assigned only in a
     * constructor or initializer, and these are assigned in initialize methods such as
     * initialize8.
     */
    private Provider<AccountDataDbProvider> accountDataDbProvider;

    private Provider<AccountsProvider> accountsProvider;

    private Provider<AccountsViewModel> accountsViewModelProvider;

    private Provider<AddAccountsViewModel> addAccountsViewModelProvider;

    private Provider<AnalyticsService> analyticsServiceProvider;

    private Provider<TalsatraOkHttpClientFactory> talsatraOkHttpClientFactoryProvider;

    private Provider<TalsatraReactPackage> talsatraReactPackageProvider;

    private Provider<TalsatraRequestFactory> talsatraRequestFactoryProvider;

    private Provider<Application> applicationProvider;

    private Provider<AuthDataManager> authDataManagerProvider;

    private Provider<AvatarCache> avatarCacheProvider;

    private Provider<AccountValidationService> bindAccountValidationServiceProvider;

    private Provider<ActivityLock> bindActivityLockProvider;

    private Provider<TalsatraCrashReporterService> bindTalsatraCrashReporterServiceProvider;

    private Provider<TalsatraMAMService> bindTalsatraMAMServiceProvider;

    private Provider<TalsatraPreferences> bindTalsatraPreferencesProvider;

    private Provider<DeviceAttributes> bindDeviceAttributesProvider;

    private Provider<InAppBrowserAuthRepository> bindInAppBrowserAuthRepositoryProvider;

    private Provider<IntentProvider> bindIntentProvider;

    private Provider<OfflineFormManagerFactory> bindOfflineFormManagerFactoryProvider;

    private Provider<OfflineFormTableFactory> bindOfflineFormTableFactoryProvider;

    private Provider<SitesTaskRepository> bindSitesTaskRepositoryProvider;

    private Provider<TemplateFactory> bindTemplateFactoryProvider;

    private Provider<WorkerController> bindWorkerControllerProvider;

    private Provider<CacheControllerProvider> cacheControllerProvider;

    private Provider<CustomFontDownloadManager> customFontDownloadManagerProvider;

    private Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider;

    private Provider<Dates> datesProvider;

    private Provider<DeviceStatusRepository> deviceStatusRepositoryProvider;

    private Provider<DiagnosticsService> diagnosticsServiceProvider;

    private Provider<FeedAdapterFactory> feedAdapterFactoryProvider;

    private Provider<FeedService> feedServiceProvider;

    private Provider<FileManager> fileManagerProvider;

    private Provider<FileService> fileServiceProvider;

    private Provider<FirebaseRegistrationService> firebaseRegistrationServiceProvider;

    private Provider<FormActionManager> formActionManagerProvider;

    private Provider<FormService> formServiceProvider;

    private Provider<InAppBrowserAuthRepositoryImpl> inAppBrowserAuthRepositoryImplProvider;

    private Provider<InAppBrowserAuthViewModel> inAppBrowserAuthViewModelProvider;

    private Provider<LoadListAvatarsHelper> loadListAvatarsHelperProvider;

    private Provider<LoadSiteService> loadSiteServiceProvider;

    private Provider<LocaleProvider> localeProvider;

    private Provider<MediaMetadataServiceImpl> mediaMetadataServiceImplProvider;

    private Provider<MediaPickerService> mediaPickerServiceProvider;

    private Provider<OfflineDataSyncViewModel> offlineDataSyncViewModelProvider;

    private Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider;

    private Provider<PendingFormsViewModel> pendingFormsViewModelProvider;

    private Provider<TalsatraConfigurations> provideTalsatraConfigurationsProvider;

    private Provider<ActiveOfflineFormsTracker> providesActiveFormsTrackerProvider;

    private Provider<TalsatraPerformanceService> providesTalsatraPerformanceServiceProvider;

    private Provider<BrandingStore> providesBrandingStoreProvider;

    private Provider<ClientFeatures> providesClientFeaturesProvider;

    private Provider<Random> providesRandomProvider;

    private Provider<ReactActivityTracker> reactActivityTrackerProvider;

    private Provider<ReactSailFragmentViewModel> reactSailFragmentViewModelProvider;

    private Provider<ReactSailViewModel> reactSailViewModelProvider;

    private Provider<ReactSitesHomeActivityViewModel> reactSitesHomeActivityViewModelProvider;

    private Provider<SSLSocketFactoryManagerImpl> sSLSocketFactoryManagerImplProvider;

    private Provider<SailService> sailServiceProvider;

    private Provider<SearchService> searchServiceProvider;

    private Provider<SessionManager> sessionManagerProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<SitesService> sitesServiceProvider;

    private Provider<SitesTaskListViewModel> sitesTaskListViewModelProvider;

    private Provider<TaskManager> taskManagerProvider;

    private Provider<ToastManager> toastManagerProvider;

    /**
     * Kept directly because some getters call module methods without going through a provider
     * field.
     */
    private final ApplicationProvidesModule applicationProvidesModule;

    private final Application application;

    /**
     * Order matters here. Each create call reads the provider fields it is given at that moment,
     * so a field assigned further down, or not yet assigned at all, is passed as null. For
     * example, datesProvider is set first because sitesTaskListViewModelProvider and
     * feedAdapterFactoryProvider both take it.
     */
    private void initialize8(final ApplicationProvidesModule applicationProvidesModule, final Application application) {
      this.datesProvider = Dates_Factory.create(applicationProvider);
      // Not wrapped in DoubleCheck, so every get() builds a fresh SitesTaskListViewModel.
      this.sitesTaskListViewModelProvider = SitesTaskListViewModel_Factory.create(bindSitesTaskRepositoryProvider, bindWorkerControllerProvider, deviceStatusRepositoryProvider, providesBrandingStoreProvider, datesProvider, analyticsServiceProvider, bindTalsatraPreferencesProvider, bindOfflineFormManagerFactoryProvider, offlineEvaluatorControllerProvider);
      // The raw cast lets the field be passed where the factory's parameter has a different
      // Provider type; it is an unchecked conversion with no runtime check.
      this.inAppBrowserAuthRepositoryImplProvider = InAppBrowserAuthRepositoryImpl_Factory.create(bindTemplateFactoryProvider, bindTalsatraPreferencesProvider, bindDeviceAttributesProvider, (javax.inject.Provider) applicationProvider, accountsProvider, talsatraOkHttpClientFactoryProvider, localeProvider, sessionManagerProvider);
      // Anything that depends on InAppBrowserAuthRepository shares this one cached instance. The
      // unwrapped implementation provider above would still build a new instance on each get(), so
      // consumers should use this binding.
      this.bindInAppBrowserAuthRepositoryProvider = DoubleCheck.provider(inAppBrowserAuthRepositoryImplProvider);
      // Unscoped, so each consumer's get() calls the module's Random method again. Whether that
      // yields a new Random or a shared one depends on that method.
      this.providesRandomProvider = ApplicationProvidesModule_ProvidesRandomFactory.create(applicationProvidesModule);
      // Must come after both bindInAppBrowserAuthRepositoryProvider and providesRandomProvider,
      // because their current values are captured here.
      this.inAppBrowserAuthViewModelProvider = InAppBrowserAuthViewModel_Factory.create(bindInAppBrowserAuthRepositoryProvider, providesRandomProvider, accountsProvider, provideTalsatraConfigurationsProvider, bindTalsatraPreferencesProvider, analyticsServiceProvider, authDataManagerProvider);
      this.accountsViewModelProvider = AccountsViewModel_Factory.create(bindOfflineFormTableFactoryProvider, accountsProvider, bindAccountValidationServiceProvider, deviceStatusRepositoryProvider, bindTalsatraPreferencesProvider, (javax.inject.Provider) sSLSocketFactoryManagerImplProvider, analyticsServiceProvider, customFontDownloadManagerProvider, offlineEvaluatorControllerProvider, bindTalsatraMAMServiceProvider, dataSyncStateRepositoryProvider);
      this.addAccountsViewModelProvider = AddAccountsViewModel_Factory.create(bindTalsatraPreferencesProvider, (javax.inject.Provider) sSLSocketFactoryManagerImplProvider, analyticsServiceProvider);
      // Must be assigned before talsatraReactPackageProvider, which takes it as an argument.
      this.feedAdapterFactoryProvider = FeedAdapterFactory_Factory.create(avatarCacheProvider, (javax.inject.Provider) applicationProvider, sessionManagerProvider, datesProvider, fileManagerProvider);
      // This unscoped provider builds a new TalsatraReactPackage on every get(). Each view model
      // below that takes it can therefore receive its own package instance.
      this.talsatraReactPackageProvider = TalsatraReactPackage_Factory.create((javax.inject.Provider) mediaMetadataServiceImplProvider, sessionManagerProvider, bindIntentProvider, accountsProvider, reactActivityTrackerProvider, formServiceProvider, analyticsServiceProvider, bindOfflineFormManagerFactoryProvider, fileManagerProvider, feedServiceProvider, feedAdapterFactoryProvider, loadListAvatarsHelperProvider, accountDataDbProvider, (javax.inject.Provider) talsatraRequestFactoryProvider, offlineEvaluatorControllerProvider, providesActiveFormsTrackerProvider, toastManagerProvider, authDataManagerProvider);
      // Must follow talsatraReactPackageProvider; if the two lines were swapped, this factory would
      // capture null.
      this.pendingFormsViewModelProvider = PendingFormsViewModel_Factory.create(formServiceProvider, bindOfflineFormManagerFactoryProvider, sessionManagerProvider, accountsProvider, accountDataDbProvider, applicationProvider, analyticsServiceProvider, bindTalsatraPreferencesProvider, talsatraReactPackageProvider);
      // CountDownLatchProvider_Factory.create() has no inputs, so it is created inline rather than
      // stored in a field.
      this.loadSiteServiceProvider = LoadSiteService_Factory.create(sitesServiceProvider, customFontDownloadManagerProvider, CountDownLatchProvider_Factory.create(), (javax.inject.Provider) applicationProvider, sessionManagerProvider, firebaseRegistrationServiceProvider);
      // Needs both talsatraReactPackageProvider and loadSiteServiceProvider to be assigned above it.
      this.reactSailViewModelProvider = ReactSailViewModel_Factory.create(bindOfflineFormManagerFactoryProvider, formServiceProvider, fileManagerProvider, sessionManagerProvider, offlineEvaluatorControllerProvider, cacheControllerProvider, accountsProvider, providesActiveFormsTrackerProvider, bindTalsatraPreferencesProvider, talsatraReactPackageProvider, loadSiteServiceProvider, taskManagerProvider, analyticsServiceProvider, providesClientFeaturesProvider);
      // Must follow loadSiteServiceProvider, which is assigned two lines up.
      this.reactSitesHomeActivityViewModelProvider = ReactSitesHomeActivityViewModel_Factory.create(bindOfflineFormManagerFactoryProvider, offlineEvaluatorControllerProvider, fileManagerProvider, formServiceProvider, sessionManagerProvider, providesActiveFormsTrackerProvider, accountsProvider, accountDataDbProvider, analyticsServiceProvider, providesClientFeaturesProvider, loadSiteServiceProvider, bindSitesTaskRepositoryProvider, bindWorkerControllerProvider, fileServiceProvider);
      this.reactSailFragmentViewModelProvider = ReactSailFragmentViewModel_Factory.create(formServiceProvider, bindOfflineFormManagerFactoryProvider, sessionManagerProvider, accountsProvider, provideTalsatraConfigurationsProvider, sailServiceProvider);
      this.settingsViewModelProvider = SettingsViewModel_Factory.create(bindTalsatraPreferencesProvider, provideTalsatraConfigurationsProvider);
      // TalsatraInstant_Factory.create() is passed inline because it has no dependencies.
      this.offlineDataSyncViewModelProvider = OfflineDataSyncViewModel_Factory.create(deviceStatusRepositoryProvider, applicationProvider, providesTalsatraPerformanceServiceProvider, dataSyncStateRepositoryProvider, bindTalsatraPreferencesProvider, providesBrandingStoreProvider, analyticsServiceProvider, TalsatraInstant_Factory.create(), accountsProvider);
      // The DoubleCheck wrappers from here on make the crash reporter, media picker, search
      // service and form action manager single shared instances. Each is created on its first
      // get(), not here.
      this.bindTalsatraCrashReporterServiceProvider = DoubleCheck.provider(TalsatraCrashReporterServiceImpl_Factory.create());
      this.mediaPickerServiceProvider = DoubleCheck.provider(MediaPickerService_Factory.create());
      // sailServiceProvider and bindTemplateFactoryProvider are captured as they stand at this
      // point, even though SearchService itself is built later, on first use.
      this.searchServiceProvider = DoubleCheck.provider(SearchService_Factory.create(sailServiceProvider, bindTemplateFactoryProvider));
      this.formActionManagerProvider = DoubleCheck.provider(FormActionManager_Factory.create());
    }

    @Override
    public SessionManager getSessionManager() {
      return sessionManagerProvider.get();
    }

    @Override
    public TalsatraPreferences getTalsatraPreferences() {
      return bindTalsatraPreferencesProvider.get();
    }

    @Override
    public IntentProvider getIntentProvider() {
      return bindIntentProvider.get();
    }

    @Override
    public DiagnosticsService getDiagnosticsService() {
      return diagnosticsServiceProvider.get();
    }

    @Override
    public DeviceAttributes getDeviceAttributes() {
      return bindDeviceAttributesProvider.get();
    }

    /**
     * No provider is involved. Each call returns a new ClipboardProvider built on the stored
     * Application, so two calls never return the same object.
     */
    @Override
    public ClipboardProvider getClipboardProvider() {
      return new ClipboardProvider(application);
    }

    /**
     * Calls the module method directly on every request, with no caching in this class. Repeated
     * calls return whatever that method returns each time.
     */
    @Override
    public FirebaseInstallationIdProvider getFirebaseInstallationIdProvider() {
      return ApplicationProvidesModule_ProvidesFirebaseInstallationIdFactory.providesFirebaseInstallationId(applicationProvidesModule);
    }

    @Override
    public AnalyticsService getAnalyticsService() {
      return analyticsServiceProvider.get();
    }

    @Override
    public ActivityLock getActivityLock() {
      return bindActivityLockProvider.get();
    }

    @Override
    public AccountsProvider getAccountsProvider() {
      return accountsProvider.get();
    }

    @Override
    public AuthDataManager getAuthDataManager() {
      return authDataManagerProvider.get();
    }

    /**
     * Does not use providesClientFeaturesProvider. It first fetches a remote config from the
     * module, then passes it to the ClientFeatures method, on every call. Whether the result is
     * the same object the view models receive depends on those two module methods.
     */
    @Override
    public ClientFeatures getClientFeatures() {
      return ApplicationProvidesModule_ProvidesClientFeaturesFactory.providesClientFeatures(applicationProvidesModule, ApplicationProvidesModule_ProvidesFirebaseRemoteConfigFactory.providesFirebaseRemoteConfig(applicationProvidesModule));
    }

    /**
     * Each inject overload performs member injection: it fills the given object's injectable
     * members from this graph and returns nothing. Overloads are picked by the argument's static
     * type, so a subclass passed as its parent type gets only the parent's members.
     */
    @Override
    public void inject(TalsatraApplication application) {
      injectTalsatraApplication(application);
    }

    /**
     * The task instance is created elsewhere; this call only sets its dependencies and must happen
     * before the task uses any of them.
     */
    @Override
    public void inject(VerifyTempoUrlTask task) {
      injectVerifyTempoUrlTask(task);
    }

    @Override
    public void inject(InitializeFromBootstrapTask task) {
      injectInitializeFromBootstrapTask(task);
    }

    @Override
    public void inject(LoadRecordDetailsTask task) {
      injectLoadRecordDetailsTask(task);
    }

    @Override
    public void inject(LoadRelatedRecordsTask task) {
      injectLoadRelatedRecordsTask(task);
    }

    @Override
    public void inject(LoadReportDetailsTask task) {
      injectLoadReportDetailsTask(task);
    }

    @Override
    public void inject(LoadSitePageTask task) {
      injectLoadSitePageTask(task);
    }

    @Override
    public void inject(LoadSiteTask task) {
      injectLoadSiteTask(task);
    }

    @Override
    public void inject(LoadUiTask task) {
      injectLoadUiTask(task);
    }

    @Override
    public void inject(PickerSuggestionsTask task) {
      injectPickerSuggestionsTask(task);
    }

    @Override
    public void inject(RefreshEntryDetailsTask task) {
      injectRefreshEntryDetailsTask(task);
    }

    @Override
    public void inject(UploadAttachmentTask task) {
      injectUploadAttachmentTask(task);
    }

    @Override
    public void inject(AddCommentTask task) {
      injectAddCommentTask(task);
    }

    @Override
    public void inject(AddParticipantsTask task) {
      injectAddParticipantsTask(task);
    }

    @Override
    public void inject(IntentNavigationTask task) {
      injectIntentNavigationTask(task);
    }

    @Override
    public void inject(LoadAccountImagesTask task) {
      injectLoadAccountImagesTask(task);
    }

    @Override
    public void inject(AddFavoriteTask task) {
      injectAddFavoriteTask(task);
    }

    @Override
    public void inject(GetGridPageTask task) {
      injectGetGridPageTask(task);
    }

    @Override
    public void inject(LoadFormTask task) {
      injectLoadFormTask(task);
    }

    @Override
    public void inject(LoadStartFormTask task) {
      injectLoadStartFormTask(task);
    }

    @Override
    public void inject(OpenCaseTask task) {
      injectOpenCaseTask(task);
    }

    @Override
    public void inject(LoadPendingFormTask task) {
      injectLoadPendingFormTask(task);
    }

    @Override
    public void inject(RemoveFavoriteTask task) {
      injectRemoveFavoriteTask(task);
    }
  }
}
