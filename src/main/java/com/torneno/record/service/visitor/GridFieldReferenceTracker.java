package com.torneno.record.service.visitor;

import com.torneno.core.expr.Id;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * What one variable in a grid field refers to: the record references of its value, the variables
 * its value depends on that are not resolved yet, and the variables whose values depend on it.
 */
class GridFieldReferenceTracker {

    private final RecordReferenceVisitorResults references = new RecordReferenceVisitorResults();
    private final Set<Id> unresolvedIds = new LinkedHashSet<>();
    private final Set<Id> idsReferencedBy = new LinkedHashSet<>();

    RecordReferenceVisitorResults getReferences() {
        return references;
    }

    Set<Id> getUnresolvedIds() {
        return unresolvedIds;
    }

    Set<Id> getIdsReferencedBy() {
        return idsReferencedBy;
    }

    /**
     * Adds what the other tracker holds to this one and returns this one.
     */
    GridFieldReferenceTracker mergeReferenceTracker(GridFieldReferenceTracker other) {
        references.mergeRecordReferenceResults(other.references);
        unresolvedIds.addAll(other.unresolvedIds);
        idsReferencedBy.addAll(other.idsReferencedBy);
        return this;
    }

    @Override
    public String toString() {
        return "references=" + references + ", unresolvedIds=" + unresolvedIds + ", idsReferencedBy=" + idsReferencedBy;
    }
}
