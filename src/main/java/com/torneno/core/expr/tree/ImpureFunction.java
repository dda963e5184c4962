package com.torneno.core.expr.tree;

/**
 * Marks a function whose result does not follow from its arguments alone (the current time, for
 * example), so a call to it is never treated as constant.
 */
public interface ImpureFunction {
}
