package com.talsatra.android.inject.component;

import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesDatePickerFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesDefaultNewsFeedListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesDrawNoteActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesEditAccountActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesEditPendingFormActivity;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory;
import com.talsatra.android.ui.AbstractLinkHandlingActivity_MembersInjector;
import com.talsatra.android.ui.AbstractTabsActivity_MembersInjector;
import com.talsatra.android.ui.AddEditAccountActivity_MembersInjector;
import com.talsatra.android.ui.BaseTalsatraActivity_MembersInjector;
import com.talsatra.android.ui.DrawNoteActivity;
import com.talsatra.android.ui.DrawNoteActivity_MembersInjector;
import com.talsatra.android.ui.EditAccountActivity;
import com.talsatra.android.ui.EditAccountActivity_MembersInjector;
import com.talsatra.android.ui.EditPendingFormActivity;
import com.talsatra.android.ui.EditPendingFormActivity_MembersInjector;
import com.talsatra.android.ui.fragments.DefaultNewsFeedListFragment;
import com.talsatra.android.ui.fragments.FeedListFragment_MembersInjector;
import com.talsatra.android.ui.fragments.OfflineAwareListFragment_MembersInjector;
import com.talsatra.android.ui.fragments.dialogFragments.DatePickerFragment;
import com.talsatra.android.widget.OfflineBannerController;
import dagger.internal.Preconditions;

/**
 * Holds the per-screen subcomponents and their factories. Each one resolves every dependency
 * through the shared ApplicationComponentImpl, so objects that component keeps as single instances
 * reach every screen as the same object.
 */
public final class DaggerApplicationComponent {

    /**
     * Subcomponent for one EditPendingFormActivity. Its only state is the parent component
     * reference, so it keeps no object of its own between injections.
     */
    private static final class EditPendingFormActivitySubcomponentImpl implements AndroidComponentsModule_ContributesEditPendingFormActivity.EditPendingFormActivitySubcomponent {
        private final ApplicationComponentImpl applicationComponentImpl;

        /**
         * Fills the activity's members in place. The activity must already exist, and this should
         * run before any code reads those members.
         */
        @Override
        public void inject(EditPendingFormActivity activity) {
            injectEditPendingFormActivity(activity);
        }

        /**
         * Members are set type by type, from the most general type down to
         * EditPendingFormActivity. Keep a new member inside the block for the type that declares
         * it. Each provider get() call is separate, so the session, accounts and task manager
         * passed to different types are the same object only if that provider keeps one instance.
         */
        private EditPendingFormActivity injectEditPendingFormActivity(EditPendingFormActivity instance) {
            // The application object is passed directly, not through a provider, so every screen
            // gets the same instance.
            AbstractTabsActivity_MembersInjector.injectApp(instance, applicationComponentImpl.application);
            AbstractTabsActivity_MembersInjector.injectSessionManager(instance, applicationComponentImpl.sessionManagerProvider.get());
            AbstractTabsActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
            BaseTalsatraActivity_MembersInjector.injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
            BaseTalsatraActivity_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider.get());
            BaseTalsatraActivity_MembersInjector.injectFormService(instance, applicationComponentImpl.formServiceProvider.get());
            BaseTalsatraActivity_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
            BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
            // A new OfflineBannerController is built for every injection, so no two screens ever
            // share one banner controller.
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
            // These two call the module's provides methods directly on every injection. Nothing
            // here caches the result, so any reuse has to come from the module.
            BaseTalsatraActivity_MembersInjector.injectDataSyncSessionRestoreHandler(instance, ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory.providesDataSyncSessionRestoreHandler(applicationComponentImpl.applicationProvidesModule));
            BaseTalsatraActivity_MembersInjector.injectScreenSecurityService(instance, ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory.providesScreenSecurityService(applicationComponentImpl.applicationProvidesModule));
            // The link-handling type receives its own session, accounts and form service, separate
            // from the ones given to BaseTalsatraActivity. The values match only when the providers
            // return the same instance.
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
            // EditPendingFormActivity's own members come last. This is the only block that
            // receives the bus and the sites task repository.
            EditPendingFormActivity_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
            EditPendingFormActivity_MembersInjector.injectTaskManager(instance, applicationComponentImpl.taskManagerProvider.get());
            EditPendingFormActivity_MembersInjector.injectFileManager(instance, applicationComponentImpl.fileManagerProvider.get());
            EditPendingFormActivity_MembersInjector.injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
            EditPendingFormActivity_MembersInjector.injectBus(instance, applicationComponentImpl.providesBusProvider.get());
            EditPendingFormActivity_MembersInjector.injectAnalyticsService(instance, applicationComponentImpl.analyticsServiceProvider.get());
            EditPendingFormActivity_MembersInjector.injectSitesTaskRepository(instance, applicationComponentImpl.bindSitesTaskRepositoryProvider.get());
            return instance;
        }

        /**
         * The activity is only checked for null by the factory. It is not kept here, so injection
         * always uses the instance passed to inject.
         */
        private EditPendingFormActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, EditPendingFormActivity editPendingFormActivity) {
            this.applicationComponentImpl = applicationComponentImpl;


        }
    }

    /**
     * Builds one subcomponent per activity instance and shares the single application component
     * with each of them.
     */
    private static final class EditPendingFormActivitySubcomponentFactory implements AndroidComponentsModule_ContributesEditPendingFormActivity.EditPendingFormActivitySubcomponent.Factory {
        private final ApplicationComponentImpl applicationComponentImpl;

        private EditPendingFormActivitySubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
            this.applicationComponentImpl = applicationComponentImpl;
        }

        @Override
        public AndroidComponentsModule_ContributesEditPendingFormActivity.EditPendingFormActivitySubcomponent create(EditPendingFormActivity activity) {
            // A null activity throws NullPointerException here, before any subcomponent is
            // created.
            Preconditions.checkNotNull(activity);
            return new EditPendingFormActivitySubcomponentImpl(applicationComponentImpl, activity);
        }
    }

    /**
     * Subcomponent for EditAccountActivity. Its injection order is the same as
     * EditPendingFormActivity's up to BaseTalsatraActivity, then the account-editing types.
     */
    private static final class EditAccountActivitySubcomponentImpl implements AndroidComponentsModule_ContributesEditAccountActivity.EditAccountActivitySubcomponent {
        private final ApplicationComponentImpl applicationComponentImpl;

        private final EditAccountActivitySubcomponentImpl editAccountActivitySubcomponentImpl = this;

        @Override
        public void inject(EditAccountActivity activity) {
            injectEditAccountActivity(activity);
        }

        /**
         * EditAccountActivity does not get the link-handling members. After the base activity
         * types it only receives AddEditAccountActivity's members and its own.
         */
        private EditAccountActivity injectEditAccountActivity(EditAccountActivity instance) {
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
            // The view model factory comes from a component method rather than a provider field.
            // Each injection calls that method again.
            AddEditAccountActivity_MembersInjector.injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
            AddEditAccountActivity_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.daggerViewModelFactory());
            EditAccountActivity_MembersInjector.injectAccountValidationService(instance, applicationComponentImpl.bindAccountValidationServiceProvider.get());
            return instance;
        }

        private EditAccountActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, EditAccountActivity editAccountActivity) {
            this.applicationComponentImpl = applicationComponentImpl;


        }
    }

    private static final class EditAccountActivitySubcomponentFactory implements AndroidComponentsModule_ContributesEditAccountActivity.EditAccountActivitySubcomponent.Factory {
        private final ApplicationComponentImpl applicationComponentImpl;

        private EditAccountActivitySubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
            this.applicationComponentImpl = applicationComponentImpl;
        }

        @Override
        public AndroidComponentsModule_ContributesEditAccountActivity.EditAccountActivitySubcomponent create(EditAccountActivity activity) {
            // A null activity throws NullPointerException before the subcomponent is built.
            Preconditions.checkNotNull(activity);
            return new EditAccountActivitySubcomponentImpl(applicationComponentImpl, activity);
        }
    }

    /**
     * Subcomponent for DrawNoteActivity. It shares the base activity wiring with the other
     * activity subcomponents.
     */
    private static final class DrawNoteActivitySubcomponentImpl implements AndroidComponentsModule_ContributesDrawNoteActivity.DrawNoteActivitySubcomponent {
        private final ApplicationComponentImpl applicationComponentImpl;

        private final DrawNoteActivitySubcomponentImpl drawNoteActivitySubcomponentImpl = this;

        @Override
        public void inject(DrawNoteActivity activity) {
            injectDrawNoteActivity(activity);
        }

        /**
         * After the common base members, DrawNoteActivity itself receives only a file manager.
         */
        private DrawNoteActivity injectDrawNoteActivity(DrawNoteActivity instance) {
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
            // This file manager comes from a separate get() call. Whether it is the same object
            // other screens receive depends on how the provider is scoped.
            DrawNoteActivity_MembersInjector.injectFileManager(instance, applicationComponentImpl.fileManagerProvider.get());
            return instance;
        }

        private DrawNoteActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, DrawNoteActivity drawNoteActivity) {
            this.applicationComponentImpl = applicationComponentImpl;


        }
    }

    private static final class DrawNoteActivitySubcomponentFactory implements AndroidComponentsModule_ContributesDrawNoteActivity.DrawNoteActivitySubcomponent.Factory {
        private final ApplicationComponentImpl applicationComponentImpl;

        private DrawNoteActivitySubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
            this.applicationComponentImpl = applicationComponentImpl;
        }

        @Override
        public AndroidComponentsModule_ContributesDrawNoteActivity.DrawNoteActivitySubcomponent create(DrawNoteActivity activity) {
            // A null activity throws NullPointerException before the subcomponent is built.
            Preconditions.checkNotNull(activity);
            return new DrawNoteActivitySubcomponentImpl(applicationComponentImpl, activity);
        }
    }

    /**
     * Subcomponent for DefaultNewsFeedListFragment. The fragment gets no activity-level members,
     * only the offline-aware list and feed list ones.
     */
    private static final class DefaultNewsFeedListFragmentSubcomponentImpl implements AndroidComponentsModule_ContributesDefaultNewsFeedListFragment.DefaultNewsFeedListFragmentSubcomponent {
        private final ApplicationComponentImpl applicationComponentImpl;

        private final DefaultNewsFeedListFragmentSubcomponentImpl defaultNewsFeedListFragmentSubcomponentImpl = this;

        @Override
        public void inject(DefaultNewsFeedListFragment fragment) {
            injectDefaultNewsFeedListFragment(fragment);
        }

        /**
         * Order runs from OfflineAwareListFragment to FeedListFragment. The session is fetched
         * once for each of those two types.
         */
        private DefaultNewsFeedListFragment injectDefaultNewsFeedListFragment(DefaultNewsFeedListFragment instance) {
            // The network change receiver comes from the same provider the activities use.
            // Fragment and activity share one receiver only if that provider keeps a single
            // instance.
            OfflineAwareListFragment_MembersInjector.injectReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
            OfflineAwareListFragment_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
            OfflineAwareListFragment_MembersInjector.injectLock(instance, applicationComponentImpl.bindActivityLockProvider.get());
            FeedListFragment_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
            FeedListFragment_MembersInjector.injectFeedService(instance, applicationComponentImpl.feedServiceProvider.get());
            // This passes the provider itself, not one instance. The fragment can ask it for
            // avatar helpers later, as many times as it needs.
            FeedListFragment_MembersInjector.injectLoadEntryAvatarTaskProvider(instance, applicationComponentImpl.loadListAvatarsHelperProvider);
            FeedListFragment_MembersInjector.injectFeedAdapterFactory(instance, applicationComponentImpl.feedAdapterFactory());
            FeedListFragment_MembersInjector.injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
            FeedListFragment_MembersInjector.injectAccountDataDbProvider(instance, applicationComponentImpl.accountDataDbProvider.get());
            FeedListFragment_MembersInjector.injectReactFeatures(instance, applicationComponentImpl.reactFeaturesProvider.get());
            FeedListFragment_MembersInjector.injectAnalyticsService(instance, applicationComponentImpl.analyticsServiceProvider.get());
            FeedListFragment_MembersInjector.injectIntentProvider(instance, applicationComponentImpl.bindIntentProvider.get());
            return instance;
        }

        private DefaultNewsFeedListFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, DefaultNewsFeedListFragment defaultNewsFeedListFragment) {
            this.applicationComponentImpl = applicationComponentImpl;


        }
    }

    private static final class DefaultNewsFeedListFragmentSubcomponentFactory implements AndroidComponentsModule_ContributesDefaultNewsFeedListFragment.DefaultNewsFeedListFragmentSubcomponent.Factory {
        private final ApplicationComponentImpl applicationComponentImpl;

        private DefaultNewsFeedListFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
            this.applicationComponentImpl = applicationComponentImpl;
        }

        @Override
        public AndroidComponentsModule_ContributesDefaultNewsFeedListFragment.DefaultNewsFeedListFragmentSubcomponent create(DefaultNewsFeedListFragment fragment) {
            // A null fragment throws NullPointerException before the subcomponent is built.
            Preconditions.checkNotNull(fragment);
            return new DefaultNewsFeedListFragmentSubcomponentImpl(applicationComponentImpl, fragment);
        }
    }

    /**
     * Subcomponent for DatePickerFragment. It holds the parent reference like the others but
     * supplies nothing to the fragment.
     */
    private static final class DatePickerFragmentSubcomponentImpl implements AndroidComponentsModule_ContributesDatePickerFragment.DatePickerFragmentSubcomponent {
        private final ApplicationComponentImpl applicationComponentImpl;

        private final DatePickerFragmentSubcomponentImpl datePickerFragmentSubcomponentImpl = this;

        /**
         * Does nothing with the fragment. Calling it leaves every member of DatePickerFragment as
         * it was.
         */
        @Override
        public void inject(DatePickerFragment fragment) {

        }

        private DatePickerFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, DatePickerFragment datePickerFragment) {
            this.applicationComponentImpl = applicationComponentImpl;


        }
    }

    /**
     * Creates a DatePickerFragment subcomponent for each fragment instance, all tied to the same
     * application component.
     */
    private static final class DatePickerFragmentSubcomponentFactory implements AndroidComponentsModule_ContributesDatePickerFragment.DatePickerFragmentSubcomponent.Factory {
        private final ApplicationComponentImpl applicationComponentImpl;

        private DatePickerFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
            this.applicationComponentImpl = applicationComponentImpl;
        }

        @Override
        public AndroidComponentsModule_ContributesDatePickerFragment.DatePickerFragmentSubcomponent create(DatePickerFragment fragment) {
            // A null fragment still throws NullPointerException, even though inject leaves the
            // fragment untouched.
            Preconditions.checkNotNull(fragment);
            return new DatePickerFragmentSubcomponentImpl(applicationComponentImpl, fragment);
        }
    }
}
