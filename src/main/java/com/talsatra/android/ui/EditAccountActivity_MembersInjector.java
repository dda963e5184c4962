/*
 * Fills in the dependency fields of an EditAccountActivity instance once it exists, following
 * Dagger's MembersInjector contract. The constructor, or the static create factory that forwards
 * to it, stores 24 providers without calling any of them. Each injectMembers call then takes one
 * value from every provider and hands it to a static helper that writes one field. The superclass
 * injectors' helpers set the fields EditAccountActivity inherits, and this class's own
 * injectAccountValidationService sets the one field declared on EditAccountActivity itself.
 * Provider order in the constructor, create and injectMembers must stay aligned, because several
 * providers share a type.
 */
package com.talsatra.android.ui;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import com.talsatra.android.TalsatraConfigurations;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.ClientFeatures;
import com.talsatra.android.database.OfflineFormManagerFactory;
import com.talsatra.android.database.OfflineFormTableFactory;
import com.talsatra.android.service.AccountValidationService;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.DataSyncStateRepository;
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
 * Holds one provider per injectable field across EditAccountActivity and its superclasses, which
 * makes 24 in all. An instance can be reused: it has no state beyond these final references, so
 * calling injectMembers on several activities reads from the same providers each time.
 */
public final class EditAccountActivity_MembersInjector implements MembersInjector<EditAccountActivity> {
  /**
   * Feeds the AbstractTabsActivity app field, which is the first field assigned in injectMembers.
   */
  private final Provider<Application> appProvider;

  /**
   * Two SessionManager providers are kept because AbstractTabsActivity and BaseTalsatraActivity each
   * declare their own field. Whether both fields end up holding the same object depends on the
   * bindings behind the providers, not on this class.
   */
  private final Provider<SessionManager> tabsSessionManagerProvider;

  /**
   * The same split applies to TalsatraPreferences: this provider feeds the tabs-level field, and
   * basePreferencesProvider feeds the BaseTalsatraActivity field.
   */
  private final Provider<TalsatraPreferences> tabsPreferencesProvider;

  /**
   * This provider feeds the BaseTalsatraActivity accounts field. addEditAccountsProvider separately
   * feeds the AddEditAccountActivity accounts field.
   */
  private final Provider<AccountsProvider> baseAccountsProvider;

  /**
   * Supplies the ActivityLock for the BaseTalsatraActivity lock field. get is called once per
   * injectMembers call, so whether two activities share a lock depends on how the binding is
   * scoped, not on this class.
   */
  private final Provider<ActivityLock> lockProvider;

  private final Provider<FormService> formServiceProvider;

  /**
   * Paired with tabsPreferencesProvider. The two hold the same type, so only their position in the
   * constructor decides which field each one feeds.
   */
  private final Provider<TalsatraPreferences> basePreferencesProvider;

  private final Provider<NetworkChangeReceiver> networkReceiverProvider;

  private final Provider<OfflineBannerController> offlineBannerControllerProvider;

  /**
   * Paired with tabsSessionManagerProvider. This one is passed to
   * BaseTalsatraActivity_MembersInjector.injectSession, and the tabs one is passed to
   * AbstractTabsActivity_MembersInjector.injectSessionManager.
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
   * Third AccountsProvider-typed provider source in the parameter list, after
   * baseAccountsProvider. It is read only by the AddEditAccountActivity accounts step.
   */
  private final Provider<AccountsProvider> addEditAccountsProvider;

  /**
   * Supplies the factory that AddEditAccountActivity keeps for building its ViewModels. It is
   * assigned after every superclass field.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * The only provider whose value lands in a field declared on EditAccountActivity itself. It goes
   * through this class's own static helper rather than a superclass injector.
   */
  private final Provider<AccountValidationService> accountValidationServiceProvider;

  /**
   * The parameter order must match create and the field assignments. Several neighbouring
   * parameters share a type, such as the two SessionManager, TalsatraPreferences and
   * AccountsProvider providers. Swapping any of them still compiles but silently wires the wrong
   * field.
   */
  public EditAccountActivity_MembersInjector(Provider<Application> appProvider, Provider<SessionManager> tabsSessionManagerProvider,
                                             Provider<TalsatraPreferences> tabsPreferencesProvider,
                                             Provider<AccountsProvider> baseAccountsProvider, Provider<ActivityLock> lockProvider,
                                             Provider<FormService> formServiceProvider,
                                             Provider<TalsatraPreferences> basePreferencesProvider,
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
                                             Provider<AccountsProvider> addEditAccountsProvider,
                                             Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
                                             Provider<AccountValidationService> accountValidationServiceProvider) {
    // Only references are stored here. No provider is called, so nothing is created until
    // injectMembers runs, and a provider that would fail does not fail at construction time.
    this.appProvider = appProvider;
    this.tabsSessionManagerProvider = tabsSessionManagerProvider;
    this.tabsPreferencesProvider = tabsPreferencesProvider;
    this.baseAccountsProvider = baseAccountsProvider;
    this.lockProvider = lockProvider;
    this.formServiceProvider = formServiceProvider;
    this.basePreferencesProvider = basePreferencesProvider;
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
    this.addEditAccountsProvider = addEditAccountsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.accountValidationServiceProvider = accountValidationServiceProvider;
  }

  /**
   * Static factory with the same 24 parameters in the same order as the constructor. It adds
   * nothing but the construction, so callers holding MembersInjector can use it without naming
   * this concrete class.
   */
  public static MembersInjector<EditAccountActivity> create(Provider<Application> appProvider,
                                                            Provider<SessionManager> tabsSessionManagerProvider,
                                                            Provider<TalsatraPreferences> tabsPreferencesProvider,
                                                            Provider<AccountsProvider> baseAccountsProvider,
                                                            Provider<ActivityLock> lockProvider, Provider<FormService> formServiceProvider,
                                                            Provider<TalsatraPreferences> basePreferencesProvider,
                                                            Provider<NetworkChangeReceiver> networkReceiverProvider,
                                                            Provider<OfflineBannerController> offlineBannerControllerProvider,
                                                            Provider<SessionManager> baseSessionProvider,
                                                            Provider<IntentProvider> intentProvider,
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
                                                            Provider<AccountsProvider> addEditAccountsProvider,
                                                            Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
                                                            Provider<AccountValidationService> accountValidationServiceProvider) {
    // The arguments are passed through positionally. Any reordering here, for example between the
    // two TalsatraPreferences providers, would compile and then wire the wrong field.
    return new EditAccountActivity_MembersInjector(
        appProvider,
        tabsSessionManagerProvider,
        tabsPreferencesProvider,
        baseAccountsProvider,
        lockProvider,
        formServiceProvider,
        basePreferencesProvider,
        networkReceiverProvider,
        offlineBannerControllerProvider,
        baseSessionProvider,
        intentProvider,
        analyticsServiceProvider,
        offlineFormTableFactoryProvider,
        offlineFormManagerFactoryProvider,
        configurationsProvider,
        clientFeaturesProvider,
        authDataManagerProvider,
        dataSyncStateRepositoryProvider,
        talsatraPerformanceServiceProvider,
        dataSyncSessionRestoreHandlerProvider,
        screenSecurityServiceProvider,
        addEditAccountsProvider,
        viewModelFactoryProvider,
        accountValidationServiceProvider);
  }

  /**
   * Each call fetches fresh values through get and overwrites any fields set by an earlier call on
   * the same instance. For scoped bindings the same objects may come back; for unscoped ones new
   * objects may be built on every call.
   */
  @Override
  public void injectMembers(EditAccountActivity instance) {
    // Fields are set from the top of the hierarchy down: AbstractTabsActivity first, then
    // BaseTalsatraActivity, then AddEditAccountActivity, and the field declared on
    // EditAccountActivity last. If a provider throws partway through, the fields set before it
    // stay set and the rest stay unassigned.
    AbstractTabsActivity_MembersInjector.injectApp(instance, appProvider.get());
    // Sets the AbstractTabsActivity sessionManager field. The BaseTalsatraActivity session field
    // is set separately further down from baseSessionProvider.
    AbstractTabsActivity_MembersInjector.injectSessionManager(instance, tabsSessionManagerProvider.get());
    // Sets the tabs-level preferences field. It is independent of the BaseTalsatraActivity
    // preferences step below, even though both helpers are named injectPreferences.
    AbstractTabsActivity_MembersInjector.injectPreferences(instance, tabsPreferencesProvider.get());
    // These steps reuse the superclass's static inject helpers, so the BaseTalsatraActivity fields
    // are assigned exactly as they are for any other subclass. A new field on that class needs a
    // matching provider and call added here.
    BaseTalsatraActivity_MembersInjector.injectAccounts(instance, baseAccountsProvider.get());
    // The lock is assigned right after accounts, in the order of the constructor parameters. The
    // helper order within this block matters only if a provider throws, which would leave later
    // fields unset.
    BaseTalsatraActivity_MembersInjector.injectLock(instance, lockProvider.get());
    BaseTalsatraActivity_MembersInjector.injectFormService(instance, formServiceProvider.get());
    // Same helper name as the AbstractTabsActivity step above, but it is called on a different
    // injector class, so it writes the BaseTalsatraActivity field from basePreferencesProvider.
    BaseTalsatraActivity_MembersInjector.injectPreferences(instance, basePreferencesProvider.get());
    BaseTalsatraActivity_MembersInjector.injectNetworkReceiver(instance, networkReceiverProvider.get());
    BaseTalsatraActivity_MembersInjector.injectOfflineBannerController(instance, offlineBannerControllerProvider.get());
    // Writes the BaseTalsatraActivity session field. Here the helper is called injectSession,
    // unlike injectSessionManager in the tabs step, which makes the two SessionManager fields easy
    // to tell apart.
    BaseTalsatraActivity_MembersInjector.injectSession(instance, baseSessionProvider.get());
    BaseTalsatraActivity_MembersInjector.injectIntentProvider(instance, intentProvider.get());
    BaseTalsatraActivity_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    // The offline form table factory and the offline form manager factory are fetched and assigned
    // as two separate steps, each from its own provider.
    BaseTalsatraActivity_MembersInjector.injectOfflineFormTableFactory(instance, offlineFormTableFactoryProvider.get());
    BaseTalsatraActivity_MembersInjector.injectOfflineFormManagerFactory(instance, offlineFormManagerFactoryProvider.get());
    BaseTalsatraActivity_MembersInjector.injectConfigurations(instance, configurationsProvider.get());
    BaseTalsatraActivity_MembersInjector.injectClientFeatures(instance, clientFeaturesProvider.get());
    BaseTalsatraActivity_MembersInjector.injectAuthDataManager(instance, authDataManagerProvider.get());
    BaseTalsatraActivity_MembersInjector.injectDataSyncStateRepository(instance, dataSyncStateRepositoryProvider.get());
    BaseTalsatraActivity_MembersInjector.injectTalsatraPerformanceService(instance, talsatraPerformanceServiceProvider.get());
    BaseTalsatraActivity_MembersInjector.injectDataSyncSessionRestoreHandler(instance, dataSyncSessionRestoreHandlerProvider.get());
    // Last BaseTalsatraActivity field. After this step every inherited field from that class is
    // set, and only AddEditAccountActivity and EditAccountActivity fields remain.
    BaseTalsatraActivity_MembersInjector.injectScreenSecurityService(instance, screenSecurityServiceProvider.get());
    // AddEditAccountActivity also declares an accounts field, distinct from the one set by
    // BaseTalsatraActivity_MembersInjector.injectAccounts above. Each is given its own provider.
    AddEditAccountActivity_MembersInjector.injectAccounts(instance, addEditAccountsProvider.get());
    // Sets the AddEditAccountActivity viewModelFactory field. Code in that class that builds
    // ViewModels relies on this field having been assigned before it runs.
    AddEditAccountActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // Runs last, so the accountValidationService field is assigned only if every earlier provider
    // returned without throwing.
    injectAccountValidationService(instance, accountValidationServiceProvider.get());
  }

  /**
   * Public and static, so any caller with an EditAccountActivity and a value can set this one
   * field directly. It works the same way as the superclass helpers used in injectMembers.
   */
  public static void injectAccountValidationService(EditAccountActivity instance,
                                                    AccountValidationService accountValidationService) {
    // Plain field write with no null check, so a null value from the provider is stored as it is.
    // The field must be visible to this class, which here means it is non-private in the same
    // package.
    instance.accountValidationService = accountValidationService;
  }
}
