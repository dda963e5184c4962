/*
 * Counts function calls as named metrics through the given KeyCountAggregator: one counter per
 * function and, for calls outside system rules, one more per parameter key passed. System-only
 * functions are never counted, and shouldCaptureProductMetrics always reports true.
 */
package com.torneno.core.expr;

import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.environments.core.KeyCountAggregator;

public class FunctionCallProductMetricServiceImpl implements FunctionCallProductMetricService {

  private final KeyCountAggregator keyCountAggregator;

  public FunctionCallProductMetricServiceImpl(KeyCountAggregator keyCountAggregator) {
    this.keyCountAggregator = keyCountAggregator;
  }

  @Override
  public final void countFunctionCall(final String functionName, final boolean isSystemOnlyFunction, final boolean isInsideSysRule,
      final CalledParameters calledParameters) {
    countCall(functionName, isSystemOnlyFunction, isInsideSysRule, calledParameters.getKeys());
  }

  private void countCall(final String functionName, final boolean isSystemOnlyFunction, final boolean isInsideSysRule, final Iterable<String> parameterKeys) {
    if (isSystemOnlyFunction) {
      return; // skip as uninteresting
    }

    // Inside a system rule, a name with no domain is moved to the SYS domain before the
    // suppression check; if ExpressionRuntimeException.isSuppressed reports that id, nothing is
    // counted. The metric name below still uses the raw functionName.
    if (isInsideSysRule) {
      Id functionId = new Id(functionName);
      functionId = functionId.isDefaultDomain() ? new Id(functionId, Domain.SYS) : functionId;

      // Skip functions whose id is suppressed.
      if (ExpressionRuntimeException.isSuppressed(functionId)) {
        return;
      }
    }

    // For example, "foo" called from a user rule with keys "a" and "b" counts
    // "function.call.foo.user", "function.call.foo.user.parameter.a" and
    // "function.call.foo.user.parameter.b".
    final String metricName = "function.call." + functionName + (isInsideSysRule ? ".sys" : ".user");
    keyCountAggregator.count(metricName);
    // inside system rules, parameters are not counted
    if (isInsideSysRule) {
      return;
    }
    for (String parameterKey : parameterKeys) {
      keyCountAggregator.count(metricName + ".parameter." + parameterKey);
    }
  }

  @Override
  public boolean shouldCaptureProductMetrics() {
    return true;
  }
}
