/*
 * Names the LiteralViewModel XML type and the string keys of its five fields, and the private
 * constructor stops the constants-only class from being instantiated.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class LiteralViewModelConstants {

    /**
     * The QName's local part matches LOCAL_PART, and the two must stay equal.
     */
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "LiteralViewModel");
    public static final String LOCAL_PART = "LiteralViewModel";

    public static final String COMPONENT_VIEW_MODEL = "componentViewModel";
    public static final String PARENT_PARSE_MODEL_ID = "parentParseModelId";
    public static final String VALUE = "value";
    public static final String ACTIONS = "actions";
    public static final String SAVE_INTO = "saveInto";

    private LiteralViewModelConstants() {
    }
}
