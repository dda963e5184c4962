/*
 * Looks up the rule state at the top of the eval path, steps up to its parent, and returns that
 * parent rule's uuid as a string value. With no current rule state, or a current state that has no
 * parent, the result is a null string value rather than an error.
 */
package com.torneno.core.expr.fn.dynamic;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.RuleState;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * The uuid of the rule that called the rule being evaluated; null without one.
 */
public class GetParentRuleUuid extends Function {
  public static final String FN_NAME = "getParentRuleUuid";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext ctx) {
    check(args, 0, 0);
    final RuleState current = evalPath.peekRuleState();
    // Guards the step up: outside any rule there is no current state to ask for a parent.
    final RuleState parent = current == null ? null : current.getParent();
    return Type.STRING.valueOf(parent == null ? null : parent.getRule().getUuid());
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
