package com.talsatra.android.inject.component;

import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSailFormActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSailPickerActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSearchListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSettingsComposeActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSitesTaskListActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSitesTaskListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSocialTaskFragment;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory;
import com.talsatra.android.ui.AbstractPickerActivity_MembersInjector;
import com.talsatra.android.ui.AbstractTabsActivity_MembersInjector;
import com.talsatra.android.ui.BaseTalsatraActivity_MembersInjector;
import com.talsatra.android.ui.SailFormActivity;
import com.talsatra.android.ui.SailPickerActivity;
import com.talsatra.android.ui.SailPickerActivity_MembersInjector;
import com.talsatra.android.ui.SitesTaskListActivity;
import com.talsatra.android.ui.SitesTaskListActivity_MembersInjector;
import com.talsatra.android.ui.compose.settings.SettingsComposeActivity;
import com.talsatra.android.ui.compose.settings.SettingsComposeActivity_MembersInjector;
import com.talsatra.android.ui.fragments.MessagePostingFragment_MembersInjector;
import com.talsatra.android.ui.fragments.SearchListFragment;
import com.talsatra.android.ui.fragments.SitesTaskListFragment;
import com.talsatra.android.ui.fragments.SitesTaskListFragment_MembersInjector;
import com.talsatra.android.ui.fragments.SocialTaskFragment;
import com.talsatra.android.widget.OfflineBannerController;
import dagger.internal.Preconditions;

/**
 * Holds one subcomponent and one factory for each contributed screen. Every factory is handed the
 * single ApplicationComponentImpl and passes it on, so all the dependencies a screen receives are
 * resolved from that shared application graph.
 */
public final class DaggerApplicationComponent {
  /**
   * Builds the injector for a SocialTaskFragment. Only the application component is kept; the
   * fragment given to the factory is not stored.
   */
  private static final class SocialTaskFragmentSubcomponentImpl implements AndroidComponentsModule_ContributesSocialTaskFragment.SocialTaskFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * The fragment argument is accepted but not retained, so inject() must be given the target
     * instance again.
     */
    private SocialTaskFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        SocialTaskFragment socialTaskFragment) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    @Override
    public void inject(SocialTaskFragment socialTaskFragment) {
      injectSocialTaskFragment(socialTaskFragment);
    }

    /**
     * Both fields are set through MessagePostingFragment's injector, so they land on members
     * declared on that type. Each provider is queried at inject time, not when the subcomponent is
     * created.
     */
    private SocialTaskFragment injectSocialTaskFragment(SocialTaskFragment instance) {
      MessagePostingFragment_MembersInjector.injectIntentProvider(instance, applicationComponentImpl.bindIntentProvider.get());
      MessagePostingFragment_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      return instance;
    }
  }

  /**
   * Creates one SocialTaskFragment subcomponent per call; it holds no state beyond the application
   * component.
   */
  private static final class SocialTaskFragmentSubcomponentFactory implements AndroidComponentsModule_ContributesSocialTaskFragment.SocialTaskFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private SocialTaskFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesSocialTaskFragment.SocialTaskFragmentSubcomponent create(
        SocialTaskFragment socialTaskFragment) {
      // A null fragment fails here with a NullPointerException, before any subcomponent is built.
      Preconditions.checkNotNull(socialTaskFragment);
      return new SocialTaskFragmentSubcomponentImpl(applicationComponentImpl, socialTaskFragment);
    }
  }

  private static final class SitesTaskListFragmentSubcomponentImpl implements AndroidComponentsModule_ContributesSitesTaskListFragment.SitesTaskListFragmentSubcomponent {
    private final SitesTaskListFragmentSubcomponentImpl sitesTaskListFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private SitesTaskListFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl,
        SitesTaskListFragment sitesTaskListFragment) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    @Override
    public void inject(SitesTaskListFragment sitesTaskListFragment) {
      injectSitesTaskListFragment(sitesTaskListFragment);
    }

    /**
     * Only the view model factory is injected. daggerViewModelFactory() is called again on every
     * injection rather than cached in this subcomponent.
     */
    private SitesTaskListFragment injectSitesTaskListFragment(SitesTaskListFragment instance) {
      SitesTaskListFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactory());
      return instance;
    }
  }

  private static final class SitesTaskListFragmentSubcomponentFactory implements AndroidComponentsModule_ContributesSitesTaskListFragment.SitesTaskListFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private SitesTaskListFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesSitesTaskListFragment.SitesTaskListFragmentSubcomponent create(
        SitesTaskListFragment sitesTaskListFragment) {
      // A null fragment is rejected here, so the subcomponent is never created for it.
      Preconditions.checkNotNull(sitesTaskListFragment);
      return new SitesTaskListFragmentSubcomponentImpl(applicationComponentImpl, sitesTaskListFragment);
    }
  }

  private static final class SitesTaskListActivitySubcomponentImpl implements AndroidComponentsModule_ContributesSitesTaskListActivity.SitesTaskListActivitySubcomponent {
    private final SitesTaskListActivitySubcomponentImpl sitesTaskListActivitySubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private SitesTaskListActivitySubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl,
        SitesTaskListActivity sitesTaskListActivity) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    @Override
    public void inject(SitesTaskListActivity sitesTaskListActivity) {
      injectSitesTaskListActivity(sitesTaskListActivity);
    }

    /**
     * Fields are assigned one after another. If a provider throws partway through, the earlier
     * fields stay set and the later ones stay unassigned, so the activity must not be used after a
     * failed inject.
     */
    private SitesTaskListActivity injectSitesTaskListActivity(SitesTaskListActivity instance) {
      SitesTaskListActivity_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactory());
      SitesTaskListActivity_MembersInjector.injectSitesTaskRepository(instance, applicationComponentImpl.bindSitesTaskRepositoryProvider.get());
      SitesTaskListActivity_MembersInjector.injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
      SitesTaskListActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      SitesTaskListActivity_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      SitesTaskListActivity_MembersInjector.injectAuthDataManager(instance, applicationComponentImpl.authDataManagerProvider.get());
      SitesTaskListActivity_MembersInjector.injectDataSyncStateRepository(instance, applicationComponentImpl.dataSyncStateRepositoryProvider.get());
      SitesTaskListActivity_MembersInjector.injectPerformanceService(instance, applicationComponentImpl.talsatraPerformanceService());
      // The restore handler and the screen security service are obtained by calling the module
      // methods directly. Those methods run on every injection instead of going through a stored
      // provider.
      SitesTaskListActivity_MembersInjector.injectDataSyncSessionRestoreHandler(instance, ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory.providesDataSyncSessionRestoreHandler(applicationComponentImpl.applicationProvidesModule));
      SitesTaskListActivity_MembersInjector.injectAnalyticsService(instance, applicationComponentImpl.analyticsServiceProvider.get());
      SitesTaskListActivity_MembersInjector.injectScreenSecurityService(instance, ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory.providesScreenSecurityService(applicationComponentImpl.applicationProvidesModule));
      return instance;
    }
  }

  private static final class SitesTaskListActivitySubcomponentFactory implements AndroidComponentsModule_ContributesSitesTaskListActivity.SitesTaskListActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private SitesTaskListActivitySubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesSitesTaskListActivity.SitesTaskListActivitySubcomponent create(
        SitesTaskListActivity sitesTaskListActivity) {
      // A null activity fails here with a NullPointerException rather than later inside inject().
      Preconditions.checkNotNull(sitesTaskListActivity);
      return new SitesTaskListActivitySubcomponentImpl(applicationComponentImpl, sitesTaskListActivity);
    }
  }

  private static final class SettingsComposeActivitySubcomponentImpl implements AndroidComponentsModule_ContributesSettingsComposeActivity.SettingsComposeActivitySubcomponent {
    private final SettingsComposeActivitySubcomponentImpl settingsComposeActivitySubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private SettingsComposeActivitySubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl,
        SettingsComposeActivity settingsComposeActivity) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    @Override
    public void inject(SettingsComposeActivity settingsComposeActivity) {
      injectSettingsComposeActivity(settingsComposeActivity);
    }

    /**
     * Same pattern as the sites task list activity, plus an activity lock. Each value is fetched
     * when inject() runs.
     */
    private SettingsComposeActivity injectSettingsComposeActivity(
        SettingsComposeActivity instance) {
      SettingsComposeActivity_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactory());
      SettingsComposeActivity_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider.get());
      SettingsComposeActivity_MembersInjector.injectDataSyncStateRepository(instance, applicationComponentImpl.dataSyncStateRepositoryProvider.get());
      SettingsComposeActivity_MembersInjector.injectPerformanceService(instance, applicationComponentImpl.talsatraPerformanceService());
      SettingsComposeActivity_MembersInjector.injectAccountsProvider(instance, applicationComponentImpl.accountsProvider.get());
      SettingsComposeActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      SettingsComposeActivity_MembersInjector.injectAuthDataManager(instance, applicationComponentImpl.authDataManagerProvider.get());
      // As elsewhere, the module methods are invoked on each injection, not held in a provider
      // field.
      SettingsComposeActivity_MembersInjector.injectDataSyncSessionRestoreHandler(instance, ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory.providesDataSyncSessionRestoreHandler(applicationComponentImpl.applicationProvidesModule));
      SettingsComposeActivity_MembersInjector.injectAnalyticsService(instance, applicationComponentImpl.analyticsServiceProvider.get());
      SettingsComposeActivity_MembersInjector.injectScreenSecurityService(instance, ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory.providesScreenSecurityService(applicationComponentImpl.applicationProvidesModule));
      return instance;
    }
  }

  private static final class SettingsComposeActivitySubcomponentFactory implements AndroidComponentsModule_ContributesSettingsComposeActivity.SettingsComposeActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private SettingsComposeActivitySubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesSettingsComposeActivity.SettingsComposeActivitySubcomponent create(
        SettingsComposeActivity settingsComposeActivity) {
      // A null activity is rejected before the subcomponent exists.
      Preconditions.checkNotNull(settingsComposeActivity);
      return new SettingsComposeActivitySubcomponentImpl(applicationComponentImpl, settingsComposeActivity);
    }
  }

  private static final class SearchListFragmentSubcomponentImpl implements AndroidComponentsModule_ContributesSearchListFragment.SearchListFragmentSubcomponent {
    private final SearchListFragmentSubcomponentImpl searchListFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private SearchListFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        SearchListFragment searchListFragment) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    /**
     * No members are set, so a call leaves the fragment unchanged. The subcomponent is still
     * created so the fragment can be routed through this injector.
     */
    @Override
    public void inject(SearchListFragment searchListFragment) {
    }
  }

  private static final class SearchListFragmentSubcomponentFactory implements AndroidComponentsModule_ContributesSearchListFragment.SearchListFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private SearchListFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesSearchListFragment.SearchListFragmentSubcomponent create(
        SearchListFragment searchListFragment) {
      // A null fragment still fails here even though inject() does nothing with it.
      Preconditions.checkNotNull(searchListFragment);
      return new SearchListFragmentSubcomponentImpl(applicationComponentImpl, searchListFragment);
    }
  }

  private static final class SailPickerActivitySubcomponentImpl implements AndroidComponentsModule_ContributesSailPickerActivity.SailPickerActivitySubcomponent {
    private final SailPickerActivitySubcomponentImpl sailPickerActivitySubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private SailPickerActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        SailPickerActivity sailPickerActivity) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    @Override
    public void inject(SailPickerActivity sailPickerActivity) {
      injectSailPickerActivity(sailPickerActivity);
    }

    /**
     * Injectors run from the most general declaring type to the most specific:
     * AbstractTabsActivity, then BaseTalsatraActivity, then AbstractPickerActivity, then
     * SailPickerActivity. Keep this order when adding fields so that assignments made for the
     * subclass come last. Preferences and the session are supplied through more than one injector,
     * and the provider is asked once per call.
     */
    private SailPickerActivity injectSailPickerActivity(SailPickerActivity instance) {
      // The application object is passed directly from the component, with no provider lookup.
      AbstractTabsActivity_MembersInjector.injectApp(instance, applicationComponentImpl.application);
      AbstractTabsActivity_MembersInjector.injectSessionManager(instance, applicationComponentImpl.sessionManagerProvider.get());
      AbstractTabsActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
      BaseTalsatraActivity_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider.get());
      BaseTalsatraActivity_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider.get());
      BaseTalsatraActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
      // A new OfflineBannerController is built on every injection, so each activity instance gets
      // its own and none is shared.
      BaseTalsatraActivity_MembersInjector.injectOfflineBannerController(instance, new OfflineBannerController());
      BaseTalsatraActivity_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      BaseTalsatraActivity_MembersInjector.injectIntentProvider(instance, applicationComponentImpl.bindIntentProvider.get());
      BaseTalsatraActivity_MembersInjector.injectAnalyticsService(instance, applicationComponentImpl.analyticsServiceProvider.get());
      BaseTalsatraActivity_MembersInjector.injectOfflineFormTableFactory(instance, applicationComponentImpl.bindOfflineFormTableFactoryProvider.get());
      BaseTalsatraActivity_MembersInjector.injectOfflineFormManagerFactory(instance, applicationComponentImpl.bindOfflineFormManagerFactoryProvider.get());
      // talsatraConfigurations() and getClientFeatures() are component methods evaluated per
      // injection, like the other method-based values here.
      BaseTalsatraActivity_MembersInjector.injectConfigurations(instance, applicationComponentImpl.talsatraConfigurations());
      BaseTalsatraActivity_MembersInjector.injectClientFeatures(instance, applicationComponentImpl.getClientFeatures());
      BaseTalsatraActivity_MembersInjector.injectAuthDataManager(instance, applicationComponentImpl.authDataManagerProvider.get());
      BaseTalsatraActivity_MembersInjector.injectDataSyncStateRepository(instance, applicationComponentImpl.dataSyncStateRepositoryProvider.get());
      BaseTalsatraActivity_MembersInjector.injectTalsatraPerformanceService(instance, applicationComponentImpl.talsatraPerformanceService());
      BaseTalsatraActivity_MembersInjector.injectDataSyncSessionRestoreHandler(instance, ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory.providesDataSyncSessionRestoreHandler(applicationComponentImpl.applicationProvidesModule));
      BaseTalsatraActivity_MembersInjector.injectScreenSecurityService(instance, ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory.providesScreenSecurityService(applicationComponentImpl.applicationProvidesModule));
      // The input method manager comes from a component method rather than a provider field, so it
      // is resolved each time an activity is injected.
      AbstractPickerActivity_MembersInjector.injectInputManager(instance, applicationComponentImpl.inputMethodManager());
      AbstractPickerActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      SailPickerActivity_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      SailPickerActivity_MembersInjector.injectFileManager(instance, applicationComponentImpl.fileManagerProvider.get());
      return instance;
    }
  }

  private static final class SailPickerActivitySubcomponentFactory implements AndroidComponentsModule_ContributesSailPickerActivity.SailPickerActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private SailPickerActivitySubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesSailPickerActivity.SailPickerActivitySubcomponent create(
        SailPickerActivity sailPickerActivity) {
      // A null activity fails here with a NullPointerException before any of the injections run.
      Preconditions.checkNotNull(sailPickerActivity);
      return new SailPickerActivitySubcomponentImpl(applicationComponentImpl, sailPickerActivity);
    }
  }

  private static final class SailFormActivitySubcomponentImpl implements AndroidComponentsModule_ContributesSailFormActivity.SailFormActivitySubcomponent {
    private final SailFormActivitySubcomponentImpl sailFormActivitySubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private SailFormActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        SailFormActivity sailFormActivity) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    /**
     * Delegates to the per-activity injection method, with the application component as the only
     * source of values.
     */
    @Override
    public void inject(SailFormActivity sailFormActivity) {
      injectSailFormActivity(sailFormActivity);
    }

  }
}
