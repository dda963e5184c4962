/*
 * Answers each of the four isolated-UI questions of IsolatedUiConfiguration by looking up a
 * feature flag, calling the supplier again on every query so that no client or flag value is held
 * between calls.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.expr.tree.isolate.IsolatedUiConfiguration;
import com.torneno.features.FeatureToggleClient;

import java.util.function.Supplier;

/**
 * Helper class that reads the feature flags related to isolated UIs in the Serverless environment.
 *
 * See {@link IsolatedUiConfiguration} for more details.
 */
public class ServerlessIsolatedUiConfiguration implements IsolatedUiConfiguration {
    /**
     * The supplier is only called inside the query methods, so the toggle client is resolved when
     * a flag is read rather than when this object is built.
     */
    private final Supplier<FeatureToggleClient> featureToggleClientSupplier;

    public ServerlessIsolatedUiConfiguration(Supplier<FeatureToggleClient> featureToggleClientSupplier) {
        this.featureToggleClientSupplier = featureToggleClientSupplier;
    }

    @Override
    public boolean isIsolatedUisEnabled() {
        return featureToggleClientSupplier.get().isFeatureEnabled(
            "ae.sail-interface-performance.isolated-uis.enabled");
    }

    @Override
    public boolean isIsolatedUisInternalEnabled() {
        // The internal variant reads its own flag, so it can be on or off independently of the
        // general enabled flag.
        return featureToggleClientSupplier.get().isFeatureEnabled(
            "ae.sail-interface-performance.isolated-uis-internal.enabled");
    }

    @Override
    public boolean isIsolatedUisForcePassthroughEnabled() {
        // Force-passthrough is read on its own here; this class does not combine it with the
        // enabled flag.
        return featureToggleClientSupplier.get().isFeatureEnabled(
            "ae.sail-interface-performance.isolated-uis.force-passthrough.enabled");
    }

    @Override
    public boolean isIsolatedUisForcePassthroughInternalEnabled() {
        return featureToggleClientSupplier.get().isFeatureEnabled(
            "ae.sail-interface-performance.isolated-uis-internal.force-passthrough.enabled");
    }
}
