package com.talsatra.android.service.http;

import com.talsatra.android.Utils;
import com.talsatra.android.service.receivers.NetworkChangeReceiver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.client.ClientHttpRequest;
import org.springframework.http.client.ClientHttpResponse;

/**
 * ClientHttpRequest wrapper which provides functionality to check connectivity before making requests.
 */
public class TalsatraRequest implements ClientHttpRequest {

  /**
   * Marker headers are always added with the value "true", and the is... checks below test only
   * whether the header is present.
   */
  public static final String INTERNAL_ANDROID_HEADER_ONLINE_ONLY = "X-Android-Client-Online-Only";
  public static final String INTERNAL_ANDROID_HEADER_OFFLINE_TASK_FORM = "X-Android-Client-Offline-Task";
  public static final String INTERNAL_ANDROID_HEADER_OFFLINE_FORM_ATTACHMENT = "X-Offline-Form-Attachment";
  public static final String APP_ID = "X-Talsatra-Mobile-App-Id";
  public static final String HEADER_FORM_HASH = "X-Talsatra-Offline-Cached-Form-Hash";
  public static final String HEADER_TALSATRA_OFFLINE = "X-Talsatra-Offline";
  public static final String HEADER_TALSATRA_OFFLINE_TIME_TO_LIVE = "X-Talsatra-Offline-Time-To-Live";
  public static final String OFFLINE_FORM_SUBMISSION_UUID = "X-Talsatra-Offline-Form-Submission-Uuid";
  public static final String DYNAMIC_OFFLINE_SUBMISSION = "X-Talsatra-Dynamic-Offline-Submission";

  public static final String INTERNAL_ANDROID_HEADER_MODERN_STATIC_OFFLINE = "X-Android-Modern-Static-Offline";

  public static final String INTERNAL_ANDROID_SITES_ALL_LIST = "X-Android-Sites-All-List";
  public static final String INTERNAL_ANDROID_SITES_DATA = "X-Android-Sites-Data";
  public static final String INTERNAL_ANDROID_OFFLINE_INTERFACE = "X-Android-Offline-Interface";

  /**
   * The marker checks ignore the value, so a marker header set to any non-null value, including
   * "false", reads as marked.
   */
  private static final String INTERNAL_HEADER_VALUE_TRUE = "true";

  public static final String INTERNAL_ANDROID_NETWORK_TRACE_HEADER = "X-Android-Trace-Network-Request";

  public static final String INTERNAL_ANDROID_OFFLINE_REQUEST_ALWAYS_FETCH_FROM_SERVER = "X-Android-Offline-Request-Always-Fetch-From-Server";

  public static final String INTERNAL_ANDROID_ALWAYS_USE_CACHED_RESPONSE = "X-Android-Always-Use-Cached-Response";

  /**
   * Method, URI, body and headers all pass straight through to this wrapped request, so header
   * changes made through this wrapper land on it.
   */
  protected final ClientHttpRequest clientHttpRequest;
  protected final NetworkChangeReceiver receiver;
  protected final RequestAttributes requestAttributes;

  public TalsatraRequest(ClientHttpRequest clientHttpRequest, NetworkChangeReceiver receiver,
                       RequestAttributes requestAttributes) {
    this.clientHttpRequest = clientHttpRequest;
    this.receiver = receiver;
    this.requestAttributes = requestAttributes;
  }

  @Override
  public HttpMethod getMethod() {
    return clientHttpRequest.getMethod();
  }

  @Override
  public String getMethodValue() {
    return clientHttpRequest.getMethodValue();
  }

  @Override
  public URI getURI() {
    return clientHttpRequest.getURI();
  }

  @Override
  public OutputStream getBody() throws IOException {
    return clientHttpRequest.getBody();
  }

  @Override
  public HttpHeaders getHeaders() {
    return clientHttpRequest.getHeaders();
  }

  @Override
  public ClientHttpResponse execute() throws IOException {
    // don't do any network status checking unless we have a receiver
    if (receiver != null) {
      // Only ONLINE lets the wrapped request run. Every other status throws ClientOfflineException
      // before execute is called, so nothing is sent.
      switch (receiver.getNetworkStatus()) {
        case ONLINE:
          return clientHttpRequest.execute();
        default:
          throw new ClientOfflineException();
      }
    } else {
      return clientHttpRequest.execute();
    }
  }

  /**
   * Used to mark Task forms so that the task model can be retrieved from cache during creation.
   *
   * @param headers the headers to add the offline marker to
   */
  public static void markAsOfflineTaskForm(HttpHeaders headers) {
    // HttpHeaders.add appends rather than replaces, so marking twice gives two values.
    // isOfflineTaskForm still returns true.
    headers.add(INTERNAL_ANDROID_HEADER_OFFLINE_TASK_FORM, INTERNAL_HEADER_VALUE_TRUE);
  }

  /**
   * Check if the headers represent an offline task form
   */
  public static boolean isOfflineTaskForm(HttpHeaders headers) {
    return headersContainMarker(INTERNAL_ANDROID_HEADER_OFFLINE_TASK_FORM, headers);
  }

  /**
   * Creates a header which indicates that the request is for a form that is online only for creation.
   */
  public static void markAsOnlineOnly(HttpHeaders headers) {
    headers.add(INTERNAL_ANDROID_HEADER_ONLINE_ONLY, INTERNAL_HEADER_VALUE_TRUE);
  }

  /**
   * Checks if this is for a form that is online only
   */
  public static boolean isOnlineOnly(HttpHeaders headers) {
    return headersContainMarker(INTERNAL_ANDROID_HEADER_ONLINE_ONLY, headers);
  }

    /**
     * Creates a header that indicates that this request is for a form that will be statically served
     */
    public static void markAsModernStaticOffline(HttpHeaders headers) {
        headers.add(INTERNAL_ANDROID_HEADER_MODERN_STATIC_OFFLINE, INTERNAL_HEADER_VALUE_TRUE);
    }

    /**
     * Check if this is a modern static request
     */
    public static boolean isModernStaticOffline(HttpHeaders headers) {
        return headersContainMarker(INTERNAL_ANDROID_HEADER_MODERN_STATIC_OFFLINE, headers);
    }

  /**
   * Marks that this request is for fetching the all sites list
   */
  public static void markAsSitesAllList(HttpHeaders headers) {
    headers.add(INTERNAL_ANDROID_SITES_ALL_LIST, INTERNAL_HEADER_VALUE_TRUE);
  }

  /**
   * Marks that this request is for fetching the sites data
   */
  public static void markAsSiteData(HttpHeaders headers) {
    headers.add(INTERNAL_ANDROID_SITES_DATA, INTERNAL_HEADER_VALUE_TRUE);
  }

  /**
   * Marks that this request is for fetching an offline interface
   */
  public static void markAsOfflineInterface(HttpHeaders headers) {
    headers.add(INTERNAL_ANDROID_OFFLINE_INTERFACE, INTERNAL_HEADER_VALUE_TRUE);
  }

  /**
   * Marks that this request is for an attachment associated to an offline form.
   */
  public static void markAsOfflineFormAttachment(HttpHeaders headers) {
    headers.add(INTERNAL_ANDROID_HEADER_OFFLINE_FORM_ATTACHMENT, INTERNAL_HEADER_VALUE_TRUE);
  }

  /**
   * Checks if this is a request for an attachment of an offline form
   */
  public static boolean isOfflineFormAttachment(HttpHeaders headers) {
    return headersContainMarker(INTERNAL_ANDROID_HEADER_OFFLINE_FORM_ATTACHMENT, headers);
  }

    /**
     * Check if this is a sites request for the list
     */
  public static boolean isSitesAllList(HttpHeaders headers) {
    return headersContainMarker(INTERNAL_ANDROID_SITES_ALL_LIST, headers);
  }

    /**
     * Check if this is a sites website request
     */
  public static boolean isSitesData(HttpHeaders headers) {
    return headersContainMarker(INTERNAL_ANDROID_SITES_DATA, headers);
  }

    /**
     * Check if this is an Offline Interface request
     */
  public static boolean isOfflineInterface(HttpHeaders headers) {
    return headersContainMarker(INTERNAL_ANDROID_OFFLINE_INTERFACE, headers);
  }


  /**
   * Requests with this marker will be used to generate client-side stats for a given request
   */
  public static void markToTraceNetworkRequest(HttpHeaders headers, NetworkTraceHeaderType headerType) {
    // Unlike the other markers, this header carries the trace type's header name as its value
    // instead of "true".
    headers.add(INTERNAL_ANDROID_NETWORK_TRACE_HEADER, headerType.getHeaderName());
  }

  /**
   * Null headers, empty headers or a blank header name give false instead of throwing. Only the
   * first value is checked, and only for non-null.
   */
  private static boolean headersContainMarker(String headerName, HttpHeaders headers) {
    return headers != null && !headers.isEmpty() && !Utils.isStringBlank(headerName) && headers.getFirst(headerName)
        != null;
  }

  /**
   * Used to mark a request as expected to fetch the most recent version from the server, if available.
   */
  public static void markAsOfflineRequestAlwaysFetchFromServer(HttpHeaders headers) {
    headers.add(INTERNAL_ANDROID_OFFLINE_REQUEST_ALWAYS_FETCH_FROM_SERVER, INTERNAL_HEADER_VALUE_TRUE);
  }

  /**
   * True only when markAsOfflineRequestAlwaysFetchFromServer (or any other code) has put this
   * header on the request.
   */
  public static boolean offlineRequestAlwaysFetchFromServer(HttpHeaders headers) {
    return headersContainMarker(INTERNAL_ANDROID_OFFLINE_REQUEST_ALWAYS_FETCH_FROM_SERVER, headers);
  }

  /**
   * Marks a request to say that we should always rely on a cached response, even if it results in the requesting data not being updated.
   */
  public static void markAsAlwaysUseCachedResponse(HttpHeaders headers) {
    headers.add(INTERNAL_ANDROID_ALWAYS_USE_CACHED_RESPONSE, INTERNAL_HEADER_VALUE_TRUE);
  }

  /**
   * True only when the always-use-cached-response header is present, whatever its value.
   */
  public static boolean alwaysUseCachedResponse(HttpHeaders headers) {
    return headersContainMarker(INTERNAL_ANDROID_ALWAYS_USE_CACHED_RESPONSE, headers);
  }
}
