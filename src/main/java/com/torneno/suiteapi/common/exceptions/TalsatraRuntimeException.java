package com.torneno.suiteapi.common.exceptions;

import java.util.Locale;

/**
 * Unchecked error of the engine, identified by an {@link ErrorCode} and the arguments of its message.
 */
public class TalsatraRuntimeException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  private final ErrorCode errorCode;

  private final Object[] args;

  public TalsatraRuntimeException(ErrorCode errorCode, Object... args) {
    this(null, errorCode, args);
  }

  public TalsatraRuntimeException(Throwable cause, ErrorCode errorCode, Object... args) {
    super(cause);
    this.errorCode = errorCode;
    this.args = args;
  }

  public TalsatraRuntimeException(Throwable cause) {
    this(cause, null);
  }

  public ErrorCode getErrorCode() {
    return errorCode;
  }

  /**
   * The message in the given locale: the error code and its arguments, or the cause's message
   * when there is no code.
   */
  public String getLocalizedMessage(Locale locale) {
    if (errorCode == null) {
      return super.getMessage();
    }
    return errorCode.getMessage(new LocaleFormatter(locale), args);
  }

  @Override
  public String getMessage() {
    return getLocalizedMessage(Locale.US);
  }
}
