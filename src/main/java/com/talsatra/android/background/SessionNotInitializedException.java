package com.talsatra.android.background;

/**
 * Pending forms cannot be submitted before the session with the server is set up; the work is
 * tried again later.
 */
public class SessionNotInitializedException extends RuntimeException {

  public SessionNotInitializedException() {
    super("The session is not initialized");
  }
}
