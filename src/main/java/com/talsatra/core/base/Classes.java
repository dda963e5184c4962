package com.talsatra.core.base;

import com.google.common.base.Function;

/**
 * Utility methods for {@link Class} objects.
 */
public final class Classes {
	
	private Classes() {
		// This class can't be constructed.
	}
	
	/**
	 * @param clazz The class in question.
	 * @return The simple name of the class (<b>without</b> a package name).
	 */
	public static String simpleName(Class<?> clazz) {
		// Collapse numbered anonymous class suffixes into a bare '$'.
		String tmp = clazz.getName().replaceAll("\\$[0-9]+", "\\$");
		// Nested names split on the last '$' before any '.'. Example: "a.b.Outer$1$Inner" becomes
		// "a.b.Outer$$Inner", which yields "Inner". The replacement "\\$" is a literal dollar,
		// because a bare "$" would be read as a group reference.
		int lastDot = tmp.lastIndexOf('$');
		if (lastDot == -1) lastDot = tmp.lastIndexOf('.');
		// Turns -1 (no '$' or '.', a class in the default package) into 0, so the whole name is
		// kept. Otherwise it skips past the separator.
		lastDot++;
		
		return tmp.substring(lastDot);
	}

	/**
	 * @return A function which selects the name (including the package name) of a {@link Class}.
	 */
	public static Function<Class<?>, String> selectName() {
		return SelectName.INSTANCE;
	}

	/**
	 * @return A function which selects the simple name (<b>without</b> a package name) of a {@link Class}.
	 */
	public static Function<Class<?>, String> selectSimpleName() {
		return SelectSimpleName.INSTANCE;
	}

	/**
	 * A {@link Function} which selects the name (including the package name) of a {@link Class}.
	 */
	private static final class SelectName implements Function<Class<?>, String> {

		/**
		 * Stateless, so one shared instance serves all callers.
		 */
		static final SelectName INSTANCE = new SelectName();

		/**
		 * {@inheritDoc}
		 */
		@Override
		public String apply(Class<?> input) {
			return input.getName();
		}
		
	}

	/**
	 * A {@link Function} which selects the simple name (<b>without</b> a package name) of a {@link Class}.
	 */
	private static final class SelectSimpleName implements Function<Class<?>, String> {
		
		static final SelectSimpleName INSTANCE = new SelectSimpleName();
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public String apply(Class<?> input) {
			return Classes.simpleName(input);
		}
		
	}
}
