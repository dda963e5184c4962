/*
 * Builds and evaluates the bind_talsatra_internal special function, which yields the value of its
 * first argument. The factory and the public constructor create new instances; withChildren,
 * defer0 and withCastType each return a new instance carrying the source, id and args, so an
 * existing tree is not changed in place. Both evaluation paths accept one or two arguments and
 * read only the first.
 */
package com.torneno.core.expr.fn;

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
 * bind_talsatra_internal(get, set): a binding of a value to where it is saved; it reads as the value
 * of get, and the set argument is kept unevaluated for whoever saves into the binding.
 */
public final class BindTalsatraInternal extends SpecialFunction {
  public static final String FN_NAME = "bind_talsatra_internal";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new BindTalsatraInternal();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new BindTalsatraInternal(null, null, source, id, args);
      }
    };
  }

  public BindTalsatraInternal() {
    // Uses the function name as source text and for the argument list, with no lexical eval path
    // or context.
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  private BindTalsatraInternal(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  private BindTalsatraInternal(SpecialFunction copy, Type castType) {
    super(copy, castType);
  }

  private BindTalsatraInternal(BindTalsatraInternal copy, Tree[] body) {
    super(copy, body);
  }

  @Override
  public BindTalsatraInternal withChildren(Tree[] body) {
    return new BindTalsatraInternal(this, body);
  }

  @Override
  protected Tree defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    return new BindTalsatraInternal(lexicalEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public Tree withCastType(Type castType) {
    // Returns this unchanged when the cast type already matches, so no copy is made.
    return sameCastType(castType) ? this : new BindTalsatraInternal(this, castType);
  }

  @Override
  protected <T> Value<T> eval0(EvalPath evalPath, TalsatraScriptContext context, Tree[] body) throws ScriptException {
    // Arity is checked before anything is evaluated, so zero or three arguments fail with
    // ParameterCountException(1, 2, n); only argument 0 is evaluated, at eval path position 0,
    // which leaves the set argument unevaluated.
    if (body.length < 1 || body.length > 2) {
      throw new ParameterCountException(1, 2, body.length);
    }
    return body[0].eval(evalPath.addPosition(0), context);
  }

  @Override
  protected Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] value) {
    // Here the values are already evaluated; check counts a null array as zero values, so that
    // fails too.
    ParameterCountException.check(value, 1, 2);
    return value[0];
  }
}
