/*
 * Special function that receives its one argument unevaluated and evaluates it under a new context
 * built on the caller's, with stateless mode forced. The public constructor and both factory
 * methods make an instance with no lexical path or context. withChildren, withCastType and defer0
 * each return a new instance, keeping source, id and args; only defer0 sets the lexical path and
 * context. eval0 does the work on the tree. The value-array eval only checks the count and passes
 * the value through.
 */
package com.torneno.core.expr.fn;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TalsatraScriptContextBuilder;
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
 * Evaluates its one argument in a child context in stateless mode, so nothing in it keeps state
 * between evaluations.
 */
public final class ForceStatelessMode extends SpecialFunction {
  public static final String FN_NAME = "forceStatelessMode_talsatra_internal";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new ForceStatelessMode();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new ForceStatelessMode(null, null, source, id, args);
      }
    };
  }

  public ForceStatelessMode() {
    // The source token and the argument list are built from the function's own name, and the id is
    // the system-domain constant.
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  private ForceStatelessMode(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  private ForceStatelessMode(SpecialFunction copy, Type castType) {
    super(copy, castType);
  }

  private ForceStatelessMode(ForceStatelessMode copy, Tree[] body) {
    super(copy, body);
  }

  @Override
  public ForceStatelessMode withChildren(Tree[] body) {
    return new ForceStatelessMode(this, body);
  }

  @Override
  protected Tree defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    return new ForceStatelessMode(lexicalEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public Tree withCastType(Type castType) {
    // An unchanged cast type keeps this instance instead of copying it.
    return sameCastType(castType) ? this : new ForceStatelessMode(this, castType);
  }

  @Override
  protected <T> Value<T> eval0(EvalPath evalPath, TalsatraScriptContext context, Tree[] body) throws ScriptException {
    // Exactly one argument is allowed; two or zero fail before any context is built.
    if (body.length != 1) {
      throw new ParameterCountException(1, 1, body.length);
    }
    // The caller's context is the parent, and the forced-stateless context is used only for this
    // argument's evaluation.
    final TalsatraScriptContext stateless = TalsatraScriptContextBuilder.init().parent(context).forceStatelessMode().build();
    // Position 0 on the path identifies the argument as this call's first child.
    return body[0].eval(evalPath.addPosition(0), stateless);
  }

  /**
   * Called with an argument already evaluated, there is nothing left to evaluate statelessly.
   */
  @Override
  protected Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] value) {
    ParameterCountException.check(value, 1, 1);
    return value[0];
  }
}
