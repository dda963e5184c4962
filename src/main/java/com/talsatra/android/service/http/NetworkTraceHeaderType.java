package com.talsatra.android.service.http;

/**
 * Which kind of request a network trace is for; carried in the trace header.
 */
public enum NetworkTraceHeaderType {
  ONLINE_FORM_FETCH("online_form_fetch"),
  OFFLINE_FORM_FOREGROUND_FETCH("offline_form_foreground_fetch"),
  OFFLINE_FORM_BACKGROUND_FETCH("offline_form_background_fetch");

  private final String headerName;

  NetworkTraceHeaderType(String headerName) {
    this.headerName = headerName;
  }

  public String getHeaderName() {
    return headerName;
  }
}
