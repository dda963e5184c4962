package com.talsatra.android.service.http;

/**
 * The server asks the user to sign in again in the in-app browser, at the token url given, for
 * the server context given.
 */
public class InAppBrowserAuthResponseException extends RuntimeException {

  private final String tokenUrl;
  private final String contextUrl;

  public InAppBrowserAuthResponseException(String tokenUrl, String contextUrl) {
    super("Sign-in required at " + tokenUrl);
    this.tokenUrl = tokenUrl;
    this.contextUrl = contextUrl;
  }

  public String getTokenUrl() {
    return tokenUrl;
  }

  public String getContextUrl() {
    return contextUrl;
  }
}
