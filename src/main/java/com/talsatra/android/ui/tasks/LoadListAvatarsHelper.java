package com.talsatra.android.ui.tasks;

import com.talsatra.android.service.AvatarCache;
import com.talsatra.android.service.FileService;

import javax.inject.Inject;

/**
 * Holds what the rows of a list load their people's avatars with: the avatar cache and the file
 * service that downloads the missing ones.
 */
public class LoadListAvatarsHelper {
  private final AvatarCache avatarCache;
  private final FileService fileService;

  @Inject
  public LoadListAvatarsHelper(AvatarCache avatarCache, FileService fileService) {
    this.avatarCache = avatarCache;
    this.fileService = fileService;
  }
}
