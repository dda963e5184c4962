package com.talsatra.android.inject.component;

import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesAccountsActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesActionsListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesAddAccountActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesAddAccountFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesAddCommentActivity;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory;
import com.talsatra.android.ui.AbstractAttachmentAwareActivity_MembersInjector;
import com.talsatra.android.ui.AbstractTabsActivity_MembersInjector;
import com.talsatra.android.ui.AccountsActivity;
import com.talsatra.android.ui.AccountsActivity_MembersInjector;
import com.talsatra.android.ui.AddAccountActivity;
import com.talsatra.android.ui.AddCommentActivity;
import com.talsatra.android.ui.AddEditAccountActivity_MembersInjector;
import com.talsatra.android.ui.BaseTalsatraActivity_MembersInjector;
import com.talsatra.android.ui.fragments.ActionsListFragment;
import com.talsatra.android.ui.fragments.ActionsListFragment_MembersInjector;
import com.talsatra.android.ui.fragments.AddAccountFragment;
import com.talsatra.android.ui.fragments.AddAccountFragment_MembersInjector;
import com.talsatra.android.ui.fragments.AddEditAccountFragment_MembersInjector;
import com.talsatra.android.ui.fragments.TalsatraTabListFragment_MembersInjector;
import com.talsatra.android.ui.fragments.OfflineAwareListFragment_MembersInjector;
import com.talsatra.android.widget.OfflineBannerController;
import dagger.internal.Preconditions;

/**
 * Subcomponent implementations and factories for the add-comment, add-account,
 * actions-list and accounts screens, which inject their members from the
 * application component.
 */
public final class DaggerApplicationComponent {

  /**
   * Subcomponent for one AddCommentActivity. It holds only the parent component; every dependency
   * is read from the parent's providers at the moment inject() runs.
   */
  private static final class AddCommentActivitySubcomponentImpl
      implements AndroidComponentsModule_ContributesAddCommentActivity.AddCommentActivitySubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * The activity given at creation is not kept. The target of injection is the one later passed
     * to inject().
     */
    private AddCommentActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        AddCommentActivity activity) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    @Override
    public void inject(AddCommentActivity activity) {
      // The instance returned by the helper is the same object passed in, so it is not needed here
      // and is dropped.
      injectAddCommentActivity(activity);
    }

    /**
     * Fields are set from the farthest ancestor down: AbstractTabsActivity, then
     * BaseTalsatraActivity, then AbstractAttachmentAwareActivity. Names such as injectSession or
     * injectPreferences repeat across levels because each class declares its own field, and each
     * is filled by a separate get() on the same provider.
     */
    private AddCommentActivity injectAddCommentActivity(AddCommentActivity instance) {
      AbstractTabsActivity_MembersInjector.injectApp(instance, applicationComponentImpl.application);
      AbstractTabsActivity_MembersInjector.injectSessionManager(instance, applicationComponentImpl.sessionManagerProvider.get());
      AbstractTabsActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
      BaseTalsatraActivity_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider.get());
      BaseTalsatraActivity_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider.get());
      BaseTalsatraActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
      // A new OfflineBannerController is built for every injection, so each AddCommentActivity
      // gets its own controller rather than one shared through the application component.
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
      // Both services come from calling the module's provides method directly on each injection;
      // this subcomponent keeps no instance of its own between calls.
      BaseTalsatraActivity_MembersInjector.injectDataSyncSessionRestoreHandler(instance, ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory.providesDataSyncSessionRestoreHandler(applicationComponentImpl.applicationProvidesModule));
      BaseTalsatraActivity_MembersInjector.injectScreenSecurityService(instance, ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory.providesScreenSecurityService(applicationComponentImpl.applicationProvidesModule));
      AbstractAttachmentAwareActivity_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      AbstractAttachmentAwareActivity_MembersInjector.injectFileManager(instance, applicationComponentImpl.fileManagerProvider.get());
      AbstractAttachmentAwareActivity_MembersInjector.injectMediaPickerService(instance, applicationComponentImpl.mediaPickerServiceProvider.get());
      return instance;
    }
  }

  /**
   * Factory for AddCommentActivity subcomponents. Each create() call returns a new subcomponent
   * tied to the same parent.
   */
  private static final class AddCommentActivitySubcomponentFactory
      implements AndroidComponentsModule_ContributesAddCommentActivity.AddCommentActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private AddCommentActivitySubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesAddCommentActivity.AddCommentActivitySubcomponent create(
        AddCommentActivity activity) {
      // A null activity fails here with a NullPointerException before any subcomponent exists, so
      // inject() is never reached with a missing target.
      Preconditions.checkNotNull(activity);
      return new AddCommentActivitySubcomponentImpl(applicationComponentImpl, activity);
    }
  }

  /**
   * Subcomponent for one AddAccountFragment. It keeps the parent component and takes all
   * dependencies from it when inject() runs.
   */
  private static final class AddAccountFragmentSubcomponentImpl
      implements AndroidComponentsModule_ContributesAddAccountFragment.AddAccountFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final AddAccountFragmentSubcomponentImpl addAccountFragmentSubcomponentImpl = this;

    private AddAccountFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        AddAccountFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    @Override
    public void inject(AddAccountFragment fragment) {
      // The returned instance is the argument itself and is dropped.
      injectAddAccountFragment(fragment);
    }

    /**
     * The AddEditAccountFragment fields are filled first, then the AddAccountFragment fields. Of
     * the values injected here, only the preferences and validation service are taken through
     * provider get() calls.
     */
    private AddAccountFragment injectAddAccountFragment(AddAccountFragment instance) {
      AddEditAccountFragment_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      AddEditAccountFragment_MembersInjector.injectAccountValidationService(instance, applicationComponentImpl.bindAccountValidationServiceProvider.get());
      AddAccountFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactory());
      AddAccountFragment_MembersInjector.injectConfigurations(instance, applicationComponentImpl.talsatraConfigurations());
      AddAccountFragment_MembersInjector.injectDates(instance, applicationComponentImpl.dates());
      return instance;
    }
  }

  /**
   * Factory for AddAccountFragment subcomponents. Each create() call returns a new subcomponent
   * tied to the same parent.
   */
  private static final class AddAccountFragmentSubcomponentFactory
      implements AndroidComponentsModule_ContributesAddAccountFragment.AddAccountFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private AddAccountFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesAddAccountFragment.AddAccountFragmentSubcomponent create(
        AddAccountFragment fragment) {
      // A null fragment fails here with a NullPointerException, before a subcomponent is created.
      Preconditions.checkNotNull(fragment);
      return new AddAccountFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  /**
   * Subcomponent for one AddAccountActivity. It fills the activity's base-class fields and the
   * AddEditAccountActivity fields from the parent component.
   */
  private static final class AddAccountActivitySubcomponentImpl
      implements AndroidComponentsModule_ContributesAddAccountActivity.AddAccountActivitySubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final AddAccountActivitySubcomponentImpl addAccountActivitySubcomponentImpl = this;

    private AddAccountActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        AddAccountActivity activity) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    @Override
    public void inject(AddAccountActivity activity) {
      // The returned instance is the argument itself and is dropped.
      injectAddAccountActivity(activity);
    }

    /**
     * Ancestor fields are set first: AbstractTabsActivity, then BaseTalsatraActivity, then
     * AddEditAccountActivity. Accounts is obtained twice from accountsProvider, once for the
     * BaseTalsatraActivity field and once for the AddEditAccountActivity field.
     */
    private AddAccountActivity injectAddAccountActivity(AddAccountActivity instance) {
      AbstractTabsActivity_MembersInjector.injectApp(instance, applicationComponentImpl.application);
      AbstractTabsActivity_MembersInjector.injectSessionManager(instance, applicationComponentImpl.sessionManagerProvider.get());
      AbstractTabsActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
      BaseTalsatraActivity_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider.get());
      BaseTalsatraActivity_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider.get());
      BaseTalsatraActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
      // A new OfflineBannerController is built for every injection, so no two AddAccountActivity
      // instances share a banner controller.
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
      // Both services come from calling the module's provides method on each injection; nothing is
      // held here between calls.
      BaseTalsatraActivity_MembersInjector.injectDataSyncSessionRestoreHandler(instance, ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory.providesDataSyncSessionRestoreHandler(applicationComponentImpl.applicationProvidesModule));
      BaseTalsatraActivity_MembersInjector.injectScreenSecurityService(instance, ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory.providesScreenSecurityService(applicationComponentImpl.applicationProvidesModule));
      AddEditAccountActivity_MembersInjector.injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
      AddEditAccountActivity_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactory());
      return instance;
    }
  }

  /**
   * Factory for AddAccountActivity subcomponents. Each create() call returns a new subcomponent
   * tied to the same parent.
   */
  private static final class AddAccountActivitySubcomponentFactory
      implements AndroidComponentsModule_ContributesAddAccountActivity.AddAccountActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private AddAccountActivitySubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesAddAccountActivity.AddAccountActivitySubcomponent create(
        AddAccountActivity activity) {
      // A null activity fails here with a NullPointerException, before a subcomponent is created.
      Preconditions.checkNotNull(activity);
      return new AddAccountActivitySubcomponentImpl(applicationComponentImpl, activity);
    }
  }

  /**
   * Subcomponent for one ActionsListFragment. Dependencies are read from the parent component when
   * inject() runs.
   */
  private static final class ActionsListFragmentSubcomponentImpl
      implements AndroidComponentsModule_ContributesActionsListFragment.ActionsListFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActionsListFragmentSubcomponentImpl actionsListFragmentSubcomponentImpl = this;

    private ActionsListFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ActionsListFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    @Override
    public void inject(ActionsListFragment fragment) {
      // The returned instance is the argument itself and is dropped.
      injectActionsListFragment(fragment);
    }

    /**
     * The OfflineAwareListFragment and TalsatraTabListFragment fields are set before the
     * ActionsListFragment fields. The session is requested once for the OfflineAwareListFragment
     * field and again for the ActionsListFragment field.
     */
    private ActionsListFragment injectActionsListFragment(ActionsListFragment instance) {
      OfflineAwareListFragment_MembersInjector.injectReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
      OfflineAwareListFragment_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      OfflineAwareListFragment_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider.get());
      // The Provider itself is passed here rather than one instance taken from it, so the fragment
      // decides when, and how often, to call get().
      TalsatraTabListFragment_MembersInjector.injectLoadEntryAvatarTaskProvider(instance, applicationComponentImpl.loadListAvatarsHelperProvider);
      ActionsListFragment_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      ActionsListFragment_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      ActionsListFragment_MembersInjector.injectFeedService(instance, applicationComponentImpl.feedServiceProvider.get());
      ActionsListFragment_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider.get());
      ActionsListFragment_MembersInjector.injectAdapterFactory(instance, applicationComponentImpl.actionsAdapterFactory());
      ActionsListFragment_MembersInjector.injectReactFeatures(instance, applicationComponentImpl.reactFeaturesProvider.get());
      ActionsListFragment_MembersInjector.injectFormsRepository(instance, applicationComponentImpl.bindFormsRepositoryProvider.get());
      ActionsListFragment_MembersInjector.injectOfflineFormManagerFactory(instance, applicationComponentImpl.bindOfflineFormManagerFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Factory for ActionsListFragment subcomponents. Each create() call returns a new subcomponent
   * tied to the same parent.
   */
  private static final class ActionsListFragmentSubcomponentFactory
      implements AndroidComponentsModule_ContributesActionsListFragment.ActionsListFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private ActionsListFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesActionsListFragment.ActionsListFragmentSubcomponent create(
        ActionsListFragment fragment) {
      // A null fragment fails here with a NullPointerException, before a subcomponent is created.
      Preconditions.checkNotNull(fragment);
      return new ActionsListFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  /**
   * Subcomponent for one AccountsActivity. It fills the base-activity fields plus the
   * AccountsActivity fields, such as the avatar cache and font download manager.
   */
  private static final class AccountsActivitySubcomponentImpl
      implements AndroidComponentsModule_ContributesAccountsActivity.AccountsActivitySubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final AccountsActivitySubcomponentImpl accountsActivitySubcomponentImpl = this;

    private AccountsActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        AccountsActivity activity) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    @Override
    public void inject(AccountsActivity activity) {
      // The returned instance is the argument itself and is dropped.
      injectAccountsActivity(activity);
    }

    /**
     * Ancestor fields are set first, then the AccountsActivity fields. Accounts, session and
     * configurations are each requested again for the AccountsActivity level, separately from the
     * same values given to the base classes.
     */
    private AccountsActivity injectAccountsActivity(AccountsActivity instance) {
      AbstractTabsActivity_MembersInjector.injectApp(instance, applicationComponentImpl.application);
      AbstractTabsActivity_MembersInjector.injectSessionManager(instance, applicationComponentImpl.sessionManagerProvider.get());
      AbstractTabsActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
      BaseTalsatraActivity_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider.get());
      BaseTalsatraActivity_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider.get());
      BaseTalsatraActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
      // A new OfflineBannerController is built for every injection, so each AccountsActivity gets
      // its own controller.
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
      // Both services come from calling the module's provides method on each injection; nothing is
      // held here between calls.
      BaseTalsatraActivity_MembersInjector.injectDataSyncSessionRestoreHandler(instance, ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory.providesDataSyncSessionRestoreHandler(applicationComponentImpl.applicationProvidesModule));
      BaseTalsatraActivity_MembersInjector.injectScreenSecurityService(instance, ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory.providesScreenSecurityService(applicationComponentImpl.applicationProvidesModule));
      AccountsActivity_MembersInjector.injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
      AccountsActivity_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      AccountsActivity_MembersInjector.injectAvatarCache(instance, applicationComponentImpl.avatarCacheProvider.get());
      AccountsActivity_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactory());
      AccountsActivity_MembersInjector.injectTalsatraConfigurations(instance, applicationComponentImpl.talsatraConfigurations());
      AccountsActivity_MembersInjector.injectDates(instance, applicationComponentImpl.dates());
      AccountsActivity_MembersInjector.injectCustomFontDownloadManager(instance, applicationComponentImpl.customFontDownloadManagerProvider.get());
      AccountsActivity_MembersInjector.injectMamService(instance, applicationComponentImpl.bindTalsatraMAMServiceProvider.get());
      return instance;
    }
  }

  /**
   * Factory for AccountsActivity subcomponents. Each create() call returns a new subcomponent tied
   * to the same parent.
   */
  private static final class AccountsActivitySubcomponentFactory
      implements AndroidComponentsModule_ContributesAccountsActivity.AccountsActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private AccountsActivitySubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesAccountsActivity.AccountsActivitySubcomponent create(
        AccountsActivity activity) {
      // A null activity fails here with a NullPointerException, before a subcomponent is created.
      Preconditions.checkNotNull(activity);
      return new AccountsActivitySubcomponentImpl(applicationComponentImpl, activity);
    }
  }
}
