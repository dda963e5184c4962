/*
 * Names the InterfacePreviewLayout XML type and its two field keys, actions and contents, and a
 * private constructor keeps the class from being instantiated.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class InterfacePreviewLayoutConstants {

    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "InterfacePreviewLayout");
    public static final String LOCAL_PART = "InterfacePreviewLayout";

    public static final String ACTIONS = "actions";
    public static final String CONTENTS = "contents";

    private InterfacePreviewLayoutConstants() {
    }
}
