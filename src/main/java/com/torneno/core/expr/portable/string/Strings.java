package com.torneno.core.expr.portable.string;

/**
 * Checks on text.
 */
public final class Strings {

    private Strings() {
    }

    public static boolean isNullOrEmpty(final String s) {
        return s == null || s.isEmpty();
    }

    /**
     * True for null, empty text and text of whitespace only.
     */
    public static boolean isBlank(final String s) {
        return s == null || s.trim().isEmpty();
    }
}
