/*
 * Returns the parameter names of the rule on top of the eval path, in the rule's own ordering, as
 * a list of strings. When the path holds no rule, the list is empty.
 */
package com.torneno.core.expr.fn.dynamic;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.rule.Rule;

import java.util.Set;

/**
 * The names of the inputs of the rule being evaluated; an empty list outside a rule.
 */
public class GetRuleInputsTalsatraInternal extends PublicFunction {
  public static final String FN_NAME = "getruleinputs_talsatra_internal";

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext ctx) {
    check(args, 0, 0);
    final Rule rule = evalPath.peekRule();
    // Unlike getParentRuleVariables, this reads the current rule itself, not the rule that called
    // it.
    return Type.LIST_OF_STRING.valueOf(rule == null ? new String[0] : rule.getParameterOrdering());
  }


  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
