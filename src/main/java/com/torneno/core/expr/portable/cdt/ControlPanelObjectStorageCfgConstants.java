/*
 * Keys for the three fields of the ControlPanelObjectStorageCfg structure, plus its local part and
 * its qualified XML name in the namespace the other holders here use.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ControlPanelObjectStorageCfgConstants {

    public static final String APPLICATION = "application";
    public static final String LOCAL_PART = "ControlPanelObjectStorageCfg";
    public static final String RULE_FOLDER = "ruleFolder";
    public static final String TRANSLATION_SET = "translationSet";
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "ControlPanelObjectStorageCfg");

	private ControlPanelObjectStorageCfgConstants() {
		// unused
	}
}
