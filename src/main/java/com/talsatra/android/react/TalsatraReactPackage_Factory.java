/*
 * Supplies TalsatraReactPackage instances to the Dagger injector. The factory is built through
 * create or the constructor with one provider for each of the package's eighteen dependencies, and
 * nothing is resolved at that point. Each get() call then pulls a value from sixteen of the
 * providers and passes the other two, the avatar helper provider and the HTTP request factory
 * provider, to the package unresolved, so the package decides when to call them. newInstance holds
 * the only call to the package constructor, and both get and create funnel into it or the factory
 * constructor.
 */
package com.talsatra.android.react;

import com.talsatra.android.database.AccountDataDbProvider;
import com.talsatra.android.database.OfflineFormManagerFactory;
import com.talsatra.android.react.modules.ToastManager;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.ActiveOfflineFormsTracker;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.FeedService;
import com.talsatra.android.service.FileManager;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.IntentProvider;
import com.talsatra.android.service.ReactActivityTracker;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.offline.OfflineEvaluatorController;
import com.talsatra.android.ui.MediaMetadataService;
import com.talsatra.android.ui.adapters.FeedAdapterFactory;
import com.talsatra.android.ui.authdata.AuthDataManager;
import com.talsatra.android.ui.tasks.LoadListAvatarsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.springframework.http.client.ClientHttpRequestFactory;

/**
 * Dagger factory for TalsatraReactPackage. get() builds a new package on every call; the two
 * dependencies the package takes as providers are passed on as they are.
 */
public final class TalsatraReactPackage_Factory implements Factory<TalsatraReactPackage> {
  /**
   * Each provider field is set once in the constructor and read only in get(); its value is
   * fetched anew on every get() call.
   */
  private final Provider<MediaMetadataService> mediaMetadataServiceProvider;

  private final Provider<SessionManager> sessionProvider;

  private final Provider<IntentProvider> intentProviderProvider;

  private final Provider<AccountsProvider> accountsProviderProvider;

  private final Provider<ReactActivityTracker> reactActivityTrackerProvider;

  private final Provider<FormService> formServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider;

  private final Provider<FileManager> fileManagerProvider;

  private final Provider<FeedService> feedServiceProvider;

  private final Provider<FeedAdapterFactory> feedAdapterFactoryProvider;

  /**
   * Kept as a provider and handed on as one, never resolved by this factory.
   */
  private final Provider<LoadListAvatarsHelper> loadEntryAvatarTaskProvider;

  private final Provider<AccountDataDbProvider> accountDataDbProviderProvider;

  /**
   * Like the avatar helper provider, this is passed to the package as the provider itself rather
   * than its value.
   */
  private final Provider<ClientHttpRequestFactory> requestFactoryProvider;

  private final Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider;

  private final Provider<ActiveOfflineFormsTracker> activeOfflineFormsTrackerProvider;

  private final Provider<ToastManager> toastManagerProvider;

  private final Provider<AuthDataManager> authDataManagerProvider;

  /**
   * Only stores the providers; calling none of them here means building the factory does not build
   * any service.
   */
  public TalsatraReactPackage_Factory(Provider<MediaMetadataService> mediaMetadataServiceProvider,
      Provider<SessionManager> sessionProvider,
      Provider<IntentProvider> intentProviderProvider,
      Provider<AccountsProvider> accountsProviderProvider,
      Provider<ReactActivityTracker> reactActivityTrackerProvider,
      Provider<FormService> formServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider,
      Provider<FileManager> fileManagerProvider,
      Provider<FeedService> feedServiceProvider,
      Provider<FeedAdapterFactory> feedAdapterFactoryProvider,
      Provider<LoadListAvatarsHelper> loadEntryAvatarTaskProvider,
      Provider<AccountDataDbProvider> accountDataDbProviderProvider,
      Provider<ClientHttpRequestFactory> requestFactoryProvider,
      Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider,
      Provider<ActiveOfflineFormsTracker> activeOfflineFormsTrackerProvider,
      Provider<ToastManager> toastManagerProvider,
      Provider<AuthDataManager> authDataManagerProvider) {
    // The assignments mirror the parameter order, which create also follows when it calls this
    // constructor.
    this.mediaMetadataServiceProvider = mediaMetadataServiceProvider;
    this.sessionProvider = sessionProvider;
    this.intentProviderProvider = intentProviderProvider;
    this.accountsProviderProvider = accountsProviderProvider;
    this.reactActivityTrackerProvider = reactActivityTrackerProvider;
    this.formServiceProvider = formServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.offlineFormManagerFactoryProvider = offlineFormManagerFactoryProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.feedServiceProvider = feedServiceProvider;
    this.feedAdapterFactoryProvider = feedAdapterFactoryProvider;
    this.loadEntryAvatarTaskProvider = loadEntryAvatarTaskProvider;
    this.accountDataDbProviderProvider = accountDataDbProviderProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.offlineEvaluatorControllerProvider = offlineEvaluatorControllerProvider;
    this.activeOfflineFormsTrackerProvider = activeOfflineFormsTrackerProvider;
    this.toastManagerProvider = toastManagerProvider;
    this.authDataManagerProvider = authDataManagerProvider;
  }

  /**
   * Returns a new package on every call; whether the services inside are shared between packages
   * depends on how each provider is scoped, not on this method.
   */
  @Override
  public TalsatraReactPackage get() {
    // Arguments follow newInstance's order; the twelfth and fourteenth are the provider objects
    // themselves, so a package built here can fetch a fresh avatar helper or request factory each
    // time it asks.
    return newInstance(mediaMetadataServiceProvider.get(), sessionProvider.get(), intentProviderProvider.get(), accountsProviderProvider.get(), reactActivityTrackerProvider.get(), formServiceProvider.get(), analyticsServiceProvider.get(), offlineFormManagerFactoryProvider.get(), fileManagerProvider.get(), feedServiceProvider.get(), feedAdapterFactoryProvider.get(), loadEntryAvatarTaskProvider, accountDataDbProviderProvider.get(), requestFactoryProvider, offlineEvaluatorControllerProvider.get(), activeOfflineFormsTrackerProvider.get(), toastManagerProvider.get(), authDataManagerProvider.get());
  }

  /**
   * Static entry point with the same parameters as the constructor; unlike a factory without
   * dependencies, it returns a new factory on each call.
   */
  public static TalsatraReactPackage_Factory create(Provider<MediaMetadataService> mediaMetadataServiceProvider,
      Provider<SessionManager> sessionProvider,
      Provider<IntentProvider> intentProviderProvider,
      Provider<AccountsProvider> accountsProviderProvider,
      Provider<ReactActivityTracker> reactActivityTrackerProvider,
      Provider<FormService> formServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<OfflineFormManagerFactory> offlineFormManagerFactoryProvider,
      Provider<FileManager> fileManagerProvider,
      Provider<FeedService> feedServiceProvider,
      Provider<FeedAdapterFactory> feedAdapterFactoryProvider,
      Provider<LoadListAvatarsHelper> loadEntryAvatarTaskProvider,
      Provider<AccountDataDbProvider> accountDataDbProviderProvider,
      Provider<ClientHttpRequestFactory> requestFactoryProvider,
      Provider<OfflineEvaluatorController> offlineEvaluatorControllerProvider,
      Provider<ActiveOfflineFormsTracker> activeOfflineFormsTrackerProvider,
      Provider<ToastManager> toastManagerProvider,
      Provider<AuthDataManager> authDataManagerProvider) {
    return new TalsatraReactPackage_Factory(mediaMetadataServiceProvider, sessionProvider, intentProviderProvider, accountsProviderProvider, reactActivityTrackerProvider, formServiceProvider, analyticsServiceProvider, offlineFormManagerFactoryProvider, fileManagerProvider, feedServiceProvider, feedAdapterFactoryProvider, loadEntryAvatarTaskProvider, accountDataDbProviderProvider, requestFactoryProvider, offlineEvaluatorControllerProvider, activeOfflineFormsTrackerProvider, toastManagerProvider, authDataManagerProvider);
  }

  /**
   * Builds the package straight from ready values, for callers that already hold the services; the
   * two Provider parameters still have to be providers, as the package constructor takes them that
   * way.
   */
  public static TalsatraReactPackage newInstance(MediaMetadataService mediaMetadataService,
      SessionManager session,
      IntentProvider intentProvider,
      AccountsProvider accountsProvider,
      ReactActivityTracker reactActivityTracker,
      FormService formService,
      AnalyticsService analyticsService,
      OfflineFormManagerFactory offlineFormManagerFactory,
      FileManager fileManager,
      FeedService feedService,
      FeedAdapterFactory feedAdapterFactory,
      Provider<LoadListAvatarsHelper> loadEntryAvatarTaskProvider,
      AccountDataDbProvider accountDataDbProvider,
      Provider<ClientHttpRequestFactory> requestFactoryProvider,
      OfflineEvaluatorController offlineEvaluatorController,
      ActiveOfflineFormsTracker activeOfflineFormsTracker,
      ToastManager toastManager,
      AuthDataManager authDataManager) {
    // The argument order must match the package constructor; because every dependency type here is
    // distinct, a swap would fail to compile rather than pass wrong values.
    return new TalsatraReactPackage(mediaMetadataService, session, intentProvider, accountsProvider, reactActivityTracker, formService, analyticsService, offlineFormManagerFactory, fileManager, feedService, feedAdapterFactory, loadEntryAvatarTaskProvider, accountDataDbProvider, requestFactoryProvider, offlineEvaluatorController, activeOfflineFormsTracker, toastManager, authDataManager);
  }
}
