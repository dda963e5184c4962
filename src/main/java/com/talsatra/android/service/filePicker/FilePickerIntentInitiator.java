package com.talsatra.android.service.filePicker;

import android.content.Intent;

/**
 * Starts the activities the file picker needs and keeps the metadata to pair their results with.
 */
public interface FilePickerIntentInitiator {

  void startActivityWithResult(Intent intent, FilePicker.UploadActivityMetadata uploadActivityMetadata);
}
