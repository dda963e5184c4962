package com.torneno.suiteapi.expression;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.Value;

import org.junit.jupiter.api.Assertions;

/**
 * The assertions of the expression test executor.
 */
public final class PortableAssertionUtil {

    private PortableAssertionUtil() {
    }

    public static void assertWithComparison(Object expected, Object actual) {
        Assertions.assertEquals(expected, actual);
    }

    /**
     * Values are equal when {@link Value#eq} finds their storage values equal (strings and
     * charstrings alike, numbers and times within a tolerance).
     */
    public static void assertValuesEqual(String message, Value expected, Value actual, TalsatraScriptContext context) {
        if (!Value.eq(expected.getValue(), expected.getType(), actual.getValue(), actual.getType())) {
            Assertions.assertEquals(expected.toString(context), actual.toString(context), message);
            Assertions.fail(message + ": expected <" + expected + "> of type " + expected.getType() + " but was <" + actual
                + "> of type " + actual.getType());
        }
    }
}
