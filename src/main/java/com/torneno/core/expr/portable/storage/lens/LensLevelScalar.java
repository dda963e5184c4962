package com.torneno.core.expr.portable.storage.lens;

import com.torneno.core.expr.portable.dataprotocol.DataProtocolKey;

/**
 * A lens level at a single key.
 *
 */
public abstract class LensLevelScalar extends LensLevel {

    /**
     *
     * @return dp key
     */
    public abstract DataProtocolKey getKey();

    /**
     *
     * @return the value of the key
     */
    public abstract Object getKeyValue();

    @Override
    public boolean hasRequestedIndices() {
        return getKey().hasRequestedIndices();
    }
}
