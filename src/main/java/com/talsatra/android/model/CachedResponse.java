package com.talsatra.android.model;

import com.talsatra.android.database.CachedResponseTable.CacheRegion;
import com.talsatra.android.database.CachedResponseTable.OfflineFormState;
import com.talsatra.android.database.SQLiteTable;

import java.io.File;
import java.io.InputStream;

import org.springframework.http.HttpHeaders;

/**
 * A response held in the cache: its headers and times in the table, its body gzip-compressed in
 * a file.
 */
public class CachedResponse extends SimpleCachedResponse {

  private final File fileInDisk;
  private final long timeToLive;
  private final long timeReceived;
  private final Long lastAccessed;

  public CachedResponse(final String requestUrl, final CacheRegion cacheRegion,
      final HttpHeaders httpHeaders, final OfflineFormState offlineFormState,
      final boolean msoSupported, final File fileInDisk, final long timeToLive,
      final long timeReceived, final Long lastAccessed) {
    super(requestUrl, cacheRegion, httpHeaders, offlineFormState, msoSupported);
    this.fileInDisk = fileInDisk;
    this.timeToLive = timeToLive;
    this.timeReceived = timeReceived;
    this.lastAccessed = lastAccessed;
  }

  public File getFileInDisk() {
    return fileInDisk;
  }

  /**
   * @return how long the response stays fresh after it was received, in milliseconds
   */
  public long getTimeToLive() {
    return timeToLive;
  }

  public long getTimeReceived() {
    return timeReceived;
  }

  public Long getLastAccessed() {
    return lastAccessed;
  }

  /**
   * @return whether more than timeToLive milliseconds have passed since the response was received
   */
  public boolean isExpired(final long timeToLive) {
    return System.currentTimeMillis() - timeReceived > timeToLive;
  }

  /**
   * @return the body, decompressed. The caller closes it.
   */
  public InputStream getBody() {
    return SQLiteTable.getFileInputStream(fileInDisk);
  }
}
