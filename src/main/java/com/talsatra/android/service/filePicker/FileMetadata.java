/*
 * Immutable description of a picked file plus its processing status, built only through static
 * factories. Fresh picks, and errors with no source, get a new random client UUID. The derived
 * states (after copy, after rotation, bitmap, duplicate, error) go through with(), which keeps the
 * client UUID, display name, URI and flags, so a result can be matched to its original pick.
 * Orientation comes from the file's EXIF data and decides whether an image needs rotating;
 * asWritableMap is what crosses to React.
 */
package com.talsatra.android.service.filePicker;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import timber.log.Timber;

/**
 * What the file picker knows about one picked file, and the state it is in (pending copy or
 * rotation, done, or an error).
 */
public class FileMetadata {
  /**
   * Status strings go to React verbatim in asWritableMap, so changing one changes what the
   * JavaScript side receives.
   */
  static final String STATUS_SUCCESS = "SUCCESS";
  static final String STATUS_BITMAP_CREATED = "BITMAP_CREATED";
  static final String STATUS_PENDING_COPY = "PENDING_COPY";
  static final String STATUS_PENDING_ROTATION = "PENDING_ROTATION";
  static final String STATUS_FILE_DOES_NOT_EXIST = "FILE_DOES_NOT_EXIST";
  static final String STATUS_INVALID_ATTACHMENT = "INVALID_ATTACHMENT";
  static final String STATUS_DUPLICATE_ATTACHMENT = "DUPLICATE_ATTACHMENT";
  static final String STATUS_FILE_TOO_LARGE = "FILE_TOO_LARGE";
  static final String STATUS_ERROR = "ERROR";

  private final String status;
  private final String clientUuid;
  private final String fileDisplayName;
  private final long size;
  private final File file;
  private final Uri uri;
  private final boolean shouldCreateBitMap;
  private final boolean isVideo;
  private final int orientation;
  private final Bitmap bitmap;

  private FileMetadata(String status, String clientUuid, String fileDisplayName, long size, File file, Uri uri,
      boolean shouldCreateBitMap, boolean isVideo, int orientation, Bitmap bitmap) {
    this.status = status;
    this.clientUuid = clientUuid;
    this.fileDisplayName = fileDisplayName;
    this.size = size;
    this.file = file;
    this.uri = uri;
    this.shouldCreateBitMap = shouldCreateBitMap;
    this.isVideo = isVideo;
    this.orientation = orientation;
    this.bitmap = bitmap;
  }

  private static FileMetadata withStatus(String status) {
    // Carries no file, URI, name or size, only a status and a new client UUID, which matches no
    // earlier pick.
    return new FileMetadata(status, UUID.randomUUID().toString(), null, 0, null, null, false, false,
        ExifInterface.ORIENTATION_UNDEFINED, null);
  }

  private FileMetadata with(String newStatus, File newFile, int newOrientation, Bitmap newBitmap) {
    // Size follows the new file's length when a file is given, otherwise it keeps the old size;
    // File.length() gives 0 for a file that does not exist. Example: a pending copy of 5000 bytes
    // turned into an error keeps size 5000 and a null file.
    return new FileMetadata(newStatus, clientUuid, fileDisplayName, newFile != null ? newFile.length() : size,
        newFile, uri, shouldCreateBitMap, isVideo, newOrientation, newBitmap);
  }

  /**
   * Reads the EXIF orientation of an image; anything unreadable counts as undefined.
   */
  private static int readOrientation(File file) {
    try {
      return new ExifInterface(file.getAbsolutePath())
          .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
    } catch (IOException | RuntimeException e) {
      // Any failure, such as a file that isn't an image or can't be opened, falls back to
      // undefined, which shouldImageBeRotated treats as no rotation.
      Timber.d(e, "No orientation read for %s", file.getName());
      return ExifInterface.ORIENTATION_UNDEFINED;
    }
  }

  public static FileMetadata createFileMetadata(File file, String fileDisplayName) {
    return new FileMetadata(STATUS_SUCCESS, UUID.randomUUID().toString(), fileDisplayName, file.length(), file,
        Uri.fromFile(file), false, false, readOrientation(file), null);
  }

  public static FileMetadata createFileNotFoundError() {
    return withStatus(STATUS_FILE_DOES_NOT_EXIST);
  }

  public static FileMetadata createInvalidAttachmentError() {
    return withStatus(STATUS_INVALID_ATTACHMENT);
  }

  public static FileMetadata createMetadataPendingRotation(File file, String fileDisplayName,
      boolean shouldCreateBitMap, boolean isVideo) {
    return new FileMetadata(STATUS_PENDING_ROTATION, UUID.randomUUID().toString(), fileDisplayName, file.length(),
        file, Uri.fromFile(file), shouldCreateBitMap, isVideo, readOrientation(file), null);
  }

  public static FileMetadata createMetadataAfterRotation(FileMetadata fileMetadata, File rotatedFile) {
    // Setting NORMAL makes shouldImageBeRotated false for the result, so the rotated file is not
    // rotated again.
    return fileMetadata.with(STATUS_SUCCESS, rotatedFile, ExifInterface.ORIENTATION_NORMAL, null);
  }

  /**
   * The file stays as it was taken; only the pending state ends.
   */
  public static FileMetadata createMetadataFailedRotation(FileMetadata fileMetadata) {
    // NORMAL here too, so a failed rotation is not retried; the file and its length stay the
    // original's.
    return fileMetadata.with(STATUS_SUCCESS, fileMetadata.file, ExifInterface.ORIENTATION_NORMAL, null);
  }

  public static FileMetadata createMetadataWithBitMapCreated(FileMetadata fileMetadata, Bitmap bitmap) {
    // Keeps the file and the orientation; the size is re-read from the file.
    return fileMetadata.with(STATUS_BITMAP_CREATED, fileMetadata.file, fileMetadata.orientation, bitmap);
  }

  public static FileMetadata createMetadataForLargeFile(String fileDisplayName, long size, Uri uri) {
    // No file exists for a too-large pick; the name, size and URI are kept so it can still be
    // shown.
    return new FileMetadata(STATUS_FILE_TOO_LARGE, UUID.randomUUID().toString(), fileDisplayName, size, null, uri,
        false, false, ExifInterface.ORIENTATION_UNDEFINED, null);
  }

  public static FileMetadata createMetadataPendingCopy(String fileDisplayName, long size, Uri uri,
      boolean shouldCreateBitMap, boolean isVideo) {
    return new FileMetadata(STATUS_PENDING_COPY, UUID.randomUUID().toString(), fileDisplayName, size, null, uri,
        shouldCreateBitMap, isVideo, ExifInterface.ORIENTATION_UNDEFINED, null);
  }

  /**
   * The copy of a pending file is done: the metadata now points at the copy.
   */
  static FileMetadata createMetadataAfterCopy(FileMetadata fileMetadata, File copiedFile) {
    // Orientation is read from the copy, since pending-copy metadata starts with it undefined.
    return fileMetadata.with(STATUS_SUCCESS, copiedFile, readOrientation(copiedFile), null);
  }

  public static FileMetadata createDuplicateError(FileMetadata fileMetadata) {
    // Passing null drops the file (absolutePath becomes null) but keeps the size and the client
    // UUID of the pick.
    return fileMetadata.with(STATUS_DUPLICATE_ATTACHMENT, null, fileMetadata.orientation, null);
  }

  public static FileMetadata createError(FileMetadata fileMetadata) {
    return fileMetadata.with(STATUS_ERROR, null, fileMetadata.orientation, null);
  }

  /**
   * Only images whose EXIF orientation is other than normal (or unknown) are rotated.
   */
  public boolean shouldImageBeRotated() {
    // Example: ORIENTATION_ROTATE_90 on a photo gives true; the same on a video, or
    // ORIENTATION_NORMAL or ORIENTATION_UNDEFINED on anything, gives false.
    return !isVideo && orientation != ExifInterface.ORIENTATION_UNDEFINED
        && orientation != ExifInterface.ORIENTATION_NORMAL;
  }

  public boolean shouldCreateBitMap() {
    return shouldCreateBitMap;
  }

  public String getStatus() {
    return status;
  }

  public String getClientUuid() {
    return clientUuid;
  }

  public String getFileDisplayName() {
    return fileDisplayName;
  }

  public File getFile() {
    return file;
  }

  public String getAbsolutePath() {
    // Null for error, too-large and pending-copy states, which carry no file.
    return file != null ? file.getAbsolutePath() : null;
  }

  public Uri getUri() {
    return uri;
  }

  public int getOrientation() {
    return orientation;
  }

  public boolean isVideo() {
    return isVideo;
  }

  public Bitmap getBitmap() {
    return bitmap;
  }

  /**
   * The map React receives for one file.
   */
  public WritableMap asWritableMap() {
    WritableMap map = Arguments.createMap();
    map.putString("status", status);
    map.putString("clientUuid", clientUuid);
    map.putString("fileName", fileDisplayName);
    // putDouble holds sizes beyond int range: 3000000000 bytes exceeds 2147483647 but fits a
    // double exactly.
    map.putDouble("fileSize", size);
    map.putString("absolutePath", getAbsolutePath());
    map.putBoolean("isVideo", isVideo);
    // The bitmap, URI and orientation are not included.
    return map;
  }
}
