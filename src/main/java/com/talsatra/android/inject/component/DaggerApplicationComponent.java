package com.talsatra.android.inject.component;

import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSocialTaskFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesStandaloneSailActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSupportDatePickerDialogFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSupportTimePickerDialogFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesTaskAcceptanceDialog;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesTaskListOptionsDialogFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesTasksFeedListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesTempoFilterDialogFragment;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory;
import com.talsatra.android.ui.AbstractLinkHandlingActivity_MembersInjector;
import com.talsatra.android.ui.AbstractTabsActivity_MembersInjector;
import com.talsatra.android.ui.BaseTalsatraActivity_MembersInjector;
import com.talsatra.android.ui.StandaloneSailActivity;
import com.talsatra.android.ui.fragments.FeedListFragment_MembersInjector;
import com.talsatra.android.ui.fragments.OfflineAwareListFragment_MembersInjector;
import com.talsatra.android.ui.fragments.SocialTaskFragment;
import com.talsatra.android.ui.fragments.TaskAcceptanceDialog;
import com.talsatra.android.ui.fragments.TaskListOptionsDialogFragment;
import com.talsatra.android.ui.fragments.TaskListOptionsDialogFragment_MembersInjector;
import com.talsatra.android.ui.fragments.TasksFeedListFragment;
import com.talsatra.android.ui.fragments.TasksFeedListFragment_MembersInjector;
import com.talsatra.android.ui.fragments.TempoFilterDialogFragment;
import com.talsatra.android.ui.fragments.dialogFragments.react.SupportDatePickerDialogFragment;
import com.talsatra.android.ui.fragments.dialogFragments.react.SupportTimePickerDialogFragment;
import com.talsatra.android.widget.OfflineBannerController;
import dagger.internal.Preconditions;

public final class DaggerApplicationComponent {
  /**
   * No instances are created. The only entry point is builder().
   */
  private DaggerApplicationComponent() {
  }

  /**
   * Each call returns a new, independent builder.
   */
  public static ApplicationComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Subcomponent for one TempoFilterDialogFragment. It keeps only the application component, whose
   * bindings all injection here would use.
   */
  private static final class TempoFilterDialogFragmentSubcomponentImpl implements AndroidComponentsModule_ContributesTempoFilterDialogFragment.TempoFilterDialogFragmentSubcomponent {
    private final TempoFilterDialogFragmentSubcomponentImpl tempoFilterDialogFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private TempoFilterDialogFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl,
        TempoFilterDialogFragment fragment) {

      this.applicationComponentImpl = applicationComponentImpl;


    }

    /**
     * TempoFilterDialogFragment receives no members. The method exists because the subcomponent
     * interface requires it, and calling it has no effect.
     */
    @Override
    public void inject(TempoFilterDialogFragment fragment) {
    }
  }

  /**
   * Creates one subcomponent per create call. Every subcomponent it makes shares the same
   * application component.
   */
  private static final class TempoFilterDialogFragmentSubcomponentFactory implements AndroidComponentsModule_ContributesTempoFilterDialogFragment.TempoFilterDialogFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private TempoFilterDialogFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesTempoFilterDialogFragment.TempoFilterDialogFragmentSubcomponent create(TempoFilterDialogFragment fragment) {
      // A null fragment fails here with a NullPointerException, before any subcomponent exists.
      // The fragment is not otherwise used when the subcomponent is built.
      Preconditions.checkNotNull(fragment);
      return new TempoFilterDialogFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  /**
   * Subcomponent for one TasksFeedListFragment. Every dependency is taken from the application
   * component it holds.
   */
  private static final class TasksFeedListFragmentSubcomponentImpl implements AndroidComponentsModule_ContributesTasksFeedListFragment.TasksFeedListFragmentSubcomponent {
    private final TasksFeedListFragmentSubcomponentImpl tasksFeedListFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private TasksFeedListFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl,
        TasksFeedListFragment fragment) {

      this.applicationComponentImpl = applicationComponentImpl;


    }

    /**
     * Fills the fields and discards the returned instance, which is the same fragment that was
     * passed in.
     */
    @Override
    public void inject(TasksFeedListFragment fragment) {
      injectTasksFeedListFragment(fragment);
    }

    /**
     * Fills the fields declared by OfflineAwareListFragment, FeedListFragment and
     * TasksFeedListFragment, in that order. Session, reactFeatures, intentProvider and
     * analyticsService appear more than once because each declaring type has its own field, so
     * deleting a "duplicate" line leaves one of those fields unset.
     */
    private TasksFeedListFragment injectTasksFeedListFragment(TasksFeedListFragment instance) {
      // Every get() here is a separate request. Whether repeated calls hand back the same object
      // depends on how the binding is scoped, not on this method.
      OfflineAwareListFragment_MembersInjector.injectReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
      OfflineAwareListFragment_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      OfflineAwareListFragment_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider.get());
      FeedListFragment_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      FeedListFragment_MembersInjector.injectFeedService(instance, applicationComponentImpl.feedServiceProvider.get());
      // Only the Provider is passed, not an instance, so the fragment can call get() later,
      // possibly more than once.
      FeedListFragment_MembersInjector.injectLoadEntryAvatarTaskProvider(instance, applicationComponentImpl.loadListAvatarsHelperProvider);
      // This and talsatraPerformanceService() are plain method calls on the application component,
      // not Provider fields. Each injection calls them again.
      FeedListFragment_MembersInjector.injectFeedAdapterFactory(instance, applicationComponentImpl.feedAdapterFactory());
      FeedListFragment_MembersInjector.injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
      FeedListFragment_MembersInjector.injectAccountDataDbProvider(instance, applicationComponentImpl.accountDataDbProvider.get());
      FeedListFragment_MembersInjector.injectReactFeatures(instance, applicationComponentImpl.reactFeaturesProvider.get());
      FeedListFragment_MembersInjector.injectAnalyticsService(instance, applicationComponentImpl.analyticsServiceProvider.get());
      FeedListFragment_MembersInjector.injectIntentProvider(instance, applicationComponentImpl.bindIntentProvider.get());
      TasksFeedListFragment_MembersInjector.injectTaskManager(instance, applicationComponentImpl.taskManagerProvider.get());
      TasksFeedListFragment_MembersInjector.injectReactFeatures(instance, applicationComponentImpl.reactFeaturesProvider.get());
      TasksFeedListFragment_MembersInjector.injectIntentProvider(instance, applicationComponentImpl.bindIntentProvider.get());
      TasksFeedListFragment_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      TasksFeedListFragment_MembersInjector.injectBus(instance, applicationComponentImpl.providesBusProvider.get());
      TasksFeedListFragment_MembersInjector.injectAnalyticsService(instance, applicationComponentImpl.analyticsServiceProvider.get());
      TasksFeedListFragment_MembersInjector.injectAccountProvider(instance, applicationComponentImpl.accountsProvider.get());
      TasksFeedListFragment_MembersInjector.injectCacheControllerProvider(instance, applicationComponentImpl.cacheControllerProvider.get());
      TasksFeedListFragment_MembersInjector.injectNetworkChangeReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
      TasksFeedListFragment_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider.get());
      TasksFeedListFragment_MembersInjector.injectOfflineFormManagerFactory(instance, applicationComponentImpl.bindOfflineFormManagerFactoryProvider.get());
      TasksFeedListFragment_MembersInjector.injectOfflineEvaluatorController(instance, applicationComponentImpl.offlineEvaluatorControllerProvider.get());
      TasksFeedListFragment_MembersInjector.injectPerformanceService(instance, applicationComponentImpl.talsatraPerformanceService());
      return instance;
    }
  }

  private static final class TasksFeedListFragmentSubcomponentFactory implements AndroidComponentsModule_ContributesTasksFeedListFragment.TasksFeedListFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private TasksFeedListFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesTasksFeedListFragment.TasksFeedListFragmentSubcomponent create(TasksFeedListFragment fragment) {
      // Same null check as the other factories. A subcomponent is never created for a null
      // fragment.
      Preconditions.checkNotNull(fragment);
      return new TasksFeedListFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  /**
   * Subcomponent for one TaskListOptionsDialogFragment. Its only injected member is the view-model
   * factory.
   */
  private static final class TaskListOptionsDialogFragmentSubcomponentImpl implements AndroidComponentsModule_ContributesTaskListOptionsDialogFragment.TaskListOptionsDialogFragmentSubcomponent {
    private final TaskListOptionsDialogFragmentSubcomponentImpl taskListOptionsDialogFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private TaskListOptionsDialogFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl,
        TaskListOptionsDialogFragment fragment) {

      this.applicationComponentImpl = applicationComponentImpl;


    }

    @Override
    public void inject(TaskListOptionsDialogFragment fragment) {
      injectTaskListOptionsDialogFragment(fragment);
    }

    private TaskListOptionsDialogFragment injectTaskListOptionsDialogFragment(
        TaskListOptionsDialogFragment instance) {
      // The fragment receives a view-model factory, not a view model. View models are built later
      // from that factory.
      TaskListOptionsDialogFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactory());
      return instance;
    }
  }

  private static final class TaskListOptionsDialogFragmentSubcomponentFactory implements AndroidComponentsModule_ContributesTaskListOptionsDialogFragment.TaskListOptionsDialogFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private TaskListOptionsDialogFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesTaskListOptionsDialogFragment.TaskListOptionsDialogFragmentSubcomponent create(TaskListOptionsDialogFragment fragment) {
      // A null fragment is rejected before construction. A new subcomponent is created on every
      // call.
      Preconditions.checkNotNull(fragment);
      return new TaskListOptionsDialogFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  private static final class TaskAcceptanceDialogSubcomponentImpl implements AndroidComponentsModule_ContributesTaskAcceptanceDialog.TaskAcceptanceDialogSubcomponent {
    private final TaskAcceptanceDialogSubcomponentImpl taskAcceptanceDialogSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private TaskAcceptanceDialogSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl,
        TaskAcceptanceDialog dialog) {

      this.applicationComponentImpl = applicationComponentImpl;


    }

    /**
     * TaskAcceptanceDialog receives no members, so this call has no effect.
     */
    @Override
    public void inject(TaskAcceptanceDialog dialog) {
    }
  }

  private static final class TaskAcceptanceDialogSubcomponentFactory implements AndroidComponentsModule_ContributesTaskAcceptanceDialog.TaskAcceptanceDialogSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private TaskAcceptanceDialogSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesTaskAcceptanceDialog.TaskAcceptanceDialogSubcomponent create(TaskAcceptanceDialog dialog) {
      // A null dialog is rejected here.
      Preconditions.checkNotNull(dialog);
      return new TaskAcceptanceDialogSubcomponentImpl(applicationComponentImpl, dialog);
    }
  }

  private static final class SupportTimePickerDialogFragmentSubcomponentImpl implements AndroidComponentsModule_ContributesSupportTimePickerDialogFragment.SupportTimePickerDialogFragmentSubcomponent {
    private final SupportTimePickerDialogFragmentSubcomponentImpl supportTimePickerDialogFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private SupportTimePickerDialogFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl,
        SupportTimePickerDialogFragment fragment) {

      this.applicationComponentImpl = applicationComponentImpl;


    }

    /**
     * SupportTimePickerDialogFragment receives no members, so this call has no effect.
     */
    @Override
    public void inject(SupportTimePickerDialogFragment fragment) {
    }
  }

  private static final class SupportTimePickerDialogFragmentSubcomponentFactory implements AndroidComponentsModule_ContributesSupportTimePickerDialogFragment.SupportTimePickerDialogFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private SupportTimePickerDialogFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesSupportTimePickerDialogFragment.SupportTimePickerDialogFragmentSubcomponent create(SupportTimePickerDialogFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SupportTimePickerDialogFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  private static final class SupportDatePickerDialogFragmentSubcomponentImpl implements AndroidComponentsModule_ContributesSupportDatePickerDialogFragment.SupportDatePickerDialogFragmentSubcomponent {
    private final SupportDatePickerDialogFragmentSubcomponentImpl supportDatePickerDialogFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private SupportDatePickerDialogFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl,
        SupportDatePickerDialogFragment fragment) {

      this.applicationComponentImpl = applicationComponentImpl;


    }

    /**
     * SupportDatePickerDialogFragment receives no members, so this call has no effect.
     */
    @Override
    public void inject(SupportDatePickerDialogFragment fragment) {
    }
  }

  private static final class SupportDatePickerDialogFragmentSubcomponentFactory implements AndroidComponentsModule_ContributesSupportDatePickerDialogFragment.SupportDatePickerDialogFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private SupportDatePickerDialogFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesSupportDatePickerDialogFragment.SupportDatePickerDialogFragmentSubcomponent create(SupportDatePickerDialogFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SupportDatePickerDialogFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  /**
   * Subcomponent for one StandaloneSailActivity. It injects the fields of all three activity types
   * the activity is passed to.
   */
  private static final class StandaloneSailActivitySubcomponentImpl implements AndroidComponentsModule_ContributesStandaloneSailActivity.StandaloneSailActivitySubcomponent {
    private final StandaloneSailActivitySubcomponentImpl standaloneSailActivitySubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private StandaloneSailActivitySubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl,
        StandaloneSailActivity activity) {

      this.applicationComponentImpl = applicationComponentImpl;


    }

    /**
     * Fills the fields and discards the returned instance, which is the same activity that was
     * passed in.
     */
    @Override
    public void inject(StandaloneSailActivity activity) {
      injectStandaloneSailActivity(activity);
    }

    /**
     * The activity is passed to the injector of each declaring type in turn: AbstractTabsActivity,
     * then BaseTalsatraActivity, then AbstractLinkHandlingActivity. Names such as session,
     * preferences, accounts and formService repeat because each of those types declares its own
     * field, and each must be filled separately.
     */
    private StandaloneSailActivity injectStandaloneSailActivity(StandaloneSailActivity instance) {
      // The application is read from a stored field rather than a Provider, so every activity gets
      // that one object.
      AbstractTabsActivity_MembersInjector.injectApp(instance, applicationComponentImpl.application);
      AbstractTabsActivity_MembersInjector.injectSessionManager(instance, applicationComponentImpl.sessionManagerProvider.get());
      AbstractTabsActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
      BaseTalsatraActivity_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider.get());
      BaseTalsatraActivity_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider.get());
      BaseTalsatraActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
      // A new OfflineBannerController is built for every activity injected, so no banner state is
      // shared between activities.
      BaseTalsatraActivity_MembersInjector.injectOfflineBannerController(instance, new OfflineBannerController());
      BaseTalsatraActivity_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      BaseTalsatraActivity_MembersInjector.injectIntentProvider(instance, applicationComponentImpl.bindIntentProvider.get());
      BaseTalsatraActivity_MembersInjector.injectAnalyticsService(instance, applicationComponentImpl.analyticsServiceProvider.get());
      BaseTalsatraActivity_MembersInjector.injectOfflineFormTableFactory(instance, applicationComponentImpl.bindOfflineFormTableFactoryProvider.get());
      BaseTalsatraActivity_MembersInjector.injectOfflineFormManagerFactory(instance, applicationComponentImpl.bindOfflineFormManagerFactoryProvider.get());
      // talsatraConfigurations() and getClientFeatures() are method calls on the application
      // component. They run again for each activity injected.
      BaseTalsatraActivity_MembersInjector.injectConfigurations(instance, applicationComponentImpl.talsatraConfigurations());
      BaseTalsatraActivity_MembersInjector.injectClientFeatures(instance, applicationComponentImpl.getClientFeatures());
      BaseTalsatraActivity_MembersInjector.injectAuthDataManager(instance, applicationComponentImpl.authDataManagerProvider.get());
      BaseTalsatraActivity_MembersInjector.injectDataSyncStateRepository(instance, applicationComponentImpl.dataSyncStateRepositoryProvider.get());
      BaseTalsatraActivity_MembersInjector.injectTalsatraPerformanceService(instance, applicationComponentImpl.talsatraPerformanceService());
      // The module's provider method is called directly on every injection. The result is not kept
      // by this component, so each activity gets whatever that method returns on that call.
      BaseTalsatraActivity_MembersInjector.injectDataSyncSessionRestoreHandler(instance, ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory.providesDataSyncSessionRestoreHandler(applicationComponentImpl.applicationProvidesModule));
      // Same as the line above: the screen security service comes from a direct module call on
      // every injection.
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
      return instance;
    }
  }

  private static final class StandaloneSailActivitySubcomponentFactory implements AndroidComponentsModule_ContributesStandaloneSailActivity.StandaloneSailActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private StandaloneSailActivitySubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesStandaloneSailActivity.StandaloneSailActivitySubcomponent create(StandaloneSailActivity activity) {
      // A null activity is rejected here. The activity itself is only used later, in inject.
      Preconditions.checkNotNull(activity);
      return new StandaloneSailActivitySubcomponentImpl(applicationComponentImpl, activity);
    }
  }

  private static final class SocialTaskFragmentSubcomponentImpl implements AndroidComponentsModule_ContributesSocialTaskFragment.SocialTaskFragmentSubcomponent {
    private final SocialTaskFragmentSubcomponentImpl socialTaskFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private SocialTaskFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl,
        SocialTaskFragment fragment) {

      this.applicationComponentImpl = applicationComponentImpl;


    }

    @Override
    public void inject(SocialTaskFragment fragment) {
      injectSocialTaskFragment(fragment);
    }
  }

}
