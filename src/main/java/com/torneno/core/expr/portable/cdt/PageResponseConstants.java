/*
 * Defines the qualified XML name and the two keys of the PageResponse type as constants.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * Constants for PageResponse type.
 **/
public final class PageResponseConstants {
    private PageResponseConstants() {}

    public static final String LOCAL_PART = "PageResponse";
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

    /**
     * "nextPage" and "data" are the only keys defined for this type.
     */
    public static final String NEXT_PAGE = "nextPage";
    public static final String DATA = "data";
}
