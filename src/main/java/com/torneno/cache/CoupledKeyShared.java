package com.torneno.cache;

/**
 * A {@link CoupledKey} reading its value from the shared set of coupled keys an entry is stored
 * under, so all keys of one entry share that set.
 */
public class CoupledKeyShared extends CoupledKey {

    private static final long serialVersionUID = 1L;

    private final int keyType;

    private final CoupledElements coupledKeys;

    public CoupledKeyShared(final int keyType, final CoupledElements coupledKeys) {
        this.keyType = keyType;
        this.coupledKeys = coupledKeys;
    }

    @Override
    public int getKeyType() {
        return keyType;
    }

    @Override
    public Object getKey() {
        return coupledKeys.getElement(keyType);
    }
}
