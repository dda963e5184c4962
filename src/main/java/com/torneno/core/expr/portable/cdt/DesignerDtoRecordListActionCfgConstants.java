/*
 * Keys for the twenty fields of the DesignerDtoRecordListActionCfg structure, plus its local part
 * and qualified XML name.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class DesignerDtoRecordListActionCfgConstants {

    public static final String DESCRIPTION = "description";
    /**
     * DESCRIPTION_SOURCE and TITLE_SOURCE pair with DESCRIPTION and TITLE as separate keys, so
     * renaming one of a pair does not rename the other.
     */
    public static final String DESCRIPTION_SOURCE = "descriptionSource";
    /**
     * DIALOG_SIZE sits beside DIALOG_HEIGHT and DIALOG_WIDTH as a third distinct key.
     */
    public static final String DIALOG_HEIGHT = "dialogHeight";
    public static final String DIALOG_SIZE = "dialogSize";
    public static final String DIALOG_WIDTH = "dialogWidth";
    public static final String EXPRS_ARE_EVALUABLE = "exprsAreEvaluable";
    public static final String ICON_ID = "iconId";
    public static final String ID = "id";
    public static final String IS_PROCESS_MODEL_VISIBLE = "isProcessModelVisible";
    public static final String LOCAL_PART = "DesignerDtoRecordListActionCfg";
    /**
     * The three process model keys, for id, name and uuid, each map to their own field.
     */
    public static final String PROCESS_MODEL_ID = "processModelId";
    public static final String PROCESS_MODEL_NAME = "processModelName";
    public static final String PROCESS_MODEL_UUID = "processModelUuid";
    public static final String RECORD_UI_SECURITY_TYPE = "recordUiSecurityType";
    public static final String REFERENCE_KEY = "referenceKey";
    public static final String SECURITY_CFG = "securityCfg";
    public static final String SHOW_IN_RECORD_LIST = "showInRecordList";
    public static final String TITLE = "title";
    public static final String TITLE_SOURCE = "titleSource";
    public static final String UUID = "uuid";
    public static final String VISIBILITY_EXPR = "visibilityExpr";
    /**
     * Keys such as ID and UUID are equal strings declared separately in several holders, so
     * changing one holder leaves the others untouched.
     */
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "DesignerDtoRecordListActionCfg");

	private DesignerDtoRecordListActionCfgConstants() {
		// unused
	}
}
