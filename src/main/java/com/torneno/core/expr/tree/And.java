/*
 * Provides the built-in logical function "and" as a special function in the FN domain.
 * getSpecialFactory hands out a factory that creates either a default instance or one bound to
 * parsed source, id and arguments. Both eval overloads delegate to LogicalFunction's logical
 * helpers with the flag true. One works on unevaluated child trees along an evaluation path, the
 * other on already-evaluated values. Copies made for casts, child changes or deferral keep the
 * same id and arguments.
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

public final class And extends LogicalFunction {
  public static final String FN_NAME = "and";
  public static final Id FN_ID = new Id(Domain.FN, FN_NAME);

  /**
   * Each call returns a new anonymous factory; the factories hold no state.
   */
  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {

      @Override
      public SpecialFunction newInstance() {
        return new And();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new And(source, id, args);
      }
    };
  }

  /**
   * Default instance: the name doubles as the source token, with arguments created from the
   * function name.
   */
  public And() {
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  public And(TokenText source, Id id, Args args) {
    this(null, null, source, id, args);
  }

  private And(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  protected And(final And copy, final Type castType) {
    super(copy, castType);
  }

  private And(final And copy, final Tree[] body) {
    super(copy, body);
  }

  @Override
  public And withChildren(Tree[] body) {
    return new And(this, body);
  }

  @Override
  public And withCastType(final Type castType) {
    // Returns this node when the cast type is unchanged.
    if (sameCastType(castType)) {
      return this;
    }
    return new And(this, castType);
  }

  @Override
  protected And defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    // Uses the stored args, not the current children, when rebinding to a new lexical context.
    return new And(lexicalEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public String getName() {
    return FN_NAME;
  }

  @Override
  protected boolean eval(TalsatraScriptContext context, Tree[] body, EvalPath evalPath) throws ScriptException {
    // Tree form: children are passed unevaluated with the path, so the helper controls which ones
    // get evaluated.
    return logical(evalPath, true, context, body);
  }

  @Override
  protected boolean eval(TalsatraScriptContext context, Value[] body) {
    // Value form: operates on arguments that are already evaluated.
    return logical(context, body, true);
  }
  
  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    // Declares support in all evaluation environment types via the shared SUPPORTED_EVERYWHERE
    // set.
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
