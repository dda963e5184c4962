/*
 * Implements with() as a subclass of AbstractLetFunction. It supplies generateLet, which builds a
 * LoadAssignment for each binding, along with its display name and the environments it runs in.
 * eval0 starts the LOCALVARIABLES reevaluation timer, delegates to the inherited eval00 and stops
 * the timer in a finally block. Its constructors are protected and its copy methods return With,
 * so WithSingleThreaded can reuse this evaluation by changing only the path it passes in.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.data.ContextReference;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.monitoring.ReevaluationMetrics;

import java.util.Set;

/**
 * The "with" function: a let function whose local variables are bound for its last argument and
 * computed again on every evaluation.
 */
public class With extends AbstractLetFunction {
  public static final String FN_NAME = "with";
  public static final Id FN_ID = new Id(Domain.FN, FN_NAME);

  /**
   * "With", the name of the context that holds the bindings of a with.
   */
  public static final String NAME_PROPER = Character.toUpperCase(FN_NAME.charAt(0)) + FN_NAME.substring(1);

  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new With();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new With(null, null, source, id, args);
      }

      @Override
      public boolean isLetFunction() {
        return true;
      }
    };
  }

  public With() {
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  /**
   * Protected so that subclasses such as WithSingleThreaded can chain to it with their own id and
   * source.
   */
  protected With(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext, final TokenText source, final Id id,
      final Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  protected With(final With copy, final Type castType) {
    super(copy, castType);
  }

  protected With(final With copy, final Tree[] body) {
    super(copy, body);
  }

  @Override
  public With withChildren(final Tree[] body) {
    return new With(this, body);
  }

  @Override
  public With withCastType(final Type castType) {
    // An unchanged cast type returns this. Otherwise a copy is made that keeps the bindings and
    // body.
    return sameCastType(castType) ? this : new With(this, castType);
  }

  @Override
  protected With defer0(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext) {
    return new With(lexicalEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public Value eval0(final EvalPath evalPath, final TalsatraScriptContext context, final Tree[] body) throws ScriptException {
    // Timed as local variables; stop runs in finally so timing ends even when evaluation throws.
    final ReevaluationMetrics reevaluationMetrics = context.getExpressionEnvironment().getReevaluationMetrics();
    reevaluationMetrics.start(ReevaluationMetrics.Kind.LOCALVARIABLES);
    try {
      // eval00 is the inherited let evaluation, and its result is returned unchanged once the
      // timer has stopped.
      return eval00(evalPath, context, body);
    } finally {
      reevaluationMetrics.stop(ReevaluationMetrics.Kind.LOCALVARIABLES);
    }
  }

  @Override
  public String getFunctionName(final boolean initialUppercase) {
    // Returns "With" when an initial capital is requested, otherwise "with".
    return initialUppercase ? NAME_PROPER : FN_NAME;
  }

  /**
   * Builds the assignment for one binding, passing every argument straight to LoadAssignment
   * without changing it.
   */
  @Override
  protected AbstractLetAssignment generateLet(final EvalPath evalPath, final TalsatraScriptContext newLetContext,
      final ExpressionRuntimeException.SpanProvider spanProvider, final TalsatraScriptContext letFunctionContext,
      final LoadStorageInfo loadStorageInfo, final ContextReference managedStorageRef, final TalsatraScriptContext previousLetContext,
      final Id id, final Tree parseTree, final int bindingPosition, final boolean useNullInitializer,
      final PlaceholderFuture<Value> placeholderFuture, final MemoryWeightTracker memoryWeightTracker) {
    // Variables of with() are assigned as those of load() are (LoadAssignment reports both alike).
    return new LoadAssignment(evalPath, newLetContext, spanProvider, letFunctionContext, loadStorageInfo, managedStorageRef,
        previousLetContext, id, parseTree, bindingPosition, useNullInitializer, placeholderFuture, memoryWeightTracker);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    // with() is accepted in every evaluation environment type.
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
