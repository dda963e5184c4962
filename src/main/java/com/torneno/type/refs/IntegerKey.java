package com.torneno.type.refs;

import java.io.Serializable;

/**
 * A key given as an integer.
 */
public class IntegerKey implements Serializable {

  private static final long serialVersionUID = 1L;

  private final int value;

  public IntegerKey(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  /**
   * The raw value this key stands for in a typed value.
   */
  public Object toTypedValue_Value() {
    return value;
  }

  @Override
  public int hashCode() {
    return value;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    IntegerKey other = (IntegerKey) obj;
    return value == other.value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }
}
