/*
 * Implements the load special function on top of the let-function machinery of
 * AbstractLetFunction, supplying the factory, copies and naming, and plugging in LoadAssignment as
 * the per-variable assignment. Evaluation is wrapped in a LOAD reevaluation-metrics timer. Before
 * load storage info is fetched for a call that declares variables while its path has no load
 * storage yet, it checks that the path is not inside a looping function and that load variables
 * are allowed in the context.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.data.ContextReference;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.SplitPointConfig;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.monitoring.ReevaluationMetrics;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.util.Set;

/**
 * The "load" function: a let function whose variable assignments are made through
 * {@link LoadAssignment} and may be kept in load storage.
 */
public final class Load extends AbstractLetFunction {
  public static final String FN_NAME = "load";
  public static final Id FN_ID = new Id(Domain.FN, FN_NAME);

  /**
   * Capitalized name, "Load", returned by getFunctionName(true).
   */
  public static final String NAME_PROPER = Character.toUpperCase(FN_NAME.charAt(0)) + FN_NAME.substring(1);

  /**
   * Factory for load nodes; isLetFunction marks load as a let function.
   */
  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new Load();
      }
      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new Load(source, id, args);
      }
      @Override
      public boolean isLetFunction() {
        return true;
      }
    };
  }

  /**
   * Builds a load with no arguments, using the function name as its source text.
   */
  public Load() {
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  public Load(final TokenText source, final Id id, final Args args) {
    this(null, null, source, id, args);
  }

  /**
   * The only constructor taking a lexical path and context; defer0 uses it.
   */
  private Load(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext,
      final TokenText source, final Id id, final Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  protected Load(final Load copy, final Type castType) {
    super(copy, castType);
  }

  private Load(final Load copy, final Tree[] body) {
    super(copy, body);
  }

  @Override
  public Load withChildren(final Tree[] body) {
    return new Load(this, body);
  }

  @Override
  public Load withCastType(final Type castType) {
    // Returns the same instance when the cast type already matches.
    if (sameCastType(castType)) {
      return this;
    } else {
      return new Load(this, castType);
    }
  }

  @Override
  protected Load defer0(
      final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext) {
    // Rebuilds from source, id and args, bound to the given lexical path and context.
    return new Load(lexicalEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public Value eval0(final EvalPath evalPath, final TalsatraScriptContext context, Tree[] body) throws ScriptException {
    // Timing starts before delegating to eval00 and stops in finally, so the LOAD timer is stopped
    // even when evaluation throws.
    final ReevaluationMetrics reevaluationMetrics = context.getExpressionEnvironment().getReevaluationMetrics();
    reevaluationMetrics.start(ReevaluationMetrics.Kind.LOAD);
    try {
      return eval00(evalPath, context, body);
    } finally {
      reevaluationMetrics.stop(ReevaluationMetrics.Kind.LOAD);
    }
  }

  @Override
  public LoadStorageInfo getLoadStorageInfo(final EvalPath evalPath, final Id[] keywordIds, final TalsatraScriptContext context) {
    // Any keyword ids mean the call declares variables; with none, the checks below are skipped.
    boolean isNewLoadBlock = keywordIds.length > 0;

    // Checks run only while the path has no load storage yet. The loop check runs first, so inside
    // a looping function LOAD_VARIABLE_INSIDE_LOOPING_FUNCTION is the error raised even if load
    // variables are also disallowed.
    if (isNewLoadBlock && !usesLoadStorage(evalPath)) {
      evalPath.assertNotInsideLoopingFunction(ErrorCode.LOAD_VARIABLE_INSIDE_LOOPING_FUNCTION);

      assertLoadVariablesAllowed(context);
    }

    return super.getLoadStorageInfo(evalPath, keywordIds, context);
  }

  private static boolean usesLoadStorage(final EvalPath evalPath) {
    return evalPath.hasLoadStorage();
  }

  @Override
  public String getFunctionName(boolean initialUppercase) {
    return initialUppercase ? NAME_PROPER : FN_NAME;
  }

  @Override
  protected SplitPointConfig getSplitPointConfig(
      final EvalPath splitPointEvalPath, final TalsatraScriptContext scriptContext,
      final AbstractLetAssignment[] letAssignments,
      final EvalPath[] childEvalPaths) {
    // Adds nothing to the inherited split-point configuration.
    return super.getSplitPointConfig(splitPointEvalPath, scriptContext, letAssignments, childEvalPaths);
  }

  @Override
  protected AbstractLetAssignment generateLet(
      final EvalPath evalPath,
      final TalsatraScriptContext newLetContext,
      final ExpressionRuntimeException.SpanProvider spanProvider,
      final TalsatraScriptContext letFunctionContext,
      final LoadStorageInfo loadStorageInfo,
      final ContextReference managedStorageRef,
      final TalsatraScriptContext previousLetContext,
      final Id id,
      final Tree parseTree,
      final int bindingPosition,
      final boolean useNullInitializer,
      final PlaceholderFuture<Value> placeholderFuture,
      final MemoryWeightTracker memoryWeightTracker) {
    // Each load variable is assigned through LoadAssignment, which receives loadStorageInfo to
    // decide whether a stored value can be reused.
    return new LoadAssignment(
        evalPath, newLetContext, spanProvider, letFunctionContext, loadStorageInfo, managedStorageRef,
        previousLetContext, id, parseTree, bindingPosition, useNullInitializer, placeholderFuture, memoryWeightTracker);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
