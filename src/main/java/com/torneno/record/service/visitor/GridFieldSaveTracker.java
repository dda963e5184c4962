package com.torneno.record.service.visitor;

import com.torneno.core.expr.Id;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The save relationships of one variable in a grid field: the variables whose values are saved
 * into it (sources), the variables it is saved into (targets), and whether the grid's row
 * (fv!row) is one of its sources.
 */
class GridFieldSaveTracker {

    private final Set<Id> saveSources = new LinkedHashSet<>();
    private final Set<Id> saveTargets = new LinkedHashSet<>();
    private boolean fvRowIsSaveSource;

    Set<Id> getSaveSources() {
        return saveSources;
    }

    Set<Id> getSaveTargets() {
        return saveTargets;
    }

    void markFvRowIsSaveSource() {
        fvRowIsSaveSource = true;
    }

    boolean isFvRowSaveSource() {
        return fvRowIsSaveSource;
    }

    /**
     * Adds the other tracker's relationships to this one and returns this one.
     */
    GridFieldSaveTracker mergeSaveTracker(GridFieldSaveTracker other) {
        saveSources.addAll(other.saveSources);
        saveTargets.addAll(other.saveTargets);
        fvRowIsSaveSource |= other.fvRowIsSaveSource;
        return this;
    }

    /**
     * Puts newId in place of oldId as source and as target.
     */
    void swapIdSaveRelationShips(Id oldId, Id newId) {
        if (saveSources.remove(oldId)) {
            saveSources.add(newId);
        }
        if (saveTargets.remove(oldId)) {
            saveTargets.add(newId);
        }
    }

    void removeIdSaveRelationships(Id id) {
        saveSources.remove(id);
        saveTargets.remove(id);
    }

    @Override
    public String toString() {
        return "sources=" + saveSources + ", targets=" + saveTargets + ", fvRowIsSaveSource=" + fvRowIsSaveSource;
    }
}
