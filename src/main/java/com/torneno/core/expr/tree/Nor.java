/*
 * Implements the nor function as the negation of LogicalFunction's "or" check, so the result is
 * false as soon as one argument, or one item of a list argument, is true. The trees after that
 * argument are not evaluated. For example nor(false, [false, true]) stops at the list and gives
 * false. Nor with no arguments gives true, because an empty "or" is false. getSpecialFactory hands
 * out instances built with default source text and arguments or with parsed ones, and the copy
 * constructors back withChildren, withCastType and defer0.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * Logical nor: true only when no argument is true.
 */
public final class Nor extends LogicalFunction {
  public static final String FN_NAME = "nor";
  public static final Id FN_ID = new Id(Domain.FN, FN_NAME);

  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {

      @Override
      public SpecialFunction newInstance() {
        return new Nor();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new Nor(source, id, args);
      }
    };
  }

  public Nor() {
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  public Nor(TokenText source, Id id, Args args) {
    this(null, null, source, id, args);
  }

  private Nor(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  protected Nor(final Nor copy, final Type castType) {
    super(copy, castType);
  }

  private Nor(final Nor copy, final Tree[] body) {
    super(copy, body);
  }

  @Override
  public Nor withChildren(Tree[] body) {
    return new Nor(this, body);
  }

  @Override
  public Nor withCastType(final Type castType) {
    // Returns this node when the cast type is unchanged, avoiding a copy.
    return sameCastType(castType) ? this : new Nor(this, castType);
  }

  @Override
  protected Nor defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    return new Nor(lexicalEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public String getName() {
    return FN_NAME;
  }

  @Override
  protected boolean eval(TalsatraScriptContext context, Tree[] body, EvalPath evalPath) throws ScriptException {
    // Passing false makes logical stop at the first true item; negating that gives nor.
    return !logical(evalPath, false, context, body);
  }

  @Override
  protected boolean eval(TalsatraScriptContext context, Value[] body) {
    return !logical(context, body, false);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
