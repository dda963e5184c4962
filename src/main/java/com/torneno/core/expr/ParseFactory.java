package com.torneno.core.expr;

import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.environment.ExpressionEnvironment;

/**
 * Parses expression text (or takes a built tree) into a {@link Parse}. Expressions are parsed in
 * their stored form; without an environment the default one is used.
 */
public final class ParseFactory {

  private ParseFactory() {
  }

  public static Parse create(final String expression) throws ScriptException {
    return new Parse(expression);
  }

  public static Parse create(final String expression, final ExpressionEnvironment expressionEnvironment) throws ScriptException {
    return new Parse(expression, expressionEnvironment);
  }

  public static Parse create(final Expression expression) throws ScriptException {
    return new Parse(expression.getEvaluableExpression());
  }

  public static Parse create(final Expression expression, final ExpressionEnvironment expressionEnvironment) throws ScriptException {
    return new Parse(expression.getEvaluableExpression(expressionEnvironment), expressionEnvironment);
  }

  /**
   * Keeps the whitespace and comments with the tokens, so the tree can be written back as it was.
   */
  public static Parse createForDesignTime(final String expression) throws ScriptException {
    return new Parse(expression, true);
  }

  public static Parse create(final Tree parseTree, final ExpressionEnvironment expressionEnvironment) {
    return new Parse(parseTree, expressionEnvironment);
  }
}
