/*
 * Maps complex-number values to and from the forms the expression runtime uses: raw Java inputs (a
 * Complex, or a two-element Object or double array), a byte stream of two doubles, and a JSON
 * object keyed by the real and imaginary key names from JsonConstants. A single shared instance is
 * handed out through getInstance. getArrayStorage links it to StorageComplexArray, which uses this
 * class's EMPTY_ARRAY as its default. Values are treated as immutable, so deep copies return the
 * same object, and each non-null value weighs a flat 1 in memory accounting.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.Complex;
import com.torneno.core.expr.portable.JsonConstants;
import com.torneno.core.expr.portable.JsonContext;
import com.torneno.core.expr.portable.JsonReader;
import com.torneno.core.expr.portable.JsonRuntimeException;
import com.torneno.core.expr.portable.NumericClass;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.util.ByteProcessingOutputStream;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;

public final class StorageComplex extends StorageNullableAtom<Complex> {

  // Memory weight of each non-null complex
  private static final int MEMORY_WEIGHT = 1;
  private static final long serialVersionUID = 1L;

  private static final StorageComplex INSTANCE = new StorageComplex();
  /**
   * Shared zero-length array returned by newArray(0) and used as the default of
   * StorageComplexArray, so a caller asking for length zero gets this same instance each time, not
   * a fresh array.
   */
  static final Complex[] EMPTY_ARRAY = new Complex[0];

  private StorageComplex() {}

  public static StorageComplex getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageComplexArray getArrayStorage() {
    return StorageComplexArray.getInstance();
  }

  @Override
  public NumericClass getNumericClass() {
    return NumericClass.COMPLEX;
  }

  @Override
  public Class<Complex> getStorageClass() {
    return Complex.class;
  }

  @Override
  public Complex getDeprecatedNull() {
    return Complex.NULL;
  }

  @Override
  public boolean isInstance(Object v) {
    return (v instanceof Complex);
  }

  @Override
  public Complex[] newArray(int length) {
    return (length != 0) ? new Complex[length] : EMPTY_ARRAY;
  }

  @Override
  public Complex storageValueOf(Type from, Object v) {
    if (v == null) {
      return null;

    } else if (isInstance(v)) {
      return (Complex) v;

    } else if (v instanceof Object[]) {
      Object[] pair = ((Object[]) v);
      // The elements of an Object pair are cast to Double and unboxed, so a null or non-Double
      // element throws there and never reaches storageValueOfError.
      if (pair.length == 2) {
        // unbox
        return new Complex((Double) pair[0], (Double) pair[1]);
      }
    } else if (v instanceof double[]) {
      double[] pair = (double[]) v;
      if (pair.length == 2) {
        return new Complex(pair[0], pair[1]);
      }
    }
    throw storageValueOfError(from, v);
  }

  @Override
  public Object toTypedValueStorage(Type<Complex> type, Object storage) {
    // Complex numbers have no typed-value form here: this direction returns null for every input,
    // and fromTypedValueStorage accepts only null back.
    return null;
  }

  @Override
  public Object fromTypedValueStorage(Type<Complex> expectedType, Object typedValueStorage) {
    if (typedValueStorage != null) {
      throw new IllegalArgumentException("No Type Converter for " + expectedType.getTypeId());
    }
    return null;
  }

  @Override
  public Object asParameter(Type type, Object storage) {
    if (storage == null) {
      return null;
    }
    return ((Complex) storage).asParameter();
  }

  @Override
  public void writeBytesOfValue(ByteProcessingOutputStream output, Type<Complex> type, Complex value) {
    // The real part is written before the imaginary part, so swapping these two lines changes the
    // bytes produced for every value. The value must be non-null.
    output.writeDouble(value.getReal());
    output.writeDouble(value.getImaginary());
  }

  @Override
  public void toJson(JsonContext ctx, Writer w, Complex r, Type type) throws IOException {
    if (r == null) {
      w.write("null"); // JSON literal
      return;
    }
    final JsonConstants constants = ctx.getJsonConstants();

    w.write("{\"");
    w.write(constants.getRealKey());
    w.write("\":");
    StorageDouble.toJson(w, Double.valueOf(r.getReal()));

    w.write(",\"");
    w.write(constants.getImaginaryKey());
    w.write("\":");
    StorageDouble.toJson(w, Double.valueOf(r.getImaginary()));

    w.write("}");
  }

  @Override
  public Complex fromJson(Type type, JsonReader reader) {
    Serializable token = reader.next();
    if (JsonReader.NULL.equals(token)) {
      return null;
    } else if (token instanceof Number) {
      return new Complex(((Number) token).doubleValue());
    } else if (token instanceof String) {
      return new Complex(Double.parseDouble((String) token));
    } else if (!JsonReader.OPEN_BRACE.equals(token)) {
      throw JsonRuntimeException.receivedButExpected(
          token,
          JsonReader.NULL,
          Number.class.getSimpleName(),
          String.class.getSimpleName(),
          JsonReader.OPEN_BRACE);
    }
    final JsonConstants constants = reader.getJsonConstants();

    reader.expectString(constants.getRealKey());
    reader.expectKeyword(JsonReader.COLON);
    Double real = reader.nextDouble();
    reader.expectKeyword(JsonReader.COMMA);
    reader.expectString(constants.getImaginaryKey());
    reader.expectKeyword(JsonReader.COLON);
    Double imaginary = reader.nextDouble();
    reader.expectKeyword(JsonReader.CLOSE_BRACE);
    // A part that nextDouble returns as null becomes NaN, so an object with null members still
    // yields a Complex rather than a null value.
    return new Complex((real != null) ? real : Double.NaN, (imaginary != null) ? imaginary : Double.NaN);
  }

  @Override
  public Complex deepCopyOf(Complex v) {
    // Sharing the instance instead of copying it matches isImmutable returning true.
    return v;
  }

  @Override
  public long getMemoryWeight(Complex storageValue) {
    // Null weighs 0. Every non-null complex weighs MEMORY_WEIGHT, whatever its parts are.
    return (storageValue == null) ? 0l : MEMORY_WEIGHT;
  }

  @Override
  public boolean isImmutable() {
    return true;
  }
}
