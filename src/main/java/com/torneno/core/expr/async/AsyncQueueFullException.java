/*
 * A checked exception with no fields, so callers must catch it or declare it.
 */
package com.torneno.core.expr.async;

public final class AsyncQueueFullException extends Exception {
    
}
