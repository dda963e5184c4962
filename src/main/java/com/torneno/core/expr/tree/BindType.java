/*
 * Implements bindtype, which casts its first argument to the type that its second argument
 * evaluates to. The factory and constructors build instances for parsed calls or for calls the
 * engine makes. withChildren, defer0 and withCastType return copies. Evaluation goes from eval0,
 * which evaluates the argument trees, to eval, which does the cast on the resulting values.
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
 * bindtype(value, type): the value of its first argument bound to the type given by its second, that
 * is, cast to that type.
 */
public final class BindType extends PublicSpecialFunction {
  public static final String FN_NAME = "bindtype";
  public static final Id FN_ID = new Id(Domain.FN, FN_NAME);

  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new BindType();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new BindType(null, null, source, id, args);
      }
    };
  }

  public BindType() {
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  private BindType(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  private BindType(SpecialFunction copy, Type castType) {
    super(copy, castType);
  }

  private BindType(BindType copy, Tree[] body) {
    super(copy, body);
  }

  @Override
  public BindType withChildren(Tree[] body) {
    return new BindType(this, body);
  }

  @Override
  protected Tree defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    // Rebuilds from the parsed source, id and arguments, keeping the lexical path and context it
    // is given.
    return new BindType(lexicalEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public Tree withCastType(Type castType) {
    // Returns this when the cast type is unchanged, so no copy is made.
    return sameCastType(castType) ? this : new BindType(this, castType);
  }

  @Override
  protected <T> Value<T> eval0(EvalPath evalPath, TalsatraScriptContext context, Tree[] body) throws ScriptException {
    // Exactly two arguments are accepted; one or three arguments throw before either is evaluated.
    if (body.length != 2) {
      throw new ParameterCountException(2, 2, body.length);
    }
    // The value is evaluated before the type, each under the path position of its own argument.
    final Value value = body[0].eval(evalPath.addPosition(0), context);
    final Value type = body[1].eval(evalPath.addPosition(1), context);
    return eval(evalPath, context, new Value[] {value, type});
  }

  @Override
  protected Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] value) {
    ParameterCountException.check(value, 2, 2);
    // The second value is cast to a type first; the first value is then cast to that type in the
    // same context.
    final Type type = Type.TYPE.castStorage(value[1], context);
    return type.cast(value[0], context);
  }
}
