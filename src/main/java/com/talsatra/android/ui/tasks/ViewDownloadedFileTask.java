package com.talsatra.android.ui.tasks;

import android.net.Uri;

import com.talsatra.android.service.FileManager;

import java.io.File;

/**
 * Makes a downloaded document viewable by other apps: its readable copy, named with its file
 * extension, in the app's temporary folder. The file goes to {@link #onSuccess}.
 */
public class ViewDownloadedFileTask extends SafeAsyncTask<File> {
  private final Uri localUri;
  private final String extension;
  private final String contentType;
  private final FileManager fileManager;

  public ViewDownloadedFileTask(Uri localUri, String extension, String contentType, FileManager fileManager) {
    this.localUri = localUri;
    this.extension = extension;
    this.contentType = contentType;
    this.fileManager = fileManager;
  }

  @Override
  public File call() throws Exception {
    final File file = fileManager.getViewableDocument(localUri, extension);
    if (file == null) {
      throw new IllegalStateException("No downloaded document of type " + contentType + " for " + localUri);
    }
    return file;
  }
}
