/*
 * Builds the Dagger graph in onCreate and injects its own fields, then starts native libraries,
 * time zone data, background work, diagnostics, a notification channel, network monitoring,
 * Firebase and MAM setup, in that order. Injected services cannot be used until the inject call in
 * onCreate has run, and the React Native host reads the injected package only when packages are
 * requested. It also keeps in-memory flags for unauthenticated use and account switches, caches
 * the branding, and acts as the React Native, Dagger and share host. On termination it cleans up
 * sync state.
 */
package com.talsatra.android;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;

import cl.json.ShareApplication;

import com.talsatra.android.background.OfflineSubmissionWorker;
import com.talsatra.android.inject.TalsatraInjector;
import com.talsatra.android.inject.component.ApplicationComponent;
import com.talsatra.android.inject.component.DaggerApplicationComponent;
import com.talsatra.android.mam.TalsatraMAMService;
import com.talsatra.android.mam.EnrollmentStatus;
import com.talsatra.android.mam.MAMLogHandler;
import com.talsatra.android.model.Account;
import com.talsatra.android.model.Branding;
import com.talsatra.android.react.TalsatraReactPackage;
import com.talsatra.android.react.modules.FilePickerModule;
import com.talsatra.android.rootdetection.RootDetector;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.DataSyncStateRepository;
import com.talsatra.android.service.DiagnosticsService;
import com.talsatra.android.service.FirebaseInstallationIdProvider;
import com.talsatra.android.service.receivers.TalsatraAppNetworkChangeReceiver;
import com.talsatra.android.service.tracing.TalsatraPerformanceService;
import com.talsatra.android.utils.TimeZoneProvider;
import com.talsatra.node_modules.reactnativecookies.cookiemanager.CookieManagerPackage;
import com.torneno.type.json.JsonConverterResolverAndroid;
import com.facebook.hermes.reactexecutor.HermesExecutorFactory;
import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.soloader.OpenSourceMergedSoMapping;
import com.facebook.soloader.SoLoader;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.FirebasePerformance;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class TalsatraApplication extends Application implements ReactApplication, BrandingStore, HasAndroidInjector, ShareApplication {

  /**
   * These flags live only in memory, so each is false again in a new process, and nothing here
   * persists them.
   */
  private boolean isUnauthenticatedUser = false;
  private boolean didAccountSwitch = false;
  private boolean onCreateFinished = false;
  /**
   * Static so it can be reached without an instance, but it stays null until onCreate builds it.
   */
  public static ApplicationComponent applicationComponent;
  @Inject
  public TalsatraPreferences preferences;
  @Inject
  AnalyticsService analyticsService;
  @Inject
  AccountsProvider accountsProvider;
  @Inject
  ClientFeatures clientFeatures;
  @Inject
  DataSyncStateRepository dataSyncStateRepository;
  @Inject
  TalsatraAppNetworkChangeReceiver talsatraAppNetworkChangeReceiver;
  @Inject
  public TalsatraMAMService talsatraMAMService;
  @Inject
  TalsatraReactPackage talsatraReactPackage;
  @Inject
  DiagnosticsService diagnosticsService;
  @Inject
  FirebaseInstallationIdProvider firebaseInstallationIdProvider;
  @Inject
  TalsatraConfigurations configurations;
  @Inject
  TalsatraPerformanceService performanceService;
  @Inject
  TalsatraRemoteConfigImpl remoteConfig;

  @Inject
  DispatchingAndroidInjector<Object> dispatchingAndroidInjector;

  /**
   * Null until the first getBranding call or a setBranding call.
   */
  private Branding branding;

  /**
   * The handler is installed in the constructor so it is in place before onCreate or any Rx work
   * starts. When the handler throws, RxJava passes the error to the thread's uncaught-exception
   * handler, so every error other than UndeliverableException crashes the app.
   */
  public TalsatraApplication() {
    // Global RxJava error handler: UndeliverableException is only logged, any other
    // Exception is rethrown, and non-Exception throwables are wrapped in an Exception.
    RxJavaPlugins.setErrorHandler(
        new Consumer<Throwable>() {
          @Override
          public void accept(Throwable e) throws Exception {
            if (e instanceof UndeliverableException) {
              Timber.w(e, "UndeliverableException thrown by RxJava, probably safe to ignore.");
            } else if (e instanceof Exception) {
              throw (Exception) e;
            } else {
              throw new Exception("Exception thrown by RxJava", e);
            }
          }
        });
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Runs after super so the base context exists, and before onCreate so classes in secondary dex
    // files can load.
    MultiDex.install(this);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    JsonConverterResolverAndroid.initialize();
    // Initialize the dagger component with all required modules and dependencies
    applicationComponent = DaggerApplicationComponent.builder()
        .application(this).build();
    // Fills the @Inject fields, and every later step in onCreate depends on them.
    applicationComponent.inject(this);
    TalsatraInjector.init(this);

    // Load the native libraries used by React Native
    try {
      // A loading failure is fatal: the IOException is rethrown unchecked and aborts startup.
      SoLoader.init(this, OpenSourceMergedSoMapping.INSTANCE);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }

    TimeZoneProvider.initialize(this);

    // Set before the root check and the remaining setup, so isOnCreateFinished already returns
    // true while those steps are still running.
    onCreateFinished = true;
    // Stores a time 5000 ms ahead of now; for example, a start at t ms is saved as t + 5000.
    preferences.saveLastActiveTimeStamp(System.currentTimeMillis() + 5000L);
    // Refuse to run on rooted devices
    if (RootDetector.isRooted(getApplicationContext())) {
      throw new RuntimeException("Device is rooted.");
    }
    // May be null, as other callers in this class check, and it is passed on unchanged.
    Account currentAccount = accountsProvider.getCurrentAccount();
    dataSyncStateRepository.initializeStateForCurrentAccount(currentAccount);

    // The interval comes from an integer resource in minutes and is handed to the periodic worker
    // together with the analytics service.
    int timeUntilRunInMinutes = getResources().getInteger(R.integer.offline_background_time_mins);
    OfflineSubmissionWorker.Companion.startPeriodicWorker(timeUntilRunInMinutes, this,
        analyticsService);

    // Diagnostics start only when both the stored preference and the client feature are on; in
    // every other case they are stopped.
    if (preferences.isDiagnosticsCollectionEnabled() && clientFeatures.enableDiagnosticsLogging()) {
      // The installation id arrives through a callback, so diagnostics may start after onCreate
      // has returned.
      firebaseInstallationIdProvider.get(installationId -> diagnosticsService.startDiagnostics(installationId));
    } else {
      diagnosticsService.stopDiagnostics();
    }

    String channelName = getResources().getString(R.string.default_channel_title);
    String channelId = getResources().getString(R.string.default_channel_id);
    int importance = NotificationManager.IMPORTANCE_HIGH;

    // Created on every launch with high importance, using the id and title from string resources.
    NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
    NotificationManager notificationManager = getSystemService(NotificationManager.class);
    // If getSystemService returns null, the channel is skipped without an error.
    if (notificationManager != null) {
      notificationManager.createNotificationChannel(channel);
    }

    // Set up network connection listener
    registerReceiver(talsatraAppNetworkChangeReceiver, TalsatraAppNetworkChangeReceiver.INTENT);

    Timber.i("Application started");

    // These run after injection and account state setup; setupMAM can update the enrollment status
    // later from its callback.
    setupFirebase();
    accountsProvider.logMetrics();
    setupMAM();
    configurations.logManagedConfigurations();
  }

  private void setupFirebase() {
    // Turns on Crashlytics and Performance collection unconditionally and tags crashes with a
    // fixed Branch key, then sends the server host and installation id to analytics and registers
    // the remote config listener.
    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
    crashlytics.setCrashlyticsCollectionEnabled(true);
    crashlytics.setCustomKey("Branch", "Talsatra");
    FirebasePerformance.getInstance().setPerformanceCollectionEnabled(true);
    setServerUrlInFirebase();
    setDiagnosticsIdInFirebase();
    remoteConfig.setupAndRegisterListener();
  }

  private void setServerUrlInFirebase() {
    Account currentAccount = accountsProvider.getCurrentAccount();
    // Nothing is sent when there is no account or when it has no display host.
    if (currentAccount != null && currentAccount.getServerDisplayHost() != null) {
      analyticsService.setServerUrl(currentAccount.getServerDisplayHost());
    }
  }

  // Report the Firebase installation id as the diagnostics id for analytics
  private void setDiagnosticsIdInFirebase() {
    firebaseInstallationIdProvider.get(installationId -> analyticsService.setDiagnosticsId(installationId));
  }

  public boolean isOnCreateFinished() {
    return onCreateFinished;
  }

  /**
   * These calls only set or clear the flag for the life of the process, and nothing in this class
   * reads it except the getter.
   */
  public void setUnauthenticatedUser() {
    isUnauthenticatedUser = true;
  }

  public void clearUnauthenticatedUser() {
    isUnauthenticatedUser = false;
  }

  public boolean isUnauthenticatedUser() {
    return isUnauthenticatedUser;
  }

  /**
   * Same pattern as the unauthenticated flag: the flag is only set, cleared and returned here.
   */
  public void setDidAccountSwitch() {
    didAccountSwitch = true;
  }

  public void clearDidAccountSwitch() {
    didAccountSwitch = false;
  }

  public boolean didAccountSwitch() {
    return didAccountSwitch;
  }

  /**
   * Lazily retrieve the branding once, then cache it for the application lifetime.
   */
  @Override
  public Branding getBranding() {
    // Once set, the cached value is returned even if the current account changes; only setBranding
    // replaces it.
    if (branding != null) {
      return branding;
    }
    Account currentAccount = accountsProvider.getCurrentAccount();
    // Account branding is used only for a non-null account that has branding and where isSites()
    // is true; for example, an account with branding but isSites() false gets the default, and
    // that default is then cached.
    if (currentAccount != null && currentAccount.getBranding() != null && currentAccount.isSites()) {
      this.branding = currentAccount.getBranding();
      return branding;
    } else {
      // Fall back to the default branding.
      setBranding(Branding.getDefaultBranding(getResources()));
      return branding;
    }
  }

  /**
   * Replaces the cache; passing null makes the next getBranding resolve the branding again.
   */
  public void setBranding(Branding branding) {
    this.branding = branding;
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    Timber.w("Received Application low memory event!");
  }

  @Override
  public void onTrimMemory(int level) {
    super.onTrimMemory(level);

    String description;
    // Maps each framework trim level to a label for the log; any level not listed is logged as
    // Unknown followed by its number.
    switch (level) {
      case TRIM_MEMORY_COMPLETE:
        description = "Complete";
        break;
      case TRIM_MEMORY_MODERATE:
        description = "Moderate";
        break;
      case TRIM_MEMORY_UI_HIDDEN:
        description = "Running UI Hidden";
        break;
      case TRIM_MEMORY_RUNNING_MODERATE:
        description = "Running Moderate";
        break;
      case TRIM_MEMORY_RUNNING_LOW:
        description = "Running Low";
        break;
      case TRIM_MEMORY_RUNNING_CRITICAL:
        description = "Running Critical";
        break;
      case TRIM_MEMORY_BACKGROUND:
        description = "Running Background";
        break;
      default:
        description = "Unknown: " + level;
    }

    Timber.w("Received Application trim memory event at level %s", description);
  }

  @Override
  public void onTerminate() {
    super.onTerminate();
    dataSyncStateRepository.performCleanup();
  }



  @Override
  public ReactNativeHost getReactNativeHost() {
    return reactNativeHost;
  }

  // React Native host using the Hermes JS engine
  private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
    @Override
    public boolean getUseDeveloperSupport() {
      // With developer support off, React Native loads the JS bundle packaged with the app instead
      // of from a development server.
      return false;
    }

    @Override
    public List<ReactPackage> getPackages() {
      @SuppressWarnings("UnnecessaryLocalVariable")
      List<ReactPackage> packages = new PackageList(this).getPackages();
      packages.addAll(Arrays.asList(
          talsatraReactPackage,
          new CookieManagerPackage()
      ));
      return packages;
    }

    @Override
    public JavaScriptExecutorFactory getJavaScriptExecutorFactory() {
      // Each call returns a new factory, which makes the host run Hermes instead of the default JS
      // engine.
      return new HermesExecutorFactory();
    }
  };

  @Override
  public AndroidInjector<Object> androidInjector() {
    // Gives Dagger's dispatching injector to framework classes that inject themselves; it is null
    // before onCreate.
    return dispatchingAndroidInjector;
  }

  public ApplicationComponent getApplicationComponent() {
    return applicationComponent;
  }

  @Override
  public String getFileProviderAuthority() {
    // Fixed authority string returned to the share library for file URIs.
    return "com.talsatra.usf.files";
  }

  public void setupMAM() {
    // Does nothing in builds that are not the MAM variant.
    if (!talsatraMAMService.isMAMVariant()) {
      return;
    }
    // Reset a failed enrollment so that it is attempted again
    if (preferences.getMobileAppManagementStatus() == EnrollmentStatus.FAILED) {
      preferences.setMobileAppManagementStatus(EnrollmentStatus.NOT_STARTED);
    }

    // The callback stores SUCCESS or FAILED, then sends a local broadcast with no extras, so the
    // outcome exists only in the stored status.
    talsatraMAMService.setup(this, new MAMLogHandler(), success -> {
      if (success) {
        preferences.setMobileAppManagementStatus(EnrollmentStatus.SUCCESS);
      } else {
        preferences.setMobileAppManagementStatus(EnrollmentStatus.FAILED);
      }

      Intent intent = new Intent("MAM_ENROLLMENT_STATUS");
      LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    });
  }

  public FilePickerModule getFilePickerModule() {
    // Delegates to the injected package, so it needs onCreate to have run first.
    return talsatraReactPackage.getFilePickerModule();
  }
}
