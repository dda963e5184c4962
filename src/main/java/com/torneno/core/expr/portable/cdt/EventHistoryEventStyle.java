package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * The style of layout for the events in an EventHistoryLayout.
 */
@Hidden
@XmlType(name = "EventHistoryEventStyle", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
public enum EventHistoryEventStyle implements TalsatraEnum {

    /**
     * The list of events will only show the required information and the
     * details can be expanded to show optional information in place.
     */
    PREVIEW_LIST,

    /**
     * The list of events will show all of the information for each event in a
     * list in place.
     */
    FULL_LIST,

    /**
     * The list of events will be shown in a timeline.
     */
    TIMELINE,

    /**
     * The list of events will be shown the same as the FULL_LIST but with a
     * section for comments.
     */
    LIST_WITH_COMMENTS;

    /**
     * Returns the constant name, so each style serializes as its identifier. Renaming one makes
     * fromValue reject the old name.
     */
    @Override
    public String value() {
        return this.name();
    }

    /**
     * Exact, case-sensitive match on the name, so "full_list" throws IllegalArgumentException.
     * Null throws NullPointerException.
     */
    public static EventHistoryEventStyle fromValue(String v) {
        return valueOf(v);
    }

}
