package com.torneno.sail;

import java.util.function.Supplier;

import com.torneno.core.data.Record;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.DefaultExpressionEnvironment;
import com.torneno.core.monitoring.ReevaluationMetrics;
import com.torneno.environments.client.NoOpSailXRayLogger;
import com.torneno.sail.contracts.NestedUiSourceUpdater;
import com.torneno.sail.contracts.SailEnvironment;
import com.torneno.sail.contracts.SailFeatureContextTracker;
import com.torneno.sail.contracts.SailPreviousUiConfig;
import com.torneno.tracing.SafeTracer;

/**
 * Evaluates interfaces to their UI config values in one {@link SailEnvironment}: the user's
 * service context and file upload handling come from the environment; nested interfaces are
 * evaluated like any other, steps run untracked and nothing is reported for request diagnostics.
 */
public class ValueUiService {

  private static final NestedUiSourceUpdater EVALUATE_NESTED_UI = new NestedUiSourceUpdater() {
    @Override
    public EvaluateNestedUiResult updateNestedUiSourceBeforeEvaluation(UiSource uiSource) {
      return new EvaluateNestedUiResult(true, null);
    }

    @Override
    public void updateNestedUiSourceAfterEvaluation(UiSource uiSource, TalsatraBindings bindings, ReevaluationMetrics.Snapshot metrics,
        Value<?> evaluatedUi) {
    }
  };

  private static final SailFeatureContextTracker UNTRACKED = new SailFeatureContextTracker() {
    @Override
    public void trackMethod(Class<?> owner, String methodName, Runnable method) {
      method.run();
    }

    @Override
    public <T> T trackMethod(Class<?> owner, String methodName, Supplier<T> method) {
      return method.get();
    }
  };

  private final SailEnvironment environment;

  private final SafeTracer tracer;

  public ValueUiService(SailEnvironment environment, SafeTracer tracer) {
    this.environment = environment;
    this.tracer = tracer;
  }

  /**
   * Evaluates the interface of the source: its first evaluation when there is no previous UI
   * config, else a reevaluation applying the config's updates to its context.
   */
  public Value<Record> reevaluateUi(UiSource uiSource, SailPreviousUiConfig previousUiConfig) {
    return ValueUiEvaluator.createUiEvaluator(
        uiSource,
        tracer,
        EVALUATE_NESTED_UI,
        new NoOpSailXRayLogger(),
        UNTRACKED,
        source -> environment.getServiceContext(),
        environment.getSailFileUploadHandler(),
        kind -> DefaultExpressionEnvironment.DEFAULT.getReevaluationMetrics().getSnapshot())
        .eval(previousUiConfig, false);
  }
}
