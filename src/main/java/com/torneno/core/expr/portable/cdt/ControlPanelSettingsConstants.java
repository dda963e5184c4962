/*
 * Keys for the eight fields of the ControlPanelSettings structure, plus its local part and
 * qualified XML name.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ControlPanelSettingsConstants {

    public static final String BRANDING_CFG = "brandingCfg";
    public static final String CUSTOM_PAGES = "customPages";
    public static final String DISPLAY_NAME = "displayName";
    public static final String HIERARCHY_CFG = "hierarchyCfg";
    public static final String INTERFACE_CFG = "interfaceCfg";
    /**
     * Field keys are lower camel case, while LOCAL_PART is the upper camel type name, so a field
     * key and a type name are not interchangeable even where they share words, as objectStorageCfg
     * and ControlPanelObjectStorageCfg do.
     */
    public static final String LOCAL_PART = "ControlPanelSettings";
    public static final String OBJECT_STORAGE_CFG = "objectStorageCfg";
    public static final String PRIMARY_RECORD_CFG = "primaryRecordCfg";
    public static final String REFERENCEABLE_RECORD_TYPES = "referenceableRecordTypes";
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "ControlPanelSettings");

	private ControlPanelSettingsConstants() {
		// unused
	}
}
