/*
 * Tracks downloads by Uri, keeps full downloads as files in an app-private "documents" folder and
 * resized images as byte arrays in an in-memory LRU cache, and hands out readable copies in a
 * "temp" folder. Callers request work through downloadFile, downloadDocument, downloadImage, the
 * resized-image methods or downloadFileMetadata. Each of these registers the caller's listener in
 * a per-Uri FileDownload, and enqueues a task with this object as the task's listener only when
 * nothing is pending for that Uri. The listener callbacks record content type, disposition and
 * cache filename in documentCache, pass the event to every registered listener and drop the
 * pending entry. getFileState, getFile and the getters read that shared state, and the constructor
 * empties both folders, so files from an earlier instance are never reused.
 */
package com.talsatra.android.service;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.LruCache;

import androidx.core.content.FileProvider;

import com.talsatra.android.Cryptography;
import com.talsatra.android.Files2;
import com.talsatra.android.Utils;
import com.talsatra.android.ui.tasks.DownloadDocumentMetadataTask;
import com.talsatra.android.ui.tasks.DownloadDocumentTask;
import com.talsatra.android.utils.TimeZoneProvider;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.google.common.io.ByteStreams;
import com.google.common.io.Closeables;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Responsible for delegating download events to the FileService, organizing a cache, and to give you an interface to
 * interact with the cache.
 */
@Singleton
public class FileManager implements DownloadStateListener {

    /**
     * sizeOf is overridden to count the bytes of each entry, so this bounds the total size of the
     * cached images at 2,097,152 bytes (1024 * 1024 * 2).
     */
    private static final int IMAGE_CACHE_SIZE = 1024 * 1024 * 2;
    /**
     * Subfolder of the app files dir that holds full downloads, named by
     * Files2.getUniqueFilenameForUri and encrypted when requested.
     */
    private static final String DOCUMENT_CACHE_FOLDER = "documents";
    /**
     * Subfolder that receives the viewable copies made by getFile and the new capture files named
     * by createFile.
     */
    private static final String DOCUMENT_TEMP_FOLDER = "temp";
    @Deprecated
    private static final String SD_DATA_FOLDER_NAME = "/Android/data/";

    /**
     * The %1$t conversions all reuse the single Calendar argument for year, month, day, hour,
     * minute and second, giving "IMG_", a yyyyMMdd_HHmmss stamp and ".jpg".
     */
    public static final String PHOTO_FORMAT = "IMG_%1$tY%1$tm%1$td_%1$tH%1$tM%1$tS.jpg";
    public static final String DRAWING_FORMAT = "IMG_%1$tY%1$tm%1$td_%1$tH%1$tM%1$tS.png";
    public static final String VIDEO_FORMAT = "VID_%1$tY%1$tm%1$td_%1$tH%1$tM%1$tS.mp4";

    /**
     * Pending work keyed by Uri. An entry lives from the first request until a success, metadata
     * success or error callback removes it. While it exists, getFileState reports IN_PROGRESS and
     * no second task is enqueued for that Uri.
     */
    private final Map<Uri, FileDownload> downloadingFiles = Maps.newHashMap();
    /**
     * Resized image bytes keyed by the resized Uri; least recently used entries are evicted once
     * the summed byte lengths exceed IMAGE_CACHE_SIZE.
     */
    private final LruCache<Uri, byte[]> smallImageCache = new LruCache<Uri, byte[]>(IMAGE_CACHE_SIZE) {
        @Override
        protected int sizeOf(Uri key, byte[] value) {
            return value.length;
        }
    };
    /**
     * Per-Uri content type, disposition and, after a full download, the cache filename; an entry
     * whose filename is null holds metadata only.
     */
    private final Map<Uri, CacheData> documentCache = Maps.newHashMap();
    
    private final Cryptography security;
    private final File cacheDir;
    private final String cacheDirPath;
    private final File tempDir;
    private final String tempDirPath;

    private final FileService service;

    private static final String MAX_WIDTH = ";maxWidth=";
    private static final String MAX_HEIGHT = ";maxHeight=";

    @Inject
    public FileManager(Application application, FileService fileService, Cryptography security) {
        this.service = fileService;
        this.security = security;

        // Empties the same-named folders under external storage before the internal folders are
        // set up.
        clearExternalDownloadedFiles(application.getPackageName(), DOCUMENT_CACHE_FOLDER);
        clearExternalDownloadedFiles(application.getPackageName(), DOCUMENT_TEMP_FOLDER);

        File baseFilesDir = application.getFilesDir();
        cacheDir = new File(baseFilesDir, File.separator + DOCUMENT_CACHE_FOLDER);
        tempDir = new File(baseFilesDir, File.separator + DOCUMENT_TEMP_FOLDER);
        // These paths are what getCacheFile and createFile build their files from.
        cacheDirPath = Files2.createOrGetFolder(cacheDir);
        tempDirPath = Files2.createOrGetFolder(tempDir);

        // documentCache starts empty, so files left from an earlier run would have no entry
        // pointing to them; they are deleted here.
        clearDownloadedFiles();
    }

    /**
     * Clears both memory caches and empties both folders, but keeps downloadingFiles, so pending
     * entries still route their callbacks to their listeners.
     */
    public void clearDownloadedFiles() {
        smallImageCache.evictAll();
        documentCache.clear();
        if (cacheDir != null) {
            deleteFolderContents(cacheDir);
        }
        if (tempDir != null) {
            deleteFolderContents(tempDir);
        }
    }

    /**
     * Removes any files previously downloaded into the external storage folder of the application.
     *
     * @param packageName - Application's package name
     * @param foldername - Name of folder
     */
    @Deprecated
    private void clearExternalDownloadedFiles(String packageName, String foldername) {
        // Resolves to <external storage>/Android/data/<package>/<foldername>.
        File dir = new File(Environment.getExternalStorageDirectory(), SD_DATA_FOLDER_NAME + packageName + File.separator + foldername);
        if (dir.exists()) {
            deleteFolderContents(dir);
        }
    }

    /**
     * Deletes every child but not the folder itself. Any exception, including the one from a
     * non-directory argument, is logged and swallowed, and it ends the loop, so later children
     * stay on disk.
     */
    private static void deleteFolderContents(File folder) {
        try {
            Preconditions.checkArgument(folder.isDirectory(), "Not a directory: %s", folder);

            File[] files = folder.listFiles();
            if (files == null) {
                throw new IOException("Error listing files for " + folder);
            }

            for (File file : files) {
                deleteRecursively(file);
            }
        } catch (Exception e) {
            Timber.e("Could not empty directory");
        }
    }

    /**
     * Contents are emptied first because File.delete fails on a non-empty directory. A failed
     * delete throws to the enclosing deleteFolderContents, which stops its loop.
     */
    private static void deleteRecursively(File file) throws IOException {
        if (file.isDirectory()) {
            deleteFolderContents(file);
        }

        if (!file.delete()) {
            throw new IOException("Failed to delete " + file);
        }
    }

    /**
     * Determines whether or not downloading and viewing of files can occur
     * @return whether means of downloading and viewing exist
     */
    public boolean canDownloadAndView() {
        return cacheDir != null && tempDir != null;
    }

    public String getTempFolderPath() {
        return tempDirPath;
    }

    /**
     * Copies the cached file into the temp folder, decrypting it on the way, to match
     * downloadDocument, which stores the file encrypted. Returns null if the Uri is not cached.
     */
    public File getViewableDocument(Uri uri, String fileType) {
        return getFile(uri, fileType, true);
    }

    /**
     * Reads only the memory cache; returns null until downloadResizedImageForUrl has finished for
     * the same width and height.
     */
    public byte[] getResizedImageForUrl(Uri url, int width, int height) {
        Uri resizedUri = getFullResizedUrl(url, width, height);
        return smallImageCache.get(resizedUri);
    }

    /**
     * Same lookup for an id expanded through the service's thumbnail URL template; throws
     * IllegalStateException when no template is set.
     */
    public byte[] getResizedImageForId(String id, int width, int height) {
        Uri resizedUri = getFullResizedUrl(id, width, height);
        return smallImageCache.get(resizedUri);
    }

    @Deprecated
    public File getImage(Uri uri) {
        return getImage(uri, null);
    }

    /**
     * Copies without decrypting, to match downloadImage, which stores the contents as received.
     */
    public File getImage(Uri uri, String fileType) {
        return getFile(uri, fileType, false);
    }

    public static Uri getSharableUri(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, "com.talsatra.usf.files", file);
        } catch (IllegalArgumentException e) {
            Timber.e(e);

            return Uri.fromFile(file);
        }
    }

    public File createPhotoFile() {
        return createFile(PHOTO_FORMAT);
    }

    public File createDrawingFile() {
        return createFile(DRAWING_FORMAT);
    }

    public File createVideoFile() {
        return createFile(VIDEO_FORMAT);
    }

    /**
     * Stamps the current time in the device time zone into the pattern, so two calls within the
     * same second give the same name. The file is only named here, not created, and it sits in the
     * temp folder that clearDownloadedFiles empties.
     */
    private File createFile(String format) {
        String filename = String.format(Locale.getDefault(), format, Calendar.getInstance(
                TimeZoneProvider.getDeviceTimeZone()));
        return new File(tempDirPath, filename);
    }

    /**
     * Deletes the document with the corresponding uri from the document cache as well as the
     * temp folder. If the document does not exist does nothing.
     */
    public void deleteDocumentFromCache(Uri uri, String fileType) {
        // Only the file is removed here; its documentCache entry stays until a later
        // getDocumentFromCache call finds the file missing and drops it.
        File cachedFile = getDocumentFromCache(uri);
        if (cachedFile != null) {
            cachedFile.delete();
        }

        // The temp name is built the same way getFile builds it, so this deletes the viewable copy
        // made for this uri and fileType.
        String validFileName = getValidInternalFileName(uri, fileType);
        if (validFileName == null) {
            return;
        }

        File file = new File(tempDir, validFileName);
        file.delete();
    }

    /**
     * Returns the temp copy, or null when the Uri is not cached, no name can be built, or any step
     * throws.
     */
    private File getFile(Uri uri, String fileType, boolean shouldDecryptContents) {
        InputStream is = null;
        try {
            File cacheFile = getDocumentFromCache(uri);
            if (cacheFile != null) {
                String fileName = getValidInternalFileName(uri, fileType);
                if (fileName == null) {
                    return null;
                }
                is = new FileInputStream(cacheFile);

                if (shouldDecryptContents) {
                    is = security.getDecryptedInputStream(is);
                }

                File viewableFile = new File(tempDir, fileName);

                // An existing temp copy is returned unchanged, even if it was made with the other
                // decrypt setting or from an earlier download.
                if (!viewableFile.exists()) {
                    OutputStream os = new FileOutputStream(viewableFile);
                    try {
                        ByteStreams.copy(is, os);
                        os.close();
                    } catch (Exception copyError) {
                        // The partial copy is deleted so that a later call does not take it as
                        // complete. The error is rethrown to the outer catch, which logs it and
                        // returns null.
                        Closeables.close(os, true);
                        viewableFile.delete();
                        throw copyError;
                    }
                }

                return viewableFile;
            }
        } catch (Exception e) {
            Timber.e(e, "Could not create viewable file.");
        } finally {
            // Runs on every path, closing the cache stream or its decrypting wrapper.
            Closeables.closeQuietly(is);
        }
        return null;
    }

    /**
     * Returns null for a null or blank uri. Example: extension "PDF" gives the unique name plus
     * ".pdf", and a blank extension gives the bare unique name.
     */
    private static String getValidInternalFileName(Uri uri, String extension) {
        if (uri == null || Utils.isStringBlank(uri.toString())) {
            return null;
        }

        String fileName = Files2.getUniqueFilenameForUri(uri);
        extension = Utils.isStringBlank(extension) ? "" : "." + extension.toLowerCase();
        return fileName + extension;
    }

    public DownloadState getResizedImageStateForUrl(Uri uri, int width, int height) {
        return getFileState(getFullResizedUrl(uri, width, height));
    }

    public DownloadState getResizedImageStateForId(String id, int width, int height) {
        return getFileState(getFullResizedUrl(id, width, height));
    }

    /**
     * Returns DOWNLOADED when a cache-folder file or in-memory bytes exist, and IN_PROGRESS while
     * an entry is pending. This method never returns METADATA_DOWNLOADED.
     */
    public DownloadState getFileState(Uri uri) {
        File file = null;
        byte[] newSmallImage = null;
        try {
            // getDocumentFromCache may also remove a stale documentCache entry as a side effect.
            file = getDocumentFromCache(uri);
            newSmallImage = smallImageCache.get(uri);
        } catch (Exception e) {
            Timber.e("unable to retreive file status due.");
        }

        if (file != null || newSmallImage != null) {
            return DownloadState.DOWNLOADED;
        }

        if (downloadingFiles.containsKey(uri)) {
            return DownloadState.IN_PROGRESS;
        }
        return DownloadState.NOT_DOWNLOADED;
    }

    /**
     * Returns 0 when nothing is pending, including after completion, because the entry is removed
     * then.
     */
    public int getFileProgress(Uri uri) {
        FileDownload fileDownload = downloadingFiles.get(uri);
        if (fileDownload == null) {
            return 0;
        }

        return fileDownload.getLastProgress();
    }

    /**
     * Downloads a document from the server into the document cache, encrypting its contents.
     */
    public void downloadDocument(Uri uri, DownloadStateListener downloadStateListener) {
        downloadFile(uri, true, downloadStateListener, false);
    }

    public void downloadImage(Uri uri, DownloadStateListener downloadStateListener) {
        downloadFile(uri, false, downloadStateListener, false);
    }

    public void downloadResizedImageForUrl(Uri uri, int width, int height, DownloadStateListener downloadStateListener) {
        downloadSmallImage(getFullResizedUrl(uri, width, height), downloadStateListener);
    }

    public void downloadResizedImageForId(String id, int width, int height, DownloadStateListener downloadStateListener) {
        downloadSmallImage(getFullResizedUrl(id, width, height), downloadStateListener);
    }

    /**
     * Replays a stored success to the listener at once. Returns false when documentCache has no
     * entry, and the caller then falls through to a new request.
     */
    private boolean handleDownloadSuccess(DownloadStateListener downloadStateListener, Uri uri) {
        CacheData cacheData = documentCache.get(uri);

        if (cacheData != null) {
            downloadStateListener.onDownloadSuccess(uri, cacheData.contentType, cacheData.contentDisposition);
            return true;
        }
        return false;
    }

    private boolean handleMetadataSuccess(DownloadStateListener downloadStateListener, Uri uri) {
        CacheData cacheData = documentCache.get(uri);

        if (cacheData != null) {
            downloadStateListener.onDownloadMetadataSuccess(uri, cacheData.contentType, cacheData.contentDisposition);
            return true;
        }
        return false;
    }

    /**
     * Bytes are collected in memory, and onDownloadSuccess moves them into smallImageCache. A
     * stream is created only by the call that enqueues the task; later callers for the same Uri
     * just join its listener list.
     */
    private void downloadSmallImage(Uri uri, DownloadStateListener downloadStateListener) {
        if (getFileState(uri) == DownloadState.DOWNLOADED) {
            if (handleDownloadSuccess(downloadStateListener, uri)) {
                return;
            }
        }
        ByteArrayOutputStream os = null;
        if (!downloadingFiles.containsKey(uri)) {
            os = new ByteArrayOutputStream();
            DownloadDocumentTask.enqueue(new DownloadDocumentTask(uri, os, service, this, false));
        }

        FileDownload fileDownload = downloadingFiles.get(uri);
        if (fileDownload == null) {
            fileDownload = new FileDownload();
            downloadingFiles.put(uri, fileDownload);
        }

        // Not replacing the stream keeps the one the enqueued task was given.
        if (os != null) {
            fileDownload.os = os;
        }

        fileDownload.addListener(downloadStateListener);
    }

    /**
     * Downloads only the metadata (content type and content disposition) of the file at the given uri.
     */
    public void downloadFileMetadata(Uri uri, DownloadStateListener downloadStateListener) {
        DownloadState downloadState = getFileState(uri);

        if (downloadState == DownloadState.METADATA_DOWNLOADED
                || downloadState == DownloadState.DOWNLOADED ) {
            if (handleMetadataSuccess(downloadStateListener, uri)) {
                return;
            }
        }

        // When a full download is already pending, no metadata task starts. The listener joins
        // that download and receives its onDownloadSuccess instead of onDownloadMetadataSuccess.
        if (!downloadingFiles.containsKey(uri)) {
            DownloadDocumentMetadataTask.enqueue(new DownloadDocumentMetadataTask(uri, service, this));
        }

        FileDownload fileDownload = downloadingFiles.get(uri);
        if (fileDownload == null) {
            fileDownload = new FileDownload();
            downloadingFiles.put(uri, fileDownload);
        }

        fileDownload.addListener(downloadStateListener);
    }

    /**
     * skipUsfFileCaching is only passed on to the download task.
     */
    public void downloadFile(Uri uri, boolean shouldStoreInInternalFiles, DownloadStateListener downloadStateListener, boolean skipUsfFileCaching) {

        DownloadState downloadState = getFileState(uri);

        if (downloadState == DownloadState.DOWNLOADED) {
            if (handleDownloadSuccess(downloadStateListener, uri)) {
                return;
            }
        }

        boolean shouldStartDownload = !downloadingFiles.containsKey(uri);

        FileDownload fileDownload = downloadingFiles.get(uri);
        if (fileDownload == null) {
            fileDownload = new FileDownload();
            downloadingFiles.put(uri, fileDownload);
        }

        // The listener is registered before the task starts, so an error raised inside
        // startFileDownload, which calls onDownloadError, still reaches it.
        fileDownload.addListener(downloadStateListener);

        if (shouldStartDownload) {
            // getCacheFile uses the same unique name that onDownloadSuccess later records as
            // filenameInCache.
            startFileDownload(uri, getCacheFile(uri), shouldStoreInInternalFiles, skipUsfFileCaching);
        }
    }

    /**
     * Returns null when there is no entry, when the entry holds metadata only, or when the file
     * has gone.
     */
    private File getDocumentFromCache(Uri uri) {

        if (cacheDir == null || !documentCache.containsKey(uri)) {
            return null;
        }

        CacheData cacheData = documentCache.get(uri);
        if (cacheData == null || cacheData.filenameInCache == null) {
            return null;
        }

        File file = new File(cacheDir, cacheData.filenameInCache);
        if (!file.exists()) {
            // File has been deleted. Remove other data from memory
            documentCache.remove(uri);
            file = null;
        }

        return file;
    }

    /**
     * @param uri of the document/file to be downloaded
     * @param file the cache file the contents are written to
     * @param shouldStoreInInternalFiles whether the contents are encrypted when written
     * @param skipUsfFileCaching passed on to the download task
     */
    private void startFileDownload(Uri uri, File file, boolean shouldStoreInInternalFiles, boolean skipUsfFileCaching) {
        // If opening or wrapping the stream throws, the stream is closed and onDownloadError
        // notifies the listeners and removes the pending entry that downloadFile registered.
        OutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            if (shouldStoreInInternalFiles) {
                // The task writes through the encrypting wrapper, so the file on disk holds
                // ciphertext, which getViewableDocument decrypts.
                stream = security.getEncryptedOutputStream(stream);
            }

            DownloadDocumentTask.enqueue(new DownloadDocumentTask(uri, stream, service, this, skipUsfFileCaching));
        } catch (Exception e) {
            Timber.e(e, "Could not start download.");
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException closeError) {
                    Timber.e(closeError, "Could not close download stream.");
                }
            }
            onDownloadError(uri, e);
        }
    }

    /**
     * @return The possible cache file for the uri
     */
    public File getCacheFile(Uri uri) {
        // Only names the file; startFileDownload opens it for writing.
        return new File(cacheDirPath, Files2.getUniqueFilenameForUri(uri));
    }

    /**
     * A uri u with width 100 and height 50 becomes u;maxWidth=100;maxHeight=50. That string serves
     * both as the request Uri and as the cache key.
     */
    public static Uri getFullResizedUrl(Uri uri, int width, int height) {
        StringBuilder uriStringBuilder = new StringBuilder(uri.toString());
        uriStringBuilder.append(MAX_WIDTH).append(width).append(MAX_HEIGHT).append(height);
        return Uri.parse(uriStringBuilder.toString());
    }

    public Uri getFullResizedUrl(String id, int width, int height) {
        if ( service.getThumbnailUrlTemplate() == null ) {
            throw new IllegalStateException("URLTemplate not set.");
        }
        return Uri.parse(service.getThumbnailUrlTemplate().getThumbnailUrl(id, width, height));
    }

    public CacheData getCachedData(Uri uri) {
        return documentCache.get(uri);
    }

    //BEGIN LISTENER METHODS

    @Override
    public void onDownloadSuccess(Uri uri, String contentType, String contentDisposition) {
        // Callbacks for a Uri with no pending entry are ignored.
        FileDownload fileDownload = downloadingFiles.get(uri);
        if (fileDownload == null) {
            return;
        }

        //if the listener's output stream is not null, they wanted to use the drawable cache
        if (fileDownload.os != null) {
            // os is set only by downloadSmallImage, so only resized-image downloads reach this
            // branch.
            byte[] byteArray = fileDownload.os.toByteArray();
            smallImageCache.put(uri, byteArray);
        }

        // An existing entry keeps its earlier content type and disposition; only the filename is
        // updated. For example, metadata fetched first is kept after the full download completes.
        CacheData cacheData = documentCache.get(uri);
        if (cacheData == null) {
            cacheData = new CacheData();
            cacheData.contentType = contentType;
            cacheData.contentDisposition = contentDisposition;
            documentCache.put(uri, cacheData);
        }

        cacheData.filenameInCache = Files2.getUniqueFilenameForUri(uri);

        // Listeners are notified before the entry is removed. A listener that requests the same
        // Uri inside the callback is answered at once if the cache file exists.
        fileDownload.notifyOfSuccess(uri, contentType, contentDisposition);
        downloadingFiles.remove(uri);

    }

    @Override
    public void onDownloadMetadataSuccess(Uri uri, String contentType, String contentDisposition) {
        FileDownload fileDownload = downloadingFiles.get(uri);
        if (fileDownload == null) {
            return;
        }

        // Replaces any existing entry and drops its filenameInCache, so getDocumentFromCache stops
        // finding an earlier downloaded file for this Uri.
        CacheData cacheData = new CacheData();
        cacheData.contentDisposition = contentDisposition;
        cacheData.contentType = contentType;

        documentCache.put(uri, cacheData);

        // Removed before notifying, so a listener that calls downloadFile for this Uri inside the
        // callback starts a new entry and task.
        downloadingFiles.remove(uri);
        fileDownload.notifyOfMetadataSuccess(uri, contentType, contentDisposition);
    }

    @Override
    public void onDownloadError(Uri uri, Exception error) {
        FileDownload fileDownload = downloadingFiles.get(uri);
        if (fileDownload == null) {
            return;
        }

        // Only a file already recorded in documentCache is deleted here.
        File cachedFile = getDocumentFromCache(uri);
        if (cachedFile != null) {
            cachedFile.delete();
        }

        fileDownload.notifyOfError(uri, error);
        downloadingFiles.remove(uri);
    }

    @Override
    public void onDownloadProgress(Uri uri, int progress) {
        FileDownload fileDownload = downloadingFiles.get(uri);
        if (fileDownload == null) {
            return;
        }

        // Also stores the value that getFileProgress returns.
        fileDownload.notifyOfProgress(uri, progress);
    }

    //END LISTENER METHODS

    public enum DownloadState {
        NOT_DOWNLOADED,
        IN_PROGRESS,
        METADATA_DOWNLOADED,
        DOWNLOADED;

        /**
         * Each constant is a single shared instance, so a progress value set on it is seen by
         * every holder of that constant.
         */
        private int downloadProgress;

        public void setProgress(int downloadProgress) {
            this.downloadProgress = downloadProgress;
        }

        public int getProgress() {
            return downloadProgress;
        }

    }


    /**
     * Caution: It is possible that this cached information is not longer correct. For example a document is uploaded to the server with the
     * same uri, so we need to re-download the new document.
     */
    public class CacheData {
        private String contentType;
        private String contentDisposition;
        /**
         * Null until a full download succeeds for the Uri.
         */
        private String filenameInCache;

        public String getContentType() {
            return contentType;
        }

        public String getContentDisposition() {
            return contentDisposition;
        }
    }

    /**
     * One instance per pending Uri; it collects every listener that asked and, for resized images,
     * the byte stream the task writes to.
     */
    private class FileDownload {

        /**
         * Duplicates are not filtered, so a listener added twice is notified twice.
         */
        private List<DownloadStateListener> listeners = new ArrayList<DownloadStateListener>();
        private ByteArrayOutputStream os;

        private int lastProgress = 0;

        public int getLastProgress() {
            return lastProgress;
        }

        public void addListener(DownloadStateListener listener) {
            listeners.add(listener);
        }

        public void notifyOfProgress(Uri uri, int progress) {
            lastProgress = progress;
            for (DownloadStateListener listener: listeners) {
                listener.onDownloadProgress(uri, progress);
            }
        }

        public void notifyOfError(Uri uri, Exception error) {
            for (DownloadStateListener listener: listeners) {
                listener.onDownloadError(uri, error);
            }
        }

        public void notifyOfSuccess(Uri uri, String contentType, String contentDisposition) {
            for (DownloadStateListener listener: listeners) {
                listener.onDownloadSuccess(uri, contentType, contentDisposition);
            }
        }

        public void notifyOfMetadataSuccess(Uri uri, String contentType, String contentDisposition) {
            for (DownloadStateListener listener: listeners) {
                listener.onDownloadMetadataSuccess(uri, contentType, contentDisposition);
            }
        }

    }

}
