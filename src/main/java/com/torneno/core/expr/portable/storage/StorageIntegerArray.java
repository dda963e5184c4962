/*
 * Gives arrays of integers to the storage framework, reading and writing elements in several array
 * shapes: Integer[], int[], Long[], long[] and general Object[] arrays of Numbers. Each accessor
 * tests the array's runtime class and falls through to treating it as Object[], so an array of any
 * other class fails with ClassCastException. Element writes put the MIN_VALUE null marker used by
 * StorageInteger into primitive arrays, while the typed-value accessors work in longs.
 * storageValueOf turns whole arrays into Integer[], and asParameter turns them into primitive
 * int[].
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.portable.NumericClass;
import com.torneno.core.expr.portable.Type;

public class StorageIntegerArray extends StorageArray<Integer> {
  private static final long serialVersionUID = 1L;
  /**
   * Shared instance whose component storage is StorageInteger.
   */
  private static final StorageIntegerArray INSTANCE = new StorageIntegerArray();

  protected StorageIntegerArray() {}

  public static StorageIntegerArray getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageInteger getComponentStorage() {
    return StorageInteger.getInstance();
  }

  @Override
  public NumericClass getNumericClass() {
    return NumericClass.INTEGER;
  }

  @Override
  public Class getStorageClass() {
    return Integer[].class;
  }

  @Override
  public boolean isInstance(final Object o) {
    return o instanceof Integer[];
  }

  @Override
  public Integer elementAt(final Object array, final int index) {
    // Integer[] elements return as stored, including null, and int[] elements are boxed as they
    // are, so the MIN_VALUE marker stays a value; in an Object[], other Numbers are narrowed and
    // non-numbers read as null.
    if (array instanceof Integer[]) {
      return ((Integer[]) array)[index];
    } else if (array instanceof int[]) {
      return Integer.valueOf(((int[]) array)[index]);

    } else {
      final Object elem = ((Object[]) array)[index];
      return (elem instanceof Integer) ? (Integer) elem
          : (elem instanceof Number) ? Integer.valueOf(((Number) elem).intValue()) : null;
    }
  }

  @Override
  public Object elementAtTypedValueStorage(final Object array, final int index) {
    // Each branch yields a Long or null: Integer[] nulls stay null, primitive arrays are widened,
    // and Object[] elements that are not Numbers give null.
    if (array instanceof Long[]) {
      return ((Long[]) array)[index];
    } else if (array instanceof Integer[]) {
      final Integer value = ((Integer[]) array)[index];
      return value != null ? Long.valueOf(value) : null;
    } else if (array instanceof int[]) {
      return (long)((int[]) array)[index];
    } else if (array instanceof long[]) {
      return ((long[]) array)[index];
    } else {
      final Object elem = ((Object[]) array)[index];
      return (elem instanceof Long) ? (Long) elem
          : (elem instanceof Number) ? Long.valueOf(((Number) elem).longValue()) : null;
    }
  }

  @Override
  public void setElementAt(final Object array, final int index, final Integer element) {
    // An int[] cannot hold null, so a null element is stored there as MIN_VALUE; Integer[] and
    // Object[] keep Java null.
    if (array instanceof Integer[]) {
      ((Integer[]) array)[index] = element;
    } else if (array instanceof int[]) {
      ((int[]) array)[index] = (element != null) ? element.intValue() : Integer.MIN_VALUE;
    } else {
      ((Object[]) array)[index] = element;
    }
  }

  @Override
  public void setElementAtTypedValueStorage(final Object array, final int index, final Object typedValueStorageElement) {
    // Each branch converts the element to the array's own component type, so 7L written into an
    // Integer[] is stored as 7. A null becomes null in a Long[] but MIN_VALUE in Integer[], long[]
    // and int[], and an Object[] stores the element as given.
    if (array instanceof Long[]) {
      ((Long[]) array)[index] = typedValueStorageElement != null ? Long.valueOf(((Number)typedValueStorageElement).longValue()) : null;
    } else if (array instanceof Integer[]) {
      ((Integer[]) array)[index] = typedValueStorageElement != null ? Integer.valueOf(((Number)typedValueStorageElement).intValue()) : Integer.MIN_VALUE;
    } else if (array instanceof long[]) {
      ((long[]) array)[index] = typedValueStorageElement != null ? ((Number)typedValueStorageElement).longValue() : Integer.MIN_VALUE;
    } else if (array instanceof int[]) {
      ((int[]) array)[index] = typedValueStorageElement != null ? ((Number)typedValueStorageElement).intValue() : Integer.MIN_VALUE;
    } else {
      ((Object[]) array)[index] = typedValueStorageElement;
    }
  }

  @Override
  public int length(final Object array) {
    // Only int[] and Object[] are handled here; lengthTypedValueStorage also accepts long[]
    // arrays.
    return array instanceof int[] ? ((int[]) array).length : ((Object[]) array).length;
  }

  @Override
  public int lengthTypedValueStorage(final Object array) {
    if (array instanceof int[]) {
      return ((int[]) array).length;
    }
    if (array instanceof long[]) {
      return ((long[]) array).length;
    }
    return ((Object[]) array).length;
  }

  @Override
  public Integer[][] newArray(final int size) {
    // Creates only the outer array for arrays of arrays, and the inner arrays start as null.
    return new Integer[size][];
  }

  @Override
  public Integer[] getDefault() {
    return StorageInteger.EMPTY_ARRAY;
  }

  @Override
  public Integer[] storageValueOf(final Type expectedType, final Object value) {
    // Conversion order: null returns null, an Integer[] is returned itself without a copy, int[]
    // goes through intArray, and Long[] is converted element by element with nulls kept. A long[]
    // is narrowed by an int cast that keeps the low 32 bits, and anything else goes to the
    // superclass.
    if (value == null) {
      return null;
    } else if (isInstance(value)) {
      return (Integer[]) value;
    } else if (value instanceof int[]) {
      return intArray((int[]) value);
    } else if (value instanceof Long[]) {
      final Long[] longArray = (Long[]) value;
      final Integer[] integerArray = new Integer[longArray.length];
      for (int i=0; i<integerArray.length; i++) {
        final Long l = longArray[i];
        integerArray[i] = (l != null) ? Integer.valueOf(l.intValue()) : null;
      }
      return integerArray;
    } else if (value instanceof long[]) {
      final long[] longArray = (long[]) value;
      final Integer[] integerArray = new Integer[longArray.length];
      for (int i=0; i<integerArray.length; i++) {
        final long l = longArray[i];
        integerArray[i] = Integer.valueOf((int) l);
      }
      return integerArray;
    } else {
      return super.storageValueOf(expectedType, value);
    }
  }

  @Override
  public Object asParameter(final Type expectedType, final Object storageValue) {
    // Produces a primitive int[]: an int[] input is returned itself, and Object[] elements are
    // narrowed with null becoming MIN_VALUE. long[] elements are cast to int, and other classes
    // raise IllegalArgumentException, while non-Number elements in an Object[] fail the Number
    // cast.
    if (storageValue == null) {
      return null;
    } else if (storageValue instanceof int[]) {
      return (int[]) storageValue;
    } else if (storageValue instanceof Object[]) {
      final Object[] arraySrc = (Object[]) storageValue;
      final int[] arrayDst = new int[arraySrc.length];
      for (int i=0; i<arrayDst.length; i++) {
        final Object element = arraySrc[i];
        arrayDst[i] = (element != null) ? ((Number) element).intValue() : Integer.MIN_VALUE;
      }
      return arrayDst;
    } else if (storageValue instanceof long[]) {
      final long[] arraySrc = (long[]) storageValue;
      final int[] arrayDst = new int[arraySrc.length];
      for (int i=0; i<arrayDst.length; i++) {
        arrayDst[i] = (int) arraySrc[i];
      }
      return arrayDst;
    } else {
      throw new IllegalArgumentException("Cannot convert to parameter type: " + storageValue.getClass());
    }
  }

}
