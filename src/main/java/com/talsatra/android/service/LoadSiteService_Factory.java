/*
 * Dagger factory that builds a LoadSiteService from six dependencies. It holds one Provider per
 * dependency, and get calls each provider's get on every call and passes the results to
 * newInstance in constructor order. create and newInstance are static entry points: the first
 * wraps providers in a factory, the second builds a service from ready values.
 */
package com.talsatra.android.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadSiteService_Factory implements Factory<LoadSiteService> {
  private final Provider<SitesService> sitesServiceProvider;

  private final Provider<CustomFontDownloadManager> customFontDownloadManagerProvider;

  private final Provider<CountDownLatchProvider> countDownLatchProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SessionManager> sessionProvider;

  private final Provider<FirebaseRegistrationService> firebaseRegistrationServiceProvider;

  /**
   * Stores the providers without calling them; nothing is resolved until get.
   */
  public LoadSiteService_Factory(
      Provider<SitesService> sitesServiceProvider,
      Provider<CustomFontDownloadManager> customFontDownloadManagerProvider,
      Provider<CountDownLatchProvider> countDownLatchProvider,
      Provider<Context> contextProvider,
      Provider<SessionManager> sessionProvider,
      Provider<FirebaseRegistrationService> firebaseRegistrationServiceProvider) {
    this.sitesServiceProvider = sitesServiceProvider;
    this.customFontDownloadManagerProvider = customFontDownloadManagerProvider;
    this.countDownLatchProvider = countDownLatchProvider;
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.firebaseRegistrationServiceProvider = firebaseRegistrationServiceProvider;
  }

  @Override
  public LoadSiteService get() {
    // The argument order must match the LoadSiteService constructor, because every argument is
    // positional.
    return newInstance(
        sitesServiceProvider.get(),
        customFontDownloadManagerProvider.get(),
        countDownLatchProvider.get(),
        contextProvider.get(),
        sessionProvider.get(),
        firebaseRegistrationServiceProvider.get());
  }

  /**
   * Static alternative to the constructor, taking the same six providers in the same order.
   */
  public static LoadSiteService_Factory create(
      Provider<SitesService> sitesServiceProvider,
      Provider<CustomFontDownloadManager> customFontDownloadManagerProvider,
      Provider<CountDownLatchProvider> countDownLatchProvider,
      Provider<Context> contextProvider,
      Provider<SessionManager> sessionProvider,
      Provider<FirebaseRegistrationService> firebaseRegistrationServiceProvider) {
    return new LoadSiteService_Factory(
        sitesServiceProvider,
        customFontDownloadManagerProvider,
        countDownLatchProvider,
        contextProvider,
        sessionProvider,
        firebaseRegistrationServiceProvider);
  }

  /**
   * Builds the service directly from resolved values, bypassing the providers.
   */
  public static LoadSiteService newInstance(
      SitesService sitesService,
      CustomFontDownloadManager customFontDownloadManager,
      CountDownLatchProvider countdownLatchProvider,
      Context context,
      SessionManager session,
      FirebaseRegistrationService firebaseRegistrationService) {
    return new LoadSiteService(
        sitesService,
        customFontDownloadManager,
        countdownLatchProvider,
        context,
        session,
        firebaseRegistrationService);
  }
}
