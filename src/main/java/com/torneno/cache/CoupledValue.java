package com.torneno.cache;

import java.io.Serializable;

/**
 * A value stored in a {@link CoupledCache} together with the values coupled to it.
 */
public interface CoupledValue extends Serializable {

    /**
     * A new, empty set of the keys this kind of value is stored under.
     */
    CoupledElements newCoupledKeys();

    /**
     * A new, empty set of the values coupled with this kind of value.
     */
    CoupledElements newCoupledValues();

    boolean isKeyedBy(CoupledKey coupledKey);

    /**
     * The element index this value takes among its coupled values.
     */
    int getCoupledValueType();
}
