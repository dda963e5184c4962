package com.torneno.suiteapi.common.exceptions;

/**
 * A user that does not exist.
 */
public class InvalidUserException extends TalsatraException {

  private static final long serialVersionUID = 1L;

  public InvalidUserException(ErrorCode errorCode, Object... args) {
    super(errorCode, args);
  }
}
