/*
 * Declares the two drop-zone styles as an XML-bound enum whose text form in XML and in value() is
 * the constant's own name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "MultipleFileUploadDropZoneStyle", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
@Hidden
public enum MultipleFileUploadDropZoneStyle implements TalsatraEnum {

    COMPACT,
    EXPANDED;

    public String value() {
        return name();
    }

    /**
     * Uses Enum.valueOf, so the match is exact and case-sensitive: "COMPACT" works, but "compact"
     * or any other text throws IllegalArgumentException.
     */
    public static MultipleFileUploadDropZoneStyle fromValue(String v) {
        return valueOf(v);
    }

}
