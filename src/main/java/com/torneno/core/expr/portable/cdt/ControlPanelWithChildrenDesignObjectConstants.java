/*
 * Names the ControlPanelWithChildrenDesignObject type by local part and qualified XML name, and
 * the class holds no field keys and cannot be instantiated.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ControlPanelWithChildrenDesignObjectConstants {

    public static final String LOCAL_PART = "ControlPanelWithChildrenDesignObject";
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "ControlPanelWithChildrenDesignObject");

	private ControlPanelWithChildrenDesignObjectConstants() {
		// unused
	}
}
