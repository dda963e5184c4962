/*
 * Each constant carries the string that key() returns; for EVAL_ID that string is
 * "operationEvalId", which differs from its lower-cased name.
 */
package com.torneno.core.expr.async;

/**
 * Keys used in async operation messages.
 */
public enum AsyncOperationMessageKeys {
    
    SESSION("session"),
    OPERATION("operation"),
    TYPE("type"),
    VALUE("value"),
    EVAL_ID("operationEvalId"), 
    OPERATION_TIME("operationTime");
    
    private final String key;
    
    AsyncOperationMessageKeys(String key) {
        this.key = key;
    }
    
    public String key() {
        return key;
    }
}
