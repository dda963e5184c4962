package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * This class contains names for QNames and other relevant constant values associated with
 * SuggestedQuestion cdt.
 */
public final class SuggestedQuestionConstants {

    /* String Constants */
    public static final String LOCAL_PART = "SuggestedQuestion";
    /**
     * ICON_COLOR and ICON_NAME are separate fields. Each string must equal the SuggestedQuestion
     * cdt field name exactly, case included.
     */
    public static final String ICON_COLOR = "iconColor";
    public static final String ICON_NAME = "iconName";
    public static final String QUESTION = "question";

    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);
    
    private SuggestedQuestionConstants() {
        // constants class
    }
}
