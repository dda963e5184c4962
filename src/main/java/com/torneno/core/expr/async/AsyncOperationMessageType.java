/*
 * Three message kinds, with no data attached to any constant.
 */
package com.torneno.core.expr.async;

public enum AsyncOperationMessageType {
    COMPLETE,
    UPDATE,
    CLOSED
}
