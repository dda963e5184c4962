/*
 * Names the ControlPanelTierItemDesignObject type through its local part and its qualified XML
 * name in the shared namespace, with no field keys.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ControlPanelTierItemDesignObjectConstants {

    public static final String LOCAL_PART = "ControlPanelTierItemDesignObject";
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "ControlPanelTierItemDesignObject");

	private ControlPanelTierItemDesignObjectConstants() {
		// unused
	}
}
