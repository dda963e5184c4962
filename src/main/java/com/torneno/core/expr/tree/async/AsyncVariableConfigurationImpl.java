/*
 * Answers each AsyncVariableConfiguration query by asking the FeatureToggleClient whether the
 * matching key constant is enabled. The five boolean methods each do one lookup at the moment they
 * are called. The server-sent events method instead returns a lambda that does the lookup later.
 * Nothing is cached here, so repeated calls always go back to the client.
 */
package com.torneno.core.expr.tree.async;

import com.torneno.features.FeatureToggleClient;

import java.util.function.BooleanSupplier;

public class AsyncVariableConfigurationImpl implements AsyncVariableConfiguration {
    private final FeatureToggleClient featureToggleClient;

    public AsyncVariableConfigurationImpl(FeatureToggleClient featureToggleClient) {
        this.featureToggleClient = featureToggleClient;
    }

    @Override
    public boolean isSailAsyncVariableFunctionEnabled() {
        return featureToggleClient.isFeatureEnabled(ASYNC_VARIABLE_FUNCTION_FEATURE);
    }

    @Override
    public boolean isSailAsyncVariableFunctionForceSyncBehaviorInternalEnabled() {
        return featureToggleClient.isFeatureEnabled(ASYNC_VARIABLE_FUNCTION_FORCE_SYNC_INTERNAL);
    }

    @Override
    public boolean isSailAsyncVariableFunctionForceSyncBehaviorDesignerEnabled() {
        return featureToggleClient.isFeatureEnabled(ASYNC_VARIABLE_FUNCTION_FORCE_SYNC_DESIGNER);
    }

    @Override
    public boolean isSailAsyncVariableFunctionInternallyEnabled() {
        return featureToggleClient.isFeatureEnabled(ASYNC_VARIABLE_FUNCTION_INTERNAL_ENABLED);
    }

    @Override
    public boolean isSailAsyncVariablePerformanceViewEnabled() {
        return featureToggleClient.isFeatureEnabled(ASYNC_VARIABLE_PERFORMANCE_VIEW);
    }

    @Override
    public BooleanSupplier isServerSentEventsEnabled() {
        // The lambda captures the client and does a fresh lookup on each getAsBoolean call, rather
        // than fixing the value when this method runs.
        return () -> featureToggleClient.isFeatureEnabled(ASYNC_VARIABLE_SERVER_SENT_EVENTS);
    }
}
