/*
 * Four cell icon states for a hierarchical grid, bound to an XML enumeration that uses each
 * constant's name as its value.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlType(name = "HierarchicalGridCellIcon", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
public enum HierarchicalGridCellIcon implements TalsatraEnum
{

    COLLAPSED,
    EXPANDED,
    LEAF,
    LEAF_CHANGED;

    @Override
    public String value() {
        return name();
    }

    /**
     * Enum.valueOf matching is case-sensitive, so "leaf" fails with IllegalArgumentException while
     * "LEAF" succeeds.
     */
    public static HierarchicalGridCellIcon fromValue(String v) {
        return valueOf(v);
    }

}
