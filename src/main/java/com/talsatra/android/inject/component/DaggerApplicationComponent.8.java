package com.talsatra.android.inject.component;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesMyAccountActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesOfflineDataSyncActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesOpenCaseActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesPasscodeActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesPendingFormsActivity;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory;
import com.talsatra.android.ui.AbstractLinkHandlingActivity_MembersInjector;
import com.talsatra.android.ui.AbstractTabsActivity_MembersInjector;
import com.talsatra.android.ui.AddEditAccountActivity_MembersInjector;
import com.talsatra.android.ui.BaseTalsatraActivity_MembersInjector;
import com.talsatra.android.ui.MyAccountActivity;
import com.talsatra.android.ui.MyAccountActivity_MembersInjector;
import com.talsatra.android.ui.OpenCaseActivity;
import com.talsatra.android.ui.OpenCaseActivity_MembersInjector;
import com.talsatra.android.ui.PasscodeActivity;
import com.talsatra.android.ui.PasscodeActivity_MembersInjector;
import com.talsatra.android.ui.PendingFormsActivity;
import com.talsatra.android.ui.PendingFormsActivity_MembersInjector;
import com.talsatra.android.ui.compose.offlinedatasync.OfflineDataSyncActivity;
import com.talsatra.android.ui.compose.offlinedatasync.OfflineDataSyncActivity_MembersInjector;
import com.talsatra.android.widget.OfflineBannerController;
import dagger.internal.Preconditions;

/**
 * Holds one subcomponent and one factory per activity type. Each part reads its dependencies from
 * the shared ApplicationComponentImpl, so every activity draws on that component's providers and
 * module.
 */
public final class DaggerApplicationComponent {

    /**
     * Built once per passcode activity by its factory. It keeps only the application component
     * reference, and all injected values come from it.
     */
    private static final class PasscodeActivitySubcomponentImpl implements
            AndroidComponentsModule_ContributesPasscodeActivity.PasscodeActivitySubcomponent {
        private final PasscodeActivitySubcomponentImpl passcodeActivitySubcomponentImpl = this;
        private final ApplicationComponentImpl applicationComponentImpl;
        private PasscodeActivitySubcomponentImpl(
                final ApplicationComponentImpl applicationComponentImpl,
                final PasscodeActivity passcodeActivity) {
            super();
            this.applicationComponentImpl = applicationComponentImpl;

        }

        /**
         * The instance passed here is the one that gets populated. The value returned by the
         * helper is not used.
         */
        @Override
        public void inject(final PasscodeActivity activity) {
            injectPasscodeActivity(activity);
        }

        /**
         * Passcode fields are set in one flat block with no level order. The input method manager
         * comes from a component method; every other value is read from a provider.
         */
        private PasscodeActivity injectPasscodeActivity(final PasscodeActivity instance) {
            PasscodeActivity_MembersInjector
                    .injectCrypto(instance, applicationComponentImpl.bindCryptographyProvider
                    .get());
            PasscodeActivity_MembersInjector
                    .injectPreferences(instance, applicationComponentImpl
                            .bindTalsatraPreferencesProvider.get());
            PasscodeActivity_MembersInjector
                    .injectService(instance, applicationComponentImpl.feedServiceProvider
                    .get());
            PasscodeActivity_MembersInjector
                    .injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
            PasscodeActivity_MembersInjector
                    .injectFileManager(instance, applicationComponentImpl.fileManagerProvider
                    .get());
            PasscodeActivity_MembersInjector
                    .injectLock(instance, applicationComponentImpl.bindActivityLockProvider
                    .get());
            PasscodeActivity_MembersInjector
                    .injectSession(instance, applicationComponentImpl.sessionManagerProvider
                    .get());
            // Unlike its neighbours, this value comes from a component method rather than a
            // provider field.
            PasscodeActivity_MembersInjector
                    .injectInputManager(instance, applicationComponentImpl.inputMethodManager());
            PasscodeActivity_MembersInjector
                    .injectAuthDataManager(instance, applicationComponentImpl
                            .authDataManagerProvider.get());
            PasscodeActivity_MembersInjector
                    .injectDataSyncStateRepository(instance, applicationComponentImpl
                            .dataSyncStateRepositoryProvider.get());
            PasscodeActivity_MembersInjector
                    .injectAnalyticsService(instance, applicationComponentImpl
                            .analyticsServiceProvider.get());
            return instance;
        }
    }

    /**
     * Built once per pending-forms activity by its factory. It keeps only the application
     * component reference.
     */
    private static final class PendingFormsActivitySubcomponentImpl implements
            AndroidComponentsModule_ContributesPendingFormsActivity.PendingFormsActivitySubcomponent {
        private final ApplicationComponentImpl applicationComponentImpl;
        private PendingFormsActivitySubcomponentImpl(
                final ApplicationComponentImpl applicationComponentImpl,
                final PendingFormsActivity pendingFormsActivity) {
            super();
            this.applicationComponentImpl = applicationComponentImpl;

        }

        @Override
        public void inject(final PendingFormsActivity activity) {
            injectPendingFormsActivity(activity);
        }

        /**
         * Fields are set level by level: tab level, then base activity, then link handling, then
         * the pending-forms fields. Keep a new field inside its level's block. Several levels take
         * the same dependency (preferences, session, accounts, form service) into separate fields,
         * so dropping one call leaves that level's field unset even though the others are filled.
         */
        private PendingFormsActivity injectPendingFormsActivity(
                final PendingFormsActivity instance) {
            AbstractTabsActivity_MembersInjector
                    .injectApp(instance, applicationComponentImpl.application);
            AbstractTabsActivity_MembersInjector
                    .injectSessionManager(instance, applicationComponentImpl.sessionManagerProvider
                            .get());
            AbstractTabsActivity_MembersInjector
                    .injectPreferences(instance, applicationComponentImpl
                            .bindTalsatraPreferencesProvider.get());
            BaseTalsatraActivity_MembersInjector
                    .injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
            BaseTalsatraActivity_MembersInjector
                    .injectLock(instance, applicationComponentImpl.bindActivityLockProvider
                            .get());
            BaseTalsatraActivity_MembersInjector
                    .injectFormService(instance, applicationComponentImpl.formServiceProvider
                            .get());
            BaseTalsatraActivity_MembersInjector
                    .injectPreferences(instance, applicationComponentImpl
                            .bindTalsatraPreferencesProvider.get());
            BaseTalsatraActivity_MembersInjector
                    .injectNetworkReceiver(instance, applicationComponentImpl
                            .networkChangeReceiverImplProvider.get());
            // A new banner controller is built for every injection, so no two activity instances
            // share one.
            BaseTalsatraActivity_MembersInjector
                    .injectOfflineBannerController(instance, new OfflineBannerController());
            BaseTalsatraActivity_MembersInjector
                    .injectSession(instance, applicationComponentImpl.sessionManagerProvider
                            .get());
            BaseTalsatraActivity_MembersInjector
                    .injectIntentProvider(instance, applicationComponentImpl.bindIntentProvider
                            .get());
            BaseTalsatraActivity_MembersInjector
                    .injectAnalyticsService(instance, applicationComponentImpl
                            .analyticsServiceProvider.get());
            BaseTalsatraActivity_MembersInjector
                    .injectOfflineFormTableFactory(instance, applicationComponentImpl
                            .bindOfflineFormTableFactoryProvider.get());
            BaseTalsatraActivity_MembersInjector
                    .injectOfflineFormManagerFactory(instance, applicationComponentImpl
                            .bindOfflineFormManagerFactoryProvider.get());
            // Configurations, client features, the performance service and the view model factory
            // come from component methods, not provider fields. Each injection calls them again.
            BaseTalsatraActivity_MembersInjector
                    .injectConfigurations(instance, applicationComponentImpl
                            .talsatraConfigurations());
            BaseTalsatraActivity_MembersInjector
                    .injectClientFeatures(instance, applicationComponentImpl.getClientFeatures());
            BaseTalsatraActivity_MembersInjector
                    .injectAuthDataManager(instance, applicationComponentImpl.authDataManagerProvider
                            .get());
            BaseTalsatraActivity_MembersInjector
                    .injectDataSyncStateRepository(instance, applicationComponentImpl
                            .dataSyncStateRepositoryProvider.get());
            BaseTalsatraActivity_MembersInjector
                    .injectTalsatraPerformanceService(instance, applicationComponentImpl
                            .talsatraPerformanceService());
            // The module method is called on every injection rather than through a stored
            // provider. Any reuse of the handler has to come from the module itself.
            BaseTalsatraActivity_MembersInjector
                    .injectDataSyncSessionRestoreHandler(instance, ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory
                            .providesDataSyncSessionRestoreHandler(applicationComponentImpl.applicationProvidesModule));
            // The screen security service is also fetched straight from the module on every
            // injection, as are the handler above and the same service in the other activities.
            BaseTalsatraActivity_MembersInjector
                    .injectScreenSecurityService(instance, ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory
                            .providesScreenSecurityService(applicationComponentImpl.applicationProvidesModule));
            AbstractLinkHandlingActivity_MembersInjector
                    .injectSession(instance, applicationComponentImpl.sessionManagerProvider
                            .get());
            AbstractLinkHandlingActivity_MembersInjector
                    .injectTaskManager(instance, applicationComponentImpl.taskManagerProvider
                            .get());
            AbstractLinkHandlingActivity_MembersInjector
                    .injectFileManager(instance, applicationComponentImpl.fileManagerProvider
                            .get());
            AbstractLinkHandlingActivity_MembersInjector
                    .injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
            AbstractLinkHandlingActivity_MembersInjector
                    .injectOAuthService(instance, applicationComponentImpl.oAuthServiceProvider
                            .get());
            AbstractLinkHandlingActivity_MembersInjector
                    .injectReactFeatures(instance, applicationComponentImpl.reactFeaturesProvider
                            .get());
            AbstractLinkHandlingActivity_MembersInjector
                    .injectFeedService(instance, applicationComponentImpl.feedServiceProvider
                            .get());
            AbstractLinkHandlingActivity_MembersInjector
                    .injectFormService(instance, applicationComponentImpl.formServiceProvider
                            .get());
            AbstractLinkHandlingActivity_MembersInjector
                    .injectCacheControllerProvider(instance, applicationComponentImpl.cacheControllerProvider
                            .get());
            AbstractLinkHandlingActivity_MembersInjector
                    .injectOfflineEvaluatorController(instance, applicationComponentImpl
                            .offlineEvaluatorControllerProvider.get());
            // The pending-forms fields are set last, after the base and link-handling fields are
            // already in place.
            PendingFormsActivity_MembersInjector
                    .injectAccountsProvider(instance, applicationComponentImpl.accountsProvider
                            .get());
            PendingFormsActivity_MembersInjector
                    .injectBus(instance, applicationComponentImpl.providesBusProvider.get());
            // This factory is built per call, the same as for the offline sync and account
            // activities.
            PendingFormsActivity_MembersInjector
                    .injectViewModelFactory(instance, applicationComponentImpl
                            .daggerViewModelFactory());
            return instance;
        }
    }

    /**
     * Built once per case activity by its factory. It keeps only the application component
     * reference.
     */
    private static final class OpenCaseActivitySubcomponentImpl implements
            AndroidComponentsModule_ContributesOpenCaseActivity.OpenCaseActivitySubcomponent {
        private final OpenCaseActivitySubcomponentImpl openCaseActivitySubcomponentImpl = this;
        private final ApplicationComponentImpl applicationComponentImpl;
        private OpenCaseActivitySubcomponentImpl(
                final ApplicationComponentImpl applicationComponentImpl,
                final OpenCaseActivity openCaseActivity) {
            super();
            this.applicationComponentImpl = applicationComponentImpl;

        }

        @Override
        public void inject(final OpenCaseActivity activity) {
            injectOpenCaseActivity(activity);
        }

        /**
         * Same level order as the pending-forms activity, but without the link-handling block.
         * After the base level, only the case screen's session and feed service fields are set.
         */
        private OpenCaseActivity injectOpenCaseActivity(final OpenCaseActivity instance) {
            AbstractTabsActivity_MembersInjector
                    .injectApp(instance, applicationComponentImpl.application);
            AbstractTabsActivity_MembersInjector
                    .injectSessionManager(instance, applicationComponentImpl.sessionManagerProvider
                            .get());
            AbstractTabsActivity_MembersInjector
                    .injectPreferences(instance, applicationComponentImpl
                            .bindTalsatraPreferencesProvider.get());
            BaseTalsatraActivity_MembersInjector
                    .injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
            BaseTalsatraActivity_MembersInjector
                    .injectLock(instance, applicationComponentImpl.bindActivityLockProvider
                            .get());
            BaseTalsatraActivity_MembersInjector
                    .injectFormService(instance, applicationComponentImpl.formServiceProvider
                            .get());
            BaseTalsatraActivity_MembersInjector
                    .injectPreferences(instance, applicationComponentImpl
                            .bindTalsatraPreferencesProvider.get());
            BaseTalsatraActivity_MembersInjector
                    .injectNetworkReceiver(instance, applicationComponentImpl
                            .networkChangeReceiverImplProvider.get());
            BaseTalsatraActivity_MembersInjector
                    .injectOfflineBannerController(instance, new OfflineBannerController());
            BaseTalsatraActivity_MembersInjector
                    .injectSession(instance, applicationComponentImpl.sessionManagerProvider
                            .get());
            BaseTalsatraActivity_MembersInjector
                    .injectIntentProvider(instance, applicationComponentImpl.bindIntentProvider
                            .get());
            BaseTalsatraActivity_MembersInjector
                    .injectAnalyticsService(instance, applicationComponentImpl
                            .analyticsServiceProvider.get());
            BaseTalsatraActivity_MembersInjector
                    .injectOfflineFormTableFactory(instance, applicationComponentImpl
                            .bindOfflineFormTableFactoryProvider.get());
            BaseTalsatraActivity_MembersInjector
                    .injectOfflineFormManagerFactory(instance, applicationComponentImpl
                            .bindOfflineFormManagerFactoryProvider.get());
            BaseTalsatraActivity_MembersInjector
                    .injectConfigurations(instance, applicationComponentImpl
                            .talsatraConfigurations());
            BaseTalsatraActivity_MembersInjector
                    .injectClientFeatures(instance, applicationComponentImpl.getClientFeatures());
            BaseTalsatraActivity_MembersInjector
                    .injectAuthDataManager(instance, applicationComponentImpl.authDataManagerProvider
                            .get());
            BaseTalsatraActivity_MembersInjector
                    .injectDataSyncStateRepository(instance, applicationComponentImpl
                            .dataSyncStateRepositoryProvider.get());
            BaseTalsatraActivity_MembersInjector
                    .injectTalsatraPerformanceService(instance, applicationComponentImpl
                            .talsatraPerformanceService());
            BaseTalsatraActivity_MembersInjector
                    .injectDataSyncSessionRestoreHandler(instance, ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory
                            .providesDataSyncSessionRestoreHandler(applicationComponentImpl.applicationProvidesModule));
            BaseTalsatraActivity_MembersInjector
                    .injectScreenSecurityService(instance, ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory
                            .providesScreenSecurityService(applicationComponentImpl.applicationProvidesModule));
            // The case activity's own session field is filled separately from the tab and base
            // session fields set above.
            OpenCaseActivity_MembersInjector
                    .injectSession(instance, applicationComponentImpl.sessionManagerProvider
                            .get());
            OpenCaseActivity_MembersInjector
                    .injectFeedService(instance, applicationComponentImpl.feedServiceProvider
                            .get());
            return instance;
        }
    }

    /**
     * Built once per offline sync activity by its factory. It keeps only the application component
     * reference.
     */
    private static final class OfflineDataSyncActivitySubcomponentImpl implements
            AndroidComponentsModule_ContributesOfflineDataSyncActivity.OfflineDataSyncActivitySubcomponent {
        private final OfflineDataSyncActivitySubcomponentImpl offlineDataSyncActivitySubcomponentImpl =
                this;
        private final ApplicationComponentImpl applicationComponentImpl;
        private OfflineDataSyncActivitySubcomponentImpl(
                final ApplicationComponentImpl applicationComponentImpl,
                final OfflineDataSyncActivity offlineDataSyncActivity) {
            super();
            this.applicationComponentImpl = applicationComponentImpl;

        }

        @Override
        public void inject(final OfflineDataSyncActivity activity) {
            injectOfflineDataSyncActivity(activity);
        }

        /**
         * Only two fields are set here: the view model factory and the screen security service.
         * None of the tab, base or link-handling fields are filled for this activity.
         */
        private OfflineDataSyncActivity injectOfflineDataSyncActivity(
                final OfflineDataSyncActivity instance) {
            OfflineDataSyncActivity_MembersInjector
                    .injectViewModelFactory(instance, applicationComponentImpl
                            .daggerViewModelFactory());
            OfflineDataSyncActivity_MembersInjector
                    .injectScreenSecurityService(instance, ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory
                            .providesScreenSecurityService(applicationComponentImpl.applicationProvidesModule));
            return instance;
        }
    }

    /**
     * Built once per account activity by its factory. It keeps only the application component
     * reference.
     */
    private static final class MyAccountActivitySubcomponentImpl implements
            AndroidComponentsModule_ContributesMyAccountActivity.MyAccountActivitySubcomponent {
        private final MyAccountActivitySubcomponentImpl myAccountActivitySubcomponentImpl =
                this;
        private final ApplicationComponentImpl applicationComponentImpl;
        private MyAccountActivitySubcomponentImpl(
                final ApplicationComponentImpl applicationComponentImpl,
                final MyAccountActivity myAccountActivity) {
            super();
            this.applicationComponentImpl = applicationComponentImpl;

        }

        @Override
        public void inject(final MyAccountActivity activity) {
            injectMyAccountActivity(activity);
        }

        /**
         * The account screen gets the tab and base fields, then the add/edit account level, then
         * its own. The accounts dependency is written three times, once per level (base, add/edit,
         * my account), and each level needs its own write.
         */
        private MyAccountActivity injectMyAccountActivity(final MyAccountActivity instance) {
            AbstractTabsActivity_MembersInjector
                    .injectApp(instance, applicationComponentImpl.application);
            AbstractTabsActivity_MembersInjector
                    .injectSessionManager(instance, applicationComponentImpl.sessionManagerProvider
                            .get());
            AbstractTabsActivity_MembersInjector
                    .injectPreferences(instance, applicationComponentImpl
                            .bindTalsatraPreferencesProvider.get());
            BaseTalsatraActivity_MembersInjector
                    .injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
            BaseTalsatraActivity_MembersInjector
                    .injectLock(instance, applicationComponentImpl.bindActivityLockProvider
                            .get());
            BaseTalsatraActivity_MembersInjector
                    .injectFormService(instance, applicationComponentImpl.formServiceProvider
                            .get());
            BaseTalsatraActivity_MembersInjector
                    .injectPreferences(instance, applicationComponentImpl
                            .bindTalsatraPreferencesProvider.get());
            BaseTalsatraActivity_MembersInjector
                    .injectNetworkReceiver(instance, applicationComponentImpl
                            .networkChangeReceiverImplProvider.get());
            BaseTalsatraActivity_MembersInjector
                    .injectOfflineBannerController(instance, new OfflineBannerController());
            BaseTalsatraActivity_MembersInjector
                    .injectSession(instance, applicationComponentImpl.sessionManagerProvider
                            .get());
            BaseTalsatraActivity_MembersInjector
                    .injectIntentProvider(instance, applicationComponentImpl.bindIntentProvider
                            .get());
            BaseTalsatraActivity_MembersInjector
                    .injectAnalyticsService(instance, applicationComponentImpl
                            .analyticsServiceProvider.get());
            BaseTalsatraActivity_MembersInjector
                    .injectOfflineFormTableFactory(instance, applicationComponentImpl
                            .bindOfflineFormTableFactoryProvider.get());
            BaseTalsatraActivity_MembersInjector
                    .injectOfflineFormManagerFactory(instance, applicationComponentImpl
                            .bindOfflineFormManagerFactoryProvider.get());
            BaseTalsatraActivity_MembersInjector
                    .injectConfigurations(instance, applicationComponentImpl
                            .talsatraConfigurations());
            BaseTalsatraActivity_MembersInjector
                    .injectClientFeatures(instance, applicationComponentImpl.getClientFeatures());
            BaseTalsatraActivity_MembersInjector
                    .injectAuthDataManager(instance, applicationComponentImpl.authDataManagerProvider
                            .get());
            BaseTalsatraActivity_MembersInjector
                    .injectDataSyncStateRepository(instance, applicationComponentImpl
                            .dataSyncStateRepositoryProvider.get());
            BaseTalsatraActivity_MembersInjector
                    .injectTalsatraPerformanceService(instance, applicationComponentImpl
                            .talsatraPerformanceService());
            BaseTalsatraActivity_MembersInjector
                    .injectDataSyncSessionRestoreHandler(instance, ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory
                            .providesDataSyncSessionRestoreHandler(applicationComponentImpl.applicationProvidesModule));
            BaseTalsatraActivity_MembersInjector
                    .injectScreenSecurityService(instance, ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory
                            .providesScreenSecurityService(applicationComponentImpl.applicationProvidesModule));
            // The add/edit account fields must come before the account screen's own fields, so
            // this block has to stay between the base block and the final one.
            AddEditAccountActivity_MembersInjector
                    .injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
            AddEditAccountActivity_MembersInjector
                    .injectViewModelFactory(instance, applicationComponentImpl
                            .daggerViewModelFactory());
            MyAccountActivity_MembersInjector
                    .injectAccounts(instance, applicationComponentImpl.accountsProvider.get());
            MyAccountActivity_MembersInjector
                    .injectSession(instance, applicationComponentImpl.sessionManagerProvider
                            .get());
            return instance;
        }
    }

    /**
     * Creates a passcode subcomponent bound to the shared application component. Each call returns
     * a new subcomponent.
     */
    private static final class PasscodeActivitySubcomponentFactory implements
            AndroidComponentsModule_ContributesPasscodeActivity.PasscodeActivitySubcomponent.Factory {
        private final ApplicationComponentImpl applicationComponentImpl;

        private PasscodeActivitySubcomponentFactory(
                final ApplicationComponentImpl applicationComponentImpl) {
            this.applicationComponentImpl = applicationComponentImpl;
        }

        @Override
        public AndroidComponentsModule_ContributesPasscodeActivity.PasscodeActivitySubcomponent create(
                final PasscodeActivity passcodeActivity) {
            // A null activity throws NullPointerException here, before any subcomponent is built.
            Preconditions.checkNotNull(passcodeActivity);
            return new PasscodeActivitySubcomponentImpl(applicationComponentImpl,
                    passcodeActivity);
        }
    }

    /**
     * Creates a pending-forms subcomponent bound to the shared application component. Each call
     * returns a new subcomponent.
     */
    private static final class PendingFormsActivitySubcomponentFactory implements
            AndroidComponentsModule_ContributesPendingFormsActivity.PendingFormsActivitySubcomponent.Factory {
        private final ApplicationComponentImpl applicationComponentImpl;

        private PendingFormsActivitySubcomponentFactory(
                final ApplicationComponentImpl applicationComponentImpl) {
            this.applicationComponentImpl = applicationComponentImpl;
        }

        @Override
        public AndroidComponentsModule_ContributesPendingFormsActivity.PendingFormsActivitySubcomponent create(
                final PendingFormsActivity pendingFormsActivity) {
            // Rejects a null activity with NullPointerException before construction.
            Preconditions.checkNotNull(pendingFormsActivity);
            return new PendingFormsActivitySubcomponentImpl(applicationComponentImpl,
                    pendingFormsActivity);
        }
    }

    /**
     * Creates a case subcomponent bound to the shared application component. Each call returns a
     * new subcomponent.
     */
    private static final class OpenCaseActivitySubcomponentFactory implements
            AndroidComponentsModule_ContributesOpenCaseActivity.OpenCaseActivitySubcomponent.Factory {
        private final ApplicationComponentImpl applicationComponentImpl;

        private OpenCaseActivitySubcomponentFactory(
                final ApplicationComponentImpl applicationComponentImpl) {
            this.applicationComponentImpl = applicationComponentImpl;
        }

        @Override
        public AndroidComponentsModule_ContributesOpenCaseActivity.OpenCaseActivitySubcomponent create(
                final OpenCaseActivity openCaseActivity) {
            // Rejects a null activity with NullPointerException before construction.
            Preconditions.checkNotNull(openCaseActivity);
            return new OpenCaseActivitySubcomponentImpl(applicationComponentImpl,
                    openCaseActivity);
        }
    }

    /**
     * Creates an offline sync subcomponent bound to the shared application component. Each call
     * returns a new subcomponent.
     */
    private static final class OfflineDataSyncActivitySubcomponentFactory implements
            AndroidComponentsModule_ContributesOfflineDataSyncActivity.OfflineDataSyncActivitySubcomponent.Factory {
        private final ApplicationComponentImpl applicationComponentImpl;

        private OfflineDataSyncActivitySubcomponentFactory(
                final ApplicationComponentImpl applicationComponentImpl) {
            this.applicationComponentImpl = applicationComponentImpl;
        }

        @Override
        public AndroidComponentsModule_ContributesOfflineDataSyncActivity.OfflineDataSyncActivitySubcomponent create(
                final OfflineDataSyncActivity offlineDataSyncActivity) {
            // Rejects a null activity with NullPointerException before construction.
            Preconditions.checkNotNull(offlineDataSyncActivity);
            return new OfflineDataSyncActivitySubcomponentImpl(applicationComponentImpl,
                    offlineDataSyncActivity);
        }
    }

    /**
     * Creates an account subcomponent bound to the shared application component. Each call returns
     * a new subcomponent.
     */
    private static final class MyAccountActivitySubcomponentFactory implements
            AndroidComponentsModule_ContributesMyAccountActivity.MyAccountActivitySubcomponent.Factory {
        private final ApplicationComponentImpl applicationComponentImpl;

        private MyAccountActivitySubcomponentFactory(
                final ApplicationComponentImpl applicationComponentImpl) {
            this.applicationComponentImpl = applicationComponentImpl;
        }

        @Override
        public AndroidComponentsModule_ContributesMyAccountActivity.MyAccountActivitySubcomponent create(
                final MyAccountActivity myAccountActivity) {
            // Rejects a null activity with NullPointerException before construction.
            Preconditions.checkNotNull(myAccountActivity);
            return new MyAccountActivitySubcomponentImpl(applicationComponentImpl,
                    myAccountActivity);
        }
    }
}
