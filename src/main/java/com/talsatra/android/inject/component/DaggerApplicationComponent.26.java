package com.talsatra.android.inject.component;

import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.DeviceAttributes;
import com.talsatra.android.background.OfflineFormsDownloadWorker;
import com.talsatra.android.background.OfflineFormsDownloadWorker_MembersInjector;
import com.talsatra.android.background.OfflineSubmissionWorker;
import com.talsatra.android.background.OfflineSubmissionWorker_MembersInjector;
import com.talsatra.android.database.AccountDataDbProvider;
import com.talsatra.android.database.CacheControllerProvider;
import com.talsatra.android.database.FormsRepository;
import com.talsatra.android.database.OfflineFormManagerFactory;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesAddCommentActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesTalsatraFirebaseMessagingService;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSupportAlertFragment;
import com.talsatra.android.inject.module.ApplicationProvidesModule;
import com.talsatra.android.inject.module.ApplicationProvidesModule_ProvidesActiveFormsTrackerFactory;
import com.talsatra.android.model.forms.AbstractChartField;
import com.talsatra.android.model.forms.AbstractChartField_MembersInjector;
import com.talsatra.android.model.forms.AbstractFeedItemContainer_MembersInjector;
import com.talsatra.android.model.forms.AbstractImageContainerField;
import com.talsatra.android.model.forms.AbstractImageContainerField_MembersInjector;
import com.talsatra.android.model.forms.BarcodeField;
import com.talsatra.android.model.forms.BarcodeField_MembersInjector;
import com.talsatra.android.model.forms.ComponentSection;
import com.talsatra.android.model.forms.ComponentSection_MembersInjector;
import com.talsatra.android.model.forms.DynamicGridField;
import com.talsatra.android.model.forms.DynamicGridField_MembersInjector;
import com.talsatra.android.model.forms.FeedItemContainer;
import com.talsatra.android.model.forms.FileUploadField;
import com.talsatra.android.model.forms.FileUploadField_MembersInjector;
import com.talsatra.android.model.forms.GridField_MembersInjector;
import com.talsatra.android.model.forms.GridLayout;
import com.talsatra.android.model.forms.GridLayout_MembersInjector;
import com.talsatra.android.model.forms.HierarchyField;
import com.talsatra.android.model.forms.HierarchyField_MembersInjector;
import com.talsatra.android.model.forms.LinkField;
import com.talsatra.android.model.forms.LinkField_MembersInjector;
import com.talsatra.android.model.forms.LocationField;
import com.talsatra.android.model.forms.LocationField_MembersInjector;
import com.talsatra.android.model.forms.MultipleFileUploadField;
import com.talsatra.android.model.forms.MultipleFileUploadField_MembersInjector;
import com.talsatra.android.model.forms.PeopleField;
import com.talsatra.android.model.forms.PeopleField_MembersInjector;
import com.talsatra.android.model.forms.PickerField;
import com.talsatra.android.model.forms.PickerField_MembersInjector;
import com.talsatra.android.model.forms.RecordFeedItemContainerCreator;
import com.talsatra.android.model.forms.RecordNewsField;
import com.talsatra.android.model.forms.RecordNewsField_MembersInjector;
import com.talsatra.android.model.forms.RichTextDisplayField;
import com.talsatra.android.model.forms.RichTextDisplayField_MembersInjector;
import com.talsatra.android.model.forms.TempoGridField;
import com.talsatra.android.model.forms.UserSummaryLayout;
import com.talsatra.android.model.forms.UserSummaryLayout_MembersInjector;
import com.talsatra.android.model.forms.VideoField;
import com.talsatra.android.model.forms.VideoField_MembersInjector;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.TalsatraFirebaseMessagingService;
import com.talsatra.android.service.TalsatraFirebaseMessagingService_MembersInjector;
import com.talsatra.android.service.DataSyncStateRepository;
import com.talsatra.android.service.FeedService;
import com.talsatra.android.service.FileManager;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.IntentProvider;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.TemplateFactory;
import com.talsatra.android.service.offline.OfflineEvaluatorController;
import com.talsatra.android.service.receivers.NetworkChangeReceiverImpl;
import com.talsatra.android.ui.AddCommentActivity;
import com.talsatra.android.ui.MediaMetadataServiceImpl;
import com.talsatra.android.ui.adapters.CompactPeoplePickerAdapter;
import com.talsatra.android.ui.forms.ButtonLayoutView;
import com.talsatra.android.ui.forms.ButtonLayoutView_MembersInjector;
import com.talsatra.android.ui.forms.ButtonView;
import com.talsatra.android.ui.forms.ButtonView_MembersInjector;
import com.talsatra.android.ui.forms.TableGridView;
import com.talsatra.android.ui.forms.TableGridView_MembersInjector;
import com.talsatra.android.ui.tasks.LoadListAvatarsHelper;
import com.talsatra.android.ui.tasks.OfflineFormsCleanupWorker;
import com.talsatra.android.ui.tasks.OfflineFormsCleanupWorker_MembersInjector;
import com.talsatra.android.ui.tasks.QuickTaskTransparentIdLoader;
import com.talsatra.android.ui.tasks.QuickTaskTransparentIdLoader_MembersInjector;
import com.talsatra.android.ui.tasks.UpdateTaskFavoriteStatusTask;
import com.talsatra.android.ui.tasks.UpdateTaskFavoriteStatusTask_MembersInjector;
import com.talsatra.android.widget.ChartWebViewProvider;
import com.talsatra.android.widget.LocationUpdatesProvider;
import com.facebook.react.modules.dialog.AlertFragment;
import com.squareup.otto.Bus;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Holds the object graph for the application and the subcomponent implementations built from it.
 * Every type below reads its dependencies from one shared ApplicationComponentImpl rather than
 * keeping its own copies.
 */
public final class DaggerApplicationComponent {

  /**
   * Root component. Each injectX method fills the members of an instance it did not create and
   * returns that same instance, so callers can chain on the result.
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {

    /**
     * These Provider fields are not final, so they must be assigned before any injectX method
     * runs. Calling get() on one that is still null throws NullPointerException.
     */
    private Provider<AccountDataDbProvider> accountDataDbProvider;

    private Provider<AccountsProvider> accountsProvider;

    private Provider<AnalyticsService> analyticsServiceProvider;

    private Provider<TalsatraPreferences> bindTalsatraPreferencesProvider;

    private Provider<ChartWebViewProvider> bindChartWebViewProvider;

    private Provider<DeviceAttributes> bindDeviceAttributesProvider;

    private Provider<FormsRepository> bindFormsRepositoryProvider;

    private Provider<IntentProvider> bindIntentProvider;

    private Provider<LocationUpdatesProvider> bindLocationUpdatesProvider;

    private Provider<OfflineFormManagerFactory> bindOfflineFormManagerFactoryProvider;

    private Provider<TemplateFactory> bindTemplateFactoryProvider;

    private Provider<CacheControllerProvider> cacheControllerProvider;

    private Provider<CompactPeoplePickerAdapter> compactPeoplePickerAdapterProvider;

    private Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider;

    private Provider<FeedService> feedServiceProvider;

    private Provider<FileManager> fileManagerProvider;

    private Provider<FormService> formServiceProvider;

    private Provider<LoadListAvatarsHelper> loadListAvatarsHelperProvider;

    private Provider<MediaMetadataServiceImpl> mediaMetadataServiceImplProvider;

    private Provider<NetworkChangeReceiverImpl> networkChangeReceiverImplProvider;

    private Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider;

    private Provider<Bus> providesBusProvider;

    private Provider<SessionManager> sessionManagerProvider;

    /**
     * Used directly by injectOfflineFormsCleanupWorker instead of through a held Provider.
     */
    private final ApplicationProvidesModule applicationProvidesModule;

    /**
     * Resolves the feed service when this is called, not when the task later runs.
     */
    private UpdateTaskFavoriteStatusTask injectUpdateTaskFavoriteStatusTask(
        UpdateTaskFavoriteStatusTask instance) {
      UpdateTaskFavoriteStatusTask_MembersInjector.injectService(instance, feedServiceProvider.get());
      return instance;
    }

    /**
     * Session is injected before templates. The order only matters if one provider's get() depends
     * on state the other sets up.
     */
    private QuickTaskTransparentIdLoader injectQuickTaskTransparentIdLoader(
        QuickTaskTransparentIdLoader instance) {
      QuickTaskTransparentIdLoader_MembersInjector.injectSession(instance, sessionManagerProvider.get());
      QuickTaskTransparentIdLoader_MembersInjector.injectTemplates(instance, bindTemplateFactoryProvider.get());
      return instance;
    }

    /**
     * Each get() runs once per injection. How many instances this yields depends on each binding's
     * scope, which is not decided here.
     */
    private OfflineFormsDownloadWorker injectOfflineFormsDownloadWorker(
        OfflineFormsDownloadWorker instance) {
      OfflineFormsDownloadWorker_MembersInjector.injectFormsRepository(instance, bindFormsRepositoryProvider.get());
      OfflineFormsDownloadWorker_MembersInjector.injectNetworkChangeReceiver(instance, networkChangeReceiverImplProvider.get());
      OfflineFormsDownloadWorker_MembersInjector.injectCacheControllerProvider(instance, cacheControllerProvider.get());
      OfflineFormsDownloadWorker_MembersInjector.injectAccountsProvider(instance, accountsProvider.get());
      OfflineFormsDownloadWorker_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
      OfflineFormsDownloadWorker_MembersInjector.injectDataSyncStateRepository(instance, dataSyncStateRepositoryProvider.get());
      OfflineFormsDownloadWorker_MembersInjector.injectPreferences(instance, bindTalsatraPreferencesProvider.get());
      // getClientFeatures() is called on every injection, so each worker gets whatever that method
      // returns at this moment, not a cached value.
      OfflineFormsDownloadWorker_MembersInjector.injectClientFeatures(instance, getClientFeatures());
      return instance;
    }

    /**
     * The submitter comes from pendingFormSubmitter(), which is called per injection, rather than
     * from a held Provider field.
     */
    private OfflineSubmissionWorker injectOfflineSubmissionWorker(OfflineSubmissionWorker instance) {
      OfflineSubmissionWorker_MembersInjector.injectSubmitter(instance, pendingFormSubmitter());
      OfflineSubmissionWorker_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
      return instance;
    }

    /**
     * The cleanup worker receives ten members. If any provider's get() throws, the instance is
     * left partly injected, because no rollback is done.
     */
    private OfflineFormsCleanupWorker injectOfflineFormsCleanupWorker(
        OfflineFormsCleanupWorker instance) {
      OfflineFormsCleanupWorker_MembersInjector.injectAccountDataDbProvider(instance, accountDataDbProvider.get());
      OfflineFormsCleanupWorker_MembersInjector.injectAccountsProvider(instance, accountsProvider.get());
      OfflineFormsCleanupWorker_MembersInjector.injectFormService(instance, formServiceProvider.get());
      OfflineFormsCleanupWorker_MembersInjector.injectBus(instance, providesBusProvider.get());
      OfflineFormsCleanupWorker_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
      OfflineFormsCleanupWorker_MembersInjector.injectOfflineFormManagerFactory(instance, bindOfflineFormManagerFactoryProvider.get());
      OfflineFormsCleanupWorker_MembersInjector.injectOfflineEvaluatorController(instance, offlineEvaluatorControllerProvider.get());
      // This calls the module's provides method directly on every injection. Whether two workers
      // share a tracker depends entirely on what that module method returns.
      OfflineFormsCleanupWorker_MembersInjector.injectActiveOfflineFormsTracker(instance, ApplicationProvidesModule_ProvidesActiveFormsTrackerFactory.providesActiveFormsTracker(applicationProvidesModule));
      OfflineFormsCleanupWorker_MembersInjector.injectPreferences(instance, bindTalsatraPreferencesProvider.get());
      // This is the same per-injection call as in the download worker. The client features are
      // never cached on this component.
      OfflineFormsCleanupWorker_MembersInjector.injectClientFeatures(instance, getClientFeatures());
      return instance;
    }

    /**
     * FeedItemContainer and RecordFeedItemContainerCreator both use the AbstractFeedItemContainer
     * injector. Any member added to that base class must be injected in both methods.
     */
    private FeedItemContainer injectFeedItemContainer(FeedItemContainer instance) {
      AbstractFeedItemContainer_MembersInjector.injectAdapterFactory(instance, feedItemAdapterFactory());
      return instance;
    }

    /**
     * feedItemAdapterFactory() is invoked separately here and in injectFeedItemContainer, so the
     * two types do not share one call's result.
     */
    private RecordFeedItemContainerCreator injectRecordFeedItemContainerCreator(
        RecordFeedItemContainerCreator instance) {
      AbstractFeedItemContainer_MembersInjector.injectAdapterFactory(instance, feedItemAdapterFactory());
      return instance;
    }

    private BarcodeField injectBarcodeField(BarcodeField instance) {
      BarcodeField_MembersInjector.injectDeviceAttributes(instance, bindDeviceAttributesProvider.get());
      BarcodeField_MembersInjector.injectIntentProvider(instance, bindIntentProvider.get());
      return instance;
    }

    private LinkField injectLinkField(LinkField instance) {
      LinkField_MembersInjector.injectFileManager(instance, fileManagerProvider.get());
      return instance;
    }

    /**
     * TempoGridField gets only the members declared on GridField. It receives no session, unlike
     * DynamicGridField.
     */
    private TempoGridField injectTempoGridField(TempoGridField instance) {
      GridField_MembersInjector.injectIntentProvider(instance, bindIntentProvider.get());
      GridField_MembersInjector.injectFileManager(instance, fileManagerProvider.get());
      GridField_MembersInjector.injectImageLoader(instance, imageLoader());
      return instance;
    }

    /**
     * Base-class GridField members are injected first and the subclass member last. Code that
     * reads the session while setting up inherited members would see it unset.
     */
    private DynamicGridField injectDynamicGridField(DynamicGridField instance) {
      GridField_MembersInjector.injectIntentProvider(instance, bindIntentProvider.get());
      GridField_MembersInjector.injectFileManager(instance, fileManagerProvider.get());
      GridField_MembersInjector.injectImageLoader(instance, imageLoader());
      // This is the only member DynamicGridField adds over TempoGridField.
      DynamicGridField_MembersInjector.injectSession(instance, sessionManagerProvider.get());
      return instance;
    }

    /**
     * This is injected on the abstract type, so every concrete chart field relies on this one
     * method for its web view provider and session.
     */
    private AbstractChartField injectAbstractChartField(AbstractChartField instance) {
      AbstractChartField_MembersInjector.injectWebViewProvider(instance, bindChartWebViewProvider.get());
      AbstractChartField_MembersInjector.injectSession(instance, sessionManagerProvider.get());
      return instance;
    }

    /**
     * FileUploadField and MultipleFileUploadField share three members. Only the multiple variant
     * also receives the session manager.
     */
    private FileUploadField injectFileUploadField(FileUploadField instance) {
      FileUploadField_MembersInjector.injectIntentProvider(instance, bindIntentProvider.get());
      FileUploadField_MembersInjector.injectFormService(instance, formServiceProvider.get());
      FileUploadField_MembersInjector.injectFileManager(instance, fileManagerProvider.get());
      return instance;
    }

    private MultipleFileUploadField injectMultipleFileUploadField(MultipleFileUploadField instance) {
      MultipleFileUploadField_MembersInjector.injectIntentProvider(instance, bindIntentProvider.get());
      MultipleFileUploadField_MembersInjector.injectFormService(instance, formServiceProvider.get());
      MultipleFileUploadField_MembersInjector.injectFileManager(instance, fileManagerProvider.get());
      MultipleFileUploadField_MembersInjector.injectSession(instance, sessionManagerProvider.get());
      return instance;
    }

    private LocationField injectLocationField(LocationField instance) {
      LocationField_MembersInjector.injectLocationUpdatesProvider(instance, bindLocationUpdatesProvider.get());
      return instance;
    }

    private RichTextDisplayField injectRichTextDisplayField(RichTextDisplayField instance) {
      RichTextDisplayField_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      RichTextDisplayField_MembersInjector.injectFileManager(instance, fileManagerProvider.get());
      RichTextDisplayField_MembersInjector.injectNetworkReceiver(instance, networkChangeReceiverImplProvider.get());
      return instance;
    }

    /**
     * This is injected on the abstract type, so every image container subclass gets its file
     * manager from here.
     */
    private AbstractImageContainerField injectAbstractImageContainerField(
        AbstractImageContainerField instance) {
      AbstractImageContainerField_MembersInjector.injectFileManager(instance, fileManagerProvider.get());
      return instance;
    }

    private VideoField injectVideoField(VideoField instance) {
      VideoField_MembersInjector.injectMetadataRetriever(instance, mediaMetadataServiceImplProvider.get());
      return instance;
    }

    /**
     * This passes the Provider itself, not an instance. The field decides when to call get() and
     * how many adapters to obtain, for example one per picker it builds.
     */
    private PeopleField injectPeopleField(PeopleField instance) {
      PeopleField_MembersInjector.injectPickerAdapterProvider(instance, compactPeoplePickerAdapterProvider);
      return instance;
    }

    private HierarchyField injectHierarchyField(HierarchyField instance) {
      HierarchyField_MembersInjector.injectFileManager(instance, fileManagerProvider.get());
      return instance;
    }

    private PickerField injectPickerField(PickerField instance) {
      PickerField_MembersInjector.injectSession(instance, sessionManagerProvider.get());
      return instance;
    }

    /**
     * Two members are resolved now and two are deferred. The feed adapter factory is resolved by a
     * call here, and the avatar helper is handed over as a Provider.
     */
    private RecordNewsField injectRecordNewsField(RecordNewsField instance) {
      RecordNewsField_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      RecordNewsField_MembersInjector.injectFeedService(instance, feedServiceProvider.get());
      RecordNewsField_MembersInjector.injectFeedAdapterFactory(instance, feedAdapterFactory());
      // A Provider is passed so the field can obtain a helper each time it loads avatars, rather
      // than holding one fixed instance.
      RecordNewsField_MembersInjector.injectLoadEntryAvatarTaskProvider(instance, loadListAvatarsHelperProvider);
      return instance;
    }

    private ComponentSection injectComponentSection(ComponentSection instance) {
      ComponentSection_MembersInjector.injectFileManager(instance, fileManagerProvider.get());
      return instance;
    }

    private UserSummaryLayout injectUserSummaryLayout(UserSummaryLayout instance) {
      UserSummaryLayout_MembersInjector.injectSession(instance, sessionManagerProvider.get());
      UserSummaryLayout_MembersInjector.injectFileManager(instance, fileManagerProvider.get());
      return instance;
    }

    private GridLayout injectGridLayout(GridLayout instance) {
      GridLayout_MembersInjector.injectSession(instance, sessionManagerProvider.get());
      GridLayout_MembersInjector.injectFileManager(instance, fileManagerProvider.get());
      return instance;
    }

    private ButtonLayoutView injectButtonLayoutView(ButtonLayoutView instance) {
      ButtonLayoutView_MembersInjector.injectAttributes(instance, bindDeviceAttributesProvider.get());
      return instance;
    }

    private TableGridView injectTableGridView(TableGridView instance) {
      TableGridView_MembersInjector.injectSession(instance, sessionManagerProvider.get());
      return instance;
    }

    private ButtonView injectButtonView(ButtonView instance) {
      ButtonView_MembersInjector.injectAttributes(instance, bindDeviceAttributesProvider.get());
      return instance;
    }
  }

  /**
   * This is a per-service subcomponent. It keeps no state of its own beyond the parent, and all
   * bindings are read from applicationComponentImpl.
   */
  private static final class TalsatraFirebaseMessagingServiceSubcomponentImpl
      implements AndroidComponentsModule_ContributesTalsatraFirebaseMessagingService.TalsatraFirebaseMessagingServiceSubcomponent {
    private final TalsatraFirebaseMessagingServiceSubcomponentImpl talsatraFirebaseMessagingServiceSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private TalsatraFirebaseMessagingServiceSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl,
        TalsatraFirebaseMessagingService service) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    /**
     * Every call re-resolves all five members from the parent's providers. Injecting the same
     * service twice replaces its members.
     */
    @Override
    public void inject(TalsatraFirebaseMessagingService talsatraFirebaseMessagingService) {
      injectTalsatraFirebaseMessagingService(talsatraFirebaseMessagingService);
    }

    private TalsatraFirebaseMessagingService injectTalsatraFirebaseMessagingService(
        TalsatraFirebaseMessagingService instance) {
      // These are read through the parent's fields, so the parent must be fully set up before any
      // messaging service is injected.
      TalsatraFirebaseMessagingService_MembersInjector.injectPreferences(instance, applicationComponentImpl.bindTalsatraPreferencesProvider.get());
      TalsatraFirebaseMessagingService_MembersInjector.injectNetworkChangeReceiver(instance, applicationComponentImpl.networkChangeReceiverImplProvider.get());
      TalsatraFirebaseMessagingService_MembersInjector.injectSession(instance, applicationComponentImpl.sessionManagerProvider.get());
      TalsatraFirebaseMessagingService_MembersInjector.injectFirebaseRegistrationService(instance, applicationComponentImpl.firebaseRegistrationServiceProvider.get());
      TalsatraFirebaseMessagingService_MembersInjector.injectNotificationService(instance, applicationComponentImpl.bindPushNotificationServiceProvider.get());
      return instance;
    }
  }

  /**
   * There is one factory per parent component. Each create() call yields a new subcomponent bound
   * to the same parent.
   */
  private static final class TalsatraFirebaseMessagingServiceSubcomponentFactory
      implements AndroidComponentsModule_ContributesTalsatraFirebaseMessagingService.TalsatraFirebaseMessagingServiceSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private TalsatraFirebaseMessagingServiceSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesTalsatraFirebaseMessagingService.TalsatraFirebaseMessagingServiceSubcomponent create(
        TalsatraFirebaseMessagingService talsatraFirebaseMessagingService) {
      // This throws NullPointerException for a null service before any subcomponent is built.
      Preconditions.checkNotNull(talsatraFirebaseMessagingService);
      return new TalsatraFirebaseMessagingServiceSubcomponentImpl(applicationComponentImpl, talsatraFirebaseMessagingService);
    }
  }

  /**
   * This is the subcomponent for AlertFragment. It has the same shape as the messaging-service
   * one, bound to the shared parent.
   */
  private static final class AlertFragmentSubcomponentImpl
      implements AndroidComponentsModule_ContributesSupportAlertFragment.AlertFragmentSubcomponent {
    private final AlertFragmentSubcomponentImpl alertFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private AlertFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        AlertFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    @Override
    public void inject(AlertFragment alertFragment) {

    }
  }

  /**
   * This is the factory for AlertFragment subcomponents. A new subcomponent is created per call,
   * and all of them share one parent.
   */
  private static final class AlertFragmentSubcomponentFactory
      implements AndroidComponentsModule_ContributesSupportAlertFragment.AlertFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private AlertFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AndroidComponentsModule_ContributesSupportAlertFragment.AlertFragmentSubcomponent create(AlertFragment alertFragment) {
      // A null fragment is rejected here with NullPointerException, so the subcomponent
      // constructor never receives null.
      Preconditions.checkNotNull(alertFragment);
      return new AlertFragmentSubcomponentImpl(applicationComponentImpl, alertFragment);
    }
  }

  /**
   * This is the subcomponent for AddCommentActivity. Bindings are resolved through the parent held
   * in applicationComponentImpl.
   */
  private static final class AddCommentActivitySubcomponentImpl
      implements AndroidComponentsModule_ContributesAddCommentActivity.AddCommentActivitySubcomponent {
    private final AddCommentActivitySubcomponentImpl addCommentActivitySubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private AddCommentActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        AddCommentActivity activity) {
      this.applicationComponentImpl = applicationComponentImpl;

    }

    /**
     * This delegates to the member injection for the activity. Each call resolves dependencies
     * again from the parent's providers.
     */
    @Override
    public void inject(AddCommentActivity addCommentActivity) {
      injectAddCommentActivity(addCommentActivity);
    }
  }

}
