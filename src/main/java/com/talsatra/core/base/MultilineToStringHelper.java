package com.talsatra.core.base;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;

/**
 * A helper class for generating multi-line text output, with each field on its own line
 * and indented according to the given indent level.
 */
public class MultilineToStringHelper {

	/** Default number of spaces to indent each inner level.  */
	public static final int INDENT_INCREMENT = 2;

	private final int indentIncrement;
	private final String newlineAndIndent;
	private final String fieldNewlineAndIndent;
	
	/** Buffer for assembling the output. */
	private final StringBuilder sb;

	private MultilineToStringHelper(String className, int indentLevel, int indentIncrement) {
		this.indentIncrement = indentIncrement;
		// Strings.repeat throws IllegalArgumentException for a negative count, so indentLevel must
		// be zero or more. newlineAndIndent closes the output at the base level, and
		// fieldNewlineAndIndent starts each field one increment deeper.
		newlineAndIndent = "\n" + Strings.repeat(" ", indentLevel);
		fieldNewlineAndIndent = "\n" + Strings.repeat(" ", indentLevel + indentIncrement);
		// The buffer starts as "ClassName[" and only grows through add. toString appends the
		// closing part only temporarily.
		sb = new StringBuilder(32).append(className).append('[');
	}

	/**
	 * Generates the helper given an object to type off and inspect.
	 * 
	 * @param self The serialized object itself.
	 * @return The helper which manages the object's representation.
	 * @see #of(Object, int)
	 */
	public static MultilineToStringHelper of(final Object self) {
		return of(self, 0);
	}

	/**
	 * Generates the helper given an object to type off and inspect.
	 * 
	 * @param self The serialized object itself.
	 * @param indentLevel The base number of spaces to use as the indentation level.
	 * @return The helper which manages the object's representation.
	 * @see #of(Object)
	 */
	public static MultilineToStringHelper of(final Object self, int indentLevel) {
		return new MultilineToStringHelper(MultilineToStringHelper.simpleName(self.getClass()), indentLevel, INDENT_INCREMENT);
	}

	/**
	 * @param clazz The class in question.
	 * @return The simple name of the class (without a package name).
	 */
	private static String simpleName(Class<?> clazz) {
		// Collapse numbered anonymous class suffixes into a bare '$'.
		String tmp = clazz.getName().replaceAll("\\$[0-9]+", "\\$");
		int lastDot = tmp.lastIndexOf('$');
		if (lastDot == -1) lastDot = tmp.lastIndexOf('.');
		lastDot++;
		
		return tmp.substring(lastDot);
	}

	/**
	 * Appends the data to the output. This is the valid approach for serializing
	 * values.
	 * 
	 * @param name The name of the data structure.
	 * @param value Value to enter.
	 * @return The instance used for chaining.
	 */
	public MultilineToStringHelper add(String name, Object value) {
		// Overloads resolve on the static type: an Iterable held in an Object variable is printed
		// with its own toString, not as a counted list.
		return add(name, value, ToStringFunction.objectToString());
	}
	
	/**
	 * Appends the data to the output. This is the valid approach for serializing
	 * values.
	 * 
	 * @param name The name of the data structure.
	 * @param value Value to enter.
	 * @return The instance used for chaining.
	 */
	public <T> MultilineToStringHelper add(String name, Iterable<T> value) {
		return add(name, value, ToStringFunction.<T>objectToString());
	}

	/**
	 * Appends the data to the output. This is the valid approach for serializing
	 * values.
	 * 
	 * @param name The name of the data structure.
	 * @param value Value to enter.
	 * @param toStringFunction How to translate the object to a string.
	 * @return The instance used for chaining.
	 */
	public <T> MultilineToStringHelper add(String name, T value, ToStringFunction<T> toStringFunction) {
		Preconditions.checkNotNull(name);
		appendFieldNewlineAndIndent().append(name).append('=').append(toStringFunction.apply(value));
		return this;
	}
	
	/**
	 * Appends the data to the output. This is the valid approach for serializing
	 * values.
	 * 
	 * @param name The name of the data structure.
	 * @param value Value to enter.
	 * @param toStringFunction How to translate the object to a string.
	 * @return The instance used for chaining.
	 */
	public <T> MultilineToStringHelper add(String name, Iterable<T> value, ToStringFunction<T> toStringFunction) {
		Preconditions.checkNotNull(name);
		appendFieldNewlineAndIndent().append(name);
		
		if (value == null) {
			sb.append("=null");
		}
		else {
			// The iterable is traversed twice, once to count and once to print, so it must yield
			// the same elements both times.
			int count = Iterables.size(value);
			if (count == 0) {
				sb.append("=[]");
			}
			else {
				sb.append(" (")
					.append(count)
					.append("):");
				
				// Elements sit one increment deeper than the field. At level 0, add("xs", [1, 2])
				// appends "\n  xs (2):\n    1\n    2".
				String indent = fieldNewlineAndIndent + Strings.repeat(" ", indentIncrement);
				sb.append(indent);
				Joiner.on(indent).appendTo(sb, Iterables.transform(value, toStringFunction));
			}
		}
		return this;
	}

	/**
	 * {@inheritDoc}. Returns simple representation using the given indent and reset of internal state.
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Assure return to starting value.
		try {
			// For a class Foo with add("a", 1) at level 0, the result is "Foo[\n  a=1\n]".
			return sb.append(newlineAndIndent).append(']').toString();
		} finally {
			// Removes exactly the closing newline, indent and ']' again, so toString can be called
			// repeatedly and more fields can still be added. At indent level 2 that is 4
			// characters.
			sb.setLength(sb.length() - newlineAndIndent.length() - 1);
		}
	}

	/**
	 * Appends a newline and the field indentation to the underlying buffer.
	 * 
	 * @return The current string-builder used for operation.
	 */
	private StringBuilder appendFieldNewlineAndIndent() {
		return sb.append(fieldNewlineAndIndent);
	}
}
