package com.torneno.core.expr.portable;

/**
 * The kind of number a type holds, from none to the widest. Combining two numbers gives the wider
 * kind of the two.
 */
public enum NumericClass {
  NON,
  INTEGER,
  FRACTION,
  FIXED,
  DOUBLE,
  COMPLEX;

  /**
   * The wider of this kind and the other.
   */
  public NumericClass widen(final NumericClass other) {
    if (other == null || other.ordinal() < ordinal()) {
      return this;
    }
    return other;
  }
}
