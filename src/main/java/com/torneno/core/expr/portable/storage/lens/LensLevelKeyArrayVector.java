package com.torneno.core.expr.portable.storage.lens;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.dataprotocol.DataProtocolKey;
import com.torneno.core.expr.portable.dataprotocol.DataProtocolRuntimeException;

/**
 * Represents a range of integer keys for a virtual key list. minValueInclusive, maxValueExclusive and type must be
 * specified.
 */
public class LensLevelKeyArrayVector<T extends Integer> extends LensLevelVector {
    /**
     * Covers keys from keyMinValueInclusive up to but excluding keyMaxValueExclusive, and indexes
     * 0 to size-1 map onto them. For min 3 and max 7, size is 4 and index 1 stands for key 4.
     */
    private final int keyMinValueInclusive;
    private final int keyMaxValueExclusive;
    private final Type keyListType;
    private final Type keyScalarType;
    private final int size;
    private final DataProtocolKey keyBase;
    private final boolean hasRequestedIndices;

    /**
     * Create LensLevelKeyArrayVector
     *
     * @param keyMinValueInclusive minimum key
     * @param keyMaxValueExclusive one after maximum key
     * @param keyListType list type of resulting list
     * @param keyBase dp for this level
     */
    public LensLevelKeyArrayVector(int keyMinValueInclusive,
                                   int keyMaxValueExclusive,
                                   Type keyListType,
                                   DataProtocolKey keyBase) {
        if (keyListType == null) {
            throw new NullPointerException("keyListType");
        }
        if (keyBase == null) {
            throw new NullPointerException("keyBase");
        }
        // Equal bounds are allowed and give an empty level of size 0.
        if (keyMaxValueExclusive < keyMinValueInclusive) {
            throw new IllegalArgumentException("keyMaxValueExclusive cannot be less than keyMinValueInclusive");
        }
        this.keyListType = keyListType;
        // Every element shares the item type of keyListType.
        this.keyScalarType = keyListType.typeOf();
        this.keyMinValueInclusive = keyMinValueInclusive;
        this.keyMaxValueExclusive = keyMaxValueExclusive;
        this.size = keyMaxValueExclusive - keyMinValueInclusive;
        this.keyBase = keyBase;
        // Captured once from keyBase at construction.
        this.hasRequestedIndices = keyBase.hasRequestedIndices();
    }

    @Override
    public int size() {
        return size;
    }

    /**
     * Validate index
     *
     * @param index index to test
     * @param operation operation triggering exception
     * @throws DataProtocolRuntimeException if index below 0 or beyond end
     */
    private void validateIndex(int index, String operation) {
        // Valid indexes run from 0 to size-1, so for min 3 and max 7 that is 0 to 3.
        if (index >= keyMaxValueExclusive - keyMinValueInclusive) {
            throw new DataProtocolRuntimeException("Invalid index above maximum for " + operation + " [" + index + "]");
        }
        if (index < 0) {
            throw new DataProtocolRuntimeException("Invalid index below minimum for " + operation + " [" + index + "]");
        }
    }

    @Override
    public Type getType(int index) {
        validateIndex(index, "getType");
        return keyScalarType;
    }

    @Override
    public Type getType() {
        return keyListType;
    }

    @Override
    public DataProtocolKey[] getKey() {
        int size = size();
        // Builds a new array on every call, with one key per index in order.
        DataProtocolKey[] keys = new DataProtocolKey[size];
        for (int i = 0; i < size; i++) {
            keys[i] = getKey(i);
        }
        return keys;
    }

    @Override
    public DataProtocolKey getKey(int index) {
        validateIndex(index, "getKey");
        // The index is shifted by the minimum before it is appended, so getKey(1) with min 3
        // appends 4.
        return keyBase.appendIndex(index + keyMinValueInclusive);
    }

    @Override
    public Integer getKeyValueAt(int index) {
        return keyMinValueInclusive + index;
    }

    public int getKeyMinValueInclusive() {
        return keyMinValueInclusive;
    }

    public int getKeyMaxValueExclusive() {
        return keyMaxValueExclusive;
    }

    @Override
    public String toString() {
        // Prints the last included key, so an empty range with min 3 shows "3 ... 2".
        return "[keyArray: " + keyMinValueInclusive + " ... " + (keyMaxValueExclusive - 1) + " of " + keyScalarType
                + "]";
    }

    /**
     * Indicates if this lens already identifies the indices of interest
     * @return true if indices identified
     */
    @Override
    public boolean hasRequestedIndices() {
        return hasRequestedIndices;
    }

}
