/*
 * Dagger factory for MediaPickerService, which takes no dependencies. create returns one shared
 * factory held by InstanceHolder, and get builds a new service on each call.
 */
package com.talsatra.android.service;

import dagger.internal.Factory;

public final class MediaPickerService_Factory implements Factory<MediaPickerService> {
  @Override
  public MediaPickerService get() {
    return newInstance();
  }

  public static MediaPickerService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MediaPickerService newInstance() {
    return new MediaPickerService();
  }

  private static final class InstanceHolder {
    private static final MediaPickerService_Factory INSTANCE = new MediaPickerService_Factory();
  }
}
