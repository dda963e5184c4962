/*
 * Negates a boolean through the signature base class, which hands op the parameter values.
 */
package com.torneno.core.expr.fn.logical;

import com.torneno.core.Constants;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * The negation of a boolean, element by element for a list; null counts as false.
 */
public class Not extends PublicSignature {
  public static final String FN_NAME = "not";

  public Not() {
    // One boolean parameter and a boolean result.
    super(Type.BOOLEAN, Type.BOOLEAN);
  }

  @Override
  protected Value op(boolean[] scalars, Value[] params) {
    // Only a value equal to BOOLEAN_TRUE becomes false. False, null and any other value become
    // true, which is why null behaves like false.
    return Type.BOOLEAN.valueOf(
        Constants.BOOLEAN_TRUE.equals(params[0].getValue()) ? Constants.BOOLEAN_FALSE : Constants.BOOLEAN_TRUE);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
