package com.torneno.suiteapi.expression.clienttestutil;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.Value;

import org.junit.Assert;

/**
 * The assertions of the client expression test executor (JUnit 4).
 */
public final class ClientPortableAssertionUtil {

	private ClientPortableAssertionUtil() {
	}

	public static void assertWithComparison(Object expected, Object actual) {
		Assert.assertEquals(expected, actual);
	}

	/**
	 * Values are equal when {@link Value#eq} finds their storage values equal.
	 */
	public static void assertValuesEqual(String message, Value expected, Value actual, TalsatraScriptContext context) {
		if (!Value.eq(expected.getValue(), expected.getType(), actual.getValue(), actual.getType())) {
			Assert.assertEquals(message, expected.toString(context), actual.toString(context));
			Assert.fail(message + ": expected <" + expected + "> of type " + expected.getType() + " but was <" + actual
				+ "> of type " + actual.getType());
		}
	}
}
