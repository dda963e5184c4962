/*
 * Keys for the fields of the ControlPanelPrimaryRecordCfg structure and its qualified XML name.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ControlPanelPrimaryRecordCfgConstants {

    public static final String DATA_KEY_NAME = "dataKeyName";
    public static final String DISPLAY_NAME = "displayName";
    public static final String DISPLAY_NAME_PLURAL = "displayNamePlural";
    public static final String LOCAL_PART = "ControlPanelPrimaryRecordCfg";
    public static final String RECORD_TYPE = "recordType";
    public static final String URL_STUB = "urlStub";
    /**
     * LOCAL_PART repeats the second QName argument as a literal, so change both together or
     * lookups by either will disagree.
     */
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "ControlPanelPrimaryRecordCfg");

	private ControlPanelPrimaryRecordCfgConstants() {
		// unused
	}
}
