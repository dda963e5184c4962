/*
 * Fills the dependency fields of an ImageViewerActivity from a fixed set of 23 javax.inject
 * providers. The constructor or the static create factory only stores the providers and calls none
 * of them. Each injectMembers call then calls get() on every provider once and hands each result
 * to a static inject method. The AbstractTabsActivity fields go through
 * AbstractTabsActivity_MembersInjector and the BaseTalsatraActivity fields through
 * BaseTalsatraActivity_MembersInjector. The activity's own two fields go through injectFileManager
 * and injectIntentProvider. No state is shared between injections beyond the provider references
 * themselves.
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

/**
 * Dagger MembersInjector that fills the injected fields of an ImageViewerActivity. It sets the
 * fields declared on AbstractTabsActivity and BaseTalsatraActivity as well as the activity's own, so
 * one injectMembers call wires the whole chain of classes.
 */
public final class ImageViewerActivity_MembersInjector implements MembersInjector<ImageViewerActivity> {
  /**
   * Its value goes only to AbstractTabsActivity_MembersInjector.injectApp, the first call made
   * during injection.
   */
  private final Provider<Application> appProvider;

  /**
   * This and tabsPreferencesProvider feed the AbstractTabsActivity fields. sessionManagerProvider
   * and preferencesProvider feed the BaseTalsatraActivity fields of the same types. Because each
   * pair holds two separate providers, the two fields are not guaranteed to receive the same
   * object unless the binding is scoped.
   */
  private final Provider<SessionManager> tabsSessionManagerProvider;

  private final Provider<TalsatraPreferences> tabsPreferencesProvider;

  /**
   * This is the first of the 18 providers whose values go to BaseTalsatraActivity_MembersInjector,
   * running through screenSecurityServiceProvider in declaration order.
   */
  private final Provider<AccountsProvider> accountsProvider;

  private final Provider<ActivityLock> activityLockProvider;

  private final Provider<FormService> formServiceProvider;

  /**
   * This feeds BaseTalsatraActivity_MembersInjector.injectPreferences, not the
   * AbstractTabsActivity method of the same name, which uses tabsPreferencesProvider.
   */
  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<NetworkChangeReceiver> networkReceiverProvider;

  private final Provider<OfflineBannerController> offlineBannerControllerProvider;

  /**
   * This is passed to injectSession on the BaseTalsatraActivity side; tabsSessionManagerProvider
   * serves the AbstractTabsActivity side.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * This goes to BaseTalsatraActivity_MembersInjector.injectIntentProvider, while the
   * intentProvider field below feeds the local injectIntentProvider.
   */
  private final Provider<IntentProvider> baseIntentProvider;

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
   * This is one of only two providers whose value lands in a field declared on ImageViewerActivity
   * itself.
   */
  private final Provider<FileManager> fileManagerProvider;

  /**
   * Kept apart from baseIntentProvider: this one feeds ImageViewerActivity's own field, while the
   * other goes to BaseTalsatraActivity.
   */
  private final Provider<IntentProvider> intentProvider;

  /**
   * Parameter order must match create and the field assignments one for one. Several neighbours
   * share a type (SessionManager, TalsatraPreferences, IntentProvider), so a reordering would not be
   * caught by the compiler.
   */
  public ImageViewerActivity_MembersInjector(Provider<Application> appProvider,
      Provider<SessionManager> tabsSessionManagerProvider,
      Provider<TalsatraPreferences> tabsPreferencesProvider,
      Provider<AccountsProvider> accountsProvider, Provider<ActivityLock> activityLockProvider,
      Provider<FormService> formServiceProvider, Provider<TalsatraPreferences> preferencesProvider,
      Provider<NetworkChangeReceiver> networkReceiverProvider,
      Provider<OfflineBannerController> offlineBannerControllerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<IntentProvider> baseIntentProvider,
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
      Provider<FileManager> fileManagerProvider, Provider<IntentProvider> intentProvider) {
    // Each parameter is stored as given, with no null check, and no get() is called here. A null
    // provider only surfaces later, when injectMembers dereferences it.
    this.appProvider = appProvider;
    this.tabsSessionManagerProvider = tabsSessionManagerProvider;
    this.tabsPreferencesProvider = tabsPreferencesProvider;
    this.accountsProvider = accountsProvider;
    this.activityLockProvider = activityLockProvider;
    this.formServiceProvider = formServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.networkReceiverProvider = networkReceiverProvider;
    this.offlineBannerControllerProvider = offlineBannerControllerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.baseIntentProvider = baseIntentProvider;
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
    this.intentProvider = intentProvider;
  }

  /**
   * This factory forwards all 23 arguments unchanged to the constructor in the same order, so the
   * ordering rule stated on the constructor applies here too.
   */
  public static MembersInjector<ImageViewerActivity> create(Provider<Application> appProvider,
      Provider<SessionManager> tabsSessionManagerProvider,
      Provider<TalsatraPreferences> tabsPreferencesProvider,
      Provider<AccountsProvider> accountsProvider, Provider<ActivityLock> activityLockProvider,
      Provider<FormService> formServiceProvider, Provider<TalsatraPreferences> preferencesProvider,
      Provider<NetworkChangeReceiver> networkReceiverProvider,
      Provider<OfflineBannerController> offlineBannerControllerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<IntentProvider> baseIntentProvider,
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
      Provider<FileManager> fileManagerProvider, Provider<IntentProvider> intentProvider) {
    // For example, sessionManagerProvider sits tenth in both lists and ends up in injectSession.
    // Swapping it with the second argument would still compile, but it would silently exchange
    // which SessionManager provider serves which class's field.
    return new ImageViewerActivity_MembersInjector(appProvider, tabsSessionManagerProvider, tabsPreferencesProvider, accountsProvider, activityLockProvider, formServiceProvider, preferencesProvider, networkReceiverProvider, offlineBannerControllerProvider, sessionManagerProvider, baseIntentProvider, analyticsServiceProvider, offlineFormTableFactoryProvider, offlineFormManagerFactoryProvider, configurationsProvider, clientFeaturesProvider, authDataManagerProvider, dataSyncStateRepositoryProvider, talsatraPerformanceServiceProvider, dataSyncSessionRestoreHandlerProvider, screenSecurityServiceProvider, fileManagerProvider, intentProvider);
  }

  /**
   * Calls get() exactly once per provider per injection. An unscoped binding may therefore hand a
   * different object to each activity instance. Fields are filled in this order:
   * AbstractTabsActivity, then BaseTalsatraActivity, then this class's own fields last.
   */
  @Override
  public void injectMembers(ImageViewerActivity instance) {
    // If any get() below throws, the exception propagates out of injectMembers. The fields set
    // before it keep their values and the ones after it stay unset, leaving the instance only
    // partly injected.
    AbstractTabsActivity_MembersInjector.injectApp(instance, appProvider.get());
    // This uses tabsSessionManagerProvider, while the BaseTalsatraActivity session field further
    // down takes sessionManagerProvider.
    AbstractTabsActivity_MembersInjector.injectSessionManager(instance, tabsSessionManagerProvider.get());
    // This is AbstractTabsActivity_MembersInjector.injectPreferences. The call with the same name
    // below belongs to BaseTalsatraActivity_MembersInjector and uses a different provider.
    AbstractTabsActivity_MembersInjector.injectPreferences(instance, tabsPreferencesProvider.get());
    // BaseTalsatraActivity fields are filled through that class's static inject methods, in the same
    // way as the block above.
    BaseTalsatraActivity_MembersInjector.injectAccounts(instance, accountsProvider.get());
    BaseTalsatraActivity_MembersInjector.injectLock(instance, activityLockProvider.get());
    BaseTalsatraActivity_MembersInjector.injectFormService(instance, formServiceProvider.get());
    // This uses preferencesProvider, the second TalsatraPreferences provider, distinct from the
    // one passed to the AbstractTabsActivity method above.
    BaseTalsatraActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, networkReceiverProvider.get());
    BaseTalsatraActivity_MembersInjector.injectOfflineBannerController(instance, offlineBannerControllerProvider.get());
    // The method here is injectSession, not injectSessionManager, and its value comes from
    // sessionManagerProvider.
    BaseTalsatraActivity_MembersInjector.injectSession(instance, sessionManagerProvider.get());
    // baseIntentProvider is used here so that the IntentProvider for BaseTalsatraActivity stays
    // apart from the one given to this class's own field.
    BaseTalsatraActivity_MembersInjector.injectIntentProvider(instance, baseIntentProvider.get());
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
    // The activity's own fields are written after all 21 inherited ones. Counting every call in
    // this method gives 3 + 18 + 2 = 23 get() calls per injection.
    injectFileManager(instance, fileManagerProvider.get());
    injectIntentProvider(instance, intentProvider.get());
  }

  /**
   * This is a static, plain field write, so the value can be set without a provider. Accessing
   * instance.fileManager from this class means the field cannot be private; it must be visible
   * within the package. A null argument is stored as is.
   */
  public static void injectFileManager(ImageViewerActivity instance, FileManager fileManager) {
    instance.fileManager = fileManager;
  }

  /**
   * Writes ImageViewerActivity's intentProvider field only. The BaseTalsatraActivity field is set
   * separately through baseIntentProvider.
   */
  public static void injectIntentProvider(ImageViewerActivity instance, IntentProvider intentProvider) {
    // Any value already in the field is overwritten without a check.
    instance.intentProvider = intentProvider;
  }
}
