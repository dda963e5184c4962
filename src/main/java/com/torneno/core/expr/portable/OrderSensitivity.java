package com.torneno.core.expr.portable;

/**
 * Whether two key sets must list their keys in the same order to be equal.
 */
public enum OrderSensitivity {
  ORDER_SENSITIVE,
  ORDER_INSENSITIVE;

  public boolean isOrderSensitive() {
    return this == ORDER_SENSITIVE;
  }
}
