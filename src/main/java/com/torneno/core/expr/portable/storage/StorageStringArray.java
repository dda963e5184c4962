/*
 * Storage descriptor for arrays of strings, with StorageString as element storage and the shared
 * StorageString.EMPTY_ARRAY as default. asParameter accepts a String[] or any Object[] whose
 * elements are each null or a String, producing a String[]; storageValueOf passes String[] through
 * and hands other inputs to the StorageArray base conversion.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.portable.Type;

public class StorageStringArray extends StorageArray<String> {
    private static final long serialVersionUID = 1L;
    private static final StorageStringArray INSTANCE = new StorageStringArray();

    protected StorageStringArray() {
    }

    public static StorageStringArray getInstance() {
        return INSTANCE;
    }

    @Override
    public StorageString getComponentStorage() {
        return StorageString.getInstance();
    }

    @Override
    public Class getStorageClass() {
        return String[].class;
    }

    @Override
    public boolean isInstance(final Object o) {
        return o instanceof String[];
    }

    @Override
    public String[][] newArray(final int size) {
        // Allocates a new outer array even for size zero; inner arrays start as null.
        return new String[size][];
    }

    @Override
    public String[] getDefault() {
        return StorageString.EMPTY_ARRAY;
    }

    /**
     * Copies element by element, keeping nulls, and fails with IllegalArgumentException naming the
     * index and class of the first element that is not a String.
     */
    private String[] asParameterArray(final Object[] source) {
        final int length = source.length;
        final String[] array = new String[length];
        for (int i = 0; i < length; i++) {
            final Object obj = source[i];
            if (obj == null) {
                array[i] = null;
            } else if (obj instanceof String) {
                array[i] = (String) obj;
            } else {
                throw new IllegalArgumentException("Cannot convert to parameter type at index " + i + ": " + obj.getClass());
            }
        }

        return array;
    }

    @Override
    public String[] storageValueOf(final Type expectedType, final Object value) {
        if (value == null) {
            return null;
        }
        if (isInstance(value)) {
            return ((String[]) value);
        } else {
            return super.storageValueOf(expectedType, value);
        }
    }

    @Override
    public Object asParameter(final Type expectedType, final Object storageValue) {
        if (storageValue == null) {
            return null;
        }
        if (storageValue instanceof String[]) {
            final String[] source = (String[]) storageValue;
            // A String[] with no null elements is returned as the same array; one containing a
            // null is copied through asParameterArray instead.
            for (final String element : source) {
                if (element == null) {
                    return asParameterArray(source);
                }
            }
            return source;
        }

        // Other object arrays, such as an Object[] holding strings, are converted into a new
        // String[].
        if (storageValue instanceof Object[]) {
            return asParameterArray((Object[]) storageValue);
        }
        throw new IllegalArgumentException("Cannot convert to parameter type: " + storageValue.getClass());
    }
}
