package com.torneno.core.expr.tree;

/**
 * A tree that evaluates to a lambda. A local variable holding one is returned as it is, not cached.
 */
public interface IsLambda {
}
