/*
 * Stores booleans in the integer storage of StorageInteger, where MIN_VALUE marks null, zero reads
 * as false and any other value as true. It inherits the integer conversions and overrides those
 * that must accept Boolean input or the JSON true and false literals, which map to the shared
 * Constants.BOOLEAN_TRUE and BOOLEAN_FALSE objects. Typed-value storage holds Longs, and reading
 * back from it turns any nonzero number into true. Array handling goes to
 * StorageIntegerBooleanArray.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.Constants;
import com.torneno.core.expr.portable.JsonContext;
import com.torneno.core.expr.portable.JsonReader;
import com.torneno.core.expr.portable.JsonRuntimeException;
import com.torneno.core.expr.portable.Type;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;

public class StorageIntegerBoolean extends StorageInteger {
    private static final long serialVersionUID = 1L;
    private static final StorageIntegerBoolean INSTANCE = new StorageIntegerBoolean();

    protected StorageIntegerBoolean() {
    }

    public static StorageIntegerBoolean getInstance() {
        return INSTANCE;
    }

    @Override
    public StorageIntegerBooleanArray getArrayStorage() {
        return StorageIntegerBooleanArray.getInstance();
    }

    @Override
    public Integer storageValueOf(Type expectedType, Object value) {
        // Boolean input maps to the shared true or false constant, and other input, numbers
        // included, goes through the integer conversion unchanged, so 5 stays 5.
        if (value instanceof Boolean) {
            return Boolean.TRUE.equals(value) ? Constants.BOOLEAN_TRUE : Constants.BOOLEAN_FALSE;
        }
        return super.storageValueOf(expectedType, value);
    }

    @Override
    public Integer internedStorageValueOf(Type<Integer> expectedType, Object value) {
        // Applies the same Boolean mapping on the interned path before falling back to the integer
        // interning.
        if (value instanceof Boolean) {
            return Boolean.TRUE.equals(value) ? Constants.BOOLEAN_TRUE : Constants.BOOLEAN_FALSE;
        }
        return super.internedStorageValueOf(expectedType, value);
    }

    @Override
    public Long toTypedValueStorage(Type<Integer> expectedType, Object storageValue) {
        if (storageValue == null) {
            return null;
        } else if (storageValue instanceof Number) {
            final Number number = (Number)storageValue;
            // Only Number storage is accepted; the MIN_VALUE marker becomes Java null and other
            // numbers widen to Long, so 1 becomes 1L.
            return number.longValue() == Integer.MIN_VALUE ? null : Long.valueOf(number.longValue());
        } else {
            throw new IllegalArgumentException("Invalid type: " + storageValue.getClass());
        }
    }

    @Override
    public Integer fromTypedValueStorage(Type<Integer> expectedType, Object typedValueStorage) {
        if (typedValueStorage == null) {
            return null;
        }
        // A Number becomes a Boolean by comparing its int value with zero, so 0L gives false and
        // 7L gives true; any non-number must be a Boolean or the cast throws.
        final Boolean b = typedValueStorage instanceof Number
                ? ((Number)typedValueStorage).intValue() == 0 ? Boolean.FALSE : Boolean.TRUE
                : (Boolean)typedValueStorage;
        return b == null
                ? Constants.INTEGER_NULL_OBJECT
                : b ? Constants.BOOLEAN_TRUE : Constants.BOOLEAN_FALSE;
    }

    @Override
    public Integer fromTypedValueStorageElement(Type<Integer> expectedType, Object typedValueStorage) {
        // Unlike fromTypedValueStorage, a null element becomes Constants.INTEGER_NULL_OBJECT
        // rather than Java null.
        if (typedValueStorage == null) {
            return Constants.INTEGER_NULL_OBJECT;
        }
        final Boolean b = typedValueStorage instanceof Number
                ? ((Number)typedValueStorage).intValue() == 0 ? Boolean.FALSE : Boolean.TRUE
                : (Boolean)typedValueStorage;
        return b == null
                ? Constants.INTEGER_NULL_OBJECT
                : b ? Constants.BOOLEAN_TRUE : Constants.BOOLEAN_FALSE;
    }

    @Override
    public boolean booleanValue(final Integer boolValue, final Type<Integer> type) {
        if (boolValue == null) {
            return false;
        } else {
            final int i = boolValue;
            return (i != Integer.MIN_VALUE) && (i != 0);
        }
    }

    @Override
    public Integer fromJson(final Type type, final JsonReader reader) throws IOException {
        // Only the JSON literals null, true and false are accepted; a number or a string raises
        // JsonRuntimeException listing the three expected tokens.
        final Serializable o = reader.next();
        if (JsonReader.NULL.equals(o)) {
            return null;
        } else if (JsonReader.TRUE.equals(o)) {
            return Constants.BOOLEAN_TRUE;
        } else if (JsonReader.FALSE.equals(o)) {
            return Constants.BOOLEAN_FALSE;
        } else {
            throw JsonRuntimeException.receivedButExpected(o, JsonReader.NULL, JsonReader.TRUE, JsonReader.FALSE);
        }
    }

    @Override
    public void toJson(final JsonContext jsonContext, final Writer writer, final Integer value, final Type type) throws IOException {
        toJson(writer, value);
    }

    public static void toJson(final Writer writer, final Integer value) throws IOException {
        // Java null and MIN_VALUE are written as null, zero as false and every other value as
        // true, so each output is one of the three literals fromJson accepts.
        if (value == null) {
            writer.write("null");
        } else {
            final int i = value;
            if (i == Integer.MIN_VALUE) {
                writer.write("null");
            } else if (i == 0) {
                writer.write("false");
            } else {
                writer.write("true");
            }
        }
    }

}
