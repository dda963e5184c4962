/*
 * Keys for the eleven fields of the DataPaletteButton structure, plus its local part and qualified
 * XML name.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class DataPaletteButtonConstants {

    public static final String ACTIONS = "actions";
    /**
     * TEMPLATE_ID and ALTERNATE_TEMPLATE_IDS are distinct keys, the second in plural form.
     */
    public static final String ALTERNATE_TEMPLATE_IDS = "alternateTemplateIds";
    /**
     * ICON and ICON_URL are separate keys with separate strings, so setting one does not fill the
     * other.
     */
    public static final String ICON = "icon";
    public static final String ICON_URL = "iconUrl";
    public static final String IS_DISABLED = "isDisabled";
    public static final String IS_USER_INTERFACE = "isUserInterface";
    public static final String LOCAL_PART = "DataPaletteButton";
    public static final String PREVIEW_CARD = "previewCard";
    public static final String RULE_INPUT_INFO = "ruleInputInfo";
    public static final String TEMPLATE_COMPONENT_TYPE = "templateComponentType";
    public static final String TEMPLATE_ID = "templateId";
    public static final String UI_TYPE = "uiType";
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "DataPaletteButton");

	private DataPaletteButtonConstants() {
		// unused
	}
}
