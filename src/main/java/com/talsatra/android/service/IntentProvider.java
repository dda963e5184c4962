/*
 * Declares how the app obtains and launches its intents. Each create method only builds and
 * returns an Intent. The two start methods are where an intent is launched from an activity, so a
 * caller builds an intent with one method and passes the result to another.
 */
package com.talsatra.android.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talsatra.android.model.records.Facet;

import java.io.File;
import java.util.Collection;
import java.util.List;

/**
 * Builds the intents the app starts: pickers, camera, sharing, settings and its own screens.
 */
public interface IntentProvider {

  Intent createPhotoGalleryIntent(boolean allowMultiple);

  Intent createPhotoAndVideoGalleryIntent(boolean allowMultiple);

  Intent createVideoGalleryIntent();

  Intent createCameraIntent(Context context, File saveFileUri);

  Intent createDrawNoteIntent(Context context, File saveFile);

  Intent createWebBrowserIntent(Uri uriLink);

  Intent createShareIntent(Activity activity, Uri uri, String mimeType);

  Intent createTextShareIntent(Activity activity, String text);

  Intent createLinkShareIntent(Context context, String url);

  Intent createVideoIntent(Context context, File saveFile);

  Intent createAnyFileChooserIntent(boolean allowMultiple);

  Intent createAppSettingsIntent(Context context);

  Intent createLocationSettingsIntent(Context context);

  Intent createBarcodeScanningIntent(Activity activity, Collection<String> formats);

  Intent createAccountsListIntent(Activity activity);

  Intent createHomeIntent(Context context);

  Intent createFiltersIntent(Context context, List<Facet> recordTypeFacets);

  Intent createErrorDetailsIntent(Context context, String errorSummary, String stackTrace);

  /**
   * Starting an activity also goes through this interface, not only building the intent. An
   * implementation can therefore replace the launch step as well as the intent contents.
   */
  void startActivity(Activity activity, Intent intent);

  void startActivityForResult(Activity activity, Intent intent, int requestCode);
}
