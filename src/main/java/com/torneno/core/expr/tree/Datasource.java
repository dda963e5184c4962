/*
 * Passes the value of one argument through untouched, while the call stays in the tree as a marker
 * in the public FN domain. Both evaluation routes require exactly one argument and give back its
 * value: eval0 from the argument's tree, eval from its already evaluated value. Copies for new
 * children, a new cast type or a bound lexical path and context are built as in the other special
 * functions.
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
 * datasource(expression): marks its one argument as the source of a component's data; the
 * argument's value is returned unchanged.
 */
public final class Datasource extends PublicSpecialFunction {
  /**
   * Public name, so the id sits in the FN domain rather than SYS.
   */
  public static final String FN_NAME = "datasource";
  public static final Id FN_ID = new Id(Domain.FN, FN_NAME);

  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new Datasource();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new Datasource(null, null, source, id, args);
      }
    };
  }

  /**
   * Default node: its source text is the bare name and its arguments are built from that name.
   */
  public Datasource() {
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  private Datasource(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  private Datasource(SpecialFunction copy, Type castType) {
    super(copy, castType);
  }

  private Datasource(Datasource copy, Tree[] body) {
    super(copy, body);
  }

  @Override
  public Datasource withChildren(Tree[] body) {
    return new Datasource(this, body);
  }

  @Override
  protected Tree defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    return new Datasource(lexicalEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public Tree withCastType(Type castType) {
    // Reuses this node when the cast type is unchanged.
    return sameCastType(castType) ? this : new Datasource(this, castType);
  }

  @Override
  protected <T> Value<T> eval0(EvalPath evalPath, TalsatraScriptContext context, Tree[] body) throws ScriptException {
    // A count other than one throws before any evaluation; datasource(a, b), for example, fails
    // with two found.
    if (body.length != 1) {
      throw new ParameterCountException(1, 1, body.length);
    }
    // The argument is evaluated at position 0 of this call's path, and its value object is
    // returned without any change.
    return body[0].eval(evalPath.addPosition(0), context);
  }

  /**
   * Called with the argument already evaluated, its value is the result.
   */
  @Override
  protected Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] value) {
    // Throws unless exactly one value is given; the single value is the result.
    ParameterCountException.check(value, 1, 1);
    return value[0];
  }
}
