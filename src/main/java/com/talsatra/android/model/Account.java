/*
 * Holds one account in memory: the parsed server Uri, the user identity, the display server, HTTP
 * auth, the site stub and the stored settings, plus a cookie jar that belongs to the account.
 * AccountBuilder fills the identifying fields, and the setters fill the rest. The URL helpers
 * derive request targets from the server and the sign-in token. The matching helpers compare the
 * user and the display host without regard to case.
 */
package com.talsatra.android.model;

import android.net.Uri;

import com.talsatra.android.Utils;
import com.talsatra.android.service.http.BasicCookieJar;
import com.talsatra.android.ui.ApplicationConstants;

import okhttp3.Cookie;

/**
 * A signed-in account: the server it talks to (with its context path), the user, the site it was
 * added for, its stored settings and its cookies.
 */
public class Account {

  /**
   * How the account signs in; stored by its value.
   */
  public enum AccountType {
    /**
     * These ints are the stored form of the type, and fromValue maps a stored number back by
     * equality, so the values must not change.
     */
    DEFAULT(0),
    IN_APP_BROWSER_AUTH(1);

    private final int value;

    AccountType(final int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }

    /**
     * An unknown value reads as DEFAULT.
     */
    public static AccountType fromValue(final int value) {
      for (final AccountType type : values()) {
        if (type.value == value) {
          return type;
        }
      }
      // For example, a stored 7 gives DEFAULT rather than an exception, so an account with an
      // unrecognised type still loads.
      return DEFAULT;
    }
  }

  private Long id;
  private Uri server;
  private String identity;
  private String serverDisplay;
  private HttpAuth httpAuth;
  private String siteUrlStub;
  private String iconLocation;
  private String lastFilterRel;
  private Uri lastFilterHref;
  private boolean supportsCookies;
  private boolean rememberMeEnabled;
  private boolean requiresServerValidation;
  /**
   * An account whose type is never set reads as DEFAULT.
   */
  private AccountType accountType = AccountType.DEFAULT;
  private String uuid;
  private boolean offlineSupported;
  private Branding branding;
  private String signInToken;
  private String currentDiscoverableSiteStub;
  /**
   * The account creates one jar and never replaces it. getCookieJar hands out this same instance,
   * so cookies added through it are the ones getTalsatraMultipartCsrfToken scans.
   */
  private final BasicCookieJar cookieJar = new BasicCookieJar();

  public Long getId() {
    return id;
  }

  public Uri getServer() {
    return server;
  }

  public void setServer(final Uri server) {
    this.server = server;
  }

  /**
   * @return the server with its context path, e.g. https://host/suite
   */
  public Uri getServerWithContext() {
    return server;
  }

  /**
   * @return the given path resolved against the server's context, e.g. "/rest/x" gives
   * https://host/suite/rest/x
   */
  public Uri getServerRelativeUri(final String path) {
    final String base = server.toString().replaceAll("/+$", "");
    return Uri.parse(base + (path.startsWith("/") ? path : "/" + path));
  }

  public String getIdentity() {
    return identity;
  }

  public void setIdentity(final String identity) {
    this.identity = identity;
  }

  public String getServerDisplay() {
    return serverDisplay;
  }

  public String getServerDisplayHost() {
    // Returns null when serverDisplay is null, or when the parsed string has no host part.
    return serverDisplay == null ? null : Uri.parse(serverDisplay).getHost();
  }

  public HttpAuth getHttpAuth() {
    return httpAuth;
  }

  public String getSiteUrlStub() {
    return siteUrlStub;
  }

  public void setSiteUrlStub(final String siteUrlStub) {
    this.siteUrlStub = siteUrlStub;
  }

  /**
   * An account added for a site has the site's url stub.
   */
  public boolean isSites() {
    return !Utils.isStringBlank(siteUrlStub);
  }

  public String getCurrentDiscoverableSiteStub() {
    return currentDiscoverableSiteStub;
  }

  public void setCurrentDiscoverableSiteStub(final String currentDiscoverableSiteStub) {
    this.currentDiscoverableSiteStub = currentDiscoverableSiteStub;
  }

  /**
   * @return the site the user is on: the discoverable site chosen last, else the account's site.
   */
  public String getCurrentSiteUrlStub() {
    // Only null falls through to siteUrlStub, so an empty discoverable stub is returned as it is.
    return currentDiscoverableSiteStub != null ? currentDiscoverableSiteStub : siteUrlStub;
  }

  public String getIconLocation() {
    return iconLocation;
  }

  public void setIconLocation(final String iconLocation) {
    this.iconLocation = iconLocation;
  }

  public String getLastFilterRel() {
    return lastFilterRel;
  }

  public void setLastFilterRel(final String lastFilterRel) {
    this.lastFilterRel = lastFilterRel;
  }

  public Uri getLastFilterHref() {
    return lastFilterHref;
  }

  public void setLastFilterHref(final String lastFilterHref) {
    // The string is stored parsed as a Uri, and null clears the href.
    this.lastFilterHref = lastFilterHref == null ? null : Uri.parse(lastFilterHref);
  }

  public boolean isSupportsCookies() {
    return supportsCookies;
  }

  public void setSupportsCookies(final boolean supportsCookies) {
    this.supportsCookies = supportsCookies;
  }

  public boolean isRememberMeEnabled() {
    return rememberMeEnabled;
  }

  public void setRememberMeEnabled(final boolean rememberMeEnabled) {
    this.rememberMeEnabled = rememberMeEnabled;
  }

  public boolean isRequiresServerValidation() {
    return requiresServerValidation;
  }

  public void setRequiresServerValidation(final boolean requiresServerValidation) {
    this.requiresServerValidation = requiresServerValidation;
  }

  public AccountType getAccountType() {
    return accountType;
  }

  public void setAccountType(final AccountType accountType) {
    this.accountType = accountType;
  }

  public void setAccountType(final int value) {
    this.accountType = AccountType.fromValue(value);
  }

  public String getUuid() {
    return uuid;
  }

  public void setUuid(final String uuid) {
    this.uuid = uuid;
  }

  public boolean isOfflineSupported() {
    return offlineSupported;
  }

  public void setOfflineSupported(final boolean offlineSupported) {
    this.offlineSupported = offlineSupported;
  }

  public Branding getBranding() {
    return branding;
  }

  public void setBranding(final Branding branding) {
    this.branding = branding;
  }

  public String getSignInToken() {
    return signInToken;
  }

  public void setSignInToken(final String signInToken) {
    this.signInToken = signInToken;
  }

  public BasicCookieJar getCookieJar() {
    return cookieJar;
  }

  /**
   * @return the multipart CSRF token cookie's value, or null when the jar has none.
   */
  public String getTalsatraMultipartCsrfToken() {
    // If the jar holds several cookies with the multipart CSRF name, the first one found wins.
    for (final Cookie cookie : cookieJar.getCookies()) {
      if (ApplicationConstants.WebAuth.CSRF_TOKEN_MULTIPART_COOKIE.equals(cookie.name())) {
        return cookie.value();
      }
    }
    return null;
  }

  /**
   * Adds the sign-in token to the uri when the account has one and the uri carries none.
   */
  public Uri appendSigninTokenIfApplicable(final Uri uri) {
    // The uri comes back unchanged when it is null, when the token is blank, or when the sign-in
    // parameter is already present, so repeated calls never add the parameter twice.
    if (uri == null || Utils.isStringBlank(signInToken)
        || uri.getQueryParameter(ApplicationConstants.WebAuth.SIGNIN_PARAMETER_KEY) != null) {
      return uri;
    }
    return uri.buildUpon()
        .appendQueryParameter(ApplicationConstants.WebAuth.SIGNIN_PARAMETER_KEY, signInToken)
        .build();
  }

  public boolean isSameUser(final String user) {
    // equalsIgnoreCase returns false for a null user, and a null identity matches no one.
    return identity != null && identity.equalsIgnoreCase(user);
  }

  public boolean isSameServer(final String serverHost) {
    final String host = getServerDisplayHost();
    return host != null && host.equalsIgnoreCase(serverHost);
  }

  /**
   * Sets only the id, server, identity, display server, HTTP auth and site stub; every other field
   * keeps the Account default until a setter changes it.
   */
  public static class AccountBuilder {
    private final Account account = new Account();

    public AccountBuilder id(final Long id) {
      account.id = id;
      return this;
    }

    public AccountBuilder server(final String server) {
      // The server is parsed here so the account holds a Uri. A null leaves the server unset, and
      // getServerRelativeUri would then throw.
      account.server = server == null ? null : Uri.parse(server);
      return this;
    }

    public AccountBuilder identity(final String identity) {
      account.identity = identity;
      return this;
    }

    public AccountBuilder serverDisplay(final String serverDisplay) {
      account.serverDisplay = serverDisplay;
      return this;
    }

    public AccountBuilder httpAuth(final HttpAuth httpAuth) {
      account.httpAuth = httpAuth;
      return this;
    }

    public AccountBuilder siteName(final String siteName) {
      // The site name becomes siteUrlStub, which is the field isSites and getCurrentSiteUrlStub
      // read.
      account.siteUrlStub = siteName;
      return this;
    }

    public Account build() {
      // Returns the builder's single Account rather than a copy, so builder calls made after build
      // change the account already returned.
      return account;
    }
  }
}
