/*
 * Describes a list by a fixed array of item structures, item i's structure at index i; size and
 * lookups read the array passed to the constructor, kept as given.
 */
package com.torneno.core.structure;

import com.torneno.core.Structure;

/**
 * A list whose items' structures are known statically, of mixed types.
 */
public class StructureList extends Structure {
  private final Structure[] structures;

  public StructureList(Structure[] structures) {
    this.structures = structures;
  }

  /**
   * Throws ArrayIndexOutOfBoundsException for an index outside 0 to size()-1.
   */
  public Structure getStructure(int index) {
    return structures[index];
  }

  public int size() {
    return structures.length;
  }

  /**
   * Always a list, whatever its items' structures, so never scalar.
   */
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
    return "StructureList(" + structures.length + ")";
  }
}
