/*
 * Static entry points for casting, validating, null testing and structural edits on values. Casts
 * delegate to TypeCast and edits delegate to methods on Value, with the session passed through.
 * Before delegating, insert, append, prepend and update replace a null receiver with a null-typed
 * value, so callers may pass null there. Each edit returns whatever Value the delegate produces.
 */
package com.torneno.core;

import com.torneno.core.data.Dictionary;
import com.torneno.core.expr.UpdateMode;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.tree.Select;
import com.torneno.core.op.TypeCast;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

public final class Data {

  /**
   * Both flags are fixed at false. As constant booleans they are inlined into the classes that
   * read them, so changing either requires recompiling those classes.
   */
  public static final boolean selectNullFromInvalidField = false;

  /**
   * When attempting to select outside the bounds of a list, should the list return a null value instead of an error.
   */
  public static final boolean selectNullFromInvalidList = false;

  private Data () {}

  public static String toString (Type from, Object value, Session session) {
    try {
      // Any exception from the cast is caught, so this method does not throw. The settings
      // provider decides whether the result is an empty string or a message that includes the
      // exception text.
      return cast(Type.STRING, from, value, session);
    } catch (Exception e) {
      return EvaluationEnvironment.getSettingsProvider().getToStringExpressionHidesError() ? "" : ("String has invalid data (" + e.getMessage() + ")");
    }
  }

  /**
   * Identical to toString, with no separate character handling.
   */
  public static String toCharString (Type from, Object value, Session session) {
    return Data.toString(from, value, session);
  }

  public static <T> T cast (final Type<T> to, Type from, final Object value, Session session) throws InvalidTypeException {
    return TypeCast.cast(to, from, value, session);
  }

  public static Object cast(Type[] to, Type[] from, Object value, Session session) throws InvalidTypeException {
    return TypeCast.cast(to, from, value, session);
  }

  public static <T> T[] cast(final Type<T> toType, final Type[] from, Object value, Session session) throws InvalidTypeException {
    return TypeCast.cast(toType, from, value, session);
  }
  
  public static Object cast(final Type[] to, final Type fromType, Object value, Session session) throws InvalidTypeException {
		return TypeCast.cast(to, fromType, value, session);
	}

  public static Object castVector(final Type toType, final Type fromType, Object value, Session session) throws InvalidTypeException {
    return TypeCast.castVector(toType, fromType, value, session);
  }
  
  public static Object castBulk(final Type toType, final Type fromType, Object value, Session session) throws InvalidTypeException {
    return TypeCast.castBulk(toType, fromType, value, session);
  }

  public static boolean isNull (final Type type, Object value) throws InvalidTypeException {
    return type.isNull(value);
  }

  public static <T> T validate (final Type<T> type, final Object value) {
    return (T) type.validate(value);
  }

  /**
   * Validates in place: each element is replaced by type.validate's result and the same array is
   * returned, so the caller's array is modified. A null array is returned as null.
   */
  public static <T> T[] validate (final Type<T> type, final Object[] value) {
    if (value != null) {
      int length = value.length;
      for (int i = 0; i < length; ++i)
        value[i] = type.validate(value[i]);
    }
    return (T[]) value;
  }

  public static Dictionary selectAnyAttributeDictionary (final Value value) {
    return (value == null) ? null : value.selectAnyAttributeDictionary();
  }

  public static Value select (Value value, Value[] idx, Value defaultValue, Session session) throws InvalidTypeException {
    // A null value yields Type.NULL.nullValue() instead of failing. This overload converts the
    // Value indices through Select.indicesFrom_synthetic and always passes false for
    // isInsideSysRule.
    return (value == null) ? Type.NULL.nullValue() : value.select(Select.indicesFrom_synthetic(idx), defaultValue, session, false);
  }

  public static Value select (Value value, Select.SelectIndex[] idx, Value defaultValue, Session session, boolean isInsideSysRule) throws InvalidTypeException {
    return (value == null) ? Type.NULL.nullValue() : value.select(idx, defaultValue, session, isInsideSysRule);
  }

  public static Value delete (Value value, Value[] idx, Session session) throws InvalidTypeException {
    return value.delete(idx, session);
  }

  public static Value insert (Value value, Value[] idx, Value assignValue, Session session) throws InvalidTypeException {
    // Substituting Type.NULL.valueOf(null) lets insert run against a null target.
    return ((value == null) ? Type.NULL.valueOf(null) : value).insert(idx, assignValue, session);
  }

  /**
   * append and prepend differ only in the single index they hand to insert: Integer.MAX_VALUE for
   * append, 1 for prepend.
   */
  public static Value append (Value value, Value assignValue, Session session) throws InvalidTypeException {
    return ((value == null) ? Type.NULL.valueOf(null) : value).insert(new Value[] {Type.INTEGER.valueOf(Integer.MAX_VALUE)}, assignValue, session);
  }

  public static Value prepend (Value value, Value assignValue, Session session) throws InvalidTypeException {
    return ((value == null) ? Type.NULL.valueOf(null) : value).insert(new Value[] {Type.INTEGER.valueOf(1)}, assignValue, session);
  }

  public static Value update (Value value, Value[] idx, Value assignValue, Session session) throws InvalidTypeException {
    // Defaults the mode to UpdateMode.DEFAULT.
    return update(value, idx, assignValue, UpdateMode.DEFAULT, session);
  }

  public static Value update (Value value, Value[] idx, Value assignValue, UpdateMode updateMode, Session session) throws InvalidTypeException {
    return ((value == null) ? Type.NULL.valueOf(null) : value).update(idx, assignValue, updateMode, session);
  }
}
