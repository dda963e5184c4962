package com.torneno.core.expr;

import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.DefaultExpressionEnvironment;
import com.torneno.core.expr.portable.environment.ExpressionEnvironment;

import java.util.Set;

/**
 * The script engine: compiles expression text (lexing it with {@link Lexer} and parsing the tokens
 * with {@link Parse}) and evaluates the tree in a script context, or discovers what an expression
 * uses.
 */
public final class TalsatraScriptEngine {

  /**
   * The form the text of an expression is given in.
   */
  public enum CompileMode {
    /** The text is compiled as it is (stored form). */
    AS_IS,
    /** The text is in display form and is turned into its stored form first. */
    TRANSFORM_TO_STORED
  }

  private static final TalsatraScriptEngine INSTANCE = new TalsatraScriptEngine();

  private TalsatraScriptEngine() {
  }

  public static TalsatraScriptEngine get() {
    return INSTANCE;
  }

  /**
   * @throws ScriptException, or the engine's runtime exceptions ({@link LexException},
   *         {@link com.torneno.core.expr.exceptions.ParseException}), when the text is no valid
   *         expression
   */
  public Parse compile(final String expression) throws ScriptException {
    return ParseFactory.create(expression);
  }

  public Parse compile(final String expression, final ExpressionEnvironment expressionEnvironment) throws ScriptException {
    return ParseFactory.create(expression, expressionEnvironment);
  }

  /**
   * Compiles the text with the context's environment and evaluates it in the context, on a new
   * evaluation path.
   */
  public <T> Value<T> eval(final String expression, final TalsatraScriptContext context, final boolean measure,
      final boolean externalizeResult) throws ScriptException {
    return compile(expression, context.getExpressionEnvironment()).eval(EvalPath.init(), context, measure, externalizeResult);
  }

  /**
   * Compiles the text with the context's environment and evaluates it in the context, on the given
   * evaluation path.
   */
  public <T> Value<T> eval(final String expression, final TalsatraScriptContext context, final EvalPath evalPath)
      throws ScriptException {
    return compile(expression, context.getExpressionEnvironment()).eval(evalPath, context);
  }

  /**
   * Adds what the expression uses to the bindings. The ids already defined are read as variables
   * when the text is lexed.
   */
  public void discover(final String expression, final DiscoveryBindings bindings, final Set<Id> definedIds,
      final CompileMode compileMode) throws ScriptException {
    final ExpressionEnvironment expressionEnvironment = environmentOf(bindings);
    final String text = compileMode == CompileMode.TRANSFORM_TO_STORED
        ? toStoredForm(expression, expressionEnvironment)
        : expression;
    new Parse(Lexer.lex(text, false, definedIds, expressionEnvironment), expressionEnvironment).discover(bindings);
  }

  public void discover(final Expression expression, final DiscoveryBindings bindings, final Set<Id> definedIds)
      throws ScriptException {
    final ExpressionEnvironment expressionEnvironment = environmentOf(bindings);
    final String text = expression.getEvaluableExpression(expressionEnvironment);
    new Parse(Lexer.lex(text, false, definedIds, expressionEnvironment), expressionEnvironment).discover(bindings);
  }

  /**
   * The stored form of text in display form. An environment without an expression transformer
   * (such as the offline client's, which is only given stored forms) has no display form apart
   * from the stored one, so there the text stands as it is.
   */
  private static String toStoredForm(final String expression, final ExpressionEnvironment expressionEnvironment) {
    final ExpressionEnvironment environment =
        expressionEnvironment != null ? expressionEnvironment : new DefaultExpressionEnvironment();
    if (environment.getStrictExpressionTransformer() == null) {
      return expression;
    }
    return Expression.fromDisplayForm(expression).getEvaluableExpression(environment);
  }

  private static ExpressionEnvironment environmentOf(final DiscoveryBindings bindings) {
    final TalsatraScriptContext context = bindings.getTalsatraScriptContext();
    return context == null ? null : context.getExpressionEnvironment();
  }
}
