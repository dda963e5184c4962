package com.torneno.exceptions;

import com.torneno.suiteapi.common.exceptions.ErrorCode;
import com.torneno.suiteapi.common.exceptions.TalsatraException;

/**
 * An object that was looked up by its id or uuid does not exist, or is not visible to the user. The
 * message names the object through the error code's arguments.
 */
public class ObjectNotFoundException extends TalsatraException {

  private static final long serialVersionUID = 1L;

  public ObjectNotFoundException(final Object objectId, final ErrorCode errorCode, final Object... args) {
    super(errorCode, args);
  }
}
