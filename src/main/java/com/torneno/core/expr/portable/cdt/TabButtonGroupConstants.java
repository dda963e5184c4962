/*
 * Provides the TabButtonGroup type's field names as string constants, together with the QName for
 * that type. The class only holds constants and is never instantiated.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * This class contains names for QNames and other relevant constant values associated with
 * TabButtonGroup cdt.
 */
public final class TabButtonGroupConstants {

    /* String Constants */
    public static final String LOCAL_PART = "TabButtonGroup";
    /**
     * Sorted by constant name rather than by string value, which is why TABS precedes TAB_WIDTH
     * even though "tabWidth" sorts before "tabs".
     */
    public static final String ACTIONS = "actions";
    public static final String BORDER = "border";
    public static final String CLIENT_CONTROLLED = "clientControlled";
    public static final String HEIGHT = "height";
    public static final String MARGIN_ABOVE = "marginAbove";
    public static final String MARGIN_BELOW = "marginBelow";
    public static final String POSITION = "position";
    public static final String SAVE_INTO = "saveInto";
    public static final String SECONDARY_COLOR = "secondaryColor";
    public static final String SHOW_NO_DEFAULT = "showNoDefault";
    public static final String SKIN_NAME = "skinName";
    public static final String STYLE = "style";
    public static final String TABS = "tabs";
    public static final String TAB_WIDTH = "tabWidth";
    public static final String VALUE = "value";

    /**
     * Created once from the namespace URI and LOCAL_PART.
     */
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);
    
    private TabButtonGroupConstants() {
        // constants class
    }
}
