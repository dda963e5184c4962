/*
 * Special function that evaluates its first argument and, only if that throws, evaluates its
 * second argument as text. It throws a FunctionException with that text, keeping the caught
 * exception as its cause. The factory methods and public constructor make instances with no
 * lexical path or context. withChildren, withCastType and defer0 copy the source, id and args, and
 * only defer0 sets lexical bindings. Unlike ForceStatelessMode, its id is in the FN domain.
 */
package com.torneno.core.expr.fn;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.exceptions.ParameterCountException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.Args;
import com.torneno.core.expr.tree.PublicSpecialFunction;
import com.torneno.core.expr.tree.SpecialFactory;
import com.torneno.core.expr.tree.SpecialFunction;

/**
 * override_exception_talsatra_internal(expression, message): the value of the expression; when it
 * fails, the failure is reported with the given message instead, the original error as its cause.
 */
public final class OverrideExceptionFunction extends PublicSpecialFunction {
  public static final String FN_NAME = "override_exception_talsatra_internal";
  public static final Id FN_ID = new Id(Domain.FN, FN_NAME);

  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new OverrideExceptionFunction();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new OverrideExceptionFunction(null, null, source, id, args);
      }
    };
  }

  public OverrideExceptionFunction() {
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  private OverrideExceptionFunction(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  private OverrideExceptionFunction(SpecialFunction copy, Type castType) {
    super(copy, castType);
  }

  private OverrideExceptionFunction(OverrideExceptionFunction copy, Tree[] body) {
    super(copy, body);
  }

  @Override
  public OverrideExceptionFunction withChildren(Tree[] body) {
    return new OverrideExceptionFunction(this, body);
  }

  @Override
  protected Tree defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    return new OverrideExceptionFunction(lexicalEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public Tree withCastType(Type castType) {
    // An unchanged cast type returns this instance instead of a copy.
    return sameCastType(castType) ? this : new OverrideExceptionFunction(this, castType);
  }

  @Override
  protected <T> Value<T> eval0(EvalPath evalPath, TalsatraScriptContext context, Tree[] body) throws ScriptException {
    // Exactly two arguments are required, the expression and the message.
    if (body.length != 2) {
      throw new ParameterCountException(2, 2, body.length);
    }
    try {
      // A successful evaluation returns at once, so the message expression is never evaluated.
      return body[0].eval(evalPath.addPosition(0), context);
    } catch (ScriptException | RuntimeException e) {
      // The message is evaluated lazily at position 1 in the same context. If evaluating it
      // throws, that exception propagates and the original one is not attached.
      final String message = Type.STRING.castStorage(body[1].eval(evalPath.addPosition(1), context), context);
      throw new FunctionException(message, e);
    }
  }

  @Override
  protected Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] value) {
    // Arguments already evaluated have no failure left to override, so the message is checked for
    // count only and ignored.
    ParameterCountException.check(value, 2, 2);
    return value[0];
  }
}
