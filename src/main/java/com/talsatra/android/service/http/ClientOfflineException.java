package com.talsatra.android.service.http;

import java.io.IOException;

/**
 * The device is offline (or in disconnected mode) and the request cannot be served from the cache.
 */
public class ClientOfflineException extends IOException {

  public ClientOfflineException() {
    super("The client is offline");
  }

  /**
   * @return whether the error, or one of its causes, is a ClientOfflineException
   */
  public static boolean isOfflineException(Throwable error) {
    for (Throwable t = error; t != null; t = t.getCause()) {
      if (t instanceof ClientOfflineException) {
        return true;
      }
      if (t.getCause() == t) {
        break;
      }
    }
    return false;
  }
}
