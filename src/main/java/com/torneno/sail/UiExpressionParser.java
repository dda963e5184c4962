package com.torneno.sail;

import com.torneno.core.expr.Expression;
import com.torneno.core.expr.Parse;
import com.torneno.core.expr.ParseFactory;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.environment.ExpressionEnvironment;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

public class UiExpressionParser {

  /**
   * Creates and returns a {@link Parse} for the given {@link Expression} in the given
   * {@link ExpressionEnvironment}.
   *
   * @throws ExpressionRuntimeException if the given {@link Expression} runs into any
   *         {@link Exception}s.
   */
  public final Parse parse(
      final Expression designerUiExpression,
      final Expression effectiveExpression,
      final ExpressionEnvironment expressionEnvironment) {

    // If the effective expression fails and the designer expression also fails on its own, the
    // designer expression's error is thrown instead.
    try {

      return parse0(effectiveExpression, expressionEnvironment);

    } catch (Exception e) {
      // With no designer expression, or one that parses cleanly, the effective expression's error
      // is reported.
      if (designerUiExpression != null) {
        try {

          // check whether the designer expression on its own fails to parse
          parse0(designerUiExpression, expressionEnvironment);

        } catch (Exception mainE) {

          // report the designer expression's own error
          throw new ExpressionRuntimeException(mainE, ErrorCode.EE_SYNTAX_ERROR, mainE.getMessage());
        }
      }

      throw new ExpressionRuntimeException(e, ErrorCode.EE_SYNTAX_ERROR, e.getMessage());
    }
  }

  /**
   * Creates and returns a {@link Parse} for the given {@link Expression}
   * in the given {@link ExpressionEnvironment}.
   *
   * @throws ExpressionRuntimeException if the given {@link Expression}
   *         runs into any {@link Exception}s.
   */
  public final Parse parse(
      final Expression designerUiExpression,
      final ExpressionEnvironment expressionEnvironment) {

    try {
      // Any failure, checked or unchecked, is reported as EE_SYNTAX_ERROR.
      return parse0(designerUiExpression, expressionEnvironment);
    } catch (Exception e) {
      throw new ExpressionRuntimeException(e, ErrorCode.EE_SYNTAX_ERROR, e.getMessage());
    }
  }

  private Parse parse0(final Expression expression, final ExpressionEnvironment expressionEnvironment)
      throws ScriptException {
    return ParseFactory.create(expression, expressionEnvironment);
  }
}
