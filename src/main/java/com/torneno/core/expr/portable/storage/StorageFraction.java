/*
 * Storage for Fraction values. In JSON a fraction is an object whose two keys come from
 * JsonConstants; in binary form it is written as two ints. Parsing accepts null, a bare number or
 * numeric string (each converted with the one-argument Fraction constructor), or the object form
 * with the numerator key first. Fractions are immutable, so deepCopyOf returns its argument and
 * isImmutable is true. Typed-value conversion only passes null through.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.Fraction;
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

public final class StorageFraction extends StorageNullableAtom<Fraction> {

  private static final long serialVersionUID = 1L;

  private final static StorageFraction INSTANCE = new StorageFraction();

  static final Fraction[] EMPTY_ARRAY = new Fraction[0];

  private StorageFraction() {
  }

  public static StorageFraction getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageFractionArray getArrayStorage() {
    return StorageFractionArray.getInstance();
  }

  @Override
  public NumericClass getNumericClass() {
    return NumericClass.FRACTION;
  }

  @Override
  public Class getStorageClass() {
    return Fraction.class;
  }

  @Override
  public Fraction getDeprecatedNull() {
    // Fraction.NULL is a separate object from Java null; storageValueOf and fromJson both return
    // Java null for absent input.
    return Fraction.NULL;
  }

  @Override
  public boolean isInstance(final Object o) {
    return o instanceof Fraction;
  }

  @Override
  public Fraction[] newArray(final int size) {
    return size != 0 ? new Fraction[size] : EMPTY_ARRAY;
  }

  @Override
  public Fraction storageValueOf(final Type expectedType, final Object value) {
    // Inputs are checked in this order: null, an existing Fraction, a two-element Object[], then a
    // two-element int[].
    if(value == null) { return null; }
    else if(isInstance(value)) { return (Fraction) value; }
    else if (value instanceof Object[]) {
          Object[] values = (Object[]) value;
          if (values.length == 2) {
            // The elements must be Integer. A Long throws ClassCastException, and a null element
            // throws NullPointerException at intValue().
            Integer numerator = (Integer)values[0];
            Integer denominator = (Integer)values[1];

            return new Fraction(numerator.intValue(),
                            denominator.intValue());
          }
      }
      else if(value instanceof int[]) {
          int[] values = (int[]) value;
          if (values.length == 2) {
            int numerator = values[0];
            int denominator = values[1];

            return new Fraction(numerator, denominator);
          }
      }

    // Two kinds of input reach this throw: arrays of a length other than 2, and values of any
    // unlisted type.
    throw storageValueOfError(expectedType, value);
  }

  @Override
  public Object fromTypedValueStorage(final Type<Fraction> expectedType, final Object typedValueStorage) {
    if (typedValueStorage != null) {
      throw new IllegalArgumentException("No Type Converter for " + expectedType.getTypeId());
    }
    return null;
  }

  @Override
  public Object asParameter(final Type expectedType, final Object storageValue) {
    if(storageValue == null) { return null; }
    else {
      return ((Fraction)storageValue).asParameter();
    }
  }

  @Override
  public void writeBytesOfValue(ByteProcessingOutputStream outputStream, Type<Fraction> type, 
        Fraction value) {
    // Writes the numerator, then the denominator, with no null check, so value must be non-null.
    outputStream.writeInt(value.getNumerator());
    outputStream.writeInt(value.getDenominator());
  }

  @Override
  public void toJson(
      final JsonContext jsonContext, final Writer writer, final Fraction value, final Type type)
      throws IOException {

    if (value == null) {
      writer.write("null");
      return;
    }

    // The output has the form {"<numeratorKey>":3,"<denominatorKey>":4} for 3/4. The key strings
    // are written without escaping.
    writer.write("{");
    writer.write("\"");

    JsonConstants jsonConstants = jsonContext.getJsonConstants();
    writer.write(jsonConstants.getNumeratorKey());

    writer.write("\"");
    writer.write(":");
    StorageInteger.toJson(writer, value.getNumerator());
    writer.write(",");
    writer.write("\"");

    writer.write(jsonConstants.getDenominatorKey());

    writer.write("\"");
    writer.write(":");
    StorageInteger.toJson(writer, value.getDenominator());
    writer.write("}");
  }

  @Override
  public Fraction fromJson(final Type type, final JsonReader reader) {

    Serializable next = reader.next();

    if (JsonReader.NULL.equals(next)) {
      return null;
    } else if (next instanceof Number) {
      // The number is narrowed with intValue(), so a Double 2.7 becomes the whole fraction 2.
      return new Fraction(((Number) next).intValue());
    } else if (next instanceof String) {
      // The string is parsed with Integer.parseInt, so text that is not an integer throws
      // NumberFormatException.
      return new Fraction(Integer.parseInt((String) next));
    } else if (!JsonReader.OPEN_BRACE.equals(next)) {
      throw JsonRuntimeException.receivedButExpected(next, JsonReader.OPEN_BRACE);
    } else {

      JsonConstants jsonConstants = reader.getJsonConstants();
      // The keys must appear in exactly this order. An object with the denominator first fails at
      // this expectString call.
      reader.expectString(jsonConstants.getNumeratorKey());
      reader.expectKeyword(JsonReader.COLON);
      Integer numerator = reader.nextInteger();
      reader.expectKeyword(JsonReader.COMMA);
      reader.expectString(jsonConstants.getDenominatorKey());
      reader.expectKeyword(JsonReader.COLON);
      Integer denominator = reader.nextInteger();
      reader.expectKeyword(JsonReader.CLOSE_BRACE);

      // Missing parts become Integer.MIN_VALUE instead of throwing
      return new Fraction(numerator != null ? numerator.intValue() : Integer.MIN_VALUE,
          denominator != null ? denominator.intValue() : Integer.MIN_VALUE);
    }
  }

  @Override
  public Fraction deepCopyOf(final Fraction object) {
    // Because the same instance is returned, callers share one Fraction object after a copy.
    return object; // already immutable
  }

  private static final int MEMORY_WEIGHT = 1;

  @Override
  public long getMemoryWeight(final Fraction storageValue) {
    // A null value weighs 0; every non-null fraction weighs 1.
    return storageValue == null ? 0L : MEMORY_WEIGHT;
  }

  @Override
  public boolean isImmutable() { return true; }

  @Override
  public Object toTypedValueStorage(final Type<Fraction> expectedType, final Object storageValue) {
    // Returns null whatever the storage value is.
    return null;
  }
}
