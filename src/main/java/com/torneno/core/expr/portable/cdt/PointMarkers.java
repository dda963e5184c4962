/*
 * Lists the three point-marker settings as an XML-bound enum serialized by constant name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "PointMarkers", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
@Hidden
public enum PointMarkers implements TalsatraEnum {

    ON,
    OFF,
    AUTO;

    public String value() {
        return name();
    }

    /**
     * "ON", "OFF" and "AUTO" resolve; "on" or null throws, as Enum.valueOf does.
     */
    public static PointMarkers fromValue(String v) {
        return valueOf(v);
    }

}
