/*
 * Holds a URI's text as an immutable value that is compared, hashed and printed by that string
 * alone; the exact-class test in equals keeps it apart from other string wrappers.
 */
package com.torneno.type.refs;

import java.io.Serializable;

/**
 * A URI that is safe to open: its value is the URI text.
 */
public class SafeUri implements Serializable {

  private static final long serialVersionUID = 1L;

  private final String value;

  public SafeUri(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public int hashCode() {
    // Null hashes to 0, consistent with equals treating two null values as equal.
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
    SafeUri other = (SafeUri) obj;
    return (value == null ? other.value == null : value.equals(other.value));
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }
}
