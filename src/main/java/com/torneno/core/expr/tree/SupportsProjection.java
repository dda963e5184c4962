package com.torneno.core.expr.tree;

/**
 * Marks a special function that may be called with some arguments left out, which makes the call
 * a partial application.
 */
public interface SupportsProjection {
}
