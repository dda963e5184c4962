package com.torneno.cache;

import java.io.Serializable;

/**
 * A key of a {@link CoupledCache}: the kind of key (its element index among the coupled keys) and
 * its value. Keys of any implementation are equal when kind and value are equal.
 */
public abstract class CoupledKey implements Serializable {

    private static final long serialVersionUID = 1L;

    public abstract int getKeyType();

    public abstract Object getKey();

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CoupledKey)) {
            return false;
        }
        final CoupledKey other = (CoupledKey) o;
        return getKeyType() == other.getKeyType() && CoupledElements.equalTo(getKey(), other.getKey());
    }

    @Override
    public final int hashCode() {
        final Object key = getKey();
        return 31 * getKeyType() + (key == null ? 0 : key.hashCode());
    }

    @Override
    public String toString() {
        return getKeyType() + ":" + getKey();
    }
}
