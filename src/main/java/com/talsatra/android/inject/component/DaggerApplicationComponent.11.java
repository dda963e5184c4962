package com.talsatra.android.inject.component;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesFeedSearchListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesFeedSearchResultsActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesFiltersActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesFollowersPostFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesFullSizeVideoViewActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesGenericAlertDialogFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesGridItemDetailsActivity;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory;
import com.talsatra.android.ui.AbstractTabsActivity_MembersInjector;
import com.talsatra.android.ui.BaseTalsatraActivity_MembersInjector;
import com.talsatra.android.ui.FeedSearchResultsActivity;
import com.talsatra.android.ui.FiltersActivity;
import com.talsatra.android.ui.FullSizeVideoViewActivity;
import com.talsatra.android.ui.GridItemDetailsActivity;
import com.talsatra.android.ui.SearchResultsActivity_MembersInjector;
import com.talsatra.android.ui.fragments.FeedSearchListFragment;
import com.talsatra.android.ui.fragments.FollowersPostFragment;
import com.talsatra.android.ui.fragments.GenericAlertDialogFragment;
import com.talsatra.android.ui.fragments.MessagePostingFragment_MembersInjector;
import com.talsatra.android.widget.OfflineBannerController;
import dagger.internal.Preconditions;

/**
 * Subcomponent factories and implementations for fragments and activities, with the code that
 * injects their members from the application component.
 */
@SuppressWarnings("unchecked")
public final class DaggerApplicationComponent {

  /**
   * Creates a GridItemDetailsActivity subcomponent bound to the single application component it
   * was built with. Every subcomponent from this factory shares that component's providers.
   */
  private static final class GridItemDetailsActivitySubcomponentFactory implements
      AndroidComponentsModule_ContributesGridItemDetailsActivity.GridItemDetailsActivitySubcomponent.Factory {

    private final ApplicationComponentImpl applicationComponentImpl;

    private GridItemDetailsActivitySubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesGridItemDetailsActivity.GridItemDetailsActivitySubcomponent create(
        GridItemDetailsActivity instance) {
      // A null activity fails here with NullPointerException, before any subcomponent exists. Past
      // this point the instance is known to be non-null.
      Preconditions.checkNotNull(instance);
      return new GridItemDetailsActivitySubcomponentImpl(applicationComponentImpl, instance);
    }
  }

  /**
   * Subcomponent for GenericAlertDialogFragment. It holds only the application component
   * reference.
   */
  private static final class GenericAlertDialogFragmentSubcomponentImpl implements
      AndroidComponentsModule_ContributesGenericAlertDialogFragment.GenericAlertDialogFragmentSubcomponent {

    private final GenericAlertDialogFragmentSubcomponentImpl genericAlertDialogFragmentSubcomponentImpl =
        this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private GenericAlertDialogFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl,
        GenericAlertDialogFragment genericAlertDialogFragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    @Override
    public void inject(GenericAlertDialogFragment genericAlertDialogFragment) {
    }
  }

  /**
   * Creates GenericAlertDialogFragment subcomponents. Like the other factories, it rejects a null
   * fragment before building anything.
   */
  private static final class GenericAlertDialogFragmentSubcomponentFactory implements
      AndroidComponentsModule_ContributesGenericAlertDialogFragment.GenericAlertDialogFragmentSubcomponent.Factory {

    private final ApplicationComponentImpl applicationComponentImpl;

    private GenericAlertDialogFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesGenericAlertDialogFragment.GenericAlertDialogFragmentSubcomponent create(
        GenericAlertDialogFragment instance) {
      Preconditions.checkNotNull(instance);
      return new GenericAlertDialogFragmentSubcomponentImpl(applicationComponentImpl, instance);
    }
  }

  /**
   * Subcomponent for FullSizeVideoViewActivity. Injection fills in the AbstractTabsActivity
   * members and the BaseTalsatraActivity members, all taken from the application component.
   */
  private static final class FullSizeVideoViewActivitySubcomponentImpl implements
      AndroidComponentsModule_ContributesFullSizeVideoViewActivity.FullSizeVideoViewActivitySubcomponent {

    private final FullSizeVideoViewActivitySubcomponentImpl fullSizeVideoViewActivitySubcomponentImpl =
        this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private FullSizeVideoViewActivitySubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl,
        FullSizeVideoViewActivity fullSizeVideoViewActivityParam) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    /**
     * Injects the members on the given activity itself. The activity handed to the factory is not
     * reused here, so callers must pass the instance they want filled.
     */
    @Override
    public void inject(FullSizeVideoViewActivity fullSizeVideoViewActivity) {
      injectFullSizeVideoViewActivity(fullSizeVideoViewActivity);
    }

    /**
     * AbstractTabsActivity members are set first, then BaseTalsatraActivity members. Preferences and
     * the session manager are set through both injectors. Each injector calls get() on the
     * provider separately. Whether both calls return the same object depends on how those
     * providers are scoped.
     */
    private FullSizeVideoViewActivity injectFullSizeVideoViewActivity(
        FullSizeVideoViewActivity instance) {
      AbstractTabsActivity_MembersInjector.injectApp(instance, applicationComponentImpl.application);
      AbstractTabsActivity_MembersInjector.injectSessionManager(instance, applicationComponentImpl.sessionManagerProvider.get());
      AbstractTabsActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
      BaseTalsatraActivity_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider.get());
      BaseTalsatraActivity_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider.get());
      BaseTalsatraActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
      // A new OfflineBannerController is built for every injection. Each activity therefore owns
      // its own controller and never shares one with another screen.
      BaseTalsatraActivity_MembersInjector.injectOfflineBannerController(instance, new OfflineBannerController());
      BaseTalsatraActivity_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      BaseTalsatraActivity_MembersInjector.injectIntentProvider(instance, applicationComponentImpl.bindIntentProvider.get());
      BaseTalsatraActivity_MembersInjector.injectAnalyticsService(instance, applicationComponentImpl.analyticsServiceProvider.get());
      BaseTalsatraActivity_MembersInjector.injectOfflineFormTableFactory(instance, applicationComponentImpl.bindOfflineFormTableFactoryProvider.get());
      BaseTalsatraActivity_MembersInjector.injectOfflineFormManagerFactory(instance, applicationComponentImpl.bindOfflineFormManagerFactoryProvider.get());
      // Configurations, client features and the performance service come from methods on the
      // application component, not from provider fields. They are evaluated again on each
      // injection.
      BaseTalsatraActivity_MembersInjector.injectConfigurations(instance, applicationComponentImpl.talsatraConfigurations());
      BaseTalsatraActivity_MembersInjector.injectClientFeatures(instance, applicationComponentImpl.getClientFeatures());
      BaseTalsatraActivity_MembersInjector.injectAuthDataManager(instance, applicationComponentImpl.authDataManagerProvider.get());
      BaseTalsatraActivity_MembersInjector.injectDataSyncStateRepository(instance, applicationComponentImpl.dataSyncStateRepositoryProvider.get());
      BaseTalsatraActivity_MembersInjector.injectTalsatraPerformanceService(instance, applicationComponentImpl.talsatraPerformanceService());
      // These two values are produced by calling the module's provides methods directly on every
      // injection. No cached provider sits in between.
      BaseTalsatraActivity_MembersInjector.injectDataSyncSessionRestoreHandler(instance, ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory.providesDataSyncSessionRestoreHandler(applicationComponentImpl.applicationProvidesModule));
      BaseTalsatraActivity_MembersInjector.injectScreenSecurityService(instance, ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory.providesScreenSecurityService(applicationComponentImpl.applicationProvidesModule));
      return instance;
    }
  }

  /**
   * Creates FullSizeVideoViewActivity subcomponents. A null activity is rejected with
   * NullPointerException.
   */
  private static final class FullSizeVideoViewActivitySubcomponentFactory implements
      AndroidComponentsModule_ContributesFullSizeVideoViewActivity.FullSizeVideoViewActivitySubcomponent.Factory {

    private final ApplicationComponentImpl applicationComponentImpl;

    private FullSizeVideoViewActivitySubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesFullSizeVideoViewActivity.FullSizeVideoViewActivitySubcomponent create(
        FullSizeVideoViewActivity instance) {
      Preconditions.checkNotNull(instance);
      return new FullSizeVideoViewActivitySubcomponentImpl(applicationComponentImpl, instance);
    }
  }

  /**
   * Subcomponent for FollowersPostFragment. It injects only the MessagePostingFragment members.
   */
  private static final class FollowersPostFragmentSubcomponentImpl implements
      AndroidComponentsModule_ContributesFollowersPostFragment.FollowersPostFragmentSubcomponent {

    private final FollowersPostFragmentSubcomponentImpl followersPostFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private FollowersPostFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl,
        FollowersPostFragment followersPostFragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    @Override
    public void inject(FollowersPostFragment followersPostFragment) {
      injectFollowersPostFragment(followersPostFragment);
    }

    /**
     * Only the intent provider and the session are set. No other FollowersPostFragment member is
     * filled by this component.
     */
    private FollowersPostFragment injectFollowersPostFragment(FollowersPostFragment instance) {
      MessagePostingFragment_MembersInjector.injectIntentProvider(instance, applicationComponentImpl.bindIntentProvider.get());
      MessagePostingFragment_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      return instance;
    }
  }

  /**
   * Creates FollowersPostFragment subcomponents from the shared application component. A null
   * fragment is rejected before construction.
   */
  private static final class FollowersPostFragmentSubcomponentFactory implements
      AndroidComponentsModule_ContributesFollowersPostFragment.FollowersPostFragmentSubcomponent.Factory {

    private final ApplicationComponentImpl applicationComponentImpl;

    private FollowersPostFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesFollowersPostFragment.FollowersPostFragmentSubcomponent create(
        FollowersPostFragment instance) {
      Preconditions.checkNotNull(instance);
      return new FollowersPostFragmentSubcomponentImpl(applicationComponentImpl, instance);
    }
  }

  /**
   * Subcomponent for FiltersActivity. It injects the same AbstractTabsActivity and
   * BaseTalsatraActivity members as the video activity, in the same order.
   */
  private static final class FiltersActivitySubcomponentImpl implements
      AndroidComponentsModule_ContributesFiltersActivity.FiltersActivitySubcomponent {

    private final FiltersActivitySubcomponentImpl filtersActivitySubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private FiltersActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
                                            FiltersActivity filtersActivityParam) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    @Override
    public void inject(FiltersActivity filtersActivity) {
      injectFiltersActivity(filtersActivity);
    }

    /**
     * The order matches the other activity injectors: AbstractTabsActivity members, then
     * BaseTalsatraActivity members. If a member is added to one injector, the same change is needed
     * here to keep the screens consistent.
     */
    private FiltersActivity injectFiltersActivity(FiltersActivity instance) {
      AbstractTabsActivity_MembersInjector.injectApp(instance,
          applicationComponentImpl.application);
      AbstractTabsActivity_MembersInjector.injectSessionManager(
          instance, applicationComponentImpl.sessionManagerProvider.get());
      AbstractTabsActivity_MembersInjector.injectPreferences(
          instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectAccounts(instance,
          applicationComponentImpl.accountsProvider.get());
      BaseTalsatraActivity_MembersInjector.injectLock(
          instance, applicationComponentImpl.bindActivityLockProvider.get());
      BaseTalsatraActivity_MembersInjector.injectFormService(
          instance, applicationComponentImpl.formServiceProvider.get());
      BaseTalsatraActivity_MembersInjector.injectPreferences(
          instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(
          instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
      // Each FiltersActivity gets its own new OfflineBannerController.
      BaseTalsatraActivity_MembersInjector.injectOfflineBannerController(
          instance, new OfflineBannerController());
      BaseTalsatraActivity_MembersInjector.injectSession(
          instance, applicationComponentImpl.sessionManagerProvider.get());
      BaseTalsatraActivity_MembersInjector.injectIntentProvider(
          instance, applicationComponentImpl.bindIntentProvider.get());
      BaseTalsatraActivity_MembersInjector.injectAnalyticsService(
          instance, applicationComponentImpl.analyticsServiceProvider.get());
      BaseTalsatraActivity_MembersInjector.injectOfflineFormTableFactory(
          instance, applicationComponentImpl.bindOfflineFormTableFactoryProvider.get());
      BaseTalsatraActivity_MembersInjector.injectOfflineFormManagerFactory(
          instance, applicationComponentImpl.bindOfflineFormManagerFactoryProvider.get());
      BaseTalsatraActivity_MembersInjector.injectConfigurations(
          instance, applicationComponentImpl.talsatraConfigurations());
      BaseTalsatraActivity_MembersInjector.injectClientFeatures(
          instance, applicationComponentImpl.getClientFeatures());
      BaseTalsatraActivity_MembersInjector.injectAuthDataManager(
          instance, applicationComponentImpl.authDataManagerProvider.get());
      BaseTalsatraActivity_MembersInjector.injectDataSyncStateRepository(
          instance, applicationComponentImpl.dataSyncStateRepositoryProvider.get());
      BaseTalsatraActivity_MembersInjector.injectTalsatraPerformanceService(
          instance, applicationComponentImpl.talsatraPerformanceService());
      // The restore handler and the screen security service are obtained from the module's
      // provides methods each time a FiltersActivity is injected.
      BaseTalsatraActivity_MembersInjector.injectDataSyncSessionRestoreHandler(
          instance,
          ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory
              .providesDataSyncSessionRestoreHandler(
                  applicationComponentImpl.applicationProvidesModule));
      BaseTalsatraActivity_MembersInjector.injectScreenSecurityService(
          instance,
          ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory
              .providesScreenSecurityService(applicationComponentImpl.applicationProvidesModule));
      return instance;
    }
  }

  /**
   * Creates FiltersActivity subcomponents. A null activity throws NullPointerException.
   */
  private static final class FiltersActivitySubcomponentFactory implements
      AndroidComponentsModule_ContributesFiltersActivity.FiltersActivitySubcomponent.Factory {

    private final ApplicationComponentImpl applicationComponentImpl;

    private FiltersActivitySubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesFiltersActivity.FiltersActivitySubcomponent create(
        FiltersActivity instance) {
      Preconditions.checkNotNull(instance);
      return new FiltersActivitySubcomponentImpl(applicationComponentImpl, instance);
    }
  }

  /**
   * Subcomponent for FeedSearchResultsActivity. Besides the base activity members, it also sets
   * the SearchResultsActivity members.
   */
  private static final class FeedSearchResultsActivitySubcomponentImpl implements
      AndroidComponentsModule_ContributesFeedSearchResultsActivity.FeedSearchResultsActivitySubcomponent {

    private final FeedSearchResultsActivitySubcomponentImpl feedSearchResultsActivitySubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private FeedSearchResultsActivitySubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl,
        FeedSearchResultsActivity feedSearchResultsActivityParam) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    @Override
    public void inject(FeedSearchResultsActivity feedSearchResultsActivity) {
      injectFeedSearchResultsActivity(feedSearchResultsActivity);
    }

    /**
     * The SearchResultsActivity members are set last, after every AbstractTabsActivity and
     * BaseTalsatraActivity member. The session manager provider is asked three times in total during
     * one injection.
     */
    private FeedSearchResultsActivity injectFeedSearchResultsActivity(
        FeedSearchResultsActivity instance) {
      AbstractTabsActivity_MembersInjector.injectApp(instance, applicationComponentImpl.application);
      AbstractTabsActivity_MembersInjector.injectSessionManager(instance, applicationComponentImpl.sessionManagerProvider.get());
      AbstractTabsActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
      BaseTalsatraActivity_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider.get());
      BaseTalsatraActivity_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider.get());
      BaseTalsatraActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
      // A new OfflineBannerController is built for this activity. No other activity shares it.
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
      // The session here is read from the same provider as the base activity's session. Because
      // get() is called again, whether the two are the same object depends on the provider's
      // scope.
      SearchResultsActivity_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      // The search service is only injected for search result screens. The other activities in
      // this class never receive it.
      SearchResultsActivity_MembersInjector.injectService(instance, applicationComponentImpl.searchServiceProvider.get());
      return instance;
    }
  }

  /**
   * Creates FeedSearchResultsActivity subcomponents. A null activity is rejected before
   * construction.
   */
  private static final class FeedSearchResultsActivitySubcomponentFactory implements
      AndroidComponentsModule_ContributesFeedSearchResultsActivity.FeedSearchResultsActivitySubcomponent.Factory {

    private final ApplicationComponentImpl applicationComponentImpl;

    private FeedSearchResultsActivitySubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesFeedSearchResultsActivity.FeedSearchResultsActivitySubcomponent create(
        FeedSearchResultsActivity instance) {
      Preconditions.checkNotNull(instance);
      return new FeedSearchResultsActivitySubcomponentImpl(applicationComponentImpl, instance);
    }
  }

  /**
   * Subcomponent for FeedSearchListFragment. It holds only the application component reference.
   */
  private static final class FeedSearchListFragmentSubcomponentImpl implements
      AndroidComponentsModule_ContributesFeedSearchListFragment.FeedSearchListFragmentSubcomponent {

    private final FeedSearchListFragmentSubcomponentImpl feedSearchListFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private FeedSearchListFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl,
        FeedSearchListFragment feedSearchListFragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    @Override
    public void inject(FeedSearchListFragment feedSearchListFragment) {
      injectFeedSearchListFragment(feedSearchListFragment);
    }
  }
}
