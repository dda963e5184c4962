/*
 * Evaluates expression text, given at run time, in the caller's own context. An instance built for
 * display form first converts the text to the evaluable stored form. An instance built with
 * storedForm true hands the text to the engine as it is. Both pass the caller's context, not a
 * child, to the engine.
 */
package com.torneno.core.expr.fn.dynamic;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Expression;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TalsatraScriptEngine;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * indirect(text) and eval(text): evaluates expression text in the calling context, written in display form (or in stored form, for the stored variant).
 */
public class Indirect extends PublicFunction {
  public static final String FN_NAME = "indirect";
  public static final Id FN_ID_EVAL_STORED = new Id(Domain.SYS, "evalStored");

  /**
   * Fixed at construction; the no-argument constructor picks display form.
   */
  private final boolean storedForm;

  public Indirect() {
    this(false);
  }

  public Indirect(boolean storedForm) {
    this.storedForm = storedForm;
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext ctx) throws ScriptException {
    check(args, 1, 1);
    final String text = Type.STRING.castStorage(args[0], ctx.getSession());
    final String stored = storedForm ? text : Expression.fromDisplayForm(text).getEvaluableExpression(ctx.getExpressionEnvironment());
    // The path is extended with index 0, the position of the text argument.
    return TalsatraScriptEngine.get().eval(stored, ctx, evalPath.addPosition(0));
  }

  @Override
  public boolean isCacheable() {
    return false;
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
