package com.torneno.core.expr.tree;

import com.torneno.core.expr.portable.Type;

/**
 * Two operands of a binary operator cast for the operation: their stored values, the type they
 * were cast to, and the type of the result.
 */
public final class OperatorResult {
  private final Type returnType;
  private final Type objectType;
  private final Object x;
  private final Object y;

  public OperatorResult(Type returnType, Type objectType, Object x, Object y) {
    this.returnType = returnType;
    this.objectType = objectType;
    this.x = x;
    this.y = y;
  }

  public Type getReturnType() {
    return returnType;
  }

  public Type getObjectType() {
    return objectType;
  }

  public Object getX() {
    return x;
  }

  public Object getY() {
    return y;
  }
}
