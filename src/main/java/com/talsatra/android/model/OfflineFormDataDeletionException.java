package com.talsatra.android.model;

/**
 * A folder of offline form data could not be listed for deletion.
 */
public class OfflineFormDataDeletionException extends Exception {

  public OfflineFormDataDeletionException(final String folderName, final String parentFolderName) {
    super(String.format("Could not list %s inside %s for deletion", folderName, parentFolderName));
  }
}
