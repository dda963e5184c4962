/*
 * Names the ControlPanelInterfaceTypeReference type by its local part and by its qualified XML
 * name, and declares no field keys.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ControlPanelInterfaceTypeReferenceConstants {

    public static final String LOCAL_PART = "ControlPanelInterfaceTypeReference";
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "ControlPanelInterfaceTypeReference");

	private ControlPanelInterfaceTypeReferenceConstants() {
		// unused
	}
}
