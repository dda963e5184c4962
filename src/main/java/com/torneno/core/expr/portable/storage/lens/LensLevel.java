package com.torneno.core.expr.portable.storage.lens;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.dataprotocol.DataProtocolRuntimeException;

/**
 * One level of a lens: what the lens looks at after following the keys so far.
 *
 */
public abstract class LensLevel {

    /**
     *
     * @return type at this level
     */
    public abstract Type getType();

    /**
     * Indicates if this level still carries indices requested of the levels below it
     * @return true if indices remain requested
     */
    public abstract boolean hasRequestedIndices();

    /**
     * Throws when a requested index was left unhandled by this, the last, level.
     */
    public void validateKeyRequestsHandled() {
        if (hasRequestedIndices()) {
            throw new DataProtocolRuntimeException("Requested index not handled by " + this);
        }
    }
}
