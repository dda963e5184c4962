/*
 * Fills the dependency fields of an AbstractAttachmentAwareActivity for Dagger by pulling one
 * value from each of 24 providers and handing it to the static setter that writes that field. The
 * providers are fixed when the injector is built through create or the constructor, and must be
 * passed in a fixed order that the types alone do not enforce. Each injectMembers call then walks
 * the class chain: AbstractTabsActivity fields first, then BaseTalsatraActivity fields, then this
 * class's session, fileManager and mediaPickerService. Between calls the injector holds only its
 * providers, so one injector can serve many activity instances.
 */
package com.talsatra.android.ui;

import android.app.Application;

import com.talsatra.android.TalsatraConfigurations;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.ClientFeatures;
import com.talsatra.android.database.OfflineFormManagerFactory;
import com.talsatra.android.database.OfflineFormTableFactory;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.DataSyncStateRepository;
import com.talsatra.android.service.FileManager;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.IntentProvider;
import com.talsatra.android.service.MediaPickerService;
import com.talsatra.android.service.ScreenSecurityService;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.receivers.NetworkChangeReceiver;
import com.talsatra.android.service.tracing.TalsatraPerformanceService;
import com.talsatra.android.ui.authdata.AuthDataManager;
import com.talsatra.android.ui.compose.offlinedatasync.DataSyncSessionRestoreHandler;
import com.talsatra.android.widget.OfflineBannerController;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Each injectMembers call asks every provider for a value through get(), so whether two activities
 * share the same service object depends on how each provider is scoped, not on this class.
 */
public final class AbstractAttachmentAwareActivity_MembersInjector implements MembersInjector<AbstractAttachmentAwareActivity> {
  /**
   * Read only for AbstractTabsActivity_MembersInjector.injectApp, the first write made during
   * injection.
   */
  private final Provider<Application> appProvider;

  /**
   * This is the first of three SessionManager providers. It feeds AbstractTabsActivity's field,
   * while baseSessionProvider and attachmentSessionProvider feed the other two classes' fields.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * This and activityPreferencesProvider share the type TalsatraPreferences. Only their position in
   * the argument list tells them apart, so swapping them still compiles but sends each value to
   * the other field.
   */
  private final Provider<TalsatraPreferences> tabsPreferencesProvider;

  private final Provider<AccountsProvider> accountsProvider;

  private final Provider<ActivityLock> lockProvider;

  private final Provider<FormService> formServiceProvider;

  /**
   * Passed to BaseTalsatraActivity_MembersInjector.injectPreferences. The tabs provider goes to
   * the AbstractTabsActivity setter of the same name.
   */
  private final Provider<TalsatraPreferences> activityPreferencesProvider;

  private final Provider<NetworkChangeReceiver> networkReceiverProvider;

  private final Provider<OfflineBannerController> offlineBannerControllerProvider;

  /**
   * Its value reaches BaseTalsatraActivity_MembersInjector.injectSession, not the injectSession
   * declared below in this class.
   */
  private final Provider<SessionManager> baseSessionProvider;

  private final Provider<IntentProvider> intentProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<OfflineFormTableFactory> offlineFormTableFactoryProvider;

  private final Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider;

  private final Provider<TalsatraConfigurations> configurationsProvider;

  private final Provider<ClientFeatures> clientFeaturesProvider;

  private final Provider<AuthDataManager> authDataManagerProvider;

  private final Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider;

  private final Provider<TalsatraPerformanceService> talsatraPerformanceServiceProvider;

  private final Provider<DataSyncSessionRestoreHandler> dataSyncSessionRestoreHandlerProvider;

  private final Provider<ScreenSecurityService> screenSecurityServiceProvider;

  /**
   * Its value goes to this class's own session field through the local injectSession. That write
   * is one of the last three made in injectMembers.
   */
  private final Provider<SessionManager> attachmentSessionProvider;

  private final Provider<FileManager> fileManagerProvider;

  private final Provider<MediaPickerService> mediaPickerServiceProvider;

  /**
   * Only stores the providers and calls no get(), so building the injector creates no services. A
   * null provider is not rejected here. It fails with a NullPointerException only when
   * injectMembers reaches its get() call.
   */
  public AbstractAttachmentAwareActivity_MembersInjector(
      Provider<Application> appProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<TalsatraPreferences> tabsPreferencesProvider,
      Provider<AccountsProvider> accountsProvider, Provider<ActivityLock> lockProvider,
      Provider<FormService> formServiceProvider,
      Provider<TalsatraPreferences> activityPreferencesProvider,
      Provider<NetworkChangeReceiver> networkReceiverProvider,
      Provider<OfflineBannerController> offlineBannerControllerProvider,
      Provider<SessionManager> baseSessionProvider, Provider<IntentProvider> intentProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<OfflineFormTableFactory> offlineFormTableFactoryProvider,
      Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider,
      Provider<TalsatraConfigurations> configurationsProvider,
      Provider<ClientFeatures> clientFeaturesProvider,
      Provider<AuthDataManager> authDataManagerProvider,
      Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider,
      Provider<TalsatraPerformanceService> talsatraPerformanceServiceProvider,
      Provider<DataSyncSessionRestoreHandler> dataSyncSessionRestoreHandlerProvider,
      Provider<ScreenSecurityService> screenSecurityServiceProvider,
      Provider<SessionManager> attachmentSessionProvider, Provider<FileManager> fileManagerProvider,
      Provider<MediaPickerService> mediaPickerServiceProvider) {
    // Each parameter is assigned to the field of the same name. If a parameter is renamed without
    // renaming its field, the wrong same-typed provider can end up wired in.
    this.appProvider = appProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.tabsPreferencesProvider = tabsPreferencesProvider;
    this.accountsProvider = accountsProvider;
    this.lockProvider = lockProvider;
    this.formServiceProvider = formServiceProvider;
    this.activityPreferencesProvider = activityPreferencesProvider;
    this.networkReceiverProvider = networkReceiverProvider;
    this.offlineBannerControllerProvider = offlineBannerControllerProvider;
    this.baseSessionProvider = baseSessionProvider;
    this.intentProvider = intentProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.offlineFormTableFactoryProvider = offlineFormTableFactoryProvider;
    this.offlineFormManagerFactoryProvider = offlineFormManagerFactoryProvider;
    this.configurationsProvider = configurationsProvider;
    this.clientFeaturesProvider = clientFeaturesProvider;
    this.authDataManagerProvider = authDataManagerProvider;
    this.dataSyncStateRepositoryProvider = dataSyncStateRepositoryProvider;
    this.talsatraPerformanceServiceProvider = talsatraPerformanceServiceProvider;
    this.dataSyncSessionRestoreHandlerProvider = dataSyncSessionRestoreHandlerProvider;
    this.screenSecurityServiceProvider = screenSecurityServiceProvider;
    this.attachmentSessionProvider = attachmentSessionProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.mediaPickerServiceProvider = mediaPickerServiceProvider;
  }

  /**
   * Keeps the same argument order as the constructor. A caller that reorders the two
   * TalsatraPreferences or the three SessionManager providers gets no compile error.
   */
  public static MembersInjector<AbstractAttachmentAwareActivity> create(
      Provider<Application> appProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<TalsatraPreferences> tabsPreferencesProvider,
      Provider<AccountsProvider> accountsProvider, Provider<ActivityLock> lockProvider,
      Provider<FormService> formServiceProvider,
      Provider<TalsatraPreferences> activityPreferencesProvider,
      Provider<NetworkChangeReceiver> networkReceiverProvider,
      Provider<OfflineBannerController> offlineBannerControllerProvider,
      Provider<SessionManager> baseSessionProvider, Provider<IntentProvider> intentProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<OfflineFormTableFactory> offlineFormTableFactoryProvider,
      Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider,
      Provider<TalsatraConfigurations> configurationsProvider,
      Provider<ClientFeatures> clientFeaturesProvider,
      Provider<AuthDataManager> authDataManagerProvider,
      Provider<DataSyncStateRepository> dataSyncStateRepositoryProvider,
      Provider<TalsatraPerformanceService> talsatraPerformanceServiceProvider,
      Provider<DataSyncSessionRestoreHandler> dataSyncSessionRestoreHandlerProvider,
      Provider<ScreenSecurityService> screenSecurityServiceProvider,
      Provider<SessionManager> attachmentSessionProvider, Provider<FileManager> fileManagerProvider,
      Provider<MediaPickerService> mediaPickerServiceProvider) {
    // Passes all 24 arguments straight through in parameter order, doing no checks and no caching,
    // so each create call returns a new injector.
    return new AbstractAttachmentAwareActivity_MembersInjector(appProvider, sessionManagerProvider, tabsPreferencesProvider, accountsProvider, lockProvider, formServiceProvider, activityPreferencesProvider, networkReceiverProvider, offlineBannerControllerProvider, baseSessionProvider, intentProvider, analyticsServiceProvider, offlineFormTableFactoryProvider, offlineFormManagerFactoryProvider, configurationsProvider, clientFeaturesProvider, authDataManagerProvider, dataSyncStateRepositoryProvider, talsatraPerformanceServiceProvider, dataSyncSessionRestoreHandlerProvider, screenSecurityServiceProvider, attachmentSessionProvider, fileManagerProvider, mediaPickerServiceProvider);
  }

  /**
   * Calls get() once per provider, in the order the statements appear. If a provider throws, the
   * fields written before it stay set and the later ones stay unset. For example, if
   * fileManagerProvider.get() throws, all three session fields are already written, but
   * fileManager and mediaPickerService are left as they were.
   */
  @Override
  public void injectMembers(AbstractAttachmentAwareActivity instance) {
    // Inherited members are filled first: the AbstractTabsActivity fields, then the
    // BaseTalsatraActivity fields, then this class's own three. A value is written only through the
    // injector of the class that declares it.
    AbstractTabsActivity_MembersInjector.injectApp(instance, appProvider.get());
    AbstractTabsActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    // AbstractTabsActivity_MembersInjector.injectPreferences gets the tabs value here.
    // BaseTalsatraActivity_MembersInjector.injectPreferences gets the activity value further down.
    // Both setters share a name, so only the qualifying class tells the two writes apart.
    AbstractTabsActivity_MembersInjector.injectPreferences(instance, tabsPreferencesProvider.get());
    // These come from BaseTalsatraActivity_MembersInjector, so a new injected field in that class
    // must be added both here and to the provider list above.
    BaseTalsatraActivity_MembersInjector.injectAccounts(instance, accountsProvider.get());
    BaseTalsatraActivity_MembersInjector.injectLock(instance, lockProvider.get());
    BaseTalsatraActivity_MembersInjector.injectFormService(instance, formServiceProvider.get());
    // Uses activityPreferencesProvider, the seventh constructor argument, not
    // tabsPreferencesProvider, the third. Mixing these up still type-checks.
    BaseTalsatraActivity_MembersInjector.injectPreferences(instance, activityPreferencesProvider.get());
    BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, networkReceiverProvider.get());
    BaseTalsatraActivity_MembersInjector.injectOfflineBannerController(instance, offlineBannerControllerProvider.get());
    // The qualified call writes BaseTalsatraActivity's session field. The unqualified
    // injectSession below writes this class's field, and each one takes its value from a different
    // provider.
    BaseTalsatraActivity_MembersInjector.injectSession(instance, baseSessionProvider.get());
    BaseTalsatraActivity_MembersInjector.injectIntentProvider(instance, intentProvider.get());
    BaseTalsatraActivity_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseTalsatraActivity_MembersInjector.injectOfflineFormTableFactory(instance, offlineFormTableFactoryProvider.get());
    BaseTalsatraActivity_MembersInjector.injectOfflineFormManagerFactory(instance, offlineFormManagerFactoryProvider.get());
    BaseTalsatraActivity_MembersInjector.injectConfigurations(instance, configurationsProvider.get());
    BaseTalsatraActivity_MembersInjector.injectClientFeatures(instance, clientFeaturesProvider.get());
    BaseTalsatraActivity_MembersInjector.injectAuthDataManager(instance, authDataManagerProvider.get());
    BaseTalsatraActivity_MembersInjector.injectDataSyncStateRepository(instance, dataSyncStateRepositoryProvider.get());
    BaseTalsatraActivity_MembersInjector.injectTalsatraPerformanceService(instance, talsatraPerformanceServiceProvider.get());
    BaseTalsatraActivity_MembersInjector.injectDataSyncSessionRestoreHandler(instance, dataSyncSessionRestoreHandlerProvider.get());
    // Closes the run of BaseTalsatraActivity writes. Every call from injectAccounts to here reads
    // a provider that appears in both the constructor and create, so the lists must stay in step.
    BaseTalsatraActivity_MembersInjector.injectScreenSecurityService(instance, screenSecurityServiceProvider.get());
    // The call is unqualified, so Java resolves it to this class's static injectSession rather
    // than to the BaseTalsatraActivity setter of the same name.
    injectSession(instance, attachmentSessionProvider.get());
    injectFileManager(instance, fileManagerProvider.get());
    injectMediaPickerService(instance, mediaPickerServiceProvider.get());
  }

  /**
   * Being public and static, it can be called by an injector for a subclass of
   * AbstractAttachmentAwareActivity, just as this class calls its parents' injectors.
   */
  public static void injectSession(AbstractAttachmentAwareActivity instance,
      SessionManager session) {
    // Writes the field directly, so session must be visible to this package. A null argument is
    // stored as given, with no check.
    instance.session = session;
  }

  public static void injectFileManager(AbstractAttachmentAwareActivity instance,
      FileManager fileManager) {
    // A plain field write with no null check. A null from fileManagerProvider leaves fileManager
    // null on the activity.
    instance.fileManager = fileManager;
  }

  public static void injectMediaPickerService(AbstractAttachmentAwareActivity instance,
      MediaPickerService mediaPickerService) {
    // The last write made by injectMembers, so this field is set only if all 23 earlier provider
    // calls returned without throwing.
    instance.mediaPickerService = mediaPickerService;
  }
}
