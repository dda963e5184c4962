/*
 * Stores whole numbers as boxed Integer values and converts them to and from typed-value storage,
 * parameter tuples, raw bytes and JSON. Within these values Integer.MIN_VALUE stands for null,
 * Integer.MAX_VALUE for positive infinity and MIN_VALUE + 1 for negative infinity. Converting to
 * typed values turns the MIN_VALUE marker into Java null and widens other ints to Long, and the
 * reverse conversions map out-of-range longs back onto the marker. A static lookup table, filled
 * once at class load, decides which expected type ids receive a primitive int tuple when a null is
 * passed as a parameter. One shared instance is reached through getInstance, and its array
 * counterpart is StorageIntegerArray.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.Constants;
import com.torneno.core.expr.portable.JsonContext;
import com.torneno.core.expr.portable.JsonReader;
import com.torneno.core.expr.portable.NumericClass;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.util.ByteProcessingOutputStream;

import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;

public class StorageInteger extends StorageAtom<Integer> {
    private static final long serialVersionUID = 1L;
    /**
     * Single shared instance; the constructor is protected so subclasses such as
     * StorageIntegerBoolean can reuse this behaviour.
     */
    private static final StorageInteger INSTANCE = new StorageInteger();
    /**
     * Every non-null value counts as one unit in getMemoryWeight, and null counts as zero.
     */
    private static final int MEMORY_WEIGHT = 1;
    /**
     * Shared zero-length array returned by newArray(0) and by StorageIntegerArray.getDefault, so
     * empty arrays are not allocated again each time; it is package-private so that class can
     * reach it.
     */
    static final Integer[] EMPTY_ARRAY = new Integer[0];
    /**
     * Shared zero-length result for newArrayTypedValueStorage with size 0.
     */
    private static final Long[] EMPTY_TV_ARRAY = new Long[0];

    protected StorageInteger() {
    }

    public static StorageInteger getInstance() {
        return INSTANCE;
    }

    @Override
    public StorageIntegerArray getArrayStorage() {
        return StorageIntegerArray.getInstance();
    }

    @Override
    public long getMemoryWeight(final Integer storageValue) {
        return storageValue == null ? 0L : MEMORY_WEIGHT;
    }

    @Override
    public NumericClass getNumericClass() {
        return NumericClass.INTEGER;
    }

    @Override
    public Class getStorageClass() {
        return Integer.class;
    }

    @Override
    public boolean isInstance(final Object o) {
        return o instanceof Integer;
    }

    @Override
    public Integer[] newArray(final int size) {
        return (size != 0) ? new Integer[size] : EMPTY_ARRAY;
    }

    @Override
    public Object[] newArrayTypedValueStorage(Type expectedType, int size) {
        // Typed-value storage holds integers widened to Long, so this buffer is a Long array even
        // though the storage class is Integer; the expected type is not consulted.
        return (size != 0) ? new Long[size] : EMPTY_TV_ARRAY;
    }

    @Override
    public Integer getDeprecatedNull() {
        return Constants.INTEGER_NULL_OBJECT;
    }

    @Override
    public boolean isNull(final Object value) {
        // Null counts as null, and so does any Number whose intValue equals Integer.MIN_VALUE;
        // non-numeric objects are never null here.
        if (value == null) {
            return true;
        } else if (value instanceof Number) {
            return ((Integer.MIN_VALUE == ((Number) value).intValue()));
        } else {
            return false;
        }
    }

    @Override
    public Integer storageValueOf(Type expectedType, Object value) {
        // Null passes through and Integers are returned unchanged, while other Numbers are
        // narrowed through intValue, so 3.9 becomes 3. Anything else raises the error built by
        // storageValueOfError.
        if (value == null) {
            return null;
        } else if (isInstance(value)) {
            return (Integer) value;
        } else if (value instanceof Number) {
            return Integer.valueOf(((Number) value).intValue());
        }
        throw storageValueOfError(expectedType, value);
    }

    @Override
    protected Integer validateNumber(final Number number) {
        return Integer.valueOf(number.intValue());
    }

    @Override
    public int intValue(final Integer value, final Type<Integer> type) {
        return (value != null) ? value.intValue() : Integer.MIN_VALUE;
    }

    @Override
    public double doubleValue(final Integer value, final Type<Integer> type) {
        // Java null maps to NaN, the same result as the MIN_VALUE null marker.
        if (value == null) {
            return Double.NaN;
        }
        final int i = value;
        // MIN_VALUE is null, MAX_VALUE is +infinity and MIN_VALUE + 1 is -infinity
        return (Integer.MIN_VALUE == i) ? Double.NaN
               : (Integer.MAX_VALUE == i) ? Double.POSITIVE_INFINITY
               : (Integer.MIN_VALUE + 1 == i) ? Double.NEGATIVE_INFINITY
               : (double) i;
    }

    @Override
    public boolean booleanValue(final Integer value, final Type<Integer> type) {
        if (value == null) {
            return false;
        } else {
            final int i = value;
            // Zero and the null marker are both false; every other value, including the two
            // infinity markers, is true.
            return ((i != 0) && (i != Integer.MIN_VALUE));
        }
    }

    @Override
    public Object toTypedValueStorage(Type<Integer> expectedType, Object storageValue) {
        if (storageValue == null) {
            return null; // Intended return a null in the TypedValue if the storage value is null.
        }
        final int i = (Integer)storageValue;
        // The MIN_VALUE marker becomes Java null in typed-value storage, and other ints are
        // widened to Long, so 42 becomes 42L.
        return i == Integer.MIN_VALUE? null : Long.valueOf(i);
    }

    @Override
    public Integer fromTypedValueStorage(Type<Integer> expectedType, Object typedValueStorage) {
        if (typedValueStorage == null) {
            return null;
        }
        final long value = ((Number)typedValueStorage).longValue();
        // Any Number is read as a long; values above MIN_VALUE and up to MAX_VALUE are kept, while
        // MIN_VALUE itself and anything outside the int range, such as 3000000000L, become the
        // MIN_VALUE marker.
        return value <= Integer.MAX_VALUE && value > Integer.MIN_VALUE
                ? Integer.valueOf((int)value)
                : Integer.MIN_VALUE;
    }

    @Override
    public Integer fromTypedValueStorageElement(Type<Integer> expectedType, Object typedValueStorage) {
        // Unlike fromTypedValueStorage, a null element becomes the MIN_VALUE marker rather than
        // Java null, so element reads keep the in-band encoding.
        if (typedValueStorage == null) {
            return Integer.MIN_VALUE;
        }
        final long value = ((Number)typedValueStorage).longValue();
        return value <= Integer.MAX_VALUE && value > Integer.MIN_VALUE
                ? Integer.valueOf((int)value)
                : Integer.MIN_VALUE;
    }

    /**
     * Indexed by type id, with true at each id listed in init; the static block fills it when the
     * class loads.
     */
    private static boolean[] EXTENDS_TYPE_INTEGER_MAP;

    static {
        init();
    }

    private static void init() {
        // Type ids whose null parameter is passed as an int tuple
        final int[] types = new int[] {
                1, 5, 7, 8, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24,
                26, 31, 36, 37, 38, 40, 41, 52, 60, 61, 62, 63, 80, 82, 83, 84, 85, 86, 87, 200, 201, 50, 59, 65
        };
        // The table is sized to the largest listed id plus one so every listed id is a valid
        // index; the ids need not be sorted.
        final int max = Arrays.stream(types).max().getAsInt();
        EXTENDS_TYPE_INTEGER_MAP = new boolean[max + 1];
        for (final int type : types) {
            EXTENDS_TYPE_INTEGER_MAP[type] = true;
        }
    }

    private static final boolean extendsTypeInteger(final int type) {
        // Negative ids and ids beyond the table count as not listed, so the lookup never throws.
        return (type >= 0) && (type < EXTENDS_TYPE_INTEGER_MAP.length)
                && EXTENDS_TYPE_INTEGER_MAP[type];
    }

    @Override
    public Integer asParameter(final Type expectedType, final Object storageValue) {
        // Converts the same way as storageValueOf, but unsupported input raises
        // IllegalArgumentException naming its class.
        if (storageValue == null) {
            return null;
        } else if (storageValue instanceof Integer) {
            return (Integer) storageValue;
        } else if (storageValue instanceof Number) {
            return Integer.valueOf(((Number) storageValue).intValue());
        } else {
            throw new IllegalArgumentException("Cannot convert to parameter type: " + storageValue.getClass());
        }
    }

    @Override
    public Object asParameterTuple(final Type expectedType, final Object storageValue) {
        final Long expectedTypeId = expectedType.getTypeId();
        // A missing type id is carried as MIN_VALUE in the tuple's second slot.
        final int expectedTypeIdInt = (expectedTypeId != null) ? expectedTypeId.intValue() : Integer.MIN_VALUE;
        if (storageValue == null) {
            // For a null value, a listed type id gives int[]{MIN_VALUE, id}, and any other id
            // gives Object[]{null, id} so the null stays Java null; for example id 5 gives
            // int[]{MIN_VALUE, 5} and id 2 gives Object[]{null, 2}.
            return (expectedTypeId != null) && extendsTypeInteger(expectedTypeId.intValue())
                    ? new int[] { Integer.MIN_VALUE, expectedTypeIdInt }
                    : new Object[] { null, Integer.valueOf(expectedTypeIdInt) };
        } else {
            // Non-null values become int[]{value, id}; i is never null here because asParameter
            // returns null only for null input.
            final Integer i = this.asParameter(expectedType, storageValue);
            return new int[] { (i != null) ? i.intValue() : Integer.MIN_VALUE, expectedTypeIdInt };
        }
    }

    @Override
    public void writeBytesOfValue(final ByteProcessingOutputStream outputStream, final Type<Integer> type, final Integer value) {
        // The value is unboxed for writeInt, so callers must pass a non-null Integer.
        outputStream.writeInt(value);
    }

    @Override
    public void toJson(final JsonContext jsonContext, final Writer writer, final Integer value, final Type type) throws IOException {
        toJson(writer, value);
    }

    /**
     * Write JSON-encoded stored integer to the Writer.
     *
     * @param writer
     *            Writer where JSON data is written
     * @param value
     *            Integer in storage to JSON-encode
     * @throws IOException
     *             if an error writing to the Writer occurs
     */
    public static void toJson(final Writer writer, final Integer value) throws IOException {
        // Java null and the MIN_VALUE marker are both written as JSON null, while the infinity
        // markers are written as plain digits, such as 2147483647.
        if ((value == null) || (value.intValue() == Integer.MIN_VALUE)) {
            writer.write("null");
        } else {
            writer.write(value.toString());
        }
    }

    @Override
    public Integer fromJson(final Type type, final JsonReader reader) throws IOException {
        return reader.nextInteger();
    }

    @Override
    public boolean isImmutable() {
        return true;
    }

    @Override
    public boolean isInternable() {
        return true;
    }

    @Override
    public Integer internedStorageValueOf(Type<Integer> expectedType, Object value) {
        // Returns a shared Integer for common values and null when no shared instance exists.
        return interned(value);
    }

    private static Integer interned(final Object rawValue) {
        if (rawValue instanceof Number) {
            final int i = ((Number) rawValue).intValue();
            // Values from -128 to 127 come from the Integer.valueOf cache, which the language
            // guarantees to share, and the three reserved markers map to their shared Constants
            // objects; any other value, such as 1000, gives null.
            return ((i >= -128) && (i <= 127)) ? Integer.valueOf(i)
                    : (i == Integer.MIN_VALUE) ? Constants.INTEGER_NULL_OBJECT
                    : (i == Integer.MAX_VALUE) ? Constants.INTEGER_INFINITY_OBJECT
                    : (i == Integer.MIN_VALUE + 1) ? Constants.INTEGER_NINFINITY_OBJECT
                    : null;
        } else {
            return null;
        }
    }

    @Override
    public Integer deepCopyOf(final Integer object) {
        // Integers are immutable, so the same object serves as its own copy.
        return object;
    }

}
