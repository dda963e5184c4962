/*
 * Immutable holder for an expression's text; two instances are equal only when both are exactly
 * Expression and their strings are equal or both null.
 */
package com.torneno.type.refs;

import java.io.Serializable;

/**
 * The text of an expression.
 */
public class Expression implements Serializable {

  private static final long serialVersionUID = 1L;

  private final String value;

  public Expression(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public int hashCode() {
    // Null hashes to 0, matching equals, which treats two null values as equal.
    return (value == null ? 0 : value.hashCode());
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    Expression other = (Expression) obj;
    return (value == null ? other.value == null : value.equals(other.value));
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }
}
