/*
 * Dagger factory that builds a new MediaMetadataServiceImpl each time get is called, with no
 * dependencies to fetch; create always hands back the same shared factory.
 */
package com.talsatra.android.ui;

import dagger.internal.Factory;

public final class MediaMetadataServiceImpl_Factory implements Factory<MediaMetadataServiceImpl> {
  @Override
  public MediaMetadataServiceImpl get() {
    return newInstance();
  }

  public static MediaMetadataServiceImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MediaMetadataServiceImpl newInstance() {
    return new MediaMetadataServiceImpl();
  }

  /**
   * The holder class is loaded only on first access, so the shared factory is created lazily,
   * once, when create is first called.
   */
  private static final class InstanceHolder {
    private static final MediaMetadataServiceImpl_Factory INSTANCE = new MediaMetadataServiceImpl_Factory();
  }
}
