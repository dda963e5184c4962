package com.talsatra.android.inject.component;

import android.app.Application;
import android.content.RestrictionsManager;
import com.talsatra.android.Dates;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesAccountsActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesActionsListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesAddAccountActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesAddAccountFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesAddCommentActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesTalsatraFirebaseMessagingService;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesAttachmentOptionsDialogFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesBarcodeScanningActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesBroadcastMessageFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesChartDrilldownActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesComposeMessageActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesContextualRelatedActionsDialogFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesCustomInterfaceFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesDatePickerFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesDefaultNewsFeedListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesDrawNoteActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesEditAccountActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesEditPendingFormActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesEntryDetailsActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesErrorDetailsComposeActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesFacetActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesFeedSearchListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesFeedSearchResultsActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesFiltersActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSupportAlertFragment;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesActiveFormsTrackerFactory;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesRestrictionsManagerFactory;
import com.talsatra.android.react.TalsatraReactPackage;
import com.talsatra.android.service.TalsatraFirebaseMessagingService;
import com.talsatra.android.service.AvatarCache;
import com.talsatra.android.ui.AccountsActivity;
import com.talsatra.android.ui.AddAccountActivity;
import com.talsatra.android.ui.AddCommentActivity;
import com.talsatra.android.ui.BarcodeScanningActivity;
import com.talsatra.android.ui.ChartDrilldownActivity;
import com.talsatra.android.ui.ComposeMessageActivity;
import com.talsatra.android.ui.DrawNoteActivity;
import com.talsatra.android.ui.EditAccountActivity;
import com.talsatra.android.ui.EditPendingFormActivity;
import com.talsatra.android.ui.EntryDetailsActivity;
import com.talsatra.android.ui.ErrorDetailsComposeActivity;
import com.talsatra.android.ui.FacetActivity;
import com.talsatra.android.ui.FeedSearchResultsActivity;
import com.talsatra.android.ui.FiltersActivity;
import com.talsatra.android.ui.FullSizeVideoViewActivity;
import com.talsatra.android.ui.GridItemDetailsActivity;
import com.talsatra.android.ui.HomeActivity;
import com.talsatra.android.ui.ImageViewerActivity;
import com.talsatra.android.ui.InAppBrowserAuthActivity;
import com.talsatra.android.ui.LegacyMobileFormActivity;
import com.talsatra.android.ui.LinksToAppActivity;
import com.talsatra.android.ui.MyAccountActivity;
import com.talsatra.android.ui.OpenCaseActivity;
import com.talsatra.android.ui.PasscodeActivity;
import com.talsatra.android.ui.PendingFormsActivity;
import com.talsatra.android.ui.PeoplePickerActivity;
import com.talsatra.android.ui.ReactRecordDetailsActivity;
import com.talsatra.android.ui.ReactSailActivity;
import com.talsatra.android.ui.ReactSitesHomeActivity;
import com.talsatra.android.ui.RecordDetailsActivity;
import com.talsatra.android.ui.RecordSearchResultsActivity;
import com.talsatra.android.ui.RecordsListActivity;
import com.talsatra.android.ui.ReportDetailsActivity;
import com.talsatra.android.ui.ReportSearchResultsActivity;
import com.talsatra.android.ui.SailFormActivity;
import com.talsatra.android.ui.SailPickerActivity;
import com.talsatra.android.ui.SitesTaskListActivity;
import com.talsatra.android.ui.StandaloneSailActivity;
import com.talsatra.android.ui.adapters.FeedAdapterFactory;
import com.talsatra.android.ui.compose.offlinedatasync.OfflineDataSyncActivity;
import com.talsatra.android.ui.compose.settings.SettingsComposeActivity;
import com.talsatra.android.ui.fragments.ActionsListFragment;
import com.talsatra.android.ui.fragments.AddAccountFragment;
import com.talsatra.android.ui.fragments.AttachmentOptionsDialogFragment;
import com.talsatra.android.ui.fragments.BroadcastMessageFragment;
import com.talsatra.android.ui.fragments.ContextualRelatedActionsDialogFragment;
import com.talsatra.android.ui.fragments.CustomInterfaceFragment;
import com.talsatra.android.ui.fragments.DefaultNewsFeedListFragment;
import com.talsatra.android.ui.fragments.FeedSearchListFragment;
import com.talsatra.android.ui.fragments.FollowersPostFragment;
import com.talsatra.android.ui.fragments.GenericAlertDialogFragment;
import com.talsatra.android.ui.fragments.GridLayoutValidationMessagesDialogFragment;
import com.talsatra.android.ui.fragments.ImageViewerFragment;
import com.talsatra.android.ui.fragments.PendingFormsListFragment;
import com.talsatra.android.ui.fragments.ReactSailFragment;
import com.talsatra.android.ui.fragments.RecordNewsFeedListFragment;
import com.talsatra.android.ui.fragments.RecordSearchListFragment;
import com.talsatra.android.ui.fragments.RecordTypesListFragment;
import com.talsatra.android.ui.fragments.RecordsListFragment;
import com.talsatra.android.ui.fragments.RelatedActionsListFragment;
import com.talsatra.android.ui.fragments.ReportSearchListFragment;
import com.talsatra.android.ui.fragments.ReportsListFragment;
import com.talsatra.android.ui.fragments.SailDialogMenuFragment;
import com.talsatra.android.ui.fragments.SearchListFragment;
import com.talsatra.android.ui.fragments.SitesTaskListFragment;
import com.talsatra.android.ui.fragments.SocialTaskFragment;
import com.talsatra.android.ui.fragments.TaskAcceptanceDialog;
import com.talsatra.android.ui.fragments.TaskListOptionsDialogFragment;
import com.talsatra.android.ui.fragments.TasksFeedListFragment;
import com.talsatra.android.ui.fragments.TempoFilterDialogFragment;
import com.talsatra.android.ui.fragments.dialogFragments.DatePickerFragment;
import com.talsatra.android.ui.fragments.dialogFragments.LegacySailTimePickerFragment;
import com.talsatra.android.ui.fragments.dialogFragments.react.SupportDatePickerDialogFragment;
import com.talsatra.android.ui.fragments.dialogFragments.react.SupportTimePickerDialogFragment;
import com.facebook.react.modules.dialog.AlertFragment;
import com.google.common.collect.ImmutableMap;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Provider;

import java.util.Map;

/**
 * Outer holder of the component implementation; it declares no state of its own.
 */
public final class DaggerApplicationComponent {

  /**
   * Single implementation of ApplicationComponent. It holds the Application and the providers from
   * which the injector map and the React package are assembled. The private helper methods build
   * their objects on each call rather than caching them.
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    /**
     * Context passed to Dates, FeedAdapterFactory and the restrictions manager lookup.
     */
    private final Application application;

    /**
     * Read through get() by every FeedAdapterFactory built in feedAdapterFactory(); whether they
     * all see one cache depends on how this provider is bound.
     */
    private Provider<AvatarCache> avatarCacheProvider;

    /**
     * Each factory provider below is the value for its class in the injector map, so renaming or
     * retyping one of these fields means changing the matching put call as well.
     */
    private Provider<AndroidComponentsModule_ContributesActionsListFragment.ActionsListFragmentSubcomponent.Factory>
        actionsListFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesAddAccountActivity.AddAccountActivitySubcomponent.Factory>
        addAccountActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesAccountsActivity.AccountsActivitySubcomponent.Factory>
        accountsActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesAddCommentActivity.AddCommentActivitySubcomponent.Factory>
        addCommentActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesAddAccountFragment.AddAccountFragmentSubcomponent.Factory>
        addAccountFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesSupportAlertFragment.AlertFragmentSubcomponent.Factory>
        alertFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesTalsatraFirebaseMessagingService.TalsatraFirebaseMessagingServiceSubcomponent.Factory>
        talsatraFirebaseMessagingServiceSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesAttachmentOptionsDialogFragment.AttachmentOptionsDialogFragmentSubcomponent.Factory>
        attachmentOptionsDialogFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesBarcodeScanningActivity.BarcodeScanningActivitySubcomponent.Factory>
        barcodeScanningActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesBroadcastMessageFragment.BroadcastMessageFragmentSubcomponent.Factory>
        broadcastMessageFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesChartDrilldownActivity.ChartDrilldownActivitySubcomponent.Factory>
        chartDrilldownActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesComposeMessageActivity.ComposeMessageActivitySubcomponent.Factory>
        composeMessageActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesContextualRelatedActionsDialogFragment.ContextualRelatedActionsDialogFragmentSubcomponent.Factory>
        contextualRelatedActionsDialogFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesDatePickerFragment.DatePickerFragmentSubcomponent.Factory>
        datePickerFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesCustomInterfaceFragment.CustomInterfaceFragmentSubcomponent.Factory>
        customInterfaceFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesDefaultNewsFeedListFragment.DefaultNewsFeedListFragmentSubcomponent.Factory>
        defaultNewsFeedListFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesDrawNoteActivity.DrawNoteActivitySubcomponent.Factory>
        drawNoteActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesEditAccountActivity.EditAccountActivitySubcomponent.Factory>
        editAccountActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesEditPendingFormActivity.EditPendingFormActivitySubcomponent.Factory>
        editPendingFormActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesEntryDetailsActivity.EntryDetailsActivitySubcomponent.Factory>
        entryDetailsActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesErrorDetailsComposeActivity.ErrorDetailsComposeActivitySubcomponent.Factory>
        errorDetailsComposeActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesFacetActivity.FacetActivitySubcomponent.Factory>
        facetActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesFeedSearchListFragment.FeedSearchListFragmentSubcomponent.Factory>
        feedSearchListFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesFeedSearchResultsActivity.FeedSearchResultsActivitySubcomponent.Factory>
        feedSearchResultsActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesFiltersActivity.FiltersActivitySubcomponent.Factory>
        filtersActivitySubcomponentFactoryProvider;

    // Binds each injectable Android class to the provider of its subcomponent factory.
    private Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // Each entry maps a concrete activity, fragment, dialog or service class to the provider of
      // its subcomponent factory, and that provider is only asked for a factory when an instance
      // of that class is injected. The expected size of 75 equals the number of put calls, so
      // adding an entry without raising it only costs a resize. Guava's build() throws
      // IllegalArgumentException if the same class is put twice, and put() throws
      // NullPointerException for a null provider, so every field named here must be assigned
      // before this method runs. A new map is built on every call.
      return ImmutableMap.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(75).put(TalsatraFirebaseMessagingService.class, talsatraFirebaseMessagingServiceSubcomponentFactoryProvider).put(HomeActivity.class, homeActivitySubcomponentFactoryProvider).put(InAppBrowserAuthActivity.class, inAppBrowserAuthActivitySubcomponentFactoryProvider).put(LinksToAppActivity.class, linksToAppActivitySubcomponentFactoryProvider).put(ReactSitesHomeActivity.class, reactSitesHomeActivitySubcomponentFactoryProvider).put(EntryDetailsActivity.class, entryDetailsActivitySubcomponentFactoryProvider).put(AddCommentActivity.class, addCommentActivitySubcomponentFactoryProvider).put(ComposeMessageActivity.class, composeMessageActivitySubcomponentFactoryProvider).put(OpenCaseActivity.class, openCaseActivitySubcomponentFactoryProvider).put(PeoplePickerActivity.class, peoplePickerActivitySubcomponentFactoryProvider).put(SailPickerActivity.class, sailPickerActivitySubcomponentFactoryProvider).put(LegacyMobileFormActivity.class, legacyMobileFormActivitySubcomponentFactoryProvider).put(SailFormActivity.class, sailFormActivitySubcomponentFactoryProvider).put(EditPendingFormActivity.class, editPendingFormActivitySubcomponentFactoryProvider).put(GridItemDetailsActivity.class, gridItemDetailsActivitySubcomponentFactoryProvider).put(RecordsListActivity.class, recordsListActivitySubcomponentFactoryProvider).put(FiltersActivity.class, filtersActivitySubcomponentFactoryProvider).put(FacetActivity.class, facetActivitySubcomponentFactoryProvider).put(ReportDetailsActivity.class, reportDetailsActivitySubcomponentFactoryProvider).put(StandaloneSailActivity.class, standaloneSailActivitySubcomponentFactoryProvider).put(RecordDetailsActivity.class, recordDetailsActivitySubcomponentFactoryProvider).put(AccountsActivity.class, accountsActivitySubcomponentFactoryProvider).put(AddAccountActivity.class, addAccountActivitySubcomponentFactoryProvider).put(EditAccountActivity.class, editAccountActivitySubcomponentFactoryProvider).put(ImageViewerActivity.class, imageViewerActivitySubcomponentFactoryProvider).put(FullSizeVideoViewActivity.class, fullSizeVideoViewActivitySubcomponentFactoryProvider).put(ChartDrilldownActivity.class, chartDrilldownActivitySubcomponentFactoryProvider).put(DrawNoteActivity.class, drawNoteActivitySubcomponentFactoryProvider).put(FeedSearchResultsActivity.class, feedSearchResultsActivitySubcomponentFactoryProvider).put(RecordSearchResultsActivity.class, recordSearchResultsActivitySubcomponentFactoryProvider).put(ReportSearchResultsActivity.class, reportSearchResultsActivitySubcomponentFactoryProvider).put(BarcodeScanningActivity.class, barcodeScanningActivitySubcomponentFactoryProvider).put(PasscodeActivity.class, passcodeActivitySubcomponentFactoryProvider).put(MyAccountActivity.class, myAccountActivitySubcomponentFactoryProvider).put(PendingFormsActivity.class, pendingFormsActivitySubcomponentFactoryProvider).put(ReactSailActivity.class, reactSailActivitySubcomponentFactoryProvider).put(SitesTaskListActivity.class, sitesTaskListActivitySubcomponentFactoryProvider).put(ActionsListFragment.class, actionsListFragmentSubcomponentFactoryProvider).put(AddAccountFragment.class, addAccountFragmentSubcomponentFactoryProvider).put(AttachmentOptionsDialogFragment.class, attachmentOptionsDialogFragmentSubcomponentFactoryProvider).put(BroadcastMessageFragment.class, broadcastMessageFragmentSubcomponentFactoryProvider).put(ContextualRelatedActionsDialogFragment.class, contextualRelatedActionsDialogFragmentSubcomponentFactoryProvider).put(CustomInterfaceFragment.class, customInterfaceFragmentSubcomponentFactoryProvider).put(DefaultNewsFeedListFragment.class, defaultNewsFeedListFragmentSubcomponentFactoryProvider).put(FeedSearchListFragment.class, feedSearchListFragmentSubcomponentFactoryProvider).put(FollowersPostFragment.class, followersPostFragmentSubcomponentFactoryProvider).put(GridLayoutValidationMessagesDialogFragment.class, gridLayoutValidationMessagesDialogFragmentSubcomponentFactoryProvider).put(ImageViewerFragment.class, imageViewerFragmentSubcomponentFactoryProvider).put(PendingFormsListFragment.class, pendingFormsListFragmentSubcomponentFactoryProvider).put(ReactSailFragment.class, reactSailFragmentSubcomponentFactoryProvider).put(RecordNewsFeedListFragment.class, recordNewsFeedListFragmentSubcomponentFactoryProvider).put(RecordSearchListFragment.class, recordSearchListFragmentSubcomponentFactoryProvider).put(RecordTypesListFragment.class, recordTypesListFragmentSubcomponentFactoryProvider).put(RecordsListFragment.class, recordsListFragmentSubcomponentFactoryProvider).put(RelatedActionsListFragment.class, relatedActionsListFragmentSubcomponentFactoryProvider).put(ReportSearchListFragment.class, reportSearchListFragmentSubcomponentFactoryProvider).put(ReportsListFragment.class, reportsListFragmentSubcomponentFactoryProvider).put(SailDialogMenuFragment.class, sailDialogMenuFragmentSubcomponentFactoryProvider).put(SearchListFragment.class, searchListFragmentSubcomponentFactoryProvider).put(SitesTaskListFragment.class, sitesTaskListFragmentSubcomponentFactoryProvider).put(SocialTaskFragment.class, socialTaskFragmentSubcomponentFactoryProvider).put(TaskListOptionsDialogFragment.class, taskListOptionsDialogFragmentSubcomponentFactoryProvider).put(TasksFeedListFragment.class, tasksFeedListFragmentSubcomponentFactoryProvider).put(TempoFilterDialogFragment.class, tempoFilterDialogFragmentSubcomponentFactoryProvider).put(DatePickerFragment.class, datePickerFragmentSubcomponentFactoryProvider).put(LegacySailTimePickerFragment.class, legacySailTimePickerFragmentSubcomponentFactoryProvider).put(GenericAlertDialogFragment.class, genericAlertDialogFragmentSubcomponentFactoryProvider).put(TaskAcceptanceDialog.class, taskAcceptanceDialogSubcomponentFactoryProvider).put(ReactRecordDetailsActivity.class, reactRecordDetailsActivitySubcomponentFactoryProvider).put(AlertFragment.class, alertFragmentSubcomponentFactoryProvider).put(SupportTimePickerDialogFragment.class, supportTimePickerDialogFragmentSubcomponentFactoryProvider).put(SupportDatePickerDialogFragment.class, supportDatePickerDialogFragmentSubcomponentFactoryProvider).put(SettingsComposeActivity.class, settingsComposeActivitySubcomponentFactoryProvider).put(ErrorDetailsComposeActivity.class, errorDetailsComposeActivitySubcomponentFactoryProvider).put(OfflineDataSyncActivity.class, offlineDataSyncActivitySubcomponentFactoryProvider).build();
    }

    /**
     * Creates the injector that routes member injection of Android classes to their per-class
     * subcomponents.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      // The second, empty map is the string-keyed binding set, so every lookup goes through the
      // class keys above. Lookup uses the runtime class of the object being injected, so a
      // subclass of a listed class is not matched by its parent's entry and needs its own. Each
      // call creates a new injector around a newly built map.
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>of());
    }

    private Dates dates() {
      // Constructed fresh on every call from the Application, and nothing here keeps or shares the
      // instance.
      return new Dates(application);
    }

    private FeedAdapterFactory feedAdapterFactory() {
      // The factory is not cached. Each call builds a new FeedAdapterFactory with its own Dates,
      // while the avatar cache, session manager and file manager come from their providers, whose
      // bindings decide whether those instances are shared.
      return new FeedAdapterFactory(avatarCacheProvider.get(), application, sessionManagerProvider.get(), dates(), fileManagerProvider.get());
    }

    private TalsatraReactPackage talsatraReactPackage() {
      // Most dependencies are resolved here with get(), once per call.
      // loadListAvatarsHelperProvider and talsatraRequestFactoryProvider are handed over as
      // providers instead, so the package resolves them itself, possibly more than once. The raw
      // cast on talsatraRequestFactoryProvider only satisfies the constructor's parameter type, and
      // no element-type check happens at runtime. The active forms tracker comes straight from the
      // module method rather than through a provider.
      return new TalsatraReactPackage(mediaMetadataServiceImplProvider.get(), sessionManagerProvider.get(), bindIntentProvider.get(), accountsProvider.get(), reactActivityTrackerProvider.get(), formServiceProvider.get(), analyticsServiceProvider.get(), bindOfflineFormManagerFactoryProvider.get(), fileManagerProvider.get(), feedServiceProvider.get(), feedAdapterFactory(), loadListAvatarsHelperProvider, accountDataDbProvider.get(), (javax.inject.Provider) talsatraRequestFactoryProvider, offlineEvaluatorControllerProvider.get(), ApplicationProvidesModule_ProvidesActiveFormsTrackerFactory.providesActiveFormsTracker(applicationProvidesModule), toastManagerProvider.get(), authDataManagerProvider.get());
    }

    private RestrictionsManager restrictionsManager() {
      // Delegates to the module with the Application as argument. The result is not stored on the
      // component, so each call goes back to the module.
      return ApplicationProvidesModule_ProvidesRestrictionsManagerFactory.providesRestrictionsManager(applicationProvidesModule, application);
    }
  }
}
