package com.talsatra.android.inject.component;

import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesImageViewerActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesImageViewerFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesInAppBrowserAuthActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesLegacyMobileFormActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesLegacySailTimePickerFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesLinksToAppActivity;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory;
import com.talsatra.android.ui.AbstractLinkHandlingActivity_MembersInjector;
import com.talsatra.android.ui.AbstractTabsActivity_MembersInjector;
import com.talsatra.android.ui.BaseTalsatraActivity_MembersInjector;
import com.talsatra.android.ui.ImageViewerActivity;
import com.talsatra.android.ui.InAppBrowserAuthActivity;
import com.talsatra.android.ui.InAppBrowserAuthActivity_MembersInjector;
import com.talsatra.android.ui.LegacyMobileFormActivity;
import com.talsatra.android.ui.LegacyMobileFormActivity_MembersInjector;
import com.talsatra.android.ui.LinksToAppActivity;
import com.talsatra.android.ui.fragments.ImageViewerFragment;
import com.talsatra.android.ui.fragments.ImageViewerFragment_MembersInjector;
import com.talsatra.android.ui.fragments.dialogFragments.LegacySailTimePickerFragment;
import com.talsatra.android.widget.OfflineBannerController;
import dagger.internal.Preconditions;

/**
 * Holds one factory and one subcomponent per contributed activity or fragment. Each factory
 * rejects a null target and binds a new subcomponent to the shared application component, and each
 * subcomponent's inject fills that target's fields from the application graph.
 */
public final class DaggerApplicationComponent {
  private static final class ImageViewerActivitySubcomponentImpl
      implements AndroidComponentsModule_ContributesImageViewerActivity.ImageViewerActivitySubcomponent {
    private final ImageViewerActivitySubcomponentImpl imageViewerActivitySubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Only the application component is kept. The activity is not stored, and injection works on
     * whatever instance is passed to inject.
     */
    private ImageViewerActivitySubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl,
    ImageViewerActivity activity) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    @Override
    public void inject(ImageViewerActivity activity) {
      injectImageViewerActivity(activity);
    }
  }

  /**
   * Builds one ImageViewerFragment subcomponent per call, each tied to the same application
   * component.
   */
  private static final class ImageViewerFragmentSubcomponentFactory
      implements AndroidComponentsModule_ContributesImageViewerFragment.ImageViewerFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private ImageViewerFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesImageViewerFragment.ImageViewerFragmentSubcomponent create(ImageViewerFragment fragment) {
      // A null fragment fails here with a NullPointerException, before any subcomponent is built.
      Preconditions.checkNotNull(fragment);
      return new ImageViewerFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  private static final class ImageViewerFragmentSubcomponentImpl
      implements AndroidComponentsModule_ContributesImageViewerFragment.ImageViewerFragmentSubcomponent {
    private final ImageViewerFragmentSubcomponentImpl imageViewerFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * The fragment is not kept; only the application component is needed to resolve the fragment's
     * fields.
     */
    private ImageViewerFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl,
    ImageViewerFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    /**
     * The file manager is the only field this graph sets on the fragment.
     */
    private ImageViewerFragment injectImageViewerFragment(
        ImageViewerFragment instance) {
      ImageViewerFragment_MembersInjector.injectFileManager(instance, applicationComponentImpl.fileManagerProvider
          .get());
      return instance;
    }

    @Override
    public void inject(ImageViewerFragment fragment) {
      injectImageViewerFragment(fragment);
    }
  }

  private static final class InAppBrowserAuthActivitySubcomponentFactory
      implements AndroidComponentsModule_ContributesInAppBrowserAuthActivity.InAppBrowserAuthActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private InAppBrowserAuthActivitySubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesInAppBrowserAuthActivity.InAppBrowserAuthActivitySubcomponent create(InAppBrowserAuthActivity activity) {
      // A null activity fails here, before a subcomponent is built.
      Preconditions.checkNotNull(activity);
      return new InAppBrowserAuthActivitySubcomponentImpl(applicationComponentImpl, activity);
    }
  }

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
     * The view model factory, custom tabs launcher and configurations come from method calls on
     * the application component. The screen security service comes from the module's provides
     * method on each injection.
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

  private static final class LegacyMobileFormActivitySubcomponentFactory
      implements AndroidComponentsModule_ContributesLegacyMobileFormActivity.LegacyMobileFormActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private LegacyMobileFormActivitySubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesLegacyMobileFormActivity.LegacyMobileFormActivitySubcomponent create(LegacyMobileFormActivity activity) {
      // A null activity fails here, before a subcomponent is built.
      Preconditions.checkNotNull(activity);
      return new LegacyMobileFormActivitySubcomponentImpl(applicationComponentImpl, activity);
    }
  }

  private static final class LegacyMobileFormActivitySubcomponentImpl
      implements AndroidComponentsModule_ContributesLegacyMobileFormActivity.LegacyMobileFormActivitySubcomponent {
    private final LegacyMobileFormActivitySubcomponentImpl legacyMobileFormActivitySubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private LegacyMobileFormActivitySubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl,
    LegacyMobileFormActivity activity) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    /**
     * Fills a LegacyMobileFormActivity from the most general level down: AbstractTabsActivity
     * fields first, then BaseTalsatraActivity, then AbstractLinkHandlingActivity, then the
     * activity's own. Each MembersInjector writes only the fields its own class declares, so a
     * dependency such as the session manager is passed once to every level that declares it.
     * Dropping one of these calls leaves that level's field unset.
     */
    private LegacyMobileFormActivity injectLegacyMobileFormActivity(
        LegacyMobileFormActivity instance) {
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
      // A new OfflineBannerController is built on every injection, so no two activities share a
      // controller.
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
      // Configurations, client features and the performance service come from method calls on the
      // application component rather than from its provider fields.
      BaseTalsatraActivity_MembersInjector.injectConfigurations(instance, applicationComponentImpl.talsatraConfigurations());
      BaseTalsatraActivity_MembersInjector.injectClientFeatures(instance, applicationComponentImpl.getClientFeatures());
      BaseTalsatraActivity_MembersInjector.injectAuthDataManager(instance, applicationComponentImpl.authDataManagerProvider
          .get());
      BaseTalsatraActivity_MembersInjector.injectDataSyncStateRepository(instance, applicationComponentImpl.dataSyncStateRepositoryProvider
          .get());
      BaseTalsatraActivity_MembersInjector.injectTalsatraPerformanceService(instance, applicationComponentImpl.talsatraPerformanceService());
      // These two come straight from the module's provides methods on every injection, with no
      // provider field in between. Whether each call returns a new or a shared instance is decided
      // by the module alone.
      BaseTalsatraActivity_MembersInjector.injectDataSyncSessionRestoreHandler(instance, ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory.providesDataSyncSessionRestoreHandler(applicationComponentImpl.applicationProvidesModule));
      BaseTalsatraActivity_MembersInjector.injectScreenSecurityService(instance, ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory.providesScreenSecurityService(applicationComponentImpl.applicationProvidesModule));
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
      // The activity's own fields are set last, after every base-class field has been filled.
      LegacyMobileFormActivity_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider
          .get());
      LegacyMobileFormActivity_MembersInjector.injectFeedService(instance, applicationComponentImpl.feedServiceProvider
          .get());
      LegacyMobileFormActivity_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider
          .get());
      LegacyMobileFormActivity_MembersInjector.injectAnalyticsService(instance, applicationComponentImpl.analyticsServiceProvider
          .get());
      LegacyMobileFormActivity_MembersInjector.injectFileManager(instance, applicationComponentImpl.fileManagerProvider
          .get());
      return instance;
    }

    @Override
    public void inject(LegacyMobileFormActivity activity) {
      injectLegacyMobileFormActivity(activity);
    }
  }

  private static final class LegacySailTimePickerFragmentSubcomponentFactory
      implements AndroidComponentsModule_ContributesLegacySailTimePickerFragment.LegacySailTimePickerFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private LegacySailTimePickerFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesLegacySailTimePickerFragment.LegacySailTimePickerFragmentSubcomponent create(LegacySailTimePickerFragment fragment) {
      // A null fragment is rejected even though the subcomponent injects nothing into it.
      Preconditions.checkNotNull(fragment);
      return new LegacySailTimePickerFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  private static final class LegacySailTimePickerFragmentSubcomponentImpl
      implements AndroidComponentsModule_ContributesLegacySailTimePickerFragment.LegacySailTimePickerFragmentSubcomponent {
    private final LegacySailTimePickerFragmentSubcomponentImpl legacySailTimePickerFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private LegacySailTimePickerFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl,
    LegacySailTimePickerFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    /**
     * Injects nothing, so calling this leaves the fragment unchanged.
     */
    @Override
    public void inject(LegacySailTimePickerFragment fragment) {
    }
  }

  private static final class LinksToAppActivitySubcomponentFactory
      implements AndroidComponentsModule_ContributesLinksToAppActivity.LinksToAppActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private LinksToAppActivitySubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesLinksToAppActivity.LinksToAppActivitySubcomponent create(LinksToAppActivity activity) {
      // A null activity fails here, before a subcomponent is built.
      Preconditions.checkNotNull(activity);
      return new LinksToAppActivitySubcomponentImpl(applicationComponentImpl, activity);
    }
  }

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
     * Runs the same base-class sequence as the LegacyMobileFormActivity injector, but without the
     * final block for the activity's own fields. When a shared base class gains or loses an
     * injected field, both lists have to change together.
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
      // As with the form activity, each injection gets its own OfflineBannerController.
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
      BaseTalsatraActivity_MembersInjector.injectConfigurations(instance, applicationComponentImpl.talsatraConfigurations());
      BaseTalsatraActivity_MembersInjector.injectClientFeatures(instance, applicationComponentImpl.getClientFeatures());
      BaseTalsatraActivity_MembersInjector.injectAuthDataManager(instance, applicationComponentImpl.authDataManagerProvider
          .get());
      BaseTalsatraActivity_MembersInjector.injectDataSyncStateRepository(instance, applicationComponentImpl.dataSyncStateRepositoryProvider
          .get());
      BaseTalsatraActivity_MembersInjector.injectTalsatraPerformanceService(instance, applicationComponentImpl.talsatraPerformanceService());
      BaseTalsatraActivity_MembersInjector.injectDataSyncSessionRestoreHandler(instance, ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory.providesDataSyncSessionRestoreHandler(applicationComponentImpl.applicationProvidesModule));
      BaseTalsatraActivity_MembersInjector.injectScreenSecurityService(instance, ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory.providesScreenSecurityService(applicationComponentImpl.applicationProvidesModule));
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
}
