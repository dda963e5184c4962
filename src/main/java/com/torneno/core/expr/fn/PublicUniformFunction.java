/*
 * Makes a UniformFunction callable from expressions by answering false to isSystemOnly. Both
 * constructors pass every argument straight to UniformFunction.
 */
package com.torneno.core.expr.fn;

import com.torneno.core.expr.portable.Type;

/**
 * A uniform function that expressions may call by name.
 */
public abstract class PublicUniformFunction<S, T> extends UniformFunction<S, T> {

  public PublicUniformFunction(boolean nullCheck, Type scalarType, Type listType, Type returnType,
      Type returnListType) {
    super(nullCheck, scalarType, listType, returnType, returnListType);
  }

  public PublicUniformFunction(boolean nullCheck, Type scalarType, Type listType, Type returnType,
      Type returnListType, Object returnValueForNullArguments) {
    // This form also passes the value UniformFunction is given for null arguments.
    super(nullCheck, scalarType, listType, returnType, returnListType, returnValueForNullArguments);
  }

  @Override
  public boolean isSystemOnly() {
    return false;
  }
}
