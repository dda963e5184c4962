package com.talsatra.android.model;

/**
 * An error the server reported in its response: a title and message for the user, the HTTP
 * status and the server's own error code.
 */
public class TalsatraServerException extends RuntimeException {

  private final String title;
  private final Integer httpErrorCode;
  private final String errorCode;

  public TalsatraServerException(String title, String message, Integer httpErrorCode, String errorCode) {
    super(message);
    this.title = title;
    this.httpErrorCode = httpErrorCode;
    this.errorCode = errorCode;
  }

  public String getTitle() {
    return title;
  }

  public Integer getHttpErrorCode() {
    return httpErrorCode;
  }

  public String getErrorCode() {
    return errorCode;
  }
}
