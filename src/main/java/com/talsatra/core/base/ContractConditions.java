package com.talsatra.core.base;

/**
 * Utility methods for contract conditions.
 */
class ContractConditions {
	
	/**
	 * Ensures that an object reference passed as an argument to the calling
	 * method is not null.
	 * 
	 * @param state The object to test for nullity.
	 * @param message Exception message if the object is null.
	 * @return The non-null reference that was validated.
	 * @throws NullPointerException If <code>state</code> is <code>null</code>.
	 */
	protected static <T> T checkNull(T state, String message) throws NullPointerException {
		if (state == null) {
			// With no arguments the split limit is 1, so the message comes back unchanged.
			throw nullPointerException(message);
		}
		// Returning the argument lets callers check and assign in one expression.
		return state;
	}
	
	/**
	 * Ensures the truth of the condition.
	 * 
	 * @param expression The condition to examine.
	 * @param format The exception message format string to use on failure.
	 * @param arg The single object to substitute arguments with.
	 * @throws IllegalStateException If the condition is not true.
	 */
	protected static void checkState(boolean expression, String format, Object arg) throws IllegalStateException {
		if (!expression) {
			throw stateException(format, arg);
		}
	}
	
	/**
	 * Ensures the truth of the condition.
	 * 
	 * @param expression The condition to examine.
	 * @param format The exception message format string to use on failure.
	 * @param arg1 The first object to substitute arguments with.
	 * @param arg2 The second object to substitute arguments with.
	 * @throws IllegalStateException If the condition is not true.
	 */
	protected static void checkState(boolean expression, String format, Object arg1, Object arg2) throws IllegalStateException {
		if (!expression) {
			throw stateException(format, arg1, arg2);
		}
	}
	
	/**
	 * Ensures the truth of the condition.
	 * 
	 * @param expression The condition to examine.
	 * @param format The exception message format string to use on failure.
	 * @param arg1 The first object to substitute arguments with.
	 * @param arg2 The second object to substitute arguments with.
	 * @param arg3 The third object to substitute arguments with.
	 * @throws IllegalStateException If the condition is not true.
	 */
	protected static void checkState(boolean expression, String format, Object arg1, Object arg2, Object arg3) throws IllegalStateException {
		if (!expression) {
			throw stateException(format, arg1, arg2, arg3);
		}
	}
	
	/**
	 * Ensures the truth of the condition.
	 * 
	 * @param expression The condition to examine.
	 * @param message The message to apply if a failure occurs.
	 * @throws IllegalStateException If the condition is not true.
	 */
	protected static void checkState(boolean expression, String message) throws IllegalStateException {
		// No formatting here: the message is used verbatim.
		if (!expression) {
			throw new IllegalStateException(message);
		}
	}
	
	/**
	 * Generates an exception with a message.
	 * 
	 * @param format The message format to use.
	 * @param args The arguments to substitute for special format characters in the message.
	 * @return An exception with the formatted message.
	 */
	protected static IllegalStateException stateException(String format, Object... args) {
		// Formatting happens only on failure, so a passing check never builds the message.
		return new IllegalStateException(ContractConditions.format(format, args));
	}
	
	/**
	 * Ensures that an object reference passed as an argument to the calling
	 * method is not {@code null}.
	 * 
	 * @param state The object to test for nullity.
	 * @param format Exception message template if the object is null.
	 * @param arg Exception message argument if the object is null.
	 * @return The non-null reference that was validated.
	 * @throws NullPointerException If <code>state</code> is <code>null</code>.
	 */
	protected static <T> T checkNull(T state, String format, Object arg) throws NullPointerException {
		if (state == null) {
			throw nullPointerException(format, arg);
		}
		return state;		
	}
	
	/**
	 * Ensures that an object reference passed as an argument to the calling
	 * method is not {@code null}.
	 * 
	 * @param state The object to test for nullity.
	 * @param format Exception message template if the object is null.
	 * @param arg1 Exception message argument if the object is null.
	 * @param arg2 Exception message argument if the object is null.
	 * @return The non-null reference that was validated.
	 * @throws NullPointerException If <code>state</code> is <code>null</code>.
	 */
	protected static <T> T checkNull(T state, String format, Object arg1, Object arg2) throws NullPointerException {
		if (state == null) {
			throw nullPointerException(format, arg1, arg2);
		}
		return state;		
	}
	
	/**
	 * Ensures that an object reference passed as an argument to the calling
	 * method is not {@code null}.
	 * 
	 * @param state The object to test for nullity.
	 * @param format Exception message template if the object is null.
	 * @param arg1 Exception message argument if the object is null.
	 * @param arg2 Exception message argument if the object is null.
	 * @param arg3 Exception message argument if the object is null.
	 * @return The non-null reference that was validated.
	 * @throws NullPointerException If <code>state</code> is <code>null</code>.
	 */
	protected static <T> T checkNull(T state, String format, Object arg1, Object arg2, Object arg3) throws NullPointerException {
		if (state == null) {
			throw nullPointerException(format, arg1, arg2, arg3);
		}
		return state;
	}
	
	/**
	 * Generates an exception with a message.
	 * 
	 * @param format The message format to use.
	 * @param args The arguments to substitute for special format characters 
	 * in the message.
	 * @return An exception with the formatted message.
	 */
	protected static NullPointerException nullPointerException(String format, Object... args) {
		return new NullPointerException(ContractConditions.format(format, args));
	}
	
	/**
	 * Substitutes each <code>%s</code> in the format with the string form of the
	 * corresponding argument.
	 * 
	 * @param format The format string to use for formatting
	 * <code>%s</code> indicates substitution parameters.
	 * @param args The list of format arguments.
	 * @return The formatted string.
	 */
	private static String format(final String format, final Object... args) {
		// A positive limit keeps trailing empty strings, so a format ending in "%s" still has a
		// final empty part and its argument is written. Example: "x=%s, y=%s" with arguments 1 and
		// 2 gives limit 3, parts ["x=", ", y=", ""], and the output "x=1, y=2".
		int lPartsLength = args.length + 1;
		// "%s" contains no regex metacharacters, so it matches the literal text. A null format
		// throws NullPointerException here.
		String[] parts = format.split("%s", lPartsLength);
		
		// Walk through the formatting string/argument pairs,
		// substituting as necessary.
		StringBuilder sb = new StringBuilder();
		int j;
		// One argument follows each part except the last. Arguments beyond the number of "%s"
		// placeholders are never printed, and null arguments print as "null".
		for (j = 0; j < parts.length - 1; j++) {
			sb.append(parts[j]);
			sb.append(String.valueOf(args[j]));			
		}
		sb.append(parts[parts.length-1]);
		
		return sb.toString();
	}
}
