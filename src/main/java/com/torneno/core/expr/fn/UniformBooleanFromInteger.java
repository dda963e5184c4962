package com.torneno.core.expr.fn;

import com.torneno.core.Constants;
import com.torneno.core.expr.portable.Type;

/**
 * An integer in, a boolean out, element by element for a list; a null argument answers false.
 */
public abstract class UniformBooleanFromInteger extends PublicUniformFunction<Integer, Integer> {

  public UniformBooleanFromInteger() {
    super(false, Type.INTEGER, Type.LIST_OF_INTEGER, Type.BOOLEAN, Type.LIST_OF_BOOLEAN, Constants.BOOLEAN_FALSE);
  }
}
