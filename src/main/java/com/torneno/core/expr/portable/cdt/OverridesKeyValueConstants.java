/*
 * Defines the qualified XML name and the two keys of the OverridesKeyValue type as constants in a
 * class that cannot be instantiated.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * Constants for OverridesKeyValue type.
 **/
public final class OverridesKeyValueConstants {
    private OverridesKeyValueConstants() {}

    public static final String LOCAL_PART = "OverridesKeyValue";
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

    /**
     * The pair is just "key" and "value", so any lookup has to spell them in lower case.
     */
    public static final String KEY = "key";
    public static final String VALUE = "value";
}
