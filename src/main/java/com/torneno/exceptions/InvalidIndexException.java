package com.torneno.exceptions;

import com.torneno.core.expr.portable.Type;
import com.torneno.suiteapi.common.exceptions.ErrorCode;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;

/**
 * An index (a position, a field name or a key) that a value of the given type does not hold.
 */
public class InvalidIndexException extends TalsatraRuntimeException {

  private static final long serialVersionUID = 1L;

  public InvalidIndexException(final Object index, final Type<?> type) {
    super(ErrorCode.INVALID_INDEX_INTO_TYPE, index, type == null ? null : type.getTypeName());
  }
}
