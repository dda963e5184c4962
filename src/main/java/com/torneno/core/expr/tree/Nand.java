/*
 * Implements the nand function as the negation of LogicalFunction's "and" check, so the result is
 * true as soon as one argument, or one item of a list argument, is false. For example nand(true,
 * false) stops at the second argument and gives true. Nand with no arguments gives false, because
 * an empty "and" is true. getSpecialFactory lets callers create instances either with default
 * source text and arguments or from parsed ones. The copy constructors back withChildren,
 * withCastType and defer0, so a node is replaced rather than changed.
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
 * Logical nand: false only when every argument is true.
 */
public final class Nand extends LogicalFunction {
  public static final String FN_NAME = "nand";
  public static final Id FN_ID = new Id(Domain.FN, FN_NAME);

  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {

      @Override
      public SpecialFunction newInstance() {
        return new Nand();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new Nand(source, id, args);
      }
    };
  }

  public Nand() {
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  public Nand(TokenText source, Id id, Args args) {
    this(null, null, source, id, args);
  }

  private Nand(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  protected Nand(final Nand copy, final Type castType) {
    super(copy, castType);
  }

  private Nand(final Nand copy, final Tree[] body) {
    super(copy, body);
  }

  @Override
  public Nand withChildren(Tree[] body) {
    return new Nand(this, body);
  }

  @Override
  public Nand withCastType(final Type castType) {
    // Returns this node when the cast type is unchanged, avoiding a copy.
    return sameCastType(castType) ? this : new Nand(this, castType);
  }

  @Override
  protected Nand defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    return new Nand(lexicalEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public String getName() {
    return FN_NAME;
  }

  @Override
  protected boolean eval(TalsatraScriptContext context, Tree[] body, EvalPath evalPath) throws ScriptException {
    // Passing true makes logical stop at the first false item; negating that gives nand.
    return !logical(evalPath, true, context, body);
  }

  @Override
  protected boolean eval(TalsatraScriptContext context, Value[] body) {
    return !logical(context, body, true);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
