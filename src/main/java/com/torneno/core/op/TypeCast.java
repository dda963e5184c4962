package com.torneno.core.op;

import com.torneno.core.Data;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.fn.vector.SortIndexList;
import com.torneno.core.expr.portable.PortableArray;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.type.Cast;
import com.torneno.core.type.PasswordCastException;
import com.torneno.core.type.TypeCastException;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

public final class TypeCast {
  private TypeCast() {

  }

  /**
   * Cast an array of values
   * 
   * @param to
   *          an array of Type values to cast to
   * @param from
   *          an array of Type values to cast from
   * @param value
   *          an Object, representing an array of values to cast
   * @param session
   *          optional (nullable)
   * @return the current value Object representing an array of values
   * @throws InvalidTypeException
   */
  public static Object cast(Type[] to, Type[] from, Object value, Session session)
      throws InvalidTypeException {
    final int length0 = to.length;
    if (length0 != from.length) {
      throw new IllegalArgumentException("to(" + to.length + ") and from(" + from.length + ") lengths must match");
    }
    final int length1 = PortableArray.getLength(value);
    if (length0 != length1) {
      throw new IllegalArgumentException("to(" + to.length + "), from(" + from.length + ") and value("
          + PortableArray.getLength(value) + ") lengths must match");
    }
    final Object[] current = new Object[length0];
    // An empty input returns before any grouping is set up.
    if (length0 == 0) {
      return current;
    }
    final SortIndexList index = new SortIndexList(to);
    // Positions are grouped by target type so that each group is cast as one vector. The group's
    // first position gives its shared target type.
    for (final SortIndexList iterator : (SortIndexList<SortIndexList>) index.group()) {
      final Type vectorTo = (Type) index.get(((Number) iterator.get(0)).intValue());
      final int[] indexArray = iterator.toIntArray();
      final int length = indexArray.length;
      final Type[] vectorFrom = new Type[length];
      final Object vectorCurrent = new Object[length];
      for (int i = 0; i < length; ++i) {
        final int n = indexArray[i];
        vectorFrom[i] = from[n];
        PortableArray.set(vectorCurrent, i, PortableArray.get(value, n));
      }
      final Object castVectorCurrent = cast(vectorTo, vectorFrom, vectorCurrent, session);
      // Results go back to their original positions, so the output order matches the input
      // whatever the grouping.
      for (int i = 0; i < length; ++i) {
        current[indexArray[i]] = PortableArray.get(castVectorCurrent, i);
      }
    }
    return current;
  }

  /**
   * Cast an array of values
   * 
   * @param to
   *          the Type value to cast to
   * @param from
   *          an array of Type values to cast from
   * @param value
   *          an Object, representing an array of values to cast
   * @param session
   *          optional (nullable)
   * @return the current value Object representing an array of values
   */
  public static <T> T[] cast(Type<T> to, Type[] from, Object value, Session session)
      throws InvalidTypeException {
    final int length = from.length;
    if (length != PortableArray.getLength(value)) {
      throw new IllegalArgumentException("from(" + from.length + ") and value("
          + PortableArray.getLength(value) + ") lengths must match");
    }
    final T[] current = to.newArray(length);
    if (current.length == 0) {
      return current;
    }
    final SortIndexList index = new SortIndexList(from);
    // Same grouping as above, but keyed by source type, because castVector takes a single source
    // type.
    for (final SortIndexList iterator : (SortIndexList<SortIndexList>) index.group()) {
      final Type vectorFrom = (Type) index.get(((Number) iterator.get(0)).intValue());
      final int[] indexArray = iterator.toIntArray();
      final int vectorLen = indexArray.length;
      final Object vectorCurrent = new Object[vectorLen];
      for (int i = 0; i < vectorLen; ++i) {
        PortableArray.set(vectorCurrent, i, PortableArray.get(value, indexArray[i]));
      }
      final Object castVectorCurrent = castVector(to, vectorFrom, vectorCurrent, session);
      for (int i = 0; i < vectorLen; ++i) {
        PortableArray.set(current, indexArray[i], PortableArray.get(castVectorCurrent, i));
      }
    }
    return current;
  }
  
  /**
   * Cast an array of values
   * 
   * @param to
   *          an array of Type values to cast to
   * @param from
   *          the Type value to cast from
   * @param value
   *          an Object, representing an array of values to cast
   * @param session
   *          optional (nullable)
   * @return the current value Object representing an array of values
   */
  public static Object cast(Type[] to, Type from, Object value, Session session)
      throws InvalidTypeException {
    final int length1 = PortableArray.getLength(value);
    if (to.length != length1) {
      throw new IllegalArgumentException("to(" + to.length + ") and value(" + length1 + ") lengths must match");
    }
    final int length0 = to.length;
    final Object[] current = new Object[length0];
    if (length0 == 0) {
      return current;
    }
    final SortIndexList index = new SortIndexList(to);
    for (final SortIndexList iterator : (SortIndexList<SortIndexList>) index.group()) {
      final Type vectorTo = (Type) index.get(((Number) iterator.get(0)).intValue());
      final int[] indexArray = iterator.toIntArray();
      final int vectorLen = indexArray.length;
      // The holder array is a plain Object array, since it holds values of the source type.
      final Object vectorCurrent = (new Object[vectorLen]);
      for (int i = 0; i < vectorLen; ++i) {
        PortableArray.set(vectorCurrent, i, PortableArray.get(value, indexArray[i]));
      }
      final Object castVectorCurrent = castVector(vectorTo, from, vectorCurrent, session);
      for (int i = 0; i < vectorLen; ++i) {
        current[indexArray[i]] = (PortableArray.get(castVectorCurrent, i));
      }
    }
    return current;
  }

  /**
   * @return null if the value is null or empty, throws an PasswordCastException
   *         otherwise
   */
  @SuppressWarnings("unused")
  private static Object castPassword(Type toType, Type fromType, Object value) {
    // Null and "" are the only inputs that pass. Any other value throws, so password values never
    // convert to another type.
    if (value != null && !"".equals(value)) {
      throw new PasswordCastException(toType);
    }
    return null;
  }

  /**
   * Cast vector values
   * 
   * @param toType
   *          the Type value to cast to
   * @param fromType
   *          the Type value to cast from
   * @param value
   *          an Object, representing an array of values to cast
   * @param session
   *          optional (nullable)
   * @return the current value Object representing an array of values
   */
  public static Object castVector(Type toType, Type fromType, Object value, Session session) throws InvalidTypeException {
    if (toType.equals(fromType)) {
      return value;
    }
    if (Type.DEFERRED.equals(toType)) {
      return value;
    }
    if (Type.DEFERRED.equals(fromType)) {
      return Data.validate(toType, value);
    }
    disallowExternalCast(toType, fromType, value);
    if (toType.isBulk()) {
      if (fromType.isBulk()) {
        return castBulk(toType.nonBulk(), fromType.nonBulk(), value, session);
      }
      // Each element of value is replaced in place by a one-element array of the target type, so
      // the caller's array is changed. The wrapped vector can then go through castBulk.
      for (int i = 0, length = PortableArray.getLength(value); i < length; ++i) {
        final Object oldVectorFrom = PortableArray.get(value, i);
        final Object newVectorFrom = toType.newArray(1);
        PortableArray.set(newVectorFrom, 0, oldVectorFrom);
        PortableArray.set(value, i, newVectorFrom);
      }
      return castBulk(toType.nonBulk(), fromType, value, session);
    }

    if (fromType.isBulk()) {
      // Each non-empty inner array is replaced in place by its first element, so [[a, b], [c]]
      // becomes [a, c]. Null or empty inner arrays stay as they are.
      for (int i = 0, length = PortableArray.getLength(value); i < length; ++i) {
        final Object vectorFrom = PortableArray.get(value, i);
        if (vectorFrom == null || PortableArray.getLength(vectorFrom) <= 0) {
          continue;
        }
        PortableArray.set(value, i, PortableArray.get(vectorFrom, 0));
      }
      fromType = fromType.nonBulk();
      // The inner types can now be equal, or one of them may be external, so both checks run again
      // on the unwrapped type.
      if (toType.equals(fromType)) {
        return value;
      }
      disallowExternalCast(toType, fromType, value);
    }

    final Type[] fromBaseChain = fromType.getBaseChain();
    final int fromBaseLength = fromBaseChain.length;
    // An empty base chain is treated as DEFERRED, so it never matches the password, variant or
    // union checks.
    final Type fromBase = fromBaseLength > 0 ? fromBaseChain[fromBaseLength - 1] : Type.DEFERRED;
    if (Type.PASSWORD.equals(fromBase)) {
      return castPassword(toType, fromType, value);
    }
    final Type[] toBaseChain = toType.getBaseChain();
    final int toBaseLength = toBaseChain.length;
    final Type toBase = toBaseLength > 0 ? toBaseChain[toBaseLength - 1] : Type.DEFERRED;
    if (Type.VARIANT.equals(fromBase) || Type.UNION.equals(fromBase)) {
      if (Type.VARIANT.equals(toBase)) {
        for (int i = 0, length = PortableArray.getLength(value); i < length; ++i) {
          PortableArray.set(value, i, (Variant) PortableArray.get(value, i));
        }
        return value;
      } else if (Type.UNION.equals(toBase)) {
        final Type[] unionTypes = toType.unionTypes();
        final int length = PortableArray.getLength(value);
        for (Type unionType : unionTypes) {
          if (unionType.equals(fromType)) {
            for (int i = 0; i < length; ++i) {
              final Variant variant = (Variant) PortableArray.get(value, i);
              PortableArray.set(value, i, new Variant(fromType.valueOf(variant)));
            }
            return value;
          }
        }
        // An empty vector with no matching union member gets an empty array of the target type.
        if (length == 0) {
          return toType.newArray(0);
        }
        // Variants with no type or no value become null here and are skipped when the values are
        // gathered below.
        int numNonNull = 0;
        for (int i = 0; i < length; ++i) {
          Object vectorValue = PortableArray.get(value, i);
          if (vectorValue == null) {
            continue;
          }
          Variant variant = (Variant) vectorValue;
          if (variant.getType() == null) {
            PortableArray.set(value, i, null);
          } else if (variant.getValue() == null) {
            PortableArray.set(value, i, null);
          } else {
            ++numNonNull;
          }
        }
        final Object vectorFrom = new Object[numNonNull];
        final Type[] typeArray = new Type[numNonNull];
        // Here j counts only non-null entries, so typeArray and vectorFrom stay dense. With five
        // inputs of which two are null, j runs 0 to 2.
        for (int i = 0, j = 0; i < length; ++i) {
          Object a = PortableArray.get(value, i);
          if (a == null) {
            continue;
          }
          Variant variant = (Variant) a;
          typeArray[j] = variant.getType();
          PortableArray.set(vectorFrom, j++, variant.getValue());
        }
        final Object vectorTo = cast(toType, typeArray, vectorFrom, session);
        // This walks the same null pattern as the gathering loop, so the j-th cast result lands on
        // the j-th non-null position.
        for (int i = 0, j = 0; i < length; ++i) {
          if (PortableArray.get(value, i) == null) {
            continue;
          }
          PortableArray.set(value, i, PortableArray.get(vectorTo, j++));
        }
        return value;
      }
    }
    // A null or empty vector yields the empty value of the target's list type rather than reaching
    // the cast function.
    if (value == null || PortableArray.getLength(value) == 0) {
      return toType.typeOf().emptyOf();
    }
    // The cast function is chosen from the base chains, so derived types share their base type's
    // conversion.
    return Cast.castFunction(toBaseChain, fromBaseChain).castVector(toType, fromType, value, session);
  }

  /**
   * Single-entry cache of the last pair resolved through Cast.castFunction. It is shared by all
   * threads, and each new pair overwrites it, so the last writer wins.
   */
  private static volatile MostRecentCast mostRecentCast;
  
  /**
   * This returns "null" when nothing has been cached yet, and otherwise the class name of the
   * cached cast function.
   */
  public static String describeMostRecentCast() {
    return String.valueOf(mostRecentCast);
  }

  /**
   * Cast a value to a Type
   * 
   * @param to
   *          the Type value to cast to
   * @param from
   *          the Type value to cast from
   * @param value
   *          a value to cast
   * @param session
   *          optional (nullable)
   * @return the current value
   */
  @SuppressWarnings("unchecked")
  public static <T> T cast(final Type<T> to, Type from, Object value, Session session)
      throws InvalidTypeException {

    final Object result = TypeCast.actualCast(to, from, value, session);

    // return an empty string as opposed to 'null' when casting to a String
    if (result == null && (Type.STRING.equals(to) || Type.ENCRYPTED_TEXT.equals(to))) {
      return (T) "";
    }
    return (T)result;
  }

  @SuppressWarnings("unchecked")
  private static <T> T actualCast(final Type<T> to, Type from, Object value, Session session) throws InvalidTypeException {
    if (to.equals(from)) {
      return (T) value;
    }
    if (Type.DEFERRED.equals(to)) {
      return (T) value;
    }
    if (Type.DEFERRED.equals(from)) {
      return Data.validate(to, value);
    }
    
    // A session-specific cast is tried before the shared cache, so a cached pair never overrides a
    // custom cast.
    if (session instanceof TalsatraScriptContext) {
      final Cast custom = ((TalsatraScriptContext) session).getCast(to, from);
      if (custom != null) {
        return custom.cast(to, from, value, session);
      }
    }

    // The cache is read into a local once so that the match test and the cast below use the same
    // entry even if another thread replaces the field in between.
    final MostRecentCast mostRecentCast = TypeCast.mostRecentCast;
    if (mostRecentCast != null && mostRecentCast.matches(to, from)) {
      return (T) mostRecentCast.cast(value, session);
    }

    final Type[] fromBaseChain = from.getBaseChain();
    final int fromBaseLength = fromBaseChain.length;
    final Type fromBase = fromBaseLength > 0 ? fromBaseChain[fromBaseLength - 1] : Type.DEFERRED;
    if (Type.PASSWORD.equals(fromBase)) {
      return (T) castPassword(to, from, value);
    }
    final Type[] toBaseChain = to.getBaseChain();
    final int toBaseLength = toBaseChain.length;

    if (Type.VARIANT.equals(fromBase) || Type.UNION.equals(fromBase)) {
      final Type toBase = toBaseLength > 0 ? toBaseChain[toBaseLength - 1] : Type.DEFERRED;
      if (Type.VARIANT.equals(toBase)) {
        return (T) new Variant(from.valueOf(value));
      } else if (Type.UNION.equals(toBase)) {
        // A variant source whose type is a member of the target union is rewrapped. Otherwise the
        // code falls through and unwraps the variant below.
        for (Type unionType : to.unionTypes()) {
          if (unionType.equals(from)) {
            return (T) new Variant(from.valueOf(value));
          }
        }
        
      }
      
      if (value == null) {
        return null;
      }

      final Variant variant = (Variant) value;
      if (variant.getType() == null) {
        return null;
      }
      // The inner value is cast using the variant's own type, which may hit the cache or a custom
      // cast again.
      return TypeCast.cast(to, variant.getType(), variant.getValue(), session);
    }
    final Cast cast = Cast.castFunction(toBaseChain, fromBaseChain);
    final MostRecentCast newMostRecentCast = new MostRecentCast(to, from, cast);
    // Only pairs that reached this point are cached, so a cached pair never has a password,
    // variant or union source base. That is why the cache may be consulted before those checks.
    TypeCast.mostRecentCast = newMostRecentCast;
    return cast.cast(to, from, value, session);
  }
  
  private static void disallowExternalCast(Type toType, Type fromType, Object value) throws InvalidTypeException {
    // Only casts involving an external type are checked. For those, an all-null or empty vector
    // passes and any non-null element throws.
    if (!toType.isExternal() && !fromType.isExternal()) {
      return;
    }
    
    for (int i = 0, l = PortableArray.getLength(value); i < l; ++i) {
      if (!Data.isNull(fromType, PortableArray.get(value, i))) {
        throw new TypeCastException(toType, fromType);
      }
    }
  }
  
  /**
   * Holds one resolved pair and its function. matches uses equals, so equal but distinct Type
   * objects still hit the cache.
   */
  private static class MostRecentCast {
    private Type to;
    private Type from;
    private Cast fn;
    
    public MostRecentCast(Type to, Type from, Cast fn) {
      this.to = to;
      this.from = from;
      this.fn = fn;
    }
    
    public Object cast(Object value, Session session) throws InvalidTypeException {
      return fn.cast(to, from, value, session);
    }
    
    public boolean matches(Type to, Type from) {
      return this.to.equals(to) && this.from.equals(from);
    }
    
    @Override
    public String toString() {
      return fn.getClass().getName();
    }
  }

  /**
   * Cast bulk values, each element of value being an array of values
   * 
   * @param toType
   *          the Type value to cast to
   * @param fromType
   *          the Type value to cast from
   * @param value
   *          an Object, representing an array of arrays of values to cast
   * @param session
   *          optional (nullable)
   * @return an array holding the cast arrays of values
   */
  @SuppressWarnings("null")
  public static Object castBulk(Type toType, Type fromType, Object value, Session session) throws InvalidTypeException {
    if (toType.equals(fromType)) {
      return value;
    }
    if (Type.DEFERRED.equals(toType)) {
      return value;
    }
    final int length = PortableArray.getLength(value);
    // The outer array is a plain Object array holding the cast inner arrays, with the same length as the input.
    Object[] castValue = new Object[length];


    // A DEFERRED source is validated per inner array and never goes through the external check.
    if (Type.DEFERRED.equals(fromType)) {
      for (int i = 0; i < length; ++i) {
        castValue[i] = Data.validate(toType, PortableArray.get(value, i));
      }
      return castValue;
    }
    disallowExternalCast(toType, fromType, value);

    for (int i = 0; i < length; ++i) {
      castValue[i] = castBulkInner(toType, fromType, PortableArray.get(value, i), session);
    }
    return castValue;

  }

  private static Object castBulkInner(Type toType, Type fromType, Object values, Session session)
      throws InvalidTypeException {
    final Type[] fromBaseChain = fromType.getBaseChain();
    final int fromBaseLength = fromBaseChain.length;
    final Type fromBase = fromBaseLength > 0 ? fromBaseChain[fromBaseLength - 1] : Type.DEFERRED;
    if (Type.PASSWORD.equals(fromBase)) {
      return castPassword(toType, fromType, values);
    }
    final Type[] toBaseChain = toType.getBaseChain();
    final int toBaseLength = toBaseChain.length;
    final Type toBase = toBaseLength > 0 ? toBaseChain[toBaseLength - 1] : Type.DEFERRED;
    if (Type.VARIANT.equals(fromBase) || Type.UNION.equals(fromBase)) {
      if (Type.VARIANT.equals(toBase)) {
        for (int i = 0, l = PortableArray.getLength(values); i < l; ++i) {
          final Variant va = (Variant) PortableArray.get(values, i);
          PortableArray.set(values, i, new Variant(fromType.valueOf(va)));
        }
        return values;
      }
      if (Type.UNION.equals(toBase)) {
        final Type[] unionTypes = toType.unionTypes();
        final int l = PortableArray.getLength(values);
        for (Type unionType : unionTypes) {
          if (!unionType.equals(fromType)) {
            continue;
          }
          final Object[] casted = toType.newArray(l);
          for (int i = 0; i < l; ++i) {
            final Variant va = (Variant) PortableArray.get(values, i);
            casted[i] = new Variant(fromType.valueOf(va));
          }
          return casted;
        }
        if (l == 0) {
          return new Object[0];
        }
        int numNonNull = 0;
        for (int i = 0; i < l; ++i) {
          Object o = PortableArray.get(values, i);
          if (o == null) {
            continue;
          }
          Variant va = (Variant) o;
          if (va.getType() == null) {
            PortableArray.set(values, i, null);
          } else if (va.getValue() == null) {
            PortableArray.set(values, i, null);
          } else {
            ++numNonNull;
          }
        }
        final Object[] args = new Object[numNonNull];
        final Type[] types = new Type[numNonNull];
        for (int i = 0, j = 0; i < l; ++i) {
          Object o = PortableArray.get(values, i);
          if (o == null) {
            continue;
          }
          Variant va = (Variant) o;
          types[j] = va.getType();
          args[j] = va.getValue();
          ++j;
        }
        // The non-null values are cast in groups by their own types, then spread back in order.
        final Object[] casted = cast(toType, types, args, session);
        // spread the cast non-null values back to their original positions
        final Object[] result = toType.newArray(l);
        for (int i = 0, j = 0; i < l; ++i) {
          if (PortableArray.get(values, i) == null) {
            continue;
          }
          result[i] = casted[j];
          ++j;
        }
        return result;
      }
    }
    final int l = PortableArray.getLength(values);
    // An empty inner array returns an untyped empty Object array, not an array of the target type.
    if (l == 0) {
      return new Object[0];
    }
    return Cast.castFunction(toBaseChain, fromBaseChain).castBulk(toType, fromType, values, session);
  }

}
