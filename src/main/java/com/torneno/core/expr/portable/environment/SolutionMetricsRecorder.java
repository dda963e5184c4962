package com.torneno.core.expr.portable.environment;

import com.torneno.core.expr.rule.RuleType;

/**
 * Records the rules that ran, by type.
 */
public interface SolutionMetricsRecorder {

  void logSolutionsRuleExecutionMetrics(RuleType ruleType, String ruleUuid);
}
