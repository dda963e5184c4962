/*
 * Defines the singleton object graph. The Android injection module and the per-class contributor
 * modules fill the class-keyed map of injector factories that the dispatching injector reads, and
 * ApplicationProvidesModule adds its own bindings. Getter methods hand graph objects to code that
 * cannot take injection. The inject methods fill the @Inject members of the application, tasks and
 * workers, which are created outside the graph. The Builder takes the Application instance before
 * build, and bindings scoped @Singleton get one instance for each built component.
 */
package com.talsatra.android.inject.component;

import android.app.Application;

import com.talsatra.android.ClientFeatures;
import com.talsatra.android.DeviceAttributes;
import com.talsatra.android.TalsatraApplication;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.background.OfflineFormsDownloadWorker;
import com.talsatra.android.background.OfflineSubmissionWorker;
import com.talsatra.android.database.FormsRepository;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesActionsListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesBarcodeScanningActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesDrawNoteActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesErrorDetailsComposeActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesHomeActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesInAppBrowserAuthActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesLinksToAppActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesOfflineDataSyncActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesPasscodeActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesPendingFormsActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesReactSailActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesReactSailFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSettingsComposeActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSupportAlertFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSupportDatePickerDialogFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSupportTimePickerDialogFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesTalsatraFirebaseMessagingService;
import com.talsatra.android.inject.module.ApplicationProvidesModule;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.ClipboardProvider;
import com.talsatra.android.service.DiagnosticsService;
import com.talsatra.android.service.FirebaseInstallationIdProvider;
import com.talsatra.android.service.IntentProvider;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.ui.ActivityLock;
import com.talsatra.android.ui.authdata.AuthDataManager;
import com.talsatra.android.ui.tasks.IntentNavigationTask;
import com.talsatra.android.ui.tasks.LoadSitePageTask;
import com.talsatra.android.ui.tasks.LoadStartFormTask;
import com.talsatra.android.ui.tasks.OfflineFormsCleanupWorker;
import com.talsatra.android.ui.tasks.QuickTaskTransparentIdLoader;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjectionModule;

import javax.inject.Singleton;

/**
 * The application's object graph. DaggerApplicationComponent implements it; TalsatraApplication
 * builds it in onCreate and keeps it for the life of the process.
 */
@Singleton
@Component(modules = {
    AndroidInjectionModule.class,
    ApplicationProvidesModule.class,
    AndroidComponentsModule_ContributesActionsListFragment.class,
    AndroidComponentsModule_ContributesBarcodeScanningActivity.class,
    AndroidComponentsModule_ContributesDrawNoteActivity.class,
    AndroidComponentsModule_ContributesErrorDetailsComposeActivity.class,
    AndroidComponentsModule_ContributesHomeActivity.class,
    AndroidComponentsModule_ContributesInAppBrowserAuthActivity.class,
    AndroidComponentsModule_ContributesLinksToAppActivity.class,
    AndroidComponentsModule_ContributesOfflineDataSyncActivity.class,
    AndroidComponentsModule_ContributesPasscodeActivity.class,
    AndroidComponentsModule_ContributesPendingFormsActivity.class,
    AndroidComponentsModule_ContributesReactSailActivity.class,
    AndroidComponentsModule_ContributesReactSailFragment.class,
    AndroidComponentsModule_ContributesSettingsComposeActivity.class,
    AndroidComponentsModule_ContributesSupportAlertFragment.class,
    AndroidComponentsModule_ContributesSupportDatePickerDialogFragment.class,
    AndroidComponentsModule_ContributesSupportTimePickerDialogFragment.class,
    AndroidComponentsModule_ContributesTalsatraFirebaseMessagingService.class})
public interface ApplicationComponent {

  // Each getter returns the graph's binding for its type. A @Singleton-scoped binding yields the
  // same object on every call for this component, while any other binding may yield a new one.
  SessionManager getSessionManager();

  FormsRepository getFormsRepository();

  TalsatraPreferences getTalsatraPreferences();

  IntentProvider getIntentProvider();

  DiagnosticsService getDiagnosticsService();

  DeviceAttributes getDeviceAttributes();

  ClipboardProvider getClipboardProvider();

  FirebaseInstallationIdProvider getFirebaseInstallationIdProvider();

  AnalyticsService getAnalyticsService();

  ActivityLock getActivityLock();

  AccountsProvider getAccountsProvider();

  AuthDataManager getAuthDataManager();

  ClientFeatures getClientFeatures();

  // Fills the application's @Inject members; they stay null until this runs, so it has to come
  // before any of them is read.
  void inject(TalsatraApplication application);

  // Members injection works on the declared parameter type: a subclass passed here gets only the
  // members declared on this type and its supertypes injected.
  void inject(LoadSitePageTask task);

  void inject(LoadStartFormTask task);

  void inject(IntentNavigationTask task);

  void inject(QuickTaskTransparentIdLoader quickTaskTransparentIdLoader);

  // These workers, like the tasks above, are not built by the graph, so their fields are filled
  // only when the matching method is called.
  void inject(OfflineFormsDownloadWorker offlineFormsDownloadWorker);

  void inject(OfflineSubmissionWorker offlineSubmissionWorker);

  void inject(OfflineFormsCleanupWorker offlineFormsCleanupWorker);

  // build() throws IllegalStateException if application(...) was not called first, because the
  // bound instance is required.
  @Component.Builder
  interface Builder {
    /**
     * Makes the given Application available to any binding that asks for Application; passing null
     * throws NullPointerException.
     */
    @BindsInstance
    Builder application(Application application);

    ApplicationComponent build();
  }
}
