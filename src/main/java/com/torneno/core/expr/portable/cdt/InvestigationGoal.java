/*
 * Four investigation goals as an XML-bound enumeration, and each constant serializes as its exact
 * name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlType(name = "InvestigationGoal", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
public enum InvestigationGoal implements TalsatraEnum
{


    CASE_DURATION,
    AUTOMATION,
    CONFORMANCE,
    CASE_OCCURRENCE;

    @Override
    public String value() {
        return name();
    }

    /**
     * An unrecognized name throws IllegalArgumentException and a null name throws
     * NullPointerException, as Enum.valueOf does.
     */
    public static InvestigationGoal fromValue(String v) {
        return valueOf(v);
    }

}
