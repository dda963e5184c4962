package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * The size of the image used to select the proper image from the input
 * images.
 */
@Hidden
@XmlType(name = "HeaderTemplateImageSize", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
public enum HeaderTemplateImageSize implements TalsatraEnum {

    /**
     * Uses a small plus sized image.
     */
    SMALL_PLUS,

    /**
     * Uses a medium sized image.
     */
    MEDIUM,

    /**
     * Uses a medium plus sized image.
     */
    MEDIUM_PLUS;

    /**
     * Returns the name, so sizes serialize as SMALL_PLUS, MEDIUM or MEDIUM_PLUS.
     */
    @Override
    public String value() {
        return this.name();
    }

    /**
     * There is no SMALL, so "SMALL" throws IllegalArgumentException like any unknown name.
     */
    public static HeaderTemplateImageSize fromValue(String v) {
        return valueOf(v);
    }

}
