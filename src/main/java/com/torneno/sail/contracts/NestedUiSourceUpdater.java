package com.torneno.sail.contracts;

import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.monitoring.ReevaluationMetrics;
import com.torneno.sail.UiSource;

/**
 * Keeps an interface nested in another in step with it, before and after it is evaluated.
 */
public interface NestedUiSourceUpdater {

  EvaluateNestedUiResult updateNestedUiSourceBeforeEvaluation(UiSource uiSource);

  void updateNestedUiSourceAfterEvaluation(UiSource uiSource, TalsatraBindings bindings, ReevaluationMetrics.Snapshot metrics,
      Value<?> evaluatedUi);

  /**
   * Whether the nested interface is to be evaluated, or else what to return in its place.
   */
  final class EvaluateNestedUiResult {
    private final boolean shouldEvaluateNestedUi;
    private final Value<?> evaluationReplacement;

    public EvaluateNestedUiResult(boolean shouldEvaluateNestedUi, Value<?> evaluationReplacement) {
      this.shouldEvaluateNestedUi = shouldEvaluateNestedUi;
      this.evaluationReplacement = evaluationReplacement;
    }

    public boolean shouldEvaluateNestedUi() {
      return shouldEvaluateNestedUi;
    }

    public Value<?> getEvaluationReplacement() {
      return evaluationReplacement;
    }
  }
}
