package com.torneno.cache;

import java.io.Serializable;

/**
 * A {@link CoupledKey} holding its own value, used to look entries up.
 */
public class CoupledKeyIndependent extends CoupledKey {

    private static final long serialVersionUID = 1L;

    private final int keyType;

    private final Serializable key;

    public CoupledKeyIndependent(final int keyType, final Serializable key) {
        this.keyType = keyType;
        this.key = key;
    }

    @Override
    public int getKeyType() {
        return keyType;
    }

    @Override
    public Object getKey() {
        return key;
    }
}
