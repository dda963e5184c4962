package com.torneno.core.expr.portable;

import java.io.Serializable;
import java.util.Locale;

/**
 * A key compared without regard to case: two wrappers are equal when their keys are equal ignoring
 * case. A wrapper never equals a plain String, so both can sit in one map.
 */
final class KeyWrapper implements Serializable {

  private static final long serialVersionUID = 1L;

  private final String key;
  private final int hash;

  private KeyWrapper(final String key) {
    this.key = key;
    this.hash = key.toLowerCase(Locale.ROOT).hashCode();
  }

  static KeyWrapper of(final String key) {
    return new KeyWrapper(key);
  }

  @Override
  public boolean equals(final Object o) {
    return o instanceof KeyWrapper && key.equalsIgnoreCase(((KeyWrapper) o).key);
  }

  @Override
  public int hashCode() {
    return hash;
  }

  @Override
  public String toString() {
    return key;
  }
}
