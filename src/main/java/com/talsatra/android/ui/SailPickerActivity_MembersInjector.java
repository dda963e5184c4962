/*
 * Fills the dependency fields of a SailPickerActivity under Dagger's MembersInjector contract. The
 * constructor, reached directly or through create, stores one javax.inject Provider per field.
 * injectMembers then calls get on each Provider in a fixed order and passes each value to a static
 * setter. The setters on AbstractTabsActivity_MembersInjector,
 * BaseTalsatraActivity_MembersInjector and AbstractPickerActivity_MembersInjector run first, then
 * this class's own injectSession and injectFileManager. The activity instance is the only state
 * written, one field at a time, so injectMembers has to finish before the activity reads any of
 * these fields.
 */
package com.talsatra.android.ui;

import android.app.Application;
import android.view.inputmethod.InputMethodManager;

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
 * Sets every injectable field of a SailPickerActivity from 25 providers, covering members declared
 * for AbstractTabsActivity, BaseTalsatraActivity, AbstractPickerActivity and SailPickerActivity
 * itself. Only the providers are stored, so each injectMembers call asks them again for values.
 */
public final class SailPickerActivity_MembersInjector
    implements MembersInjector<SailPickerActivity> {
  /**
   * Feeds AbstractTabsActivity_MembersInjector.injectApp, the first setter injectMembers runs;
   * like every field here it is final and assigned only in the constructor, so an injector cannot
   * be re-pointed at other providers later.
   */
  private final Provider<Application> appProvider;

  /**
   * First of three SessionManager providers: this one goes to the tabs level, sessionProvider to
   * BaseTalsatraActivity and activitySessionProvider to this class's injectSession, so each may be
   * bound to a different object.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * First of three TalsatraPreferences providers, passed to
   * AbstractTabsActivity_MembersInjector.injectPreferences; basePreferencesProvider and
   * pickerPreferencesProvider feed the base and picker levels' own injectPreferences methods.
   */
  private final Provider<TalsatraPreferences> preferencesProvider;

  private final Provider<AccountsProvider> accountsProvider;

  /**
   * ActivityLock needs no import because it is resolved in this same package.
   */
  private final Provider<ActivityLock> lockProvider;

  private final Provider<FormService> formServiceProvider;

  private final Provider<TalsatraPreferences> basePreferencesProvider;

  private final Provider<NetworkChangeReceiver> networkReceiverProvider;

  private final Provider<OfflineBannerController> offlineBannerControllerProvider;

  /**
   * The middle SessionManager provider, read only for
   * BaseTalsatraActivity_MembersInjector.injectSession.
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

  private final Provider<InputMethodManager> inputManagerProvider;

  /**
   * Feeds AbstractPickerActivity_MembersInjector.injectPreferences, the last of the three
   * preferences values set during injectMembers.
   */
  private final Provider<TalsatraPreferences> pickerPreferencesProvider;

  /**
   * Read only by this class's injectSession, which runs after every base-level setter has been
   * called.
   */
  private final Provider<SessionManager> activitySessionProvider;

  /**
   * Feeds injectFileManager, the final setter injectMembers calls.
   */
  private final Provider<FileManager> fileManagerProvider;

  /**
   * Parameters follow the same order as the fields and as create. Several share a type, such as
   * three TalsatraPreferences and three SessionManager providers. Swapping two of those still
   * compiles but routes a value to the wrong field. No argument is checked for null here, so a
   * null provider only fails later, in injectMembers.
   */
  public SailPickerActivity_MembersInjector(Provider<Application> appProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<TalsatraPreferences> preferencesProvider, Provider<AccountsProvider> accountsProvider,
      Provider<ActivityLock> lockProvider, Provider<FormService> formServiceProvider,
      Provider<TalsatraPreferences> basePreferencesProvider,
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
      Provider<InputMethodManager> inputManagerProvider,
      Provider<TalsatraPreferences> pickerPreferencesProvider,
      Provider<SessionManager> activitySessionProvider, Provider<FileManager> fileManagerProvider) {
    // Only references are stored here; no get is called, so building the injector resolves no
    // dependency until injectMembers runs.
    this.appProvider = appProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.accountsProvider = accountsProvider;
    this.lockProvider = lockProvider;
    this.formServiceProvider = formServiceProvider;
    this.basePreferencesProvider = basePreferencesProvider;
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
    this.inputManagerProvider = inputManagerProvider;
    this.pickerPreferencesProvider = pickerPreferencesProvider;
    this.activitySessionProvider = activitySessionProvider;
    this.fileManagerProvider = fileManagerProvider;
  }

  /**
   * Static factory that passes its arguments unchanged, in the same order, to the constructor and
   * returns the result typed as the MembersInjector interface; if the order here and in the
   * constructor ever drifted apart, same-typed providers would cross without a compile error.
   */
  public static MembersInjector<SailPickerActivity> create(
      Provider<Application> appProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<TalsatraPreferences> preferencesProvider, Provider<AccountsProvider> accountsProvider,
      Provider<ActivityLock> lockProvider, Provider<FormService> formServiceProvider,
      Provider<TalsatraPreferences> basePreferencesProvider,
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
      Provider<InputMethodManager> inputManagerProvider,
      Provider<TalsatraPreferences> pickerPreferencesProvider,
      Provider<SessionManager> activitySessionProvider, Provider<FileManager> fileManagerProvider) {
    return new SailPickerActivity_MembersInjector(appProvider, sessionManagerProvider,
        preferencesProvider, accountsProvider, lockProvider, formServiceProvider,
        basePreferencesProvider, networkReceiverProvider, offlineBannerControllerProvider,
        sessionProvider, intentProvider, analyticsServiceProvider,
        offlineFormTableFactoryProvider, offlineFormManagerFactoryProvider,
        configurationsProvider, clientFeaturesProvider, authDataManagerProvider,
        dataSyncStateRepositoryProvider, talsatraPerformanceServiceProvider,
        dataSyncSessionRestoreHandlerProvider, screenSecurityServiceProvider,
        inputManagerProvider, pickerPreferencesProvider, activitySessionProvider,
        fileManagerProvider);
  }

  /**
   * Calls get once per provider on every invocation, so injecting two activities asks each
   * provider twice; whether both get the same object depends on how that binding is scoped. Steps
   * run strictly in sequence with no rollback: if intentProvider, the eleventh, throws, the ten
   * fields before it stay set and the rest keep their previous values.
   */
  @Override
  public void injectMembers(SailPickerActivity instance) {
    // Java evaluates appProvider.get() before the setter is entered, so a failing provider throws
    // before that setter touches the instance.
    AbstractTabsActivity_MembersInjector.injectApp(instance, appProvider.get());
    AbstractTabsActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AbstractTabsActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseTalsatraActivity_MembersInjector.injectAccounts(instance, accountsProvider.get());
    BaseTalsatraActivity_MembersInjector.injectLock(instance, lockProvider.get());
    BaseTalsatraActivity_MembersInjector.injectFormService(instance, formServiceProvider.get());
    // This is a different class's injectPreferences from the tabs-level call above, fed by its own
    // provider, so the two levels can receive separate preference objects.
    BaseTalsatraActivity_MembersInjector.injectPreferences(instance, basePreferencesProvider.get());
    BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, networkReceiverProvider.get());
    BaseTalsatraActivity_MembersInjector.injectOfflineBannerController(instance, offlineBannerControllerProvider.get());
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
    // Picker-level members are set only after all BaseTalsatraActivity members, matching the order
    // of the base levels.
    AbstractPickerActivity_MembersInjector.injectInputManager(instance, inputManagerProvider.get());
    AbstractPickerActivity_MembersInjector.injectPreferences(instance, pickerPreferencesProvider.get());
    // Runs after BaseTalsatraActivity_MembersInjector.injectSession, so if both setters write the
    // same field, the value from activitySessionProvider is the one left.
    injectSession(instance, activitySessionProvider.get());
    injectFileManager(instance, fileManagerProvider.get());
  }

  /**
   * This writes the field directly, so the field must be visible from package
   * com.talsatra.android.ui. It is public and static, so a caller can set this one member without
   * building an injector.
   */
  public static void injectSession(SailPickerActivity instance, SessionManager session) {
    // Stores the given value as is, null included; only a null instance fails, with a
    // NullPointerException on this write.
    instance.session = session;
  }

  /**
   * Writes fileManager directly and checks neither argument, so a null value is stored and a null
   * instance throws NullPointerException here.
   */
  public static void injectFileManager(SailPickerActivity instance, FileManager fileManager) {
    instance.fileManager = fileManager;
  }
}
