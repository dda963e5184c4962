/*
 * Keys for the fields of the ControlPanelInterfaceType structure and its qualified XML name, kept
 * in one place so code that reads and writes it uses matching strings.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ControlPanelInterfaceTypeConstants {

    public static final String DESCRIPTION = "description";
    public static final String INTENT = "intent";
    public static final String LOCAL_PART = "ControlPanelInterfaceType";
    public static final String NAME = "name";
    public static final String URL_STUB = "urlStub";
    public static final String UUID = "uuid";
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "ControlPanelInterfaceType");

	/**
	 * Private, so the holder is never instantiated.
	 */
	private ControlPanelInterfaceTypeConstants() {
		// unused
	}
}
