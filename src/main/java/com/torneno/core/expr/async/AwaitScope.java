package com.torneno.core.expr.async;

/**
 * Represents a scope within which pending async evaluations can be awaited. Closing it ends the scope.
 */
public interface AwaitScope extends AutoCloseable {

    /**
     * Narrowed to throw no checked exception, so try-with-resources needs no catch.
     */
    @Override
    void close();

}
