/*
 * Storage for union-typed values: it checks that a variant's runtime type is one of the union's
 * member types, and it rewraps the results of delete, insert and update. Each data operator takes
 * the wrapped value out of the variant and applies the operation to it with the indices. It then
 * matches the result type against the union type itself or against its members. A result that
 * matches neither is rejected. One shared instance is served by getInstance.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.Variant;
import com.torneno.core.expr.UpdateMode;
import com.torneno.core.expr.portable.NullExpansion;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

public class StorageUnion extends StorageVariant
{
  private static final long serialVersionUID = 1L;

  protected StorageUnion() {}

  private static final StorageUnion INSTANCE = new StorageUnion();

  public static StorageUnion getInstance() {
    return INSTANCE;
  }

  /**
   * A null value gives null, and a variant with a null type passes without a check. Any other
   * variant must have a type equal to one of expectedType.unionTypes(). For example, a union of
   * Integer and Text accepts an Integer variant but throws for a Date variant.
   */
  public Variant validateUnion(final Type expectedType, final Variant value) {
    if (value == null) {
      return null;
    }
    final Type type = value.getType();
    if (type == null) {
      return value;
    }

    for (final Type checkType : expectedType.unionTypes()) {
      if (type.equals(checkType)) {
        return value;
      }
    }
    throw storageValueOfError(expectedType, value);
  }

  @Override
  protected Value<Variant> doDelete(Value<Variant> v, Value[] idx, Session s) {
    idx = handleSentinel(idx);
    Value result = v.getValue().delete(idx, s);
    return handleDataOperatorResult(v.getType(), result);
  }

  @Override
  protected Value doInsert(Value<Variant> v, Value[] idx, Value assign, Session s) {
    idx = handleSentinel(idx);
    Value result = v.getValue().insert(idx, assign, s, NullExpansion.NULL);
    return handleDataOperatorResult(v.getType(), result);
  }

  /**
   * The union type itself is checked first, so a result that is already a union is returned as-is
   * and not wrapped twice. A result of a member type is wrapped in a new Variant and made a value
   * of the union type. Any other type throws IllegalArgumentException.
   */
  private Value<Variant> handleDataOperatorResult(Type<Variant> vt, Value v) {
    Type resultType = v.getType();
    if (resultType.equals(vt)) {
      return v;
    }
    for (Type assignTypeUnionType: vt.unionTypes()) {
      if (resultType.equals(assignTypeUnionType)) {
        return vt.valueOf(new Variant(v));
      }
    }
    throw new IllegalArgumentException("Invalid value of type '" + resultType +
    "' assigned to union of type '" + vt + "'");
  }

  @Override
  protected Value doUpdate(Value v, Value[] idx, Value assign, UpdateMode updateMode,
                           Session s) throws InvalidTypeException {
    Type ut = v.getType();

    // If not preserving variants, then if our path only consists of the variant,
    // return whatever the result of the prior index is
    if (!updateMode.shouldPreserveVariants() && idx.length == 0) {
      return assign;
    }

    idx = handleSentinel(idx);
    Value result = ((Value)v.getValue()).update(idx, assign, updateMode, s);
    Type resultType = result.getType();
    // A NULL-typed result becomes the union's own null value, so the returned value still carries
    // the union type.
    if (Type.NULL.equals(resultType)) {
      return ut.nullValue();
    } else {
      for (Type assignTypeUnionType: ut.unionTypes()) {
        if (resultType.equals(assignTypeUnionType)) {
          return ut.valueOf(new Variant(result));
        }
      }
    }

    // This is reached only when no member type matched, so a member match is always wrapped before
    // this check.
    if (resultType.equals(ut)) {
      // The assigned value was a union, and it should not be wrapped in another union
      return result;
    }
    throw new IllegalArgumentException(
        "Invalid value of type '" + resultType + "' assigned to union of type '" + ut + "'");
  }
}
