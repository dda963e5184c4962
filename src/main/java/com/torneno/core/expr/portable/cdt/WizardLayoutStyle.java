/*
 * Enumerates seven wizard layout styles, namely dot, chevron and line, each in vertical and
 * horizontal form, plus MINIMAL; value() and fromValue() use the exact constant name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum
@XmlType(name = "WizardLayoutStyle", namespace="http://www.talsatra.com/ae/types/2009")
public enum WizardLayoutStyle
    implements TalsatraEnum
{

    DOT_VERTICAL,
    DOT_HORIZONTAL,
    CHEVRON_VERTICAL,
    CHEVRON_HORIZONTAL,
    LINE_VERTICAL,
    LINE_HORIZONTAL,
    MINIMAL;

    @Override
    public String value() {
        return name();
    }

    public static WizardLayoutStyle fromValue(String v) {
        return valueOf(v);
    }

}
