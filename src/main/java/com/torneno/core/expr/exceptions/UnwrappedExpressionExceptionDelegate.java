package com.torneno.core.expr.exceptions;

import com.torneno.suiteapi.common.exceptions.ErrorCode;

/**
 * An error code failure that another exception reports as its own, with the code's message as is.
 */
public class UnwrappedExpressionExceptionDelegate extends ExpressionRuntimeException {

  public UnwrappedExpressionExceptionDelegate(ErrorCode errorCode, Object... args) {
    super(errorCode, args);
  }
}
