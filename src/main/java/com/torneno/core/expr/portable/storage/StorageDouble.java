/*
 * Storage for boxed Double values, with NaN used as the null marker: isNull, comparison,
 * typed-value conversion and JSON output all treat NaN and Java null alike. Values pass through
 * without copying since Double is immutable. One instance is shared through getInstance, while the
 * constructor stays protected for subclasses. Parameter conversion widens any Number to double,
 * and asParameterTuple pairs the value with the type id.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.Constants;
import com.torneno.core.expr.monitoring.IllegalStateMetric;
import com.torneno.core.expr.portable.JsonContext;
import com.torneno.core.expr.portable.JsonReader;
import com.torneno.core.expr.portable.NumericClass;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.util.ByteProcessingOutputStream;

import java.io.IOException;
import java.io.Writer;

public class StorageDouble extends StorageAtom<Double> {
	private static final long serialVersionUID = 1L;


  private static final StorageDouble INSTANCE = new StorageDouble();

  public static StorageDouble getInstance() {
    return INSTANCE;
  }

  protected StorageDouble() {
  }

  @Override
  public StorageDoubleArray getArrayStorage() {
    return StorageDoubleArray.getInstance();
  }

  @Override
  public NumericClass getNumericClass() {
    return NumericClass.DOUBLE;
  }

  @Override
  public Class getStorageClass() {
    return Double.class;
  }

  @Override
  public int hash(final Type type, final Double o) {
    try {
      if (type == null || isNull(o)) {
        return 0;
      }
      return type.hashCode() ^ 0x3c12dff0;
    } catch (Exception e) {
      EvaluationEnvironment.getExpressionsMonitor().getIllegalStatesMetricsObserver()
          .observe(IllegalStateMetric.GENERIC_ILLEGAL_STATE, e, "Unexpected error in StorageDouble.hash");
    }
    return 0;
  }

  @Override
  public boolean isInstance(final Object o) {
    return o instanceof Double;
  }

  static final Double[] EMPTY_ARRAY = new Double[0];

  @Override
  public Double[] newArray(final int length) {
    return length != 0 ? new Double[length] : EMPTY_ARRAY;
  }

  @Override
  public Double getDeprecatedNull() {
    return Constants.DOUBLE_NULL_OBJECT;
  }

  @Override
  public boolean isNull(final Object object) {
    if (object == null) {
      return true;
    }
    if (object instanceof Number) {
      return Double.isNaN(((Number) object).doubleValue());
    }
    return false;
  }

  @Override
  protected Double validateNumber(final Number n) {
    // Keeps the full double value, so 3.7 stays 3.7.
    return n.doubleValue();
  }

  @Override
  public double doubleValue(final Double su, final Type<Double> type) {
    return (su != null) ? su.doubleValue() : Double.NaN;
  }

  @Override
  public int compareToStorageValueSameType(Object val1, Object val2) {
    if (val1 == val2) {
      return 0;
    }
    val1 = (val1 == null) ? Double.valueOf(Double.NaN) : val1;
    val2 = (val2 == null) ? Double.valueOf(Double.NaN) : val2;
    @SuppressWarnings("unchecked")
    Comparable<Object> val1c = (Comparable<Object>) val1;
    return val1c.compareTo(val2);
  }

  @Override
  public int compareToStorageValueSameTypeCaseInsensitive(Object val1, Object val2) {
    return compareToStorageValueSameType(val1, val2); // No difference for doubles
  }

  @Override
  public Object toTypedValueStorage(final Type<Double> type, final Object storageValue) {
    if (storageValue == null) {
      return null;
    }

    Double value = (Double) storageValue;
    return value.isNaN() ? null : value;
  }

  @Override
  public Double fromTypedValueStorage(final Type<Double> type, final Object typedValueStorage) {
    if (typedValueStorage instanceof Double) {
      return (Double) typedValueStorage;
    } else if (typedValueStorage == null) {
      return null;
    } else if (typedValueStorage instanceof Number) {
      return ((Number) typedValueStorage).doubleValue();
    }
    return (Double) typedValueStorage;
  }

  @Override
  public Double fromTypedValueStorageElement(Type<Double> type, Object typedValueStorageElement) {
    return typedValueStorageElement == null ? Constants.DOUBLE_NULL_OBJECT : (Double) typedValueStorageElement;
  }

  @Override
  public Double asParameter(final Type type, final Object storageValue) {
    if (storageValue == null) {
      return null;
    } else if (storageValue instanceof Double) {
      return (Double) storageValue;
    } else if (storageValue instanceof Number) {
      return ((Number) storageValue).doubleValue();
    } else {
      throw new IllegalArgumentException("Cannot convert to parameter type: " + storageValue.getClass());
    }
  }

  @Override
  public Object asParameterTuple(final Type type, final Object storageValue) {
    Long typeId = type.getTypeId();
    int _typeId = (typeId != null) ? typeId.intValue() : Integer.MIN_VALUE;
    if (storageValue == null && typeId != null && extendsTypeDouble(typeId.intValue())) {
      return new Object[] { Constants.DOUBLE_NULL_OBJECT, _typeId };
    }
    return new Object[] { asParameter(type, storageValue), _typeId };
  }

  @Override
  public void writeBytesOfValue(ByteProcessingOutputStream output, Type<Double> type, Double value) {
    // The value is unboxed, so a null value throws NullPointerException.
    output.writeDouble(value);
  }

  @Override
  public void toJson(final JsonContext ctx, final Writer out, final Double d, final Type type) throws IOException {
    toJson(out, d);
  }

  /**
   * JSON has no literal for infinity, so infinite values are written as the quoted strings
   * Infinity or -Infinity. Null and NaN are both written as null.
   */
  public static void toJson(final Writer out, final Double d) throws IOException {
    if (d == null || Double.isNaN(d.doubleValue())) {
      out.write("null");
    } else if (Double.isInfinite(d)) {
      out.write('\"');
      out.write(d.toString());
      out.write('\"');
    } else {
      out.write(d.toString());
    }
  }

  @Override
  public Double fromJson(final Type type, final JsonReader in) throws IOException {
    return in.nextDouble();
  }

  // Type ids whose null parameter is passed as the deprecated double null
  private final static boolean extendsTypeDouble(int typeId) {
    return typeId == 2 || typeId == 9 || typeId == 29;
  }

  @Override
  public final Double deepCopyOf(final Double d) {
    return d; // Double is immutable
  }

  @Override
  public boolean isImmutable() {
    return true;
  }

  private final static int MEMORY_WEIGHT = 1;

  /**
   * One unit per non-null value, zero for null.
   */
  @Override
  public long getMemoryWeight(final Double storageValue) {
    return (storageValue == null) ? 0 : MEMORY_WEIGHT;
  }

}
