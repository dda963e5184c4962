package com.torneno.core.expr.portable.storage.lens;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.dataprotocol.DataProtocolKey;
import com.torneno.core.expr.portable.dataprotocol.DataProtocolRuntimeException;

/**
 * Represents base lens level
 *
 */
public class LensLevelBase extends LensLevelScalar {
    private final Type keyType;
    private final DataProtocolKey key;

    /**
     * Constructs base lens level
     * @param keyType type of key
     * @param key DP for keys
     */
    public LensLevelBase(Type keyType, DataProtocolKey key) {
        // keyType is the type of the whole base record, as passed in by Lens.
        this.keyType = keyType;
        this.key = key;
    }

    /**
     *
     * @return type
     */
    @Override
    public Type getType() {
        return keyType;
    }

    /**
     *
     * @return dp key
     */
    @Override
    public DataProtocolKey getKey() {
        return key;
    }

    /**
     * Throws exception
     * @return nothing
     */
    @Override
    public Object getKeyValue() {
        // The base level addresses the whole record and carries no key value, so this always
        // throws.
        throw new DataProtocolRuntimeException("Cannot getKeyValue for base");
    }

    @Override
    public String toString() {
        return "[base: " + keyType + "]";
    }
}
