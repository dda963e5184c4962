/*
 * Enumerates the two button label case settings; each constant is written and read by its exact
 * name, so fromValue accepts only UPPERCASE or MATCH_LABEL_PARAM.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum
@XmlType(name = "UXPlanStyleButtonLabelCase", namespace="http://www.talsatra.com/ae/types/2009")
public enum UXPlanStyleButtonLabelCase
    implements TalsatraEnum
{

    UPPERCASE,
    MATCH_LABEL_PARAM;

    @Override
    public String value() {
        return name();
    }

    public static UXPlanStyleButtonLabelCase fromValue(String v) {
        return valueOf(v);
    }

}
