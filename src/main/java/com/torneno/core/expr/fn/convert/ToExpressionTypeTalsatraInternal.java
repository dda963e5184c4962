/*
 * The argument arrives as an unevaluated tree. eval0 renders it back to source text with
 * appendBodyString and wraps that text as an expression value, so the argument itself never runs.
 * When the argument comes already evaluated, eval can only wrap that value's text. The factory,
 * the constructors, defer0 and withCastType follow the usual special-function copy pattern.
 */
package com.torneno.core.expr.fn.convert;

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
 * toExpressionType_talsatra_internal(expression): the expression itself, unevaluated, as a value of
 * the expression type; with no argument, the empty expression.
 */
public final class ToExpressionTypeTalsatraInternal extends SpecialFunction {
  public static final String FN_NAME = "toExpressionType_talsatra_internal";
  public static final Id FN_ID = new Id(Domain.FN, FN_NAME);

  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new ToExpressionTypeTalsatraInternal();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new ToExpressionTypeTalsatraInternal(null, null, source, id, args);
      }
    };
  }

  public ToExpressionTypeTalsatraInternal() {
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  private ToExpressionTypeTalsatraInternal(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  private ToExpressionTypeTalsatraInternal(SpecialFunction copy, Type castType) {
    super(copy, castType);
  }

  private ToExpressionTypeTalsatraInternal(ToExpressionTypeTalsatraInternal copy, Tree[] body) {
    super(copy, body);
  }

  @Override
  public ToExpressionTypeTalsatraInternal withChildren(Tree[] body) {
    return new ToExpressionTypeTalsatraInternal(this, body);
  }

  @Override
  protected Tree defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    // Keeps source, id and args, and binds the lexical path and context captured at deferral.
    return new ToExpressionTypeTalsatraInternal(lexicalEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public Tree withCastType(Type castType) {
    // Returns this when the cast type already matches.
    return sameCastType(castType) ? this : new ToExpressionTypeTalsatraInternal(this, castType);
  }

  @Override
  protected <T> Value<T> eval0(EvalPath evalPath, TalsatraScriptContext context, Tree[] body) throws ScriptException {
    // Zero or one argument; two or more fail before anything is rendered.
    if (body.length > 1) {
      throw new ParameterCountException(0, 1, body.length);
    }
    // A call on a + 1 gives the text the tree renders for a + 1, not the sum, because the tree is
    // never evaluated.
    return (Value<T>) Type.EXPRESSION.valueOf(body.length == 0 ? "" : body[0].appendBodyString(new StringBuilder(), true).toString());
  }

  @Override
  protected Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] value) {
    ParameterCountException.check(value, 0, 1);
    // Here the argument is already computed, so the result holds the text of its value rather than
    // its source: with a equal to 2, a + 1 gives the text of 3.
    return Type.EXPRESSION.valueOf(value.length == 0 ? "" : Type.STRING.castStorage(value[0], context));
  }
}
