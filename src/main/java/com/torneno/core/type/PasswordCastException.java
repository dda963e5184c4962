package com.torneno.core.type;

import com.torneno.core.expr.portable.Type;

/**
 * A password that is cast to another type: a password never converts, only a null or empty one passes as null.
 */
public class PasswordCastException extends TypeCastException {

  private static final long serialVersionUID = 1L;

  public PasswordCastException(final Type toType) {
    super(toType, Type.PASSWORD, "Cannot cast a password to " + toType);
  }
}
