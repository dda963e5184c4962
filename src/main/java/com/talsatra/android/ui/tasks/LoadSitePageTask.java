/*
 * Fetches a site page's form through FormService, with an offline cache as fallback, and wraps the
 * outcome with flags for the caller. call() builds the page URI, reads any cached response when
 * offline use is enabled, requests the form, records the page in the session and returns a
 * SitePageRetrievalResult. The constructor performs the dependency injection that call() relies
 * on.
 */
package com.talsatra.android.ui.tasks;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talsatra.android.Utils;
import com.talsatra.android.database.CacheControllerProvider;
import com.talsatra.android.database.CachedResponseTable;
import com.talsatra.android.model.CachedResponse;
import com.talsatra.android.model.SitePageRetrievalResult;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.FormService;
import com.talsatra.android.service.SessionManager;
import com.talsatra.uri.NavigationNodeLinkUriTemplate;
import com.talsatra.uri.SitesPageUriTemplate;
import com.talsatra.uri.SitesPageWithContextUriTemplate;
import com.talsatra.uri.UriTemplateProvider;

import java.util.Map;

import javax.inject.Inject;

public class LoadSitePageTask extends ActivityBackedProgressIndicatorTask<SitePageRetrievalResult> {

  @Inject SessionManager session;
  @Inject FormService formService;
  @Inject CacheControllerProvider cacheControllerProvider;
  @Inject AccountsProvider accountsProvider;
  private final String pageUrlStub;
  private final String siteUrlStub;
  private final String groupUrlStub;
  private final boolean offlineEnabled;
  private final FormService.FetchType fetchType;
  private final Map<String, String> pageContextParameters;
  private final int tabPosition;
  private final boolean isPullToRefresh;

  public LoadSitePageTask(@NonNull String siteUrlStub, @Nullable String groupUrlStub, @NonNull String pageUrlStub,
                          @Nullable Map<String, String> pageContextParameters,
                          boolean offlineEnabled, @NonNull Context context, int tabPosition,
                          FormService.FetchType fetchType, boolean isPullToRefresh) {
    super(context);
    // Injection fills the @Inject fields, and call() uses all four of them.
    getApplicationComponent().inject(this);
    this.pageUrlStub = pageUrlStub;
    this.siteUrlStub = siteUrlStub;
    this.groupUrlStub = groupUrlStub;
    this.offlineEnabled = offlineEnabled;
    this.fetchType = fetchType;
    this.pageContextParameters = pageContextParameters;
    this.tabPosition = tabPosition;
    this.isPullToRefresh = isPullToRefresh;
  }

  @Override
  public SitePageRetrievalResult call() throws Exception {
    Uri pageUrl = getPageUrl(session.getUriTemplateProvider(), groupUrlStub, siteUrlStub, pageUrlStub,
            pageContextParameters);
    boolean fetchedOnline = false;

    CachedResponse cachedResponse = null;
    if (offlineEnabled) {
      // The cache is keyed by the page stub alone, not the full URI, so the group and the context
      // parameters do not affect the lookup.
      cachedResponse = cacheControllerProvider.get(accountsProvider.getCurrentAccount())
              .getCachedResponse(pageUrlStub);
    }

    // A pull-to-refresh fetch does not retry on failure; other loads do.
    final boolean retryOnFetchFailure = !isPullToRefresh;
    FormService.FormRetrievalResult newResult = formService.getFormAndChainIfEmpty(pageUrl, pageUrl,
            offlineEnabled, true, fetchType, retryOnFetchFailure);
    // The stub is recorded as the current page whether the result came from the network or
    // offline; an exception thrown by the fetch skips this step.
    session.setCurrentSitePageUrl(pageUrlStub);

    // fetchedOnline is true only when offline support is on and the result did not come from the
    // offline path; with offline disabled it stays false even after a network fetch.
    if (offlineEnabled && !newResult.isOffline()) {
      fetchedOnline = true;
    }

    // The cached hash and offline form state are attached only when a cached response existed and
    // the result is offline; every other case passes null for both.
    if (cachedResponse != null && newResult.isOffline()) {
      final String hash = cachedResponse.getHttpHeaders().getFirst("X-Talsatra-Offline-Cached-Form-Hash");
      CachedResponseTable.OfflineFormState formState = cachedResponse.getOfflineFormState();
      return new SitePageRetrievalResult(newResult, pageUrl, fetchedOnline, hash,
              formState, tabPosition, isPullToRefresh);
    }

    return new SitePageRetrievalResult(newResult, pageUrl, fetchedOnline,
            null, null, tabPosition, isPullToRefresh);

  }

  //when the page is part of a group we use a different endpoint
  public static Uri getPageUrl(UriTemplateProvider uriTemplateProvider, String groupUrlStub, String siteUrlStub,
                               String pageUrlStub, Map<String, String> pageContextParameters) {
    // A non-blank group stub wins even when context parameters are given; otherwise any non-null
    // parameter map, even an empty one, selects the context-aware template.
    if (!Utils.isStringBlank(groupUrlStub)) {
      return new NavigationNodeLinkUriTemplate(uriTemplateProvider).getPageUri(siteUrlStub, groupUrlStub, pageUrlStub,
              pageContextParameters);
    } else if (pageContextParameters != null) {
      return new SitesPageWithContextUriTemplate(uriTemplateProvider).getPageUri(siteUrlStub, pageUrlStub,
              pageContextParameters);
    } else {
      return new SitesPageUriTemplate(uriTemplateProvider).getPageUri(siteUrlStub, pageUrlStub);
    }
  }

  @Override
  protected void onException(Exception exception) {
    if (future.isCancelled()) {
      //ignore any errors that happen after cancellation
      return;
    }
    super.onException(exception);
  }

  @Override
  public boolean isExceptionSilenceable(Throwable e) {
    // Every throwable is reported as not silenceable.
    return false;
  }
}
