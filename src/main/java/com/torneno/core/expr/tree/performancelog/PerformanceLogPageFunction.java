/*
 * Implements an internal function that logs the performance of an interface page. It has two entry
 * points. eval0 receives trees: it evaluates the page argument to a string, then evaluates the
 * page expression on a path whose performance-log context is extended with that string. eval
 * receives values that are already evaluated: it requires exactly two and returns the second. The
 * factory and copy methods rebuild the function with new children, a cast type, or a lexical path
 * and context.
 */
package com.torneno.core.expr.tree.performancelog;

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
 * performanceLogPage(page, expression): evaluates the expression of an interface page with the
 * page's name appended to the performance log context of its path, so what the page evaluates is
 * logged under it.
 */
public final class PerformanceLogPageFunction extends SpecialFunction {
  public static final String FN_NAME = "performancelogpage_talsatra_internal";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new PerformanceLogPageFunction();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new PerformanceLogPageFunction(null, null, source, id, args);
      }
    };
  }

  public PerformanceLogPageFunction() {
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  private PerformanceLogPageFunction(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  private PerformanceLogPageFunction(SpecialFunction copy, Type castType) {
    super(copy, castType);
  }

  private PerformanceLogPageFunction(PerformanceLogPageFunction copy, Tree[] body) {
    super(copy, body);
  }

  @Override
  public PerformanceLogPageFunction withChildren(Tree[] body) {
    return new PerformanceLogPageFunction(this, body);
  }

  @Override
  protected Tree defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    return new PerformanceLogPageFunction(lexicalEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public Tree withCastType(Type castType) {
    // A cast type equal to the current one returns this.
    return sameCastType(castType) ? this : new PerformanceLogPageFunction(this, castType);
  }

  @Override
  protected <T> Value<T> eval0(EvalPath evalPath, TalsatraScriptContext context, Tree[] body) throws ScriptException {
    // The function takes exactly a page and an expression. Any other count, such as 1, raises
    // ParameterCountException(2, 2, 1).
    if (body.length != 2) {
      throw new ParameterCountException(2, 2, body.length);
    }
    // The page argument is evaluated at position 0 and cast to string storage through the context,
    // before the expression is touched.
    final String page = Type.STRING.castStorage(body[0].eval(evalPath.addPosition(0), context), context);
    // The page string extends the log context first, and position 1 is added on that extended
    // path. The expression's value is returned as the page's value.
    return body[1].eval(evalPath.appendPerformanceLogContext(page).addPosition(1), context);
  }

  /**
   * Called with the arguments already evaluated, the expression's value is the result.
   */
  @Override
  protected Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] value) {
    // Uses the same two-argument check as eval0. The page value plays no part in the result here.
    ParameterCountException.check(value, 2, 2);
    return value[1];
  }
}
