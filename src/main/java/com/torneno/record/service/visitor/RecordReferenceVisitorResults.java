/*
 * Collects the record fields, relationships and search results an expression references, grouped
 * by record type uuid, plus a flag for rv!record. The getters hand out the live maps, so a visitor
 * fills them in place. mergeRecordReferenceResults folds another result into this one, creating a
 * set for each new uuid. Insertion-ordered maps and sets keep iteration and toString in the order
 * references were first added.
 */
package com.torneno.record.service.visitor;

import com.torneno.core.data.RecordFieldData;
import com.torneno.core.data.RecordRelationshipData;
import com.torneno.core.data.RecordSearchResultData;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The record fields, relationships and search results an expression references, each by the uuid
 * of the record type it belongs to, and whether it references a record variable (rv!record).
 */
public class RecordReferenceVisitorResults {

    private final Map<String, Set<RecordFieldData>> recordFields = new LinkedHashMap<>();
    private final Map<String, Set<RecordRelationshipData>> recordRelationships = new LinkedHashMap<>();
    private final Map<String, Set<RecordSearchResultData>> recordSearchResults = new LinkedHashMap<>();
    private boolean rvRecordReferenced;

    public Map<String, Set<RecordFieldData>> getRecordFields() {
        return recordFields;
    }

    public Map<String, Set<RecordRelationshipData>> getRecordRelationships() {
        return recordRelationships;
    }

    public Map<String, Set<RecordSearchResultData>> getRecordSearchResults() {
        return recordSearchResults;
    }

    public boolean isRvRecordReferenced() {
        return rvRecordReferenced;
    }

    public void setRvRecordReferenced(boolean rvRecordReferenced) {
        this.rvRecordReferenced = rvRecordReferenced;
    }

    public boolean isEmpty() {
        // A uuid mapped to an empty set still makes the result non-empty, because only the maps'
        // keys are checked.
        return recordFields.isEmpty() && recordRelationships.isEmpty() && recordSearchResults.isEmpty() && !rvRecordReferenced;
    }

    /**
     * Adds the references of the other results to these.
     */
    public void mergeRecordReferenceResults(RecordReferenceVisitorResults other) {
        // A null or same-instance argument would add nothing, so the method returns before
        // touching any map.
        if (other == null || other == this) {
            return;
        }
        mergeInto(recordFields, other.recordFields);
        mergeInto(recordRelationships, other.recordRelationships);
        mergeInto(recordSearchResults, other.recordSearchResults);
        // The flag is OR-ed, so once it is true, merging can never clear it.
        rvRecordReferenced |= other.rvRecordReferenced;
    }

    private static <T> void mergeInto(Map<String, Set<T>> into, Map<String, Set<T>> from) {
        for (Map.Entry<String, Set<T>> entry : from.entrySet()) {
            // A fresh set is created for each uuid new to this map, and the other result's set is
            // never shared. For example, {A:[f1]} merged with {A:[f1,f2], B:[r]} gives {A:[f1,f2],
            // B:[r]}, with f1 kept once by set equality.
            into.computeIfAbsent(entry.getKey(), k -> new LinkedHashSet<>()).addAll(entry.getValue());
        }
    }

    @Override
    public String toString() {
        return "fields=" + recordFields + ", relationships=" + recordRelationships + ", searchResults=" + recordSearchResults
            + ", rvRecordReferenced=" + rvRecordReferenced;
    }
}
