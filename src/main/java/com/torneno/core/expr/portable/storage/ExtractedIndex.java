/*
 * Converts a one-based index value, either a single number or an array of numbers, into zero-based
 * form, holding either one int or an unmodifiable list of ints. extract chooses a constructor by
 * the value's runtime type, and a null value becomes a scalar holding the INTEGER null value. Null
 * Integer or Double entries map to the INTEGER null value instead of being decremented. The
 * accessors throw UnsupportedOperationException when asked for the form the index does not hold.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.portable.Type;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ExtractedIndex {
  private final boolean scalar;
  private final int scalarIndexZeroBased;
  private final List<Integer> listIndex;

  /**
   * Integer and Double are tested before the general Number cases so they get null-aware rebasing,
   * e.g. 3 gives 2 and 2.6 rounds to 3 and gives 2; other Number types such as Long go through
   * intValue.
   */
  public static ExtractedIndex extract(Object oneBasedObjectIndex) {
    if (oneBasedObjectIndex instanceof Integer) {
      return new ExtractedIndex((Integer) oneBasedObjectIndex);
    } else if (oneBasedObjectIndex instanceof Integer[]) {
      return new ExtractedIndex((Integer[]) oneBasedObjectIndex);
    } else if (oneBasedObjectIndex instanceof Double) {
      return new ExtractedIndex((Double) oneBasedObjectIndex);
    } else if (oneBasedObjectIndex instanceof Double[]) {
      return new ExtractedIndex((Double[]) oneBasedObjectIndex);
    } else if (oneBasedObjectIndex instanceof Number) {
      return new ExtractedIndex((Number) oneBasedObjectIndex);
    } else if (oneBasedObjectIndex instanceof Number[]) {
      return new ExtractedIndex((Number[]) oneBasedObjectIndex);
    } else if (oneBasedObjectIndex == null) {
      // The INTEGER null value goes to the already-rebased constructor, so it is stored unchanged.
      return new ExtractedIndex(Type.INTEGER.nullOf());
    } else {
      throw new IllegalArgumentException("Invalid index type: " + oneBasedObjectIndex);
    }
  }

  /**
   * Takes a value that is already zero-based or the INTEGER null value; it is stored as is.
   */
  private ExtractedIndex(int alreadyRebasedIndex) {
    this.scalar = true;
    this.scalarIndexZeroBased = alreadyRebasedIndex;
    this.listIndex = null;
  }

  private ExtractedIndex(Integer oneBasedIndex) {
    this(nullCheckingIndexRebase(oneBasedIndex));
  }

  private ExtractedIndex(Double oneBasedIndex) {
    this(nullCheckingIndexRebase(oneBasedIndex));
  }

  /**
   * Each element is rebased on its own with rounding, e.g. [1.0, 2.4] gives [0, 1]; a null element
   * gives the INTEGER null value.
   */
  private ExtractedIndex(Double[] oneBasedIndexArray) {
    this.scalar = false;
    this.scalarIndexZeroBased = -1;
    final int size = oneBasedIndexArray.length;
    List<Integer> list = new ArrayList<>(size);
    for (int i = 0; i < size; ++i) {
      list.add(nullCheckingIndexRebase(oneBasedIndexArray[i]));
    }
    this.listIndex = Collections.unmodifiableList(list);
  }

  /** array (vector) of integers with one-based indices */
  private ExtractedIndex(Integer[] oneBasedIndexArray) {
    this.scalar = false;
    this.scalarIndexZeroBased = -1;
    final int size = oneBasedIndexArray.length;
    List<Integer> list = new ArrayList<>(size);
    for (int i = 0; i < size; ++i) {
      list.add(nullCheckingIndexRebase(oneBasedIndexArray[i]));
    }
    this.listIndex = Collections.unmodifiableList(list);
  }

  /** computes a single number index from a scalar number (note: numbers of various types in Java can be less than one or even negative) */
  private ExtractedIndex(Number oneBasedIndex) {
    this.scalar = true;
    // intValue truncates fractional types toward zero, e.g. a Float 2.9 becomes 2 and is stored as
    // 1.
    this.scalarIndexZeroBased = nullCheckingIndexRebase(oneBasedIndex.intValue());
    this.listIndex = null;
  }

  /** array (vector) of numbers with one-based indices */
  private ExtractedIndex(Number[] oneBasedIndexArray) {
    this.scalar = false;
    this.scalarIndexZeroBased = -1;
    final int size = oneBasedIndexArray.length;
    List<Integer> list = new ArrayList<>(size);
    for (int i = 0; i < size; ++i) {
      // Entries are unboxed with intValue before rebasing, so fractional values truncate as in the
      // scalar Number case.
      list.add(nullCheckingIndexRebase(oneBasedIndexArray[i].intValue()));
    }
    this.listIndex = Collections.unmodifiableList(list);
  }

  private static int nullCheckingIndexRebase(Integer oneBasedIndex) {
    // No bounds check is made, so 1 gives 0 and 0 gives -1.
    return Type.INTEGER.isNull(oneBasedIndex) ? Type.INTEGER.nullOf() : oneBasedIndex - 1;
  }

  private static int nullCheckingIndexRebase( Double oneBasedIndex) {  
    // Math.round rounds halves up, so 1.5 becomes 2 and is stored as 1.
    return Type.DOUBLE.isNull(oneBasedIndex) ? Type.INTEGER.nullOf() : Integer.valueOf((int)Math.round(oneBasedIndex)) - 1;
  }

  public boolean isScalar() {
    return this.scalar;
  }

  public int getScalarIndexZeroBased() {
    if (this.scalar) {
      return this.scalarIndexZeroBased;
    } else {
      throw new UnsupportedOperationException("Cannot call getScalarIndexZeroBased() on non-scalar index");
    }
  }

  public int getScalarIndexOneBased() {
    if (this.scalar) {
      // Adds one back unless the stored value is the INTEGER null value, so a null index stays
      // null, e.g. stored 4 gives 5.
      return Type.INTEGER.isNull(this.scalarIndexZeroBased) ? Type.INTEGER.nullOf() : this.scalarIndexZeroBased + 1;
    } else {
      throw new UnsupportedOperationException("Cannot call getScalarIndexZeroBased() on non-scalar index");
    }
  }

  public List<Integer> getListIndex() {
    if (this.scalar) {
      throw new UnsupportedOperationException("Cannot call getListIndex() on scalar index");
    } else {
      return this.listIndex;
    }
  }

  /**
   * False for every scalar; true only for a list index with no entries.
   */
  public boolean isEmptyList() {
    return !this.scalar && this.listIndex.isEmpty();
  }
}
