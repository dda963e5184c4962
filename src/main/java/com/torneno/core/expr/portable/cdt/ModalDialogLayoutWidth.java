/*
 * Six modal dialog widths bound to an XML enumeration, with each constant's wire value being its
 * name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlType(name = "ModalDialogLayoutWidth", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
public enum ModalDialogLayoutWidth implements TalsatraEnum
{


    NARROW,
    MEDIUM,
    MEDIUM_PLUS,
    WIDE,
    EXTRA_WIDE,
    FIT;

    @Override
    public String value() {
        return name();
    }

    /**
     * Only the six declared names resolve, so "FIT" works and "fit" throws
     * IllegalArgumentException.
     */
    public static ModalDialogLayoutWidth fromValue(String v) {
        return valueOf(v);
    }

}
