package com.talsatra.android.service;

import android.app.Application;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's one cache of user avatars, shared by the screens that list users.
 */
@Singleton
public class AvatarCache {

  private final Application application;

  @Inject
  public AvatarCache(final Application application) {
    this.application = application;
  }
}
