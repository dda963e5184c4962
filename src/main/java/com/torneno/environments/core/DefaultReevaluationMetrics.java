/*
 * Stands in as a reevaluation-metrics recorder that records nothing. Every lifecycle, parameter,
 * save and synthetic hook is a no-op, isEnabled and isShortCircuited report false, and the
 * hidden-internals depth reads as 0 whatever was set. Every method that returns a Snapshot hands
 * back one shared EMPTY_SNAPSHOT, so callers can always read a result without null checks. The
 * only state kept is esId, which setEsId stores and getEsId returns unchanged.
 */
package com.torneno.environments.core;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.monitoring.RecordsMetricPathNode;
import com.torneno.core.monitoring.ReevaluationMetrics;

import java.util.List;

public final class DefaultReevaluationMetrics implements ReevaluationMetrics {

    /**
     * The only state this class keeps; it is package-private and stays null until setEsId is
     * called.
     */
    String esId;

    /**
     * Holds no fields, so one instance can be returned from every Snapshot-returning method and
     * every call.
     */
    private static final EmptySnapshot EMPTY_SNAPSHOT = new EmptySnapshot();

    @Override
    public void addBody(Snapshot snapshot) {
    }

    @Override
    public void addParam(Snapshot snapshot) {
    }

    @Override
    public void clearParams() {
    }

    @Override
    public void clearSaveMetrics() {
    }

    @Override
    public int getSystemOrHideInternalsDepth() {
        // Always 0, because setSystemOrHideInternalsDepth discards its argument.
        return 0;
    }

    @Override
    public Snapshot getSaveSnapshot() {
        return EMPTY_SNAPSHOT;
    }

    @Override
    public Snapshot getSnapshot() {
        return EMPTY_SNAPSHOT;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isShortCircuited() {
        return false;
    }

    @Override
    public void mergeBodyAndParams(Snapshot snapshot) {
    }

    @Override
    public Snapshot onReevaluationEnd(String uiSourceIdentifier) {
        return EMPTY_SNAPSHOT;
    }

    @Override
    public Snapshot onReevaluationEnd() {
        // Delegates with a null identifier; the overload taking one ignores it and returns
        // EMPTY_SNAPSHOT either way.
        return onReevaluationEnd(null);
    }

    @Override
    public void onReevaluationStart(String uiSourceIdentifier) {
    }

    /**
     * @param enabledOverride is ignored
     */
    @Override
    public void onReevaluationStart(String uiSourceIdentifier, boolean enabledOverride) {
    }

    @Override
    public void onReevaluationStart(String uiSourceIdentifier, boolean enabledOverride, boolean isCircuitBreakerInReevaluationEnabled) {
    }

    @Override
    public void onReevaluationStart(boolean enabledOverride, boolean isCircuitBreakerInReevaluationEnabled) {
    }

    @Override
    public void onSaveEnd() {
    }

    @Override
    public void onSaveStart() {
    }

    @Override
    public void removeNonSyntheticMetricsFromBody() {
    }

    @Override
    public void resetAndDisableCircuitBreaker() {
    }

    @Override
    public void setSystemOrHideInternalsDepth(int inSystemOrHideInternals) {
    }

    @Override
    public void start(Kind kind) {
    }

    @Override
    public void start(Kind kind, String qualifier) {
    }

    @Override
    public void startHigherOrderFunctionApply(Kind kind, String qualifier) {
    }

    @Override
    public void startParam(int argIndex, String argNameHint) {
    }

    @Override
    public Snapshot stopParam(int argIndex, String argNameHint) {
        return EMPTY_SNAPSHOT;
    }

    @Override
    public Snapshot stop(Kind kind) {
        return EMPTY_SNAPSHOT;
    }

    @Override
    public Snapshot stop(Kind kind, String qualifier) {
        return EMPTY_SNAPSHOT;
    }

    @Override
    public Snapshot stopWithinHigherOrder(Kind kind, String qualifier) {
        return EMPTY_SNAPSHOT;
    }

    @Override
    public void startSynthetic(RecordsMetricPathNode keyNode, List<RecordsMetricPathNode> breadcrumbs, boolean isAlias) {
    }

    @Override
    public Snapshot stopSynthetic(RecordsMetricPathNode keyNode) {
        return EMPTY_SNAPSHOT;
    }

    @Override
    public String getEsId() {
        return esId;
    }

    @Override
    public void setEsId(String esId) {
        // Plain field write with no validation; passing null makes getEsId return null again.
        this.esId = esId;
    }

    /**
     * Snapshot with no content: both value views are the dictionary type's null value and the
     * duration is 0, so a consumer that serializes metrics gets a null dictionary rather than an
     * empty one.
     */
    private static class EmptySnapshot implements Snapshot {

        @Override
        public Value<ImmutableDictionary> toValue() {
            return Type.DICTIONARY.nullValue();
        }

        @Override
        public Value<ImmutableDictionary> toValueIgnoreDuration() {
            return Type.DICTIONARY.nullValue();
        }

        @Override
        public long getDuration() {
            return 0;
        }
    }
}
