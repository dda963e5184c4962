package com.torneno.suiteapi.expression;

import com.torneno.type.TalsatraTypeLong;

/**
 * The kinds of date values a test result may hold.
 */
public enum DateType {
    DATE,
    TIME,
    TIMESTAMP;

    /**
     * @throws IllegalArgumentException for a type id that is no date type
     */
    public static DateType getDateType(Long typeId) {
        if (TalsatraTypeLong.DATE.equals(typeId)) {
            return DATE;
        }
        if (TalsatraTypeLong.TIME.equals(typeId)) {
            return TIME;
        }
        if (TalsatraTypeLong.TIMESTAMP.equals(typeId)) {
            return TIMESTAMP;
        }
        throw new IllegalArgumentException("Not a date type: " + typeId);
    }
}
