package com.talsatra.android.inject.module;

import android.app.Application;
import android.content.Context;
import android.content.RestrictionsManager;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;

import com.talsatra.android.BrandingStore;
import com.talsatra.android.ClientFeatures;
import com.talsatra.android.DefaultTalsatraConfigurations;
import com.talsatra.android.RemoteClientFeaturesImpl;
import com.talsatra.android.RemoteConfigLogger;
import com.talsatra.android.RemoteConfigLoggerImpl;
import com.talsatra.android.TalsatraConfigurations;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.mam.TalsatraMAMService;
import com.talsatra.android.service.ActiveOfflineFormsTracker;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.FirebaseInstallationIdProvider;
import com.talsatra.android.service.ScreenSecurityDisableScreenshotService;
import com.talsatra.android.service.ScreenSecurityFlagSecureService;
import com.talsatra.android.service.ScreenSecurityService;
import com.talsatra.android.service.offline.tracer.OfflineFormTracer;
import com.talsatra.android.service.tracing.TalsatraPerformanceService;
import com.talsatra.android.ui.compose.offlinedatasync.DataSyncSessionRestoreHandler;
import com.talsatra.android.utils.SharedPreferencesProvider;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.common.assets.ReactFontManager;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.otto.Bus;

import dagger.Module;
import dagger.Provides;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import javax.inject.Singleton;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Provides the application-wide objects that are not built by their own constructors: platform
 * services, Firebase and React Native singletons, and the app's configuration objects. Objects
 * that must be shared but are not held by a scoped provider in the component are kept here, one
 * per module (and so one per component).
 */
@Module
public class ApplicationProvidesModule {

  private FirebaseInstallationIdProvider firebaseInstallationIdProvider;
  private TalsatraPerformanceService talsatraPerformanceService;
  private ActiveOfflineFormsTracker activeOfflineFormsTracker;

  /**
   * The app's encrypted preferences; plain preferences left by an older version are moved into
   * them on the way.
   */
  @Provides
  SharedPreferences provideSharedPreferences(Application application) {
    return new SharedPreferencesProvider(application).getSharedPreferences();
  }

  @Provides
  RestrictionsManager providesRestrictionsManager(Context context) {
    return (RestrictionsManager) context.getSystemService(Context.RESTRICTIONS_SERVICE);
  }

  /**
   * Reads the managed configuration that the device's administrator set for this app, at the
   * time of the call.
   */
  @Provides
  TalsatraConfigurations provideTalsatraConfigurations(RestrictionsManager restrictionsManager,
      AnalyticsService analyticsService, TalsatraMAMService talsatraMAMService,
      TalsatraPreferences preferences) {
    return new DefaultTalsatraConfigurations(restrictionsManager.getApplicationRestrictions(),
        analyticsService);
  }

  @Provides
  Resources providesResources(Application application) {
    return application.getResources();
  }

  @Provides
  InputMethodManager providesInputMethodManager(Application application) {
    return (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
  }

  @Provides
  BrandingStore providesBrandingStore(Application application) {
    return (BrandingStore) application;
  }

  @Provides
  ReactInstanceManager providesReactInstanceManager(Application application) {
    return ((ReactApplication) application).getReactNativeHost().getReactInstanceManager();
  }

  @Provides
  ReactFontManager providesReactFontManager() {
    return ReactFontManager.getInstance();
  }

  @Provides
  @Singleton
  Bus providesBus() {
    return new Bus();
  }

  @Provides
  Random providesRandom() {
    return new Random();
  }

  @Provides
  FirebaseRemoteConfig providesFirebaseRemoteConfig() {
    return FirebaseRemoteConfig.getInstance();
  }

  @Provides
  FirebaseMessaging providesFirebaseMessaging() {
    return FirebaseMessaging.getInstance();
  }

  @Provides
  ClientFeatures providesClientFeatures(FirebaseRemoteConfig firebaseRemoteConfig) {
    return new RemoteClientFeaturesImpl(firebaseRemoteConfig);
  }

  @Provides
  RemoteConfigLogger providesRemoteConfigLogger(FirebaseRemoteConfig firebaseRemoteConfig,
      AnalyticsService analyticsService) {
    return new RemoteConfigLoggerImpl(firebaseRemoteConfig, analyticsService);
  }

  /**
   * One provider per module, so the installation id it fetches is cached for every caller.
   */
  @Provides
  FirebaseInstallationIdProvider providesFirebaseInstallationId() {
    if (firebaseInstallationIdProvider == null) {
      firebaseInstallationIdProvider = new FirebaseInstallationIdProvider();
    }
    return firebaseInstallationIdProvider;
  }

  @Provides
  TalsatraPerformanceService providesTalsatraPerformanceService(
      FirebaseInstallationIdProvider firebaseInstallationIdProvider) {
    if (talsatraPerformanceService == null) {
      talsatraPerformanceService = new TalsatraPerformanceService(firebaseInstallationIdProvider);
    }
    return talsatraPerformanceService;
  }

  @Provides
  OfflineFormTracer providesOfflineFormTracer(TalsatraPerformanceService performanceService) {
    return new OfflineFormTracer(performanceService);
  }

  /**
   * One tracker per module, so every screen and worker sees the same set of open forms.
   */
  @Provides
  ActiveOfflineFormsTracker providesActiveFormsTracker() {
    if (activeOfflineFormsTracker == null) {
      activeOfflineFormsTracker = new ActiveOfflineFormsTracker();
    }
    return activeOfflineFormsTracker;
  }

  @Provides
  DataSyncSessionRestoreHandler providesDataSyncSessionRestoreHandler() {
    return new DataSyncSessionRestoreHandler();
  }

  /**
   * Hides the app's content from the recents screen: where the platform can turn off the recents
   * screenshot it is turned off, otherwise the window is marked secure while in the background.
   */
  @Provides
  ScreenSecurityService providesScreenSecurityService() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      return new ScreenSecurityDisableScreenshotService();
    }
    return new ScreenSecurityFlagSecureService();
  }

  /**
   * The platform's default trust manager, which trusts the system's certificate authorities.
   */
  @Provides
  @Singleton
  X509TrustManager providesTrustManager() {
    try {
      TrustManagerFactory factory =
          TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      factory.init((KeyStore) null);
      for (TrustManager trustManager : factory.getTrustManagers()) {
        if (trustManager instanceof X509TrustManager) {
          return (X509TrustManager) trustManager;
        }
      }
      throw new IllegalStateException("No X509TrustManager among the default trust managers");
    } catch (NoSuchAlgorithmException | KeyStoreException e) {
      throw new IllegalStateException(e);
    }
  }
}
