/*
 * Implements the localvariables special function on top of the let machinery of
 * AbstractLetFunction, overriding only what differs. Every constructor path, plus withChildren,
 * withCastType and defer0, carries the async variable configuration, so each derived node keeps
 * it. Evaluation is timed for reevaluation metrics. Variable ids are forced into the LOCAL domain,
 * and loading storage info first passes assertLoadVariablesAllowed. Each assignment is built as a
 * LocalVariablesAssignment with LocalVariableBindings.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.data.ContextReference;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvalState;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.SplitPointConfig;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.bind.LocalVariableBindings;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.async.AsyncVariableConfiguration;
import com.torneno.core.monitoring.ReevaluationMetrics;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.util.Set;

/**
 * <p>
 * This is the special implementation of the "localvariables" function.
 * </p>
 */

public final class LocalVariables extends AbstractLetFunction {

  public static final String FN_NAME = "localvariables";

  public static final String NAME_PROPER = "LocalVariables";

  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  /**
   * Evaluation-state keys created once, when the class initializes.
   */
  public static final EvalState.Key<Integer> EVAL_DEPTH_KEY = EvalState.generateKey("Local Variable evalDepth");

  public static final EvalState.Key<Id> PARSE_ID_ALIAS_KEY = EvalState.generateKey("Parse Id Alias");

  private final AsyncVariableConfiguration asyncVariableConfiguration;

  /**
   * Every instance from the returned factory shares the given configuration. isLetFunction reports
   * true, marking localvariables as let-style.
   */
  public static SpecialFactory getSpecialFactory(final AsyncVariableConfiguration asyncVariableConfiguration) {
    return new SpecialFactory() {

      @Override
      public SpecialFunction newInstance() {
        return new LocalVariables(asyncVariableConfiguration);
      }

      @Override
      public SpecialFunction newInstance(final TokenText source, final Id fnId, final Args args) {
        return new LocalVariables(source, fnId, args, asyncVariableConfiguration);
      }

      @Override
      public boolean isLetFunction() {
        return true;
      }

    };
  }

  public LocalVariables(final AsyncVariableConfiguration asyncVariableConfiguration) {
    // Uses the function name as source text and empty Args for FN_NAME, with no lexical path or
    // context.
    this(null, null, new TokenText(FN_NAME), LocalVariables.FN_ID, Args.newInstance(FN_NAME), asyncVariableConfiguration);
  }

  public LocalVariables(final TokenText source, final Id fnId, final Args args, final AsyncVariableConfiguration asyncVariableConfiguration) {
    this(null, null, source, fnId, args, asyncVariableConfiguration);
  }

  private LocalVariables(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext, final TokenText source, final Id fnId,
      final Args args, final AsyncVariableConfiguration asyncVariableConfiguration) {
    super(lexicalEvalPath, lexicalContext, source, fnId, args);
    this.asyncVariableConfiguration = asyncVariableConfiguration;
  }

  protected LocalVariables(final LocalVariables other, final Type castType) {
    super(other, castType);
    this.asyncVariableConfiguration = other.asyncVariableConfiguration;
  }

  private LocalVariables(final LocalVariables other, final Tree[] newBody) {
    // Copies this node with a replaced body while keeping the configuration.
    super(other, newBody);
    this.asyncVariableConfiguration = other.asyncVariableConfiguration;
  }

  @Override
  public LocalVariables withChildren(Tree[] newBody) {
    return new LocalVariables(this, newBody);
  }

  @Override
  public LocalVariables withCastType(final Type newCastType) {
    // Returns this when the cast type is unchanged, so no copy is made.
    return sameCastType(newCastType) ? this : new LocalVariables(this, newCastType);
  }

  @Override
  protected LocalVariables defer0(final EvalPath lexicalEvalPathParamValue, final TalsatraScriptContext lexicalContextParamValue) {
    // Rebinds to the given lexical path and context while keeping source, id, args and
    // configuration.
    return new LocalVariables(lexicalEvalPathParamValue, lexicalContextParamValue, this.source, this.id, this.args, this.asyncVariableConfiguration);
  }

  @Override
  public final Value eval0(final EvalPath evalPath, final TalsatraScriptContext context, final Tree[] body) throws ScriptException {
    ReevaluationMetrics reevaluationMetrics = context.getExpressionEnvironment().getReevaluationMetrics();
    // start must pair with stop; the finally block makes stop run even when evaluation throws.
    reevaluationMetrics.start(ReevaluationMetrics.Kind.LOCALVARIABLES);
    try {
      // Evaluation is timed for reevaluation metrics
      return super.eval00(evalPath, context, body);
    } finally {
      reevaluationMetrics.stop(ReevaluationMetrics.Kind.LOCALVARIABLES);
    }
  }

  @Override
  protected Id localDomain(final Id id) {
    // A name written with no domain is rebound to LOCAL, and one already in LOCAL is returned
    // unchanged. One in any other domain, such as SYS, throws INVALID_DOMAIN_LOCAL_VAR, pointed at
    // this node.
    if (id.isDefaultDomain()) {
      return new Id(id, Domain.LOCAL);
    } else if (!Domain.LOCAL.equals(id.getDomain())) {
      throw new ExpressionRuntimeException(ErrorCode.INVALID_DOMAIN_LOCAL_VAR, id.getName()).inSpan(this).inFunction(LocalVariables.FN_ID);
    }
    return id;
  }

  // --------------- Start AbstractLet overrides ----------//

  @Override
  public String getFunctionName(boolean capitalizeFirstLetter) {
    return capitalizeFirstLetter ? LocalVariables.NAME_PROPER : LocalVariables.FN_NAME;
  }

  @SuppressWarnings("restriction")
  @Override
  protected SplitPointConfig getSplitPointConfig(final EvalPath splitPointEvalPath, final TalsatraScriptContext scriptContext,
      final AbstractLetAssignment[] lets, final EvalPath[] letEvalPaths) {
    // Delegates to the superclass unchanged.
    return super.getSplitPointConfig(splitPointEvalPath, scriptContext, lets, letEvalPaths);
  }

  @Override
  protected LoadStorageInfo getLoadStorageInfo(final EvalPath evalPath, final Id[] sortedLetIdArray, final TalsatraScriptContext context) {
    // Runs before the superclass builds storage info, so a disallowed context fails before any
    // loading.
    assertLoadVariablesAllowed(context);
    return super.getLoadStorageInfo(evalPath, sortedLetIdArray, context);
  }
  
  @Override
  protected AbstractLetAssignment generateLet(final EvalPath evalPath, final TalsatraScriptContext newLexicalContext,
      final ExpressionRuntimeException.SpanProvider spanProvider, final TalsatraScriptContext parentLexicalContext, final LoadStorageInfo loadStorageInfo,
      final ContextReference managedStorageSemanticsObject, final TalsatraScriptContext previousGlobalContext, final Id letIdNode,
      final Tree letIdValueNode, final int assignmentPosition, final boolean placeHolderPass,
      final PlaceholderFuture<Value> letFuturePlaceholder, final MemoryWeightTracker memoryWeightTracker) {
    // The configuration is the only argument added to the shared assignment parameters.
    return new LocalVariablesAssignment(evalPath, newLexicalContext, spanProvider, parentLexicalContext, loadStorageInfo,
        managedStorageSemanticsObject, previousGlobalContext, letIdNode, letIdValueNode, assignmentPosition, placeHolderPass,
        letFuturePlaceholder, memoryWeightTracker, this.asyncVariableConfiguration);
  }

  @Override
  protected TalsatraBindings createLetBindings(final Id letIdNode, final PlaceholderFuture<Value> letFuturePlaceholder) {
    return new LocalVariableBindings(letIdNode, letFuturePlaceholder);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    // localvariables may be used in every evaluation environment type.
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }

}
