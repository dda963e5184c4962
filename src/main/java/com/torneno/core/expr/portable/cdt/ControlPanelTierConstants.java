/*
 * Keys and qualified XML name for ControlPanelTier, which carries a singular and a plural display
 * name.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ControlPanelTierConstants {

    public static final String DISPLAY_NAME = "displayName";
    public static final String DISPLAY_NAME_PLURAL = "displayNamePlural";
    public static final String LOCAL_PART = "ControlPanelTier";
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "ControlPanelTier");

	/**
	 * The private constructor keeps the holder from being instantiated.
	 */
	private ControlPanelTierConstants() {
		// unused
	}
}
