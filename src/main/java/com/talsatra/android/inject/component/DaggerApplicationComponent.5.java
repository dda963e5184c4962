package com.talsatra.android.inject.component;

import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesReactSitesHomeActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesRecordDetailsActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesRecordNewsFeedListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesRecordSearchListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesRecordSearchResultsActivity;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory;
import com.talsatra.android.ui.AbstractLinkHandlingActivity_MembersInjector;
import com.talsatra.android.ui.AbstractTabsActivity_MembersInjector;
import com.talsatra.android.ui.BaseTalsatraActivity_MembersInjector;
import com.talsatra.android.ui.ReactSitesHomeActivity;
import com.talsatra.android.ui.RecordDetailsActivity;
import com.talsatra.android.ui.RecordSearchResultsActivity;
import com.talsatra.android.ui.RecordSearchResultsActivity_MembersInjector;
import com.talsatra.android.ui.SearchResultsActivity_MembersInjector;
import com.talsatra.android.ui.fragments.FeedListFragment_MembersInjector;
import com.talsatra.android.ui.fragments.OfflineAwareListFragment_MembersInjector;
import com.talsatra.android.ui.fragments.RecordNewsFeedListFragment;
import com.talsatra.android.ui.fragments.RecordSearchListFragment;
import com.talsatra.android.ui.fragments.RecordSearchListFragment_MembersInjector;
import com.talsatra.android.ui.fragments.RecordsListFragment_MembersInjector;
import com.talsatra.android.utils.ReactInstanceHandler;
import com.talsatra.android.widget.OfflineBannerController;
import dagger.internal.Preconditions;

/**
 * Holds the per-screen subcomponents and their factories. Each subcomponent keeps only a reference
 * to the application component, and every shared object comes from that component's providers.
 */
public final class DaggerApplicationComponent {
  /**
   * Injects a search results activity. The activity passed to the constructor is not kept; only
   * inject() touches it.
   */
  private static final class RecordSearchResultsActivitySubcomponentImpl implements AndroidComponentsModule_ContributesRecordSearchResultsActivity.RecordSearchResultsActivitySubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private RecordSearchResultsActivitySubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl, RecordSearchResultsActivity activity) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(RecordSearchResultsActivity activity) {
      injectRecordSearchResultsActivity(activity);
    }

    /**
     * Returns the same instance it was given, after setting every member of each class in its
     * hierarchy.
     */
    private RecordSearchResultsActivity injectRecordSearchResultsActivity(
        RecordSearchResultsActivity instance) {
      // Fields are filled from the topmost base class down to this activity's own class. A
      // subclass setter that depends on base fields relies on this order.
      AbstractTabsActivity_MembersInjector.injectApp(instance, applicationComponentImpl.application);
      // The session manager is requested separately for each class layer that declares it. Whether
      // these layers share one object depends on the provider's scope, not on this method.
      AbstractTabsActivity_MembersInjector.injectSessionManager(instance, applicationComponentImpl.sessionManagerProvider.get());
      AbstractTabsActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
      BaseTalsatraActivity_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider.get());
      BaseTalsatraActivity_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider.get());
      // This is a separate field from the preferences set in the tabs layer, though both come from
      // the same provider.
      BaseTalsatraActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
      // Built with new on every injection, so each activity gets its own banner controller that is
      // never shared with other screens.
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
      // The module method is called directly on each injection, with no caching in this class, so
      // every activity receives whatever that method returns per call.
      BaseTalsatraActivity_MembersInjector.injectDataSyncSessionRestoreHandler(instance, ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory.providesDataSyncSessionRestoreHandler(applicationComponentImpl.applicationProvidesModule));
      BaseTalsatraActivity_MembersInjector.injectScreenSecurityService(instance, ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory.providesScreenSecurityService(applicationComponentImpl.applicationProvidesModule));
      // The search layer holds its own session reference in addition to the ones set in the base
      // layers.
      SearchResultsActivity_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      SearchResultsActivity_MembersInjector.injectService(instance, applicationComponentImpl.searchServiceProvider.get());
      RecordSearchResultsActivity_MembersInjector.injectAdapterFactory(instance, recordsAdapterFactory());
      return instance;
    }
  }

  /**
   * Creates one subcomponent per activity instance, always bound to the same application
   * component.
   */
  private static final class RecordSearchResultsActivitySubcomponentFactory implements AndroidComponentsModule_ContributesRecordSearchResultsActivity.RecordSearchResultsActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private RecordSearchResultsActivitySubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesRecordSearchResultsActivity.RecordSearchResultsActivitySubcomponent create(
        RecordSearchResultsActivity instance) {
      // Fails fast with a NullPointerException on a null screen, so a subcomponent is never built
      // for nothing. The same check guards every factory in this class.
      Preconditions.checkNotNull(instance);
      return new RecordSearchResultsActivitySubcomponentImpl(applicationComponentImpl, instance);
    }
  }

  /**
   * Injects a search list fragment. It keeps no state beyond the application component, so
   * injecting twice just sets the fields again.
   */
  private static final class RecordSearchListFragmentSubcomponentImpl implements AndroidComponentsModule_ContributesRecordSearchListFragment.RecordSearchListFragmentSubcomponent {
    private final RecordSearchListFragmentSubcomponentImpl recordSearchListFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private RecordSearchListFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl, RecordSearchListFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(RecordSearchListFragment fragment) {
      injectRecordSearchListFragment(fragment);
    }

    /**
     * Sets the offline-aware base fields first, then the records list, then the search fragment's
     * own service.
     */
    private RecordSearchListFragment injectRecordSearchListFragment(
        RecordSearchListFragment instance) {
      OfflineAwareListFragment_MembersInjector.injectReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
      OfflineAwareListFragment_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      OfflineAwareListFragment_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider.get());
      // The provider itself is handed over, not an instance, so the fragment decides when and how
      // often to obtain an avatar helper. Calling get() here would fix one object for the
      // fragment's life.
      RecordsListFragment_MembersInjector.injectLoadEntryAvatarTaskProvider(instance, applicationComponentImpl.loadListAvatarsHelperProvider);
      RecordSearchListFragment_MembersInjector.injectSearchService(instance, applicationComponentImpl.searchServiceProvider.get());
      return instance;
    }
  }

  private static final class RecordSearchListFragmentSubcomponentFactory implements AndroidComponentsModule_ContributesRecordSearchListFragment.RecordSearchListFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private RecordSearchListFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesRecordSearchListFragment.RecordSearchListFragmentSubcomponent create(
        RecordSearchListFragment instance) {
      Preconditions.checkNotNull(instance);
      return new RecordSearchListFragmentSubcomponentImpl(applicationComponentImpl, instance);
    }
  }

  /**
   * Injects a news feed list fragment, base offline-aware fields first and feed-list fields after.
   */
  private static final class RecordNewsFeedListFragmentSubcomponentImpl implements AndroidComponentsModule_ContributesRecordNewsFeedListFragment.RecordNewsFeedListFragmentSubcomponent {
    private final RecordNewsFeedListFragmentSubcomponentImpl recordNewsFeedListFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private RecordNewsFeedListFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl, RecordNewsFeedListFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(RecordNewsFeedListFragment fragment) {
      injectRecordNewsFeedListFragment(fragment);
    }

    private RecordNewsFeedListFragment injectRecordNewsFeedListFragment(
        RecordNewsFeedListFragment instance) {
      OfflineAwareListFragment_MembersInjector.injectReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
      OfflineAwareListFragment_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      OfflineAwareListFragment_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider.get());
      FeedListFragment_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      FeedListFragment_MembersInjector.injectFeedService(instance, applicationComponentImpl.feedServiceProvider.get());
      // As in the search list fragment, the avatar helper provider is passed unresolved so the
      // fragment can fetch helpers on demand.
      FeedListFragment_MembersInjector.injectLoadEntryAvatarTaskProvider(instance, applicationComponentImpl.loadListAvatarsHelperProvider);
      FeedListFragment_MembersInjector.injectFeedAdapterFactory(instance, applicationComponentImpl.feedAdapterFactory());
      FeedListFragment_MembersInjector.injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
      // The account data source is resolved once at injection time, not each time the fragment
      // reads it.
      FeedListFragment_MembersInjector.injectAccountDataDbProvider(instance, applicationComponentImpl.accountDataDbProvider.get());
      FeedListFragment_MembersInjector.injectReactFeatures(instance, applicationComponentImpl.reactFeaturesProvider.get());
      FeedListFragment_MembersInjector.injectAnalyticsService(instance, applicationComponentImpl.analyticsServiceProvider.get());
      FeedListFragment_MembersInjector.injectIntentProvider(instance, applicationComponentImpl.bindIntentProvider.get());
      return instance;
    }
  }

  private static final class RecordNewsFeedListFragmentSubcomponentFactory implements AndroidComponentsModule_ContributesRecordNewsFeedListFragment.RecordNewsFeedListFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private RecordNewsFeedListFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesRecordNewsFeedListFragment.RecordNewsFeedListFragmentSubcomponent create(
        RecordNewsFeedListFragment instance) {
      Preconditions.checkNotNull(instance);
      return new RecordNewsFeedListFragmentSubcomponentImpl(applicationComponentImpl, instance);
    }
  }

  /**
   * Injects a record details activity through the tabs, base and link-handling layers.
   */
  private static final class RecordDetailsActivitySubcomponentImpl implements AndroidComponentsModule_ContributesRecordDetailsActivity.RecordDetailsActivitySubcomponent {
    private final RecordDetailsActivitySubcomponentImpl recordDetailsActivitySubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private RecordDetailsActivitySubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl, RecordDetailsActivity activity) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(RecordDetailsActivity activity) {
      injectRecordDetailsActivity(activity);
    }

    private RecordDetailsActivity injectRecordDetailsActivity(RecordDetailsActivity instance) {
      // Same base-class sequence as the search results activity. Keep both in step when a base
      // activity gains or loses a field.
      AbstractTabsActivity_MembersInjector.injectApp(instance, applicationComponentImpl.application);
      AbstractTabsActivity_MembersInjector.injectSessionManager(instance, applicationComponentImpl.sessionManagerProvider.get());
      AbstractTabsActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
      BaseTalsatraActivity_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider.get());
      BaseTalsatraActivity_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider.get());
      BaseTalsatraActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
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
      // The link-handling layer is filled last, after every base-activity field is set.
      AbstractLinkHandlingActivity_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      AbstractLinkHandlingActivity_MembersInjector.injectTaskManager(instance, applicationComponentImpl.taskManagerProvider.get());
      AbstractLinkHandlingActivity_MembersInjector.injectFileManager(instance, applicationComponentImpl.fileManagerProvider.get());
      AbstractLinkHandlingActivity_MembersInjector.injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
      AbstractLinkHandlingActivity_MembersInjector.injectOAuthService(instance, applicationComponentImpl.oAuthServiceProvider.get());
      AbstractLinkHandlingActivity_MembersInjector.injectReactFeatures(instance, applicationComponentImpl.reactFeaturesProvider.get());
      AbstractLinkHandlingActivity_MembersInjector.injectFeedService(instance, applicationComponentImpl.feedServiceProvider.get());
      AbstractLinkHandlingActivity_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider.get());
      // A single resolved object is passed into a setter named as a provider.
      AbstractLinkHandlingActivity_MembersInjector.injectCacheControllerProvider(instance, applicationComponentImpl.cacheControllerProvider.get());
      AbstractLinkHandlingActivity_MembersInjector.injectOfflineEvaluatorController(instance, applicationComponentImpl.offlineEvaluatorControllerProvider.get());
      return instance;
    }
  }

  private static final class RecordDetailsActivitySubcomponentFactory implements AndroidComponentsModule_ContributesRecordDetailsActivity.RecordDetailsActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private RecordDetailsActivitySubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesRecordDetailsActivity.RecordDetailsActivitySubcomponent create(
        RecordDetailsActivity instance) {
      Preconditions.checkNotNull(instance);
      return new RecordDetailsActivitySubcomponentImpl(applicationComponentImpl, instance);
    }
  }

  /**
   * Injects the sites home activity.
   */
  private static final class ReactSitesHomeActivitySubcomponentImpl implements AndroidComponentsModule_ContributesReactSitesHomeActivity.ReactSitesHomeActivitySubcomponent {
    private final ReactSitesHomeActivitySubcomponentImpl reactSitesHomeActivitySubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private ReactSitesHomeActivitySubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl, ReactSitesHomeActivity activity) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Builds a new handler on every call, wrapping the React instance manager obtained from the
     * application component at that moment.
     */
    private ReactInstanceHandler reactInstanceHandler() {
      return new ReactInstanceHandler(applicationComponentImpl.reactInstanceManager());
    }

    @Override
    public void inject(ReactSitesHomeActivity activity) {
      injectReactSitesHomeActivity(activity);
    }
  }
}
