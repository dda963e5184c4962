/*
 * Wraps one keyword string as a serializable value whose equality, hash and text all come from
 * that string alone.
 */
package com.torneno.core.data;

import java.io.Serializable;

/**
 * The value of a keyword (a name used as a value).
 */
public final class KeywordData implements Serializable {

  private static final long serialVersionUID = 1L;

  private final String value;

  public KeywordData(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof KeywordData && java.util.Objects.equals(value, ((KeywordData)o).value);
  }

  @Override
  public int hashCode() {
    // A null keyword hashes to 0, which matches equals, since Objects.equals treats two null
    // keywords as equal.
    return value == null ? 0 : value.hashCode();
  }

  @Override
  public String toString() {
    return value;
  }
}
