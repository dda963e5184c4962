/*
 * Supplies the media metadata service as a single instance with no state, built through its empty
 * injected constructor.
 */
package com.talsatra.android.ui;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's {@link MediaMetadataService}.
 */
@Singleton
public class MediaMetadataServiceImpl implements MediaMetadataService {

  @Inject
  public MediaMetadataServiceImpl() {
  }
}
