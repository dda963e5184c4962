package com.talsatra.android.inject.component;

import com.talsatra.android.LocationModuleProvider;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesReactSailActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesReactSailFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesReactSitesHomeActivity;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory;
import com.talsatra.android.ui.AbstractHomeActivity_MembersInjector;
import com.talsatra.android.ui.AbstractLinkHandlingActivity_MembersInjector;
import com.talsatra.android.ui.AbstractTabsActivity_MembersInjector;
import com.talsatra.android.ui.BaseTalsatraActivity_MembersInjector;
import com.talsatra.android.ui.FormPrinting;
import com.talsatra.android.ui.ReactSailActivity;
import com.talsatra.android.ui.ReactSailActivity_MembersInjector;
import com.talsatra.android.ui.ReactSitesHomeActivity;
import com.talsatra.android.ui.ReactSitesHomeActivity_MembersInjector;
import com.talsatra.android.ui.fragments.ReactSailFragment;
import com.talsatra.android.ui.fragments.ReactSailFragment_MembersInjector;
import com.talsatra.android.utils.ReactInstanceHandler;
import com.talsatra.android.widget.OfflineBannerController;
import dagger.internal.Preconditions;

public final class DaggerApplicationComponent {
    /**
     * Subcomponent for ReactSitesHomeActivity. Each instance is tied to the
     * ApplicationComponentImpl it was built from and resolves everything through it.
     */
    private static final class ReactSitesHomeActivitySubcomponentImpl
          implements AndroidComponentsModule_ContributesReactSitesHomeActivity.ReactSitesHomeActivitySubcomponent {
      private final ApplicationComponentImpl applicationComponentImpl;

      /**
       * Fills the fields of every class in the hierarchy, from the top superclass down to
       * ReactSitesHomeActivity itself. Each class has its own injector, so a dependency such as
       * preferences or the session manager is set once per class that declares it, not once
       * overall. When adding a field, add its call under the injector of the class that declares
       * it.
       */
      private ReactSitesHomeActivity injectReactSitesHomeActivity(
          ReactSitesHomeActivity instance) {
        // Every Provider.get() in this block is a separate call. Whether repeated calls return the
        // same object depends on the scope of the binding behind each provider, not on this
        // method.
        AbstractTabsActivity_MembersInjector.injectApp(instance, applicationComponentImpl.application);
        AbstractTabsActivity_MembersInjector.injectSessionManager(instance, applicationComponentImpl.sessionManagerProvider.get());
        AbstractTabsActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
        BaseTalsatraActivity_MembersInjector.injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
        BaseTalsatraActivity_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider.get());
        BaseTalsatraActivity_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider.get());
        BaseTalsatraActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
        BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
        // A new OfflineBannerController is built on every injection, so no two activities ever
        // share one.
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
        // These two values come from calling the module's provides methods directly, not through a
        // cached provider, so they are produced again on every injection.
        BaseTalsatraActivity_MembersInjector.injectDataSyncSessionRestoreHandler(instance, ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory.providesDataSyncSessionRestoreHandler(applicationComponentImpl.applicationProvidesModule));
        BaseTalsatraActivity_MembersInjector.injectScreenSecurityService(instance, ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory.providesScreenSecurityService(applicationComponentImpl.applicationProvidesModule));
        // Link-handling fields are set after the base activity fields, keeping the
        // superclass-first order.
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
        // Home activity fields follow the link-handling ones and come before the concrete class's
        // own fields.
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
        AbstractHomeActivity_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactory());
        AbstractHomeActivity_MembersInjector.injectCustomFontDownloadManager(instance, applicationComponentImpl.customFontDownloadManagerProvider.get());
        AbstractHomeActivity_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider.get());
        // The concrete ReactSitesHomeActivity fields are set last, once every superclass field is
        // already filled.
        ReactSitesHomeActivity_MembersInjector.injectResources(instance, applicationComponentImpl.resources());
        ReactSitesHomeActivity_MembersInjector.injectFileService(instance, applicationComponentImpl.fileService());
        // Resolved inside this subcomponent rather than from the application component, so the
        // handler is built per injection.
        ReactSitesHomeActivity_MembersInjector.injectReactInstanceHandler(instance, reactInstanceHandler());
        ReactSitesHomeActivity_MembersInjector.injectAccountsProvider(instance, applicationComponentImpl.accountsProvider.get());
        ReactSitesHomeActivity_MembersInjector.injectAnalyticsService(instance, applicationComponentImpl.analyticsServiceProvider.get());
        ReactSitesHomeActivity_MembersInjector.injectSitesTaskRepository(instance, applicationComponentImpl.bindSitesTaskRepositoryProvider.get());
        ReactSitesHomeActivity_MembersInjector.injectWorkerController(instance, applicationComponentImpl.bindWorkerControllerProvider.get());
        ReactSitesHomeActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
        ReactSitesHomeActivity_MembersInjector.injectAccountDataDbProvider(instance, applicationComponentImpl.accountDataDbProvider.get());
        ReactSitesHomeActivity_MembersInjector.injectMediaPickerService(instance, applicationComponentImpl.mediaPickerServiceProvider.get());
        return instance;
      }
    }

    /**
     * Factory that Dagger's Android injection calls to get a subcomponent for one
     * ReactSitesHomeActivity. It holds only the application component reference.
     */
    private static final class ReactSitesHomeActivitySubcomponentFactory
        implements AndroidComponentsModule_ContributesReactSitesHomeActivity.ReactSitesHomeActivitySubcomponent.Factory {
      private final ApplicationComponentImpl applicationComponentImpl;

      private ReactSitesHomeActivitySubcomponentFactory(
          ApplicationComponentImpl applicationComponentImpl) {
        this.applicationComponentImpl = applicationComponentImpl;
      }

      /**
       * Returns a new subcomponent on every call; nothing is cached between activities.
       */
      @Override
      public AndroidComponentsModule_ContributesReactSitesHomeActivity.ReactSitesHomeActivitySubcomponent create(
          ReactSitesHomeActivity instance) {
        // Throws NullPointerException on a null activity, so a missing instance fails here instead
        // of partway through injection.
        Preconditions.checkNotNull(instance);
        return new ReactSitesHomeActivitySubcomponentImpl(applicationComponentImpl, instance);
      }
    }

    /**
     * Subcomponent for ReactSailFragment. It builds the location and printing helpers itself and
     * takes everything else from the application component.
     */
    private static final class ReactSailFragmentSubcomponentImpl
        implements AndroidComponentsModule_ContributesReactSailFragment.ReactSailFragmentSubcomponent {
      private final ApplicationComponentImpl applicationComponentImpl;

      private final ReactSailFragmentSubcomponentImpl reactSailFragmentSubcomponentImpl = this;

      /**
       * The fragment passed in is not stored. inject receives the target again and fills it.
       */
      private ReactSailFragmentSubcomponentImpl(
          ApplicationComponentImpl applicationComponentImpl,
          ReactSailFragment reactSailFragment) {
        this.applicationComponentImpl = applicationComponentImpl;
      }

      /**
       * Builds a new LocationModuleProvider over the application on each call, so every injected
       * fragment gets its own.
       */
      private LocationModuleProvider locationModuleProvider() {
        return new LocationModuleProvider(applicationComponentImpl.application);
      }

      /**
       * Builds a new FormPrinting over the application on each call, one per injected fragment.
       */
      private FormPrinting formPrinting() {
        return new FormPrinting(applicationComponentImpl.application);
      }

      /**
       * Sets every ReactSailFragment field in one pass and returns the same instance it was given.
       */
      private ReactSailFragment injectReactSailFragment(ReactSailFragment instance) {
        // The React instance manager is read through an accessor method on the application
        // component, not through a provider field.
        ReactSailFragment_MembersInjector.injectReactInstanceManager(instance, applicationComponentImpl.reactInstanceManager());
        ReactSailFragment_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
        ReactSailFragment_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
        ReactSailFragment_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider.get());
        ReactSailFragment_MembersInjector.injectSailService(instance, applicationComponentImpl.sailServiceProvider.get());
        ReactSailFragment_MembersInjector.injectAnalyticsService(instance, applicationComponentImpl.analyticsServiceProvider.get());
        ReactSailFragment_MembersInjector.injectDeviceAttributes(instance, applicationComponentImpl.bindDeviceAttributesProvider.get());
        ReactSailFragment_MembersInjector.injectMenuItemManager(instance, applicationComponentImpl.formActionManagerProvider.get());
        ReactSailFragment_MembersInjector.injectIntentProvider(instance, applicationComponentImpl.bindIntentProvider.get());
        ReactSailFragment_MembersInjector.injectAccountProvider(instance, applicationComponentImpl.accountsProvider.get());
        ReactSailFragment_MembersInjector.injectActivityTracker(instance, applicationComponentImpl.reactActivityTrackerProvider.get());
        // Built by this subcomponent, not taken from the application graph.
        ReactSailFragment_MembersInjector.injectLocationModuleProvider(instance, locationModuleProvider());
        ReactSailFragment_MembersInjector.injectDeviceStatusRepository(instance, applicationComponentImpl.deviceStatusRepositoryProvider.get());
        ReactSailFragment_MembersInjector.injectOfflineFormManagerFactory(instance, applicationComponentImpl.bindOfflineFormManagerFactoryProvider.get());
        ReactSailFragment_MembersInjector.injectOfflineEvaluatorController(instance, applicationComponentImpl.offlineEvaluatorControllerProvider.get());
        ReactSailFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactory());
        ReactSailFragment_MembersInjector.injectLocaleProvider(instance, applicationComponentImpl.localeProvider.get());
        ReactSailFragment_MembersInjector.injectClientFeatures(instance, applicationComponentImpl.getClientFeatures());
        ReactSailFragment_MembersInjector.injectFormPrinting(instance, formPrinting());
        ReactSailFragment_MembersInjector.injectTalsatraConfigurations(instance, applicationComponentImpl.talsatraConfigurations());
        return instance;
      }

      /**
       * Entry point for Dagger's Android injection. It discards the returned instance because the
       * fragment is changed in place.
       */
      @Override
      public void inject(ReactSailFragment fragment) {
        injectReactSailFragment(fragment);
      }
    }

    /**
     * Factory for ReactSailFragment subcomponents. It keeps only the application component
     * reference.
     */
    private static final class ReactSailFragmentSubcomponentFactory
        implements AndroidComponentsModule_ContributesReactSailFragment.ReactSailFragmentSubcomponent.Factory {
      private final ApplicationComponentImpl applicationComponentImpl;

      private ReactSailFragmentSubcomponentFactory(
          ApplicationComponentImpl applicationComponentImpl) {
        this.applicationComponentImpl = applicationComponentImpl;
      }

      /**
       * Creates a new subcomponent per fragment.
       */
      @Override
      public AndroidComponentsModule_ContributesReactSailFragment.ReactSailFragmentSubcomponent create(
          ReactSailFragment instance) {
        // Rejects a null fragment with NullPointerException before any subcomponent exists.
        Preconditions.checkNotNull(instance);
        return new ReactSailFragmentSubcomponentImpl(applicationComponentImpl, instance);
      }
    }

    /**
     * Subcomponent for ReactSailActivity. It shares the base, tabs and link-handling injection
     * steps with the sites home activity.
     */
    private static final class ReactSailActivitySubcomponentImpl
        implements AndroidComponentsModule_ContributesReactSailActivity.ReactSailActivitySubcomponent {
      private final ApplicationComponentImpl applicationComponentImpl;

      private final ReactSailActivitySubcomponentImpl reactSailActivitySubcomponentImpl = this;

      /**
       * As with the fragment, the activity argument is not kept. inject supplies the target.
       */
      private ReactSailActivitySubcomponentImpl(
          ApplicationComponentImpl applicationComponentImpl,
          ReactSailActivity reactSailActivity) {
        this.applicationComponentImpl = applicationComponentImpl;
      }

      /**
       * Wraps the application component's React instance manager in a new ReactInstanceHandler on
       * each call.
       */
      private ReactInstanceHandler reactInstanceHandler() {
        return new ReactInstanceHandler(applicationComponentImpl.reactInstanceManager());
      }

      /**
       * Sets fields from the top superclass down to ReactSailActivity. Fields with the same name
       * in different classes, such as preferences, session and accounts, are each set by their own
       * class's injector.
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
        // A new banner controller per activity, never shared.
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
        // The concrete activity's fields come last, after every superclass injector has run.
        ReactSailActivity_MembersInjector.injectAccountsProvider(instance, applicationComponentImpl.accountsProvider.get());
        ReactSailActivity_MembersInjector.injectCacheProvider(instance, applicationComponentImpl.cacheControllerProvider.get());
        ReactSailActivity_MembersInjector.injectAccountDataProvider(instance, applicationComponentImpl.accountDataDbProvider.get());
        ReactSailActivity_MembersInjector.injectOfflineFormManagerFactory(instance, applicationComponentImpl.bindOfflineFormManagerFactoryProvider.get());
        // A new handler is created for this activity through this subcomponent's own method.
        ReactSailActivity_MembersInjector.injectReactInstanceHandler(instance, reactInstanceHandler());
        ReactSailActivity_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactory());
        ReactSailActivity_MembersInjector.injectResources(instance, applicationComponentImpl.resources());
        ReactSailActivity_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider.get());
        ReactSailActivity_MembersInjector.injectAnalyticsService(instance, applicationComponentImpl.analyticsServiceProvider.get());
        ReactSailActivity_MembersInjector.injectBus(instance, applicationComponentImpl.providesBusProvider.get());
        ReactSailActivity_MembersInjector.injectMediaPickerService(instance, applicationComponentImpl.mediaPickerServiceProvider.get());
        return instance;
      }

      /**
       * Changes the activity in place. The return value of the injection method is not needed.
       */
      @Override
      public void inject(ReactSailActivity reactSailActivity) {
        injectReactSailActivity(reactSailActivity);
      }
    }

    /**
     * Factory for ReactSailActivity subcomponents. It holds only the application component
     * reference.
     */
    private static final class ReactSailActivitySubcomponentFactory
        implements AndroidComponentsModule_ContributesReactSailActivity.ReactSailActivitySubcomponent.Factory {
      private final ApplicationComponentImpl applicationComponentImpl;

      private ReactSailActivitySubcomponentFactory(
          ApplicationComponentImpl applicationComponentImpl) {
        this.applicationComponentImpl = applicationComponentImpl;
      }

    }
  }
