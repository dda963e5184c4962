/*
 * Turns a URI and HTTP method into a ClientHttpRequest for Spring's REST client. createRequest
 * adds the current account's sign-in token unless a "signin" parameter is already present, builds
 * the underlying request, and wraps it in a CacheableRequest when offline mode is enabled or in an
 * TalsatraRequest otherwise. The underlying request comes from an explicit
 * ClientHttpRequestFactory if one was given, else from a fixed OkHttpClient, else from the
 * injected client factory. Each constructor fills a different subset of fields, and the fields
 * left null decide which of these branches run.
 */
package com.talsatra.android.service.http;

import android.content.Context;
import android.net.Uri;

import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.ClientFeatures;
import com.talsatra.android.DeviceAttributes;
import com.talsatra.android.Utils;
import com.talsatra.android.database.CacheController;
import com.talsatra.android.database.CacheControllerProvider;
import com.talsatra.android.model.Account;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.okhttp.TalsatraOkHttpClientFactory;
import com.talsatra.android.service.okhttp.OkHttpClientFactory;
import com.talsatra.android.service.okhttp.OkHttpRequestFactory;
import com.talsatra.android.service.okhttp.RequestInterceptor;
import com.talsatra.android.service.receivers.NetworkChangeReceiver;
import com.talsatra.android.utils.LocaleProvider;

import java.io.IOException;
import java.net.URI;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import org.springframework.http.HttpMethod;
import org.springframework.http.client.ClientHttpRequest;
import org.springframework.http.client.ClientHttpRequestFactory;

import timber.log.Timber;

/**
 * Builds each request: it appends the account's sign-in token, sends PUT/DELETE as POST when there
 * is a session, and wraps the result in a CacheableRequest or an TalsatraRequest.
 */
public class TalsatraRequestFactory implements ClientHttpRequestFactory {

  /**
   * Header that carries the real method name when a PUT or DELETE is sent as POST.
   */
  public static final String HTTP_TUNNELING_GOOGLE = "X-HTTP-Method-Override";
  private TalsatraPreferences preferences;
  private NetworkChangeReceiver receiver;
  private SessionManager session;
  private AccountsProvider accountsProvider;
  private ClientHttpRequestFactory requestFactory;
  private CacheControllerProvider cacheControllerProvider;
  private OkHttpClientFactory okClientFactory;
  private AnalyticsService analyticsService;
  private ClientFeatures clientFeatures;
  /**
   * Fixed client set only by the single-argument constructor; when non-null it is used instead of
   * okClientFactory.
   */
  private final OkHttpClient override;

  /**
   * The injected constructor never sets requestFactory, so its requests are always built from an
   * OkHttp client taken from okClientFactory.
   */
  @Inject
  public TalsatraRequestFactory(
      SessionManager session,
      AccountsProvider accountsProvider,
      NetworkChangeReceiver receiver,
      CacheControllerProvider cacheControllerProvider,
      TalsatraPreferences preferences,
      OkHttpClientFactory okClientFactory,
      AnalyticsService analyticsService,
      ClientFeatures clientFeatures) {
    this.session = session;
    this.accountsProvider = accountsProvider;
    this.receiver = receiver;
    this.cacheControllerProvider = cacheControllerProvider;
    this.preferences = preferences;
    this.okClientFactory = okClientFactory;
    this.analyticsService = analyticsService;
    this.clientFeatures = clientFeatures;
    this.override = null;
  }

  /**
   * Passes null for the cache provider and preferences, so requests made here are always wrapped
   * in TalsatraRequest and never cached.
   */
  public TalsatraRequestFactory(SessionManager session, NetworkChangeReceiver receiver,
                              AccountsProvider accountsProvider,
                              ClientHttpRequestFactory requestFactory) {
    this(session, receiver, accountsProvider, requestFactory, null /* cacheControllerProvider */, null /* TalsatraPreferences */);
  }

  public TalsatraRequestFactory(
      SessionManager session, NetworkChangeReceiver receiver,
      AccountsProvider accountsProvider,
      ClientHttpRequestFactory requestFactory,
      CacheControllerProvider cacheControllerProvider,
      TalsatraPreferences preferences) {
    // The final field must be assigned here because this constructor does not delegate to one that
    // sets it.
    override = null;

    this.session = session;
    this.accountsProvider = accountsProvider;
    this.receiver = receiver;
    this.requestFactory = requestFactory;
    this.cacheControllerProvider = cacheControllerProvider;
    this.preferences = preferences;
  }

  /**
   * Only the client is set: with no accounts provider no token is appended, with no session
   * nothing is tunnelled, with no preferences the request is an TalsatraRequest, and with no
   * receiver that wrapper skips the network check.
   */
  public TalsatraRequestFactory(OkHttpClient override) {
    this.override = override;
  }

  /**
   * Returns an TalsatraRequestFactory whose requests go through a client built with the given cookie jar and a
   * RequestInterceptor.
   */
  public static TalsatraRequestFactory getCustomFactory(
      BasicCookieJar basicCookieJar,
      TalsatraPreferences talsatraPreferences,
      DeviceAttributes deviceAttributes,
      Context context,
      TalsatraOkHttpClientFactory okHttpClientFactory,
      LocaleProvider localeProvider,
      SessionManager sessionManager) {

    // The same cookie jar goes to both the client and the interceptor, so both work on one set of
    // cookies.
    OkHttpClient client = okHttpClientFactory.create(basicCookieJar,
        new RequestInterceptor(talsatraPreferences, basicCookieJar, deviceAttributes, context, localeProvider, sessionManager));
    return new TalsatraRequestFactory(client);
  }

  @Override
  public ClientHttpRequest createRequest(URI uri, HttpMethod httpMethod) throws IOException {
    // With no accounts provider there is no account, which skips the token step and later gives a
    // null cache controller.
    Account account = accountsProvider != null ? accountsProvider.getCurrentAccount() : null;
    if (account != null && !Utils.isStringBlank(account.getSignInToken())) {
      Uri uriToAppend = Uri.parse(uri.toString());
      // Skipping URIs that already carry a "signin" parameter keeps the token from being added
      // twice.
      if (uriToAppend.getQueryParameter("signin") == null) {
        uri = Utils.androidUriToJavaUri(account.appendSigninTokenIfApplicable(uriToAppend));
      }
    }
    // Built after the token step so the request targets the final URI; RequestAttributes gets that
    // URI with the original method, even when the wire request is tunnelled as POST.
    ClientHttpRequest clientHttpRequest = createModifiedHttpRequest(uri, httpMethod);

    RequestAttributes requestAttributes = new RequestAttributes(uri, httpMethod);
    if (preferences != null && preferences.isOfflineEnabled()) {
      Timber.d("URI (Cacheable): %s", uri);
      // May be null when there is no account or no cache provider; CacheableRequest is still
      // built.
      CacheController cacheController = getCacheController(account);
      return new CacheableRequest(
          clientHttpRequest,
          requestAttributes,
          receiver,
          account,
          cacheController,
          accountsProvider,
          clientFeatures,
          analyticsService);
    } else {
      Timber.d("URI (Not cacheable): %s", uri);
      return new TalsatraRequest(clientHttpRequest, receiver, requestAttributes);
    }
  }

  private ClientHttpRequest createModifiedHttpRequest(URI uri, HttpMethod method) throws IOException {

    if (shouldUpdateRequest(method)) {
      // For a DELETE this sends a POST carrying "X-HTTP-Method-Override: DELETE".
      ClientHttpRequest request = createRequestInternal(uri, HttpMethod.POST);
      request.getHeaders().add(HTTP_TUNNELING_GOOGLE, method.toString());
      return request;
    } else {
      return createRequestInternal(uri, method);
    }
  }

  private ClientHttpRequest createRequestInternal(URI uri, HttpMethod method) throws IOException {
    // An explicit request factory takes precedence over any OkHttp client.
    if (requestFactory != null) {
      return requestFactory.createRequest(uri, method);
    } else {
      // Without an override, okClientFactory.get() is called for every request.
      OkHttpClient okClient = override == null ? okClientFactory.get() : override;
      OkHttpRequestFactory okHttpRequestFactory = new OkHttpRequestFactory(okClient);
      return okHttpRequestFactory.createRequest(uri, method);
    }
  }

  private boolean shouldUpdateRequest(HttpMethod method) {
    // PUT and DELETE are sent as POST with a method override header when there is a session
    boolean shouldModifyResponse = method == HttpMethod.PUT || method == HttpMethod.DELETE;
    // Only PUT and DELETE are rewritten, and only when a session exists; all other methods pass
    // through unchanged.
    return session != null && shouldModifyResponse;
  }

  /**
   * @return a {@link CacheController} for caching request content, or null if |account| is null or there is no
   * cacheControllerProvider.
   */
  private CacheController getCacheController(Account account) {
    return account != null && cacheControllerProvider != null ?
        cacheControllerProvider.get(account) : null;
  }
}
