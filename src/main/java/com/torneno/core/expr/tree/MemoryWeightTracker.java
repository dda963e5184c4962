package com.torneno.core.expr.tree;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.PerEvaluationEvaluationMetrics;
import com.torneno.core.expr.monitoring.CallSiteInfo;

import java.util.Optional;

/**
 * Counts the memory weight of the values a construct holds while it runs (a let's bindings, a
 * looping function's results) as temporary weight of the evaluation; pop releases what is still
 * counted.
 */
public class MemoryWeightTracker {
  private final Optional<PerEvaluationEvaluationMetrics> evaluationMetrics;
  private final CallSiteInfo callSiteInfo;
  private long weight;

  public MemoryWeightTracker(TalsatraScriptContext context, EvalPath evalPath) {
    this.evaluationMetrics = context.getTalsatraTopParent().getEvaluationMetrics();
    this.callSiteInfo = new CallSiteInfo(context, evalPath, -1);
  }

  public void add(long delta) {
    add(delta, callSiteInfo);
  }

  public void add(long delta, CallSiteInfo callSiteInfo) {
    weight += delta;
    evaluationMetrics.ifPresent(metrics -> metrics.incrementTemporaryMemoryWeight(delta, callSiteInfo));
  }

  public void remove(long delta) {
    weight -= delta;
    evaluationMetrics.ifPresent(metrics -> metrics.decrementTemporaryMemoryWeight(delta));
  }

  public void pop() {
    remove(weight);
  }
}
