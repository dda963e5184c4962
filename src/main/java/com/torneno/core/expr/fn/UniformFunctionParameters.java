package com.torneno.core.expr.fn;

import com.torneno.core.expr.portable.Type;

/**
 * The fixed shape of a uniform function: whether null arguments are checked, the scalar and list
 * parameter types, the scalar and list return types, and the result given for a null argument.
 */
public class UniformFunctionParameters {
  private final boolean nullCheck;
  private final Type scalarType;
  private final Type listType;
  private final Type returnType;
  private final Type returnListType;
  private final Object returnValueForNullArguments;

  public UniformFunctionParameters(boolean nullCheck, Type scalarType, Type listType, Type returnType,
      Type returnListType, Object returnValueForNullArguments) {
    this.nullCheck = nullCheck;
    this.scalarType = scalarType;
    this.listType = listType;
    this.returnType = returnType;
    this.returnListType = returnListType;
    this.returnValueForNullArguments = returnValueForNullArguments;
  }

  public boolean isNullCheck() {
    return nullCheck;
  }

  public Type getScalarType() {
    return scalarType;
  }

  public Type getListType() {
    return listType;
  }

  public Type getReturnType() {
    return returnType;
  }

  public Type getReturnListType() {
    return returnListType;
  }

  public Object getReturnValueForNullArguments() {
    return returnValueForNullArguments;
  }
}
