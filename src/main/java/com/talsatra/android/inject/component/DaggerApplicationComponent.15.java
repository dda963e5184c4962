package com.talsatra.android.inject.component;

import android.app.Application;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.TalsatraRemoteConfigImpl;
import com.talsatra.android.Cryptography;
import com.talsatra.android.Dates;
import com.talsatra.android.DefaultCryptography;
import com.talsatra.android.DefaultDeviceAttributes;
import com.talsatra.android.DefaultPreferences;
import com.talsatra.android.DefaultPushNotificationService;
import com.talsatra.android.DeviceAttributes;
import com.talsatra.android.FirebaseCryptographer;
import com.talsatra.android.KeyPairProvider;
import com.talsatra.android.PushNotificationService;
import com.talsatra.android.background.WorkerController;
import com.talsatra.android.cryptography.CryptoManager;
import com.talsatra.android.database.AccountDataDbProvider;
import com.talsatra.android.database.AccountsDatabase;
import com.talsatra.android.database.AccountsDatabaseImpl;
import com.talsatra.android.database.CacheControllerFactory;
import com.talsatra.android.database.CacheControllerProvider;
import com.talsatra.android.database.DeviceStatusRepository;
import com.talsatra.android.database.FormsRepository;
import com.talsatra.android.database.FormsRepositoryImpl;
import com.talsatra.android.database.InAppBrowserAuthRepository;
import com.talsatra.android.database.InAppBrowserAuthRepositoryImpl;
import com.talsatra.android.database.OfflineFormManagerFactory;
import com.talsatra.android.database.OfflineFormTableFactory;
import com.talsatra.android.database.SitesTaskRepository;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesAccountsActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesActionsListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesAddAccountActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesAddAccountFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesAddCommentActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesTalsatraFirebaseMessagingService;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesAttachmentOptionsDialogFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesBarcodeScanningActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesBroadcastMessageFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesChartDrilldownActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesComposeMessageActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesContextualRelatedActionsDialogFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesCustomInterfaceFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesDatePickerFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesDefaultNewsFeedListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesDrawNoteActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesEditAccountActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesEditPendingFormActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesEntryDetailsActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesErrorDetailsComposeActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesFacetActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesFeedSearchListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesFeedSearchResultsActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesFiltersActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesFollowersPostFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesFullSizeVideoViewActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesGenericAlertDialogFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesGridItemDetailsActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesGridLayoutValidationMessagesDialogFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesHomeActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesImageViewerActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesImageViewerFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesInAppBrowserAuthActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesLegacyMobileFormActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesLegacySailTimePickerFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSupportAlertFragment;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory;
import com.talsatra.android.logging.DiagnosticTree;
import com.talsatra.android.mam.TalsatraMAMService;
import com.talsatra.android.react.TalsatraReactPackage;
import com.talsatra.android.react.modules.FormActionManager;
import com.talsatra.android.service.AccountValidationService;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.TalsatraAccountValidationService;
import com.talsatra.android.service.TalsatraCrashReporterService;
import com.talsatra.android.service.AvatarCache;
import com.talsatra.android.service.CustomFontDownloadManager;
import com.talsatra.android.service.DataSyncStateRepository;
import com.talsatra.android.service.DefaultTemplateFactory;
import com.talsatra.android.service.DiagnosticsService;
import com.talsatra.android.service.FeedService;
import com.talsatra.android.service.FileManager;
import com.talsatra.android.service.FileService;
import com.talsatra.android.service.FirebaseRegistrationService;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.IntentProvider;
import com.talsatra.android.service.LinkService;
import com.talsatra.android.service.TemplateFactory;
import com.talsatra.android.service.http.TalsatraRequestFactory;
import com.talsatra.android.service.offline.AndroidFallbackEvaluator;
import com.talsatra.android.service.offline.AndroidSubmittedOfflineTaskRetriever;
import com.talsatra.android.service.okhttp.TalsatraOkHttpClientFactory;
import com.talsatra.android.service.receivers.TalsatraAppNetworkChangeReceiver;
import com.talsatra.android.ui.ActivityLock;
import com.talsatra.android.ui.BarcodeScanningActivity;
import com.talsatra.android.ui.BarcodeScanningActivity_MembersInjector;
import com.talsatra.android.ui.adapters.CompactPeoplePickerAdapter;
import com.talsatra.android.ui.adapters.FeedAdapterFactory;
import com.talsatra.android.ui.authdata.AuthDataManager;
import com.talsatra.android.ui.fragments.AttachmentOptionsDialogFragment;
import com.talsatra.android.ui.viewmodels.AccountsViewModel;
import com.talsatra.android.ui.viewmodels.AddAccountsViewModel;
import com.talsatra.android.ui.viewmodels.InAppBrowserAuthViewModel;
import com.talsatra.android.widget.ChartWebViewProvider;
import com.talsatra.android.widget.LocationUpdatesProvider;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;

/**
 * All component, factory and subcomponent classes are nested here and are private, so the object
 * graph can only be built through this class.
 */
public final class DaggerApplicationComponent {

  /**
   * Creates the per-fragment subcomponent for AttachmentOptionsDialogFragment. It keeps the
   * application component so that each subcomponent it builds can reach the shared providers.
   */
  private static final class AttachmentOptionsDialogFragmentSubcomponentFactory implements AndroidComponentsModule_ContributesAttachmentOptionsDialogFragment.AttachmentOptionsDialogFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * The constructor is private, so only code nested in DaggerApplicationComponent can build this
     * factory and link it to an application component.
     */
    private AttachmentOptionsDialogFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesAttachmentOptionsDialogFragment.AttachmentOptionsDialogFragmentSubcomponent create(
        AttachmentOptionsDialogFragment fragment) {
      // Rejects a null fragment here with a NullPointerException, even though the constructor
      // below does not keep the fragment. A null argument therefore fails when the subcomponent is
      // created, not later during injection.
      Preconditions.checkNotNull(fragment);
      return new AttachmentOptionsDialogFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  /**
   * The subcomponent for a single AttachmentOptionsDialogFragment. Its only state is a link back
   * to the application component.
   */
  private static final class AttachmentOptionsDialogFragmentSubcomponentImpl implements AndroidComponentsModule_ContributesAttachmentOptionsDialogFragment.AttachmentOptionsDialogFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final AttachmentOptionsDialogFragmentSubcomponentImpl attachmentOptionsDialogFragmentSubcomponentImpl = this;

    /**
     * Only the application component reference is kept; the fragment argument is used for nothing
     * inside this subcomponent.
     */
    private AttachmentOptionsDialogFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, AttachmentOptionsDialogFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    /**
     * This inject does nothing, so an AttachmentOptionsDialogFragment that passes through this
     * subcomponent gets no members assigned by it.
     */
    @Override
    public void inject(AttachmentOptionsDialogFragment fragment) {
    }
  }

  /**
   * Creates the per-activity subcomponent for BarcodeScanningActivity. Every subcomponent it
   * builds shares the single application component passed in here.
   */
  private static final class BarcodeScanningActivitySubcomponentFactory implements AndroidComponentsModule_ContributesBarcodeScanningActivity.BarcodeScanningActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * The constructor is private, so only the enclosing class can create this factory; the
     * component it receives is the only state the factory holds.
     */
    private BarcodeScanningActivitySubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesBarcodeScanningActivity.BarcodeScanningActivitySubcomponent create(
        BarcodeScanningActivity activity) {
      // A null activity fails here with a NullPointerException, before any subcomponent exists, so
      // injection never runs with a null target.
      Preconditions.checkNotNull(activity);
      return new BarcodeScanningActivitySubcomponentImpl(applicationComponentImpl, activity);
    }
  }

  /**
   * Injects BarcodeScanningActivity from providers owned by the application component. It holds no
   * providers of its own, so what it injects follows whatever those shared fields return.
   */
  private static final class BarcodeScanningActivitySubcomponentImpl implements AndroidComponentsModule_ContributesBarcodeScanningActivity.BarcodeScanningActivitySubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Fills the activity's members in a fixed order (data sync state repository, accounts
     * provider, screen security service) and returns the same instance it was given, so the caller
     * can use the result in place of the argument. Each value is fetched at injection time, so a
     * provider assigned after this runs is never seen by an already injected activity.
     */
    private BarcodeScanningActivity injectBarcodeScanningActivity(
        BarcodeScanningActivity instance) {
      // Calling get() here means the repository is resolved when the activity is injected, not
      // when the subcomponent is built. Whether every activity receives the same repository
      // depends on how this provider field was assigned.
      BarcodeScanningActivity_MembersInjector.injectDataSyncStateRepository(instance, applicationComponentImpl.dataSyncStateRepositoryProvider.get());
      BarcodeScanningActivity_MembersInjector.injectAccountsProvider(instance, applicationComponentImpl.accountsProvider.get());
      // The screen security service is taken straight from the module method on every injection
      // rather than through a provider field. Two activities injected one after the other share an
      // instance only if that module method itself returns a shared one.
      BarcodeScanningActivity_MembersInjector.injectScreenSecurityService(instance, ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory.providesScreenSecurityService(applicationComponentImpl.applicationProvidesModule));
      return instance;
    }
  }

  /**
   * Holds one provider per application-wide binding, and every subcomponent reads from these
   * fields through its applicationComponentImpl reference. The fields are not final, so each must
   * be assigned before the first get() on it; calling get() on a field that is still null throws
   * NullPointerException.
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    private Provider<CacheControllerFactory> bindCacheControllerFactoryProvider;

    private Provider<OfflineFormTableFactory> bindOfflineFormTableFactoryProvider;

    private Provider<OfflineFormManagerFactory> bindOfflineFormManagerFactoryProvider;

    private Provider<FormService> formServiceProvider;

    private Provider<CacheControllerProvider> cacheControllerProvider;

    /**
     * Supplies the Application instance for bindings that need a context that lasts as long as the
     * process.
     */
    private Provider<Application> applicationProvider;

    private Provider<IntentProvider> bindIntentProvider;

    private Provider<TalsatraMAMService> bindTalsatraMAMServiceProvider;

    private Provider<TalsatraPreferences> bindTalsatraPreferencesProvider;

    private Provider<TemplateFactory> bindTemplateFactoryProvider;

    private Provider<Interceptor> bindInterceptorProvider;

    private Provider<ActivityLock> bindActivityLockProvider;

    /**
     * Some types have two fields, one for the interface and one for the concrete class, such as
     * AccountsDatabase and AccountsDatabaseImpl. A caller asking for the concrete type goes
     * through its own provider, so changing one field does not change what the other returns.
     */
    private Provider<AccountsDatabase> bindAccountsDatabaseProvider;

    private Provider<Cryptography> bindCryptographyProvider;

    private Provider<AccountValidationService> bindAccountValidationServiceProvider;

    private Provider<PushNotificationService> bindPushNotificationServiceProvider;

    private Provider<LocationUpdatesProvider> bindLocationUpdatesProvider;

    private Provider<DeviceAttributes> bindDeviceAttributesProvider;

    private Provider<InAppBrowserAuthRepository> bindInAppBrowserAuthRepositoryProvider;

    private Provider<TalsatraRequestFactory> talsatraRequestFactoryProvider;

    private Provider<AccountsViewModel> accountsViewModelProvider;

    private Provider<AddAccountsViewModel> addAccountsViewModelProvider;

    private Provider<TalsatraCrashReporterService> bindTalsatraCrashReporterServiceProvider;

    private Provider<TalsatraAccountValidationService> talsatraAccountValidationServiceProvider;

    private Provider<AvatarCache> avatarCacheProvider;

    private Provider<FormsRepository> bindFormsRepositoryProvider;

    private Provider<ChartWebViewProvider> bindChartWebViewProvider;

    private Provider<FirebaseRegistrationService> firebaseRegistrationServiceProvider;

    private Provider<Dates> datesProvider;

    private Provider<CompactPeoplePickerAdapter> compactPeoplePickerAdapterProvider;

    private Provider<CustomFontDownloadManager> customFontDownloadManagerProvider;

    private Provider<FeedService> feedServiceProvider;

    private Provider<FileService> fileServiceProvider;

    private Provider<FileManager> fileManagerProvider;

    private Provider<KeyPairProvider> keyPairProvider;

    private Provider<AccountDataDbProvider> accountDataDbProvider;

    private Provider<CryptoManager> cryptoManagerProvider;

    private Provider<FeedAdapterFactory> feedAdapterFactoryProvider;

    private Provider<AndroidFallbackEvaluator> androidFallbackEvaluatorProvider;

    private Provider<AndroidSubmittedOfflineTaskRetriever> androidSubmittedOfflineTaskRetrieverProvider;

    private Provider<DeviceStatusRepository> deviceStatusRepositoryProvider;

    private Provider<TalsatraRemoteConfigImpl> talsatraRemoteConfigImplProvider;

    private Provider<WorkerController> bindWorkerControllerProvider;

    private Provider<DiagnosticsService> diagnosticsServiceProvider;

    private Provider<TalsatraOkHttpClientFactory> talsatraOkHttpClientFactoryProvider;

    private Provider<AnalyticsService> analyticsServiceProvider;

    private Provider<AccountsDatabaseImpl> accountsDatabaseImplProvider;

    private Provider<DefaultTemplateFactory> defaultTemplateFactoryProvider;

    private Provider<FormActionManager> formActionManagerProvider;

    private Provider<TalsatraReactPackage> talsatraReactPackageProvider;

    private Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider;

    private Provider<LinkService> linkServiceProvider;

    private Provider<AuthDataManager> authDataManagerProvider;

    private Provider<SitesTaskRepository> bindSitesTaskRepositoryProvider;

    private Provider<TalsatraAppNetworkChangeReceiver> talsatraAppNetworkChangeReceiverProvider;

    private Provider<AccountsProvider> accountsProvider;

    private Provider<FormsRepositoryImpl> formsRepositoryImplProvider;

    /**
     * Each field below yields the factory for one activity, fragment or service type. A factory
     * builds a new subcomponent per instance, so per-instance objects live only as long as the
     * subcomponent that received that instance.
     */
    private Provider<AndroidComponentsModule_ContributesDefaultNewsFeedListFragment.DefaultNewsFeedListFragmentSubcomponent.Factory> defaultNewsFeedListFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesLegacySailTimePickerFragment.LegacySailTimePickerFragmentSubcomponent.Factory> legacySailTimePickerFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesCustomInterfaceFragment.CustomInterfaceFragmentSubcomponent.Factory> customInterfaceFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesAddCommentActivity.AddCommentActivitySubcomponent.Factory> addCommentActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesActionsListFragment.ActionsListFragmentSubcomponent.Factory> actionsListFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesImageViewerFragment.ImageViewerFragmentSubcomponent.Factory> imageViewerFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesFullSizeVideoViewActivity.FullSizeVideoViewActivitySubcomponent.Factory> fullSizeVideoViewActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesImageViewerActivity.ImageViewerActivitySubcomponent.Factory> imageViewerActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesInAppBrowserAuthActivity.InAppBrowserAuthActivitySubcomponent.Factory> inAppBrowserAuthActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesGridItemDetailsActivity.GridItemDetailsActivitySubcomponent.Factory> gridItemDetailsActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesFacetActivity.FacetActivitySubcomponent.Factory> facetActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesGridLayoutValidationMessagesDialogFragment.GridLayoutValidationMessagesDialogFragmentSubcomponent.Factory> gridLayoutValidationMessagesDialogFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesEntryDetailsActivity.EntryDetailsActivitySubcomponent.Factory> entryDetailsActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesLegacyMobileFormActivity.LegacyMobileFormActivitySubcomponent.Factory> legacyMobileFormActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesSupportAlertFragment.AlertFragmentSubcomponent.Factory> alertFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesFollowersPostFragment.FollowersPostFragmentSubcomponent.Factory> followersPostFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesBroadcastMessageFragment.BroadcastMessageFragmentSubcomponent.Factory> broadcastMessageFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesTalsatraFirebaseMessagingService.TalsatraFirebaseMessagingServiceSubcomponent.Factory> talsatraFirebaseMessagingServiceSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesEditPendingFormActivity.EditPendingFormActivitySubcomponent.Factory> editPendingFormActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesAddAccountActivity.AddAccountActivitySubcomponent.Factory> addAccountActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesAddAccountFragment.AddAccountFragmentSubcomponent.Factory> addAccountFragmentSubcomponentFactoryProvider;

    private Provider<DiagnosticTree> diagnosticTreeProvider;

    private Provider<InAppBrowserAuthViewModel> inAppBrowserAuthViewModelProvider;

    private Provider<AndroidComponentsModule_ContributesContextualRelatedActionsDialogFragment.ContextualRelatedActionsDialogFragmentSubcomponent.Factory> contextualRelatedActionsDialogFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesFiltersActivity.FiltersActivitySubcomponent.Factory> filtersActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesFeedSearchResultsActivity.FeedSearchResultsActivitySubcomponent.Factory> feedSearchResultsActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesEditAccountActivity.EditAccountActivitySubcomponent.Factory> editAccountActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesFeedSearchListFragment.FeedSearchListFragmentSubcomponent.Factory> feedSearchListFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesDatePickerFragment.DatePickerFragmentSubcomponent.Factory> datePickerFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesAccountsActivity.AccountsActivitySubcomponent.Factory> accountsActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesChartDrilldownActivity.ChartDrilldownActivitySubcomponent.Factory> chartDrilldownActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesComposeMessageActivity.ComposeMessageActivitySubcomponent.Factory> composeMessageActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesGenericAlertDialogFragment.GenericAlertDialogFragmentSubcomponent.Factory> genericAlertDialogFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesDrawNoteActivity.DrawNoteActivitySubcomponent.Factory> drawNoteActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesHomeActivity.HomeActivitySubcomponent.Factory> homeActivitySubcomponentFactoryProvider;

    private Provider<DefaultPushNotificationService> defaultPushNotificationServiceProvider;

    private Provider<AndroidComponentsModule_ContributesBarcodeScanningActivity.BarcodeScanningActivitySubcomponent.Factory> barcodeScanningActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesAttachmentOptionsDialogFragment.AttachmentOptionsDialogFragmentSubcomponent.Factory> attachmentOptionsDialogFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesErrorDetailsComposeActivity.ErrorDetailsComposeActivitySubcomponent.Factory> errorDetailsComposeActivitySubcomponentFactoryProvider;

    private Provider<DefaultDeviceAttributes> defaultDeviceAttributesProvider;

    private Provider<DefaultPreferences> defaultPreferencesProvider;

    private Provider<DefaultCryptography> defaultCryptographyProvider;

    private Provider<FirebaseCryptographer> firebaseCryptographerProvider;

    private Provider<InAppBrowserAuthRepositoryImpl> inAppBrowserAuthRepositoryImplProvider;
  }
}
