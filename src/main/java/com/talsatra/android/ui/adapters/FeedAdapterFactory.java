package com.talsatra.android.ui.adapters;

import android.app.Application;

import com.talsatra.android.Dates;
import com.talsatra.android.service.AvatarCache;
import com.talsatra.android.service.FileManager;
import com.talsatra.android.service.SessionManager;

import javax.inject.Inject;

/**
 * Holds what the adapters of the news feed lists show their entries with: the avatars, the
 * session, the dates and the downloaded files.
 */
public class FeedAdapterFactory {
  private final AvatarCache avatarCache;
  private final Application application;
  private final SessionManager session;
  private final Dates dates;
  private final FileManager fileManager;

  @Inject
  public FeedAdapterFactory(AvatarCache avatarCache, Application application, SessionManager session, Dates dates,
      FileManager fileManager) {
    this.avatarCache = avatarCache;
    this.application = application;
    this.session = session;
    this.dates = dates;
    this.fileManager = fileManager;
  }
}
