/*
 * Downloads one URI into a caller-supplied output stream through FileService and reports progress,
 * the received content type and disposition, or the error to the listener. Any exception from the
 * download is held and reported in onPostExecute, not thrown.
 */
package com.talsatra.android.ui.tasks;

import android.net.Uri;

import com.talsatra.android.service.DownloadStateListener;
import com.talsatra.android.service.FileService;

import java.io.OutputStream;

import timber.log.Timber;

/*
 * Task for downloading a document.
 * The download progress and results are passed back via a DownloadStateListener
 */
public class DownloadDocumentTask extends DownloadTask {
  private final Uri downloadUrl;
  private final FileService service;
  private final DownloadStateListener listener;
  private final OutputStream downloadLocation;
  /**
   * Passed unchanged to FileService.downloadFile.
   */
  private boolean alwaysUseCachedResponse;
  private Exception exception;
  private String contentDisposition;
  private String contentType;

  public DownloadDocumentTask(Uri downloadUrl,
                              OutputStream downloadLocation,
                              FileService service,
                              DownloadStateListener listener,
                              boolean alwaysUseCachedResponse) {
    this.service = service;
    this.downloadLocation = downloadLocation;
    this.downloadUrl = downloadUrl;
    this.listener = listener;
    this.alwaysUseCachedResponse = alwaysUseCachedResponse;

  }

  @Override
  protected Void doInBackground(Void... params) {
    try {
      // This callback forwards progress through publishProgress and stores the metadata in fields
      // that onPostExecute reads later.
      FileService.DownloadState downloadState = new FileService.DownloadState() {
        @Override
        public void onProgressUpdate(int progress) {
          publishProgress(progress);
        }

        @Override
        public void onMetadataReceived(String contentType, String contentDisposition) {
          DownloadDocumentTask.this.contentType = contentType;
          DownloadDocumentTask.this.contentDisposition = contentDisposition;
        }
      };
      service.downloadFile(downloadLocation, downloadUrl, alwaysUseCachedResponse, downloadState);
    } catch (Exception e) {
      Timber.e(e, "Problem downloading file. ");
      // The exception is stored, not rethrown, so onPostExecute can choose the error callback.
      exception = e;
    }

    return null;
  }

  @Override
  protected void onProgressUpdate(Integer... values) {
    // Only the first value of each progress batch is forwarded.
    listener.onDownloadProgress(downloadUrl, values[0]);
  }

  @Override
  protected void onPostExecute(Void aVoid) {
      // Success is judged only by the absence of a stored exception; contentType and
      // contentDisposition stay null if no metadata callback arrived.
      if (exception != null) {
        listener.onDownloadError(downloadUrl, exception);
      } else {
        listener.onDownloadSuccess(downloadUrl, contentType, contentDisposition);
      }

    // Runs after the listener in both the error and the success case.
    completeAndStart(this);
  }
}
