/*
 * Keys for the eight fields of the DesignerDtoDetailViewHeaderCfg structure, plus its local part
 * and qualified XML name.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class DesignerDtoDetailViewHeaderCfgConstants {

    public static final String BILLBOARD_CONFIG = "billboardConfig";
    public static final String CARD_CONFIG = "cardConfig";
    /**
     * EXPRS_ARE_EVALUABLE has the same string here as in the record list action and record source
     * field holders, where it is declared separately.
     */
    public static final String EXPRS_ARE_EVALUABLE = "exprsAreEvaluable";
    public static final String HEADER_TYPE = "headerType";
    /**
     * HIDE_HEADER and SHOW_DIVIDER are independent keys, so each is read and written on its own.
     */
    public static final String HIDE_HEADER = "hideHeader";
    public static final String ID = "id";
    public static final String IS_HEADER_FIXED = "isHeaderFixed";
    public static final String LOCAL_PART = "DesignerDtoDetailViewHeaderCfg";
    public static final String SHOW_DIVIDER = "showDivider";
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "DesignerDtoDetailViewHeaderCfg");

	private DesignerDtoDetailViewHeaderCfgConstants() {
		// unused
	}
}
