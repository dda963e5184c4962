/*
 * Stores cookies for OkHttp requests in a map keyed only by cookie name, kept in insertion order.
 * saveFromResponse logs a server node id taken from a JSESSIONID cookie, then stores every
 * received cookie, replacing any earlier cookie with the same name. loadForRequest filters a
 * snapshot of the stored cookies down to those that match the URL and have not expired, so expired
 * cookies stay stored and are only skipped when loading.
 */
package com.talsatra.android.service.http;

import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import timber.log.Timber;

public class BasicCookieJar implements CookieJar {

  private static final String COOKIE_EMOJI = "\uD83C\uDF6A"; // Yes, this is an emoji

  /**
   * Marker looked for in a JSESSIONID value: for "abc.node7" it is found at index 3, and
   * substring(3 + 5) logs "7"; a value that starts with the marker (index 0) is not logged.
   */
  private static final String APP_SERVER_NODE_VALUE = ".node";

  // LinkedHashMap is used so that order is preserved
  private Map<String, Cookie> cookies = new LinkedHashMap<>();

  public BasicCookieJar() {
  }

  public BasicCookieJar(List<Cookie> cookies) {
    addCookies(cookies);
  }

  public void addCookie(Cookie cookie) {
    // The key is the name alone, so a cookie with the same name but another domain or path
    // replaces the stored one; a LinkedHashMap keeps the key's first insertion position on
    // replace.
    cookies.put(cookie.name(), cookie);
  }

  public void addCookies(List<Cookie> cookies) {
    for (Cookie cookie : cookies) {
      addCookie(cookie);
    }
  }

  public void addCookies(BasicCookieJar basicCookieJar) {
    // Reads the other jar's immutable snapshot, so adding to this jar cannot disturb the
    // iteration.
    for (Cookie cookie : basicCookieJar.getCookies()) {
      addCookie(cookie);
    }
  }

  public List<Cookie> getCookies() {
    // Returns a copy, so callers cannot change the map and later additions do not affect a list
    // already returned.
    return ImmutableList.copyOf(cookies.values());
  }

  /**
   * Returns null when no cookie with this name is stored.
   */
  Cookie getCookie(String name) {
    return cookies.get(name);
  }

  public void clear() {
    cookies.clear();
  }

  public boolean hasCookies() {
    return !cookies.isEmpty();
  }

  @Override
  public void saveFromResponse(HttpUrl httpUrl, List<Cookie> cookies) {
    for(Cookie cookie : cookies) {
      String jSessionValue = cookie.value();
      if (jSessionValue != null && "JSESSIONID".equals(cookie.name()) &&
          jSessionValue.indexOf(APP_SERVER_NODE_VALUE) > 0 ) {
        String nodeId = jSessionValue.substring(jSessionValue.indexOf(APP_SERVER_NODE_VALUE) + APP_SERVER_NODE_VALUE.length());
        Timber.i("App Server Node: %s", nodeId);
      }
    }
    // All cookies are stored as received, including ones that are already expired; expiry is only
    // checked in loadForRequest.
    addCookies(cookies);
  }

  @Override
  public List<Cookie> loadForRequest(HttpUrl httpUrl) {
    if (httpUrl == null) {
      // A null URL gets an empty list and no cookies are examined.
      return Collections.EMPTY_LIST;
    }
    List<Cookie> matchingCookies = Lists.newArrayList(Iterables.filter(getCookies(), new Predicate<Cookie>() {
      @Override
      public boolean apply(Cookie cookie) {
        // OkHttp's matches() checks the cookie's domain, path and secure flag against the URL;
        // expiresAt() is compared in epoch milliseconds with the current time.
        return cookie != null && cookie.matches(httpUrl) && cookie.expiresAt() > System.currentTimeMillis();
      }
    }));
    return matchingCookies;
  }

  private void logCookies(List<Cookie> cookies) {
    for (Cookie cookie : cookies) {
      Timber.d("  %s", cookie);
    }
  }

}
