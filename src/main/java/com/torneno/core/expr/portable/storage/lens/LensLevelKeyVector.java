/*
 * Holds three parallel arrays as one vector lens level, where index i of the key values, the types
 * and the data-protocol keys all describe the same element. The constructor rejects null arrays
 * and unequal lengths, then requires every key to agree on hasRequestedIndices. Per-index getters
 * read the arrays directly, while getType() condenses all element types into one list type.
 */
package com.torneno.core.expr.portable.storage.lens;

import com.torneno.core.expr.portable.Condense;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.dataprotocol.DataProtocolKey;
import com.torneno.core.expr.portable.dataprotocol.DataProtocolRuntimeException;

/**
 * Represents a lens into a list of key values(dict/filedict/dsprec/list).
 *
 */
public class LensLevelKeyVector<T> extends LensLevelVector {
    private final T[] keyValue;
    private final Type[] keyType;
    private final DataProtocolKey[] key;
    private final boolean hasRequestedIndices;

    public LensLevelKeyVector(T[] keyValue, Type[] keyType, DataProtocolKey[] key) {
        if (keyValue == null) {
            throw new NullPointerException("keyValue");
        }
        if (keyType == null) {
            throw new NullPointerException("keyType");
        }
        if (key == null) {
            throw new NullPointerException("key");
        }
        if (keyValue.length != keyType.length) {
            throw new IllegalArgumentException(
                    "keyValue.length [" + keyValue.length + "] must match keyType.length [" + keyType.length + "]");
        }
        if (keyValue.length != key.length) {
            throw new IllegalArgumentException(
                    "keyValue.length [" + keyValue.length + "] must match key.length [" + key.length + "]");
        }
        this.keyValue = keyValue;
        this.keyType = keyType;
        this.key = key;
        // Both counts are kept so that a mix can be rejected. For example, keys reporting true,
        // false, true give requested 2 and unrequested 1, which throws. An empty key array gives 0
        // and 0, so hasRequestedIndices is false.
        int unrequested = 0;
        int requested = 0;
        // Each element of key must be non-null, because hasRequestedIndices is called on it.
        for (DataProtocolKey thisKey : key) {
            if (thisKey.hasRequestedIndices()) {
                requested++;
            } else {
                unrequested++;
            }
        }
        this.hasRequestedIndices = requested > 0;
        if (hasRequestedIndices && unrequested > 0) {
            throw new DataProtocolRuntimeException("Inconsistent requested indices");
        }
    }

    @Override
    public int size() {
        return key.length;
    }

    /**
     * The index is not range-checked, so an index outside 0 to size()-1 fails with
     * ArrayIndexOutOfBoundsException from the array access.
     */
    @Override
    public Type getType(int index) {
        return keyType[index];
    }

    @Override
    public Type getType() {
        // Returns a list type
        return Condense.condenseType(keyType).listOf();
    }

    /**
     * The stored array itself is returned, so a caller writing into it changes this level's keys.
     */
    @Override
    public DataProtocolKey[] getKey() {
        return key;
    }

    @Override
    public DataProtocolKey getKey(int index) {
        return key[index];
    }

    /**
     * Like getType(int), this relies on the array access to reject an out-of-range index.
     */
    @Override
    public T getKeyValueAt(int index) {
        return keyValue[index];
    }

    @Override
    public String toString() {
        int size = keyValue.length;
        StringBuilder sb = new StringBuilder("[keyVector: ");
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(keyType[i] + ": " + keyValue[i] + " @ " + key[i]);
        }
        sb.append(']');
        return sb.toString();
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
