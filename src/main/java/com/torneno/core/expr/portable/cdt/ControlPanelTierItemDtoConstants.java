/*
 * Keys for the fifteen fields of the ControlPanelTierItemDto structure, plus its local part and
 * qualified XML name.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ControlPanelTierItemDtoConstants {

    /**
     * The keys are sorted by their string values, with LOCAL_PART placed among them in that order,
     * matching the layout of the other holders in this package.
     */
    public static final String CONTROL_PANEL = "controlPanel";
    public static final String CREATED_BY = "createdBy";
    public static final String CREATED_TS = "createdTs";
    public static final String DESCRIPTION = "description";
    /**
     * ID, UUID and VERSION_UUID are three separate keys, and each maps to its own field.
     */
    public static final String ID = "id";
    public static final String IS_ACTIVE = "isActive";
    public static final String IS_COLLECTION = "isCollection";
    public static final String LOCAL_PART = "ControlPanelTierItemDto";
    public static final String MODIFIED_BY = "modifiedBy";
    public static final String MODIFIED_TS = "modifiedTs";
    public static final String NAME = "name";
    public static final String PARENT_UUID = "parentUuid";
    public static final String SETTINGS = "settings";
    public static final String URL_STUB = "urlStub";
    public static final String UUID = "uuid";
    public static final String VERSION_UUID = "versionUuid";
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "ControlPanelTierItemDto");

	private ControlPanelTierItemDtoConstants() {
		// unused
	}
}
