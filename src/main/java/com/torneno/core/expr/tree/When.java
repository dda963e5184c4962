/*
 * Implements when() over argument pairs in two modes. eval0 receives unevaluated trees and
 * evaluates conditions one pair at a time. eval receives values that were all evaluated before the
 * call, so it only selects among them. Both modes reject a bad argument count in the same way and
 * return the context's fv!fallthrough binding when no condition holds. The factory, the
 * constructors and the withChildren, withCastType and defer0 copy methods each produce a new When
 * carrying new children, a cast type, or a lexical path and context.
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
 * when(condition, value, ...) in a mock expression: the value of the first true condition, else the fallthrough
 * value that the mocked function binds under {@link #ON_FALLTHROUGH}, on which the mocked function itself runs. Only
 * the conditions up to the first true one and the value chosen are evaluated.
 */
public final class When extends PublicSpecialFunction {
  public static final String FN_NAME = "when";
  public static final Id FN_ID = new Id(Domain.FN, FN_NAME);
  /**
   * fv!fallthrough: the sentinel a mock expression returns to let the mocked function run.
   */
  public static final Id ON_FALLTHROUGH = new Id(Domain.FV, "fallthrough");

  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {

      @Override
      public SpecialFunction newInstance() {
        return new When();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new When(source, id, args);
      }
    };
  }

  public When() {
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  public When(TokenText source, Id id, Args args) {
    this(null, null, source, id, args);
  }

  private When(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  protected When(final When copy, final Type castType) {
    super(copy, castType);
  }

  private When(final When copy, final Tree[] body) {
    super(copy, body);
  }

  @Override
  public When withChildren(Tree[] body) {
    return new When(this, body);
  }

  @Override
  public When withCastType(final Type castType) {
    // An unchanged cast type returns this instead of building a copy.
    return sameCastType(castType) ? this : new When(this, castType);
  }

  @Override
  protected When defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    return new When(lexicalEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public String getName() {
    return FN_NAME;
  }

  @Override
  protected Value eval0(final EvalPath nextEvalPath, final TalsatraScriptContext context, final Tree[] body) throws ScriptException {
    // Arguments must form condition/value pairs. Zero arguments, or an odd count such as 3 (a
    // condition with no value), raise ParameterCountException with a minimum of 2 and no upper
    // bound.
    if (body.length == 0 || body.length % 2 != 0) {
      throw new ParameterCountException(2, Integer.MAX_VALUE, body.length);
    }
    for (int i = 0; i < body.length; i += 2) {
      // Each condition is evaluated at its own argument position: with 4 arguments, the conditions
      // sit at positions 0 and 2. The value is dereferenced before its boolean is read.
      final Value condition = body[i].eval(nextEvalPath.addPosition(i), context).dereference();
      if (condition.booleanValue()) {
        // Only the chosen value tree is evaluated, at position i+1. It is given this call's cast
        // type, so the cast applies to the result.
        return body[i + 1].withCastType(getCastType()).eval(nextEvalPath.addPosition(i + 1), context);
      }
    }
    // No condition was true, so the result is whatever the context binds under ON_FALLTHROUGH.
    return context.getAttribute(ON_FALLTHROUGH);
  }

  @Override
  public Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] body) {
    if (body.length == 0 || body.length % 2 != 0) {
      throw new ParameterCountException(2, Integer.MAX_VALUE, body.length);
    }
    for (int i = 0; i < body.length; i += 2) {
      // All arguments already hold values here, so the loop only picks the value after the first
      // true condition.
      if (body[i].booleanValue()) {
        return body[i + 1];
      }
    }
    return context.getAttribute(ON_FALLTHROUGH);
  }
}
