/*
 * Takes no arguments and returns, as a string value, the uuid of the rule that peekRule reports on
 * the eval path.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.rule.Rule;

import java.util.Set;

/**
 * The uuid of the rule being evaluated; null outside a rule.
 */
public class Self extends PublicFunction {
  public static final String FN_NAME = "self";

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext context) {
    // No arguments are allowed.
    check(args, 0, 0);
    // Without an eval path, or with no rule on it, the result is a null string value.
    final Rule rule = evalPath == null ? null : evalPath.peekRule();
    return Type.STRING.valueOf(rule == null ? null : rule.getUuid());
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
