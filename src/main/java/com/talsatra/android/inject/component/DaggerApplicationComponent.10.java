package com.talsatra.android.inject.component;

import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesGridItemDetailsActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesGridLayoutValidationMessagesDialogFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesHomeActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesImageViewerActivity;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory;
import com.talsatra.android.ui.AbstractHomeActivity_MembersInjector;
import com.talsatra.android.ui.AbstractLinkHandlingActivity_MembersInjector;
import com.talsatra.android.ui.AbstractTabsActivity_MembersInjector;
import com.talsatra.android.ui.BaseTalsatraActivity_MembersInjector;
import com.talsatra.android.ui.GridItemDetailsActivity;
import com.talsatra.android.ui.GridItemDetailsActivity_MembersInjector;
import com.talsatra.android.ui.HomeActivity;
import com.talsatra.android.ui.HomeActivity_MembersInjector;
import com.talsatra.android.ui.ImageViewerActivity;
import com.talsatra.android.ui.ImageViewerActivity_MembersInjector;
import com.talsatra.android.ui.fragments.GridLayoutValidationMessagesDialogFragment;
import com.talsatra.android.utils.OnboardingHelper;
import com.talsatra.android.widget.OfflineBannerController;
import dagger.internal.Preconditions;

/**
 * Holds the per-screen injectors for HomeActivity, ImageViewerActivity, GridItemDetailsActivity
 * and GridLayoutValidationMessagesDialogFragment. Each subcomponent reads every shared dependency
 * from the ApplicationComponentImpl it was created with.
 */
public final class DaggerApplicationComponent {
  /**
   * Injects an ImageViewerActivity. The activity passed to the constructor is not stored, so one
   * subcomponent can inject whichever instance is handed to inject.
   */
  private static final class ImageViewerActivitySubcomponentImpl
      implements
          AndroidComponentsModule_ContributesImageViewerActivity.ImageViewerActivitySubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * The activity is taken to satisfy the factory's create signature but is not kept. Members are
     * set only when inject is called.
     */
    private ImageViewerActivitySubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl, ImageViewerActivity activity) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    /**
     * Delegates to injectImageViewerActivity and discards the returned instance, which is the same
     * object passed in.
     */
    @Override
    public void inject(ImageViewerActivity activity) {
      injectImageViewerActivity(activity);
    }

    /**
     * Fills members from the top of the class chain down: AbstractTabsActivity, then
     * BaseTalsatraActivity, then ImageViewerActivity. Each injector writes its own class's field, so
     * the two injectIntentProvider calls below set two separate fields.
     */
    private ImageViewerActivity injectImageViewerActivity(ImageViewerActivity
        instance) {
      AbstractTabsActivity_MembersInjector.injectApp(instance, applicationComponentImpl.application);
      AbstractTabsActivity_MembersInjector.injectSessionManager(instance, applicationComponentImpl.sessionManagerProvider.get());
      AbstractTabsActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
      BaseTalsatraActivity_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider.get());
      BaseTalsatraActivity_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider.get());
      BaseTalsatraActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
      // A new OfflineBannerController is built on every injection, so no two activities share a
      // banner controller.
      BaseTalsatraActivity_MembersInjector.injectOfflineBannerController(instance, new OfflineBannerController());
      BaseTalsatraActivity_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      BaseTalsatraActivity_MembersInjector.injectIntentProvider(instance, applicationComponentImpl.bindIntentProvider.get());
      BaseTalsatraActivity_MembersInjector.injectAnalyticsService(instance, applicationComponentImpl.analyticsServiceProvider.get());
      BaseTalsatraActivity_MembersInjector.injectOfflineFormTableFactory(instance, applicationComponentImpl.bindOfflineFormTableFactoryProvider.get());
      BaseTalsatraActivity_MembersInjector.injectOfflineFormManagerFactory(instance, applicationComponentImpl.bindOfflineFormManagerFactoryProvider.get());
      // talsatraConfigurations(), getClientFeatures() and talsatraPerformanceService() are method
      // calls, so they run on each injection rather than being read from a provider field here.
      BaseTalsatraActivity_MembersInjector.injectConfigurations(instance, applicationComponentImpl.talsatraConfigurations());
      BaseTalsatraActivity_MembersInjector.injectClientFeatures(instance, applicationComponentImpl.getClientFeatures());
      BaseTalsatraActivity_MembersInjector.injectAuthDataManager(instance, applicationComponentImpl.authDataManagerProvider.get());
      BaseTalsatraActivity_MembersInjector.injectDataSyncStateRepository(instance, applicationComponentImpl.dataSyncStateRepositoryProvider.get());
      BaseTalsatraActivity_MembersInjector.injectTalsatraPerformanceService(instance, applicationComponentImpl.talsatraPerformanceService());
      // The module method is called directly on each injection rather than through a provider
      // field. Every injected activity gets the result of its own call.
      BaseTalsatraActivity_MembersInjector.injectDataSyncSessionRestoreHandler(instance, ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory.providesDataSyncSessionRestoreHandler(applicationComponentImpl.applicationProvidesModule));
      BaseTalsatraActivity_MembersInjector.injectScreenSecurityService(instance, ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory.providesScreenSecurityService(applicationComponentImpl.applicationProvidesModule));
      ImageViewerActivity_MembersInjector.injectFileManager(instance, applicationComponentImpl.fileManagerProvider.get());
      ImageViewerActivity_MembersInjector.injectIntentProvider(instance, applicationComponentImpl.bindIntentProvider.get());
      return instance;
    }
  }

  /**
   * Builds ImageViewerActivity subcomponents. Every create call returns a new subcomponent tied to
   * the same application component.
   */
  private static final class ImageViewerActivitySubcomponentFactory
      implements
          AndroidComponentsModule_ContributesImageViewerActivity.ImageViewerActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private ImageViewerActivitySubcomponentFactory(ApplicationComponentImpl
        applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    @Override
    public
    AndroidComponentsModule_ContributesImageViewerActivity.ImageViewerActivitySubcomponent create(
    ImageViewerActivity activity) {
      // Rejects a null activity with a NullPointerException before any subcomponent is built.
      Preconditions.checkNotNull(activity);
      return new ImageViewerActivitySubcomponentImpl(applicationComponentImpl, activity);
    }
  }

  /**
   * Injects a HomeActivity, the deepest class chain here. It also owns the OnboardingHelper
   * construction, which needs no activity state.
   */
  private static final class HomeActivitySubcomponentImpl
      implements
          AndroidComponentsModule_ContributesHomeActivity.HomeActivitySubcomponent {
    private final HomeActivitySubcomponentImpl homeActivitySubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private HomeActivitySubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl, HomeActivity activity) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    /**
     * Builds a new OnboardingHelper on each call from the application and the preferences binding.
     * It is not cached in this subcomponent.
     */
    private OnboardingHelper onboardingHelper() {
      return new OnboardingHelper(applicationComponentImpl.application,
          applicationComponentImpl.bindTalsatraPreferencesProvider.get());
    }

    @Override
    public void inject(HomeActivity activity) {
      injectHomeActivity(activity);
    }

    /**
     * Fills members from the top of the class chain down: AbstractTabsActivity,
     * BaseTalsatraActivity, AbstractLinkHandlingActivity, AbstractHomeActivity, then HomeActivity.
     * Same-named members at different levels, such as session, formService, preferences and
     * sitesTaskRepository, are separate fields and each is set here. When adding a member to one
     * of those classes, add its call in that class's block so that class's fields stay together.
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
      // A new OfflineBannerController is built on every injection, so no two activities share a
      // banner controller.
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
      // The module method is called directly on each injection rather than through a provider
      // field.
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
      // daggerViewModelFactory() is a method call, so it runs again for every HomeActivity
      // injection.
      AbstractHomeActivity_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactory());
      AbstractHomeActivity_MembersInjector.injectCustomFontDownloadManager(instance, applicationComponentImpl.customFontDownloadManagerProvider.get());
      AbstractHomeActivity_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider.get());
      HomeActivity_MembersInjector.injectOfflineDataFetchTimer(instance, applicationComponentImpl.offlineDataFetchTimerProvider.get());
      // The member named hockeyAppService receives the crash reporter service binding.
      HomeActivity_MembersInjector.injectHockeyAppService(instance, applicationComponentImpl.bindTalsatraCrashReporterServiceProvider.get());
      HomeActivity_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      HomeActivity_MembersInjector.injectSitesTaskRepository(instance, applicationComponentImpl.bindSitesTaskRepositoryProvider.get());
      // Each HomeActivity injection receives its own OnboardingHelper from onboardingHelper().
      HomeActivity_MembersInjector.injectOnboardingHelper(instance, onboardingHelper());
      HomeActivity_MembersInjector.injectMamService(instance, applicationComponentImpl.bindTalsatraMAMServiceProvider.get());
      return instance;
    }
  }

  /**
   * Builds HomeActivity subcomponents. Every create call returns a new subcomponent tied to the
   * same application component.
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
      // Rejects a null activity with a NullPointerException before any subcomponent is built.
      Preconditions.checkNotNull(activity);
      return new HomeActivitySubcomponentImpl(applicationComponentImpl, activity);
    }
  }

  private static final class GridLayoutValidationMessagesDialogFragmentSubcomponentImpl
      implements
          AndroidComponentsModule_ContributesGridLayoutValidationMessagesDialogFragment.GridLayoutValidationMessagesDialogFragmentSubcomponent {
    private final GridLayoutValidationMessagesDialogFragmentSubcomponentImpl gridLayoutValidationMessagesDialogFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private GridLayoutValidationMessagesDialogFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl, GridLayoutValidationMessagesDialogFragment
        fragment) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    /**
     * Nothing is injected here, so calling inject leaves the fragment's fields as they were.
     */
    @Override
    public void inject(GridLayoutValidationMessagesDialogFragment fragment) {

    }
  }

  /**
   * Builds subcomponents for GridLayoutValidationMessagesDialogFragment. Every create call returns
   * a new subcomponent tied to the same application component.
   */
  private static final class GridLayoutValidationMessagesDialogFragmentSubcomponentFactory
      implements
          AndroidComponentsModule_ContributesGridLayoutValidationMessagesDialogFragment.GridLayoutValidationMessagesDialogFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private GridLayoutValidationMessagesDialogFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    @Override
    public
    AndroidComponentsModule_ContributesGridLayoutValidationMessagesDialogFragment.GridLayoutValidationMessagesDialogFragmentSubcomponent
        create(GridLayoutValidationMessagesDialogFragment fragment) {
      // Rejects a null fragment with a NullPointerException before any subcomponent is built.
      Preconditions.checkNotNull(fragment);
      return new GridLayoutValidationMessagesDialogFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  /**
   * Injects a GridItemDetailsActivity. It shares the link-handling members with HomeActivity but
   * none of the AbstractHomeActivity members.
   */
  private static final class GridItemDetailsActivitySubcomponentImpl
      implements
          AndroidComponentsModule_ContributesGridItemDetailsActivity.GridItemDetailsActivitySubcomponent {
    private final GridItemDetailsActivitySubcomponentImpl gridItemDetailsActivitySubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private GridItemDetailsActivitySubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl, GridItemDetailsActivity activity) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    @Override
    public void inject(GridItemDetailsActivity activity) {
      injectGridItemDetailsActivity(activity);
    }

    /**
     * Fills members from the top of the class chain down: AbstractTabsActivity,
     * BaseTalsatraActivity, AbstractLinkHandlingActivity, then GridItemDetailsActivity. The
     * taskManager, fileManager and intentProvider fields at different levels are each set
     * separately.
     */
    private GridItemDetailsActivity injectGridItemDetailsActivity(GridItemDetailsActivity
        instance) {
      AbstractTabsActivity_MembersInjector.injectApp(instance, applicationComponentImpl.application);
      AbstractTabsActivity_MembersInjector.injectSessionManager(instance, applicationComponentImpl.sessionManagerProvider.get());
      AbstractTabsActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
      BaseTalsatraActivity_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider.get());
      BaseTalsatraActivity_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider.get());
      BaseTalsatraActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
      // A new OfflineBannerController is built on every injection, so no two activities share a
      // banner controller.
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
      // The module method is called directly on each injection rather than through a provider
      // field.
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
      GridItemDetailsActivity_MembersInjector.injectTaskManager(instance, applicationComponentImpl.taskManagerProvider.get());
      GridItemDetailsActivity_MembersInjector.injectFileManager(instance, applicationComponentImpl.fileManagerProvider.get());
      GridItemDetailsActivity_MembersInjector.injectIntentProvider(instance, applicationComponentImpl.bindIntentProvider.get());
      // imageLoader() is a method call on the application component, so it runs again for every
      // GridItemDetailsActivity injection.
      GridItemDetailsActivity_MembersInjector.injectImageLoader(instance, applicationComponentImpl.imageLoader());
      return instance;
    }
  }

}
