package com.torneno.core.expr.portable.string;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Formats the numbers that messages show as text, with the grouping of the reader's locale.
 */
final class NumberFormatter {

    private NumberFormatter() {
    }

    /**
     * 1234567 gives "1,234,567" in English and "1.234.567" in German. A null locale formats for
     * the default locale.
     */
    static String formatTextNumeric(final int value, final Locale locale) {
        return NumberFormat.getIntegerInstance(locale == null ? Locale.getDefault() : locale).format(value);
    }
}
