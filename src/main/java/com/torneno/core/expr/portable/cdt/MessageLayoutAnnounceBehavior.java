/*
 * Three announce behaviors for a message layout, bound to an XML enumeration that uses each
 * constant's name as its value.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlType(name = "MessageLayoutAnnounceBehavior", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
public enum MessageLayoutAnnounceBehavior implements TalsatraEnum
{


    ANNOUNCE_ONLY,
    DISPLAY_AND_ANNOUNCE,
    DISPLAY_ONLY;

    @Override
    public String value() {
        return name();
    }

    /**
     * Resolves only exact names such as "DISPLAY_ONLY", and other text throws
     * IllegalArgumentException.
     */
    public static MessageLayoutAnnounceBehavior fromValue(String v) {
        return valueOf(v);
    }

}
