package com.talsatra.android.inject.component;

import android.app.Application;
import com.talsatra.android.TalsatraConfigurations;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.database.DeviceStatusRepository;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesAddCommentActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesTalsatraFirebaseMessagingService;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesComposeMessageActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesEditPendingFormActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesEntryDetailsActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesFacetActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesFiltersActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesGridItemDetailsActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesHomeActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesInAppBrowserAuthActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesLegacyMobileFormActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesLinksToAppActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesOpenCaseActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesPeoplePickerActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesReactSitesHomeActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesRecordsListActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesReportDetailsActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSailFormActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSailPickerActivity;
import com.talsatra.android.inject.module.ApplicationProvidesModule;
import com.talsatra.android.logging.DiagnosticTree;
import com.talsatra.android.logging.DiagnosticTree_Factory;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.DiagnosticsService;
import com.talsatra.android.service.DiagnosticsService_Factory;
import com.talsatra.android.service.receivers.TalsatraAppNetworkChangeReceiver;
import com.talsatra.android.service.receivers.TalsatraAppNetworkChangeReceiver_Factory;
import com.talsatra.android.ui.ActivityLock;
import com.talsatra.android.ui.PasscodeLock;
import com.talsatra.android.ui.PasscodeLock_Factory;
import com.talsatra.android.ui.authdata.AuthDataManager;
import com.talsatra.android.ui.authdata.AuthDataManager_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * Holds the application-wide dependency graph; the nested implementation builds every provider
 * once, when the component is created.
 */
public final class DaggerApplicationComponent {

  /**
   * Providers wrapped in DoubleCheck hand out one shared instance for the life of this component.
   * Unwrapped providers build a new object on every get().
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    /**
     * The anonymous providers below must pass this component to each subcomponent factory. Inside
     * those anonymous classes, "this" is the provider, so they read this field instead.
     */
    private final ApplicationComponentImpl applicationComponentImpl = this;

    private Provider<Application> applicationProvider;

    private Provider<TalsatraConfigurations> provideTalsatraConfigurationsProvider;

    private Provider<TalsatraPreferences> bindTalsatraPreferencesProvider;

    private Provider<DeviceStatusRepository> deviceStatusRepositoryProvider;

    private Provider<DiagnosticTree> diagnosticTreeProvider;

    private Provider<DiagnosticsService> diagnosticsServiceProvider;

    /**
     * Cached view of the PasscodeLock binding. Every ActivityLock consumer gets the same object,
     * unlike direct PasscodeLock requests.
     */
    private Provider<ActivityLock> bindActivityLockProvider;

    private Provider<PasscodeLock> passcodeLockProvider;

    private Provider<AnalyticsService> analyticsServiceProvider;

    private Provider<AuthDataManager> authDataManagerProvider;

    private Provider<TalsatraAppNetworkChangeReceiver> talsatraAppNetworkChangeReceiverProvider;

    /**
     * One provider per Android component that takes injection. Each supplies the factory that
     * builds that component's subcomponent on top of this graph.
     */
    private Provider<AndroidComponentsModule_ContributesTalsatraFirebaseMessagingService.TalsatraFirebaseMessagingServiceSubcomponent.Factory> talsatraFirebaseMessagingServiceSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesHomeActivity.HomeActivitySubcomponent.Factory> homeActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesInAppBrowserAuthActivity.InAppBrowserAuthActivitySubcomponent.Factory> inAppBrowserAuthActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesLinksToAppActivity.LinksToAppActivitySubcomponent.Factory> linksToAppActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesReactSitesHomeActivity.ReactSitesHomeActivitySubcomponent.Factory> reactSitesHomeActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesEntryDetailsActivity.EntryDetailsActivitySubcomponent.Factory> entryDetailsActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesAddCommentActivity.AddCommentActivitySubcomponent.Factory> addCommentActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesComposeMessageActivity.ComposeMessageActivitySubcomponent.Factory> composeMessageActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesOpenCaseActivity.OpenCaseActivitySubcomponent.Factory> openCaseActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesPeoplePickerActivity.PeoplePickerActivitySubcomponent.Factory> peoplePickerActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesSailPickerActivity.SailPickerActivitySubcomponent.Factory> sailPickerActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesLegacyMobileFormActivity.LegacyMobileFormActivitySubcomponent.Factory> legacyMobileFormActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesSailFormActivity.SailFormActivitySubcomponent.Factory> sailFormActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesEditPendingFormActivity.EditPendingFormActivitySubcomponent.Factory> editPendingFormActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesGridItemDetailsActivity.GridItemDetailsActivitySubcomponent.Factory> gridItemDetailsActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesRecordsListActivity.RecordsListActivitySubcomponent.Factory> recordsListActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesFiltersActivity.FiltersActivitySubcomponent.Factory> filtersActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesFacetActivity.FacetActivitySubcomponent.Factory> facetActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesReportDetailsActivity.ReportDetailsActivitySubcomponent.Factory> reportDetailsActivitySubcomponentFactoryProvider;

    /**
     * Finishes wiring the providers. applicationProvider, bindTalsatraPreferencesProvider,
     * provideTalsatraConfigurationsProvider, analyticsServiceProvider and
     * deviceStatusRepositoryProvider must already be assigned when this runs. The factories
     * capture those field values now, not at get() time, so a null captured here fails only later,
     * on first use.
     */
    private void initialize3(ApplicationProvidesModule applicationProvidesModuleParam,
        Application applicationParam) {
      // diagnosticTreeProvider is assigned inline so DiagnosticsService can be built on top of it.
      // The tree itself is unscoped. Only the service is cached, so the service keeps the single
      // tree it got when it was first created. The cast changes only the static provider type
      // passed to the factory, not the Application it yields.
      this.diagnosticsServiceProvider = DoubleCheck.provider(DiagnosticsService_Factory.create(this.diagnosticTreeProvider = DiagnosticTree_Factory.create((javax.inject.Provider) applicationProvider, bindTalsatraPreferencesProvider)));
      // Unscoped: each get() builds a new PasscodeLock from the current preferences and
      // configuration providers. This must run before the next line, which reads this field.
      this.passcodeLockProvider = PasscodeLock_Factory.create(bindTalsatraPreferencesProvider, provideTalsatraConfigurationsProvider);
      // Caches the PasscodeLock as the one ActivityLock for the component. If the two lines swap,
      // DoubleCheck wraps a null provider. Code asking for PasscodeLock directly gets a different
      // object from code asking for ActivityLock.
      this.bindActivityLockProvider = DoubleCheck.provider((Provider) passcodeLockProvider);
      // A single AuthDataManager is shared app-wide. Its analytics dependency is resolved only
      // when the manager is first requested.
      this.authDataManagerProvider = DoubleCheck.provider(AuthDataManager_Factory.create(analyticsServiceProvider));
      // One receiver instance for the whole app, so registering and unregistering it elsewhere act
      // on the same object. It reads device status and preferences through the providers captured
      // here.
      this.talsatraAppNetworkChangeReceiverProvider = DoubleCheck.provider(TalsatraAppNetworkChangeReceiver_Factory.create(deviceStatusRepositoryProvider, bindTalsatraPreferencesProvider));
      // Not cached: each get() returns a fresh, cheap factory object. The subcomponents those
      // factories build are tied to this component, so they can reach the shared bindings above.
      this.talsatraFirebaseMessagingServiceSubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesTalsatraFirebaseMessagingService.TalsatraFirebaseMessagingServiceSubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesTalsatraFirebaseMessagingService.TalsatraFirebaseMessagingServiceSubcomponent.Factory get(
            ) {
          // Passing the component here, rather than copying providers, keeps every subcomponent on
          // the same cached singletons.
          return new TalsatraFirebaseMessagingServiceSubcomponentFactory(applicationComponentImpl);
        }
      };
      // Same pattern as the messaging service. The Home screen's subcomponent is created from this
      // graph each time the activity is injected.
      this.homeActivitySubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesHomeActivity.HomeActivitySubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesHomeActivity.HomeActivitySubcomponent.Factory get(
            ) {
          return new HomeActivitySubcomponentFactory(applicationComponentImpl);
        }
      };
      // Built per injection like the others. Nothing here is shared between activity instances
      // except what the parent component caches.
      this.inAppBrowserAuthActivitySubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesInAppBrowserAuthActivity.InAppBrowserAuthActivitySubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesInAppBrowserAuthActivity.InAppBrowserAuthActivitySubcomponent.Factory get(
            ) {
          return new InAppBrowserAuthActivitySubcomponentFactory(applicationComponentImpl);
        }
      };
      this.linksToAppActivitySubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesLinksToAppActivity.LinksToAppActivitySubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesLinksToAppActivity.LinksToAppActivitySubcomponent.Factory get(
            ) {
          return new LinksToAppActivitySubcomponentFactory(applicationComponentImpl);
        }
      };
      this.reactSitesHomeActivitySubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesReactSitesHomeActivity.ReactSitesHomeActivitySubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesReactSitesHomeActivity.ReactSitesHomeActivitySubcomponent.Factory get(
            ) {
          return new ReactSitesHomeActivitySubcomponentFactory(applicationComponentImpl);
        }
      };
      // The remaining activity factories follow the same rule. A new factory is created per
      // lookup, and any state shared across instances lives only in this component's cached
      // providers.
      this.entryDetailsActivitySubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesEntryDetailsActivity.EntryDetailsActivitySubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesEntryDetailsActivity.EntryDetailsActivitySubcomponent.Factory get(
            ) {
          return new EntryDetailsActivitySubcomponentFactory(applicationComponentImpl);
        }
      };
      this.addCommentActivitySubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesAddCommentActivity.AddCommentActivitySubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesAddCommentActivity.AddCommentActivitySubcomponent.Factory get(
            ) {
          return new AddCommentActivitySubcomponentFactory(applicationComponentImpl);
        }
      };
      this.composeMessageActivitySubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesComposeMessageActivity.ComposeMessageActivitySubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesComposeMessageActivity.ComposeMessageActivitySubcomponent.Factory get(
            ) {
          return new ComposeMessageActivitySubcomponentFactory(applicationComponentImpl);
        }
      };
      this.openCaseActivitySubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesOpenCaseActivity.OpenCaseActivitySubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesOpenCaseActivity.OpenCaseActivitySubcomponent.Factory get(
            ) {
          return new OpenCaseActivitySubcomponentFactory(applicationComponentImpl);
        }
      };
      this.peoplePickerActivitySubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesPeoplePickerActivity.PeoplePickerActivitySubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesPeoplePickerActivity.PeoplePickerActivitySubcomponent.Factory get(
            ) {
          return new PeoplePickerActivitySubcomponentFactory(applicationComponentImpl);
        }
      };
      this.sailPickerActivitySubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesSailPickerActivity.SailPickerActivitySubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesSailPickerActivity.SailPickerActivitySubcomponent.Factory get(
            ) {
          return new SailPickerActivitySubcomponentFactory(applicationComponentImpl);
        }
      };
      this.legacyMobileFormActivitySubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesLegacyMobileFormActivity.LegacyMobileFormActivitySubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesLegacyMobileFormActivity.LegacyMobileFormActivitySubcomponent.Factory get(
            ) {
          return new LegacyMobileFormActivitySubcomponentFactory(applicationComponentImpl);
        }
      };
      // Each form activity gets its own factory, so form activities never share a subcomponent
      // instance with one another.
      this.sailFormActivitySubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesSailFormActivity.SailFormActivitySubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesSailFormActivity.SailFormActivitySubcomponent.Factory get(
            ) {
          return new SailFormActivitySubcomponentFactory(applicationComponentImpl);
        }
      };
      this.editPendingFormActivitySubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesEditPendingFormActivity.EditPendingFormActivitySubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesEditPendingFormActivity.EditPendingFormActivitySubcomponent.Factory get(
            ) {
          return new EditPendingFormActivitySubcomponentFactory(applicationComponentImpl);
        }
      };
      this.gridItemDetailsActivitySubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesGridItemDetailsActivity.GridItemDetailsActivitySubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesGridItemDetailsActivity.GridItemDetailsActivitySubcomponent.Factory get(
            ) {
          return new GridItemDetailsActivitySubcomponentFactory(applicationComponentImpl);
        }
      };
      this.recordsListActivitySubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesRecordsListActivity.RecordsListActivitySubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesRecordsListActivity.RecordsListActivitySubcomponent.Factory get(
            ) {
          return new RecordsListActivitySubcomponentFactory(applicationComponentImpl);
        }
      };
      this.filtersActivitySubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesFiltersActivity.FiltersActivitySubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesFiltersActivity.FiltersActivitySubcomponent.Factory get(
            ) {
          return new FiltersActivitySubcomponentFactory(applicationComponentImpl);
        }
      };
      this.facetActivitySubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesFacetActivity.FacetActivitySubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesFacetActivity.FacetActivitySubcomponent.Factory get(
            ) {
          return new FacetActivitySubcomponentFactory(applicationComponentImpl);
        }
      };
      // Keep this list in step with the activities that request injection. An activity without a
      // matching factory provider here has no subcomponent to be injected from.
      this.reportDetailsActivitySubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesReportDetailsActivity.ReportDetailsActivitySubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesReportDetailsActivity.ReportDetailsActivitySubcomponent.Factory get(
            ) {
          return new ReportDetailsActivitySubcomponentFactory(applicationComponentImpl);
        }
      };
    }

  }
}
