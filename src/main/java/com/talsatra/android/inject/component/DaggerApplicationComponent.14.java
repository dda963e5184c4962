package com.talsatra.android.inject.component;

import android.app.Application;
import com.talsatra.android.LocationModuleProvider;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesBarcodeScanningActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesBroadcastMessageFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesChartDrilldownActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesComposeMessageActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesContextualRelatedActionsDialogFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesCustomInterfaceFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesDatePickerFragment;
import com.talsatra.android.inject.module.ApplicationProvidesModule;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory;
import com.talsatra.android.ui.AbstractAttachmentAwareActivity_MembersInjector;
import com.talsatra.android.ui.AbstractLinkHandlingActivity_MembersInjector;
import com.talsatra.android.ui.AbstractTabsActivity_MembersInjector;
import com.talsatra.android.ui.BarcodeScanningActivity;
import com.talsatra.android.ui.BaseTalsatraActivity_MembersInjector;
import com.talsatra.android.ui.ChartDrilldownActivity;
import com.talsatra.android.ui.ChartDrilldownActivity_MembersInjector;
import com.talsatra.android.ui.ComposeMessageActivity;
import com.talsatra.android.ui.fragments.BroadcastMessageFragment;
import com.talsatra.android.ui.fragments.ContextualRelatedActionsDialogFragment;
import com.talsatra.android.ui.fragments.ContextualRelatedActionsDialogFragment_MembersInjector;
import com.talsatra.android.ui.fragments.CustomInterfaceFragment;
import com.talsatra.android.ui.fragments.CustomInterfaceFragment_MembersInjector;
import com.talsatra.android.ui.fragments.MessagePostingFragment_MembersInjector;
import com.talsatra.android.ui.fragments.dialogFragments.DatePickerFragment;
import com.talsatra.android.widget.OfflineBannerController;
import dagger.internal.Preconditions;

/**
 * Entry point for the application object graph. Each activity or fragment type has a factory that
 * makes a subcomponent, and each subcomponent resolves every binding through the one
 * ApplicationComponentImpl it was given, so all of them read from the same parent providers.
 */
public final class DaggerApplicationComponent {

    /**
     * Makes one subcomponent per ContextualRelatedActionsDialogFragment instance. The factory
     * keeps only the parent component, so it can be reused for many fragments.
     */
    private static final class ContextualRelatedActionsDialogFragmentSubcomponentFactory implements AndroidComponentsModule_ContributesContextualRelatedActionsDialogFragment.ContextualRelatedActionsDialogFragmentSubcomponent.Factory {
        private final ApplicationComponentImpl applicationComponentImpl;

        private ContextualRelatedActionsDialogFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
            this.applicationComponentImpl = applicationComponentImpl;
        }

        @Override // com.talsatra.android.inject.module.AndroidComponentsModule_ContributesContextualRelatedActionsDialogFragment.ContextualRelatedActionsDialogFragmentSubcomponent.Factory
        public AndroidComponentsModule_ContributesContextualRelatedActionsDialogFragment.ContextualRelatedActionsDialogFragmentSubcomponent create(ContextualRelatedActionsDialogFragment contextualRelatedActionsDialogFragment) {
            // A null fragment fails here with a NullPointerException before any subcomponent
            // exists. The subcomponent constructor does not keep the fragment, so the argument is
            // only checked.
            Preconditions.checkNotNull(contextualRelatedActionsDialogFragment);
            return new ContextualRelatedActionsDialogFragmentSubcomponentImpl(this.applicationComponentImpl, contextualRelatedActionsDialogFragment);
        }
    }

    /**
     * Injects a single ContextualRelatedActionsDialogFragment from the parent component's
     * bindings.
     */
    private static final class ContextualRelatedActionsDialogFragmentSubcomponentImpl implements AndroidComponentsModule_ContributesContextualRelatedActionsDialogFragment.ContextualRelatedActionsDialogFragmentSubcomponent {
        private final ContextualRelatedActionsDialogFragmentSubcomponentImpl contextualRelatedActionsDialogFragmentSubcomponentImpl = this;
        private final ApplicationComponentImpl applicationComponentImpl;

        /**
         * The fragment argument is accepted to match the factory but is not stored. Only the
         * parent component is kept.
         */
        private ContextualRelatedActionsDialogFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, ContextualRelatedActionsDialogFragment contextualRelatedActionsDialogFragment) {
            this.applicationComponentImpl = applicationComponentImpl;
        }

        @Override // com.talsatra.android.inject.module.AndroidComponentsModule_ContributesContextualRelatedActionsDialogFragment.ContextualRelatedActionsDialogFragmentSubcomponent
        public void inject(ContextualRelatedActionsDialogFragment contextualRelatedActionsDialogFragment) {
            injectContextualRelatedActionsDialogFragment(contextualRelatedActionsDialogFragment);
        }

        /**
         * The only member set is the session manager, taken from the parent's provider at the
         * moment of injection.
         */
        private ContextualRelatedActionsDialogFragment injectContextualRelatedActionsDialogFragment(ContextualRelatedActionsDialogFragment instance) {
            ContextualRelatedActionsDialogFragment_MembersInjector.injectSession(instance, this.applicationComponentImpl.sessionManagerProvider.get());
            return instance;
        }
    }

    /**
     * Subcomponent for BarcodeScanningActivity. It keeps only the parent component, and inject
     * passes the activity straight on to the member setter.
     */
    private static final class BarcodeScanningActivitySubcomponentImpl implements AndroidComponentsModule_ContributesBarcodeScanningActivity.BarcodeScanningActivitySubcomponent {
        private final BarcodeScanningActivitySubcomponentImpl barcodeScanningActivitySubcomponentImpl = this;
        private final ApplicationComponentImpl applicationComponentImpl;

        private BarcodeScanningActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, BarcodeScanningActivity barcodeScanningActivity) {
            this.applicationComponentImpl = applicationComponentImpl;
        }

        @Override // com.talsatra.android.inject.module.AndroidComponentsModule_ContributesBarcodeScanningActivity.BarcodeScanningActivitySubcomponent
        public void inject(BarcodeScanningActivity barcodeScanningActivity) {
            injectBarcodeScanningActivity(barcodeScanningActivity);
        }
    }

    /**
     * Makes date picker subcomponents from the shared parent. It rejects a null fragment in the
     * same way as the other factories.
     */
    private static final class DatePickerFragmentSubcomponentFactory implements AndroidComponentsModule_ContributesDatePickerFragment.DatePickerFragmentSubcomponent.Factory {
        private final ApplicationComponentImpl applicationComponentImpl;

        private DatePickerFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
            this.applicationComponentImpl = applicationComponentImpl;
        }

        @Override // com.talsatra.android.inject.module.AndroidComponentsModule_ContributesDatePickerFragment.DatePickerFragmentSubcomponent.Factory
        public AndroidComponentsModule_ContributesDatePickerFragment.DatePickerFragmentSubcomponent create(DatePickerFragment datePickerFragment) {
            // A null fragment is refused here before a subcomponent is built.
            Preconditions.checkNotNull(datePickerFragment);
            return new DatePickerFragmentSubcomponentImpl(this.applicationComponentImpl, datePickerFragment);
        }
    }

    /**
     * Makes one subcomponent per BroadcastMessageFragment, always backed by the same parent
     * component.
     */
    private static final class BroadcastMessageFragmentSubcomponentFactory implements AndroidComponentsModule_ContributesBroadcastMessageFragment.BroadcastMessageFragmentSubcomponent.Factory {
        private final ApplicationComponentImpl applicationComponentImpl;

        private BroadcastMessageFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
            this.applicationComponentImpl = applicationComponentImpl;
        }

        @Override // com.talsatra.android.inject.module.AndroidComponentsModule_ContributesBroadcastMessageFragment.BroadcastMessageFragmentSubcomponent.Factory
        public AndroidComponentsModule_ContributesBroadcastMessageFragment.BroadcastMessageFragmentSubcomponent create(BroadcastMessageFragment broadcastMessageFragment) {
            Preconditions.checkNotNull(broadcastMessageFragment);
            return new BroadcastMessageFragmentSubcomponentImpl(this.applicationComponentImpl, broadcastMessageFragment);
        }
    }

    /**
     * Injects BroadcastMessageFragment through its MessagePostingFragment members only.
     */
    private static final class BroadcastMessageFragmentSubcomponentImpl implements AndroidComponentsModule_ContributesBroadcastMessageFragment.BroadcastMessageFragmentSubcomponent {
        private final BroadcastMessageFragmentSubcomponentImpl broadcastMessageFragmentSubcomponentImpl = this;
        private final ApplicationComponentImpl applicationComponentImpl;

        private BroadcastMessageFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, BroadcastMessageFragment broadcastMessageFragment) {
            this.applicationComponentImpl = applicationComponentImpl;
        }

        @Override // com.talsatra.android.inject.module.AndroidComponentsModule_ContributesBroadcastMessageFragment.BroadcastMessageFragmentSubcomponent
        public void inject(BroadcastMessageFragment broadcastMessageFragment) {
            injectBroadcastMessageFragment(broadcastMessageFragment);
        }

        /**
         * Only the MessagePostingFragment layer is filled in. BroadcastMessageFragment receives
         * just the intent provider and the session manager.
         */
        private BroadcastMessageFragment injectBroadcastMessageFragment(BroadcastMessageFragment instance) {
            MessagePostingFragment_MembersInjector.injectIntentProvider(instance, this.applicationComponentImpl.bindIntentProvider.get());
            MessagePostingFragment_MembersInjector.injectSession(instance, this.applicationComponentImpl.sessionManagerProvider.get());
            return instance;
        }
    }

    /**
     * Makes one subcomponent per CustomInterfaceFragment from the shared parent.
     */
    private static final class CustomInterfaceFragmentSubcomponentFactory implements AndroidComponentsModule_ContributesCustomInterfaceFragment.CustomInterfaceFragmentSubcomponent.Factory {
        private final ApplicationComponentImpl applicationComponentImpl;

        private CustomInterfaceFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
            this.applicationComponentImpl = applicationComponentImpl;
        }

        @Override // com.talsatra.android.inject.module.AndroidComponentsModule_ContributesCustomInterfaceFragment.CustomInterfaceFragmentSubcomponent.Factory
        public AndroidComponentsModule_ContributesCustomInterfaceFragment.CustomInterfaceFragmentSubcomponent create(CustomInterfaceFragment customInterfaceFragment) {
            Preconditions.checkNotNull(customInterfaceFragment);
            return new CustomInterfaceFragmentSubcomponentImpl(this.applicationComponentImpl, customInterfaceFragment);
        }
    }

    /**
     * Gives each CustomInterfaceFragment its dependencies. The location module provider is the
     * only one built locally instead of being read from the parent.
     */
    private static final class CustomInterfaceFragmentSubcomponentImpl implements AndroidComponentsModule_ContributesCustomInterfaceFragment.CustomInterfaceFragmentSubcomponent {
        private final CustomInterfaceFragmentSubcomponentImpl customInterfaceFragmentSubcomponentImpl = this;
        private final ApplicationComponentImpl applicationComponentImpl;

        private CustomInterfaceFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, CustomInterfaceFragment customInterfaceFragment) {
            this.applicationComponentImpl = applicationComponentImpl;
        }

        /**
         * A new LocationModuleProvider is built from the parent's Application on each call. Each
         * injected fragment gets its own instance, while the Application behind it is shared.
         */
        private LocationModuleProvider locationModuleProvider() {
            return new LocationModuleProvider(this.applicationComponentImpl.application);
        }

        @Override // com.talsatra.android.inject.module.AndroidComponentsModule_ContributesCustomInterfaceFragment.CustomInterfaceFragmentSubcomponent
        public void inject(CustomInterfaceFragment customInterfaceFragment) {
            injectCustomInterfaceFragment(customInterfaceFragment);
        }

        /**
         * The ten setters are independent, and each one reads its dependency from the parent at
         * injection time. A provider that fails while being resolved stops injection partway, and
         * later fields stay unset.
         */
        private CustomInterfaceFragment injectCustomInterfaceFragment(CustomInterfaceFragment instance) {
            CustomInterfaceFragment_MembersInjector.injectFormService(instance, this.applicationComponentImpl.formServiceProvider.get());
            CustomInterfaceFragment_MembersInjector.injectAvatarCache(instance, this.applicationComponentImpl.avatarCacheProvider.get());
            // File service is taken from a parent method rather than a provider field, unlike its
            // neighbours.
            CustomInterfaceFragment_MembersInjector.injectFileService(instance, this.applicationComponentImpl.fileService());
            CustomInterfaceFragment_MembersInjector.injectSessionManager(instance, this.applicationComponentImpl.sessionManagerProvider.get());
            CustomInterfaceFragment_MembersInjector.injectNetworkReceiver(instance, this.applicationComponentImpl.networkChangeReceiverImplProvider.get());
            CustomInterfaceFragment_MembersInjector.injectLocationManagerProvider(instance, this.applicationComponentImpl.bindLocationUpdatesProvider.get());
            CustomInterfaceFragment_MembersInjector.injectLocationModuleProvider(instance, locationModuleProvider());
            CustomInterfaceFragment_MembersInjector.injectPreferences(instance, this.applicationComponentImpl.bindTalsatraPreferencesProvider.get());
            CustomInterfaceFragment_MembersInjector.injectIntentProvider(instance, this.applicationComponentImpl.bindIntentProvider.get());
            CustomInterfaceFragment_MembersInjector.injectAnalyticsService(instance, this.applicationComponentImpl.analyticsServiceProvider.get());
            return instance;
        }
    }

    /**
     * Makes one subcomponent per ComposeMessageActivity from the shared parent component.
     */
    private static final class ComposeMessageActivitySubcomponentFactory implements AndroidComponentsModule_ContributesComposeMessageActivity.ComposeMessageActivitySubcomponent.Factory {
        private final ApplicationComponentImpl applicationComponentImpl;

        private ComposeMessageActivitySubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
            this.applicationComponentImpl = applicationComponentImpl;
        }

        @Override // com.talsatra.android.inject.module.AndroidComponentsModule_ContributesComposeMessageActivity.ComposeMessageActivitySubcomponent.Factory
        public AndroidComponentsModule_ContributesComposeMessageActivity.ComposeMessageActivitySubcomponent create(ComposeMessageActivity composeMessageActivity) {
            Preconditions.checkNotNull(composeMessageActivity);
            return new ComposeMessageActivitySubcomponentImpl(this.applicationComponentImpl, composeMessageActivity);
        }
    }

    /**
     * Injects ComposeMessageActivity through its tabs, base-activity and attachment-aware layers.
     */
    private static final class ComposeMessageActivitySubcomponentImpl implements AndroidComponentsModule_ContributesComposeMessageActivity.ComposeMessageActivitySubcomponent {
        private final ComposeMessageActivitySubcomponentImpl composeMessageActivitySubcomponentImpl = this;
        private final ApplicationComponentImpl applicationComponentImpl;

        private ComposeMessageActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, ComposeMessageActivity composeMessageActivity) {
            this.applicationComponentImpl = applicationComponentImpl;
        }

        @Override // com.talsatra.android.inject.module.AndroidComponentsModule_ContributesComposeMessageActivity.ComposeMessageActivitySubcomponent
        public void inject(ComposeMessageActivity composeMessageActivity) {
            injectComposeMessageActivity(composeMessageActivity);
        }

        /**
         * Fields are set from the base type outward: AbstractTabsActivity, then
         * BaseTalsatraActivity, then AbstractAttachmentAwareActivity. Some dependencies, such as
         * preferences and the session manager, are passed to more than one layer. Each injector
         * sets the field of its own class, so removing one layer's call leaves that class's field
         * unset even if another layer got the same dependency.
         */
        private ComposeMessageActivity injectComposeMessageActivity(ComposeMessageActivity instance) {
            AbstractTabsActivity_MembersInjector.injectApp(instance, this.applicationComponentImpl.application);
            AbstractTabsActivity_MembersInjector.injectSessionManager(instance, this.applicationComponentImpl.sessionManagerProvider.get());
            AbstractTabsActivity_MembersInjector.injectPreferences(instance, this.applicationComponentImpl.bindTalsatraPreferencesProvider.get());
            BaseTalsatraActivity_MembersInjector.injectAccounts(instance, this.applicationComponentImpl.accountsProvider.get());
            BaseTalsatraActivity_MembersInjector.injectLock(instance, this.applicationComponentImpl.bindActivityLockProvider.get());
            BaseTalsatraActivity_MembersInjector.injectFormService(instance, this.applicationComponentImpl.formServiceProvider.get());
            BaseTalsatraActivity_MembersInjector.injectPreferences(instance, this.applicationComponentImpl.bindTalsatraPreferencesProvider.get());
            BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, this.applicationComponentImpl.networkChangeReceiverImplProvider.get());
            // A new OfflineBannerController is made for every injected activity and is not shared
            // through the parent component. State in one activity's banner does not carry over to
            // another.
            BaseTalsatraActivity_MembersInjector.injectOfflineBannerController(instance, new OfflineBannerController());
            BaseTalsatraActivity_MembersInjector.injectSession(instance, this.applicationComponentImpl.sessionManagerProvider.get());
            BaseTalsatraActivity_MembersInjector.injectIntentProvider(instance, this.applicationComponentImpl.bindIntentProvider.get());
            BaseTalsatraActivity_MembersInjector.injectAnalyticsService(instance, this.applicationComponentImpl.analyticsServiceProvider.get());
            BaseTalsatraActivity_MembersInjector.injectOfflineFormTableFactory(instance, this.applicationComponentImpl.bindOfflineFormTableFactoryProvider.get());
            BaseTalsatraActivity_MembersInjector.injectOfflineFormManagerFactory(instance, this.applicationComponentImpl.bindOfflineFormManagerFactoryProvider.get());
            // These values come from methods on the parent component, not from provider fields.
            // How often they are created follows those methods.
            BaseTalsatraActivity_MembersInjector.injectConfigurations(instance, this.applicationComponentImpl.talsatraConfigurations());
            BaseTalsatraActivity_MembersInjector.injectClientFeatures(instance, this.applicationComponentImpl.getClientFeatures());
            BaseTalsatraActivity_MembersInjector.injectAuthDataManager(instance, this.applicationComponentImpl.authDataManagerProvider.get());
            BaseTalsatraActivity_MembersInjector.injectDataSyncStateRepository(instance, this.applicationComponentImpl.dataSyncStateRepositoryProvider.get());
            BaseTalsatraActivity_MembersInjector.injectTalsatraPerformanceService(instance, this.applicationComponentImpl.talsatraPerformanceService());
            // These two providers are called on every injection with the parent's module instance.
            // Nothing here caches their results, so any sharing depends on the module methods.
            BaseTalsatraActivity_MembersInjector.injectDataSyncSessionRestoreHandler(instance, ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory.providesDataSyncSessionRestoreHandler(this.applicationComponentImpl.applicationProvidesModule));
            BaseTalsatraActivity_MembersInjector.injectScreenSecurityService(instance, ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory.providesScreenSecurityService(this.applicationComponentImpl.applicationProvidesModule));
            // The attachment-aware layer is set last, after the base-activity fields, and receives
            // its own copy of the session reference.
            AbstractAttachmentAwareActivity_MembersInjector.injectSession(instance, this.applicationComponentImpl.sessionManagerProvider.get());
            AbstractAttachmentAwareActivity_MembersInjector.injectFileManager(instance, this.applicationComponentImpl.fileManagerProvider.get());
            AbstractAttachmentAwareActivity_MembersInjector.injectMediaPickerService(instance, this.applicationComponentImpl.mediaPickerServiceProvider.get());
            return instance;
        }
    }

    /**
     * Makes one subcomponent per ChartDrilldownActivity from the shared parent component.
     */
    private static final class ChartDrilldownActivitySubcomponentFactory implements AndroidComponentsModule_ContributesChartDrilldownActivity.ChartDrilldownActivitySubcomponent.Factory {
        private final ApplicationComponentImpl applicationComponentImpl;

        private ChartDrilldownActivitySubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
            this.applicationComponentImpl = applicationComponentImpl;
        }

        @Override // com.talsatra.android.inject.module.AndroidComponentsModule_ContributesChartDrilldownActivity.ChartDrilldownActivitySubcomponent.Factory
        public AndroidComponentsModule_ContributesChartDrilldownActivity.ChartDrilldownActivitySubcomponent create(ChartDrilldownActivity chartDrilldownActivity) {
            Preconditions.checkNotNull(chartDrilldownActivity);
            return new ChartDrilldownActivitySubcomponentImpl(this.applicationComponentImpl, chartDrilldownActivity);
        }
    }

    /**
     * Injects ChartDrilldownActivity through its tabs, base-activity and link-handling layers,
     * then its own fields.
     */
    private static final class ChartDrilldownActivitySubcomponentImpl implements AndroidComponentsModule_ContributesChartDrilldownActivity.ChartDrilldownActivitySubcomponent {
        private final ChartDrilldownActivitySubcomponentImpl chartDrilldownActivitySubcomponentImpl = this;
        private final ApplicationComponentImpl applicationComponentImpl;

        private ChartDrilldownActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, ChartDrilldownActivity chartDrilldownActivity) {
            this.applicationComponentImpl = applicationComponentImpl;
        }

        @Override // com.talsatra.android.inject.module.AndroidComponentsModule_ContributesChartDrilldownActivity.ChartDrilldownActivitySubcomponent
        public void inject(ChartDrilldownActivity chartDrilldownActivity) {
            injectChartDrilldownActivity(chartDrilldownActivity);
        }

        /**
         * Uses the same base-outward order as the compose screen: tabs, base activity, and link
         * handling, then ChartDrilldownActivity's own fields last. Keep this list in step with
         * BaseTalsatraActivity's fields. A field added there but not here stays null in this
         * activity only.
         */
        private ChartDrilldownActivity injectChartDrilldownActivity(ChartDrilldownActivity instance) {
            AbstractTabsActivity_MembersInjector.injectApp(instance, this.applicationComponentImpl.application);
            AbstractTabsActivity_MembersInjector.injectSessionManager(instance, this.applicationComponentImpl.sessionManagerProvider.get());
            AbstractTabsActivity_MembersInjector.injectPreferences(instance, this.applicationComponentImpl.bindTalsatraPreferencesProvider.get());
            BaseTalsatraActivity_MembersInjector.injectAccounts(instance, this.applicationComponentImpl.accountsProvider.get());
            BaseTalsatraActivity_MembersInjector.injectLock(instance, this.applicationComponentImpl.bindActivityLockProvider.get());
            BaseTalsatraActivity_MembersInjector.injectFormService(instance, this.applicationComponentImpl.formServiceProvider.get());
            BaseTalsatraActivity_MembersInjector.injectPreferences(instance, this.applicationComponentImpl.bindTalsatraPreferencesProvider.get());
            BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, this.applicationComponentImpl.networkChangeReceiverImplProvider.get());
            // Same rule as for the other activities: each chart drilldown activity gets its own
            // new banner controller.
            BaseTalsatraActivity_MembersInjector.injectOfflineBannerController(instance, new OfflineBannerController());
            BaseTalsatraActivity_MembersInjector.injectSession(instance, this.applicationComponentImpl.sessionManagerProvider.get());
            BaseTalsatraActivity_MembersInjector.injectIntentProvider(instance, this.applicationComponentImpl.bindIntentProvider.get());
            BaseTalsatraActivity_MembersInjector.injectAnalyticsService(instance, this.applicationComponentImpl.analyticsServiceProvider.get());
            BaseTalsatraActivity_MembersInjector.injectOfflineFormTableFactory(instance, this.applicationComponentImpl.bindOfflineFormTableFactoryProvider.get());
            BaseTalsatraActivity_MembersInjector.injectOfflineFormManagerFactory(instance, this.applicationComponentImpl.bindOfflineFormManagerFactoryProvider.get());
            BaseTalsatraActivity_MembersInjector.injectConfigurations(instance, this.applicationComponentImpl.talsatraConfigurations());
            BaseTalsatraActivity_MembersInjector.injectClientFeatures(instance, this.applicationComponentImpl.getClientFeatures());
            BaseTalsatraActivity_MembersInjector.injectAuthDataManager(instance, this.applicationComponentImpl.authDataManagerProvider.get());
            BaseTalsatraActivity_MembersInjector.injectDataSyncStateRepository(instance, this.applicationComponentImpl.dataSyncStateRepositoryProvider.get());
            BaseTalsatraActivity_MembersInjector.injectTalsatraPerformanceService(instance, this.applicationComponentImpl.talsatraPerformanceService());
            BaseTalsatraActivity_MembersInjector.injectDataSyncSessionRestoreHandler(instance, ApplicationProvidesModule_ProvidesDataSyncSessionRestoreHandlerFactory.providesDataSyncSessionRestoreHandler(this.applicationComponentImpl.applicationProvidesModule));
            BaseTalsatraActivity_MembersInjector.injectScreenSecurityService(instance, ApplicationProvidesModule_ProvidesScreenSecurityServiceFactory.providesScreenSecurityService(this.applicationComponentImpl.applicationProvidesModule));
            // The link-handling layer takes ten dependencies of its own, several of which
            // duplicate base-activity ones. Each is a separate field in that class.
            AbstractLinkHandlingActivity_MembersInjector.injectSession(instance, this.applicationComponentImpl.sessionManagerProvider.get());
            AbstractLinkHandlingActivity_MembersInjector.injectTaskManager(instance, this.applicationComponentImpl.taskManagerProvider.get());
            AbstractLinkHandlingActivity_MembersInjector.injectFileManager(instance, this.applicationComponentImpl.fileManagerProvider.get());
            AbstractLinkHandlingActivity_MembersInjector.injectAccounts(instance, this.applicationComponentImpl.accountsProvider.get());
            AbstractLinkHandlingActivity_MembersInjector.injectOAuthService(instance, this.applicationComponentImpl.oAuthServiceProvider.get());
            AbstractLinkHandlingActivity_MembersInjector.injectReactFeatures(instance, this.applicationComponentImpl.reactFeaturesProvider.get());
            AbstractLinkHandlingActivity_MembersInjector.injectFeedService(instance, this.applicationComponentImpl.feedServiceProvider.get());
            AbstractLinkHandlingActivity_MembersInjector.injectFormService(instance, this.applicationComponentImpl.formServiceProvider.get());
            AbstractLinkHandlingActivity_MembersInjector.injectCacheControllerProvider(instance, this.applicationComponentImpl.cacheControllerProvider.get());
            AbstractLinkHandlingActivity_MembersInjector.injectOfflineEvaluatorController(instance, this.applicationComponentImpl.offlineEvaluatorControllerProvider.get());
            // The chart web view provider is only taken here, so this dependency reaches only this
            // activity type.
            ChartDrilldownActivity_MembersInjector.injectWebViewProvider(instance, this.applicationComponentImpl.bindChartWebViewProvider.get());
            ChartDrilldownActivity_MembersInjector.injectSession(instance, this.applicationComponentImpl.sessionManagerProvider.get());
            return instance;
        }
    }

    /**
     * Collects the Application that the graph needs. Call application before build, because build
     * fails rather than making a component without it.
     */
    private static final class Builder implements ApplicationComponent.Builder {
        private Application application;

        @Override // com.talsatra.android.inject.component.ApplicationComponent.Builder
        public Builder application(Application application) {
            // A null Application is rejected here with a NullPointerException rather than at build
            // time. A second call replaces the stored value.
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        @Override // com.talsatra.android.inject.component.ApplicationComponent.Builder
        public ApplicationComponent build() {
            // Throws IllegalStateException if application was never called, so a half-configured
            // component cannot be built.
            Preconditions.checkBuilderRequirement(this.application, Application.class);
            // Each build gets a new ApplicationProvidesModule, and later provides calls go through
            // that instance. Two built components therefore never share module state.
            return new ApplicationComponentImpl(new ApplicationProvidesModule(), this.application);
        }
    }
}
