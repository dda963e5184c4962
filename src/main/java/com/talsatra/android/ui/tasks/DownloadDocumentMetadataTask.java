/*
 * Reads only a remote document's content type and disposition. doInBackground runs the file
 * service's download into an output stream that throws every byte away, and takes the metadata
 * from the download-state callback. onPostExecute then reports either that metadata or the caught
 * exception to the listener on the main thread. It ends by calling completeAndStart, so the next
 * download in DownloadTask's queue can begin.
 */
package com.talsatra.android.ui.tasks;

import android.net.Uri;

import com.talsatra.android.service.DownloadStateListener;
import com.talsatra.android.service.FileService;

import java.io.OutputStream;

import timber.log.Timber;

/*
 * Task for reading the metadata (content type and disposition) of a document.
 * The result is passed back via a DownloadStateListener; the document's content is not kept.
 */
public class DownloadDocumentMetadataTask extends DownloadTask {
  private final Uri downloadUrl;
  private final FileService service;
  private final DownloadStateListener listener;
  /**
   * Written on the background thread and read in onPostExecute. AsyncTask makes the background
   * writes visible on the main thread, so no locking is used.
   */
  private Exception exception;
  private String contentDisposition;
  private String contentType;

  public DownloadDocumentMetadataTask(Uri downloadUrl, FileService service, DownloadStateListener listener) {
    this.downloadUrl = downloadUrl;
    this.service = service;
    this.listener = listener;
  }

  @Override
  protected Void doInBackground(Void... params) {
    try {
      service.downloadFile(new OutputStream() {
        @Override
        public void write(int b) {
          // the content is dropped
        }

        @Override
        public void write(byte[] b, int off, int len) {
          // the content is dropped
        }
      }, downloadUrl, false, new FileService.DownloadState() {
        @Override
        public void onProgressUpdate(int progress) {
        }

        // If the service never calls this before returning normally, both fields stay null and the
        // listener receives nulls as a success.
        @Override
        public void onMetadataReceived(String contentType, String contentDisposition) {
          DownloadDocumentMetadataTask.this.contentType = contentType;
          DownloadDocumentMetadataTask.this.contentDisposition = contentDisposition;
        }
      });
    } catch (Exception e) {
      Timber.e(e, "Problem reading the file's metadata. ");
      exception = e;
    }
    return null;
  }

  @Override
  protected void onPostExecute(Void aVoid) {
    if (exception != null) {
      listener.onDownloadError(downloadUrl, exception);
    } else {
      listener.onDownloadMetadataSuccess(downloadUrl, contentType, contentDisposition);
    }
    // Runs after both the error and the success outcome, so a failed read still lets the queued
    // downloads proceed.
    completeAndStart(this);
  }
}
