package com.torneno.exceptions;

import com.torneno.suiteapi.common.exceptions.ErrorCode;
import com.torneno.suiteapi.common.exceptions.TalsatraException;

/**
 * The user may not read or change the object that an operation needs.
 */
public class InsufficientPrivilegesException extends TalsatraException {

  private static final long serialVersionUID = 1L;

  public InsufficientPrivilegesException(final ErrorCode errorCode, final Object... args) {
    super(errorCode, args);
  }
}
