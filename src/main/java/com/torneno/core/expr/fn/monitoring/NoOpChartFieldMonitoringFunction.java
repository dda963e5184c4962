/*
 * Implements a special function that evaluates its argument trees in order and yields the last
 * one's value, adding nothing around them. getSpecialFactory supplies new instances. withChildren,
 * withCastType and defer0 each return a copy that carries the same source, id and args, and defer0
 * also binds a lexical path and context. eval0 works on unevaluated trees, while eval picks the
 * last of values already computed.
 */
package com.torneno.core.expr.fn.monitoring;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ParameterCountException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.Args;
import com.torneno.core.expr.tree.SpecialFactory;
import com.torneno.core.expr.tree.SpecialFunction;

/**
 * Stands, where chart fields are not monitored, for the function that measures how long the
 * evaluation of a chart field takes: it only evaluates it.
 */
public class NoOpChartFieldMonitoringFunction extends SpecialFunction {
  public static final String FN_NAME = "chartFieldMonitoring";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new NoOpChartFieldMonitoringFunction();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        // Instances made by the factory start with no lexical eval path or context; defer0 is the
        // method that supplies them.
        return new NoOpChartFieldMonitoringFunction(null, null, source, id, args);
      }
    };
  }

  public NoOpChartFieldMonitoringFunction() {
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  NoOpChartFieldMonitoringFunction(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  NoOpChartFieldMonitoringFunction(SpecialFunction copy, Type castType) {
    super(copy, castType);
  }

  NoOpChartFieldMonitoringFunction(NoOpChartFieldMonitoringFunction copy, Tree[] body) {
    super(copy, body);
  }

  @Override
  public NoOpChartFieldMonitoringFunction withChildren(Tree[] body) {
    return new NoOpChartFieldMonitoringFunction(this, body);
  }

  @Override
  protected Tree defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    return new NoOpChartFieldMonitoringFunction(lexicalEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public Tree withCastType(Type castType) {
    // Returns this when the cast type already matches, so repeated casts to the same type create
    // no new object.
    return sameCastType(castType) ? this : new NoOpChartFieldMonitoringFunction(this, castType);
  }

  /**
   * Evaluates its arguments in order, without measuring them, and returns the last one's value.
   */
  @Override
  protected <T> Value<T> eval0(EvalPath evalPath, TalsatraScriptContext context, Tree[] body) throws ScriptException {
    // At least one argument is needed because the result is the last argument's value. With none,
    // the exception reports the range 1 to unbounded and the count 0.
    if (body.length < 1) {
      throw new ParameterCountException(1, Integer.MAX_VALUE, body.length);
    }
    Value<T> result = null;
    for (int i = 0; i < body.length; i++) {
      // Each argument is evaluated with its index appended to the path. For three arguments the
      // paths end in 0, 1 and 2, and only the value at index 2 is returned; the earlier two are
      // evaluated and then dropped.
      result = body[i].eval(evalPath.addPosition(i), context);
    }
    return result;
  }

  @Override
  protected Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] value) {
    ParameterCountException.check(value, 1, Integer.MAX_VALUE);
    // The same rule as eval0 applies to computed values: for [a, b, c] it returns c, and an empty
    // array fails the count check above.
    return value[value.length - 1];
  }
}
