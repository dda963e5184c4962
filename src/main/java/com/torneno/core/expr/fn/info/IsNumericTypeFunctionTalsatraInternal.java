/*
 * Maps each type id to a boolean telling whether the type is a number type or a list of one.
 * Unlike IsNumber, which inspects a value, this works on type ids resolved through Type.getType.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.Constants;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.PublicUniformFunction;
import com.torneno.core.expr.portable.Type;

import java.util.Set;

/**
 * For a type id (or a list of them): whether the type is a number type (scalar or list).
 */
public class IsNumericTypeFunctionTalsatraInternal extends PublicUniformFunction<Integer, Integer> {
  public static final String FN_NAME = "isNumericType_talsatra_internal";

  public IsNumericTypeFunctionTalsatraInternal() {
    // Integer or list-of-integer ids come in, and boolean or list-of-boolean results go out.
    super(true, Type.INTEGER, Type.LIST_OF_INTEGER, Type.BOOLEAN, Type.LIST_OF_BOOLEAN);
  }

  @Override
  public Integer op(Integer typeId) {
    // Null and Integer.MIN_VALUE answer false before any lookup.
    if (typeId == null || typeId == Integer.MIN_VALUE) {
      return Constants.BOOLEAN_FALSE;
    }
    final Type type = Type.getType(typeId);
    // Six types count: INTEGER, DOUBLE, BIG_RATIONAL and their three list types. An id resolving
    // to STRING, for example, answers false.
    return Type.isOneOf(type, Type.INTEGER, Type.DOUBLE, Type.BIG_RATIONAL, Type.LIST_OF_INTEGER, Type.LIST_OF_DOUBLE, Type.LIST_OF_BIG_RATIONAL) ? Constants.BOOLEAN_TRUE : Constants.BOOLEAN_FALSE;
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
