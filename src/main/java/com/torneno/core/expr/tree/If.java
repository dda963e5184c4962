/*
 * A lazy conditional. eval0 walks the condition/value pairs and evaluates each condition
 * dereferenced. At the first true condition it evaluates only the paired value, with this node's
 * cast type applied; if none is true, it evaluates the last tree. eval chooses in the same way
 * from values already computed, so nothing is skipped there and no cast is applied. Both paths
 * reject an even number of arguments.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ParameterCountException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * if(condition, valueIfTrue, valueIfFalse), also with more condition and value pairs before the
 * last value: the value of the first true condition, else the last value. Only the conditions up
 * to the first true one and the value chosen are evaluated.
 */
public final class If extends PublicSpecialFunction {
  public static final String FN_NAME = "if";
  public static final Id FN_ID = new Id(Domain.FN, FN_NAME);

  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {

      @Override
      public SpecialFunction newInstance() {
        return new If();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new If(source, id, args);
      }
    };
  }

  public If() {
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  public If(TokenText source, Id id, Args args) {
    this(null, null, source, id, args);
  }

  private If(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  protected If(final If copy, final Type castType) {
    super(copy, castType);
  }

  private If(final If copy, final Tree[] body) {
    super(copy, body);
  }

  @Override
  public If withChildren(Tree[] body) {
    return new If(this, body);
  }

  @Override
  public If withCastType(final Type castType) {
    return sameCastType(castType) ? this : new If(this, castType);
  }

  @Override
  protected If defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    return new If(lexicalEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public String getName() {
    return FN_NAME;
  }

  @Override
  protected Value eval0(final EvalPath nextEvalPath, final TalsatraScriptContext context, final Tree[] body) throws ScriptException {
    // The count must be odd, since the arguments are pairs plus a final else. A single argument
    // passes this check and becomes the result.
    if (body.length % 2 == 0) {
      throw new ParameterCountException(3, Integer.MAX_VALUE, body.length);
    }
    // The node's cast type is given to the chosen branch, so only that branch is evaluated under
    // it.
    final Type castType = getCastType();
    int i = 0;
    // With five arguments (c1, v1, c2, v2, e), i = 0 tests c1 and i = 2 tests c2. At i = 4 the
    // loop stops because 5 < 5 is false, and body[4] is evaluated.
    for (; i + 1 < body.length; i += 2) {
      final Value condition = body[i].eval(nextEvalPath.addPosition(i), context).dereference();
      if (condition.booleanValue()) {
        // The position i + 1 matches the branch's index in the argument list.
        return body[i + 1].withCastType(castType).eval(nextEvalPath.addPosition(i + 1), context);
      }
    }
    return body[i].withCastType(castType).eval(nextEvalPath.addPosition(i), context);
  }

  @Override
  public Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] body) {
    // The values path checks the same odd count.
    if (body.length % 2 == 0) {
      throw new ParameterCountException(3, Integer.MAX_VALUE, body.length);
    }
    int i = 0;
    for (; i + 1 < body.length; i += 2) {
      // Conditions are used here as given, with no dereference, unlike eval0.
      if (body[i].booleanValue()) {
        return body[i + 1];
      }
    }
    return body[i];
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
