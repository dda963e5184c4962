package com.talsatra.android.inject.component;

import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesPendingFormsActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesPendingFormsListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesPeoplePickerActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesReactRecordDetailsActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesReactSailActivity;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory;
import com.talsatra.android.ui.AbstractLinkHandlingActivity_MembersInjector;
import com.talsatra.android.ui.AbstractPickerActivity_MembersInjector;
import com.talsatra.android.ui.AbstractTabsActivity_MembersInjector;
import com.talsatra.android.ui.BaseTalsatraActivity_MembersInjector;
import com.talsatra.android.ui.PendingFormsActivity;
import com.talsatra.android.ui.PeoplePickerActivity;
import com.talsatra.android.ui.PeoplePickerActivity_MembersInjector;
import com.talsatra.android.ui.ReactRecordDetailsActivity;
import com.talsatra.android.ui.ReactRecordDetailsActivity_MembersInjector;
import com.talsatra.android.ui.ReactSailActivity;
import com.talsatra.android.ui.adapters.PeoplePickerAdapter;
import com.talsatra.android.ui.adapters.PeoplePickerAdapter_Factory;
import com.talsatra.android.ui.fragments.TalsatraListFragment_MembersInjector;
import com.talsatra.android.ui.fragments.OfflineAwareListFragment_MembersInjector;
import com.talsatra.android.ui.fragments.PendingFormsListFragment;
import com.talsatra.android.ui.fragments.PendingFormsListFragment_MembersInjector;
import com.talsatra.android.utils.ReactInstanceHandler;
import com.talsatra.android.widget.OfflineBannerController;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Each factory/impl pair serves one Android class. The factory rejects a null target, and the impl
 * pulls every dependency from the one ApplicationComponentImpl it is given, so all screens share
 * that component's bindings.
 */
public final class DaggerApplicationComponent {
  private static final class ReactSailActivitySubcomponentFactory implements AndroidComponentsModule_ContributesReactSailActivity.ReactSailActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    @Override
    public AndroidComponentsModule_ContributesReactSailActivity.ReactSailActivitySubcomponent create(ReactSailActivity activity) {
      // A null activity fails here with a NullPointerException, before any subcomponent exists,
      // rather than partway through member injection.
      Preconditions.checkNotNull(activity);
      return new ReactSailActivitySubcomponentImpl(applicationComponentImpl, activity);
    }
  }

  private static final class ReactRecordDetailsActivitySubcomponentFactory implements AndroidComponentsModule_ContributesReactRecordDetailsActivity.ReactRecordDetailsActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private ReactRecordDetailsActivitySubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesReactRecordDetailsActivity.ReactRecordDetailsActivitySubcomponent create(ReactRecordDetailsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ReactRecordDetailsActivitySubcomponentImpl(applicationComponentImpl, activity);
    }
  }

  /**
   * Subcomponent for one ReactRecordDetailsActivity. It keeps no per-activity state, so each
   * injection reads its providers afresh.
   */
  private static final class ReactRecordDetailsActivitySubcomponentImpl implements AndroidComponentsModule_ContributesReactRecordDetailsActivity.ReactRecordDetailsActivitySubcomponent {
    private final ReactRecordDetailsActivitySubcomponentImpl reactRecordDetailsActivitySubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * The activity argument is not stored. Injection always targets the instance passed to inject,
     * which need not be the one given at creation.
     */
    private ReactRecordDetailsActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ReactRecordDetailsActivity activity) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(ReactRecordDetailsActivity activity) {
      injectReactRecordDetailsActivity(activity);
    }

    /**
     * Superclass members are set before subclass members: AbstractTabsActivity, then
     * BaseTalsatraActivity, then AbstractLinkHandlingActivity, then ReactRecordDetailsActivity. Keep
     * that order when adding fields, so a subclass never sees an unset parent field. It returns
     * the same activity it was given.
     */
    private ReactRecordDetailsActivity injectReactRecordDetailsActivity(ReactRecordDetailsActivity activity) {
      AbstractTabsActivity_MembersInjector.injectApp(activity, applicationComponentImpl.application);
      AbstractTabsActivity_MembersInjector.injectSessionManager(activity, applicationComponentImpl.sessionManagerProvider.get());
      // Each class in the hierarchy has its own preferences, session and accounts fields, so each
      // level makes its own get() call. Dropping one leaves that level's field null even though
      // another level has a value.
      AbstractTabsActivity_MembersInjector.injectPreferences(activity, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectAccounts(activity, applicationComponentImpl.accountsProvider.get());
      BaseTalsatraActivity_MembersInjector.injectLock(activity, applicationComponentImpl.bindActivityLockProvider.get());
      BaseTalsatraActivity_MembersInjector.injectFormService(activity, applicationComponentImpl.formServiceProvider.get());
      BaseTalsatraActivity_MembersInjector.injectPreferences(activity, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(activity, applicationComponentImpl.networkChangeReceiverImplProvider.get());
      // A new OfflineBannerController is built for every injection, so banner state is never
      // shared between activities.
      BaseTalsatraActivity_MembersInjector.injectOfflineBannerController(activity, new OfflineBannerController());
      BaseTalsatraActivity_MembersInjector.injectSession(activity, applicationComponentImpl.sessionManagerProvider.get());
      BaseTalsatraActivity_MembersInjector.injectIntentProvider(activity, applicationComponentImpl.bindIntentProvider.get());
      BaseTalsatraActivity_MembersInjector.injectAnalyticsService(activity, applicationComponentImpl.analyticsServiceProvider.get());
      BaseTalsatraActivity_MembersInjector.injectOfflineFormTableFactory(activity, applicationComponentImpl.bindOfflineFormTableFactoryProvider.get());
      BaseTalsatraActivity_MembersInjector.injectOfflineFormManagerFactory(activity, applicationComponentImpl.bindOfflineFormManagerFactoryProvider.get());
      BaseTalsatraActivity_MembersInjector.injectConfigurations(activity, applicationComponentImpl.talsatraConfigurations());
      BaseTalsatraActivity_MembersInjector.injectClientFeatures(activity, applicationComponentImpl.getClientFeatures());
      BaseTalsatraActivity_MembersInjector.injectAuthDataManager(activity, applicationComponentImpl.authDataManagerProvider.get());
      BaseTalsatraActivity_MembersInjector.injectDataSyncStateRepository(activity, applicationComponentImpl.dataSyncStateRepositoryProvider.get());
      BaseTalsatraActivity_MembersInjector.injectTalsatraPerformanceService(activity, applicationComponentImpl.talsatraPerformanceService());
      // The module method is called directly on every injection with no provider in between.
      // Whatever it returns goes straight into this activity.
      BaseTalsatraActivity_MembersInjector.injectDataSyncSessionRestoreHandler(activity, ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory.providesDataSyncSessionRestoreHandler(applicationComponentImpl.applicationProvidesModule));
      BaseTalsatraActivity_MembersInjector.injectScreenSecurityService(activity, ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory.providesScreenSecurityService(applicationComponentImpl.applicationProvidesModule));
      AbstractLinkHandlingActivity_MembersInjector.injectSession(activity, applicationComponentImpl.sessionManagerProvider.get());
      AbstractLinkHandlingActivity_MembersInjector.injectTaskManager(activity, applicationComponentImpl.taskManagerProvider.get());
      AbstractLinkHandlingActivity_MembersInjector.injectFileManager(activity, applicationComponentImpl.fileManagerProvider.get());
      AbstractLinkHandlingActivity_MembersInjector.injectAccounts(activity, applicationComponentImpl.accountsProvider.get());
      AbstractLinkHandlingActivity_MembersInjector.injectOAuthService(activity, applicationComponentImpl.oAuthServiceProvider.get());
      AbstractLinkHandlingActivity_MembersInjector.injectReactFeatures(activity, applicationComponentImpl.reactFeaturesProvider.get());
      AbstractLinkHandlingActivity_MembersInjector.injectFeedService(activity, applicationComponentImpl.feedServiceProvider.get());
      AbstractLinkHandlingActivity_MembersInjector.injectFormService(activity, applicationComponentImpl.formServiceProvider.get());
      AbstractLinkHandlingActivity_MembersInjector.injectCacheControllerProvider(activity, applicationComponentImpl.cacheControllerProvider.get());
      AbstractLinkHandlingActivity_MembersInjector.injectOfflineEvaluatorController(activity, applicationComponentImpl.offlineEvaluatorControllerProvider.get());
      ReactRecordDetailsActivity_MembersInjector.injectAccountsProvider(activity, applicationComponentImpl.accountsProvider.get());
      ReactRecordDetailsActivity_MembersInjector.injectResources(activity, applicationComponentImpl.resources());
      // A new handler wraps the application-wide React instance manager each time an activity is
      // injected. The handler is per activity; the manager it wraps comes from the application
      // component.
      ReactRecordDetailsActivity_MembersInjector.injectReactInstanceHandler(activity, reactInstanceHandler());
      ReactRecordDetailsActivity_MembersInjector.injectAnalyticsService(activity, applicationComponentImpl.analyticsServiceProvider.get());
      ReactRecordDetailsActivity_MembersInjector.injectMediaPickerService(activity, applicationComponentImpl.mediaPickerServiceProvider.get());
      return activity;
    }

    private ReactInstanceHandler reactInstanceHandler() {
      return new ReactInstanceHandler(applicationComponentImpl.reactInstanceManager());
    }
  }

  private static final class PendingFormsListFragmentSubcomponentFactory implements AndroidComponentsModule_ContributesPendingFormsListFragment.PendingFormsListFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private PendingFormsListFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesPendingFormsListFragment.PendingFormsListFragmentSubcomponent create(PendingFormsListFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PendingFormsListFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  private static final class PendingFormsListFragmentSubcomponentImpl implements AndroidComponentsModule_ContributesPendingFormsListFragment.PendingFormsListFragmentSubcomponent {
    private final PendingFormsListFragmentSubcomponentImpl pendingFormsListFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private PendingFormsListFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        PendingFormsListFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(PendingFormsListFragment fragment) {
      injectPendingFormsListFragment(fragment);
    }

    /**
     * Fields run from OfflineAwareListFragment up through TalsatraListFragment to
     * PendingFormsListFragment, superclass first. Session is set at two levels because each class
     * declares its own field.
     */
    private PendingFormsListFragment injectPendingFormsListFragment(PendingFormsListFragment fragment) {
      OfflineAwareListFragment_MembersInjector.injectReceiver(fragment, applicationComponentImpl.networkChangeReceiverImplProvider.get());
      OfflineAwareListFragment_MembersInjector.injectSession(fragment, applicationComponentImpl.sessionManagerProvider.get());
      OfflineAwareListFragment_MembersInjector.injectLock(fragment, applicationComponentImpl.bindActivityLockProvider.get());
      // The Provider itself is handed over instead of an instance. The fragment can ask it for
      // helpers on demand, and may do so more than once.
      TalsatraListFragment_MembersInjector.injectLoadEntryAvatarTaskProvider(fragment, applicationComponentImpl.loadListAvatarsHelperProvider);
      PendingFormsListFragment_MembersInjector.injectBus(fragment, applicationComponentImpl.providesBusProvider.get());
      PendingFormsListFragment_MembersInjector.injectAccounts(fragment, applicationComponentImpl.accountsProvider.get());
      PendingFormsListFragment_MembersInjector.injectAdapterFactory(fragment, applicationComponentImpl.actionsAdapterFactory());
      PendingFormsListFragment_MembersInjector.injectAccountDataProvider(fragment, applicationComponentImpl.accountDataDbProvider.get());
      PendingFormsListFragment_MembersInjector.injectViewModelFactory(fragment, applicationComponentImpl.daggerViewModelFactory());
      PendingFormsListFragment_MembersInjector.injectOfflineFormManagerFactory(fragment, applicationComponentImpl.bindOfflineFormManagerFactoryProvider.get());
      PendingFormsListFragment_MembersInjector.injectSession(fragment, applicationComponentImpl.sessionManagerProvider.get());
      return fragment;
    }
  }

  /**
   * Subcomponent for PendingFormsActivity. Like the others, it holds only the application
   * component and takes the target activity at inject time.
   */
  private static final class PendingFormsActivitySubcomponentImpl implements AndroidComponentsModule_ContributesPendingFormsActivity.PendingFormsActivitySubcomponent {
    private final PendingFormsActivitySubcomponentImpl pendingFormsActivitySubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private PendingFormsActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        PendingFormsActivity activity) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(PendingFormsActivity activity) {
      injectPendingFormsActivity(activity);
    }
  }

  private static final class PeoplePickerActivitySubcomponentFactory implements AndroidComponentsModule_ContributesPeoplePickerActivity.PeoplePickerActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private PeoplePickerActivitySubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesPeoplePickerActivity.PeoplePickerActivitySubcomponent create(PeoplePickerActivity activity) {
      Preconditions.checkNotNull(activity);
      return new PeoplePickerActivitySubcomponentImpl(applicationComponentImpl, activity);
    }
  }

  /**
   * This subcomponent has one piece of per-activity state: the adapter provider built in
   * initialize.
   */
  private static final class PeoplePickerActivitySubcomponentImpl implements AndroidComponentsModule_ContributesPeoplePickerActivity.PeoplePickerActivitySubcomponent {
    private final PeoplePickerActivitySubcomponentImpl peoplePickerActivitySubcomponentImpl = this;

    private Provider<PeoplePickerAdapter> peoplePickerAdapterProvider;

    private final ApplicationComponentImpl applicationComponentImpl;

    private PeoplePickerActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        PeoplePickerActivity activity) {
      this.applicationComponentImpl = applicationComponentImpl;
      // initialize reads applicationComponentImpl, so the field must be assigned first. Swapping
      // these two lines would throw a NullPointerException.
      initialize(activity);
    }

    private void initialize(PeoplePickerActivity activity) {
      // The adapter factory gets providers, not resolved objects. The feed service and avatar
      // cache are therefore looked up whenever an adapter is requested, not when this subcomponent
      // is built.
      this.peoplePickerAdapterProvider = PeoplePickerAdapter_Factory.create(applicationComponentImpl.feedServiceProvider, applicationComponentImpl.avatarCacheProvider);
    }

    @Override
    public void inject(PeoplePickerActivity activity) {
      injectPeoplePickerActivity(activity);
    }

    /**
     * The order is AbstractTabsActivity, BaseTalsatraActivity, AbstractPickerActivity, then
     * PeoplePickerActivity, superclass first. Preferences are set at three levels, each on its own
     * field.
     */
    private PeoplePickerActivity injectPeoplePickerActivity(PeoplePickerActivity activity) {
      AbstractTabsActivity_MembersInjector.injectApp(activity, applicationComponentImpl.application);
      AbstractTabsActivity_MembersInjector.injectSessionManager(activity, applicationComponentImpl.sessionManagerProvider.get());
      AbstractTabsActivity_MembersInjector.injectPreferences(activity, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectAccounts(activity, applicationComponentImpl.accountsProvider.get());
      BaseTalsatraActivity_MembersInjector.injectLock(activity, applicationComponentImpl.bindActivityLockProvider.get());
      BaseTalsatraActivity_MembersInjector.injectFormService(activity, applicationComponentImpl.formServiceProvider.get());
      BaseTalsatraActivity_MembersInjector.injectPreferences(activity, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(activity, applicationComponentImpl.networkChangeReceiverImplProvider.get());
      BaseTalsatraActivity_MembersInjector.injectOfflineBannerController(activity, new OfflineBannerController());
      BaseTalsatraActivity_MembersInjector.injectSession(activity, applicationComponentImpl.sessionManagerProvider.get());
      BaseTalsatraActivity_MembersInjector.injectIntentProvider(activity, applicationComponentImpl.bindIntentProvider.get());
      BaseTalsatraActivity_MembersInjector.injectAnalyticsService(activity, applicationComponentImpl.analyticsServiceProvider.get());
      BaseTalsatraActivity_MembersInjector.injectOfflineFormTableFactory(activity, applicationComponentImpl.bindOfflineFormTableFactoryProvider.get());
      BaseTalsatraActivity_MembersInjector.injectOfflineFormManagerFactory(activity, applicationComponentImpl.bindOfflineFormManagerFactoryProvider.get());
      BaseTalsatraActivity_MembersInjector.injectConfigurations(activity, applicationComponentImpl.talsatraConfigurations());
      BaseTalsatraActivity_MembersInjector.injectClientFeatures(activity, applicationComponentImpl.getClientFeatures());
      BaseTalsatraActivity_MembersInjector.injectAuthDataManager(activity, applicationComponentImpl.authDataManagerProvider.get());
      BaseTalsatraActivity_MembersInjector.injectDataSyncStateRepository(activity, applicationComponentImpl.dataSyncStateRepositoryProvider.get());
      BaseTalsatraActivity_MembersInjector.injectTalsatraPerformanceService(activity, applicationComponentImpl.talsatraPerformanceService());
      BaseTalsatraActivity_MembersInjector.injectDataSyncSessionRestoreHandler(activity, ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory.providesDataSyncSessionRestoreHandler(applicationComponentImpl.applicationProvidesModule));
      BaseTalsatraActivity_MembersInjector.injectScreenSecurityService(activity, ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory.providesScreenSecurityService(applicationComponentImpl.applicationProvidesModule));
      AbstractPickerActivity_MembersInjector.injectInputManager(activity, applicationComponentImpl.inputMethodManager());
      AbstractPickerActivity_MembersInjector.injectPreferences(activity, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      // Both this and the adapter provider below are passed as Providers. The activity decides
      // when, and how often, to obtain helpers and adapters.
      PeoplePickerActivity_MembersInjector.injectLoadAvatarHelper(activity, applicationComponentImpl.loadListAvatarsHelperProvider);
      PeoplePickerActivity_MembersInjector.injectService(activity, applicationComponentImpl.feedServiceProvider.get());
      // The activity receives the provider built once for this subcomponent, not an adapter.
      // Adapters are created only when the activity asks for one.
      PeoplePickerActivity_MembersInjector.injectPickerAdapterProvider(activity, peoplePickerAdapterProvider);
      return activity;
    }
  }
}
