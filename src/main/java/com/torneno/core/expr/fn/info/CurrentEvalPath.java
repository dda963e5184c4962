/*
 * Returns the text encoding of the eval path at the call, built by EvalPath.toCodedString with the
 * calling context. It gives the same text as encodedEvalPath and takes no arguments.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * The eval path of the call, encoded as text.
 */
public class CurrentEvalPath extends Function {
  public static final String FN_NAME = "currentEvalPath";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext context) {
    check(args, 0, 0);
    // The path is only encoded here; it is not extended or changed.
    return Type.STRING.valueOf(evalPath.toCodedString(context));
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
