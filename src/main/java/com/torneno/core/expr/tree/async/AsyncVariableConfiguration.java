/*
 * Declares the feature-toggle key names for the async variable function and one query per toggle,
 * so callers read settings without knowing the key strings. Each query except the last returns a
 * boolean at call time.
 */
package com.torneno.core.expr.tree.async;

import java.util.function.BooleanSupplier;

public interface AsyncVariableConfiguration {
    /**
     * Constants declared in an interface are implicitly public static final, so every
     * implementation and caller shares these exact keys.
     */
    public static final String ASYNC_VARIABLE_FUNCTION_FEATURE = "ae.sail-async-variable-function.enabled";
    public static final String ASYNC_VARIABLE_FUNCTION_FORCE_SYNC_INTERNAL =
            "ae.sail-async-variable-function.force-sync-behavior-internal.enabled";
    public static final String ASYNC_VARIABLE_FUNCTION_FORCE_SYNC_DESIGNER =
            "ae.sail-async-variable-function.force-sync-behavior-designer.enabled";
    public static final String ASYNC_VARIABLE_FUNCTION_INTERNAL_ENABLED = "ae.sail-async-variable-function-internal.enabled";
    public static final String ASYNC_VARIABLE_PERFORMANCE_VIEW = "ae.sail-async-variable-performance-view.enabled";
    public static final String ASYNC_VARIABLE_SERVER_SENT_EVENTS = "ae.sail-async-variable-function.sse.enabled";

    boolean isSailAsyncVariableFunctionEnabled();

    boolean isSailAsyncVariableFunctionForceSyncBehaviorInternalEnabled();

    boolean isSailAsyncVariableFunctionForceSyncBehaviorDesignerEnabled();

    boolean isSailAsyncVariableFunctionInternallyEnabled();

    boolean isSailAsyncVariablePerformanceViewEnabled();

    /**
     * A BooleanSupplier rather than a boolean lets holders defer the check and repeat it whenever
     * they need a current answer.
     */
    BooleanSupplier isServerSentEventsEnabled();
}
