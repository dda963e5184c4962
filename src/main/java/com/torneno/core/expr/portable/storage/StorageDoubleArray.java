/*
 * Storage for arrays of Double, where the underlying array may be a boxed Double[] or a primitive
 * double[]. elementAt, setElementAt and length check which kind they were given before indexing.
 * storageValueOf normalizes double, float and Float arrays into Double[]. asParameter goes the
 * other way and produces a primitive double[].
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.portable.NumericClass;
import com.torneno.core.expr.portable.Type;

public class StorageDoubleArray extends StorageArray<Double> {
	private static final long serialVersionUID = 1L;


  private static final StorageDoubleArray INSTANCE = new StorageDoubleArray();

  public static StorageDoubleArray getInstance() {
    return INSTANCE;
  }

  protected StorageDoubleArray() {
  }

  @Override
  public StorageDouble getComponentStorage() {
    return StorageDouble.getInstance();
  }

  @Override
  public NumericClass getNumericClass() {
    return NumericClass.DOUBLE;
  }

  @Override
  public Class getStorageClass() {
    return Double[].class;
  }

  @Override
  public boolean isInstance(final Object o) {
    return o instanceof Double[];
  }

  // TODO: Create a PrimitiveDoubleArray that extends upon DoubleArray that can return a double value for
  //  Object arr.
  @Override
  public Double elementAt(final Object arr, final int idx) {
    if (arr instanceof double[]) {
      return ((double[]) arr)[idx];
    } else {
      // Any argument that is not a double[] is treated as Object[], so other primitive array types
      // fail with ClassCastException.
      return (Double) ((Object[]) arr)[idx];
    }
  }

  // TODO: Create a PrimitiveDoubleArray that extends upon DoubleArray that can set a double value for
  //  Object arr.
  @Override
  public void setElementAt(final Object arr, final int idx, final Double value) {
    if (arr instanceof double[]) {
      ((double[]) arr)[idx] = value;
    } else {
      ((Object[]) arr)[idx] = value;
    }
  }

  @Override
  public int length(final Object arr) {
    if (arr instanceof double[]) {
      return ((double[]) arr).length;
    } else {
      return ((Object[]) arr).length;
    }
  }

  @Override
  public Double[][] newArray(final int length) {
    // Creates the outer array only; each inner Double[] slot starts as null.
    return new Double[length][];
  }

  @Override
  public Double[] getDefault() {
    // The default is the shared empty Double array from StorageDouble, not null.
    return StorageDouble.EMPTY_ARRAY;
  }

  @Override
  public Double[] storageValueOf(final Type type, final Object obj) {
    if (obj == null) {
      return null;
    } else if (isInstance(obj)) {
      return (Double[]) obj;
    } else if (obj instanceof double[]) {
      return doubleArray((double[]) obj);
    } else if (obj instanceof Float[]) {
      // Float[] keeps null elements as null, while float[] elements are widened one by one.
      Float[] floats = (Float[]) obj;
      int len = floats.length;
      Double[] ret = new Double[len];
      for (int i = 0; i < len; i++) {
        Float f = floats[i];
        ret[i] = (f != null) ? f.doubleValue() : null;
      }
      return ret;
    } else if (obj instanceof float[]) {
      float[] floats = (float[]) obj;
      int len = floats.length;
      Double[] ret = new Double[len];
      for (int i = 0; i < len; i++) {
        ret[i] = (double) floats[i];
      }
      return ret;
    }
    // Any unmatched type is left to the base class conversion.
    return super.storageValueOf(type, obj);
  }

  @Override
  public Object asParameter(final Type type, final Object arr) {
    if (arr == null) {
      return null;
    } else if (arr instanceof double[]) {
      return (double[]) arr;
    } else if (arr instanceof Object[]) {
      // Double[] and any other Object[] arrive here. Null elements become NaN, so {1.5, null}
      // gives [1.5, NaN], and every non-null element must be a Number.
      Object[] objectArray = (Object[]) arr;
      double[] ret = new double[objectArray.length];
      for (int i = 0; i < ret.length; i++) {
        Object o = objectArray[i];
        ret[i] = (o != null) ? ((Number) o).doubleValue() : Double.NaN;
      }
      return ret;
    } else if (arr instanceof float[]) {
      // A float[] is widened element by element into a new double[].
      float[] f = (float[]) arr;
      double[] fprim = new double[f.length];
      for (int i = 0; i < fprim.length; i++) {
        fprim[i] = f[i];
      }
      return fprim;
    } else {
      throw new IllegalArgumentException("Cannot convert to parameter type: " + arr.getClass());
    }
  }

}
