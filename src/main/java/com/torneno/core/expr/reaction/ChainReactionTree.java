package com.torneno.core.expr.reaction;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.LocalSideEffectListener;
import com.torneno.core.expr.SaveRequest;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.monitoring.ReevaluationMetrics;
import com.torneno.core.util.PortablePreconditions;

/**
 * A reaction that, when activated, evaluates its tree and activates what that gives in turn: the
 * reactions it holds, or the save targets it refers to. Lists of saves evaluated as chain trees
 * become one of these per item.
 */
public final class ChainReactionTree extends ReactionTree
{
  private final EvalPath evalPath;
  private final TalsatraScriptContext context;
  /**
   * The rule the reaction was made in, when save metrics are captured for it; else null.
   */
  private final String metricsRuleName;

  public ChainReactionTree(final EvalPath evalPath, final TalsatraScriptContext context, final Tree[] body) {
    this(evalPath, context, body, null);
  }

  private ChainReactionTree(final EvalPath evalPath, final TalsatraScriptContext context, final Tree[] body,
      final String metricsRuleName) {
    super(evalPath, context, null, null, body);
    this.evalPath = PortablePreconditions.checkNotNull(evalPath, "ChainReactionTree evalPath may not be null");
    this.context = PortablePreconditions.checkNotNull(context, "ChainReactionTree context may not be null");
    this.metricsRuleName = metricsRuleName;
  }

  private ChainReactionTree(final ChainReactionTree copy, final Type type) {
    super(copy, type);
    this.evalPath = copy.evalPath;
    this.context = copy.context;
    this.metricsRuleName = copy.metricsRuleName;
  }

  private ChainReactionTree(final ChainReactionTree copy, final Tree[] body) {
    super(copy, body);
    this.evalPath = copy.evalPath;
    this.context = copy.context;
    this.metricsRuleName = copy.metricsRuleName;
  }

  /**
   * A copy whose activation is measured as a save of the named rule.
   */
  public ChainReactionTree copyForMetricsCapture(final String ruleName) {
    return new ChainReactionTree(evalPath, context, getBody(), ruleName);
  }

  @Override
  public ChainReactionTree copyWithSaveValue(final Value save) {
    return new ChainReactionTree(evalPath, createSaveContext(context, save), getBody(), metricsRuleName);
  }

  @Override
  public ChainReactionTree withChildren(final Tree[] body) {
    return new ChainReactionTree(this, body);
  }

  @Override
  public ChainReactionTree withCastType(final Type castType) {
    return sameCastType(castType) ? this : new ChainReactionTree(this, castType);
  }

  @Override
  protected ChainReactionTree defer0(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext) {
    // Reactions keep the context they were made in, so they cannot be deferred.
    throw new UnsupportedOperationException();
  }

  @Override
  public ReactionActivationResult activate(
      final boolean currentSaveRequestNotNull,
      final LocalSideEffectListener localSideEffectListener,
      final SaveRequest saveRequest) throws ScriptException {
    final ReevaluationMetrics metrics = metricsRuleName == null ? null
        : context.getExpressionEnvironment().getReevaluationMetrics();
    if (metrics != null) {
      metrics.start(ReevaluationMetrics.Kind.SAVE, metricsRuleName);
    }
    try {
      final Value value = evalSaveValue(currentSaveRequestNotNull, localSideEffectListener, saveRequest);
      // What the tree gives is activated in turn: reactions directly, anything else as a save.
      if (value != null && value.getType().isLValueReactionTreeType()) {
        return activateReactionTreeValue(context, value, currentSaveRequestNotNull, localSideEffectListener, saveRequest);
      }
      return SaveRequestActivator.ACTIVATOR.activate(
          evalPath, context, value, currentSaveRequestNotNull, localSideEffectListener, saveRequest);
    } finally {
      if (metrics != null) {
        metrics.stop(ReevaluationMetrics.Kind.SAVE, metricsRuleName);
      }
    }
  }

  @Override
  protected Value evalSaveValue(
      final boolean currentSaveRequestNotNull,
      final LocalSideEffectListener localSideEffectListener,
      final SaveRequest saveRequest) throws ScriptException {
    final EvalPath effectiveEvalPath = evalPath
        .setCurrentSaveRequestNotNull(currentSaveRequestNotNull)
        .localSideEffectListener(localSideEffectListener)
        .saveRequest(saveRequest)
        .withinReactionActivationEvaluation()
        .singleThreaded();
    return getTree().eval(effectiveEvalPath, context);
  }

  @Override
  protected StringBuilder appendReactionName(final StringBuilder b) {
    return b.append(ChainReaction.FN_ID);
  }

  @Override
  protected TalsatraScriptContext getTalsatraScriptContext() {
    return context;
  }
}
