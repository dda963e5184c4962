/*
 * Literal-style function that takes no arguments and returns the null value of the NULL type. It
 * carries two ids built from the same name: one in the FN domain and an alternative in the DEFAULT
 * domain.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.fn.LiteralFunction;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * Takes no arguments and returns null.
 */
public class Null extends PublicFunction implements LiteralFunction<Value<?>> {
  public static final String FN_NAME = "null";
  public static final Id FN_ID = new Id(Domain.FN, FN_NAME);
  public static final Id FN_ALTERNATIVE_ID = new Id(Domain.DEFAULT, FN_NAME);

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext context) {
    // Any argument is rejected.
    check(args, 0, 0);
    return Type.NULL.nullValue();
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
