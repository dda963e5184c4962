/*
 * Lists the three dashboard view modes as a JAXB enum whose XML text equals each constant's name;
 * value() and fromValue() convert between them.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum
@XmlType(name = "SsaDashboardViewType", namespace = "http://www.talsatra.com/ae/types/2009")
public enum SsaDashboardViewType implements TalsatraEnum {
    EDIT,
    PREVIEW,
    LIGHT_PREVIEW;

    @Override
    public String value() {
        return name();
    }

    /**
     * valueOf is case-sensitive, so "edit" throws IllegalArgumentException while "EDIT" returns
     * EDIT.
     */
    public static SsaDashboardViewType fromValue(String v) {
        return valueOf(v);
    }

}
