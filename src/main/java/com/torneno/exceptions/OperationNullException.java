package com.torneno.exceptions;

import com.torneno.suiteapi.common.exceptions.ErrorCode;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;

/**
 * An operation on a list or map that met a null index or an empty value on its way.
 */
public class OperationNullException extends TalsatraRuntimeException {

  private static final long serialVersionUID = 1L;

  public OperationNullException(final ErrorCode errorCode, final Object... args) {
    super(errorCode, args);
  }
}
