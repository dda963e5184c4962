/*
 * Implements "tostring" as a uniform function whose constructor declares STRING types to the
 * PublicUniformFunction base. Its scalar and list evaluations both return the value they receive
 * as is.
 */
package com.torneno.core.expr.fn.text;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.PublicUniformFunction;
import com.torneno.core.expr.fn.UniformFunctionParameters;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

public class ToString extends PublicUniformFunction {

  public static final String FN_NAME = "tostring";

  public ToString() {
    super(false, Type.STRING, Type.STRING, Type.STRING, Type.STRING);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }

  @Override
  public Value evalList(Value v, TalsatraScriptContext ctx, UniformFunctionParameters ufp) {
    return v;
  }

  @Override
  public Value evalScalar(Value v, TalsatraScriptContext ctx, UniformFunctionParameters ufp) {
    return v;
  }
}
