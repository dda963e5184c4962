package com.torneno.core.expr.rule;

/**
 * What an interface rule shows while its async values are not yet available, as named by the
 * "behavior" key of its asyncBoundaryBehavior metadata.
 */
public enum AsyncBoundaryBehaviorType {
  /** The whole component is replaced by the rule's async placeholder. */
  REPLACE_COMPONENT,
  /** Only the parameter named by "parameterName" is replaced. */
  REPLACE_PARAMETER
}
