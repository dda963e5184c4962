/*
 * A system function that takes exactly one argument and casts it to text. It converts that text
 * from display form to the stored, evaluable form through the expression environment and returns
 * the result as text. A null text gives a null result, and the function is reported as supported
 * in every evaluation environment.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Expression;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * toStoredForm(text): the stored form of an expression written in display form.
 */
public class ToStoredFormFunction extends Function {
  public static final String FN_NAME = "toStoredForm";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext ctx) {
    // Any argument count other than one is rejected before the cast.
    check(args, 1, 1);
    final String text = Type.STRING.castStorage(args[0], ctx.getSession());
    return Type.STRING.valueOf(text == null ? null : Expression.fromDisplayForm(text).getEvaluableExpression(ctx.getExpressionEnvironment()));
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
