/*
 * Enumerates the two parent kinds, SITE and PORTAL; value() returns the constant name and
 * fromValue() accepts only those exact names.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum
@XmlType(name = "UiObjectPreviewParent", namespace="http://www.talsatra.com/ae/types/2009")
public enum UiObjectPreviewParent
    implements TalsatraEnum
{

    SITE,
    PORTAL;

    @Override
    public String value() {
        return name();
    }

    public static UiObjectPreviewParent fromValue(String v) {
        return valueOf(v);
    }

}
