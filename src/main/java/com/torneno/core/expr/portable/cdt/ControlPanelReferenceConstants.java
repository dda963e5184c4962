/*
 * Names the ControlPanelReference type, and CustomStorageProvider.getCustomStorageOrNull matches
 * its QNAME to pick a custom storage class name.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ControlPanelReferenceConstants {

    public static final String LOCAL_PART = "ControlPanelReference";
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "ControlPanelReference");

	private ControlPanelReferenceConstants() {
		// unused
	}
}
