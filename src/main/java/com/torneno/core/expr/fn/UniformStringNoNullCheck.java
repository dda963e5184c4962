package com.torneno.core.expr.fn;

import com.torneno.core.expr.portable.Type;

/**
 * Text in, text out, element by element for a list; null arguments are not checked.
 */
public abstract class UniformStringNoNullCheck extends PublicUniformFunction<String, String> {

  public UniformStringNoNullCheck() {
    super(false, Type.STRING, Type.LIST_OF_STRING, Type.STRING, Type.LIST_OF_STRING);
  }
}
