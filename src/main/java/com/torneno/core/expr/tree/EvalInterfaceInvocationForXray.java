/*
 * Evaluates one argument and returns its value unchanged, leaving the call visible in the tree as
 * an internal SYS-domain function. eval0 handles the unevaluated argument tree, and eval handles a
 * value computed beforehand. Both routes accept exactly one argument. Copies for new children, a
 * new cast type or a bound lexical path and context are built as in the other special functions.
 */
package com.torneno.core.expr.tree;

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

/**
 * Evaluates one interface invocation, its one argument, as the interface inspector (X-ray) asks
 * for it; the invocation's value is the result.
 */
public final class EvalInterfaceInvocationForXray extends SpecialFunction {
  /**
   * Internal name in the SYS domain, paired with FN_ID.
   */
  public static final String FN_NAME = "evalinterfaceinvocationforxray_talsatra_internal";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  /**
   * Supplies nodes: a default one, or one bound to parsed source, id and arguments with no lexical
   * path or context.
   */
  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new EvalInterfaceInvocationForXray();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new EvalInterfaceInvocationForXray(null, null, source, id, args);
      }
    };
  }

  /**
   * Default node: its source text is the bare name and its arguments are built from that name.
   */
  public EvalInterfaceInvocationForXray() {
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  private EvalInterfaceInvocationForXray(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  private EvalInterfaceInvocationForXray(SpecialFunction copy, Type castType) {
    super(copy, castType);
  }

  private EvalInterfaceInvocationForXray(EvalInterfaceInvocationForXray copy, Tree[] body) {
    super(copy, body);
  }

  @Override
  public EvalInterfaceInvocationForXray withChildren(Tree[] body) {
    return new EvalInterfaceInvocationForXray(this, body);
  }

  @Override
  protected Tree defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    return new EvalInterfaceInvocationForXray(lexicalEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public Tree withCastType(Type castType) {
    // Reuses this node when the cast type is unchanged.
    return sameCastType(castType) ? this : new EvalInterfaceInvocationForXray(this, castType);
  }

  @Override
  protected <T> Value<T> eval0(EvalPath evalPath, TalsatraScriptContext context, Tree[] body) throws ScriptException {
    if (body.length != 1) {
      // Any count other than one throws before the argument is evaluated.
      throw new ParameterCountException(1, 1, body.length);
    }
    // Runs at position 0 of this call's path; no cast or wrapping is added to the value.
    return body[0].eval(evalPath.addPosition(0), context);
  }

  /**
   * Called with the argument already evaluated, its value is the result.
   */
  @Override
  protected Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] value) {
    // Throws unless exactly one value is given.
    ParameterCountException.check(value, 1, 1);
    return value[0];
  }
}
