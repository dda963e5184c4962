package com.torneno.suiteapi.common.exceptions;

import java.util.Locale;

/**
 * Checked error of the engine, identified by an {@link ErrorCode} and the arguments of its message.
 */
public class TalsatraException extends Exception {

  private static final long serialVersionUID = 1L;

  private final ErrorCode errorCode;

  private final Object[] args;

  public TalsatraException(ErrorCode errorCode, Object... args) {
    this.errorCode = errorCode;
    this.args = args;
  }

  public ErrorCode getErrorCode() {
    return errorCode;
  }

  @Override
  public String getMessage() {
    return errorCode.getMessage(new LocaleFormatter(Locale.US), args);
  }
}
