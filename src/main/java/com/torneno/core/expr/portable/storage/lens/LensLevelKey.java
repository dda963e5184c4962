/*
 * Holds one fixed key value with its type and data-protocol key as a single scalar lens level, and
 * each getter returns the field stored at construction.
 */
package com.torneno.core.expr.portable.storage.lens;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.dataprotocol.DataProtocolKey;

/**
 * Represents one level for a lens into a scalar record key(het/rec).
 */
public class LensLevelKey<T> extends LensLevelScalar {
    private final DataProtocolKey key;
    private final T keyValue;
    private final Type keyType;

    /**
     * The arguments are stored without null checks, so a null field is only seen later, for
     * example as "null" in toString.
     */
    public LensLevelKey(T keyValue, Type keyType, DataProtocolKey key) {
        this.key = key;
        this.keyValue = keyValue;
        this.keyType = keyType;
    }

    @Override
    public Type getType() {
        return keyType;
    }

    @Override
    public T getKeyValue() {
        return keyValue;
    }

    @Override
    public DataProtocolKey getKey() {
        return key;
    }

    @Override
    public String toString() {
        return "[key: " + keyType + ": " + keyValue + " @ " + key + "]";
    }
}
