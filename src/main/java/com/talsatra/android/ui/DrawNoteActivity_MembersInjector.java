/*
 * Supplies a DrawNoteActivity with its injected fields through Dagger's MembersInjector interface.
 * create and the constructor only store one Provider per field: 22 in all, covering 3
 * AbstractTabsActivity fields, 18 BaseTalsatraActivity fields and the activity's own fileManager.
 * injectMembers is where the work happens. It pulls a value from each provider and passes it to
 * the matching static inject method, using the ancestors' injector classes for inherited fields
 * and injectFileManager for the activity's own field. Nothing is resolved until injectMembers
 * runs, so the providers can stay unresolved while the injector is built.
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
import com.talsatra.android.service.ScreenSecurityService;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.receivers.NetworkChangeReceiver;
import com.talsatra.android.service.tracing.TalsatraPerformanceService;
import com.talsatra.android.ui.authdata.AuthDataManager;
import com.talsatra.android.ui.compose.offlinedatasync.DataSyncSessionRestoreHandler;
import com.talsatra.android.widget.OfflineBannerController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DrawNoteActivity_MembersInjector implements MembersInjector<DrawNoteActivity> {
  private final Provider<Application> appProvider;

  /**
   * Feeds AbstractTabsActivity's session manager field. It is kept apart from sessionProvider,
   * which feeds BaseTalsatraActivity's own SessionManager field, so the two fields may receive
   * different objects.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<AccountsProvider> accountsProvider;

  /**
   * Used in injectMembers only through BaseTalsatraActivity_MembersInjector.injectLock.
   */
  private final Provider<ActivityLock> lockProvider;

  private final Provider<FormService> formServiceProvider;

  /**
   * TalsatraPreferences appears twice because AbstractTabsActivity and BaseTalsatraActivity each
   * declare their own field. Each field is fed by its own provider.
   */
  private final Provider<TalsatraPreferences> preferencesProvider2;

  private final Provider<NetworkChangeReceiver> networkReceiverProvider;

  private final Provider<OfflineBannerController> offlineBannerControllerProvider;

  /**
   * A second SessionManager provider, for BaseTalsatraActivity's field. It has the same type as
   * sessionManagerProvider, so only its position in the argument lists tells them apart.
   */
  private final Provider<SessionManager> sessionProvider;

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
   * The only provider whose value goes into a field declared in DrawNoteActivity itself. It is
   * applied last in injectMembers.
   */
  private final Provider<FileManager> fileManagerProvider;

  /**
   * Arguments are positional, and the two TalsatraPreferences and the two SessionManager
   * parameters share a type. Swapping either pair still compiles but sends each value into the
   * other class's field. The order here must match both create and the order in which the caller
   * passes the providers.
   */
  public DrawNoteActivity_MembersInjector(Provider<Application> appProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<TalsatraPreferences> preferencesProvider, Provider<AccountsProvider> accountsProvider,
      Provider<ActivityLock> lockProvider, Provider<FormService> formServiceProvider,
      Provider<TalsatraPreferences> preferencesProvider2,
      Provider<NetworkChangeReceiver> networkReceiverProvider,
      Provider<OfflineBannerController> offlineBannerControllerProvider,
      Provider<SessionManager> sessionProvider, Provider<IntentProvider> intentProvider,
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
      Provider<FileManager> fileManagerProvider) {
    // The constructor only stores references. It calls no get(), so it has no side effects and
    // does no lookups.
    this.appProvider = appProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.accountsProvider = accountsProvider;
    this.lockProvider = lockProvider;
    this.formServiceProvider = formServiceProvider;
    this.preferencesProvider2 = preferencesProvider2;
    this.networkReceiverProvider = networkReceiverProvider;
    this.offlineBannerControllerProvider = offlineBannerControllerProvider;
    this.sessionProvider = sessionProvider;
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
    this.fileManagerProvider = fileManagerProvider;
  }

  /**
   * A static factory that forwards its 22 arguments in the same order to the constructor and
   * returns the injector. The declared return type is the MembersInjector interface, so callers do
   * not depend on the concrete class.
   */
  public static MembersInjector<DrawNoteActivity> create(Provider<Application> appProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<TalsatraPreferences> preferencesProvider, Provider<AccountsProvider> accountsProvider,
      Provider<ActivityLock> lockProvider, Provider<FormService> formServiceProvider,
      Provider<TalsatraPreferences> preferencesProvider2,
      Provider<NetworkChangeReceiver> networkReceiverProvider,
      Provider<OfflineBannerController> offlineBannerControllerProvider,
      Provider<SessionManager> sessionProvider, Provider<IntentProvider> intentProvider,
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
      Provider<FileManager> fileManagerProvider) {
    // Each argument lines up by position with the constructor's parameter list. Any provider added
    // later must be added at the same index in both places.
    return new DrawNoteActivity_MembersInjector(appProvider, sessionManagerProvider, preferencesProvider, accountsProvider, lockProvider, formServiceProvider, preferencesProvider2, networkReceiverProvider, offlineBannerControllerProvider, sessionProvider, intentProvider, analyticsServiceProvider, offlineFormTableFactoryProvider, offlineFormManagerFactoryProvider, configurationsProvider, clientFeaturesProvider, authDataManagerProvider, dataSyncStateRepositoryProvider, talsatraPerformanceServiceProvider, dataSyncSessionRestoreHandlerProvider, screenSecurityServiceProvider, fileManagerProvider);
  }

  @Override
  public void injectMembers(DrawNoteActivity instance) {
    // Ancestor fields are set first, AbstractTabsActivity then BaseTalsatraActivity, and the
    // activity's own field last. Every call to injectMembers calls get() again on each provider.
    // Whether the same object comes back depends on how that provider is bound.
    AbstractTabsActivity_MembersInjector.injectApp(instance, appProvider.get());
    // A SessionManager for AbstractTabsActivity, drawn from sessionManagerProvider, not from
    // sessionProvider.
    AbstractTabsActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    // This is the AbstractTabsActivity preferences field. The BaseTalsatraActivity one is set
    // below from preferencesProvider2.
    AbstractTabsActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseTalsatraActivity_MembersInjector.injectAccounts(instance, accountsProvider.get());
    BaseTalsatraActivity_MembersInjector.injectLock(instance, lockProvider.get());
    BaseTalsatraActivity_MembersInjector.injectFormService(instance, formServiceProvider.get());
    BaseTalsatraActivity_MembersInjector.injectPreferences(instance, preferencesProvider2.get());
    BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, networkReceiverProvider.get());
    BaseTalsatraActivity_MembersInjector.injectOfflineBannerController(instance, offlineBannerControllerProvider.get());
    // This second SessionManager goes into BaseTalsatraActivity's field, separately from the one
    // given to AbstractTabsActivity above.
    BaseTalsatraActivity_MembersInjector.injectSession(instance, sessionProvider.get());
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
    BaseTalsatraActivity_MembersInjector.injectScreenSecurityService(instance, screenSecurityServiceProvider.get());
    // If a provider's get() throws, every field after it in this sequence stays unset. fileManager
    // is last, so it is the field most likely to be left unset in that case.
    injectFileManager(instance, fileManagerProvider.get());
  }

  /**
   * Public and static, like the ancestor helpers called above, so it can set the field on any
   * DrawNoteActivity without an injector instance. A null argument is stored as is, since there is
   * no check.
   */
  public static void injectFileManager(DrawNoteActivity instance, FileManager fileManager) {
    // A direct write to the package-private field. This works because this class lives in the same
    // package as DrawNoteActivity.
    instance.fileManager = fileManager;
  }
}
