package com.talsatra.android.service;

import org.springframework.http.HttpHeaders;

/**
 * Why a request is made (the user waits for it, asked for it, or it is scheduled or made before
 * a submission), told to the server in a header so it can tell the kinds of traffic apart.
 */
public final class LoggingContext {

  public static final String HEADER_REQUEST_CONTEXT = "X-Talsatra-Request-Context";
  public static final String HEADER_MINUTES_SINCE_LAST_REQUEST = "X-Talsatra-Minutes-Since-Last-Request";

  private final String context;
  private final Integer minutesSinceLastRequest;

  private LoggingContext(String context, Integer minutesSinceLastRequest) {
    this.context = context;
    this.minutesSinceLastRequest = minutesSinceLastRequest;
  }

  public static LoggingContext foreground() {
    return new LoggingContext("foreground", null);
  }

  public static LoggingContext requested() {
    return new LoggingContext("requested", null);
  }

  public static LoggingContext scheduled() {
    return new LoggingContext("scheduled", null);
  }

  public static LoggingContext presubmission() {
    return new LoggingContext("presubmission", null);
  }

  /**
   * @return the same context, also telling how long ago the last such request was (null: unknown)
   */
  public LoggingContext withMinutesSinceLastRequest(Integer minutes) {
    return new LoggingContext(context, minutes);
  }

  public void addToHeaders(HttpHeaders headers) {
    headers.set(HEADER_REQUEST_CONTEXT, context);
    if (minutesSinceLastRequest != null) {
      headers.set(HEADER_MINUTES_SINCE_LAST_REQUEST, String.valueOf(minutesSinceLastRequest));
    }
  }
}
