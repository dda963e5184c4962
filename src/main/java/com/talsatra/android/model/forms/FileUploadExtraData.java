package com.talsatra.android.model.forms;

/**
 * What a file upload field's request keeps beside its value: the document the upload was saved as.
 */
public class FileUploadExtraData {

  private final Long documentId;

  public FileUploadExtraData(final Long documentId) {
    this.documentId = documentId;
  }

  public Long getDocumentId() {
    return documentId;
  }
}
