/*
 * Wraps an HTTP request so that GET responses can be served from, or stored into, a local response
 * cache keyed by the request URL. execute picks a path from the receiver's network status. When
 * online, it may answer from the cache first, then runs the real request and falls back to the
 * cache on an IOException. For GET responses it reads the server's X-Talsatra-Offline header,
 * which can switch the account's offline support on or off, and then stores eligible responses
 * through processCacheableResponse. When offline, only cached GET or HEAD responses are returned;
 * everything else raises ClientOfflineException. Expired entries are pruned after every
 * cached-path call.
 */
package com.talsatra.android.service.http;

import android.text.TextUtils;

import com.talsatra.android.ClientFeatures;
import com.talsatra.android.Utils;
import com.talsatra.android.database.CacheController;
import com.talsatra.android.database.CachedResponseTable;
import com.talsatra.android.model.Account;
import com.talsatra.android.model.CachedResponse;
import com.talsatra.android.model.SimpleCachedResponse;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.MediaTypes;
import com.talsatra.android.service.httpclient.CachedClientHttpResponse;
import com.talsatra.android.service.receivers.NetworkChangeReceiver;
import com.google.common.base.Preconditions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.client.ClientHttpRequest;
import org.springframework.http.client.ClientHttpResponse;

import timber.log.Timber;

/** Request that provides offline capabilities by caching responses. */
public class CacheableRequest extends TalsatraRequest {

  /**
   * May be null; execute then skips all caching and sends the request directly.
   */
  private final CacheController cacheController;
  private final AccountsProvider provider;
  /**
   * Its offline-supported flag decides whether a server "false" header purges the cache, and it is
   * rewritten by updateOfflineSupportSettings.
   */
  private final Account account;
  /**
   * Gates both the prefer-cache path and the network-error fallback.
   */
  private final ClientFeatures clientFeatures;
  private final AnalyticsService analyticsService;

  public CacheableRequest(
      ClientHttpRequest clientHttpRequest,
      RequestAttributes requestAttributes,
      NetworkChangeReceiver receiver,
      Account account,
      CacheController cacheController,
      AccountsProvider provider,
      ClientFeatures clientFeatures,
      AnalyticsService analyticsService) {
    super(clientHttpRequest, receiver, requestAttributes);
    this.account = account;
    this.cacheController = cacheController;
    this.provider = provider;
    this.clientFeatures = clientFeatures;
    this.analyticsService = analyticsService;
  }

  /** Reads the whole response body as UTF-8 text, joining lines with the system line separator. */
  public static String getResponseBodyAsString(ClientHttpResponse response) throws IOException {
    // The body stream is closed with the reader by the try-with-resources block. Lines are
    // rejoined with the system separator and the final terminator is dropped, so "a\nb\n" becomes
    // "a", separator, "b".
    InputStream body = response.getBody();
    try (BufferedReader reader =
        new BufferedReader(new InputStreamReader(body, StandardCharsets.UTF_8))) {
      return reader.lines().collect(Collectors.joining(System.lineSeparator()));
    }
  }

  /** Check network state and caching enabled state and return appropriate data. */
  @Override
  public ClientHttpResponse execute() throws IOException {
    // This return sits before the try block, so the finally pruning does not run on this path.
    if (cacheController == null || receiver == null) {
      return clientHttpRequest.execute();
    }

    // The string form of the URI is the cache key for every lookup and store below.
    String url = requestAttributes.getUri().toString();

    try {
      boolean isGet = HttpMethod.GET.equals(requestAttributes.method);
      switch (receiver.getNetworkStatus()) {
        case ONLINE:
          // Requires the feature flag, a GET method and the request header asking for cached data.
          // On a cache miss, control falls through to the network request.
          if (shouldPreferCachedResponse(
              requestAttributes.method, getHeaders(), clientFeatures)) {
            CachedResponse cached = cacheController.getCachedResponse(url);
            if (cached != null) {
              Timber.i("Device is online and cached data is available");
              return new CachedClientHttpResponse(cached);
            }
          }
          ClientHttpResponse clientHttpResponse;
          try {
            clientHttpResponse = clientHttpRequest.execute();
          } catch (IOException e) {
            // Only fall back to the cache for GET requests, and for requests where fallback is enabled.
            if (!shouldUseCacheOnNetworkError(requestAttributes.method, getHeaders(), clientFeatures)) {
              throw e;
            }

            // Only reached for GET requests with fallback enabled. The exception's simple class
            // name is logged to analytics before serving the stale entry.
            CachedResponse cachedResponse = cacheController.getCachedResponse(url);
            if (cachedResponse != null) {
              Timber.i("ConnectivityError, so returning cached data");
              analyticsService.logNetworkErrorCacheFallback(e.getClass().getSimpleName());
              return new CachedClientHttpResponse(cachedResponse);
            }
            Timber.e(
                e,
                "ConnectivityError: No active connection and no cached data available. Throwing error.");
            throw e;
          }
          // Non-GET responses are handed back untouched and are never stored.
          if (!isGet) {
            return clientHttpResponse;
          }

          // From this point forward we know its a getRequest because only GET are cached
          HttpHeaders responseHeaders = clientHttpResponse.getHeaders();
          MediaType responseMediaType = responseHeaders.getContentType();
          // Images are cached whatever the offline header says. An image already in the cache
          // wins, and the fresh network response is closed first so its connection is released.
          if (MediaTypes.isImage(responseMediaType)) {
            // Always cache images
            CachedResponse cachedResponse = cacheController.getCachedResponse(url);
            // Reuse an image that is already in the cache
            if (cachedResponse != null) {
              clientHttpResponse.close();
              return new CachedClientHttpResponse(cachedResponse);
            }
            return processCacheableResponse(url, clientHttpResponse);
          }

          boolean offlineSupported = account.isOfflineSupported();
          // Tri-state: null means the header is absent, true means it was exactly "false", and
          // false covers any other value.
          Boolean serverDisabledOffline = hasServerDisabledOffline(responseHeaders);
          if (serverDisabledOffline == null) {
            // No offline header was set; add the response to the cache and return.
            return processCacheableResponse(url, clientHttpResponse);
          }

          if (serverDisabledOffline) {
            if (offlineSupported) {
              Timber.i(
                  "Purging all requests since %s request header has disabled OFFLINE.",
                  url);
              // Purging and turning off offline support happen only when the account still had
              // offline support. A repeated "false" header therefore does not purge again.
              cacheController.purgeCache();
              updateOfflineSupportSettings(false);
            }
            return clientHttpResponse;
          }

          // Server supports offline, so enable it if its not already enabled.
          if (!offlineSupported) {
            // Only the account setting is switched here; whether this response is stored is still
            // decided by canCacheRequest, which needs the header to be exactly "true".
            updateOfflineSupportSettings(true);
          }
          return processCacheableResponse(url, clientHttpResponse);
        case OFFLINE:
          if (isGet || HttpMethod.HEAD.equals(requestAttributes.method)) {
            // The request header demands fresh data, which cannot be fetched offline, so the cache
            // is not consulted.
            if (offlineRequestAlwaysFetchFromServer(getHeaders())) {
              throw new ClientOfflineException();
            }

            CachedResponse cachedResponse = cacheController.getCachedResponse(url);
            if (cachedResponse != null) {
              Timber.d("\ud83d\udce6 Returning cached response for %s ", url);
              return new CachedClientHttpResponse(cachedResponse);
            } else {
              Timber.d("\u2753 No response found in cache for %s", url);
            }
          }
          // Fall through to the client offline exception if we're not on a GET or HEAD request,
          // or if we can't find a cached response.
        default:
          // Also reached by fall-through from OFFLINE when the method is neither GET nor HEAD, or
          // when the cache has no entry.
          throw new ClientOfflineException();
      }
    } finally {
      // Runs after every outcome of the try block, including thrown exceptions and early returns.
      if (cacheController.isCachingEnabled()) {
        // After processing the response, clean up expired cache entries.
        cacheController.removeExpiredEntries();
      }
    }
  }

  private boolean shouldUseCacheOnNetworkError(
      HttpMethod requestMethod,
      HttpHeaders requestHeaders,
      ClientFeatures clientFeatures) {
    // Unlike shouldPreferCachedResponse, this does not null-check clientFeatures before calling
    // it.
    return clientFeatures.enableNetworkErrorCacheFallback()
        && HttpMethod.GET.equals(requestMethod)
        && !offlineRequestAlwaysFetchFromServer(requestHeaders);
  }

  private boolean shouldPreferCachedResponse(
      HttpMethod requestMethod,
      HttpHeaders requestHeaders,
      ClientFeatures featuresResponse) {
    return featuresResponse != null
        && featuresResponse.alwaysUseCachedResponses()
        && HttpMethod.GET.equals(requestMethod)
        && alwaysUseCachedResponse(requestHeaders);
  }

  /**
   * The account flag is persisted through the provider before the cache controller is reconfigured
   * for the new mode.
   */
  private void updateOfflineSupportSettings(boolean supportOffline) {
    account.setOfflineSupported(supportOffline);
    provider.updateAccount(account);
    cacheController.configureCachingController(supportOffline);
  }

  /** Adds the response to the cache if it can be cached, otherwise returns it unchanged. */
  private ClientHttpResponse processCacheableResponse(
      String url, ClientHttpResponse clientHttpResponse) throws IOException {
    // These are the outgoing request's headers; their markers select the cache region and the
    // offline flags stored with the entry.
    HttpHeaders requestHeaders = getHeaders();
    // Caching needs all four checks: caching enabled, status exactly 200 OK, a
    // CustomClientHttpResponse (required by the cast below) and canCacheRequest. If any check
    // fails, the original response is returned.
    if (!cacheController.isCachingEnabled()
        || clientHttpResponse.getStatusCode() != HttpStatus.OK
        || !(clientHttpResponse instanceof CustomClientHttpResponse)
        || !canCacheRequest(clientHttpResponse.getHeaders(), requestHeaders)) {
      Timber.d("\u274e NOT caching %s", url);
      return clientHttpResponse;
    }

    CustomClientHttpResponse cachedResponseDto = (CustomClientHttpResponse) clientHttpResponse;
    HttpHeaders responseHeaders = clientHttpResponse.getHeaders();
    boolean isOfflineFormAttachment = isOfflineFormAttachment(requestHeaders);
    boolean isOfflineTaskForm = isOfflineTaskForm(requestHeaders);
    boolean isModernStaticOffline = isModernStaticOffline(requestHeaders);
    boolean isSitesDataRequest = isSitesData(requestHeaders);
    boolean isOfflineInterfaceRequest = isOfflineInterface(requestHeaders);
    // The region comes from the response content type together with the request's offline-form,
    // attachment, sites-data and interface markers.
    CachedResponseTable.CacheRegion cacheRegion =
        CachedResponseTable.CacheRegion.forContentType(
            responseHeaders.getContentType(),
            isOfflineTaskForm,
            isOfflineFormAttachment,
            isSitesDataRequest,
            isOfflineInterfaceRequest,
            responseHeaders);

    CachedResponse cachedResponse;
    Timber.d("\u2705\ufe0f  Adding Cached Response for %s", url);

    // Every region other than the three offline-form regions is stored as NOT_OFFLINE_FORM.
    CachedResponseTable.OfflineFormState offlineFormState =
        CachedResponseTable.OfflineFormState.NOT_OFFLINE_FORM;
    if (cacheRegion == CachedResponseTable.CacheRegion.OFFLINE_TASK
        || cacheRegion == CachedResponseTable.CacheRegion.OFFLINE_ACTION
        || cacheRegion == CachedResponseTable.CacheRegion.OFFLINE_INTERFACE) {
      // Offline forms are still downloading when their response is first cached.
      offlineFormState = CachedResponseTable.OfflineFormState.DOWNLOADING;
    }

    SimpleCachedResponse simpleCachedResponse =
        new SimpleCachedResponse(
            url,
            cacheRegion,
            cachedResponseDto.getHeaders(),
            offlineFormState,
            isModernStaticOffline);
    // The caller gets a response backed by the stored entry rather than the network response
    // object.
    cachedResponse = cacheController.addResponseToCache(simpleCachedResponse, cachedResponseDto);
    return new CachedClientHttpResponse(cachedResponse);
  }

  /**
   * Checks the offline header of the response.
   *
   * @return true if the server disabled offline mode, false if it enabled it, or null if the
   *     offline header was not set.
   */
  private Boolean hasServerDisabledOffline(HttpHeaders headers) {
    // Throws NullPointerException on null headers rather than treating them as absent.
    Preconditions.checkNotNull(headers);

    String offlineHeader = headers.getFirst("X-Talsatra-Offline");
    if (offlineHeader == null) {
      return null;
    }
    // The match is exact and case-sensitive, so "FALSE" or "0" counts as enabling offline support.
    return "false".equals(offlineHeader);
  }

  private boolean supportsOfflineMode(HttpHeaders headers) {
    Preconditions.checkNotNull(headers);
    // Only the exact lowercase "true" counts as support.
    return "true".equals(headers.getFirst("X-Talsatra-Offline"));
  }

  private boolean hasTimeToLive(HttpHeaders headers) {
    Preconditions.checkNotNull(headers);
    // Passes only when the header value consists of decimal digit characters.
    return TextUtils.isDigitsOnly(headers.getFirst("X-Talsatra-Offline-Time-To-Live"));
  }

  private boolean canCacheRequest(HttpHeaders responseHeaders, HttpHeaders requestHeaders) {
    // Attachments, the sites list, sites data and images are accepted before the offline-header
    // check, so they are cached even without X-Talsatra-Offline: true.
    if (isOfflineFormAttachment(requestHeaders) || isSitesAllList(requestHeaders)) {
      return true;
    }
    if (isSitesData(requestHeaders)) {
      return true;
    }
    MediaType mediaType = responseHeaders.getContentType();
    if (MediaTypes.isImage(mediaType)) {
      return true;
    }
    // Everything past this point needs the server's "true" offline header and must not be marked
    // online-only.
    if (!supportsOfflineMode(responseHeaders) || isOnlineOnly(requestHeaders)) {
      return false;
    }
    // Only cache certain response content types.
    if (MediaTypes.isFeed(mediaType) || MediaTypes.isJson(mediaType)) {
      return true;
    }
    // An offline form is stored only when the server sends a hash that differs from the client's.
    // For example, local "abc" with server "abc" is not re-cached, while a blank local hash always
    // is.
    if (MediaTypes.isOfflineForm(mediaType)) {
      String serverHash = responseHeaders.getFirst("X-Talsatra-Offline-Cached-Form-Hash");
      if (Utils.isStringBlank(serverHash)) {
        return false;
      }
      String localHash = requestHeaders.getFirst("X-Talsatra-Offline-Cached-Form-Hash");
      return Utils.isStringBlank(localHash) || !localHash.equals(serverHash);
    }
    // Any other content type, such as HTML, is never cached.
    return false;
  }
}
