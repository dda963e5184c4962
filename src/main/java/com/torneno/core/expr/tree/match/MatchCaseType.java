package com.torneno.core.expr.tree.match;

/**
 * How a match case tests the value: by equality with its when value, or by a condition that
 * must evaluate to true.
 */
public enum MatchCaseType {
    VALUE_EQUALITY,
    BOOLEAN_CONDITION
}
