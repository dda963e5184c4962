package com.torneno.core.util;

import java.util.Arrays;

/**
 * Builds a hash code from the values appended, in order (31 * hash + value hash; null counts as 0).
 */
public final class PortableHashCodeBuilder {

  private int hash = 17;

  public PortableHashCodeBuilder append(Object value) {
    hash = 31 * hash + (value == null ? 0 : value.hashCode());
    return this;
  }

  public PortableHashCodeBuilder append(int value) {
    hash = 31 * hash + value;
    return this;
  }

  public PortableHashCodeBuilder append(long value) {
    hash = 31 * hash + (int)(value ^ (value >>> 32));
    return this;
  }

  public PortableHashCodeBuilder append(double value) {
    return append(Double.doubleToLongBits(value));
  }

  public PortableHashCodeBuilder append(boolean value) {
    hash = 31 * hash + (value ? 1 : 0);
    return this;
  }

  /**
   * The hash code of the values, in order.
   */
  public static int hash(Object... values) {
    return Arrays.hashCode(values);
  }

  @Override
  public int hashCode() {
    return hash;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof PortableHashCodeBuilder && ((PortableHashCodeBuilder)o).hash == hash;
  }
}
