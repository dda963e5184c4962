package com.talsatra.android.service;

import android.net.Uri;

/**
 * Told how a download goes: its progress, the file it gave (its content type and disposition), the
 * metadata of a document before the document itself, or the error it stopped with.
 */
public interface DownloadStateListener {

  void onDownloadSuccess(Uri uri, String contentType, String contentDisposition);

  void onDownloadMetadataSuccess(Uri uri, String contentType, String contentDisposition);

  void onDownloadError(Uri uri, Exception error);

  void onDownloadProgress(Uri uri, int progress);
}
