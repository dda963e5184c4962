package com.torneno.record.service.visitor;

import com.torneno.core.expr.Id;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * What a grid field record reference visitor has found in one subtree: the record references
 * found so far, the variables the subtree's value depends on, the grid field parameters being
 * tracked, and the save and reference trackers of its variables.
 */
class GridFieldRecordReferenceVisitorState {

    private final RecordReferenceVisitorResults currentDependencies = new RecordReferenceVisitorResults();
    private final Set<Id> expressionDependentIds = new LinkedHashSet<>();
    private final Set<Id> gridFieldTrackedParameterIds = new LinkedHashSet<>();
    private final Map<Id, GridFieldSaveTracker> saveTrackerMap = new LinkedHashMap<>();
    private final Map<Id, GridFieldReferenceTracker> variableReferenceTrackerMap = new LinkedHashMap<>();

    RecordReferenceVisitorResults getCurrentDependencies() {
        return currentDependencies;
    }

    Set<Id> getExpressionDependentIds() {
        return expressionDependentIds;
    }

    Set<Id> getGridFieldTrackedParameterIds() {
        return gridFieldTrackedParameterIds;
    }

    Map<Id, GridFieldSaveTracker> getSaveTrackerMap() {
        return saveTrackerMap;
    }

    Map<Id, GridFieldReferenceTracker> getVariableReferenceTrackerMap() {
        return variableReferenceTrackerMap;
    }

    /**
     * Adds the record references the other state found to this one's.
     */
    void mergeRecordReferenceResults(GridFieldRecordReferenceVisitorState other) {
        currentDependencies.mergeRecordReferenceResults(other.currentDependencies);
    }

    @Override
    public String toString() {
        return "dependencies=" + currentDependencies + ", dependentIds=" + expressionDependentIds + ", trackedIds="
            + gridFieldTrackedParameterIds;
    }
}
