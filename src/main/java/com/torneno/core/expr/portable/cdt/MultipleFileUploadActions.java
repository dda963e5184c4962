/*
 * Four file-upload actions as an XML enumeration, and each constant serializes as its own name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlType(name = "MultipleFileUploadActions", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
public enum MultipleFileUploadActions implements TalsatraEnum
{


    DOWNLOAD,
    PREVIEW,
    EDIT_NAME,
    EDIT_DESCRIPTION;

    @Override
    public String value() {
        return name();
    }

    /**
     * Exact-name lookup, so "EDIT_NAME" resolves and any other spelling throws
     * IllegalArgumentException.
     */
    public static MultipleFileUploadActions fromValue(String v) {
        return valueOf(v);
    }

}
