/*
 * Names the InterfaceDesignerManagerLink XML type and the keys of its four fields, and the class
 * cannot be instantiated.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class InterfaceDesignerManagerLinkConstants {

    /**
     * The local part here repeats LOCAL_PART, so keep both strings in step.
     */
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "InterfaceDesignerManagerLink");
    public static final String LOCAL_PART = "InterfaceDesignerManagerLink";

    public static final String ACTIONS = "actions";
    public static final String ID_ACTION_DATA = "idActionData";
    public static final String ID_ACTION_NAME = "idActionName";
    public static final String LABEL = "label";

    private InterfaceDesignerManagerLinkConstants() {
    }
}
