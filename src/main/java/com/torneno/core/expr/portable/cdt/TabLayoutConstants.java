package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * This class contains names for QNames and other relevant constant values associated with
 * TabLayout cdt.
 */
public final class TabLayoutConstants {

    /* String Constants */
    public static final String LOCAL_PART = "TabLayout";
    public static final String ACTIONS = "actions";
    public static final String CONTENTS_PADDING = "contentsPadding";
    /**
     * TABS has the same value as TabButtonGroupConstants.TABS but names a TabLayout field. Use
     * this class's constant together with this QNAME.
     */
    public static final String TABS = "tabs";

    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);
    
    private TabLayoutConstants() {
        // constants class
    }
}
