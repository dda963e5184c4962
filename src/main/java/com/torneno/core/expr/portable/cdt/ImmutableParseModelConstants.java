/*
 * Holds the qualified XML name of the ImmutableParseModel type and its bare local part, and the
 * private constructor blocks instantiation.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ImmutableParseModelConstants {

    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "ImmutableParseModel");
    public static final String LOCAL_PART = "ImmutableParseModel";

    private ImmutableParseModelConstants() {
    }
}
