package com.torneno.core.expr.fn;

import com.torneno.core.Constants;
import com.torneno.core.expr.portable.Type;

/**
 * A number in, a boolean out, element by element for a list; a null argument answers false.
 */
public abstract class UniformBooleanFromDouble extends PublicUniformFunction<Double, Integer> {

  public UniformBooleanFromDouble() {
    super(false, Type.DOUBLE, Type.LIST_OF_DOUBLE, Type.BOOLEAN, Type.LIST_OF_BOOLEAN, Constants.BOOLEAN_FALSE);
  }
}
