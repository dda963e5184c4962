package com.talsatra.android.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * What the intent providers share: the capture intents that write into a file of the app.
 */
public abstract class AbstractIntentProvider implements IntentProvider {

  /**
   * The app's file provider, as FileManager shares files through it.
   */
  private static final String FILE_PROVIDER_AUTHORITY = "com.talsatra.usf.files";

  /**
   * An intent of the given action (image or video capture, or a camera app's own action) that
   * writes its result to the file, shared through the app's file provider with write access.
   */
  protected Intent createInternalMediaStoreIntent(final Context context, final File saveFile, final String action) {
    final Uri output = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, saveFile);
    final Intent intent = new Intent(action);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    return intent;
  }
}
