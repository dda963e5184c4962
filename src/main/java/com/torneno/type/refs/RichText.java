/*
 * Immutable wrapper for a marked-up text string, compared and hashed by that string; the
 * exact-class check in equals keeps it apart from other wrappers holding the same string.
 */
package com.torneno.type.refs;

import java.io.Serializable;

/**
 * A rich text: its value is the marked-up text.
 */
public class RichText implements Serializable {

  private static final long serialVersionUID = 1L;

  private final String value;

  public RichText(String value) {
    this.value = value;
  }

  public String getValue() {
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
    RichText other = (RichText) obj;
    return (value == null ? other.value == null : value.equals(other.value));
  }

  @Override
  public String toString() {
    // A null value prints as "null" rather than throwing.
    return String.valueOf(value);
  }
}
