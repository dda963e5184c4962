package com.torneno.record.service.visitor;

/**
 * The record references a grid field record reference visitor found in the whole tree, and whether
 * it failed (met something it cannot follow, so the results cannot be used).
 */
public class GridFieldRecordReferenceVisitorResults {

    private final RecordReferenceVisitorResults results = new RecordReferenceVisitorResults();
    private boolean failedStatus;

    public RecordReferenceVisitorResults getResults() {
        return results;
    }

    public boolean getFailedStatus() {
        return failedStatus;
    }

    public void setFailedStatus(boolean failedStatus) {
        this.failedStatus = failedStatus;
    }
}
