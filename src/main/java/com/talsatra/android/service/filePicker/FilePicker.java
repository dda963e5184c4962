/*
 * Starts camera, video, drawing and file-chooser activities through an intent initiator, and
 * records each request in an UploadActivityMetadata that the caller hands back to
 * onFilePickerResult or onPickerCancelled when the activity returns. Captured photos go through a
 * CameraAndLocationManager that is given this picker as its callback, so onPhotoAndLocationData
 * may write GPS EXIF tags before the listener is told. Images flagged for rotation are first
 * passed to an ImageRotationTask. Chosen files are named and sized through the content resolver,
 * checked against the size limit and for duplicates, then queued on the FileCopyManager;
 * onFileCopySuccess and onFileCopyFailure report copy outcomes. The listener and intent initiator
 * can be replaced at any time, and later calls use the current ones.
 */
package com.talsatra.android.service.filePicker;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Pair;
import android.webkit.MimeTypeMap;

import androidx.exifinterface.media.ExifInterface;

import com.talsatra.android.Files2;
import com.talsatra.android.Images;
import com.talsatra.android.Utils;
import com.talsatra.android.model.forms.FieldActivityCallbackMetadata;
import com.talsatra.android.service.FileManager;
import com.talsatra.android.service.IntentProvider;
import com.talsatra.android.service.http.HttpUtils;
import com.talsatra.android.utils.TimeZoneProvider;
import com.google.common.collect.Lists;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * Class responsible for managing taking and picking photos/videos/files and other related tasks
 */
public class FilePicker implements CameraAndLocationManager.PhotoAndLocationRequestDataCallback {
  /**
   * Used both to detect whether a name already has an extension and to join a MIME-derived
   * extension onto it.
   */
  private static final String DOT = ".";
  private static final String DEFAULT_NAME = "Attachment";
  /**
   * Returned by content-provider lookups when the cursor is null, has no row or throws: the name
   * Attachment with size 0, which passes any non-negative size limit.
   */
  private static final Pair<String, Long> DEFAULT_FILE_INFO = Pair.create(DEFAULT_NAME, 0L);

  private final IntentProvider intentProvider;
  private final Context context;
  private final FileManager fileManager;
  private final FileCopyManager fileCopyManager;

  /**
   * When true, copied files get the client UUID as a name prefix and the duplicate check is
   * skipped; when false, the bare name is used and the listener is asked whether that target path
   * is already attached.
   */
  private boolean allowDuplicate;
  /**
   * Not final: updateListener swaps it, and the copy callbacks check it for null before use.
   */
  private FilePickerListener listener;
  private FilePickerIntentInitiator intentInitiator;

  /**
   * Creates an instance of {@link FilePicker}
   * @param context - the context
   * @param listener - the listener on picker events
   * @param fileManager - utility for handling file related tasks
   * @param allowDuplicate - indicates if user should be allowed to select duplicate file.
   */
  public FilePicker(Context context, final FilePickerListener listener,
      FilePickerIntentInitiator intentInitiator, IntentProvider intentProvider,
      FileManager fileManager, boolean allowDuplicate) {
    this.context = context;
    this.listener = listener;
    this.intentInitiator = intentInitiator;
    this.intentProvider = intentProvider;
    this.fileManager = fileManager;
    // Builds a new copy manager that receives this picker; the second constructor takes one from
    // the caller instead.
    this.fileCopyManager = new FileCopyManager(this);
    this.allowDuplicate = allowDuplicate;
  }

  /**
   * Creates an instance of {@link FilePicker} with the given copy manager
   * @param context - the context
   * @param listener - the listener on picker events
   * @param fileManager - utility for handling file related tasks
   * @param fileCopyManager - utility for managing multiple copy tasks
   * @param allowDuplicate - indicates if user should be allowed to select duplicate file.
   */
  public FilePicker(Context context, FilePickerListener listener,
      FilePickerIntentInitiator intentInitiator, IntentProvider intentProvider,
      FileManager fileManager, FileCopyManager fileCopyManager, boolean allowDuplicate) {
    this.context = context;
    this.listener = listener;
    this.intentInitiator = intentInitiator;
    this.intentProvider = intentProvider;
    this.fileManager = fileManager;
    this.fileCopyManager = fileCopyManager;
    this.allowDuplicate = allowDuplicate;
  }

  /**
   * Without a save directory the file manager creates the target file; otherwise the name is IMG_
   * followed by year, month, day, an underscore, then hour, minute and second in the device time
   * zone, ending in .jpg.
   */
  public void takePhoto(final String cId, final String pickerActionId, final String saveDirectory,
      final boolean hasLocationPermission, final DisposableActionRegistry disposableRegistry) {
    File f;
    if (Utils.isStringBlank(saveDirectory)) {
      f = fileManager.createPhotoFile();
    } else {
      final String imageFileName = String.format(Locale.getDefault(),"IMG_%1$tY%1$tm%1$td_%1$tH%1$tM%1$tS.jpg",
          Calendar.getInstance(TimeZoneProvider.getDeviceTimeZone()));
      f = new File(saveDirectory, imageFileName);
    }
    // The manager keeps the component and picker action ids so its later callback into this picker
    // can route the result; registering it with the optional registry lets the caller dispose of
    // it.
    CameraAndLocationManager cameraAndLocationManager = new CameraAndLocationManager(cId, pickerActionId, this);
    if (disposableRegistry != null) {
      disposableRegistry.addDisposableComponent(cameraAndLocationManager);
    }

    // The camera writes into f, and the same File travels in the metadata so onFilePickerResult
    // can check that it exists.
    Intent intent = intentProvider.createCameraIntent(context, f);
    UploadActivityMetadata metadata = UploadActivityMetadata.forCamera(cId, pickerActionId, f,
        hasLocationPermission, cameraAndLocationManager);
    intentInitiator.startActivityWithResult(intent, metadata);
  }

  /**
   * Same naming scheme as takePhoto with a VID_ prefix and .mp4 suffix; no location manager is
   * involved, so video results are handled directly in onFilePickerResult.
   */
  public void takeVideo(final String cId, final String pickerActionId, final String saveDirectory) {
    File f;
    if (Utils.isStringBlank(saveDirectory)) {
      f = fileManager.createVideoFile();
    } else {
      final String imageFileName = String.format(Locale.getDefault(),"VID_%1$tY%1$tm%1$td_%1$tH%1$tM%1$tS.mp4",
          Calendar.getInstance(TimeZoneProvider.getDeviceTimeZone()));
      f = new File(saveDirectory, imageFileName);
    }
    Intent intent = intentProvider.createVideoIntent(context, f);
    UploadActivityMetadata metadata = UploadActivityMetadata.forVideo(cId, pickerActionId, f);
    intentInitiator.startActivityWithResult(intent, metadata);
  }

  /**
   * Same naming scheme as takePhoto but with a .png suffix; the result is reported without
   * rotation or thumbnail handling.
   */
  public void drawNote(final String cId, final String pickerActionId, final String saveDirectory) {
    File f;
    if (Utils.isStringBlank(saveDirectory)) {
      f = fileManager.createDrawingFile();
    } else {
      final String imageFileName = String.format(Locale.getDefault(),"IMG_%1$tY%1$tm%1$td_%1$tH%1$tM%1$tS.png",
          Calendar.getInstance(TimeZoneProvider.getDeviceTimeZone()));
      f = new File(saveDirectory, imageFileName);
    }
    Intent intent = intentProvider.createDrawNoteIntent(context, f);
    UploadActivityMetadata metadata = UploadActivityMetadata.forDrawing(cId, pickerActionId, f);
    intentInitiator.startActivityWithResult(intent, metadata);
  }

  /**
   * A maxSelections of 1 requests a single-item chooser; any other value, including -1 for no cap,
   * asks for multiple selection. Without a save directory, copies go to the file manager's temp
   * folder.
   */
  public void chooseOtherFile(final String cId, final String pickerActionId, final String saveDirectory,
      final long maxAllowedFileSize, final int maxSelections) {
    Intent intent = intentProvider.createAnyFileChooserIntent(maxSelections != 1);
    final String tempDir;
    if (Utils.isStringBlank(saveDirectory)) {
      tempDir = fileManager.getTempFolderPath();
    } else {
      tempDir = saveDirectory;
    }
    UploadActivityMetadata metadata = UploadActivityMetadata.forStorageDirectories(cId,
        pickerActionId, tempDir, maxAllowedFileSize, maxSelections);
    intentInitiator.startActivityWithResult(intent, metadata);
  }

  /**
   * handles the picker activity result, and get the file info from the data.
   * @param data The data from the result of gallery upload
   * @param metadata The metadata from the result of gallery upload
   * @param shouldCreateBitMap whether a thumbnail should be created for the picked files
   **/
  public void onFilePickerResult(Intent data, UploadActivityMetadata metadata, boolean shouldCreateBitMap) {
    // Only camera, video and drawing metadata carry a file; for those a missing file is reported
    // as file-not-found before any source branch runs. Gallery and file-system metadata have a
    // null file and skip this check.
    File originalFile = metadata.getFile();
    if (originalFile != null && !originalFile.exists()) {
      Timber.d("File doesn't exist");
      listener.onPickerResult(metadata.getId(), metadata.getPickerActionId(), FileMetadata.createFileNotFoundError());
      return;
    }
    if (metadata.isDrawing()) {
      FileMetadata fileMetadata = FileMetadata.createFileMetadata(originalFile, HttpUtils.getSanitizedHeaderValue(originalFile.getName()));
      listener.onPickerResult(metadata.getId(), metadata.getPickerActionId(), fileMetadata);

    } else if (metadata.isCameraForPhoto()) {
      handleCameraForPhotoResult(originalFile, metadata, shouldCreateBitMap);

    } else if (metadata.isCameraForVideo()) {
      // Video metadata built without a file cannot be measured or rotated, so it is reported as an
      // invalid attachment.
      if (originalFile == null) {
        listener.onPickerResult(metadata.getId(), metadata.getPickerActionId(), FileMetadata.createInvalidAttachmentError());
        return;
      }
      String cId = metadata.getId();
      FileMetadata fileMetadata = getFileMetadataAndRotateIfRequired(cId, originalFile, shouldCreateBitMap, metadata.isCameraForVideo());
      listener.onPickerResult(cId, metadata.getPickerActionId(), fileMetadata);

    } else if (metadata.isPhotoGallery() || metadata.isOtherFile() || metadata.isVideoGallery() || metadata.isPhotoAndVideoGallery()) {
      // A gallery or chooser result without an intent names no file, so it is reported as an
      // invalid attachment.
      if (data == null) {
        listener.onPickerResult(metadata.getId(), metadata.getPickerActionId(), FileMetadata.createInvalidAttachmentError());
        return;
      }

      ClipData clipData = data.getClipData();
      List<FileMetadata> fileMetadataList = Lists.newArrayList();

      // Multiple picks arrive as ClipData; a single pick comes only through getData.
      if (clipData != null) {
        int maxSelections = metadata.getMaxSelections();
        // A maxSelections of -1 means no cap; otherwise extra items are dropped, e.g. a cap of 3
        // with 5 picked items processes only the first 3.
        int length = maxSelections == -1 ? clipData.getItemCount() : Math.min(maxSelections, clipData.getItemCount());

        for (int i = 0; i < length; i++) {
          ClipData.Item item = clipData.getItemAt(i);
          FileMetadata fileMetadata = getFileMetadataAndCopyFile(item.getUri(),
              metadata.getId(), metadata.getSaveDirectory(), metadata.getMaxAllowedFileSize(),
              shouldCreateBitMap, metadata.isVideoGallery());
          // Entries may be errors (invalid, too large, duplicate) or pending copies; all are
          // reported together in one array, in pick order.
          fileMetadataList.add(fileMetadata);
        }
        listener.onPickerResult(metadata.getId(), metadata.getPickerActionId(),
            fileMetadataList.toArray(new FileMetadata[fileMetadataList.size()]));
      } else {
        FileMetadata fileMetadata = getFileMetadataAndCopyFile(data.getData(),
            metadata.getId(), metadata.getSaveDirectory(), metadata.getMaxAllowedFileSize(),
            shouldCreateBitMap, metadata.isVideoGallery());
        listener.onPickerResult(metadata.getId(), metadata.getPickerActionId(), fileMetadata);
      }
    }
  }

  /**
   * Used for camera videos: when the metadata calls for rotation, a rotation task is started
   * without location handling and the pending-rotation metadata is returned at once; otherwise a
   * thumbnail is built synchronously if asked for.
   */
  private FileMetadata getFileMetadataAndRotateIfRequired(String cId, File originalFile, boolean shouldCreateBitMap, boolean isVideo) {
    FileMetadata fileMetadata = FileMetadata.createFileMetadata(originalFile, HttpUtils.getSanitizedHeaderValue(originalFile.getName()));
    if (shouldImageBeRotated(fileMetadata)) {
      FileMetadata pendingRotationFileMetadata = FileMetadata.createMetadataPendingRotation(originalFile, HttpUtils.getSanitizedHeaderValue(originalFile.getName()), shouldCreateBitMap, isVideo);
      startImageRotationTask(cId, pendingRotationFileMetadata, false, null);
      return pendingRotationFileMetadata;
    } else if (shouldCreateBitMap) {
      return FileMetadata.createMetadataWithBitMapCreated(fileMetadata, Images.buildThumbnailForAttachment(context, isVideo, fileMetadata.getAbsolutePath()));
    } else {
      return fileMetadata;
    }
  }

  /**
   * A camera result whose metadata holds no file is reported as an invalid attachment; otherwise
   * it continues to the photo-and-location flow.
   */
  private void handleCameraForPhotoResult(File originalFile, UploadActivityMetadata metadata, boolean shouldCreateBitMap) {
    if (originalFile == null) {
        listener.onPickerResult(metadata.getId(), metadata.getPickerActionId(), FileMetadata.createInvalidAttachmentError());
    } else {
      processCameraForPhotoResult(metadata, originalFile, shouldCreateBitMap);
    }
  }

  private void processCameraForPhotoResult(UploadActivityMetadata metadata, File originalFile, boolean shouldCreateBitMap) {
    FileMetadata fileMetadata = FileMetadata.createFileMetadata(originalFile, HttpUtils.getSanitizedHeaderValue(originalFile.getName()));
    String cId = metadata.getId();
    boolean isVideo = metadata.isCameraForVideo();
    boolean hasLocationPermission = metadata.hasLocationPermission;
    CameraAndLocationManager cameraAndLocationManager = metadata.cameraAndLocationManager;
    // Rotation runs as a task, so the camera manager first gets the pending-rotation metadata with
    // false as its second argument, and the rotation task later calls onCameraResult again with
    // true. The other two branches pass true straight away, with or without a synchronously built
    // thumbnail.
    if (shouldImageBeRotated(fileMetadata)) {
      FileMetadata pendingRotationFileMetadata = FileMetadata.createMetadataPendingRotation(originalFile, HttpUtils.getSanitizedHeaderValue(originalFile.getName()), shouldCreateBitMap, isVideo);
      startImageRotationTask(cId, pendingRotationFileMetadata, hasLocationPermission, cameraAndLocationManager);
      cameraAndLocationManager.onCameraResult(pendingRotationFileMetadata, false, hasLocationPermission);
    } else if (shouldCreateBitMap) {
      FileMetadata fileMetadataAfterBitMapCreated = FileMetadata.createMetadataWithBitMapCreated(fileMetadata, Images.buildThumbnailForAttachment(context, isVideo, fileMetadata.getAbsolutePath()));
      cameraAndLocationManager.onCameraResult(fileMetadataAfterBitMapCreated, true, hasLocationPermission);
    } else {
      cameraAndLocationManager.onCameraResult(fileMetadata, true, hasLocationPermission);
    }
  }

  /**
   * Callback from the CameraAndLocationManager: only COMPLETE_WITH_LOCATION writes GPS tags into
   * the image, and every result still reaches the listener with the ids the manager carried.
   */
  @Override
  public void onPhotoAndLocationData(String cId, String pickerActionId, FileMetadata metadata, Location location, PhotoAndLocationResult result) {
    FileMetadata fileMetadata = metadata;
    if (result == PhotoAndLocationResult.COMPLETE_WITH_LOCATION) {
      fileMetadata = addLocationToImage(metadata, location);
    }
    listener.onPickerResult(cId, pickerActionId, fileMetadata);
  }

  /**
   * Edits the image's EXIF data in place: a null location skips the write, an I/O failure is only
   * logged, and the same metadata object is returned either way.
   */
  private FileMetadata addLocationToImage(FileMetadata fileMetadata, Location location) {
    if (location == null) {
      return fileMetadata;
    }
    try {
      final String imagePath = fileMetadata.getAbsolutePath();
      final ExifInterface exif = new ExifInterface(imagePath);

      final double latitude = location.getLatitude();
      final double longitude = location.getLongitude();

      // EXIF stores the hemisphere apart from the magnitude, so the sign chooses N/S or E/W and
      // only the absolute value is converted; exactly 0.0 counts as N and E.
      exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latitude >= 0.0 ? "N" : "S");
      exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, convertToDms(Math.abs(latitude)));

      exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, longitude >= 0.0 ? "E" : "W");
      exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, convertToDms(Math.abs(longitude)));

      exif.saveAttributes();
      Timber.d("Successfully added location data to image lat=%f, long=%f, path=%s", latitude, longitude, imagePath);
    } catch (IOException e) {
      Timber.w(e, "Failed to add location data to image path=%s", fileMetadata.getAbsolutePath());
    }
    return fileMetadata;
  }

  // DMS = degrees, minutes, seconds format for image attribute
  private String convertToDms(double location) {
    // Splits non-negative decimal degrees into three rationals by truncation; e.g. 37.7749 gives
    // 37 degrees, 46.494 minutes kept as 46, and 29.64 seconds kept as 29640 thousandths,
    // producing 37/1,46/1,29640/1000.
    int deg = (int) location;
    double min = 60 * (location - deg);
    int minInt = (int) min;
    double sec = 60 * (min - minInt);
    int secFractional = (int) (1000 * sec); //millisecond format
    return String.format(Locale.getDefault(), "%d/1,%d/1,%d/1000", deg, minInt, secFractional);
  }

  /**
   * Cancellation uses the onPickerResult form that takes only the ids and no file metadata.
   */
  public void onPickerCancelled(UploadActivityMetadata metadata) {
    listener.onPickerResult(metadata.getId(), metadata.getPickerActionId());
  }


  /**
   * Checks the orientation attribute of the file to tell whether the image has to be rotated
   * @param fileMetadata The meta data of the file
   * @return true if the image should be rotated, and false otw
   *
   */
  public boolean shouldImageBeRotated(FileMetadata fileMetadata) {
    // Delegates to the orientation flag that the metadata already holds.
    return fileMetadata.shouldImageBeRotated();
  }

  public void startImageRotationTask(String cId, FileMetadata fileMetadata, boolean hasLocationPermission, CameraAndLocationManager cameraAndLocationManager) {
    // The task carries the camera manager and permission flag so that, once it finishes, the
    // photo-and-location flow can resume.
    ImageRotationTask imageRotationTask = new ImageRotationTask(cId, fileMetadata, context, this, hasLocationPermission, cameraAndLocationManager);
    imageRotationTask.execute();
  }

  /**
   * Returns an error metadata for unreadable or oversized picks and for duplicates; otherwise it
   * queues a copy and returns the pending-copy metadata straight away, before the copy finishes.
   */
  private FileMetadata getFileMetadataAndCopyFile(final Uri uri, final String cId, final String saveDirectory,
      final long maxAllowedFileSize, final boolean shouldCreateBitMap, final boolean isVideo) {
    // Get the file name and size
    Pair<String, Long> fileInfo = getFileInfoFromContentResolver(uri);
    // Only a file URI whose path cannot be sanitized yields null here; content lookups fall back
    // to the default info instead.
    if (fileInfo == null) {
      return FileMetadata.createInvalidAttachmentError();
    }

    // Check if the file size is greater than the Max size of the file to be selected
    if (maxAllowedFileSize >= 0 && fileInfo.second > maxAllowedFileSize) {
      // A limit of -1 disables the check, and an unknown size of -1 always passes; e.g. a limit of
      // 10000000 with a size of 12000000 returns the large-file error carrying the unsanitized
      // name.
      return FileMetadata.createMetadataForLargeFile(fileInfo.first, fileInfo.second, null);
    }

    // The display name is sanitized as an HTTP header value before it becomes the stored file
    // name.
    FileMetadata fileMetadata = FileMetadata.createMetadataPendingCopy(HttpUtils.getSanitizedHeaderValue(fileInfo.first),
        fileInfo.second, uri, shouldCreateBitMap, isVideo);

    // Only the last name component is used so the copy stays within the save directory
    final String baseName = new File(fileMetadata.getFileDisplayName()).getName();

    // Appending the client UUID to avoids multiple uploads with same name colliding when saved on disk
    final String fileName = allowDuplicate
        ? fileMetadata.getClientUuid() + baseName
        : baseName;

    // e.g. a display name of a/b/report.pdf yields report.pdf, or the client UUID followed by
    // report.pdf when duplicates are allowed.
    final File targetFile = new File(saveDirectory, fileName);

    // Check if the file is already uploaded
    String absolutePath = targetFile.getPath();
    // The listener judges duplicates by the full target path, and only when duplicates are not
    // allowed.
    if (!allowDuplicate && listener.isDuplicateAttachment(absolutePath)) {
      return FileMetadata.createDuplicateError(fileMetadata);
    }

    // The copy is queued by component id; its outcome comes back through onFileCopySuccess or
    // onFileCopyFailure.
    startCopyFromContentResolverTask(fileMetadata, cId, targetFile);
    return fileMetadata;
  }

  private void startCopyFromContentResolverTask(FileMetadata fileMetadata, final String cId, File originalFile) {
    fileCopyManager.copyFile(cId, context, fileMetadata, originalFile);
  }

  /**
   * Copy outcomes are reported with a null picker action id, unlike the direct results of
   * onFilePickerResult.
   */
  public void onFileCopySuccess(final String cId, FileMetadata fileMetadata) {
    // Notify the listener only when it is available
    if (listener != null) {
      listener.onPickerResult(cId, null, fileMetadata);
    }
  }

  public void onFileCopyFailure(final String cId, FileMetadata fileMetadata) {
    // Notify user about the error only when listener is available
    if (listener != null) {
      // The failed copy's metadata is wrapped as an error before it is reported.
      listener.onPickerResult(cId, null, FileMetadata.createError(fileMetadata));
    }
  }

  /**
   * Cancels the task using unique id
   * @param cId - The client Id of the view that called the upload task
   */
  public void cancelCopyProcess(final String cId) {
    // Removes the queued copy for this component id only; other components' copies continue.
    fileCopyManager.removeTaskFromQueue(cId);
  }

  /**
   * Cancels all the tasks
   */
  public void cancelAllCopyProcesses() {
    fileCopyManager.removeAllTasks();
  }

  /**
   * Content URIs are queried through the resolver; file URIs take the name from the sanitized path
   * with size -1, which the size limit never rejects; any other scheme gets Attachment with size
   * 0. Returns null only when a file path cannot be sanitized.
   */
  public Pair<String, Long> getFileInfoFromContentResolver(Uri uri) {
    String fileName;
    long size;

    if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
      return getFileInfoFromContentProvider(uri, context.getContentResolver());
    } else if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
      final String filePath = Files2.getSanitizedFilePath(context, uri.getPath());
      if (filePath != null) {
        fileName = new File(filePath).getName();
      } else {
        return null;
      }
      size = -1;
    } else {
      fileName = DEFAULT_NAME;
      size = 0;
    }
    return Pair.create(fileName, size);
  }

  /**
   * A null cursor, an empty cursor or any exception yields DEFAULT_FILE_INFO, and once a cursor
   * exists it is closed on every path.
   */
  private Pair<String, Long> getFileInfoFromContentProvider(Uri uri, ContentResolver contentResolver) {
    Cursor returnCursor = contentResolver.query(uri, null, null, null, null);
    if (returnCursor == null) {
      return DEFAULT_FILE_INFO;
    }

    try {
      if (!returnCursor.moveToFirst()) {
        return DEFAULT_FILE_INFO;
      }

      // MediaStore rows give a full path in DATA, other providers a display name; either is parsed
      // as a URI and its last segment kept, so /storage/x/photo.jpg yields photo.jpg.
      int columnIndex = MediaStore.AUTHORITY.equals(uri.getAuthority())
          ? returnCursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
          : returnCursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);

      final Uri fileUri = Uri.parse(returnCursor.getString(columnIndex));
      String fileName = fileUri.getLastPathSegment();
      // A name with no dot gets an extension from the MIME type column when it exists, e.g. report
      // with application/pdf becomes report.pdf; a blank or unknown extension leaves the name
      // unchanged.
      if (fileName.lastIndexOf(DOT) < 0) {
        int mimeTypeColumnIndex = returnCursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
        if (mimeTypeColumnIndex >= 0) {
          String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(returnCursor.getString(mimeTypeColumnIndex));
          if (!Utils.isStringBlank(extension)) {
            fileName = fileName + DOT + extension;
          }
        }
      }

      columnIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
      // -1 marks an unknown size, which passes any size limit in getFileMetadataAndCopyFile.
      long fileSize = -1;
      if (!returnCursor.isNull(columnIndex)) { // Note: the size column may be null
        fileSize = returnCursor.getLong(columnIndex);
      }
      return Pair.create(fileName, fileSize);
    } catch (Exception e) {
      Timber.e(e, "Error while getting the file info");
    } finally {
      returnCursor.close();
    }
    return DEFAULT_FILE_INFO;
  }

  /**
   * Later results, including copy outcomes, go to the new listener.
   */
  public void updateListener(FilePickerListener filePickerListener) {
    this.listener = filePickerListener;
  }

  public void updateIntentInitiator(FilePickerIntentInitiator filePickerIntentInitiator) {
    this.intentInitiator = filePickerIntentInitiator;
  }

  /**
   * Each metadata factory sets exactly one of these, and onFilePickerResult branches on it.
   */
  private enum UploadSource {
    PHOTO_GALLERY,
    PHOTO_CAMERA,
    DRAWING,
    FILE_SYSTEM,
    VIDEO_GALLERY,
    VIDEO_CAMERA,
    PHOTO_OR_VIDEO_GALLERY
  }

  /**
   * Metadata of an upload activity started by the picker.
   */
  public static class UploadActivityMetadata extends FieldActivityCallbackMetadata {

    final UploadSource uploadSource;
    final File file;
    final String pickerActionId;
    final String saveDirectory;
    final long maxAllowedFileSize;
    final int maxSelections;
    /**
     * Only forCamera sets these two; every other factory passes false and null. Unlike the fields
     * above they are not final.
     */
    boolean hasLocationPermission;
    CameraAndLocationManager cameraAndLocationManager;

    private UploadActivityMetadata(String componentId, File file, UploadSource clickSource, String pickerActionId, String saveDirectory,
      long maxAllowedFileSize, int maxSelections, boolean hasLocationPermission, CameraAndLocationManager cameraAndLocationManager) {
      super(componentId);
      this.file = file;
      this.uploadSource = clickSource;
      this.pickerActionId = pickerActionId;
      this.saveDirectory = saveDirectory;
      this.maxAllowedFileSize = maxAllowedFileSize;
      this.maxSelections  = maxSelections;
      this.hasLocationPermission = hasLocationPermission;
      this.cameraAndLocationManager = cameraAndLocationManager;
    }

    /**
     * Camera, drawing and video metadata carry the target file and use -1 for both the size limit
     * and the selection cap, since each produces one known file.
     */
    public static UploadActivityMetadata forCamera(String componentId, String pickerActionId, File file, boolean hasLocationPermission, CameraAndLocationManager cameraAndLocationManager) {
      return new UploadActivityMetadata(componentId, file, UploadSource.PHOTO_CAMERA, pickerActionId, null, -1, -1, hasLocationPermission, cameraAndLocationManager);
    }

    public static UploadActivityMetadata forDrawing(String componentId, String pickerActionId, File file) {
      return new UploadActivityMetadata(componentId, file, UploadSource.DRAWING, pickerActionId, null, -1, -1, false, null);
    }

    public static UploadActivityMetadata forVideo(String componentId, String pickerActionId, File file) {
      return new UploadActivityMetadata(componentId, file, UploadSource.VIDEO_CAMERA, pickerActionId, null, -1, -1, false, null);
    }

    /**
     * Gallery and file-system metadata have no file; chosen items are copied into saveDirectory,
     * checked against maxAllowedFileSize, with maxSelections -1 meaning no cap.
     */
    public static UploadActivityMetadata forPhotoGallery(String componentId, String pickerActionId, final String saveDirectory, final long maxAllowedFileSize, final int maxSelections) {
      return new UploadActivityMetadata(componentId, null, UploadSource.PHOTO_GALLERY, pickerActionId, saveDirectory, maxAllowedFileSize, maxSelections, false, null);
    }

    public static UploadActivityMetadata forPhotoOrVideoGallery(String componentId, String pickerActionId, final String saveDirectory, final long maxAllowedFileSize, final int maxSelections) {
      return new UploadActivityMetadata(componentId, null, UploadSource.PHOTO_OR_VIDEO_GALLERY, pickerActionId, saveDirectory, maxAllowedFileSize, maxSelections, false, null);
    }

    public static UploadActivityMetadata forStorageDirectories(String componentId, String pickerActionId, final String saveDirectory, final long maxAllowedFileSize, final int maxSelections) {
      return new UploadActivityMetadata(componentId, null, UploadSource.FILE_SYSTEM, pickerActionId, saveDirectory, maxAllowedFileSize, maxSelections, false, null);
    }

    public static UploadActivityMetadata forVideoGallery(String componentId, String pickerActionId, String saveDirectory, long maxAllowedFileSize, int maxSelections) {
      return new UploadActivityMetadata(componentId, null, UploadSource.VIDEO_GALLERY, pickerActionId, saveDirectory, maxAllowedFileSize, maxSelections, false, null);
    }

    public File getFile() {
      return file;
    }

    public boolean isCameraForPhoto() {
      return uploadSource == UploadSource.PHOTO_CAMERA;
    }

    private boolean isDrawing() { return uploadSource == UploadSource.DRAWING; }

    public boolean isPhotoGallery() {
      return uploadSource == UploadSource.PHOTO_GALLERY;
    }

    boolean isOtherFile() { return uploadSource == UploadSource.FILE_SYSTEM; }

    public boolean isVideoGallery() { return uploadSource == UploadSource.VIDEO_GALLERY; }

    public boolean isPhotoAndVideoGallery() { return uploadSource == UploadSource.PHOTO_OR_VIDEO_GALLERY; }

    public boolean isCameraForVideo() {
      return uploadSource == UploadSource.VIDEO_CAMERA;
    }


    public String getPickerActionId() {
      return pickerActionId;
    }

    public String getSaveDirectory() {
      return saveDirectory;
    }

    public long getMaxAllowedFileSize() { return maxAllowedFileSize; }

    public int getMaxSelections() {
      return maxSelections;
    }
  }
}
