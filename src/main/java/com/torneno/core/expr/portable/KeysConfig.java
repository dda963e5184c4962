/*
 * Turns a list of attributes into three fixed flags that say how a key set behaves, and compares
 * configs by those flags alone.
 */
package com.torneno.core.expr.portable;

import java.io.Serializable;
import java.util.EnumSet;

/**
 * How a set of keys behaves: whether lookups are case sensitive, whether the empty key is allowed,
 * and whether equal key sets are shared (interned).
 */
public final class KeysConfig implements Serializable {

  private static final long serialVersionUID = 1L;

  public enum KeysConfigAttr {
    CASE_SENSITIVE,
    ALLOW_EMPTY,
    DISABLE_SHARING
  }

  private final boolean caseSensitive;
  private final boolean allowingEmpty;
  private final boolean shared;

  /**
   * Repeats and order make no difference, because the attributes pass through an EnumSet. With no
   * attributes, keys are case insensitive, the empty key is refused and sharing is on. A null
   * array, as opposed to no arguments, fails in the loop.
   */
  public KeysConfig(final KeysConfigAttr... attrs) {
    final EnumSet<KeysConfigAttr> set = EnumSet.noneOf(KeysConfigAttr.class);
    for (final KeysConfigAttr attr : attrs) {
      set.add(attr);
    }
    this.caseSensitive = set.contains(KeysConfigAttr.CASE_SENSITIVE);
    this.allowingEmpty = set.contains(KeysConfigAttr.ALLOW_EMPTY);
    this.shared = !set.contains(KeysConfigAttr.DISABLE_SHARING);
  }

  public boolean isCaseSensitive() {
    return caseSensitive;
  }

  public boolean isAllowingEmpty() {
    return allowingEmpty;
  }

  public boolean isShared() {
    return shared;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof KeysConfig)) {
      return false;
    }
    final KeysConfig that = (KeysConfig) o;
    return caseSensitive == that.caseSensitive && allowingEmpty == that.allowingEmpty && shared == that.shared;
  }

  @Override
  public int hashCode() {
    // Packs the three flags into bits 0 to 2, so each of the eight combinations gets its own hash.
    // For example, CASE_SENSITIVE alone gives 1 | 0 | 4 = 5.
    return (caseSensitive ? 1 : 0) | (allowingEmpty ? 2 : 0) | (shared ? 4 : 0);
  }

  @Override
  public String toString() {
    return "[caseSensitive=" + caseSensitive + ", allowingEmpty=" + allowingEmpty + ", shared=" + shared + "]";
  }
}
