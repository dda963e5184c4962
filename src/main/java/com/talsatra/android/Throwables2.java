package com.talsatra.android;

import com.talsatra.android.service.ConflictException;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLHandshakeException;

import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpStatusCodeException;

/**
 * Tells what kind of failure an error is; the network checks look at the error and its causes.
 */
public final class Throwables2 {

  private Throwables2() {
  }

  public static boolean isSSLHandshakeException(final Throwable error) {
    return hasCause(error, SSLHandshakeException.class);
  }

  public static boolean isTimeoutException(final Throwable error) {
    return hasCause(error, SocketTimeoutException.class) || hasCause(error, TimeoutException.class);
  }

  /**
   * Only the error itself: callers cast it to {@link ConflictException}.
   */
  public static boolean isConflictException(final Throwable error) {
    return error instanceof ConflictException;
  }

  public static boolean isConnectionException(final Throwable error) {
    return hasCause(error, UnknownHostException.class) || hasCause(error, ConnectException.class)
        || hasCause(error, NoRouteToHostException.class);
  }

  /**
   * Whether the error (or a cause) is an HTTP error answer with one of the given statuses.
   */
  public static boolean isStatusCode(final Throwable error, final HttpStatus... statuses) {
    for (Throwable t = error; t != null; t = t.getCause() == t ? null : t.getCause()) {
      if (t instanceof HttpStatusCodeException) {
        final HttpStatus status = ((HttpStatusCodeException) t).getStatusCode();
        for (HttpStatus wanted : statuses) {
          if (status == wanted) {
            return true;
          }
        }
      }
    }
    return false;
  }

  private static boolean hasCause(final Throwable error, final Class<? extends Throwable> type) {
    for (Throwable t = error; t != null; t = t.getCause() == t ? null : t.getCause()) {
      if (type.isInstance(t)) {
        return true;
      }
    }
    return false;
  }
}
