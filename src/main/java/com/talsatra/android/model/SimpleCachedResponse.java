package com.talsatra.android.model;

import com.talsatra.android.database.CachedResponseTable.CacheRegion;
import com.talsatra.android.database.CachedResponseTable.OfflineFormState;

import org.springframework.http.HttpHeaders;

/**
 * What is known of a response before its body is stored: its url, where it belongs in the cache,
 * its headers and its offline form state.
 */
public class SimpleCachedResponse {

  private final String requestUrl;
  private final CacheRegion cacheRegion;
  private final HttpHeaders httpHeaders;
  private final OfflineFormState offlineFormState;
  private final boolean msoSupported;

  public SimpleCachedResponse(final String requestUrl, final CacheRegion cacheRegion,
      final HttpHeaders httpHeaders, final OfflineFormState offlineFormState,
      final boolean msoSupported) {
    this.requestUrl = requestUrl;
    this.cacheRegion = cacheRegion;
    this.httpHeaders = httpHeaders;
    this.offlineFormState = offlineFormState;
    this.msoSupported = msoSupported;
  }

  public String getRequestUrl() {
    return requestUrl;
  }

  public CacheRegion getCacheRegion() {
    return cacheRegion;
  }

  public HttpHeaders getHttpHeaders() {
    return httpHeaders;
  }

  public OfflineFormState getOfflineFormState() {
    return offlineFormState;
  }

  public boolean isMsoSupported() {
    return msoSupported;
  }
}
