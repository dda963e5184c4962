/*
 * A single shared instance, returned by unknown(), describes a list whose items and count are not
 * known statically; it reports list-only and never scalar.
 */
package com.torneno.core.structure;

import com.torneno.core.Structure;

/**
 * A list whose items are not known statically.
 */
public final class StructureListUnknown extends Structure {
  /**
   * The only instance, since the constructor is private; callers reuse it.
   */
  private static final StructureListUnknown UNKNOWN = new StructureListUnknown();

  private StructureListUnknown() {
  }

  public static StructureListUnknown unknown() {
    return UNKNOWN;
  }

  @Override
  public boolean isListOnly() {
    return true;
  }

  @Override
  public boolean isScalarOnly() {
    return false;
  }

  @Override
  public boolean isEverScalar() {
    return false;
  }

  @Override
  public String toString() {
    return "StructureListUnknown";
  }
}
