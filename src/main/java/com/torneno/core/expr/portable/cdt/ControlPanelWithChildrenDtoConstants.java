/*
 * Keys for the four fields of the ControlPanelWithChildrenDto structure, plus its local part and
 * qualified XML name.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ControlPanelWithChildrenDtoConstants {

    public static final String CONTROL_PANEL_DIRTY = "controlPanelDirty";
    public static final String CONTROL_PANEL_DTO = "controlPanelDto";
    public static final String ID = "id";
    public static final String LOCAL_PART = "ControlPanelWithChildrenDto";
    /**
     * The key is plural, tierItemDtos, unlike the singular ControlPanelTierItemDto type name.
     */
    public static final String TIER_ITEM_DTOS = "tierItemDtos";
    public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "ControlPanelWithChildrenDto");

	private ControlPanelWithChildrenDtoConstants() {
		// unused
	}
}
