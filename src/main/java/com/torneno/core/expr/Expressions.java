package com.torneno.core.expr;

import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Iterator;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Expressions {

  private static final Logger LOG = LoggerFactory.getLogger(Expressions.class);
  private Expressions() {
  }

  /**
   * Parse and evaluate the given expression in the given context.
   *
   * @param scriptCtx the context in which the expression is evaluated.
   * @param evalPath to be used during evaluation.
   * @param expression the expression as in the display format.
   * @return the result of the evaluation.
   * @throws ExpressionRuntimeException if any exception is caught during the parsing or the evaluation of the expression.
   */
  public static Value<?> eval(final TalsatraScriptContext scriptCtx, final EvalPath evalPath, final String expression) {
    return eval(scriptCtx, evalPath, Expression.fromDisplayForm(expression));
  }

  /**
   * Parse and evaluate the given expression in the given context.
   *
   * @param scriptCtx the context in which the expression is evaluated.
   * @param evalPath to be used during evaluation.
   * @param expression the expression.
   * @return the result of the evaluation.
   * @throws ExpressionRuntimeException if any exception is caught during the parsing or the evaluation of the expression.
   */
  public static Value<?> eval(final TalsatraScriptContext scriptCtx, final EvalPath evalPath, final Expression expression) {
    // Only ScriptException from parsing is wrapped here; other parse-time exceptions propagate
    // unchanged.
    final Parse parse;
    try {
      parse = ParseFactory.create(expression, scriptCtx.getExpressionEnvironment());
    } catch (ScriptException se) {
      // The expression is rendered with toString, so the message shows the original text in
      // whichever form it was created.
      throw new ExpressionRuntimeException(se, String.format("Could not parse the expression \"%s\".", expression));
    }
    try {
      return parse.eval(evalPath, scriptCtx);
    } catch (Exception e) {
      // Any exception from evaluation is wrapped, and the message includes the bindings' toString
      // and class name.
      final String message = String.format("An error occurred while trying to evaluate the expression \"%s\" using \"%s (%s)\" as the context.", expression, scriptCtx.getBindings(), scriptCtx.getBindings().getClass().getSimpleName());
      throw new ExpressionRuntimeException(e, message);
    }
  }

  /**
   * Parse and evaluate the given expression in the given context and then cast the result as the given target type.
   *
   * @param scriptCtx the context in which the expression is evaluated.
   * @param evalPath to be used during evaluation.
   * @param expression the expression as in the display format.
   * @param targetType the type to which the evaluation result should be cast, according to the Talsatra cast given the
   *                   given context.
   * @param <T> the target type.
   * @return the result of the evaluation and cast.
   * @throws ExpressionRuntimeException if any exception is caught during the parsing or the evaluation of the expression,
   *                                    or during the cast.
   */
  public static <T> Value<T> eval(final TalsatraScriptContext scriptCtx, final EvalPath evalPath, final String expression,
      final Type<T> targetType) {
    return eval(scriptCtx, evalPath, Expression.fromDisplayForm(expression), targetType);
  }

  /**
   * Parse and evaluate the given expression in the given context and then cast the result as the given target type.
   *
   * @param scriptCtx the context in which the expression is evaluated.
   * @param evalPath to be used during evaluation.
   * @param expression the expression.
   * @param targetType the type to which the evaluation result should be cast, according to the Talsatra cast given the
   *                   given context.
   * @param <T> the target type.
   * @return the result of the evaluation and cast.
   * @throws ExpressionRuntimeException if any exception is caught during the parsing or the evaluation of the expression,
   *                                    or during the cast.
   */
  public static <T> Value<T> eval(final TalsatraScriptContext scriptCtx, final EvalPath evalPath, final Expression expression, final Type<T> targetType) {
    // Parse and evaluation failures are already wrapped by eval; only cast failures are wrapped
    // below.
    final Value<?> rawResult = eval(scriptCtx, evalPath, expression);

    final Value<T> result;
    try {
      result = targetType.cast(rawResult, scriptCtx.getSession());
    } catch (Exception e) {
      final String message = String.format("An error occurred while trying to cast the value [%s] to the type \"%s\".", rawResult, targetType);
      throw new ExpressionRuntimeException(e, message);
    }

    // The guard skips building the long message, including the bindings' toString, when debug
    // logging is off.
    if (LOG.isDebugEnabled()) {
      LOG.debug(String.format("The evaluation of the expression \"%s\" using \"%s (%s)\" as the context yielded \"%s\". Casting that result to a %s yielded \"%s\".", expression, scriptCtx.getBindings(), scriptCtx.getBindings().getClass().getSimpleName(), rawResult, targetType, result));
    }

    return result;
  }

  /**
   * Keys and values are inserted verbatim, with no quoting or escaping, so values must already be
   * expression text. For example, {a=1, b="x"} gives {a:1,b:"x"}. Entry order follows the map's
   * iteration order, and an empty map gives "{}".
   */
  public static String toDictionaryLiteralExpression(Map<String, String> jsonInput) {
    StringBuilder givenExpr = new StringBuilder();
    givenExpr.append("{");
    Iterator<Map.Entry<String, String>> iter = jsonInput.entrySet().iterator();
    while (iter.hasNext()) {
      Map.Entry<String, String> entry = iter.next();
      givenExpr.append(entry.getKey()).append(':').append(entry.getValue());
      if (iter.hasNext()) {
        givenExpr.append(',');
      }
    }
    givenExpr.append("}");
    return givenExpr.toString();
  }

}
