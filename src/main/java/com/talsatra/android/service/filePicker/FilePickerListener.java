package com.talsatra.android.service.filePicker;

/**
 * Receives the outcome of a file picker flow.
 */
public interface FilePickerListener {

  /**
   * Called with the metadata of the picked files; no metadata means the picker was cancelled.
   */
  void onPickerResult(String cId, String pickerActionId, FileMetadata... fileMetadatas);

  /**
   * Tells whether a file with the given path is already attached.
   */
  boolean isDuplicateAttachment(String absolutePath);
}
