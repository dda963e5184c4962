package com.torneno.core.expr.reaction;

/**
 * A side effect outside the form that an evaluation makes, such as a call that changes data
 * elsewhere.
 */
public interface ExternalSideEffect {
}
