package com.talsatra.android.inject.component;

import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesRecordSearchResultsActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesRecordTypesListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesRecordsListActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesRecordsListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesRelatedActionsListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesReportDetailsActivity;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory;
import com.talsatra.android.ui.AbstractLinkHandlingActivity_MembersInjector;
import com.talsatra.android.ui.AbstractTabsActivity_MembersInjector;
import com.talsatra.android.ui.BaseTalsatraActivity_MembersInjector;
import com.talsatra.android.ui.RecordSearchResultsActivity;
import com.talsatra.android.ui.RecordsListActivity;
import com.talsatra.android.ui.RecordsListActivity_MembersInjector;
import com.talsatra.android.ui.ReportDetailsActivity;
import com.talsatra.android.ui.adapters.RecordTypesAdapterFactory;
import com.talsatra.android.ui.adapters.RecordsAdapterFactory;
import com.talsatra.android.ui.fragments.TalsatraListFragment_MembersInjector;
import com.talsatra.android.ui.fragments.TalsatraTabListFragment_MembersInjector;
import com.talsatra.android.ui.fragments.OfflineAwareListFragment_MembersInjector;
import com.talsatra.android.ui.fragments.RecordTypesListFragment;
import com.talsatra.android.ui.fragments.RecordTypesListFragment_MembersInjector;
import com.talsatra.android.ui.fragments.RecordsListFragment;
import com.talsatra.android.ui.fragments.RecordsListFragment_MembersInjector;
import com.talsatra.android.ui.fragments.RelatedActionsListFragment;
import com.talsatra.android.ui.fragments.RelatedActionsListFragment_MembersInjector;
import com.talsatra.android.widget.OfflineBannerController;
import dagger.internal.Preconditions;

/**
 * Dagger component whose nested subcomponent implementations and factories create and inject
 * Android activities and fragments.
 */
public final class DaggerApplicationComponent {
  /**
   * Builds one subcomponent per ReportDetailsActivity. It holds only the application component, so
   * every binding handed out comes from application-level providers.
   */
  private static final class ReportDetailsActivitySubcomponentFactory implements AndroidComponentsModule_ContributesReportDetailsActivity.ReportDetailsActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private ReportDetailsActivitySubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesReportDetailsActivity.ReportDetailsActivitySubcomponent create(ReportDetailsActivity activity) {
      // A null activity fails here with a NullPointerException, before any subcomponent is built.
      Preconditions.checkNotNull(activity);
      return new ReportDetailsActivitySubcomponentImpl(applicationComponentImpl, activity);
    }
  }

  private static final class ReportDetailsActivitySubcomponentImpl implements AndroidComponentsModule_ContributesReportDetailsActivity.ReportDetailsActivitySubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * The activity is not stored. inject() receives the instance again and fills that one, not the
     * one passed to create().
     */
    private ReportDetailsActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, ReportDetailsActivity activity) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(ReportDetailsActivity activity) {
      injectReportDetailsActivity(activity);
    }

    /**
     * Fields are filled from the outermost base class inward: AbstractTabsActivity, then
     * BaseTalsatraActivity, then AbstractLinkHandlingActivity. A later step may assign a field the
     * base class already set. Keep this order when adding members, so the most specific class
     * writes last.
     */
    private ReportDetailsActivity injectReportDetailsActivity(ReportDetailsActivity instance) {
      AbstractTabsActivity_MembersInjector.injectApp(instance, applicationComponentImpl.application);
      // The session manager goes into a separate field at each class level (here,
      // BaseTalsatraActivity and AbstractLinkHandlingActivity). Each call asks the provider again,
      // so whether they share one object depends on that provider's scope.
      AbstractTabsActivity_MembersInjector.injectSessionManager(instance, applicationComponentImpl.sessionManagerProvider.get());
      AbstractTabsActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
      BaseTalsatraActivity_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider.get());
      BaseTalsatraActivity_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider.get());
      // BaseTalsatraActivity keeps its own preferences field, separate from the AbstractTabsActivity
      // one set above, so both must be filled.
      BaseTalsatraActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
      // A new controller is built for each injected activity, so no two activities ever share
      // banner state.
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
      // The module method is called directly on every injection, without a provider. Nothing here
      // caches the handler, so each activity gets whatever one call returns.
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
      // Returns the same instance so the call can be chained. inject() ignores the result.
      return instance;
    }
  }

  /**
   * Builds one subcomponent per RelatedActionsListFragment. A null fragment is rejected before
   * construction.
   */
  private static final class RelatedActionsListFragmentSubcomponentFactory implements AndroidComponentsModule_ContributesRelatedActionsListFragment.RelatedActionsListFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private RelatedActionsListFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesRelatedActionsListFragment.RelatedActionsListFragmentSubcomponent create(RelatedActionsListFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new RelatedActionsListFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  private static final class RelatedActionsListFragmentSubcomponentImpl implements AndroidComponentsModule_ContributesRelatedActionsListFragment.RelatedActionsListFragmentSubcomponent {
    private final RelatedActionsListFragmentSubcomponentImpl relatedActionsListFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private RelatedActionsListFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, RelatedActionsListFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(RelatedActionsListFragment fragment) {
      injectRelatedActionsListFragment(fragment);
    }

    /**
     * Fills the OfflineAwareListFragment fields first, then TalsatraListFragment, then the
     * fragment's own fields.
     */
    private RelatedActionsListFragment injectRelatedActionsListFragment(RelatedActionsListFragment instance) {
      OfflineAwareListFragment_MembersInjector.injectReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
      OfflineAwareListFragment_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      OfflineAwareListFragment_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider.get());
      // The provider itself is passed, not a value from get(). The fragment can then ask for
      // avatar helpers later, as many times as it needs.
      TalsatraListFragment_MembersInjector.injectLoadEntryAvatarTaskProvider(instance, applicationComponentImpl.loadListAvatarsHelperProvider);
      RelatedActionsListFragment_MembersInjector.injectRecordService(instance, applicationComponentImpl.recordServiceProvider.get());
      // Unlike the records lists, this adapter factory comes from the application component, not
      // from a helper on this subcomponent.
      RelatedActionsListFragment_MembersInjector.injectAdapterFactory(instance, applicationComponentImpl.actionsAdapterFactory());
      return instance;
    }
  }

  /**
   * Builds one subcomponent per RecordsListFragment. A null fragment is rejected before
   * construction.
   */
  private static final class RecordsListFragmentSubcomponentFactory implements AndroidComponentsModule_ContributesRecordsListFragment.RecordsListFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private RecordsListFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesRecordsListFragment.RecordsListFragmentSubcomponent create(RecordsListFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new RecordsListFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  private static final class RecordsListFragmentSubcomponentImpl implements AndroidComponentsModule_ContributesRecordsListFragment.RecordsListFragmentSubcomponent {
    private final RecordsListFragmentSubcomponentImpl recordsListFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private RecordsListFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, RecordsListFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(RecordsListFragment fragment) {
      injectRecordsListFragment(fragment);
    }

    /**
     * Only the offline-aware base fields and the avatar helper provider are set. The provider goes
     * through RecordsListFragment's own injector rather than TalsatraListFragment's.
     */
    private RecordsListFragment injectRecordsListFragment(RecordsListFragment instance) {
      OfflineAwareListFragment_MembersInjector.injectReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
      OfflineAwareListFragment_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      OfflineAwareListFragment_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider.get());
      // Like the related-actions fragment, this passes the provider so avatar helpers can be
      // fetched lazily.
      RecordsListFragment_MembersInjector.injectLoadEntryAvatarTaskProvider(instance, applicationComponentImpl.loadListAvatarsHelperProvider);
      return instance;
    }
  }

  /**
   * Builds one subcomponent per RecordsListActivity. A null activity is rejected before
   * construction.
   */
  private static final class RecordsListActivitySubcomponentFactory implements AndroidComponentsModule_ContributesRecordsListActivity.RecordsListActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private RecordsListActivitySubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesRecordsListActivity.RecordsListActivitySubcomponent create(RecordsListActivity activity) {
      Preconditions.checkNotNull(activity);
      return new RecordsListActivitySubcomponentImpl(applicationComponentImpl, activity);
    }
  }

  private static final class RecordsListActivitySubcomponentImpl implements AndroidComponentsModule_ContributesRecordsListActivity.RecordsListActivitySubcomponent {
    private final RecordsListActivitySubcomponentImpl recordsListActivitySubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private RecordsListActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, RecordsListActivity activity) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(RecordsListActivity activity) {
      injectRecordsListActivity(activity);
    }

    /**
     * Follows the same base-class order as the report details activity, then sets the
     * RecordsListActivity fields last. It has no AbstractLinkHandlingActivity step.
     */
    private RecordsListActivity injectRecordsListActivity(RecordsListActivity instance) {
      AbstractTabsActivity_MembersInjector.injectApp(instance, applicationComponentImpl.application);
      AbstractTabsActivity_MembersInjector.injectSessionManager(instance, applicationComponentImpl.sessionManagerProvider.get());
      AbstractTabsActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
      BaseTalsatraActivity_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider.get());
      BaseTalsatraActivity_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider.get());
      BaseTalsatraActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
      // Each activity gets its own fresh banner controller.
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
      // RecordsListActivity holds its own session field in addition to the ones the base classes
      // set above.
      RecordsListActivity_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      RecordsListActivity_MembersInjector.injectRecordService(instance, applicationComponentImpl.recordServiceProvider.get());
      // A new adapter factory is built for each injection by the helper below.
      RecordsListActivity_MembersInjector.injectAdapterFactory(instance, recordsAdapterFactory());
      RecordsListActivity_MembersInjector.injectReactFeatures(instance, applicationComponentImpl.reactFeaturesProvider.get());
      return instance;
    }

    /**
     * Builds a new RecordsAdapterFactory on every call. The avatar cache and dates are read at
     * that moment, so the factory holds whatever those providers returned during injection.
     */
    private RecordsAdapterFactory recordsAdapterFactory() {
      return new RecordsAdapterFactory(applicationComponentImpl.avatarCacheProvider.get(), applicationComponentImpl.dates());
    }
  }

  /**
   * Subcomponent for RecordTypesListFragment. Its factory rejects a null fragment before building
   * it.
   */
  private static final class RecordTypesListFragmentSubcomponentImpl implements AndroidComponentsModule_ContributesRecordTypesListFragment.RecordTypesListFragmentSubcomponent {
    private final RecordTypesListFragmentSubcomponentImpl recordTypesListFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * The fragment is not kept. inject() fills whichever instance it is given.
     */
    private RecordTypesListFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, RecordTypesListFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(RecordTypesListFragment fragment) {
      injectRecordTypesListFragment(fragment);
    }

    /**
     * Offline-aware base fields come first, then TalsatraTabListFragment's avatar helper provider,
     * then the fragment's own session, record service and adapter factory.
     */
    private RecordTypesListFragment injectRecordTypesListFragment(RecordTypesListFragment instance) {
      OfflineAwareListFragment_MembersInjector.injectReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
      OfflineAwareListFragment_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      OfflineAwareListFragment_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider.get());
      // The provider itself is injected, so avatar helpers are obtained when the fragment asks for
      // them, not here.
      TalsatraTabListFragment_MembersInjector.injectLoadEntryAvatarTaskProvider(instance, applicationComponentImpl.loadListAvatarsHelperProvider);
      RecordTypesListFragment_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      RecordTypesListFragment_MembersInjector.injectRecordService(instance, applicationComponentImpl.recordServiceProvider.get());
      RecordTypesListFragment_MembersInjector.injectAdapterFactory(instance, recordTypesAdapterFactory());
      return instance;
    }

    /**
     * Builds a new factory on each call. It needs only the avatar cache, unlike
     * RecordsAdapterFactory, which also takes dates.
     */
    private RecordTypesAdapterFactory recordTypesAdapterFactory() {
      return new RecordTypesAdapterFactory(applicationComponentImpl.avatarCacheProvider.get());
    }
  }

  /**
   * Creates RecordTypesListFragment subcomponents bound to the application component.
   */
  private static final class RecordTypesListFragmentSubcomponentFactory implements AndroidComponentsModule_ContributesRecordTypesListFragment.RecordTypesListFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private RecordTypesListFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesRecordTypesListFragment.RecordTypesListFragmentSubcomponent create(RecordTypesListFragment fragment) {
      // A null fragment fails here, before the subcomponent is constructed.
      Preconditions.checkNotNull(fragment);
      return new RecordTypesListFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  /**
   * Subcomponent for RecordSearchResultsActivity. Like the others, it keeps only the application
   * component and not the activity.
   */
  private static final class RecordSearchResultsActivitySubcomponentImpl implements AndroidComponentsModule_ContributesRecordSearchResultsActivity.RecordSearchResultsActivitySubcomponent {
    private final RecordSearchResultsActivitySubcomponentImpl recordSearchResultsActivitySubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private RecordSearchResultsActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, RecordSearchResultsActivity activity) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    /**
     * Builds its own RecordsAdapterFactory from the same two inputs as the records list activity.
     * Each call returns a new factory.
     */
    private RecordsAdapterFactory recordsAdapterFactory() {
      return new RecordsAdapterFactory(applicationComponentImpl.avatarCacheProvider.get(), applicationComponentImpl.dates());
    }

    @Override
    public void inject(RecordSearchResultsActivity activity) {
      injectRecordSearchResultsActivity(activity);
    }
  }
}
