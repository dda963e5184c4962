/*
 * Negates IsNullOrEmpty.isNullOrEmpty for a single argument keyed as value and returns a script
 * boolean. Inside a sys rule, a call with no arguments is treated as a null argument and yields
 * false. Elsewhere the argument count is checked against a minimum and maximum of one.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.Constants;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

public class IsNotNullOrEmpty extends PublicFunction {
  public static final String FN_NAME = "isNotNullOrEmpty";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  @Override
  public String[] getKeywords() {
    return new String[] {"value"};
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] parameters, TalsatraScriptContext ctx) {
    // If function is called with 0 values within a sysRule,
    // treat the missing value as null
    if (evalPath.isInsideSysRule() && parameters.length == 0) {
      return Type.BOOLEAN.valueOf(Constants.BOOLEAN_FALSE);
    }
    // Zero arguments reach this check only outside a sys rule, where the one-argument rule
    // applies.
    check(parameters, 1, 1);

    // For example, an empty array argument gives false and a non-empty string gives true.
    return Type.getBooleanValue(!IsNullOrEmpty.isNullOrEmpty(parameters[0]));
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
