package com.torneno.core.expr.fn;

import com.torneno.core.expr.portable.Type;

/**
 * Text in, an integer out, element by element for a list; null arguments are not checked.
 */
public abstract class UniformIntegerFromStringNoNullCheck extends PublicUniformFunction<String, Integer> {

  public UniformIntegerFromStringNoNullCheck() {
    super(false, Type.STRING, Type.LIST_OF_STRING, Type.INTEGER, Type.LIST_OF_INTEGER);
  }
}
