package com.talsatra.android.service;

/**
 * The server refused the request because the client does not meet its terms: a passcode is
 * required, or the app's version is too old.
 */
public class ConflictException extends RuntimeException {

  public final String title;
  private final boolean requiresPasscode;
  private final boolean versionError;

  public ConflictException(String title, String message, boolean requiresPasscode, boolean versionError) {
    super(message);
    this.title = title;
    this.requiresPasscode = requiresPasscode;
    this.versionError = versionError;
  }

  public boolean requiresPasscode() {
    return requiresPasscode;
  }

  public boolean isVersionError() {
    return versionError;
  }
}
