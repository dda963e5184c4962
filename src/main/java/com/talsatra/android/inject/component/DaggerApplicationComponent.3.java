package com.talsatra.android.inject.component;

import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesReportDetailsActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesReportSearchListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesReportSearchResultsActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesReportsListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSailDialogMenuFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSailFormActivity;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory;
import com.talsatra.android.ui.AbstractLinkHandlingActivity_MembersInjector;
import com.talsatra.android.ui.AbstractTabsActivity_MembersInjector;
import com.talsatra.android.ui.BaseTalsatraActivity_MembersInjector;
import com.talsatra.android.ui.ReportDetailsActivity;
import com.talsatra.android.ui.ReportSearchResultsActivity;
import com.talsatra.android.ui.ReportSearchResultsActivity_MembersInjector;
import com.talsatra.android.ui.SailFormActivity;
import com.talsatra.android.ui.SailFormActivity_MembersInjector;
import com.talsatra.android.ui.SearchResultsActivity_MembersInjector;
import com.talsatra.android.ui.adapters.ReportsAdapterFactory;
import com.talsatra.android.ui.fragments.TalsatraListFragment_MembersInjector;
import com.talsatra.android.ui.fragments.TalsatraTabListFragment_MembersInjector;
import com.talsatra.android.ui.fragments.OfflineAwareListFragment_MembersInjector;
import com.talsatra.android.ui.fragments.ReportSearchListFragment;
import com.talsatra.android.ui.fragments.ReportSearchListFragment_MembersInjector;
import com.talsatra.android.ui.fragments.ReportsListFragment;
import com.talsatra.android.ui.fragments.ReportsListFragment_MembersInjector;
import com.talsatra.android.ui.fragments.SailDialogMenuFragment;
import com.talsatra.android.ui.fragments.SailDialogMenuFragment_MembersInjector;
import com.talsatra.android.widget.OfflineBannerController;
import dagger.internal.Preconditions;

/**
 * Holds one factory and one implementation per Android screen type; every factory and
 * implementation keeps only the shared ApplicationComponentImpl, so all screens draw their
 * dependencies from the same application-level providers.
 */
public final class DaggerApplicationComponent {

  private static final class SailFormActivitySubcomponentFactory implements AndroidComponentsModule_ContributesSailFormActivity.SailFormActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private SailFormActivitySubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesSailFormActivity.SailFormActivitySubcomponent create(
        SailFormActivity instance) {
      // A null activity fails here with a NullPointerException, before any subcomponent is built.
      Preconditions.checkNotNull(instance);
      return new SailFormActivitySubcomponentImpl(applicationComponentImpl, instance);
    }
  }

  private static final class SailFormActivitySubcomponentImpl implements AndroidComponentsModule_ContributesSailFormActivity.SailFormActivitySubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private SailFormActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        SailFormActivity instance) {
      // The instance argument is not stored; only the object later passed to inject receives
      // members.
      this.applicationComponentImpl = applicationComponentImpl;


    }

    @Override
    public void inject(SailFormActivity activity) {
      injectSailFormActivity(activity);
    }

    /**
     * Fills fields from the base classes down: AbstractTabsActivity, then BaseTalsatraActivity, then
     * AbstractLinkHandlingActivity, and SailFormActivity last. The same activity is returned, so
     * the call can be chained.
     */
    private SailFormActivity injectSailFormActivity(SailFormActivity instance) {
      AbstractTabsActivity_MembersInjector.injectApp(instance, applicationComponentImpl.application);
      // Each get() here is its own request to the provider; whether the several session-manager
      // lookups in this method yield one object depends on how that provider is bound, not on this
      // method.
      AbstractTabsActivity_MembersInjector.injectSessionManager(instance, applicationComponentImpl.sessionManagerProvider.get());
      AbstractTabsActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
      BaseTalsatraActivity_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider.get());
      BaseTalsatraActivity_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider.get());
      BaseTalsatraActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
      // A new OfflineBannerController is built on every injection, so no two activities ever share
      // a banner controller.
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
      // Both module methods are called directly on every injection, with no provider in between,
      // so whatever they return is requested afresh for each activity.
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
      // Subclass fields are written after all base-class fields, so a subclass value never gets
      // overwritten by a base-class injector for the same object.
      SailFormActivity_MembersInjector.injectDataProvider(instance, applicationComponentImpl.accountDataDbProvider.get());
      SailFormActivity_MembersInjector.injectBus(instance, applicationComponentImpl.providesBusProvider.get());
      // This field and the one set through AbstractLinkHandlingActivity_MembersInjector both get
      // their value from cacheControllerProvider; a change to one source should be made to both.
      SailFormActivity_MembersInjector.injectCacheControllerProvider(instance, applicationComponentImpl.cacheControllerProvider.get());
      SailFormActivity_MembersInjector.injectAnalyticsService(instance, applicationComponentImpl.analyticsServiceProvider.get());
      // The form manager factory comes from the same provider as the one BaseTalsatraActivity
      // receives, so both levels share one binding.
      SailFormActivity_MembersInjector.injectFormManagerFactory(instance, applicationComponentImpl.bindOfflineFormManagerFactoryProvider.get());
      return instance;
    }
  }

  private static final class SailDialogMenuFragmentSubcomponentFactory implements AndroidComponentsModule_ContributesSailDialogMenuFragment.SailDialogMenuFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private SailDialogMenuFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesSailDialogMenuFragment.SailDialogMenuFragmentSubcomponent create(
        SailDialogMenuFragment instance) {
      // A null fragment is rejected before the subcomponent exists.
      Preconditions.checkNotNull(instance);
      return new SailDialogMenuFragmentSubcomponentImpl(applicationComponentImpl, instance);
    }
  }

  private static final class SailDialogMenuFragmentSubcomponentImpl implements AndroidComponentsModule_ContributesSailDialogMenuFragment.SailDialogMenuFragmentSubcomponent {
    private final SailDialogMenuFragmentSubcomponentImpl sailDialogMenuFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private SailDialogMenuFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        SailDialogMenuFragment instance) {
      this.applicationComponentImpl = applicationComponentImpl;


    }

    @Override
    public void inject(SailDialogMenuFragment fragment) {
      injectSailDialogMenuFragment(fragment);
    }

    /**
     * Only the session is injected; this fragment gets no other members from here.
     */
    private SailDialogMenuFragment injectSailDialogMenuFragment(SailDialogMenuFragment instance) {
      SailDialogMenuFragment_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      return instance;
    }
  }

  private static final class ReportsListFragmentSubcomponentFactory implements AndroidComponentsModule_ContributesReportsListFragment.ReportsListFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private ReportsListFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesReportsListFragment.ReportsListFragmentSubcomponent create(
        ReportsListFragment instance) {
      // Rejects a null fragment before any subcomponent is built.
      Preconditions.checkNotNull(instance);
      return new ReportsListFragmentSubcomponentImpl(applicationComponentImpl, instance);
    }
  }

  private static final class ReportsListFragmentSubcomponentImpl implements AndroidComponentsModule_ContributesReportsListFragment.ReportsListFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ReportsListFragmentSubcomponentImpl reportsListFragmentSubcomponentImpl = this;

    private ReportsListFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ReportsListFragment instance) {
      this.applicationComponentImpl = applicationComponentImpl;


    }

    /**
     * Builds a new ReportsAdapterFactory on each call, wrapping the avatar cache the provider
     * returns at that moment; nothing is cached in this subcomponent.
     */
    private ReportsAdapterFactory reportsAdapterFactory() {
      return new ReportsAdapterFactory(applicationComponentImpl.avatarCacheProvider.get());
    }

    @Override
    public void inject(ReportsListFragment fragment) {
      injectReportsListFragment(fragment);
    }

    /**
     * Fills OfflineAwareListFragment fields first, then TalsatraTabListFragment, then
     * ReportsListFragment. Returns the same fragment.
     */
    private ReportsListFragment injectReportsListFragment(ReportsListFragment instance) {
      OfflineAwareListFragment_MembersInjector.injectReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
      OfflineAwareListFragment_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      OfflineAwareListFragment_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider.get());
      // The provider itself is handed over, not one helper, so the fragment can ask for a helper
      // each time it needs one rather than holding a single object fixed at injection.
      TalsatraTabListFragment_MembersInjector.injectLoadEntryAvatarTaskProvider(instance, applicationComponentImpl.loadListAvatarsHelperProvider);
      ReportsListFragment_MembersInjector.injectSailService(instance, applicationComponentImpl.sailServiceProvider.get());
      // Each injection gets its own adapter factory from the method above.
      ReportsListFragment_MembersInjector.injectAdapterFactory(instance, reportsAdapterFactory());
      ReportsListFragment_MembersInjector.injectReactFeatures(instance, applicationComponentImpl.reactFeaturesProvider.get());
      ReportsListFragment_MembersInjector.injectIntentProvider(instance, applicationComponentImpl.bindIntentProvider.get());
      return instance;
    }
  }

  private static final class ReportSearchResultsActivitySubcomponentFactory implements AndroidComponentsModule_ContributesReportSearchResultsActivity.ReportSearchResultsActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private ReportSearchResultsActivitySubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesReportSearchResultsActivity.ReportSearchResultsActivitySubcomponent create(
        ReportSearchResultsActivity instance) {
      // Rejects a null activity before any subcomponent is built.
      Preconditions.checkNotNull(instance);
      return new ReportSearchResultsActivitySubcomponentImpl(applicationComponentImpl, instance);
    }
  }

  private static final class ReportSearchResultsActivitySubcomponentImpl implements AndroidComponentsModule_ContributesReportSearchResultsActivity.ReportSearchResultsActivitySubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ReportSearchResultsActivitySubcomponentImpl reportSearchResultsActivitySubcomponentImpl = this;

    private ReportSearchResultsActivitySubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl,
        ReportSearchResultsActivity instance) {
      this.applicationComponentImpl = applicationComponentImpl;


    }

    /**
     * Builds a new factory on each call around the avatar cache returned by the provider at that
     * moment.
     */
    private ReportsAdapterFactory reportsAdapterFactory() {
      return new ReportsAdapterFactory(applicationComponentImpl.avatarCacheProvider.get());
    }

    @Override
    public void inject(ReportSearchResultsActivity activity) {
      injectReportSearchResultsActivity(activity);
    }

    /**
     * Same base-class order as the form activity: AbstractTabsActivity, BaseTalsatraActivity, then
     * SearchResultsActivity and ReportSearchResultsActivity last. Returns the same activity.
     */
    private ReportSearchResultsActivity injectReportSearchResultsActivity(
        ReportSearchResultsActivity instance) {
      AbstractTabsActivity_MembersInjector.injectApp(instance, applicationComponentImpl.application);
      AbstractTabsActivity_MembersInjector.injectSessionManager(instance, applicationComponentImpl.sessionManagerProvider.get());
      AbstractTabsActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
      BaseTalsatraActivity_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider.get());
      BaseTalsatraActivity_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider.get());
      BaseTalsatraActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
      // A fresh banner controller per activity, as in the form activity.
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
      // Called directly on the module for each injection, with no provider caching here.
      BaseTalsatraActivity_MembersInjector.injectDataSyncSessionRestoreHandler(instance, ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory.providesDataSyncSessionRestoreHandler(applicationComponentImpl.applicationProvidesModule));
      BaseTalsatraActivity_MembersInjector.injectScreenSecurityService(instance, ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory.providesScreenSecurityService(applicationComponentImpl.applicationProvidesModule));
      // The search base class takes its own session field, filled from the same provider as the
      // BaseTalsatraActivity session.
      SearchResultsActivity_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      SearchResultsActivity_MembersInjector.injectService(instance, applicationComponentImpl.searchServiceProvider.get());
      // The adapter factory is built on each injection and is not shared with the reports list
      // fragment.
      ReportSearchResultsActivity_MembersInjector.injectAdapterFactory(instance, reportsAdapterFactory());
      ReportSearchResultsActivity_MembersInjector.injectReactFeatures(instance, applicationComponentImpl.reactFeaturesProvider.get());
      return instance;
    }
  }

  private static final class ReportSearchListFragmentSubcomponentFactory implements AndroidComponentsModule_ContributesReportSearchListFragment.ReportSearchListFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private ReportSearchListFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesReportSearchListFragment.ReportSearchListFragmentSubcomponent create(
        ReportSearchListFragment instance) {
      // Rejects a null fragment before any subcomponent is built.
      Preconditions.checkNotNull(instance);
      return new ReportSearchListFragmentSubcomponentImpl(applicationComponentImpl, instance);
    }
  }

  private static final class ReportSearchListFragmentSubcomponentImpl implements AndroidComponentsModule_ContributesReportSearchListFragment.ReportSearchListFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ReportSearchListFragmentSubcomponentImpl reportSearchListFragmentSubcomponentImpl = this;

    private ReportSearchListFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ReportSearchListFragment instance) {
      this.applicationComponentImpl = applicationComponentImpl;


    }

    @Override
    public void inject(ReportSearchListFragment fragment) {
      injectReportSearchListFragment(fragment);
    }

    /**
     * Fills OfflineAwareListFragment fields first, then TalsatraListFragment, then
     * ReportSearchListFragment. Returns the same fragment.
     */
    private ReportSearchListFragment injectReportSearchListFragment(
        ReportSearchListFragment instance) {
      OfflineAwareListFragment_MembersInjector.injectReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
      OfflineAwareListFragment_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      OfflineAwareListFragment_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider.get());
      // Hands over the provider rather than one helper, so the fragment can ask for helpers as it
      // needs them.
      TalsatraListFragment_MembersInjector.injectLoadEntryAvatarTaskProvider(instance, applicationComponentImpl.loadListAvatarsHelperProvider);
      // Uses the same search service provider as the report search results activity.
      ReportSearchListFragment_MembersInjector.injectSearchService(instance, applicationComponentImpl.searchServiceProvider.get());
      return instance;
    }
  }

  private static final class ReportDetailsActivitySubcomponentImpl implements AndroidComponentsModule_ContributesReportDetailsActivity.ReportDetailsActivitySubcomponent {
    private final ReportDetailsActivitySubcomponentImpl reportDetailsActivitySubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private ReportDetailsActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ReportDetailsActivity instance) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(ReportDetailsActivity activity) {
      injectReportDetailsActivity(activity);
    }
  }
}
