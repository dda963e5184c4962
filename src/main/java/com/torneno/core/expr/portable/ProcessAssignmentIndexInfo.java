package com.torneno.core.expr.portable;

import com.torneno.core.data.RecordField;
import com.torneno.core.data.RecordRelationshipReference;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.Id;

/**
 * What an assignment's indices say about change tracking: the assignment ends in a record field or
 * a record relationship, optionally after a numerical index (one position or a list of positions)
 * into a list of record maps, e.g. <code>local!records[2].field</code>.
 */
final class ProcessAssignmentIndexInfo {

  private final Value.Assignment assignment;
  private final RecordField recordField;
  private final RecordRelationshipReference relationshipReference;
  private final Integer[] numericalIndexArray;

  ProcessAssignmentIndexInfo(final Value.Assignment assignment) {
    this.assignment = assignment;
    final Value[] indices = assignment.getIndices();
    final Object last = indices == null || indices.length == 0 ? null : storageOf(indices[indices.length - 1]);
    this.recordField = last instanceof RecordField ? (RecordField) last : null;
    this.relationshipReference = last instanceof RecordRelationshipReference ? (RecordRelationshipReference) last : null;
    this.numericalIndexArray = indices == null || indices.length < 2 ? null : numericalIndexOf(indices[indices.length - 2]);
  }

  private static Object storageOf(final Value index) {
    Object storage = index == null ? null : index.getValue();
    while (storage instanceof Variant) {
      storage = ((Variant) storage).getValue();
    }
    return storage instanceof Value ? ((Value) storage).getValue() : storage;
  }

  /**
   * The positions an index names, or null when it is no integer or list of integers.
   */
  private static Integer[] numericalIndexOf(final Value index) {
    final Object storage = storageOf(index);
    if (storage instanceof Integer) {
      return new Integer[] {(Integer) storage};
    }
    if (storage instanceof Integer[]) {
      return (Integer[]) storage;
    }
    return null;
  }

  /**
   * Whether the assignment ends in a record field or a record relationship.
   */
  boolean hasValidIndex() {
    return recordField != null || relationshipReference != null;
  }

  boolean hasNumericalIndex() {
    return numericalIndexArray != null;
  }

  Integer[] getNumericalIndexArray() {
    return numericalIndexArray;
  }

  RecordField getRecordField() {
    return recordField;
  }

  RecordRelationshipReference getRelationshipReference() {
    return relationshipReference;
  }

  Value.Assignment getAssignment() {
    return assignment;
  }

  Id getAssignmentId() {
    return assignment.getId();
  }
}
