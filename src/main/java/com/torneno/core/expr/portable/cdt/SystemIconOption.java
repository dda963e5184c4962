package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * This enum provides possible values for SystemIconOption cdt:
 * 
 *  * <enumeration value="ADD"/>
 *  * <enumeration value="COPY"/>
 *  * <enumeration value="DOC_GENERIC"/>
 *  * <enumeration value="FACE_HAPPY"/>
 *  * <enumeration value="FACE_INDIFFERENT"/>
 *  * <enumeration value="FACE_SAD"/>
 *  * <enumeration value="FOLDER"/>
 *  * <enumeration value="HARVEY_0"/>
 *  * <enumeration value="HARVEY_25"/>
 *  * <enumeration value="HARVEY_50"/>
 *  * <enumeration value="HARVEY_75"/>
 *  * <enumeration value="HARVEY_100"/>
 *  * <enumeration value="MOVE_DOWN"/>
 *  * <enumeration value="MOVE_DOWN_DISABLED"/>
 *  * <enumeration value="MOVE_LEFT"/>
 *  * <enumeration value="MOVE_LEFT_DISABLED"/>
 *  * <enumeration value="MOVE_RIGHT"/>
 *  * <enumeration value="MOVE_RIGHT_DISABLED"/>
 *  * <enumeration value="MOVE_UP"/>
 *  * <enumeration value="MOVE_UP_DISABLED"/>
 *  * <enumeration value="PREVIEW"/>
 *  * <enumeration value="PRIORITY_HIGH"/>
 *  * <enumeration value="PRIORITY_LOW"/>
 *  * <enumeration value="PROGRESS_PAUSED"/>
 *  * <enumeration value="PROGRESS_RUNNING"/>
 *  * <enumeration value="PROGRESS_STOPPED"/>
 *  * <enumeration value="RATING_EXCELLENT"/>
 *  * <enumeration value="RATING_FAIR"/>
 *  * <enumeration value="RATING_GOOD"/>
 *  * <enumeration value="RATING_POOR"/>
 *  * <enumeration value="RATING_VERYGOOD"/>
 *  * <enumeration value="REMOVE"/>
 *  * <enumeration value="REMOVE_DISABLED"/>
 *  * <enumeration value="STATUS_ERROR"/>
 *  * <enumeration value="STATUS_NOTDONE"/>
 *  * <enumeration value="STATUS_OK"/>
 *  * <enumeration value="STATUS_WARN"/>
 *  * <enumeration value="TREND_DOWN_BAD"/>
 *  * <enumeration value="TREND_DOWN_GOOD"/>
 *  * <enumeration value="TREND_FLAT"/>
 *  * <enumeration value="TREND_UP_BAD"/>
 *  * <enumeration value="TREND_UP_GOOD"/>
 *  * <enumeration value="WAIT_CLOCK"/>
 * 
 */
@Hidden
@XmlEnum
@XmlType(name = "SystemIconOption", namespace = "http://www.talsatra.com/ae/types/2009")
public enum SystemIconOption implements TalsatraEnum {

    /**
     * XmlEnum without XmlEnumValue binds each constant by its name, and value() returns name().
     * The identifier is therefore the stored string, so renaming MOVE_UP changes both.
     */
    ADD,
    COPY,
    DOC_GENERIC,
    FACE_HAPPY,
    FACE_INDIFFERENT,
    FACE_SAD,
    FOLDER,
    /**
     * The number after HARVEY_ is part of the name only. The enum keeps no numeric field for it.
     */
    HARVEY_0,
    HARVEY_25,
    HARVEY_50,
    HARVEY_75,
    HARVEY_100,
    MOVE_DOWN,
    MOVE_DOWN_DISABLED,
    MOVE_LEFT,
    MOVE_LEFT_DISABLED,
    MOVE_RIGHT,
    MOVE_RIGHT_DISABLED,
    MOVE_UP,
    MOVE_UP_DISABLED,
    PREVIEW,
    PRIORITY_HIGH,
    PRIORITY_LOW,
    PROGRESS_PAUSED,
    PROGRESS_RUNNING,
    PROGRESS_STOPPED,
    RATING_EXCELLENT,
    RATING_FAIR,
    RATING_GOOD,
    RATING_POOR,
    RATING_VERYGOOD,
    REMOVE,
    REMOVE_DISABLED,
    STATUS_ERROR,
    STATUS_NOTDONE,
    STATUS_OK,
    STATUS_WARN,
    TREND_DOWN_BAD,
    TREND_DOWN_GOOD,
    TREND_FLAT,
    TREND_UP_BAD,
    TREND_UP_GOOD,
    /**
     * The enumeration list in the class Javadoc is kept in step with these constants by hand.
     * Update it whenever a constant is added or removed.
     */
    WAIT_CLOCK;

    @Override
    public String value() {
        return name();
    }

    /**
     * Matching is exact and case-sensitive: "STATUS_OK" returns STATUS_OK, "status_ok" throws
     * IllegalArgumentException, and null throws NullPointerException.
     */
    public static SystemIconOption fromValue(String v) {
        return valueOf(v);
    }

}
