package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * The style of layout for the comments displayed within an
 * EventHistoryLayout
 */
@Hidden
@XmlType(name = "EventHistoryCommentStyleLayout", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
public enum EventHistoryCommentStyleLayout implements TalsatraEnum {

    /**
     * Each user's comment and related metadata will be shown in a card.
     */
    CARD,

    /**
     * Each comment and related metadata will be shown on a row.
     */
    LIST;

    /**
     * The serialized value is the constant name itself, so renaming CARD or LIST changes what is
     * written and read.
     */
    @Override
    public String value() {
        return this.name();
    }

    /**
     * Case-sensitive lookup by name. Unknown text throws IllegalArgumentException and null throws
     * NullPointerException.
     */
    public static EventHistoryCommentStyleLayout fromValue(String v) {
        return valueOf(v);
    }

}
