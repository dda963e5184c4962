package com.talsatra.android.inject.component;

import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesEditPendingFormActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesEntryDetailsActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesErrorDetailsComposeActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesFacetActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesFeedSearchListFragment;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory;
import com.talsatra.android.ui.AbstractLinkHandlingActivity_MembersInjector;
import com.talsatra.android.ui.AbstractTabsActivity_MembersInjector;
import com.talsatra.android.ui.BaseTalsatraActivity_MembersInjector;
import com.talsatra.android.ui.EditPendingFormActivity;
import com.talsatra.android.ui.EntryDetailsActivity;
import com.talsatra.android.ui.EntryDetailsActivity_MembersInjector;
import com.talsatra.android.ui.ErrorDetailsComposeActivity;
import com.talsatra.android.ui.ErrorDetailsComposeActivity_MembersInjector;
import com.talsatra.android.ui.FacetActivity;
import com.talsatra.android.ui.adapters.EventDataAdapterFactory;
import com.talsatra.android.ui.adapters.ParticipantsAdapterFactory;
import com.talsatra.android.ui.fragments.FeedListFragment_MembersInjector;
import com.talsatra.android.ui.fragments.FeedSearchListFragment;
import com.talsatra.android.ui.fragments.FeedSearchListFragment_MembersInjector;
import com.talsatra.android.ui.fragments.OfflineAwareListFragment_MembersInjector;
import com.talsatra.android.widget.OfflineBannerController;
import dagger.internal.Preconditions;

/**
 * Holds one subcomponent and one factory per screen type. Each subcomponent keeps a reference to
 * ApplicationComponentImpl and resolves all shared bindings through it. Scoped objects therefore
 * stay shared across screens, while screen-local objects are created per injection.
 */
public final class DaggerApplicationComponent {
  private static final class FeedSearchListFragmentSubcomponentImpl implements AndroidComponentsModule_ContributesFeedSearchListFragment.FeedSearchListFragmentSubcomponent {
    /**
     * The parent graph through which every provider lookup in this subcomponent is made.
     */
    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * The fragment passed in is not stored. The object to fill arrives later through inject(), and
     * everything else is looked up through the parent component.
     */
    private FeedSearchListFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, FeedSearchListFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;


    }

    @Override
    public void inject(FeedSearchListFragment fragment) {
      injectFeedSearchListFragment(fragment);
    }

    /**
     * Fills fields one declaring class at a time: OfflineAwareListFragment, then FeedListFragment,
     * then FeedSearchListFragment. The session is set twice because two classes each declare their
     * own session field. Both come from sessionManagerProvider.
     */
    private FeedSearchListFragment injectFeedSearchListFragment(FeedSearchListFragment instance) {
      // Every value comes from the parent component's providers. Whether a get() returns a shared
      // object or a new one is fixed by that binding's scope, not by this subcomponent.
      OfflineAwareListFragment_MembersInjector.injectReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
      OfflineAwareListFragment_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      OfflineAwareListFragment_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider.get());
      FeedListFragment_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      FeedListFragment_MembersInjector.injectFeedService(instance, applicationComponentImpl.feedServiceProvider.get());
      // The provider itself is passed, not a resolved instance, so the fragment can ask for avatar
      // loaders later and as often as it needs. Each get() is resolved at that moment by the
      // parent's binding.
      FeedListFragment_MembersInjector.injectLoadEntryAvatarTaskProvider(instance, applicationComponentImpl.loadListAvatarsHelperProvider);
      FeedListFragment_MembersInjector.injectFeedAdapterFactory(instance, applicationComponentImpl.feedAdapterFactory());
      FeedListFragment_MembersInjector.injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
      FeedListFragment_MembersInjector.injectAccountDataDbProvider(instance, applicationComponentImpl.accountDataDbProvider.get());
      FeedListFragment_MembersInjector.injectReactFeatures(instance, applicationComponentImpl.reactFeaturesProvider.get());
      FeedListFragment_MembersInjector.injectAnalyticsService(instance, applicationComponentImpl.analyticsServiceProvider.get());
      FeedListFragment_MembersInjector.injectIntentProvider(instance, applicationComponentImpl.bindIntentProvider.get());
      FeedSearchListFragment_MembersInjector.injectSearchService(instance, applicationComponentImpl.searchServiceProvider.get());
      return instance;
    }
  }

  /**
   * Creates a FeedSearchListFragment subcomponent bound to the same parent component each time.
   * Nothing from one created subcomponent carries over to the next.
   */
  private static final class FeedSearchListFragmentSubcomponentFactory implements AndroidComponentsModule_ContributesFeedSearchListFragment.FeedSearchListFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private FeedSearchListFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesFeedSearchListFragment.FeedSearchListFragmentSubcomponent create(
        FeedSearchListFragment instance) {
      // A null fragment fails here with a NullPointerException, before any subcomponent is built.
      Preconditions.checkNotNull(instance);
      return new FeedSearchListFragmentSubcomponentImpl(applicationComponentImpl, instance);
    }
  }

  private static final class FacetActivitySubcomponentImpl implements AndroidComponentsModule_ContributesFacetActivity.FacetActivitySubcomponent {
    private final FacetActivitySubcomponentImpl facetActivitySubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * The activity argument is not kept. inject() supplies the instance to fill.
     */
    private FacetActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, FacetActivity activity) {
      this.applicationComponentImpl = applicationComponentImpl;


    }

    @Override
    public void inject(FacetActivity activity) {
      injectFacetActivity(activity);
    }

    /**
     * Injects the AbstractTabsActivity fields, then the BaseTalsatraActivity fields. Preferences and
     * session are written once per declaring class, so both copies must stay in step with the same
     * providers.
     */
    private FacetActivity injectFacetActivity(FacetActivity instance) {
      AbstractTabsActivity_MembersInjector.injectApp(instance, applicationComponentImpl.application);
      AbstractTabsActivity_MembersInjector.injectSessionManager(instance, applicationComponentImpl.sessionManagerProvider.get());
      AbstractTabsActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
      BaseTalsatraActivity_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider.get());
      BaseTalsatraActivity_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider.get());
      BaseTalsatraActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
      // A new OfflineBannerController is built on every injection, so each activity holds its own
      // controller and never shares banner state with another screen.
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
      // These two values are produced by calling the module's method directly on each injection,
      // not through a provider held by the parent. Whether the result is shared is up to
      // applicationProvidesModule.
      BaseTalsatraActivity_MembersInjector.injectDataSyncSessionRestoreHandler(instance, ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory.providesDataSyncSessionRestoreHandler(applicationComponentImpl.applicationProvidesModule));
      BaseTalsatraActivity_MembersInjector.injectScreenSecurityService(instance, ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory.providesScreenSecurityService(applicationComponentImpl.applicationProvidesModule));
      return instance;
    }
  }

  /**
   * Each create() gives a new FacetActivity subcomponent that shares only the parent component.
   */
  private static final class FacetActivitySubcomponentFactory implements AndroidComponentsModule_ContributesFacetActivity.FacetActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private FacetActivitySubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesFacetActivity.FacetActivitySubcomponent create(FacetActivity instance) {
      // A null activity is rejected here, so no subcomponent exists for a missing target.
      Preconditions.checkNotNull(instance);
      return new FacetActivitySubcomponentImpl(applicationComponentImpl, instance);
    }
  }

  private static final class ErrorDetailsComposeActivitySubcomponentImpl implements AndroidComponentsModule_ContributesErrorDetailsComposeActivity.ErrorDetailsComposeActivitySubcomponent {
    private final ErrorDetailsComposeActivitySubcomponentImpl errorDetailsComposeActivitySubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * The activity argument is not kept. inject() supplies the instance to fill.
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
     * Only ErrorDetailsComposeActivity's own fields are set here. No base-activity injectors run
     * for this screen.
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
   * Each create() gives a new ErrorDetailsComposeActivity subcomponent tied to the same parent.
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
      // Rejects a null activity before the subcomponent is created.
      Preconditions.checkNotNull(instance);
      return new ErrorDetailsComposeActivitySubcomponentImpl(applicationComponentImpl, instance);
    }
  }

  private static final class EntryDetailsActivitySubcomponentImpl implements AndroidComponentsModule_ContributesEntryDetailsActivity.EntryDetailsActivitySubcomponent {
    private final EntryDetailsActivitySubcomponentImpl entryDetailsActivitySubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * The activity argument is not kept. inject() supplies the instance to fill.
     */
    private EntryDetailsActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        EntryDetailsActivity activity) {
      this.applicationComponentImpl = applicationComponentImpl;


    }

    /**
     * Builds a fresh EventDataAdapterFactory on each call from the parent's resources and
     * application. Nothing is cached, so each injection gets a separate factory.
     */
    private EventDataAdapterFactory eventDataAdapterFactory() {
      return new EventDataAdapterFactory(applicationComponentImpl.resources(), applicationComponentImpl.application);
    }

    /**
     * Builds a fresh ParticipantsAdapterFactory on each call. Only the avatar cache comes from the
     * parent provider, so activities share that cache but not the factory.
     */
    private ParticipantsAdapterFactory participantsAdapterFactory() {
      return new ParticipantsAdapterFactory(applicationComponentImpl.avatarCacheProvider.get());
    }

    @Override
    public void inject(EntryDetailsActivity activity) {
      injectEntryDetailsActivity(activity);
    }

    /**
     * Covers four declaring classes in turn: AbstractTabsActivity, BaseTalsatraActivity,
     * AbstractLinkHandlingActivity, then EntryDetailsActivity. Session, accounts, feed and form
     * services and reactFeatures each appear more than once because several classes declare their
     * own field. Every such field is fed from the same parent provider.
     */
    private EntryDetailsActivity injectEntryDetailsActivity(EntryDetailsActivity instance) {
      AbstractTabsActivity_MembersInjector.injectApp(instance, applicationComponentImpl.application);
      AbstractTabsActivity_MembersInjector.injectSessionManager(instance, applicationComponentImpl.sessionManagerProvider.get());
      AbstractTabsActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
      BaseTalsatraActivity_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider.get());
      BaseTalsatraActivity_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider.get());
      BaseTalsatraActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
      // As above, each EntryDetailsActivity gets its own OfflineBannerController rather than one
      // shared through the parent graph.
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
      // Same direct module calls as in FacetActivity, repeated for each injected
      // EntryDetailsActivity.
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
      EntryDetailsActivity_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      EntryDetailsActivity_MembersInjector.injectService(instance, applicationComponentImpl.feedServiceProvider.get());
      EntryDetailsActivity_MembersInjector.injectFeedAdapterFactory(instance, applicationComponentImpl.feedAdapterFactory());
      EntryDetailsActivity_MembersInjector.injectEventDataAdapterFactory(instance, eventDataAdapterFactory());
      EntryDetailsActivity_MembersInjector.injectParticipantsAdapterFactory(instance, participantsAdapterFactory());
      // Passes the provider rather than one instance, so the activity obtains avatar loaders
      // lazily, one get() per use.
      EntryDetailsActivity_MembersInjector.injectLoadEntryAvatarTaskProvider(instance, applicationComponentImpl.loadListAvatarsHelperProvider);
      EntryDetailsActivity_MembersInjector.injectFileManager(instance, applicationComponentImpl.fileManagerProvider.get());
      EntryDetailsActivity_MembersInjector.injectResource(instance, applicationComponentImpl.resources());
      EntryDetailsActivity_MembersInjector.injectReactFeatures(instance, applicationComponentImpl.reactFeaturesProvider.get());
      return instance;
    }
  }

  /**
   * Each create() gives a new EntryDetailsActivity subcomponent tied to the same parent.
   */
  private static final class EntryDetailsActivitySubcomponentFactory implements AndroidComponentsModule_ContributesEntryDetailsActivity.EntryDetailsActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private EntryDetailsActivitySubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesEntryDetailsActivity.EntryDetailsActivitySubcomponent create(
        EntryDetailsActivity instance) {
      // Rejects a null activity before the subcomponent is created.
      Preconditions.checkNotNull(instance);
      return new EntryDetailsActivitySubcomponentImpl(applicationComponentImpl, instance);
    }
  }

  private static final class EditPendingFormActivitySubcomponentImpl implements AndroidComponentsModule_ContributesEditPendingFormActivity.EditPendingFormActivitySubcomponent {
    private final EditPendingFormActivitySubcomponentImpl editPendingFormActivitySubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * The activity argument is not kept. inject() supplies the instance to fill.
     */
    private EditPendingFormActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        EditPendingFormActivity activity) {
      this.applicationComponentImpl = applicationComponentImpl;


    }

    @Override
    public void inject(EditPendingFormActivity activity) {
      injectEditPendingFormActivity(activity);
    }

  }

}
