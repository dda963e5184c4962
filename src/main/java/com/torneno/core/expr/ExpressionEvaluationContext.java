package com.torneno.core.expr;

/**
 * The context a portable caller evaluates an expression in, beside its service context. An
 * evaluable called from expression text gets its script context instead.
 */
public interface ExpressionEvaluationContext {
}
