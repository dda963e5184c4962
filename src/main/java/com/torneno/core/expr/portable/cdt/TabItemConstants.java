package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * This class contains names for QNames and other relevant constant values associated with
 * TabItem cdt.
 */
public final class TabItemConstants {

    /* String Constants */
    public static final String LOCAL_PART = "TabItem";
    /**
     * ACTIONS, ICON and LABEL share their strings with other constants classes, but here they
     * refer to TabItem fields only.
     */
    public static final String ACTIONS = "actions";
    public static final String CONTENTS = "contents";
    public static final String ICON = "icon";
    public static final String LABEL = "label";

    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);
    
    private TabItemConstants() {
        // constants class
    }
}
