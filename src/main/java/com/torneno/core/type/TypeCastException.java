/*
 * An IllegalArgumentException for a failed cast that keeps the target and source types; the
 * two-argument constructor builds the message from both, source first.
 */
package com.torneno.core.type;

import com.torneno.core.expr.portable.Type;

/**
 * A value of one type that cannot be cast to another.
 */
public class TypeCastException extends IllegalArgumentException {

  private static final long serialVersionUID = 1L;

  private final Type toType;
  private final Type fromType;

  /**
   * Note the argument order: target type before source type.
   */
  public TypeCastException(final Type toType, final Type fromType) {
    this(toType, fromType, "Cannot cast from " + fromType + " to " + toType);
  }

  public TypeCastException(final Type toType, final Type fromType, final String message) {
    super(message);
    this.toType = toType;
    this.fromType = fromType;
  }

  public Type getToType() {
    return toType;
  }

  public Type getFromType() {
    return fromType;
  }
}
