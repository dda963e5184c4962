/*
 * Dagger factory for LoadListAvatarsHelper. get reads the current avatar cache and file service
 * from their providers and passes them to newInstance, which builds a helper from values already
 * in hand.
 */
package com.talsatra.android.ui.tasks;

import com.talsatra.android.service.AvatarCache;
import com.talsatra.android.service.FileService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadListAvatarsHelper_Factory implements Factory<LoadListAvatarsHelper> {
  private final Provider<AvatarCache> avatarCacheProvider;
  private final Provider<FileService> fileServiceProvider;

  public LoadListAvatarsHelper_Factory(Provider<AvatarCache> avatarCacheProvider,
      Provider<FileService> fileServiceProvider) {
    this.avatarCacheProvider = avatarCacheProvider;
    this.fileServiceProvider = fileServiceProvider;
  }

  @Override
  public LoadListAvatarsHelper get() {
    // No instance is cached here, so two calls to get build two separate helpers.
    return newInstance(avatarCacheProvider.get(), fileServiceProvider.get());
  }

  public static LoadListAvatarsHelper_Factory create(Provider<AvatarCache> avatarCacheProvider,
      Provider<FileService> fileServiceProvider) {
    return new LoadListAvatarsHelper_Factory(avatarCacheProvider, fileServiceProvider);
  }

  public static LoadListAvatarsHelper newInstance(AvatarCache avatarCache, FileService fileService) {
    return new LoadListAvatarsHelper(avatarCache, fileService);
  }
}
