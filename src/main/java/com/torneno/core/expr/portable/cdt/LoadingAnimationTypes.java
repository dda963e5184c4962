/*
 * Two loading animation kinds as an XML enumeration, and each serializes as its constant name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlType(name = "LoadingAnimationTypes", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
public enum LoadingAnimationTypes implements TalsatraEnum
{


    PULSE,
    SPINNER;

    @Override
    public String value() {
        return name();
    }

    /**
     * Only "PULSE" or "SPINNER" resolve, and any other input throws IllegalArgumentException.
     */
    public static LoadingAnimationTypes fromValue(String v) {
        return valueOf(v);
    }

}
