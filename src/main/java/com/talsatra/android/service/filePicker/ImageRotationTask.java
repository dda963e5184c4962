/*
 * Rotates a captured image by the orientation stored in its FileMetadata, optionally builds a
 * thumbnail from the rotated file, and hands the result to the CameraAndLocationManager on success
 * or failure.
 */
package com.talsatra.android.service.filePicker;

import android.content.Context;
import android.graphics.Bitmap;

import com.talsatra.android.Images;
import com.talsatra.android.ui.tasks.SafeAsyncTask;

import java.io.File;

import timber.log.Timber;

/**
 * Task dedicated to rotating image files if needed.
 */
public class ImageRotationTask extends SafeAsyncTask<FileMetadata> {

    private final String cId;
    private final FileMetadata fileMetadata;
    private final Context context;
    private final FilePicker filePicker;
    private final CameraAndLocationManager cameraAndLocationManager;
    private final boolean hasLocationPermission;

    public ImageRotationTask(String cId, FileMetadata fileMetadata, Context context, FilePicker filePicker, boolean hasLocationPermission, CameraAndLocationManager cameraAndLocationManager) {
        this.cId = cId;
        this.fileMetadata = fileMetadata;
        this.context = context;
        this.filePicker = filePicker;
        this.hasLocationPermission = hasLocationPermission;
        this.cameraAndLocationManager = cameraAndLocationManager;
    }

    @Override
    public FileMetadata call() throws Exception {
        // Rotation uses the orientation and path held by the pending metadata, and the returned
        // file becomes the new metadata's file.
        File file = getRotatedFile();
        FileMetadata rotatedMetadata = FileMetadata.createMetadataAfterRotation(fileMetadata, file);
        // The thumbnail is built from the rotated metadata so it shows the corrected orientation.
        return fileMetadata.shouldCreateBitMap() ? FileMetadata.createMetadataWithBitMapCreated(rotatedMetadata, createBitmap(rotatedMetadata)) : rotatedMetadata;
    }

    public File getRotatedFile() {
        return Images.getRotatedFile(fileMetadata.getOrientation(), fileMetadata.getAbsolutePath(), context);
    }

    public Bitmap createBitmap(final FileMetadata fileMetadata) {
        return Images.buildThumbnailForAttachment(context, fileMetadata.isVideo(), fileMetadata.getAbsolutePath());
    }

    @Override
    public void onSuccess(FileMetadata rotatedFileMetadata) throws Exception {
        // Passing true completes the step that FilePicker left open by passing false with the
        // pending metadata.
        cameraAndLocationManager.onCameraResult(rotatedFileMetadata, true, hasLocationPermission);
    }

    @Override
    public void onException(final Exception exception) throws RuntimeException {
        Timber.e(exception, "Error while rotating the file");

        // A failed rotation still reports metadata, marked as failed, so the camera manager always
        // receives a final result.
        FileMetadata fileMetadataAfterFailedRotation = FileMetadata.createMetadataFailedRotation(fileMetadata);
        cameraAndLocationManager.onCameraResult(fileMetadataAfterFailedRotation, true, hasLocationPermission);
    }
}
