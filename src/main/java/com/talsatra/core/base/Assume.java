package com.talsatra.core.base;

/**
 * Utility methods for expectations which MUST be true per the source code.
 */
public final class Assume extends ContractConditions {
	/**
	 * Ensures that an object reference passed as an argument to the calling
	 * method is not null.
	 * 
	 * @param state The object to test for nullity.
	 * @param message Exception message if the object is null.
	 * @return The non-null reference that was validated.
	 * @throws NullPointerException If <code>state</code> is <code>null</code>.
	 */
	public static <T> T notNull(T state, String message) {
		// Fails with NullPointerException, not IllegalStateException. With no arguments the
		// message goes through the formatter unchanged, so a literal "%s" in it stays as written.
		return checkNull(state, message);
	}
	
	/**
	 * Ensures that an object reference passed as an argument to the calling
	 * method is not null.
	 * 
	 * @param state The object to test for nullity.
	 * @param format Exception message template if the object is null.
	 * @param arg Exception message argument if the object is null.
	 * @return The non-null reference that was validated.
	 * @throws NullPointerException If <code>state</code> is <code>null</code>.
	 */
	public static <T> T notNull(T state, String format, Object arg) {
		// Each "%s" in format takes the next argument's String.valueOf form, and a null argument
		// prints as "null". The message is only built when state is null.
		return checkNull(state, format, arg);
	}
	
	/**
	 * Ensures that an object reference passed as an argument to the calling
	 * method is not null.
	 * 
	 * @param state The object to test for nullity.
	 * @param format Exception message template if the object is null.
	 * @param arg1 Exception message argument if the object is null.
	 * @param arg2 Exception message argument if the object is null.
	 * @return The non-null reference that was validated.
	 * @throws NullPointerException If <code>state</code> is <code>null</code>.
	 */
	public static <T> T notNull(T state, String format, Object arg1, Object arg2) {
		// Arguments fill the "%s" placeholders in order. Arguments beyond the number of
		// placeholders are left out of the message.
		return checkNull(state, format, arg1, arg2);
	}
	
	/**
	 * Ensures that an object reference passed as an argument to the calling
	 * method is not null.
	 * 
	 * @param state The object to test for nullity.
	 * @param format Exception message template if the object is null.
	 * @param arg1 Exception message argument if the object is null.
	 * @param arg2 Exception message argument if the object is null.
	 * @param arg3 Exception message argument if the object is null.
	 * @return The non-null reference that was validated.
	 * @throws NullPointerException If <code>state</code> is <code>null</code>.
	 */
	public static <T> T notNull(T state, String message, Object arg1, Object arg2, Object arg3) {
		// The message parameter is treated as a format here, the same as format in the overloads
		// above.
		return checkNull(state, message, arg1, arg2, arg3);
	}
	
	/**
	 * Ensures that an object reference passed as an argument to the calling
	 * method is not null.
	 * 
	 * @param state The object to test for nullity.
	 * @return The non-null reference that was validated.
	 * @throws NullPointerException If <code>state</code> is <code>null</code>.
	 */
	public static <T> T notNull(T state) {
		return notNull(state, "Non-nullity assumption not met.");
	}
	
	/**
	 * Asserts that the underlying operation of the implementation produced the desired result.
	 * 
	 * @param expression Condition code relies upon being true.
	 * @param message Exception message if the condition of <code>expression</code> is not met
	 * @throws IllegalStateException If <code>expression</code> is <code>false</code>.
	 */
	public static void that(boolean expression, String message) {
		// The message is handed to IllegalStateException verbatim, so any "%s" in it appears
		// literally.
		checkState(expression, message);
	}

	/**
	 * Asserts that the underlying operation of the implementation produced the desired result.
	 * 
	 * @param expression Condition code relies upon being true.
	 * @param format Exception message template if the condition of <code>expression</code> is not met
	 * @param arg Exception message argument if the condition of <code>expression</code> is not met
	 * @throws IllegalStateException If <code>expression</code> is <code>false</code>.
	 */
	public static void that(boolean expression, String format, Object arg) {
		// The argument replaces the first "%s" in format. The message is only built when
		// expression is false.
		checkState(expression, format, arg);
	}
	
	/**
	 * Asserts that the underlying operation of the implementation produced the desired result.
	 * 
	 * @param expression Condition code relies upon being true.
	 * @param format Exception message template if the condition of <code>expression</code> is not met
	 * @param arg1 Exception message argument if the condition of <code>expression</code> is not met
	 * @param arg2 Exception message argument if the condition of <code>expression</code> is not met
	 * @throws IllegalStateException If <code>expression</code> is <code>false</code>.
	 */
	public static void that(boolean expression, String format, Object arg1, Object arg2) {
		checkState(expression, format, arg1, arg2);
	}
	
	/**
	 * Asserts that the underlying operation of the implementation produced the desired result.
	 * 
	 * @param expression Condition code relies upon being true.
	 * @param format Exception message template if the condition of <code>expression</code> is not met
	 * @param arg1 Exception message argument if the condition of <code>expression</code> is not met
	 * @param arg2 Exception message argument if the condition of <code>expression</code> is not met
	 * @param arg3 Exception message argument if the condition of <code>expression</code> is not met
	 * @throws IllegalStateException If <code>expression</code> is <code>false</code>.
	 */
	public static void that(boolean expression, String format, Object arg1, Object arg2, Object arg3) {
		checkState(expression, format, arg1, arg2, arg3);
	}
	
	/**
	 * Asserts that the underlying operation of the implementation produced the desired result.
	 * 
	 * @param expression Condition code relies upon being true.
	 * @throws IllegalStateException If <code>expression</code> is <code>false</code>.
	 */
	public static void that(boolean expression) {
		// Fails with IllegalStateException, unlike notNull. The default text is used as is.
		that(expression, "Assumption about execution state not met.");
	}
}
