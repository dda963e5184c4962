package com.torneno.type.refs;

import java.io.Serializable;

/**
 * A key given as an opaque string.
 */
public class OpaqueStringKey implements Serializable {

  private static final long serialVersionUID = 1L;

  private final String value;

  public OpaqueStringKey(String value) {
    this.value = value;
  }

  public String getValue() {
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
    OpaqueStringKey other = (OpaqueStringKey) obj;
    return (value == null ? other.value == null : value.equals(other.value));
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }
}
