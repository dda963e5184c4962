/*
 * OkHttp interceptor that rewrites each request before passing it on. It strips the app's internal
 * marker headers, fills in User-Agent and Accept-Language, and adds the CSRF token read from a
 * cookie jar. Headers the caller already set are left as they are. The cookie jar comes from one
 * of two sources, depending on the constructor used: a fixed jar, or the account that is current
 * when each request is made.
 */
package com.talsatra.android.service.okhttp;

import android.content.Context;

import com.talsatra.android.DeviceAttributes;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.model.Account;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.http.BasicCookieJar;
import com.talsatra.android.service.http.HttpUtils;
import com.talsatra.android.ui.ApplicationConstants;
import com.talsatra.android.utils.LocaleProvider;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's headers to every request (user agent, language, CSRF token from the cookies)
 * and drops the app's internal marker headers (X-Android-...), which are for the app alone.
 */
public class RequestInterceptor implements Interceptor {

  /**
   * Matched case-insensitively against the start of each header name, so "x-android-foo" is
   * removed as well.
   */
  private static final String INTERNAL_HEADER_PREFIX = "X-Android-";

  private final AccountsProvider accountsProvider;
  private final BasicCookieJar cookieJar;
  private final DeviceAttributes deviceAttributes;
  private final LocaleProvider localeProvider;

  /**
   * Takes the cookies of the account that is current when each request is made.
   */
  @Inject
  public RequestInterceptor(AccountsProvider accountsProvider, DeviceAttributes deviceAttributes,
      Context context, TalsatraPreferences preferences, LocaleProvider localeProvider,
      SessionManager sessionManager) {
    this.accountsProvider = accountsProvider;
    // With the jar left null, getCookieJar asks the accounts provider on every request, so a
    // change of account affects later requests.
    this.cookieJar = null;
    this.deviceAttributes = deviceAttributes;
    this.localeProvider = localeProvider;
  }

  /**
   * Takes the cookies of the given jar, for requests made before an account is stored.
   */
  public RequestInterceptor(TalsatraPreferences preferences, BasicCookieJar cookieJar,
      DeviceAttributes deviceAttributes, Context context, LocaleProvider localeProvider,
      SessionManager sessionManager) {
    // With a fixed jar, getCookieJar returns that jar and does not consult the accounts provider.
    this.accountsProvider = null;
    this.cookieJar = cookieJar;
    this.deviceAttributes = deviceAttributes;
    this.localeProvider = localeProvider;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request original = chain.request();
    Request.Builder builder = original.newBuilder();
    // The loop reads the original request's header names and removes them on the builder, so the
    // set being iterated does not change during removal.
    for (String name : original.headers().names()) {
      if (name.regionMatches(true, 0, INTERNAL_HEADER_PREFIX, 0, INTERNAL_HEADER_PREFIX.length())) {
        builder.removeHeader(name);
      }
    }
    // Each default is added only when the caller has not set that header itself.
    if (original.header("User-Agent") == null) {
      builder.header("User-Agent", HttpUtils.getUserAgent(deviceAttributes.isLargeDevice()));
    }
    if (original.header("Accept-Language") == null) {
      builder.header("Accept-Language", HttpUtils.getAcceptLanguageLocale(localeProvider.appLocaleKey()));
    }
    String csrfToken = HttpUtils.getCookieValueForName(getCookieJar(),
        ApplicationConstants.WebAuth.CSRF_TOKEN_COOKIE);
    // The token header is added only when the cookie exists and the caller has not supplied the
    // header. A caller-supplied value takes priority.
    if (csrfToken != null && original.header(ApplicationConstants.WebAuth.CSRF_TOKEN_REQUEST_KEY) == null) {
      builder.header(ApplicationConstants.WebAuth.CSRF_TOKEN_REQUEST_KEY, csrfToken);
    }
    return chain.proceed(builder.build());
  }

  /**
   * A fixed jar wins. Otherwise the current account's jar is used, and the result is null when
   * there is no current account.
   */
  private BasicCookieJar getCookieJar() {
    if (cookieJar != null) {
      return cookieJar;
    }
    Account account = accountsProvider.getCurrentAccount();
    return account != null ? account.getCookieJar() : null;
  }
}
