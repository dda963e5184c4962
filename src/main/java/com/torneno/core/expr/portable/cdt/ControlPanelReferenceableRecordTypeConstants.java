/*
 * Keys and qualified XML name for ControlPanelReferenceableRecordType, whose single field key is
 * recordType.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ControlPanelReferenceableRecordTypeConstants {

    public static final String LOCAL_PART = "ControlPanelReferenceableRecordType";
    /**
     * This is the same string as the recordType key in ControlPanelPrimaryRecordCfgConstants.
     */
    public static final String RECORD_TYPE = "recordType";
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "ControlPanelReferenceableRecordType");

	private ControlPanelReferenceableRecordTypeConstants() {
		// unused
	}
}
