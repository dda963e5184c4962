package com.torneno.core.expr.monitoring;

import com.torneno.core.evaluationstatus.EvaluationTimeoutStatus;

/**
 * Checks whether an evaluation has run longer than it may.
 */
public interface EvaluationTimeoutMonitor {

  void check(EvaluationTimeoutStatus evaluationTimeoutStatus, boolean isSailEvaluation, String esId, CallSiteInfo callSiteInfo);
}
