package com.talsatra.core.base;

/**
 * Utility methods for postconditions.
 */
public final class Postconditions extends ContractConditions {
	
	/**
	 * Validates the result returned is non-null.
	 * 
	 * @param result The object to test for nullity.
	 * @param message Exception message if the object returned is {@code null} and does not
	 * comply with the contract.
	 * @return The non-null result that meets the contract.
	 * @throws NullPointerException If the result returned by the method is {@code null}.
	 */
	public static <T> T ensureNotNull(T result, String message) {
		// Checks a method's own return value and fails with NullPointerException. With no
		// arguments the message passes through unchanged.
		return checkNull(result, message);
	}
	
	/**
	 * Validates the result returned is non-null.
	 * 
	 * @param result The object to test for nullity.
	 * @param format Exception message template if the object returned is {@code null} and does not
	 * comply with the contract.
	 * @param arg Exception message argument if the object returned is {@code null} and does not
	 * comply with the contract.
	 * @return The non-null result that meets the contract.
	 * @throws NullPointerException If the result returned by the method is {@code null}.
	 */
	public static <T> T ensureNotNull(T result, String format, Object arg) {
		// Each "%s" in format takes the next argument's String.valueOf form, and null prints as
		// "null". The message is only built when result is null.
		return checkNull(result, format, arg);
	}
	
	/**
	 * Validates the result returned is non-null.
	 * 
	 * @param result The object to test for nullity.
	 * @param format Exception message template if the object returned is {@code null} and does not
	 * comply with the contract.
	 * @param arg1 Exception message argument if the object returned is {@code null} and does not
	 * comply with the contract.
	 * @param arg2 Exception message argument if the object returned is {@code null} and does not
	 * comply with the contract.
	 * @return The non-null result that meets the contract.
	 * @throws NullPointerException If the result returned by the method is {@code null}.
	 */
	public static <T> T ensureNotNull(T result, String format, Object arg1, Object arg2) {
		// Arguments fill the placeholders in order. Any extra beyond the number of "%s" are left
		// out of the message.
		return checkNull(result, format, arg1, arg2);
	}
	
	/**
	 * Validates the result returned is non-null.
	 * 
	 * @param result The object to test for nullity.
	 * @param format Exception message template if the object returned is {@code null} and does not
	 * comply with the contract.
	 * @param arg1 Exception message argument if the object returned is {@code null} and does not
	 * comply with the contract.
	 * @param arg2 Exception message argument if the object returned is {@code null} and does not
	 * comply with the contract.
	 * @param arg3 Exception message argument if the object returned is {@code null} and does not
	 * comply with the contract.
	 * @return The non-null result that meets the contract.
	 * @throws NullPointerException If the result returned by the method is {@code null}.
	 */
	public static <T> T ensureNotNull(T result, String format, Object arg1, Object arg2, Object arg3) {
		return checkNull(result, format, arg1, arg2, arg3);
	}
	
	/**
	 * Validates the result returned is non-null.
	 * 
	 * @param result The object to test for nullity.
	 * @return The non-null result that meets the contract.
	 * @throws NullPointerException If the result returned by the method is {@code null}.
	 */
	public static <T> T ensureNotNull(T result) {
		// The default text still goes through the formatter, which leaves text without "%s"
		// unchanged.
		return ensureNotNull(result, "Invalid [null] result returned.");
	}
	
	/**
	 * Trivially validates whether the expression is true. If it is not,
	 * a <code>IllegalStateException</code> error results.
	 * 
	 * @param expression The condition to validate as true.
	 * @param format Exception message argument if the expression is not true.
	 * @param arg1 Exception message argument if the expression is not true.
	 * @param arg2 Exception message argument if the expression is not true.
	 * @param arg3 Exception message argument if the expression is not true.
	 */
	public static void ensure(boolean expression, String format, Object arg1, Object arg2, Object arg3) {
		// Fails with IllegalStateException, unlike ensureNotNull, and only formats the message
		// when expression is false.
		checkState(expression, format, arg1, arg2, arg3);
	}
	
	/**
	 * Trivially validates whether the expression is true. If it is not,
	 * a <code>IllegalStateException</code> error results.
	 * 
	 * @param expression The condition to validate as true.
	 * @param format Exception message argument if the expression is not true.
	 * @param arg1 Exception message argument if the expression is not true.
	 * @param arg2 Exception message argument if the expression is not true.
	 */
	public static void ensure(boolean expression, String format, Object arg1, Object arg2) {
		checkState(expression, format, arg1, arg2);
	}
	
	/**
	 * Trivially validates whether the expression is true. If it is not,
	 * a <code>IllegalStateException</code> error results.
	 * 
	 * @param expression The condition to validate as true.
	 * @param format Exception message argument if the expression is not true.
	 * @param arg Exception message argument if the expression is not true.
	 */
	public static void ensure(boolean expression, String format, Object arg) {
		// The argument replaces the first "%s". Text without a placeholder is kept and the
		// argument dropped.
		checkState(expression, format, arg);
	}
	
	/**
	 * Trivially validates whether the expression is true. If it is not,
	 * a <code>IllegalStateException</code> error results.
	 * 
	 * @param expression The condition to validate as true.
	 * @param message Exception message argument if the expression is not true.
	 */
	public static void ensure(boolean expression, String message) {
		// The message is passed to IllegalStateException verbatim, so a "%s" in it is not
		// substituted.
		checkState(expression, message);
	}
	
	/**
	 * Trivially validates whether the expression is true. If it is not,
	 * a <code>IllegalStateException</code> error results.
	 * 
	 * @param expression The condition to validate as true.
	 */
	public static void ensure(boolean expression) {
		// Delegates to the message overload, so the default text is used as is.
		ensure(expression, "Result did not meet postconditions contract.");
	}
}
