/*
 * Names the InfiniteScrollLayout XML type and gives string keys for its ten fields, so callers
 * address each field through a shared constant instead of a literal.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class InfiniteScrollLayoutConstants {

    /**
     * This QName's local part is the same text as LOCAL_PART, so changing one without the other
     * would make them name different types.
     */
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "InfiniteScrollLayout");
    public static final String LOCAL_PART = "InfiniteScrollLayout";

    public static final String LABEL = "label";
    public static final String SAVE_INTO = "saveInto";
    public static final String CONTENTS = "contents";
    public static final String TOTAL_COUNT = "totalCount";
    public static final String BATCH_SIZE = "batchSize";
    public static final String ACTIONS = "actions";
    public static final String VALUE = "value";
    public static final String CURRENT_PAGE_INDEX = "currentPageIndex";
    public static final String HAS_MORE_RENDER_ITEMS = "hasMoreRenderItems";
    public static final String IS_LOADING = "isLoading";

    private InfiniteScrollLayoutConstants() {
    }
}
