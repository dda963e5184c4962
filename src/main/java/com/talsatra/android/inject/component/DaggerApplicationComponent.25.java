package com.talsatra.android.inject.component;

import com.talsatra.android.TalsatraApplication;
import com.talsatra.android.TalsatraApplication_MembersInjector;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.TalsatraRemoteConfigImpl;
import com.talsatra.android.background.OfflineFormsDownloadWorker;
import com.talsatra.android.background.OfflineSubmissionWorker;
import com.talsatra.android.database.AccountDataDbProvider;
import com.talsatra.android.database.CacheControllerProvider;
import com.talsatra.android.inject.module.ApplicationProvidesModule;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesFirebaseInstallationIdFactory;
import com.talsatra.android.mam.TalsatraMAMService;
import com.talsatra.android.model.forms.AbstractChartField;
import com.talsatra.android.model.forms.AbstractImageContainerField;
import com.talsatra.android.model.forms.BarcodeField;
import com.talsatra.android.model.forms.ComponentSection;
import com.talsatra.android.model.forms.DynamicGridField;
import com.talsatra.android.model.forms.FeedItemContainer;
import com.talsatra.android.model.forms.FileUploadField;
import com.talsatra.android.model.forms.GridLayout;
import com.talsatra.android.model.forms.HierarchyField;
import com.talsatra.android.model.forms.LinkField;
import com.talsatra.android.model.forms.LocationField;
import com.talsatra.android.model.forms.MultipleFileUploadField;
import com.talsatra.android.model.forms.PeopleField;
import com.talsatra.android.model.forms.PickerField;
import com.talsatra.android.model.forms.RecordFeedItemContainerCreator;
import com.talsatra.android.model.forms.RecordNewsField;
import com.talsatra.android.model.forms.RichTextDisplayField;
import com.talsatra.android.model.forms.TempoGridField;
import com.talsatra.android.model.forms.UserSummaryLayout;
import com.talsatra.android.model.forms.VideoField;
import com.talsatra.android.service.AccountValidationService;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.AvatarCache;
import com.talsatra.android.service.CountDownLatchProvider;
import com.talsatra.android.service.CustomFontDownloadManager;
import com.talsatra.android.service.DataSyncStateRepository;
import com.talsatra.android.service.DiagnosticsService;
import com.talsatra.android.service.FeedService;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.LinkService;
import com.talsatra.android.service.RecordService;
import com.talsatra.android.service.SailService;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.SitesService;
import com.talsatra.android.service.TemplateFactory;
import com.talsatra.android.service.offline.SailEnvironmentService;
import com.talsatra.android.service.receivers.TalsatraAppNetworkChangeReceiver;
import com.talsatra.android.ui.forms.ButtonLayoutView;
import com.talsatra.android.ui.forms.ButtonView;
import com.talsatra.android.ui.forms.TableGridView;
import com.talsatra.android.ui.tasks.AddCommentTask;
import com.talsatra.android.ui.tasks.AddCommentTask_MembersInjector;
import com.talsatra.android.ui.tasks.AddFavoriteTask;
import com.talsatra.android.ui.tasks.AddFavoriteTask_MembersInjector;
import com.talsatra.android.ui.tasks.AddParticipantsTask;
import com.talsatra.android.ui.tasks.AddParticipantsTask_MembersInjector;
import com.talsatra.android.ui.tasks.GetGridPageTask;
import com.talsatra.android.ui.tasks.GetGridPageTask_MembersInjector;
import com.talsatra.android.ui.tasks.InitializeFromBootstrapTask;
import com.talsatra.android.ui.tasks.InitializeFromBootstrapTask_MembersInjector;
import com.talsatra.android.ui.tasks.IntentNavigationTask;
import com.talsatra.android.ui.tasks.IntentNavigationTask_MembersInjector;
import com.talsatra.android.ui.tasks.LoadAccountImagesTask;
import com.talsatra.android.ui.tasks.LoadAccountImagesTask_MembersInjector;
import com.talsatra.android.ui.tasks.LoadFormTask;
import com.talsatra.android.ui.tasks.LoadFormTask_MembersInjector;
import com.talsatra.android.ui.tasks.LoadPendingFormTask;
import com.talsatra.android.ui.tasks.LoadPendingFormTask_MembersInjector;
import com.talsatra.android.ui.tasks.LoadRecordDetailsTask;
import com.talsatra.android.ui.tasks.LoadRecordDetailsTask_MembersInjector;
import com.talsatra.android.ui.tasks.LoadRelatedRecordsTask;
import com.talsatra.android.ui.tasks.LoadRelatedRecordsTask_MembersInjector;
import com.talsatra.android.ui.tasks.LoadReportDetailsTask;
import com.talsatra.android.ui.tasks.LoadReportDetailsTask_MembersInjector;
import com.talsatra.android.ui.tasks.LoadSitePageTask;
import com.talsatra.android.ui.tasks.LoadSitePageTask_MembersInjector;
import com.talsatra.android.ui.tasks.LoadSiteTask;
import com.talsatra.android.ui.tasks.LoadSiteTask_MembersInjector;
import com.talsatra.android.ui.tasks.LoadStartFormTask;
import com.talsatra.android.ui.tasks.LoadStartFormTask_MembersInjector;
import com.talsatra.android.ui.tasks.LoadUiTask;
import com.talsatra.android.ui.tasks.LoadUiTask_MembersInjector;
import com.talsatra.android.ui.tasks.OfflineFormsCleanupWorker;
import com.talsatra.android.ui.tasks.OpenCaseTask;
import com.talsatra.android.ui.tasks.OpenCaseTask_MembersInjector;
import com.talsatra.android.ui.tasks.PickerSuggestionsTask;
import com.talsatra.android.ui.tasks.PickerSuggestionsTask_MembersInjector;
import com.talsatra.android.ui.tasks.QuickTaskTransparentIdLoader;
import com.talsatra.android.ui.tasks.RefreshEntryDetailsTask;
import com.talsatra.android.ui.tasks.RefreshEntryDetailsTask_MembersInjector;
import com.talsatra.android.ui.tasks.RemoveFavoriteTask;
import com.talsatra.android.ui.tasks.RemoveFavoriteTask_MembersInjector;
import com.talsatra.android.ui.tasks.SaveFormValuesTask;
import com.talsatra.android.ui.tasks.SaveFormValuesTask_MembersInjector;
import com.talsatra.android.ui.tasks.SendMessageTask;
import com.talsatra.android.ui.tasks.SendMessageTask_MembersInjector;
import com.talsatra.android.ui.tasks.SubmitTaskFormTask;
import com.talsatra.android.ui.tasks.SubmitTaskFormTask_MembersInjector;
import com.talsatra.android.ui.tasks.UnsubscribeTask;
import com.talsatra.android.ui.tasks.UnsubscribeTask_MembersInjector;
import com.talsatra.android.ui.tasks.UpdateTaskFavoriteStatusTask;
import com.talsatra.android.ui.tasks.UploadAttachmentTask;
import com.talsatra.android.ui.tasks.UploadAttachmentTask_MembersInjector;
import com.talsatra.android.ui.tasks.VerifyTempoUrlTask;
import com.talsatra.android.ui.tasks.VerifyTempoUrlTask_MembersInjector;
import com.talsatra.android.utils.LocaleProvider;
import com.talsatra.android.utils.OfflineDataFetchTimer;
import dagger.internal.Provider;

/**
 * Dagger component for the application's object graph. All injection goes through the private
 * nested implementation below; this outer class only holds it.
 */
public final class DaggerApplicationComponent {
  /**
   * Fills the dependency fields of tasks, workers, form models and views passed to its inject
   * methods. Each dependency is fetched from its provider field at the moment inject runs, not
   * when the target is constructed, so a target's fields stay unset until inject has been called
   * on it.
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    /**
     * None of these provider fields is final, and none is assigned in the methods here. Each must
     * hold a provider before the first inject call, or the first get() on it throws
     * NullPointerException. Whether get() returns a shared or a fresh object is decided by the
     * provider's binding, not by this class.
     */
    private Provider<OfflineDataFetchTimer> offlineDataFetchTimerProvider;

    private Provider<LocaleProvider> localeProvider;

    private Provider<AnalyticsService> analyticsServiceProvider;

    private Provider<AvatarCache> avatarCacheProvider;

    private Provider<TalsatraRemoteConfigImpl> talsatraRemoteConfigImplProvider;

    private Provider<AccountsProvider> accountsProvider;

    private Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider;

    private Provider<CacheControllerProvider> cacheControllerProvider;

    private Provider<TalsatraAppNetworkChangeReceiver> talsatraAppNetworkChangeReceiverProvider;

    private Provider<FormService> formServiceProvider;

    private Provider<SessionManager> sessionManagerProvider;

    private Provider<FeedService> feedServiceProvider;

    private Provider<CustomFontDownloadManager> customFontDownloadManagerProvider;

    private Provider<SailService> sailServiceProvider;

    private Provider<RecordService> recordServiceProvider;

    private Provider<TalsatraPreferences> bindTalsatraPreferencesProvider;

    private Provider<DiagnosticsService> diagnosticsServiceProvider;

    private Provider<TalsatraMAMService> bindTalsatraMAMServiceProvider;

    private Provider<TemplateFactory> bindTemplateFactoryProvider;

    private Provider<AccountDataDbProvider> accountDataDbProvider;

    private Provider<AccountValidationService> bindAccountValidationServiceProvider;

    private Provider<SitesService> sitesServiceProvider;

    private Provider<SailEnvironmentService> sailEnvironmentServiceProvider;

    private Provider<LinkService> linkServiceProvider;

    /**
     * Final, and read only when the application is injected. The Firebase installation id is
     * obtained through this module on every such call rather than through a provider field.
     */
    private final ApplicationProvidesModule applicationProvidesModule;

    /**
     * Each public overload forwards to its private helper, which mutates the argument in place.
     * The returned instance is therefore dropped. Java picks the overload by the argument's static
     * type, so an object typed as a parent class runs only that parent's injector calls.
     */
    @Override
    public void inject(SaveFormValuesTask saveFormValuesTask) {
      injectSaveFormValuesTask(saveFormValuesTask);
    }

    @Override
    public void inject(SendMessageTask sendMessageTask) {
      injectSendMessageTask(sendMessageTask);
    }

    @Override
    public void inject(SubmitTaskFormTask submitTaskFormTask) {
      injectSubmitTaskFormTask(submitTaskFormTask);
    }

    @Override
    public void inject(UnsubscribeTask unsubscribeTask) {
      injectUnsubscribeTask(unsubscribeTask);
    }

    @Override
    public void inject(UpdateTaskFavoriteStatusTask updateTaskFavoriteStatusTask) {
      injectUpdateTaskFavoriteStatusTask(updateTaskFavoriteStatusTask);
    }

    @Override
    public void inject(QuickTaskTransparentIdLoader quickTaskTransparentIdLoader) {
      injectQuickTaskTransparentIdLoader(quickTaskTransparentIdLoader);
    }

    @Override
    public void inject(OfflineFormsDownloadWorker offlineFormsDownloadWorker) {
      injectOfflineFormsDownloadWorker(offlineFormsDownloadWorker);
    }

    @Override
    public void inject(OfflineSubmissionWorker offlineSubmissionWorker) {
      injectOfflineSubmissionWorker(offlineSubmissionWorker);
    }

    @Override
    public void inject(OfflineFormsCleanupWorker offlineFormsCleanupWorker) {
      injectOfflineFormsCleanupWorker(offlineFormsCleanupWorker);
    }

    @Override
    public void inject(FeedItemContainer feedItemContainer) {
      injectFeedItemContainer(feedItemContainer);
    }

    @Override
    public void inject(RecordFeedItemContainerCreator recordFeedItemContainerCreator) {
      injectRecordFeedItemContainerCreator(recordFeedItemContainerCreator);
    }

    @Override
    public void inject(BarcodeField barcodeField) {
      injectBarcodeField(barcodeField);
    }

    @Override
    public void inject(LinkField field) {
      injectLinkField(field);
    }

    @Override
    public void inject(TempoGridField field) {
      injectTempoGridField(field);
    }

    @Override
    public void inject(DynamicGridField field) {
      injectDynamicGridField(field);
    }

    @Override
    public void inject(AbstractChartField abstractChartField) {
      injectAbstractChartField(abstractChartField);
    }

    @Override
    public void inject(FileUploadField fileUploadField) {
      injectFileUploadField(fileUploadField);
    }

    @Override
    public void inject(MultipleFileUploadField multipleFileUploadField) {
      injectMultipleFileUploadField(multipleFileUploadField);
    }

    @Override
    public void inject(LocationField locationField) {
      injectLocationField(locationField);
    }

    @Override
    public void inject(RichTextDisplayField richTextDisplayField) {
      injectRichTextDisplayField(richTextDisplayField);
    }

    @Override
    public void inject(AbstractImageContainerField abstractImageContainerField) {
      injectAbstractImageContainerField(abstractImageContainerField);
    }

    @Override
    public void inject(VideoField videoField) {
      injectVideoField(videoField);
    }

    @Override
    public void inject(PeopleField peopleField) {
      injectPeopleField(peopleField);
    }

    @Override
    public void inject(HierarchyField hierarchyField) {
      injectHierarchyField(hierarchyField);
    }

    @Override
    public void inject(PickerField pickerField) {
      injectPickerField(pickerField);
    }

    @Override
    public void inject(RecordNewsField recordNewsField) {
      injectRecordNewsField(recordNewsField);
    }

    @Override
    public void inject(ComponentSection componentSection) {
      injectComponentSection(componentSection);
    }

    @Override
    public void inject(UserSummaryLayout userSummaryLayout) {
      injectUserSummaryLayout(userSummaryLayout);
    }

    @Override
    public void inject(GridLayout gridLayout) {
      injectGridLayout(gridLayout);
    }

    @Override
    public void inject(ButtonLayoutView buttonLayoutView) {
      injectButtonLayoutView(buttonLayoutView);
    }

    @Override
    public void inject(TableGridView tableGridView) {
      injectTableGridView(tableGridView);
    }

    @Override
    public void inject(ButtonView buttonView) {
      injectButtonView(buttonView);
    }

    /**
     * Sets the Application's fields one after another in this fixed order. If a provider's get()
     * throws, the fields set before it stay set and the later ones stay unset, leaving the
     * instance partly injected. The same instance passed in is returned.
     */
    private TalsatraApplication injectTalsatraApplication(TalsatraApplication instance) {
      TalsatraApplication_MembersInjector.injectPreferences(instance, bindTalsatraPreferencesProvider.get());
      TalsatraApplication_MembersInjector.injectAccountsProvider(instance, accountsProvider.get());
      TalsatraApplication_MembersInjector.injectDiagnosticsService(instance, diagnosticsServiceProvider.get());
      TalsatraApplication_MembersInjector.injectTalsatraAppNetworkChangeReceiver(instance, talsatraAppNetworkChangeReceiverProvider.get());
      // The Android injector, the React package, the configurations, the performance service and
      // the client features come from method calls rather than provider fields. Those methods run
      // again on every call of this injector.
      TalsatraApplication_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      TalsatraApplication_MembersInjector.injectTalsatraReactPackage(instance, talsatraReactPackage());
      TalsatraApplication_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
      TalsatraApplication_MembersInjector.injectConfigurations(instance, talsatraConfigurations());
      TalsatraApplication_MembersInjector.injectRemoteConfig(instance, talsatraRemoteConfigImplProvider.get());
      TalsatraApplication_MembersInjector.injectTalsatraMAMService(instance, bindTalsatraMAMServiceProvider.get());
      // There is no provider field for this value. The module factory is called with the held
      // module on each application injection, so any caching is up to the module.
      TalsatraApplication_MembersInjector.injectFirebaseInstallationIdProvider(instance, ApplicationProvidesModule_ProvidesFirebaseInstallationIdFactory.providesFirebaseInstallationId(applicationProvidesModule));
      TalsatraApplication_MembersInjector.injectDataSyncStateRepository(instance, dataSyncStateRepositoryProvider.get());
      TalsatraApplication_MembersInjector.injectPerformanceService(instance, talsatraPerformanceService());
      TalsatraApplication_MembersInjector.injectClientFeatures(instance, getClientFeatures());
      return instance;
    }

    /**
     * Needs only the account validation service and the account data database provider. It takes
     * no session, unlike most of the server-facing tasks below.
     */
    private VerifyTempoUrlTask injectVerifyTempoUrlTask(VerifyTempoUrlTask instance) {
      VerifyTempoUrlTask_MembersInjector.injectService(instance, bindAccountValidationServiceProvider.get());
      VerifyTempoUrlTask_MembersInjector.injectAccountDataProvider(instance, accountDataDbProvider.get());
      return instance;
    }

    /**
     * Besides the feed service, this receives the offline data fetch timer and the sail
     * environment service. It also gets the locale provider and the same preferences binding that
     * the application receives.
     */
    private InitializeFromBootstrapTask injectInitializeFromBootstrapTask(
        InitializeFromBootstrapTask instance) {
      InitializeFromBootstrapTask_MembersInjector.injectFeedService(instance, feedServiceProvider.get());
      InitializeFromBootstrapTask_MembersInjector.injectSailEnvironmentService(instance, sailEnvironmentServiceProvider.get());
      InitializeFromBootstrapTask_MembersInjector.injectOfflineDataFetchTimer(instance, offlineDataFetchTimerProvider.get());
      InitializeFromBootstrapTask_MembersInjector.injectPreferences(instance, bindTalsatraPreferencesProvider.get());
      InitializeFromBootstrapTask_MembersInjector.injectLocaleProvider(instance, localeProvider.get());
      return instance;
    }

    /**
     * Receives the record service and the sail service together, along with the session and
     * accounts. A change to either service binding affects record detail loading.
     */
    private LoadRecordDetailsTask injectLoadRecordDetailsTask(LoadRecordDetailsTask instance) {
      LoadRecordDetailsTask_MembersInjector.injectRecordService(instance, recordServiceProvider.get());
      LoadRecordDetailsTask_MembersInjector.injectSession(instance, sessionManagerProvider.get());
      LoadRecordDetailsTask_MembersInjector.injectAccounts(instance, accountsProvider.get());
      LoadRecordDetailsTask_MembersInjector.injectSailService(instance, sailServiceProvider.get());
      return instance;
    }

    /**
     * Like AddParticipantsTask, AddFavoriteTask and RemoveFavoriteTask, this needs only the feed
     * service and no session.
     */
    private LoadRelatedRecordsTask injectLoadRelatedRecordsTask(LoadRelatedRecordsTask instance) {
      LoadRelatedRecordsTask_MembersInjector.injectService(instance, feedServiceProvider.get());
      return instance;
    }

    private LoadReportDetailsTask injectLoadReportDetailsTask(LoadReportDetailsTask instance) {
      LoadReportDetailsTask_MembersInjector.injectService(instance, sailServiceProvider.get());
      return instance;
    }

    /**
     * Combines the session, the form service, the cache controller provider and the accounts
     * provider. The cache controller is the only one injected by any helper shown here.
     */
    private LoadSitePageTask injectLoadSitePageTask(LoadSitePageTask instance) {
      LoadSitePageTask_MembersInjector.injectSession(instance, sessionManagerProvider.get());
      LoadSitePageTask_MembersInjector.injectFormService(instance, formServiceProvider.get());
      LoadSitePageTask_MembersInjector.injectCacheControllerProvider(instance, cacheControllerProvider.get());
      LoadSitePageTask_MembersInjector.injectAccountsProvider(instance, accountsProvider.get());
      return instance;
    }

    /**
     * Takes nine dependencies, the most of any task here. These include both the accounts provider
     * and the account data database provider, plus the font download manager and preferences.
     */
    private LoadSiteTask injectLoadSiteTask(LoadSiteTask instance) {
      LoadSiteTask_MembersInjector.injectSession(instance, sessionManagerProvider.get());
      LoadSiteTask_MembersInjector.injectSailService(instance, sailServiceProvider.get());
      LoadSiteTask_MembersInjector.injectSitesService(instance, sitesServiceProvider.get());
      LoadSiteTask_MembersInjector.injectTemplates(instance, bindTemplateFactoryProvider.get());
      LoadSiteTask_MembersInjector.injectAccountsProvider(instance, accountsProvider.get());
      LoadSiteTask_MembersInjector.injectAccountDataDbProvider(instance, accountDataDbProvider.get());
      LoadSiteTask_MembersInjector.injectCustomFontDownloadManager(instance, customFontDownloadManagerProvider.get());
      // A new CountDownLatchProvider is constructed on each injection instead of coming from a
      // provider field. Two LoadSiteTask instances therefore never share one.
      LoadSiteTask_MembersInjector.injectCountDownLatchProvider(instance, new CountDownLatchProvider());
      LoadSiteTask_MembersInjector.injectPreferences(instance, bindTalsatraPreferencesProvider.get());
      return instance;
    }

    /**
     * Like LoadReportDetailsTask, this takes only the sail service.
     */
    private LoadUiTask injectLoadUiTask(LoadUiTask instance) {
      LoadUiTask_MembersInjector.injectService(instance, sailServiceProvider.get());
      return instance;
    }

    private PickerSuggestionsTask injectPickerSuggestionsTask(PickerSuggestionsTask instance) {
      PickerSuggestionsTask_MembersInjector.injectFormService(instance, formServiceProvider.get());
      PickerSuggestionsTask_MembersInjector.injectSession(instance, sessionManagerProvider.get());
      return instance;
    }

    private RefreshEntryDetailsTask injectRefreshEntryDetailsTask(RefreshEntryDetailsTask instance) {
      RefreshEntryDetailsTask_MembersInjector.injectSession(instance, sessionManagerProvider.get());
      RefreshEntryDetailsTask_MembersInjector.injectService(instance, feedServiceProvider.get());
      return instance;
    }

    private UploadAttachmentTask injectUploadAttachmentTask(UploadAttachmentTask instance) {
      UploadAttachmentTask_MembersInjector.injectService(instance, formServiceProvider.get());
      UploadAttachmentTask_MembersInjector.injectSession(instance, sessionManagerProvider.get());
      return instance;
    }

    private AddCommentTask injectAddCommentTask(AddCommentTask instance) {
      AddCommentTask_MembersInjector.injectSession(instance, sessionManagerProvider.get());
      AddCommentTask_MembersInjector.injectService(instance, feedServiceProvider.get());
      return instance;
    }

    private AddParticipantsTask injectAddParticipantsTask(AddParticipantsTask instance) {
      AddParticipantsTask_MembersInjector.injectService(instance, feedServiceProvider.get());
      return instance;
    }

    /**
     * Needs four services: link, feed, session and form. It is the only task shown that takes the
     * link service.
     */
    private IntentNavigationTask injectIntentNavigationTask(IntentNavigationTask instance) {
      IntentNavigationTask_MembersInjector.injectLinkService(instance, linkServiceProvider.get());
      IntentNavigationTask_MembersInjector.injectFeedService(instance, feedServiceProvider.get());
      IntentNavigationTask_MembersInjector.injectSession(instance, sessionManagerProvider.get());
      IntentNavigationTask_MembersInjector.injectFormService(instance, formServiceProvider.get());
      return instance;
    }

    private LoadAccountImagesTask injectLoadAccountImagesTask(LoadAccountImagesTask instance) {
      LoadAccountImagesTask_MembersInjector.injectSession(instance, sessionManagerProvider.get());
      // The file service comes from a method call on every injection. The session, accounts and
      // avatar cache come from provider fields.
      LoadAccountImagesTask_MembersInjector.injectService(instance, fileService());
      LoadAccountImagesTask_MembersInjector.injectAccounts(instance, accountsProvider.get());
      LoadAccountImagesTask_MembersInjector.injectCache(instance, avatarCacheProvider.get());
      return instance;
    }

    private LoadPendingFormTask injectLoadPendingFormTask(LoadPendingFormTask instance) {
      LoadPendingFormTask_MembersInjector.injectService(instance, formServiceProvider.get());
      LoadPendingFormTask_MembersInjector.injectSession(instance, sessionManagerProvider.get());
      return instance;
    }

    private LoadFormTask injectLoadFormTask(LoadFormTask instance) {
      LoadFormTask_MembersInjector.injectService(instance, formServiceProvider.get());
      LoadFormTask_MembersInjector.injectSession(instance, sessionManagerProvider.get());
      return instance;
    }

    /**
     * Gets only the form service. LoadFormTask and LoadPendingFormTask also get the session.
     */
    private LoadStartFormTask injectLoadStartFormTask(LoadStartFormTask instance) {
      LoadStartFormTask_MembersInjector.injectService(instance, formServiceProvider.get());
      return instance;
    }

    private GetGridPageTask injectGetGridPageTask(GetGridPageTask instance) {
      GetGridPageTask_MembersInjector.injectService(instance, formServiceProvider.get());
      return instance;
    }

    private AddFavoriteTask injectAddFavoriteTask(AddFavoriteTask instance) {
      AddFavoriteTask_MembersInjector.injectService(instance, feedServiceProvider.get());
      return instance;
    }

    private OpenCaseTask injectOpenCaseTask(OpenCaseTask instance) {
      OpenCaseTask_MembersInjector.injectService(instance, feedServiceProvider.get());
      OpenCaseTask_MembersInjector.injectSession(instance, sessionManagerProvider.get());
      return instance;
    }

    private RemoveFavoriteTask injectRemoveFavoriteTask(RemoveFavoriteTask instance) {
      RemoveFavoriteTask_MembersInjector.injectService(instance, feedServiceProvider.get());
      return instance;
    }

    /**
     * Gets only the form service. SubmitTaskFormTask below also receives the session.
     */
    private SaveFormValuesTask injectSaveFormValuesTask(SaveFormValuesTask instance) {
      SaveFormValuesTask_MembersInjector.injectService(instance, formServiceProvider.get());
      return instance;
    }

    private SendMessageTask injectSendMessageTask(SendMessageTask instance) {
      SendMessageTask_MembersInjector.injectService(instance, feedServiceProvider.get());
      SendMessageTask_MembersInjector.injectSession(instance, sessionManagerProvider.get());
      return instance;
    }

    private SubmitTaskFormTask injectSubmitTaskFormTask(SubmitTaskFormTask instance) {
      SubmitTaskFormTask_MembersInjector.injectService(instance, formServiceProvider.get());
      SubmitTaskFormTask_MembersInjector.injectSession(instance, sessionManagerProvider.get());
      return instance;
    }

    private UnsubscribeTask injectUnsubscribeTask(UnsubscribeTask instance) {
      UnsubscribeTask_MembersInjector.injectService(instance, feedServiceProvider.get());
      UnsubscribeTask_MembersInjector.injectSession(instance, sessionManagerProvider.get());
      return instance;
    }
  }
}
