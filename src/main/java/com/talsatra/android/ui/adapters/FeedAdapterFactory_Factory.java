/*
 * Dagger factory for FeedAdapterFactory. get asks each of its five providers for a value and
 * passes them, in constructor order, to a new FeedAdapterFactory. create wraps the providers, and
 * newInstance builds the object from values passed in directly.
 */
package com.talsatra.android.ui.adapters;

import android.app.Application;

import com.talsatra.android.Dates;
import com.talsatra.android.service.AvatarCache;
import com.talsatra.android.service.FileManager;
import com.talsatra.android.service.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedAdapterFactory_Factory implements Factory<FeedAdapterFactory> {
  /**
   * These fields hold, in order, the avatar cache, application, session, dates and file manager
   * sources that get reads on every call.
   */
  private final Provider<AvatarCache> avatarCacheProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<SessionManager> sessionProvider;
  private final Provider<Dates> datesProvider;
  private final Provider<FileManager> fileManagerProvider;

  /**
   * The providers are only stored here; none is asked for a value until get runs.
   */
  public FeedAdapterFactory_Factory(Provider<AvatarCache> avatarCacheProvider, Provider<Application> applicationProvider,
      Provider<SessionManager> sessionProvider, Provider<Dates> datesProvider, Provider<FileManager> fileManagerProvider) {
    this.avatarCacheProvider = avatarCacheProvider;
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
    this.datesProvider = datesProvider;
    this.fileManagerProvider = fileManagerProvider;
  }

  /**
   * Each call fetches all five values again and returns a new object, so repeated calls never
   * share a FeedAdapterFactory through this method.
   */
  @Override
  public FeedAdapterFactory get() {
    return newInstance(avatarCacheProvider.get(), applicationProvider.get(), sessionProvider.get(), datesProvider.get(),
        fileManagerProvider.get());
  }

  /**
   * Returns a new factory each time; calling it has no effect on providers or values that already
   * exist.
   */
  public static FeedAdapterFactory_Factory create(Provider<AvatarCache> avatarCacheProvider,
      Provider<Application> applicationProvider, Provider<SessionManager> sessionProvider, Provider<Dates> datesProvider,
      Provider<FileManager> fileManagerProvider) {
    return new FeedAdapterFactory_Factory(avatarCacheProvider, applicationProvider, sessionProvider, datesProvider,
        fileManagerProvider);
  }

  /**
   * Bypasses the providers completely, so callers must pass all five dependencies in constructor
   * order.
   */
  public static FeedAdapterFactory newInstance(AvatarCache avatarCache, Application application, SessionManager session,
      Dates dates, FileManager fileManager) {
    return new FeedAdapterFactory(avatarCache, application, session, dates, fileManager);
  }
}
