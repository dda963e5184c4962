/*
 * Keys for the four fields of the ControlPanelTierItemSettings structure, plus its local part and
 * qualified XML name.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ControlPanelTierItemSettingsConstants {

    /**
     * BRANDING_CFG and PRIMARY_RECORD_CFG hold the same strings as the like-named keys in
     * ControlPanelSettingsConstants.
     */
    public static final String BRANDING_CFG = "brandingCfg";
    public static final String DESCRIPTION = "description";
    public static final String INTERFACES = "interfaces";
    public static final String LOCAL_PART = "ControlPanelTierItemSettings";
    public static final String PRIMARY_RECORD_CFG = "primaryRecordCfg";
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "ControlPanelTierItemSettings");

	private ControlPanelTierItemSettingsConstants() {
		// unused
	}
}
