package com.talsatra.android.inject.component;

import android.app.Application;
import android.content.RestrictionsManager;
import android.content.SharedPreferences;
import android.content.res.Resources;
import com.talsatra.android.TalsatraConfigurations;
import com.talsatra.android.BrandingStore;
import com.talsatra.android.ClientFeatures;
import com.talsatra.android.ReactFeatures;
import com.talsatra.android.RemoteConfigLogger;
import com.talsatra.android.SSLSocketFactoryManagerImpl;
import com.talsatra.android.SSLSocketFactoryProvider;
import com.talsatra.android.background.WorkerControllerImpl;
import com.talsatra.android.database.OfflineFormManagerFactoryImpl;
import com.talsatra.android.database.OfflineFormTableFactoryImpl;
import com.talsatra.android.database.SitesTaskRepositoryImpl;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesLinksToAppActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesMyAccountActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesOfflineDataSyncActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesOpenCaseActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesPasscodeActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesPendingFormsActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesPendingFormsListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesPeoplePickerActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesReactRecordDetailsActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesReactSailActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesReactSailFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesReactSitesHomeActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesRecordDetailsActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesRecordNewsFeedListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesRecordSearchListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesRecordSearchResultsActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesRecordTypesListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesRecordsListActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesRecordsListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesRelatedActionsListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesReportDetailsActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesReportSearchListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesReportSearchResultsActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesReportsListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSailDialogMenuFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSailFormActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSailPickerActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSearchListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSettingsComposeActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSitesTaskListActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSitesTaskListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSocialTaskFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesStandaloneSailActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSupportDatePickerDialogFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSupportTimePickerDialogFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesTaskAcceptanceDialog;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesTaskListOptionsDialogFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesTasksFeedListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesTempoFilterDialogFragment;
import com.talsatra.android.inject.module.ApplicationProvidesModule;
import com.talsatra.android.react.modules.ToastManager;
import com.talsatra.android.service.ActiveOfflineFormsTracker;
import com.talsatra.android.service.FirebaseInstallationIdProvider;
import com.talsatra.android.service.LoadSiteService;
import com.talsatra.android.service.MediaPickerService;
import com.talsatra.android.service.ModernUiAttachmentsExtractorProvider;
import com.talsatra.android.service.OAuthService;
import com.talsatra.android.service.ReactActivityTracker;
import com.talsatra.android.service.RecordService;
import com.talsatra.android.service.SailService;
import com.talsatra.android.service.SearchService;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.SitesService;
import com.talsatra.android.service.TaskManager;
import com.talsatra.android.service.TempoIntentProvider;
import com.talsatra.android.service.offline.OfflineEvaluatorController;
import com.talsatra.android.service.offline.SailEnvironmentService;
import com.talsatra.android.service.offline.tracer.OfflineFormTracer;
import com.talsatra.android.service.okhttp.RequestInterceptor;
import com.talsatra.android.service.receivers.NetworkChangeReceiverImpl;
import com.talsatra.android.service.tracing.TalsatraPerformanceService;
import com.talsatra.android.ui.MediaMetadataServiceImpl;
import com.talsatra.android.ui.PasscodeLock;
import com.talsatra.android.ui.tasks.LoadListAvatarsHelper;
import com.talsatra.android.ui.viewmodels.OfflineDataSyncViewModel;
import com.talsatra.android.ui.viewmodels.PendingFormsViewModel;
import com.talsatra.android.ui.viewmodels.ReactSailFragmentViewModel;
import com.talsatra.android.ui.viewmodels.ReactSailViewModel;
import com.talsatra.android.ui.viewmodels.ReactSitesHomeActivityViewModel;
import com.talsatra.android.ui.viewmodels.SettingsViewModel;
import com.talsatra.android.ui.viewmodels.SitesTaskListViewModel;
import com.talsatra.android.utils.LocaleProvider;
import com.talsatra.android.utils.OfflineDataFetchTimer;
import com.facebook.react.common.assets.ReactFontManager;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.otto.Bus;
import dagger.internal.Provider;
import java.util.Random;

import javax.net.ssl.X509TrustManager;

/**
 * Holder for the application-wide object graph. The only type it declares is
 * ApplicationComponentImpl, and since that constructor is private, only code inside this outer
 * class can build one.
 */
public final class DaggerApplicationComponent {
  /**
   * One graph per application instance. Every binding it offers is held as a Provider field and
   * handed out through get(), so the dependency on each field matters more than the instance it
   * currently yields.
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    /**
     * Points at this same object. Field initializers run before the constructor body, so this
     * reference is already set when the initialize steps run and can be passed along from there.
     */
    private final ApplicationComponentImpl applicationComponentImpl = this;

    /**
     * Final and set once in the constructor, before any initialize step runs, so later steps can
     * read it instead of taking the parameter.
     */
    private final Application application;

    /**
     * Same timing as the application field. Keep this assignment ahead of the initialize calls so
     * nothing reads it while it is still null.
     */
    private final ApplicationProvidesModule applicationProvidesModule;

    /**
     * The Provider fields below are not final and are not assigned directly in the constructor
     * body. Each one stays null until the initialize step that fills it has run, so nothing may
     * call get() on a provider before construction finishes.
     */
    private Provider<TalsatraConfigurations> provideTalsatraConfigurationsProvider;

    /**
     * The trust manager and the two SSL socket factory providers below are separate bindings. Code
     * asking for SSLSocketFactoryProvider and code asking for SSLSocketFactoryManagerImpl goes
     * through different fields.
     */
    private Provider<X509TrustManager> providesTrustManagerProvider;

    private Provider<RequestInterceptor> requestInterceptorProvider;

    private Provider<SharedPreferences> provideSharedPreferencesProvider;

    private Provider<SSLSocketFactoryProvider> sSLSocketFactoryProvider;

    private Provider<SSLSocketFactoryManagerImpl> sSLSocketFactoryManagerImplProvider;

    private Provider<Resources> providesResourcesProvider;

    private Provider<LocaleProvider> localeProvider;

    private Provider<TalsatraPerformanceService> providesTalsatraPerformanceServiceProvider;

    private Provider<NetworkChangeReceiverImpl> networkChangeReceiverImplProvider;

    private Provider<FirebaseRemoteConfig> providesFirebaseRemoteConfigProvider;

    private Provider<BrandingStore> providesBrandingStoreProvider;

    private Provider<SessionManager> sessionManagerProvider;

    private Provider<WorkerControllerImpl> workerControllerImplProvider;

    private Provider<ActiveOfflineFormsTracker> providesActiveFormsTrackerProvider;

    private Provider<ClientFeatures> providesClientFeaturesProvider;

    private Provider<Random> providesRandomProvider;

    private Provider<RestrictionsManager> providesRestrictionsManagerProvider;

    private Provider<LoadListAvatarsHelper> loadListAvatarsHelperProvider;

    /**
     * Otto Bus binding. Every consumer that takes the Bus from this field posts to and subscribes
     * on whatever instance it yields, so changing how it is provided changes who hears which
     * events.
     */
    private Provider<Bus> providesBusProvider;

    private Provider<PasscodeLock> passcodeLockProvider;

    private Provider<SitesService> sitesServiceProvider;

    private Provider<RecordService> recordServiceProvider;

    private Provider<SearchService> searchServiceProvider;

    private Provider<OfflineFormTableFactoryImpl> offlineFormTableFactoryImplProvider;

    private Provider<OfflineFormManagerFactoryImpl> offlineFormManagerFactoryImplProvider;

    private Provider<SitesTaskRepositoryImpl> sitesTaskRepositoryImplProvider;

    private Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider;

    private Provider<OfflineFormTracer> providesOfflineFormTracerProvider;

    private Provider<OfflineDataFetchTimer> offlineDataFetchTimerProvider;

    private Provider<ReactActivityTracker> reactActivityTrackerProvider;

    private Provider<TaskManager> taskManagerProvider;

    private Provider<TempoIntentProvider> tempoIntentProvider;

    private Provider<RemoteConfigLogger> providesRemoteConfigLoggerProvider;

    private Provider<LoadSiteService> loadSiteServiceProvider;

    private Provider<ModernUiAttachmentsExtractorProvider> modernUiAttachmentsExtractorProvider;

    private Provider<MediaMetadataServiceImpl> mediaMetadataServiceImplProvider;

    private Provider<MediaPickerService> mediaPickerServiceProvider;

    private Provider<FirebaseMessaging> providesFirebaseMessagingProvider;

    private Provider<FirebaseInstallationIdProvider> providesFirebaseInstallationIdProvider;

    private Provider<ReactFontManager> providesReactFontManagerProvider;

    private Provider<OAuthService> oAuthServiceProvider;

    private Provider<SailService> sailServiceProvider;

    private Provider<ToastManager> toastManagerProvider;

    private Provider<SailEnvironmentService> sailEnvironmentServiceProvider;

    private Provider<ReactFeatures> reactFeaturesProvider;

    /**
     * View model providers. Each one is stored like any other binding, so a view model is only
     * available once the initialize step that assigns its field has run.
     */
    private Provider<SitesTaskListViewModel> sitesTaskListViewModelProvider;

    private Provider<PendingFormsViewModel> pendingFormsViewModelProvider;

    private Provider<OfflineDataSyncViewModel> offlineDataSyncViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<ReactSitesHomeActivityViewModel> reactSitesHomeActivityViewModelProvider;

    private Provider<ReactSailViewModel> reactSailViewModelProvider;

    private Provider<ReactSailFragmentViewModel> reactSailFragmentViewModelProvider;

    /**
     * One subcomponent factory provider per activity, fragment or dialog type named in its
     * AndroidComponentsModule_Contributes class. Adding a new screen type needs a matching field
     * here and an assignment in one of the initialize steps. Without them, that type has no
     * factory to build its subcomponent.
     */
    private Provider<AndroidComponentsModule_ContributesLinksToAppActivity.LinksToAppActivitySubcomponent.Factory> linksToAppActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesOfflineDataSyncActivity.OfflineDataSyncActivitySubcomponent.Factory> offlineDataSyncActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesTasksFeedListFragment.TasksFeedListFragmentSubcomponent.Factory> tasksFeedListFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesSearchListFragment.SearchListFragmentSubcomponent.Factory> searchListFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesSitesTaskListFragment.SitesTaskListFragmentSubcomponent.Factory> sitesTaskListFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesSitesTaskListActivity.SitesTaskListActivitySubcomponent.Factory> sitesTaskListActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesPendingFormsActivity.PendingFormsActivitySubcomponent.Factory> pendingFormsActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesPendingFormsListFragment.PendingFormsListFragmentSubcomponent.Factory> pendingFormsListFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesRecordsListActivity.RecordsListActivitySubcomponent.Factory> recordsListActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesRecordsListFragment.RecordsListFragmentSubcomponent.Factory> recordsListFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesRecordTypesListFragment.RecordTypesListFragmentSubcomponent.Factory> recordTypesListFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesRecordSearchListFragment.RecordSearchListFragmentSubcomponent.Factory> recordSearchListFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesRecordDetailsActivity.RecordDetailsActivitySubcomponent.Factory> recordDetailsActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesRecordSearchResultsActivity.RecordSearchResultsActivitySubcomponent.Factory> recordSearchResultsActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesRelatedActionsListFragment.RelatedActionsListFragmentSubcomponent.Factory> relatedActionsListFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesRecordNewsFeedListFragment.RecordNewsFeedListFragmentSubcomponent.Factory> recordNewsFeedListFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesReportSearchListFragment.ReportSearchListFragmentSubcomponent.Factory> reportSearchListFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesReportsListFragment.ReportsListFragmentSubcomponent.Factory> reportsListFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesReportDetailsActivity.ReportDetailsActivitySubcomponent.Factory> reportDetailsActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesReportSearchResultsActivity.ReportSearchResultsActivitySubcomponent.Factory> reportSearchResultsActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesReactSitesHomeActivity.ReactSitesHomeActivitySubcomponent.Factory> reactSitesHomeActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesReactRecordDetailsActivity.ReactRecordDetailsActivitySubcomponent.Factory> reactRecordDetailsActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesSocialTaskFragment.SocialTaskFragmentSubcomponent.Factory> socialTaskFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesMyAccountActivity.MyAccountActivitySubcomponent.Factory> myAccountActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesPeoplePickerActivity.PeoplePickerActivitySubcomponent.Factory> peoplePickerActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesPasscodeActivity.PasscodeActivitySubcomponent.Factory> passcodeActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesSettingsComposeActivity.SettingsComposeActivitySubcomponent.Factory> settingsComposeActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesOpenCaseActivity.OpenCaseActivitySubcomponent.Factory> openCaseActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesStandaloneSailActivity.StandaloneSailActivitySubcomponent.Factory> standaloneSailActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesSailFormActivity.SailFormActivitySubcomponent.Factory> sailFormActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesReactSailActivity.ReactSailActivitySubcomponent.Factory> reactSailActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesReactSailFragment.ReactSailFragmentSubcomponent.Factory> reactSailFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesSailPickerActivity.SailPickerActivitySubcomponent.Factory> sailPickerActivitySubcomponentFactoryProvider;

    /**
     * The time picker and date picker dialog fragments each get their own factory field, even
     * though they share a naming pattern. Do not merge them into one field.
     */
    private Provider<AndroidComponentsModule_ContributesSupportTimePickerDialogFragment.SupportTimePickerDialogFragmentSubcomponent.Factory> supportTimePickerDialogFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesSupportDatePickerDialogFragment.SupportDatePickerDialogFragmentSubcomponent.Factory> supportDatePickerDialogFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesSailDialogMenuFragment.SailDialogMenuFragmentSubcomponent.Factory> sailDialogMenuFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesTaskAcceptanceDialog.TaskAcceptanceDialogSubcomponent.Factory> taskAcceptanceDialogSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesTempoFilterDialogFragment.TempoFilterDialogFragmentSubcomponent.Factory> tempoFilterDialogFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesTaskListOptionsDialogFragment.TaskListOptionsDialogFragmentSubcomponent.Factory> taskListOptionsDialogFragmentSubcomponentFactoryProvider;

    /**
     * Private, so only the enclosing DaggerApplicationComponent can create the graph. Neither
     * parameter is checked here, and a null value would surface only when a provider that reads it
     * is first used.
     */
    private ApplicationComponentImpl(ApplicationProvidesModule applicationProvidesModuleParam,
        Application applicationParam) {
      // The two final fields are assigned before the initialize calls. That ordering keeps them
      // non-null for anything those steps read through this object.
      this.application = applicationParam;
      this.applicationProvidesModule = applicationProvidesModuleParam;
      // The initialize steps must stay in this order. A step that reads a provider field assigned
      // by an earlier step needs that step to have already run. Reordering the calls would let a
      // later provider capture a null field and fail only when get() is eventually called.
      initialize(applicationProvidesModuleParam, applicationParam);
      // Each step receives the same module and application arguments as the first. All eight run
      // exactly once, and only from this constructor.
      initialize2(applicationProvidesModuleParam, applicationParam);
      initialize3(applicationProvidesModuleParam, applicationParam);
      initialize4(applicationProvidesModuleParam, applicationParam);
      initialize5(applicationProvidesModuleParam, applicationParam);
      initialize6(applicationProvidesModuleParam, applicationParam);
      initialize7(applicationProvidesModuleParam, applicationParam);
      // After this final step returns, every Provider field is expected to be assigned. The graph
      // is not ready for use until the constructor completes.
      initialize8(applicationProvidesModuleParam, applicationParam);
    }

  }
}
