package com.talsatra.android.model;

import android.net.Uri;

import com.talsatra.android.database.CachedResponseTable;
import com.talsatra.android.service.FormService;

/**
 * What loading a site page gave: the form result, the page's url, whether it was fetched online,
 * the hash and offline state of its cached copy when it was served from the cache, and the tab
 * and refresh it was loaded for.
 */
public class SitePageRetrievalResult {

  private final FormService.FormRetrievalResult formRetrievalResult;
  private final Uri pageUrl;
  private final boolean fetchedOnline;
  private final String cachedFormHash;
  private final CachedResponseTable.OfflineFormState offlineFormState;
  private final int tabPosition;
  private final boolean isPullToRefresh;

  public SitePageRetrievalResult(final FormService.FormRetrievalResult formRetrievalResult, final Uri pageUrl,
                                 final boolean fetchedOnline, final String cachedFormHash,
                                 final CachedResponseTable.OfflineFormState offlineFormState, final int tabPosition,
                                 final boolean isPullToRefresh) {
    this.formRetrievalResult = formRetrievalResult;
    this.pageUrl = pageUrl;
    this.fetchedOnline = fetchedOnline;
    this.cachedFormHash = cachedFormHash;
    this.offlineFormState = offlineFormState;
    this.tabPosition = tabPosition;
    this.isPullToRefresh = isPullToRefresh;
  }
}
