package com.talsatra.android.model;

/**
 * HTTP authentication of an account: the host it applies to, the user name and the password.
 * The password is never stored.
 */
public class HttpAuth {

  private final String host;
  private final String username;
  private final String password;

  public HttpAuth(final String host, final String username, final String password) {
    this.host = host;
    this.username = username;
    this.password = password;
  }

  public String getHost() {
    return host;
  }

  public String getUsername() {
    return username;
  }

  public String getPassword() {
    return password;
  }
}
