/*
 * Tracks how rule parameters and local variables pass record references and save relationships to
 * each other while a parse tree is traversed, and records when traversal must fall back to a
 * failed result. The shared state object is mutated in place. Child visitor states are merged into
 * it, and save links are wired between ids. When a rule parameter is bound to an argument, the
 * parameter's links and references are moved onto the ids the argument depended on. Unsupported
 * constructs each bump one fallback counter and set the results' failed status. Rule lookup checks
 * the resolver first and then a cache.
 */
package com.torneno.record.service.visitor;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.monitoring.DiscoveryMetricsObserver;
import com.torneno.core.expr.portable.environment.ExpressionEnvironment;
import com.torneno.core.expr.rule.Rule;
import com.torneno.core.expr.tree.Variable;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GridFieldRecordReferenceVisitorSupport {
    private static final Logger LOG = LoggerFactory.getLogger(GridFieldRecordReferenceVisitorSupport.class);

    /**
     * Traversal state that every method here reads and mutates in place: the tracked parameter
     * ids, the save tracker map and the variable reference tracker map.
     */
    private final GridFieldRecordReferenceVisitorState state;
    /**
     * Collects the final record references and the failed flag; the methods here only ever set
     * that flag to true.
     */
    private final GridFieldRecordReferenceVisitorResults results;
    private final ExpressionEnvironment expressionEnvironment;
    private final DiscoveryMetricsObserver discoveryMetricsObserver;

    public GridFieldRecordReferenceVisitorSupport(GridFieldRecordReferenceVisitorState state,
                                                  GridFieldRecordReferenceVisitorResults results,
                                                  ExpressionEnvironment expressionEnvironment) {
        this.state = state;
        this.results = results;
        this.expressionEnvironment = expressionEnvironment;
        // Looked up once at construction, so the environment must already expose its expressions
        // monitor and discovery observer.
        discoveryMetricsObserver = expressionEnvironment.getExpressionsMonitor().getDiscoveryMetricsObserver();
    }

    /*
    Based on the data that is resolved, we update the save tracker.
     */
    void updateSaveTracker(Id targetId, GridFieldRecordReferenceVisitorState sourceState) {
        // With no dependent ids there is nothing to link, so this returns before the null target
        // check and logs nothing.
        if (sourceState == null || sourceState.getExpressionDependentIds().isEmpty()) {
            return;
        }

        Set<Id> sourceDependentIds = sourceState.getExpressionDependentIds();

        if (targetId == null) {
            LOG.debug("targetId is null, sourceState is: {} sourceDependentIds is: {}", sourceState, sourceDependentIds);
            return;
        }

        Map<Id, GridFieldSaveTracker> saveTrackerMap = state.getSaveTrackerMap();

        // The target's tracker is created even if every source id later turns out to be null.
        GridFieldSaveTracker targetSaveTracker = saveTrackerMap.computeIfAbsent(targetId, key -> new GridFieldSaveTracker());

        for (Id fvRowId : sourceDependentIds) {
            if (fvRowId == null) {
                LOG.debug("sourceId is null, sourceState is: {} sourceDependentIds is: {} targetId is: {}", sourceState, sourceDependentIds, targetId);
                continue;
            }

            // For example, target T with dependent ids {FV_ROW_ID, A} marks T's tracker as having
            // the fv row as a save source, adds A to T's save sources and adds T to A's save
            // targets.
            if (GridFieldRecordReferenceVisitor.FV_ROW_ID.equals(fvRowId)) {
                targetSaveTracker.markFvRowIsSaveSource();
            } else {
                // Each link is recorded on both ends, so later resolution can walk it from either
                // the source or the target.
                GridFieldSaveTracker sourceSaveTracker = saveTrackerMap.computeIfAbsent(fvRowId, key -> new GridFieldSaveTracker());

                targetSaveTracker.getSaveSources().add(fvRowId);
                sourceSaveTracker.getSaveTargets().add(targetId);
            }
        }
    }

    /*
        If we run into a recursive rule, we fall back and mark the results as failed.
    */
    void handleRecursiveRule(String ruleUuid) {
        if (LOG.isDebugEnabled()) {
            LOG.debug("GridFieldRecordReferenceVisitorSupport: Reverting to fallback due to encountering recursive rule {}", ruleUuid);
        }
        // Each handler here follows the same steps: a debug log, one dedicated fallback counter,
        // then the failed status set to true.
        discoveryMetricsObserver.incrementGridFieldDiscoveryRecursiveRuleFallbackCounter();
        results.setFailedStatus(true);
    }

    // Looping functions and looping sysrules are not supported; fall back and mark the results as failed.
    void handleUnsupportedLoopingFunctionOrSysrule(String displayedCodeSnippet) {
        if (LOG.isDebugEnabled()) {
            LOG.debug("GridFieldRecordReferenceVisitorSupport: Instance of looping function or sysrule\nGridFieldRecordReferenceVisitorSupport: Code snippet: {}", displayedCodeSnippet);
        }
        discoveryMetricsObserver.incrementGridFieldDiscoveryLoopingFunctionFallbackCounter();
        results.setFailedStatus(true);
    }

    /**
     * Marks the traversal as failed when a rule input is deferred, counting it under its own
     * fallback counter.
     */
    void handleUnsupportedDeferredRuleInput(String input) {
        if (LOG.isDebugEnabled()) {
            LOG.debug("GridFieldRecordReferenceVisitorSupport: Instance of deferred rule input\nGridFieldRecordReferenceVisitorSupport: input is {}", input);
        }
        discoveryMetricsObserver.incrementGridFieldDiscoveryDeferredRuleInputFallbackCounter();
        results.setFailedStatus(true);
    }

    /**
     * Reached from resolveIdToRuleForExecution when a local or rule-input id resolves to no rule
     * and the fallback toggle is on.
     */
    void handleUnsupportedRuleReturningRuleRef(String id) {
        if (LOG.isDebugEnabled()) {
            LOG.debug("GridFieldRecordReferenceVisitorSupport: Instance of rule returning a rule reference\nGridFieldRecordReferenceVisitorSupport: id is {}", id);
        }
        discoveryMetricsObserver.incrementGridFieldDiscoveryReturningRuleRefFallbackCounter();
        results.setFailedStatus(true);
    }

    /*
     Since we mutate the state object as we traverse, we must first check to see if there is any state before modifying the original state object.
    */
    void mergeChildVisitorState(GridFieldRecordReferenceVisitorState visitorState) {
        // A null child state carries nothing to merge, so the parent state is left untouched.
        if (visitorState == null) {
            return;
        }

        /*
            Merge all states including tracked parameters and record reference tracking.
        */
        state.getGridFieldTrackedParameterIds().addAll(visitorState.getGridFieldTrackedParameterIds());

        Map<Id, GridFieldSaveTracker> saveTrackerMap = state.getSaveTrackerMap();

        for (Map.Entry<Id, GridFieldSaveTracker> entry: visitorState.getSaveTrackerMap().entrySet()) {
            // Map.merge throws on a null value, so null trackers are logged and skipped rather
            // than merged.
            if (entry.getValue() == null) {
                LOG.debug("GridFieldSaveTracker from entry.getValue is empty, childState is: {}\nchildState tracked ids are: {}\nsave tracker map is: {}\nentry is: {}\nchildState save tracker is: {}\nentryKey is: {}",
                    visitorState, visitorState.getGridFieldTrackedParameterIds(), saveTrackerMap, entry,
                    visitorState.getSaveTrackerMap(), entry.getKey());
            } else {
                // When the key is absent, Map.merge stores the child's tracker object itself, so
                // the parent and child states share that instance from then on.
                saveTrackerMap.merge(entry.getKey(), entry.getValue(), GridFieldSaveTracker::mergeSaveTracker);
            }
        }

        Map<Id, GridFieldReferenceTracker> variableReferenceTrackerMap = state.getVariableReferenceTrackerMap();
        for (Map.Entry<Id, GridFieldReferenceTracker> entry: visitorState.getVariableReferenceTrackerMap().entrySet()) {
            // Same merge rule as for save trackers: an existing tracker combines with the child's
            // through mergeReferenceTracker, and an absent key takes the child's tracker as is.
            variableReferenceTrackerMap.merge(entry.getKey(), entry.getValue(), GridFieldReferenceTracker::mergeReferenceTracker);
        }

        // Record reference results are merged last, after the tracked ids and both tracker maps
        // have been combined.
        state.mergeRecordReferenceResults(visitorState);
    }

    // Checks to see if any of the tracked ids are parameters to the child rule.
    void checkForTrackedRuleInputs(Id[] parameterIds, Tree[] body, List<GridFieldRecordReferenceVisitorState> bodyResults) {

        // A null parameter array means there are no parameters to match, so nothing is merged.
        if (parameterIds == null) {
            return;
        }
        // If there are any Ids that were discovered, we merge and update if needed
        for (int i = 0; i < parameterIds.length; i++) {
            // bodyResults and body are indexed in step with parameterIds, so both must hold at
            // least parameterIds.length entries.
            checkForTrackedIds(parameterIds, i, body, bodyResults);
        }
    }

    void checkForTrackedIds(Id[] parameterIds, int i, Tree[] body, List<GridFieldRecordReferenceVisitorState> bodyResults) {
        Id indexId = parameterIds[i];
        if (indexId == null) {
            return;
        }

        // Entry i of bodyResults is the state produced for argument i, which is the value bound to
        // parameter i.
        GridFieldRecordReferenceVisitorState indexResult = bodyResults.get(i);
        if (indexResult == null) {
            LOG.debug("indexResult is null. body is {} indexId is {} bodyResults is {}", Arrays.toString(body), indexId, bodyResults);
            return;
        }

        // Merge Expression Results
        mergeChildVisitorState(indexResult);

        // Merge References
        updateSaveTracker(indexId, indexResult);
        // The order matters: updateSaveTracker first creates the parameter's save tracker and its
        // links, and mergeRecordReferencesForSaveTracker then reads that tracker to resolve and
        // remove it.
        mergeRecordReferencesForTrackedIds(indexId, indexResult);
        mergeRecordReferencesForSaveTracker(i, body, indexId, indexResult);
    }

    /**
     * Resolves parameter indexId into its argument's results. A tracked parameter is replaced by
     * the ids it depended on. Its references flow up to the trackers that refer to it. Its save
     * links are rewired or cleared, and its save tracker entry is then dropped.
     */
    void mergeRecordReferencesForSaveTracker(int i, Tree[] body, Id indexId,
                                             GridFieldRecordReferenceVisitorState indexResult) {
        Map<Id, GridFieldSaveTracker> saveTrackerMap = state.getSaveTrackerMap();
        Set<Id> trackedIds = state.getGridFieldTrackedParameterIds();

        // A tracked parameter stops being tracked itself: the ids its argument depended on are
        // tracked instead, and the argument's current dependencies go straight into the final
        // results.
        if (trackedIds.contains(indexId)) {
            trackedIds.remove(indexId);
            trackedIds.addAll(indexResult.getExpressionDependentIds());

            if (saveTrackerMap.containsKey(indexId)) {
                GridFieldSaveTracker indexSaveTracker = saveTrackerMap.get(indexId);
                trackedIds.addAll(indexSaveTracker.getSaveSources());
            } else {
                trackedIds.addAll(indexResult.getExpressionDependentIds());
            }

            this.results.getResults().mergeRecordReferenceResults(indexResult.getCurrentDependencies());
        }

        Map<Id, GridFieldReferenceTracker> variableReferenceTrackerMap = state.getVariableReferenceTrackerMap();

        // References found for indexId are pushed to each tracker that refers to it. Each of those
        // parents also inherits indexId's unresolved ids and no longer lists indexId itself as
        // unresolved.
        if (variableReferenceTrackerMap.containsKey(indexId)) {
            GridFieldReferenceTracker indexReferenceTracker = variableReferenceTrackerMap.get(indexId);
            indexReferenceTracker.getReferences().mergeRecordReferenceResults(indexResult.getCurrentDependencies());

            // Merge tree values into parents
            for (Id parentId : indexReferenceTracker.getIdsReferencedBy()) {
                GridFieldReferenceTracker parentTracker = variableReferenceTrackerMap.get(parentId);
                parentTracker.getReferences().mergeRecordReferenceResults(indexReferenceTracker.getReferences());
                parentTracker.getUnresolvedIds().addAll(indexReferenceTracker.getUnresolvedIds());
                parentTracker.getUnresolvedIds().remove(indexId);
            }
        }

        if (saveTrackerMap.containsKey(indexId)) {
            GridFieldSaveTracker indexSaveTracker = saveTrackerMap.get(indexId);

            Map<Id, GridFieldReferenceTracker> referenceTrackerMap = state.getVariableReferenceTrackerMap();
            GridFieldReferenceTracker indexReferenceTracker = referenceTrackerMap.get(indexId);

            // If the fv row saves into this parameter, its collected references count as final
            // results, and its unresolved ids become tracked.
            if (indexSaveTracker.isFvRowSaveSource()) {
                if (indexReferenceTracker != null) {
                    this.results.getResults().mergeRecordReferenceResults(indexReferenceTracker.getReferences());
                    trackedIds.addAll(indexReferenceTracker.getUnresolvedIds());
                }

                // Transfer sources to downstream targets
                for (Id targetOfSource : indexSaveTracker.getSaveTargets()) {
                    // The fv-row marker is passed on to each downstream target that has a save
                    // tracker; targets without one are skipped.
                    GridFieldSaveTracker targetTracker = saveTrackerMap.get(targetOfSource);
                    if (targetTracker != null) {
                        GridFieldSaveTracker targetSaveTracker = saveTrackerMap.get(targetOfSource);
                        targetSaveTracker.markFvRowIsSaveSource();
                    }
                }
            } else {
                // Otherwise the parameter is bypassed. For example, with sources {A} and targets
                // {B}, A's tracker gains B as a save target, and A gets a reference tracker merged
                // with the parameter's tracker if the parameter has one.
                Set<Id> targetRecordTypes = indexSaveTracker.getSaveTargets();
                boolean hasReferenceTracker = indexReferenceTracker != null;

                if (hasReferenceTracker || !targetRecordTypes.isEmpty()) {
                    Set<Id> indexSourceRecordTypes = indexSaveTracker.getSaveSources();
                    for (Id sourceId : indexSourceRecordTypes) {
                        if (hasReferenceTracker) {
                            GridFieldReferenceTracker referenceTracker = referenceTrackerMap.computeIfAbsent(
                                sourceId, key -> new GridFieldReferenceTracker()
                            );
                            referenceTracker.mergeReferenceTracker(indexReferenceTracker);
                        }
                        if (saveTrackerMap.containsKey(sourceId)) {
                            GridFieldSaveTracker sourceSaveTracker = saveTrackerMap.get(sourceId);
                            sourceSaveTracker.getSaveTargets().addAll(targetRecordTypes);
                        }
                    }
                }
            }

            // Both directions are collected because every tracker linked to indexId, as source or
            // target, still names it and must be updated.
            Set<Id> idsToUpdate = new HashSet<>(indexSaveTracker.getSaveTargets());
            // Both save targets and save sources need their relationships updated
            idsToUpdate.addAll(indexSaveTracker.getSaveSources());
            Tree bodyNode = body[i];
            Id bodyNodeId = bodyNode.getId();

            // Example: argument local variable L bound to rule-input P, with P's sources {L, X}
            // and targets {Y}. L is dropped from P's links and P is dropped from L's targets. X
            // and Y then swap P for L, and L takes P's remaining links.
            if (bodyNode instanceof Variable && bodyNodeId.getDomain().isDomain(Domain.LOCAL) && indexId.getDomain().isDomain(Domain.RI)) {
                // Swap resolved IDs
                idsToUpdate.remove(bodyNodeId);
                indexSaveTracker.getSaveSources().remove(bodyNodeId);
                indexSaveTracker.getSaveTargets().remove(bodyNodeId);

                if (saveTrackerMap.containsKey(bodyNodeId)) {
                    GridFieldSaveTracker bodyNodeSaveTracker = saveTrackerMap.get(bodyNodeId);
                    bodyNodeSaveTracker.getSaveTargets().remove(indexId);
                }

                for (Id targetId : idsToUpdate) {
                    // Update references with new value
                    GridFieldSaveTracker targetSaveTracker = saveTrackerMap.get(targetId);
                    if (targetSaveTracker == null) {
                        LOG.debug("Save tracker empty, id is: {}\nbodyNode is: {}\nsave targets are: {}\nsave sources are: {}\nidsToUpdate is: {}\nbodyNodeId is: {}\nbodyNodeId domain is: {}",
                            targetId, bodyNode, indexSaveTracker.getSaveTargets(), indexSaveTracker.getSaveSources(), idsToUpdate, bodyNodeId, bodyNodeId.getDomain());
                    } else {
                        targetSaveTracker.swapIdSaveRelationShips(indexId, bodyNodeId);
                    }
                }

                // L receives whatever links P still holds, so it stands in for P in the map.
                GridFieldSaveTracker bodyNodeSaveTracker = saveTrackerMap.computeIfAbsent(bodyNodeId, key -> new GridFieldSaveTracker());
                bodyNodeSaveTracker.mergeSaveTracker(indexSaveTracker);
            } else {
                // Clear index based on resolved ID
                for (Id targetId : idsToUpdate) {
                    // Linked ids that have no tracker of their own have nothing to clear.
                    if (!saveTrackerMap.containsKey(targetId)) {
                        continue;
                    }

                    GridFieldSaveTracker save = saveTrackerMap.get(targetId);
                    save.removeIdSaveRelationships(indexId);
                }
            }
            // In both branches the parameter's own tracker is removed once its links have been
            // moved or cleared.
            saveTrackerMap.remove(indexId);

        }

        // The argument's record reference results are merged into the state whether or not the
        // parameter had a save tracker.
        state.mergeRecordReferenceResults(indexResult);
    }

    /**
     * Handles only the tracked-id replacement: if indexId was tracked, it is swapped for its
     * argument's dependent ids, and the argument's current dependencies go into the final results.
     */
    void mergeRecordReferencesForTrackedIds(Id indexId, GridFieldRecordReferenceVisitorState indexResult) {
        Set<Id> trackedIds = state.getGridFieldTrackedParameterIds();

        if (trackedIds.contains(indexId)) {
            trackedIds.remove(indexId);

            trackedIds.addAll(indexResult.getExpressionDependentIds());
            this.results.getResults().mergeRecordReferenceResults(indexResult.getCurrentDependencies());
        }
    }

    /**
     * Returns the resolved rule or null. A null for a local or rule-input id means a rule
     * reference is being returned, which can fail the traversal when the toggle is on.
     */
    Rule resolveIdToRuleForExecution(Id id, Function<Id, Rule> ruleResolver, Map<Id, Rule> ruleCache) {
        Rule rule = resolveIdToRule(id, ruleResolver, ruleCache);
        if (rule != null) {
            return rule;
        }

        // Fall back if a local variable or rule input resolves to no rule, i.e. a rule reference is being returned
        if (Domain.LOCAL.isDomain(id.getDomain()) || Domain.RI.isDomain(id.getDomain())) {
            // The toggle is read on each unresolved call, so its current value applies at
            // resolution time.
            boolean fieldTrackerRuleReferenceFallback = expressionEnvironment.getEvaluatorFeatureTogglesProvider().getFeatureToggles().fieldTrackerRuleReferenceFallbackEnabled();
            if (fieldTrackerRuleReferenceFallback) {
                String idValue = id.toString().trim();
                handleUnsupportedRuleReturningRuleRef(idValue);
            }
        }

        return null;
    }

    /**
     * The resolver takes precedence over the cache, and the cache is consulted only when the
     * resolver returns null.
     */
    Rule resolveIdToRule(Id id, Function<Id, Rule> ruleResolver, Map<Id, Rule> ruleCache) {
        Rule rule = ruleResolver.apply(id);
        if (rule != null) {
            return rule;
        }

        return ruleCache.get(id);
    }
}
