package com.torneno.core.expr.tree;

/**
 * A tree that is a literal value.
 */
public interface IsLiteral {
}
