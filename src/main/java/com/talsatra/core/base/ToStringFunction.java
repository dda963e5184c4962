package com.talsatra.core.base;

import com.google.common.base.Function;

/**
 * A function which maps a type to its string representation.
 * 
 * @param <T> The type of the source instance.
 */
public abstract class ToStringFunction<T> implements Function<T, String> {
	@Override
	public String apply(T t) {
		// Null is handled here, so doToString implementations reached through apply never see
		// null.
		return (t == null) ? "null" : doToString(t);
	}
	
	/**
	 * @return A function which applies {@link Object#toString()} to the object.
	 */
	public static <T> ToStringFunction<T> objectToString() {
		// One shared instance serves every T, since it only calls Object methods. The cast is
		// unchecked because of erasure.
		return (ToStringFunction<T>)ObjectToString.INSTANCE;
	}
	
	/**
	 * @return A function which produces the class name of the object followed by its hex hash code.
	 */
	public static <T> ToStringFunction<T> identityToString() {
		return (ToStringFunction<T>)IdentityToString.INSTANCE;
	}

	/**
	 * @return A function which produces the simple class name of the object followed by its hex hash code.
	 */
	public static <T> ToStringFunction<T> identitySimpleClassNameToString() {
		return (ToStringFunction<T>)IdentitySimpleClassNameToString.INSTANCE;
	}

	/**
	 * Executes the <i>string</i> conversion of the object for the function.
	 * 
	 * @param t The object to consume and process.
	 * @return The corresponding string representation of the object.
	 */
	protected abstract String doToString(T t);
	
	/**
	 * Converts objects using {@link Object#toString()}.
	 */
	private static final class ObjectToString extends ToStringFunction<Object> {
		static final ObjectToString INSTANCE = new ObjectToString();
		
		@Override
		protected String doToString(Object t) {
			return t.toString();
		}
	}
	
	/**
	 * Converts objects to their class name and hex hash code.
	 */
	private static final class IdentityToString extends ToStringFunction<Object> {
		static final IdentityToString INSTANCE = new IdentityToString();
		
		@Override
		protected String doToString(Object t) {
		    // Uses the identity hash code, so an overridden hashCode does not change the hex suffix.
		    return (t == null) ? "null" : 
			    t.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(t));
		}
	}
	
	/**
	 * Converts objects to their simple class name, as given by {@link Classes#simpleName(Class)},
	 * and hex hash code.
	 */
	private static final class IdentitySimpleClassNameToString extends ToStringFunction<Object> {
		static final IdentitySimpleClassNameToString INSTANCE = new IdentitySimpleClassNameToString();
		
		@Override
		protected String doToString(Object t) {
		    // Class names go through Classes.simpleName, so an instance of "a.b.Outer$Inner"
		    // prints as "Inner@" followed by its hex hash.
		    return (t == null) ? "null" : 
			    Classes.simpleName(t.getClass()) + '@' + Integer.toHexString(System.identityHashCode(t));
		}
	}
}
