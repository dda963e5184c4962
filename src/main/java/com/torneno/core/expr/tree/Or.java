/*
 * Implements the or function directly with LogicalFunction's "or" check: the result is true at the
 * first argument or list item that is true, and later argument trees are not evaluated. For
 * example or(false, true, x) gives true without evaluating x, and or with no arguments gives
 * false. A list argument counts as true if any item is true, with null items read as false.
 * getSpecialFactory and the copy constructors work as in the other logical functions.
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
 * Logical or: true when any argument is true.
 */
public final class Or extends LogicalFunction {
  public static final String FN_NAME = "or";
  public static final Id FN_ID = new Id(Domain.FN, FN_NAME);

  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {

      @Override
      public SpecialFunction newInstance() {
        return new Or();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new Or(source, id, args);
      }
    };
  }

  public Or() {
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  public Or(TokenText source, Id id, Args args) {
    this(null, null, source, id, args);
  }

  private Or(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  protected Or(final Or copy, final Type castType) {
    super(copy, castType);
  }

  private Or(final Or copy, final Tree[] body) {
    super(copy, body);
  }

  @Override
  public Or withChildren(Tree[] body) {
    return new Or(this, body);
  }

  @Override
  public Or withCastType(final Type castType) {
    return sameCastType(castType) ? this : new Or(this, castType);
  }

  @Override
  protected Or defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    // Builds a fresh node bound to the given lexical path and context, keeping source, id and
    // arguments.
    return new Or(lexicalEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public String getName() {
    return FN_NAME;
  }

  @Override
  protected boolean eval(TalsatraScriptContext context, Tree[] body, EvalPath evalPath) throws ScriptException {
    // False selects the "or" mode of logical, which returns true at the first true item and false
    // otherwise.
    return logical(evalPath, false, context, body);
  }

  @Override
  protected boolean eval(TalsatraScriptContext context, Value[] body) {
    return logical(context, body, false);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
