package com.talsatra.android;

import android.content.Context;
import android.net.Uri;

import com.google.common.hash.Hashing;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import timber.log.Timber;

/**
 * File helpers for the app's own folders.
 */
public final class Files2 {

  private Files2() {
  }

  /**
   * Creates the folder with its parents when missing.
   *
   * @return the folder's absolute path
   */
  public static String createOrGetFolder(final File folder) {
    if (!folder.exists() && !folder.mkdirs()) {
      Timber.w("Could not create folder %s", folder.getAbsolutePath());
    }
    return folder.getAbsolutePath();
  }

  public static boolean isValidFolder(final File folder) {
    return folder != null && folder.exists() && folder.isDirectory();
  }

  /**
   * Moves the plain files (not sub-folders) of one folder into another.
   */
  public static void moveFolderFiles(final File from, final File to) {
    final File[] files = from.listFiles();
    if (files == null) {
      return;
    }
    for (final File file : files) {
      if (file.isFile()) {
        try {
          Files.move(file, new File(to, file.getName()));
        } catch (IOException e) {
          Timber.e(e, "Could not move %s", file.getName());
        }
      }
    }
  }

  /**
   * @return the file's text as UTF-8, or "" when the file is missing or cannot be read.
   */
  public static String readFileContents(final File file) {
    if (file == null || !file.exists()) {
      return "";
    }
    try {
      return Files.asCharSource(file, StandardCharsets.UTF_8).read();
    } catch (IOException e) {
      Timber.e(e, "Could not read %s", file.getName());
      return "";
    }
  }

  /**
   * @return a file name that stands for the uri alone: the same uri always gives the same name.
   */
  public static String getUniqueFilenameForUri(final Uri uri) {
    return Hashing.sha256().hashString(uri.toString(), StandardCharsets.UTF_8).toString();
  }

  /**
   * @return the canonical path when it lies inside the app's own folders, else null.
   */
  public static String getSanitizedFilePath(final Context context, final String path) {
    if (path == null) {
      return null;
    }
    try {
      final String canonical = new File(path).getCanonicalPath();
      return isValidTalsatraFile(context, canonical) ? canonical : null;
    } catch (IOException e) {
      return null;
    }
  }

  /**
   * @return whether the path lies inside the app's data folder (its sandbox).
   */
  public static boolean isValidTalsatraFile(final Context context, final String path) {
    if (path == null) {
      return false;
    }
    try {
      final String canonical = new File(path).getCanonicalPath();
      final String dataDir = context.getApplicationInfo().dataDir != null
          ? new File(context.getApplicationInfo().dataDir).getCanonicalPath()
          : context.getFilesDir().getParentFile().getCanonicalPath();
      final String cacheDir = context.getCacheDir().getCanonicalPath();
      final String filesDir = context.getFilesDir().getCanonicalPath();
      return canonical.startsWith(dataDir + File.separator)
          || canonical.startsWith(cacheDir + File.separator)
          || canonical.startsWith(filesDir + File.separator);
    } catch (IOException e) {
      return false;
    }
  }
}
