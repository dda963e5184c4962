/*
 * Builds the extra hidden assignments that record which record-map fields and relationships an
 * Assign action changes, next to the original assignment. performChangeTracking is the entry
 * point: for an assignment to a record-proxy variable it takes either the field path or the
 * relationship path, builds flat k-index paths that end in a shared four-index marker suffix keyed
 * by the field or relationship uuid, works out the value to store there (a change sentinel, or
 * values read from the variable's current binding), and appends the assignments to the caller's
 * lists. expandRecordProxyIndices is public and is also used here to turn IndexOfRecordMap indices
 * into k-indices before any marker path is built. For relationships, every segment on the path is
 * marked as well, under a stricter rule. The class holds no state; everything comes from the
 * script context bindings and the ProcessAssignmentIndexInfo passed between the helpers.
 */
package com.torneno.core.expr.portable;

import static com.torneno.core.data.HiddenAttributes.CHANGE_SENTINEL_VALUE;
import static com.torneno.core.data.HiddenAttributes.getRelatedRecordIdentifierValues;

import com.torneno.core.Data;
import com.torneno.core.data.HiddenAttributes;
import com.torneno.core.data.IndexOfRecordMap;
import com.torneno.core.data.RecordField;
import com.torneno.core.data.RecordFieldData;
import com.torneno.core.data.RecordMap;
import com.torneno.core.data.RecordRelationshipData;
import com.torneno.core.data.RecordRelationshipReference;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.Lex.Token;
import com.torneno.core.expr.portable.Value.Assignment;
import com.torneno.exceptions.InsufficientPrivilegesException;
import com.torneno.exceptions.ObjectNotFoundException;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Helper class for tracking changes in Records. */
public final class ProcessChangeTrackingHelper {

  /**
   * Used only for debug messages, each guarded by isDebugEnabled so no message string is built
   * when debug logging is off.
   */
  private static final Logger LOG = LoggerFactory.getLogger(ProcessChangeTrackingHelper.class);

  /**
   * Not instantiable; every member is static.
   */
  private ProcessChangeTrackingHelper() {}

  /*
   * Converts Record Proxy indices to their k-indices for all levels of the
   * assignment. Values that are not assignments are returned unchanged.
   */
  public static Value expandRecordProxyIndices(Value v, TalsatraScriptContext ctx)
      throws InsufficientPrivilegesException {
    // Any non-assignment value is returned as is, with no lookups in the context.
    if (!(v instanceof Value.Assignment)) {
      return v;
    }
    Value.Assignment assignment = (Value.Assignment) v;
    // The cast makes the call resolve to the Assignment overload; without it this method would
    // call itself.
    return expandRecordProxyIndices(assignment, ctx);
  }

  /** Expands the record proxy indices of an assignment into their k-indices. */
  public static Value expandRecordProxyIndices(Value.Assignment assignment, TalsatraScriptContext ctx)
      throws InsufficientPrivilegesException {
    Value[] indices = assignment.getIndices();
    // With no indices the assignment targets the whole variable, so nothing is expanded and the
    // same object is returned, not a copy.
    if (indices == null) {
      return assignment;
    }
    ArrayList<Value> indicesList = new ArrayList<>();
    // Re-wraps the raw value in the assignment's own type; newValue only moves away from this when
    // the last index is a record field or relationship.
    Value oldValue = assignment.getType().valueOf(assignment.getValue());
    Value newValue = oldValue;
    for (int i = 0; i < indices.length; i++) {
      Value idx = indices[i];
      // Each IndexOfRecordMap index is replaced in place by all of its k-indices, so one index can
      // become several entries; other indices are copied across in order. Example: indices [R, 1]
      // where R expands to [a, b] give [a, b, 1].
      if (idx.getValue() instanceof IndexOfRecordMap) {
        IndexOfRecordMap idxRecordMap = (IndexOfRecordMap) idx.getValue();
        List<Value> listK = idxRecordMap.getKIndices();
        indicesList.addAll(listK);

        // Only need to coerce assignment's type if last index is field/relationship. Else not going
        // to be setting record map itself so no need to casting it.
        if (i == indices.length - 1) {
          // Only the k-indices of this last index are passed, and castRecordAssignment uses them
          // to decide whether the target is a list.
          newValue = castRecordAssignment(newValue, idxRecordMap, listK, ctx, assignment.getId());
        }
      } else {
        indicesList.add(idx);
      }
    }
    // The new assignment keeps annotations, id and operator; only the value and the flattened
    // indices differ.
    return new Value.Assignment(
        newValue,
        assignment.getAnnotations(),
        assignment.getId(),
        assignment.getOperator(),
        indicesList.toArray(new Value[] {}));
  }

  /**
   * Updates the indices of an assignment to track changes. Changes will modify one of the HIDDEN
   * properties on a RecordMap to point to the RecordMaps that were changed.
   *
   * @param v Assignment value
   * @param ctx ScriptContext. May change value.
   * @param assignList Add assigned value here
   * @param assignErrors Add exceptions encountered during change tracking here
   * @return weight of the added change tracking assignments
   */
  public static int performChangeTracking(
      Value v, TalsatraScriptContext ctx, List<Value> assignList, List<String> assignErrors) {
    int assignWeight = 0;
    // Anything but an assignment adds no tracking and weighs 0.
    if (!(v instanceof Value.Assignment)) {
      return 0;
    }

    Value.Assignment assignment = (Value.Assignment) v;
    ProcessAssignmentIndexInfo processAssignmentIndexInfo =
        new ProcessAssignmentIndexInfo(assignment);
    // All three must hold: the index info found a target, related-records tracking is enabled, and
    // the variable's bound type is a record proxy datatype. The last check reads the binding, so
    // the variable is expected to be bound.
    if (processAssignmentIndexInfo.hasValidIndex()
        && HiddenAttributes.isRecordMapRelatedRecordsTrackingEnabled()
        && isAssignmentIdOfRecordType(assignment, ctx)) {

      // A record field is checked first; a relationship target is only used when no field was
      // found. With neither, the weight stays 0.
      if (processAssignmentIndexInfo.getRecordField() != null) {
        List<Value.Assignment> changeTrackingAssignments =
            createAssignmentsForMarkingRecordMapFieldAsChanged(ctx, processAssignmentIndexInfo);
        assignWeight =
            addChangeTrackingAssignments(changeTrackingAssignments, assignList, assignErrors);
      } else if (processAssignmentIndexInfo.getRelationshipReference() != null) {
        List<Value.Assignment> changeTrackingAssignments =
            createAssignmentsForMarkingRecordMapRelationshipAsChanged(ctx, processAssignmentIndexInfo);
        assignWeight =
            addChangeTrackingAssignments(changeTrackingAssignments, assignList, assignErrors);
      }
    }
    // Only the weight of the added tracking assignments is returned, not that of the original
    // assignment.
    return assignWeight;
  }

  /**
   * Add change tracking assignments to Assign action's list.
   *
   * @param assignments Change Tracking assignments
   * @param assignList List of assignments for Assign action.
   * @param assignErrors List of errors to be returned by Assign action.
   * @return new weight of all assignments
   */
  private static int addChangeTrackingAssignments(
      List<Value.Assignment> assignments, List<Value> assignList, List<String> assignErrors) {
    int assignWeight = 0;
    for (Value.Assignment trackedAssignment : assignments) {
      assignList.add(trackedAssignment);
      // One null error per added assignment keeps assignErrors the same length as assignList and
      // aligned with it by position.
      assignErrors.add(null);
      // Example: two tracking assignments weighing 40 and 56 return 96.
      assignWeight += trackedAssignment.getMemoryWeight();
    }
    return assignWeight;
  }

  /**
   * Logic to apply change tracking for a RecordField.
   *
   * @param ctx ScriptContext at time of assignment.
   * @param processAssignmentIndexInfo processAssignmentIndexInfo for the original assignment to be tracked.
   * @return List of tracked assignments.
   */
  public static List<Value.Assignment> createAssignmentsForMarkingRecordMapFieldAsChanged(
      TalsatraScriptContext ctx, final ProcessAssignmentIndexInfo processAssignmentIndexInfo) {
    List<Value.Assignment> assignResults = new ArrayList<>();
    // Results come in this order: the field's own marker, then markers for each relationship
    // segment on the field's path, then the relationship reached by a written record-id field.
    assignResults.addAll(createAssignmentsForMarkingRecordMapFieldAsChanged(processAssignmentIndexInfo, ctx));
    assignResults.addAll(createAssignmentsForMarkingImplicitlyCreatedRelationshipsFromFieldsAsChanged(ctx, processAssignmentIndexInfo));
    assignResults.addAll(createAssignmentsForMarkingRelationshipsFromRelatedIdFieldChanged(ctx, processAssignmentIndexInfo));
    return assignResults;
  }

  /**
   * Logic to apply change tracking for a RecordRelationship.
   *
   * @param ctx ScriptContext at time of assignment.
   * @param processAssignmentIndexInfo processAssignmentIndexInfo for the original assignment to be tracked.
   * @return List of tracked assignments.
   */
  public static List<Value.Assignment> createAssignmentsForMarkingRecordMapRelationshipAsChanged(TalsatraScriptContext ctx, ProcessAssignmentIndexInfo processAssignmentIndexInfo) {
    List<Value.Assignment> assignResults = new ArrayList<>();
    // The assigned relationship itself goes in with the implicit flag off, so it is marked unless
    // already in the changed map; each segment of its path follows with the flag on.
    assignResults.addAll(
        createAssignmentsForMarkingRecordMapRelationshipAsChanged(
            ctx,
            processAssignmentIndexInfo,
            processAssignmentIndexInfo.getRelationshipReference(),
            false));
    assignResults.addAll(createAssignmentsForMarkingImplicitlyCreatedRelationshipsFromRelationshipsAsChanged(ctx, processAssignmentIndexInfo));
    return assignResults;
  }

  /**
   * Logic to apply change tracking for a RecordField.
   *
   * @param processAssignmentIndexInfo processAssignmentIndexInfo for the original assignment to be tracked.
   * @param ctx ScriptContext at time of assignment.
   * @return List of tracked assignments.
   */
  private static List<Value.Assignment> createAssignmentsForMarkingRecordMapFieldAsChanged(
      ProcessAssignmentIndexInfo processAssignmentIndexInfo, TalsatraScriptContext ctx) {
    RecordFieldData fieldData = processAssignmentIndexInfo.getRecordField().getRecordFieldData();
    // Only fields whose record type reports a data-fabric source get a field marker; for others
    // this returns empty, while the relationship markers added by the caller still apply.
    if (fieldData != null && fieldData.isRecordTypeSourceDataFabric()) {
      // The k-indices are built first; a privilege failure while expanding proxy indices escapes
      // from here as TalsatraRuntimeException.
      List<Value> kIndicesForMarkingChangedField = createKIndicesForMarkingChangedField(ctx, processAssignmentIndexInfo, fieldData);
      List<Value> assignValues = getAssignValues(processAssignmentIndexInfo, ctx);
      // Can be empty for a record-id field whose selects all failed with a non-bounds exception;
      // then no field marker is written.
      if (assignValues.size() == 0) {
        return Collections.emptyList();
      }
      return createAssignmentsFromAssignValuesAndKIndices(processAssignmentIndexInfo, assignValues, kIndicesForMarkingChangedField);
    }
    return Collections.emptyList();
  }

  private static List<Value.Assignment> createAssignmentsForMarkingRelationshipsFromRelatedIdFieldChanged(TalsatraScriptContext ctx, ProcessAssignmentIndexInfo processAssignmentIndexInfo) {
    RecordField recordField = processAssignmentIndexInfo.getRecordField();
    RecordFieldData fieldData = recordField.getRecordFieldData();

    // Only a record-id field sitting behind a non-empty relationship path leads to a relationship
    // marker; every other field yields an empty list.
    if (fieldData == null || !fieldData.isRecordId() || fieldData.getRelationshipPath() == null || fieldData.getRelationshipPath().isEmpty()) {
      return Arrays.asList();
    }

    List<RecordRelationshipReference> recordRelationshipReferenceList = getRecordRelationshipReferencesForEachSegmentFromField(ctx, recordField);
    // The last segment reference is the relationship leading to the record whose id field is
    // assigned, marked with the implicit flag off. Example: path [r1, r2] gives r1 and r2 (path
    // [r1]), and r2 is marked.
    RecordRelationshipReference recordRelationshipReference = recordRelationshipReferenceList.get(recordRelationshipReferenceList.size() - 1);
    return createAssignmentsForMarkingRecordMapRelationshipAsChanged(ctx, processAssignmentIndexInfo, recordRelationshipReference, false);
  }

  private static List<Value>  createKIndicesForMarkingChangedField(TalsatraScriptContext ctx, ProcessAssignmentIndexInfo processAssignmentIndexInfo, RecordFieldData fieldData) {
    // The marker path is derived from the expanded assignment, so it follows flat k-indices rather
    // than proxy indices.
    Assignment newAssignment = getAssignmentWithExpandedRecordProxyIndices(ctx, processAssignmentIndexInfo);
    List<Value> fieldIndices = new ArrayList<>(Arrays.asList(newAssignment.getIndices()));
    // Drops the last entry, and one more when there is a numerical index, then appends the four
    // marker indices and, if present, the numerical indices as one list. Example: [a, b, c]
    // becomes [a, b, null sentinel, "C", MAP datatype, uuid]; [a, b, c, d] with indices {1, 3}
    // becomes [a, b, null sentinel, "C", MAP datatype, uuid, [1, 3]].
    fieldIndices.remove(fieldIndices.size() - 1);
    boolean hasNumericalIndex = processAssignmentIndexInfo.hasNumericalIndex();
    if (hasNumericalIndex) {
      fieldIndices.remove(fieldIndices.size() - 1);
    }
    addKIndicesForMarkingChangedFieldOrRelationship(fieldIndices, fieldData.getUuid());
    if (hasNumericalIndex) {
      // This last slot holds the whole list for now; createAssignmentsFromAssignValuesAndKIndices
      // overwrites it with one integer per assignment.
      fieldIndices.add(Type.LIST_OF_INTEGER.valueOf(processAssignmentIndexInfo.getNumericalIndexArray()));
    }
    return fieldIndices;
  }

  private static Assignment getAssignmentWithExpandedRecordProxyIndices(TalsatraScriptContext ctx,
      ProcessAssignmentIndexInfo processAssignmentIndexInfo) {
    Assignment expandedAssignment;
    try {
      expandedAssignment =
          (Assignment) ProcessChangeTrackingHelper.expandRecordProxyIndices(processAssignmentIndexInfo.getAssignment(), ctx);
    } catch (InsufficientPrivilegesException e) {
      if (LOG.isDebugEnabled()) {
        LOG.debug("Failed to expand proxy indices when performing change tracking for assignment: " + processAssignmentIndexInfo.getAssignment().toString());
      }
      // Lack of privileges is rethrown unchecked, so it leaves performChangeTracking instead of
      // being collected in assignErrors.
      throw new TalsatraRuntimeException(e);
    }
    return expandedAssignment;
  }

  private static List<Value> getAssignValues(ProcessAssignmentIndexInfo processAssignmentIndexInfo,
      TalsatraScriptContext ctx) {
    List<Value> assignValues = new ArrayList<>();
    // For a field that is not a record id the marker value is always the change sentinel, one per
    // numerical index or a single one, and no binding is read.
    boolean isRecordId = processAssignmentIndexInfo.getRecordField().getRecordFieldData().isRecordId();
    if (!isRecordId) {
      if (processAssignmentIndexInfo.hasNumericalIndex()) {
        // Example: numerical indices {2, 5} give two sentinels, later paired with positions 2 and
        // 5.
        for (int i = 0; i < processAssignmentIndexInfo.getNumericalIndexArray().length; i++) {
          assignValues.add(HiddenAttributes.CHANGE_SENTINEL_VALUE);
        }
      } else {
        assignValues.add(HiddenAttributes.CHANGE_SENTINEL_VALUE);
      }
      return assignValues;
    }

    // For a record-id field the values are read from the record maps in the variable's current
    // binding, not from the assigned value.
    Value[] indicesToRecordMap = generateIndicesToCurrentRecordMap(ctx, processAssignmentIndexInfo);
    String id = processAssignmentIndexInfo.getAssignmentId().getName();
    Value value = ctx.getBindings().get(id);
    if (processAssignmentIndexInfo.hasNumericalIndex()) {
      for (Integer index : processAssignmentIndexInfo.getNumericalIndexArray()) {
        // The last slot of indicesToRecordMap holds the list of numerical indices; it is
        // overwritten in place with one integer per pass, so each select reaches one position.
        // Example: {1, 3} selects at 1, then at 3, adding one value each, or none when a select
        // fails.
        indicesToRecordMap[indicesToRecordMap.length - 1] = Type.INTEGER.valueOf(index);
        addFieldAssignValues(ctx, processAssignmentIndexInfo, value, indicesToRecordMap, assignValues);
      }
    } else {
      addFieldAssignValues(ctx, processAssignmentIndexInfo, value, indicesToRecordMap, assignValues);
    }
    return assignValues;
  }

  private static Value[] generateIndicesToCurrentRecordMap(TalsatraScriptContext ctx,
      ProcessAssignmentIndexInfo processAssignmentIndexInfo) {
    List<Value> indices = new ArrayList<>();
    RecordField field = processAssignmentIndexInfo.getRecordField();

    List<String> relationshipPath = field.getRelationshipPath();
    // A non-empty path means the field lives on a related record; a reference to the path's last
    // relationship, with the rest as its own path, selects that record map. Example: [r1, r2]
    // gives r2 with path [r1]; [r1] gives r1 with a null path, since an empty prefix is passed as
    // null.
    if (relationshipPath != null && !relationshipPath.isEmpty() ) {
      String lastRelationshipInUnalteredPath = relationshipPath.get(relationshipPath.size() -1);
      List<String> unalteredPathWithoutLastEntry = relationshipPath.subList(0, relationshipPath.size() -1);
      RecordRelationshipReference indexIntoCurrentRecordMap = new RecordRelationshipReference(
          lastRelationshipInUnalteredPath, field.getRecordTypeUuid(),
          null, unalteredPathWithoutLastEntry.isEmpty() ? null : unalteredPathWithoutLastEntry, ctx);
      indices.add(Type.RECORD_RELATIONSHIP.valueOf(indexIntoCurrentRecordMap));
    }

    boolean hasNumericalIndex = processAssignmentIndexInfo.hasNumericalIndex();
    // The numerical indices go last as one list, which getAssignValues replaces per index. With no
    // path and no numerical index the array is empty.
    if (hasNumericalIndex) {
      indices.add(Type.LIST_OF_INTEGER.valueOf(processAssignmentIndexInfo.getNumericalIndexArray()));
    }
    return indices.toArray(new Value[0]);
  }

  private static void addFieldAssignValues(TalsatraScriptContext ctx,
      ProcessAssignmentIndexInfo processAssignmentIndexInfo, Value pvIdValue,
      Value[] indicesToRecordMap, List<Value> assignValues) {
    Value pvValue;
    try {
      pvValue = pvIdValue.select(indicesToRecordMap, ctx);
    } catch (ArrayIndexOutOfBoundsException e) {
      // An out-of-range select still records the sentinel, so this position keeps a marker.
      assignValues.add(CHANGE_SENTINEL_VALUE);
      return;
    } catch (Exception ex) {
      // Any other failure is logged at debug and adds no value, so this position gets no marker.
      if (LOG.isDebugEnabled()) {
        LOG.debug("Failed to index when performing change tracking for assignment: " + processAssignmentIndexInfo.getAssignment().toString());
      }
      return;
    }
    assignValues.addAll(generateFieldAssignValues(pvValue,
        processAssignmentIndexInfo.getRecordField().getRecordFieldData()));
  }

  private static List<Value> generateFieldAssignValues(Value recordMapValue,
      RecordFieldData fieldData) {
    List<Value> assignValues = new ArrayList<>();

    Object recordMapAsObject = recordMapValue.getValue();
    String recordFieldUuid = fieldData.getUuid();

    // A single record map yields one value; an array yields one list of variants with an element
    // per record map, in order; any other content yields the sentinel.
    if (recordMapAsObject instanceof RecordMap) {
      RecordMap recordMap = (RecordMap) recordMapAsObject;
      assignValues.add(getFieldAssignValue(recordMap, recordFieldUuid));
    } else if (recordMapAsObject instanceof RecordMap[]) {
      RecordMap[] recordMapArray = (RecordMap[]) recordMapAsObject;
      Variant[] variantArray = new Variant[recordMapArray.length];
      for(int i = 0; i < recordMapArray.length; i++) {
        RecordMap recordMap = recordMapArray[i];
        // Wrapping each element in a Variant lets one list hold both sentinels for null record
        // maps and identifier values.
        variantArray[i] = new Variant(getFieldAssignValue(recordMap, recordFieldUuid));
      }
      assignValues.add(Type.LIST_OF_VARIANT.valueOf(variantArray));
    } else {
      assignValues.add(CHANGE_SENTINEL_VALUE);
    }
    return assignValues;
  }

  private static Value getFieldAssignValue(RecordMap recordMap, String recordFieldUuid) {
    // A missing record map in an array still gets an element, the sentinel.
    if (recordMap == null) {
      return CHANGE_SENTINEL_VALUE;
    }
    Map<String, Value> recordMapKeyValues = recordMap.getChangedKeyToValue();
    // A field already in the changed map keeps its earlier recorded value, so assigning the field
    // again writes back the first marker instead of a new one.
    if (recordMapKeyValues.keySet().contains(recordFieldUuid)) {
      return recordMapKeyValues.get(recordFieldUuid);
    } else {
      // Field not yet marked as changed: use the record map's identifier value
      return recordMap.getIdentifierValue();
    }
  }

  private static List<Assignment> createAssignmentsFromAssignValuesAndKIndices(ProcessAssignmentIndexInfo processAssignmentIndexInfo,
      List<Value> assignValues, List<Value> kIndicesForMarkingChangedField) {
    List<Assignment> assignments = new ArrayList<>();
    boolean hasNumericalIndex = processAssignmentIndexInfo.hasNumericalIndex();
    // Relies on the k-indices ending in the numerical-index list slot; that slot is overwritten
    // per value, mutating the passed list, while toArray gives each assignment its own array.
    // Values pair with indices by position: [v1, v2] with {2, 5} put v1 at 2 and v2 at 5.
    if (hasNumericalIndex) {
      for (int counter = 0; counter < assignValues.size(); counter++) {
        kIndicesForMarkingChangedField.set(kIndicesForMarkingChangedField.size() - 1, Type.INTEGER
            .valueOf(processAssignmentIndexInfo.getNumericalIndexArray()[counter]));
        assignments.add(assignValues.get(counter).assign(processAssignmentIndexInfo.getAssignmentId(), Token.ASSIGN,
            kIndicesForMarkingChangedField.toArray(new Value[0])));
      }
    } else {
      // Without a numerical index only the first value is used.
      assignments.add(assignValues.get(0).assign(processAssignmentIndexInfo.getAssignmentId(), Token.ASSIGN,
          kIndicesForMarkingChangedField.toArray(new Value[0])));
    }
    return assignments;
  }

  private static List<Assignment> createAssignmentsForMarkingImplicitlyCreatedRelationshipsFromFieldsAsChanged(
      TalsatraScriptContext ctx, ProcessAssignmentIndexInfo processAssignmentIndexInfo) {
    // Each relationship segment on the field's path is marked with the implicit flag on; a field
    // without a path yields no references.
    List<RecordRelationshipReference> implicitRelationshipToBeModified =
        getRecordRelationshipReferencesForEachSegmentFromField(ctx, processAssignmentIndexInfo.getRecordField());

    return createAssignmentsForMarkingImplicitlyCreatedRelationshipsAsChanged(ctx, processAssignmentIndexInfo, implicitRelationshipToBeModified);
  }

  private static List<RecordRelationshipReference> getRecordRelationshipReferencesForEachSegmentFromField(
      TalsatraScriptContext ctx, RecordField field) {
    List<RecordRelationshipReference> references = new ArrayList<>();
    List<String> relationshipPath = field.getRelationshipPath();
    if (relationshipPath == null) {
      return Collections.emptyList();
    }

    for (int i = 0; i < relationshipPath.size(); i++) {
      // The prefix is a subList view of the field's path covering the segments before i, passed as
      // null when empty. Example: [r1, r2, r3] gives r1 (null), r2 ([r1]) and r3 ([r1, r2]), each
      // with a null data supplier.
      List<String> pathToRelationship = relationshipPath.subList(0, i);
      RecordRelationshipReference reference = new RecordRelationshipReference(
          relationshipPath.get(i), field.getRecordTypeUuid(),
          null, pathToRelationship.isEmpty() ? null : pathToRelationship, ctx);
      references.add(reference);
    }
    return references;
  }

  /***
   * Gets the record map and creates the assignments that set its hidden change attributes
   * @param ctx script context at time of assignment
   * @param processAssignmentIndexInfo processAssignmentIndexInfo for original assignment
   * @param recordRelationshipReference relationship reference for original assignment
   * @param isChangeTrackingForImplicitRelationship if true, an already populated to-many
   *                                                relationship is only marked when the
   *                                                largest assigned index is greater than
   *                                                the number of existing records.
   * @return The list of new hidden assignments
   */
  private static List<Assignment> createAssignmentsForMarkingRecordMapRelationshipAsChanged(TalsatraScriptContext ctx,
      ProcessAssignmentIndexInfo processAssignmentIndexInfo,
      RecordRelationshipReference recordRelationshipReference,
      boolean isChangeTrackingForImplicitRelationship) {

    String id = processAssignmentIndexInfo.getAssignmentId().getName();
    // The variable's current value is read by name; markers are computed from what is bound now.
    Value currentProcessVarValue = ctx.getBindings().get(id);

    // do not change anything if the process variable is a null list.
    boolean isListType = currentProcessVarValue.getType().isListType();
    // A list-typed variable holding null has no records to mark, so nothing is produced.
    if (isListType && currentProcessVarValue.getValue() == null) {
      return Collections.emptyList();
    }

    // kIndicesForMarkingChangedRelationship example [ rm!person[1].C.relationship['foo']]
    // value at last index will be the list of numerical indices if assignment has a numerical index
    Value[] kIndicesForMarkingChangedRelationship = getKIndicesForMarkingChangedRelationship(ctx,
        processAssignmentIndexInfo, recordRelationshipReference, isListType);

    // Indices that select the parent record maps from the binding; the numerical-index list is
    // appended under the same condition, so this array and the k-index array end in a list slot
    // together.
    Value[] indicesToRelationshipDirectParentRecordMaps = generateIndicesToParentRecordMap(ctx, processAssignmentIndexInfo,
        recordRelationshipReference, isListType);

    // A list of numerical indices at the last position is split into one assignment per index.
    boolean relationshipOnLastSegmentHasNumericalIndexWithMoreThanOneElement = kIndicesForMarkingChangedRelationship[kIndicesForMarkingChangedRelationship.length-1].getValue() instanceof Integer[];

    String relationshipUuid = recordRelationshipReference.getUuid();
    if (relationshipOnLastSegmentHasNumericalIndexWithMoreThanOneElement) {
      // Each pass swaps the list slot of both index arrays for a single integer and then follows
      // the single-index path.
      return createAssignmentsWithListOfNumericalIndices(ctx, indicesToRelationshipDirectParentRecordMaps,
          kIndicesForMarkingChangedRelationship, currentProcessVarValue, relationshipUuid,
          isChangeTrackingForImplicitRelationship, processAssignmentIndexInfo);
    } else {
      return createAssignmentsWithSingleOrNoNumericalIndex(ctx, indicesToRelationshipDirectParentRecordMaps,
          kIndicesForMarkingChangedRelationship, currentProcessVarValue, relationshipUuid,
          isChangeTrackingForImplicitRelationship, processAssignmentIndexInfo);
    }
  }

  private static List<Assignment> createAssignmentsWithListOfNumericalIndices(TalsatraScriptContext ctx,
      Value[] indicesToRelationshipDirectParentRecordMaps, Value[] kIndicesForMarkingChangedRelationship,
      Value currentProcessVarValue, String relationshipUuid,
      boolean isChangeTrackingForImplicitRelationship,
      ProcessAssignmentIndexInfo processAssignmentIndexInfo) {
    List<Assignment> assignments = new ArrayList<>();
    for (Integer numericalIndex : processAssignmentIndexInfo.getNumericalIndexArray()) {
      // The k-index array is copied per index since each assignment needs its own last slot; the
      // parent-index array is overwritten in place, which is enough because the select in the same
      // pass is its only reader.
      Value[] kIndicesForMarkingChangedRelationshipWithSingleNumericalIndex = Arrays.copyOf(kIndicesForMarkingChangedRelationship, kIndicesForMarkingChangedRelationship.length);
      // This overwrites the caller's array, replacing the list slot appended by
      // generateIndicesToParentRecordMap.
      indicesToRelationshipDirectParentRecordMaps[indicesToRelationshipDirectParentRecordMaps.length - 1] = Type.INTEGER.valueOf(numericalIndex);
      kIndicesForMarkingChangedRelationshipWithSingleNumericalIndex[kIndicesForMarkingChangedRelationshipWithSingleNumericalIndex.length - 1] = Type.INTEGER.valueOf(numericalIndex);

      // Example: indices {1, 4} give two passes, selecting and marking at 1 and then at 4.
      assignments.addAll(createAssignmentsWithSingleOrNoNumericalIndex(ctx, indicesToRelationshipDirectParentRecordMaps,
          kIndicesForMarkingChangedRelationshipWithSingleNumericalIndex, currentProcessVarValue, relationshipUuid,
          isChangeTrackingForImplicitRelationship, processAssignmentIndexInfo));
    }
    return assignments;
  }

  private static List<Assignment> createAssignmentsWithSingleOrNoNumericalIndex(TalsatraScriptContext ctx,
      Value[] indicesToRelationshipDirectParentRecordMaps, Value[] kIndicesForMarkingChangedRelationship,
      Value currentProcessVarValue, String relationshipUuid,
      boolean isChangeTrackingForImplicitRelationship,
      ProcessAssignmentIndexInfo processAssignmentIndexInfo) {
    List<Assignment> assignments = new ArrayList<>();
    boolean relationshipSelectionFailed = false;
    Value valueWhereRelationshipIsDirectChildOfRecordMap = null;
    try {
      valueWhereRelationshipIsDirectChildOfRecordMap = currentProcessVarValue.select(indicesToRelationshipDirectParentRecordMaps, ctx);
    } catch (ArrayIndexOutOfBoundsException e) {
      // An out-of-range select still marks the relationship, with the sentinel instead of
      // identifier values.
      relationshipSelectionFailed = true;
    } catch (Exception e) {
      // Any other failure is logged at debug and nothing is marked for this pass.
      if (LOG.isDebugEnabled()) {
        LOG.debug("Failed to index when performing change tracking for assignment: " + processAssignmentIndexInfo.getAssignment().toString());
      }
      return Collections.emptyList();
    }
    if (relationshipSelectionFailed) {
      assignments.add(CHANGE_SENTINEL_VALUE.assign(processAssignmentIndexInfo.getAssignmentId(),
          Token.ASSIGN, kIndicesForMarkingChangedRelationship));
    } else {
      assignments = generateRelationshipMarkingAssignments(processAssignmentIndexInfo, valueWhereRelationshipIsDirectChildOfRecordMap,
          relationshipUuid, kIndicesForMarkingChangedRelationship, isChangeTrackingForImplicitRelationship);
    }
    return assignments;
  }

  private static List<Assignment> generateRelationshipMarkingAssignments(
      ProcessAssignmentIndexInfo processAssignmentIndexInfo, Value valueWhereRelationshipIsDirectChildOfRecordMap,
      String relationshipUuid, Value[] kIndicesForMarkingChangedRelationship,
      boolean isChangeTrackingForImplicitRelationship) {
    List<Assignment> assignments = new ArrayList<>();

    Object valueWhereIsChildOfRecordMapAsObject = valueWhereRelationshipIsDirectChildOfRecordMap.getValue();
    // One parent record map gives at most one assignment.
    if (valueWhereIsChildOfRecordMapAsObject instanceof RecordMap) {

      RecordMap recordMapWhereRelationshipIsADirectChild = (RecordMap) valueWhereIsChildOfRecordMapAsObject;
      if (!needsMarking(recordMapWhereRelationshipIsADirectChild, relationshipUuid,
          processAssignmentIndexInfo,
          isChangeTrackingForImplicitRelationship)) {
        // Already in the changed map, or for implicit tracking without new to-many entries:
        // nothing is written.
        return Collections.emptyList();
      }

      // The marker value is the related record identifiers of this relationship on the parent
      // record map, as built by HiddenAttributes.
      Value markedValue = getRelatedRecordIdentifierValues(relationshipUuid,
          recordMapWhereRelationshipIsADirectChild);
      assignments.add(markedValue.assign(processAssignmentIndexInfo.getAssignmentId(), Token.ASSIGN, kIndicesForMarkingChangedRelationship));
    } else if (valueWhereIsChildOfRecordMapAsObject instanceof RecordMap[]) {
      assignments.addAll(
          generateAssignmentsForRecordMapArray(valueWhereIsChildOfRecordMapAsObject,
              kIndicesForMarkingChangedRelationship, processAssignmentIndexInfo, relationshipUuid,
              isChangeTrackingForImplicitRelationship));
    } else {
      // Anything else selected still marks the relationship with the sentinel.
      assignments.add(CHANGE_SENTINEL_VALUE.assign(processAssignmentIndexInfo.getAssignmentId(),
          Token.ASSIGN, kIndicesForMarkingChangedRelationship));
    }
    return assignments;
  }

  private static List<Assignment> generateAssignmentsForRecordMapArray(
      Object currentRecordMapValuesAsObject, Value[] kIndicesForMarkingChangedRelationship,
      ProcessAssignmentIndexInfo processAssignmentIndexInfo, String relationshipUuid,
      boolean isChangeTrackingForImplicitRelationship) {
    RecordMap[] recordMapArray = (RecordMap[]) currentRecordMapValuesAsObject;
    List<Assignment> assignments = new ArrayList<>();

    for(int i = 0; i < recordMapArray.length; i++) {
      // Each element gets a fresh copy of the shared prefix plus one position: the i-th numerical
      // index when there is one, else a 1-based counter. Example: three parents with no numerical
      // index use 1, 2 and 3; with indices {2, 5} the first two use 2 and 5.
      List<Value> newKIndicesList = new ArrayList<>(Arrays.asList(kIndicesForMarkingChangedRelationship));
      if (processAssignmentIndexInfo.hasNumericalIndex()) {
        Integer[] numericalIndices = processAssignmentIndexInfo.getNumericalIndexArray();
        newKIndicesList.add(Type.INTEGER.valueOf(numericalIndices[i]));
      } else {
        newKIndicesList.add(Type.INTEGER.valueOf(i + 1));
      }
      RecordMap recordMap = recordMapArray[i];
      if (recordMap == null) {
        // A null parent gets the sentinel, wrapped in a Variant, at its position.
        assignments.add(new Variant(CHANGE_SENTINEL_VALUE).assign(processAssignmentIndexInfo.getAssignmentId(), Token.ASSIGN, newKIndicesList.toArray(new Value[0])));
      } else {
        if (!needsMarking(recordMap, relationshipUuid, processAssignmentIndexInfo,
            isChangeTrackingForImplicitRelationship)) {
          // A skipped element writes nothing; the positions of the others are unaffected.
          continue;
        }

        Value recordMapRelatedIdentifierValue = getRelatedRecordIdentifierValues(
            relationshipUuid, recordMap);
        assignments.add(new Variant(recordMapRelatedIdentifierValue)
            .assign(processAssignmentIndexInfo.getAssignmentId(), Token.ASSIGN, newKIndicesList.toArray(new Value[0])));
      }
    }
    return assignments;
  }

  private static boolean needsMarking(RecordMap recordMap,
      String currentRelationshipUuid, ProcessAssignmentIndexInfo processAssignmentIndexInfo,
      boolean isChangeTrackingForImplicitRelationship) {
    // A relationship already in the changed map is never marked again, so its first recorded value
    // is kept.
    if (recordMap.getChangedKeyToValue().keySet().contains(currentRelationshipUuid)) {
      return false;
    } else if (recordMap.get(currentRelationshipUuid) != null &&
        isChangeTrackingForImplicitRelationship) {
      return hasNewNToManyImplicitRelationships(recordMap, currentRelationshipUuid,
          processAssignmentIndexInfo);
    } else {
      return true;
    }
  }

  private static boolean hasNewNToManyImplicitRelationships(
      RecordMap recordMapWhereRelationshipIsADirectChild, String currentRelationshipUuid,
      ProcessAssignmentIndexInfo processAssignmentIndexInfo) {
    boolean currentRecordMapValueIsRecordMapArray =
        recordMapWhereRelationshipIsADirectChild.get(currentRelationshipUuid).getValue() instanceof RecordMap[];

    // Only a to-many value (a RecordMap[]) with numerical indices can gain entries; a single
    // related record or no numerical index gives false.
    if (currentRecordMapValueIsRecordMapArray && processAssignmentIndexInfo.hasNumericalIndex()) {
      Integer currentRelationshipArraySize = ((RecordMap[])recordMapWhereRelationshipIsADirectChild.get(currentRelationshipUuid).getValue()).length;
      // Example: 2 existing related records and indices {1, 3} give max 3 > 2, so true; indices
      // {1, 2} give false.
      Integer lastElementInAssignmentNumericalIndex = Collections.max(Arrays.asList(processAssignmentIndexInfo.getNumericalIndexArray()));
      if (lastElementInAssignmentNumericalIndex > currentRelationshipArraySize) {
        return true;
      }
    }

    return false;
  }

  private static Value[] generateIndicesToParentRecordMap(TalsatraScriptContext ctx,
      ProcessAssignmentIndexInfo processAssignmentIndexInfo, RecordRelationshipReference relationshipReference, boolean isListType) {
    List<Value> indicesToRelationshipDirectParentRecordMaps = new ArrayList<>();
    List<String> relationshipPath = relationshipReference.getRelationshipPath();
    // Built like generateIndicesToCurrentRecordMap, but from a relationship reference, and the
    // reference's data supplier is passed on.
    if (relationshipPath != null && !relationshipPath.isEmpty() ) {
      String lastRelationshipInUnalteredPath = relationshipPath.get(relationshipPath.size() -1);
      List<String> unalteredPathWithoutLastEntry = relationshipPath.subList(0, relationshipPath.size() -1);
      RecordRelationshipReference indexIntoRecordMapWhereRelationshipIsADirectChild = new RecordRelationshipReference(
          lastRelationshipInUnalteredPath, relationshipReference.getRecordTypeUuid(),
          relationshipReference.getRecordRelationshipDataSupplier(), unalteredPathWithoutLastEntry.isEmpty() ? null : unalteredPathWithoutLastEntry, ctx);
      indicesToRelationshipDirectParentRecordMaps.add(Type.RECORD_RELATIONSHIP.valueOf(indexIntoRecordMapWhereRelationshipIsADirectChild));
    }

    // The numerical-index list is added only if a leg on the path is N-to-many or the variable is
    // a list; otherwise the parent is selected without it.
    if (processAssignmentIndexInfo.hasNumericalIndex()
        && (hasNToManyInRelationshipPath(ctx, relationshipReference) || isListType)) {
      indicesToRelationshipDirectParentRecordMaps.add(Type.LIST_OF_INTEGER.valueOf(processAssignmentIndexInfo.getNumericalIndexArray()));
    }
    return indicesToRelationshipDirectParentRecordMaps.toArray(new Value[0]);
  }

  private static Value[] getKIndicesForMarkingChangedRelationship(TalsatraScriptContext ctx,
      ProcessAssignmentIndexInfo processAssignmentIndexInfo, RecordRelationshipReference recordRelationshipReference,
      boolean isListType) {
    Assignment newAssignment = getAssignmentWithExpandedRecordProxyIndices(ctx, processAssignmentIndexInfo);
    List<Value> listK = new ArrayList<>(Arrays.asList(newAssignment.getIndices()));

    boolean hasNumericalIndex = processAssignmentIndexInfo.hasNumericalIndex();
    int countOfRelationshipsPaths = recordRelationshipReference.getRelationshipPath() != null ? recordRelationshipReference.getRelationshipPath().size() : 0;
    // Removes two entries at the end; with a numerical index it removes the two just before it, so
    // the numerical index stays last. Example: [a, b, c, d] becomes [a, b]; [a, b, c, d, n]
    // becomes [a, b, n].
    int indexOfFirstKIndexToRemove = hasNumericalIndex ? listK.size() - 2 : listK.size() - 1;
    listK.remove(indexOfFirstKIndexToRemove);
    listK.remove(indexOfFirstKIndexToRemove - 1);

    Value originalLastIndex = null;
    // The numerical index is set aside so the trim below counts only path entries.
    if (hasNumericalIndex) {
      originalLastIndex = listK.get(listK.size() - 1);
      listK.remove(listK.size() - 1);
    }

    boolean hasNToManyInPath = hasNumericalIndex
        && (hasNToManyInRelationshipPath(ctx, recordRelationshipReference) || isListType);
    // Keeps two k-indices per path segment, reaching the parent record map; the subList view is
    // extended in place and its toArray returns only the kept prefix plus the added indices.
    // Example: one segment and [a, b, c] give [a, b] plus the marker suffix; a null path keeps
    // nothing, so the suffix applies to the variable's own record map.
    List<Value> listKTrimmedToParentRecordMap = listK.subList(0, countOfRelationshipsPaths  * 2);
    addKIndicesForMarkingChangedFieldOrRelationship(listKTrimmedToParentRecordMap, recordRelationshipReference.getUuid());
    // The numerical index is put back only in the case where the parent indices get the list too.
    if (hasNToManyInPath) {
      listKTrimmedToParentRecordMap.add(originalLastIndex);
    }
    return listKTrimmedToParentRecordMap.toArray(new Value[0]);
  }

  private static boolean hasNToManyInRelationshipPath(TalsatraScriptContext ctx, RecordRelationshipReference recordRelationshipReference) {
    PortableRecordTypeFacade recordTypeFacade = ctx.getExpressionEnvironment().getRecordTypeFacade();

    List<String> relationshipPath = recordRelationshipReference.getRelationshipPath();
    String relationshipRecordTypeUuid = recordRelationshipReference.getRecordTypeUuid();
    // Walks the path leg by leg, starting at the reference's record type and following each leg's
    // target type; the first N-to-many leg gives true, and a leg whose data cannot be found ends
    // the walk with false. Only legs in the path are checked, not the relationship named by the
    // reference's uuid. Example: [r1, r2] with r1 one-to-one and r2 to-many is true at the second
    // leg.
    if (relationshipPath != null) {
      for (int i = 0; i < relationshipPath.size(); i++) {
        RecordRelationshipData relationshipTypeData = getCurrentRecordRelationshipData(i, recordTypeFacade, relationshipPath, relationshipRecordTypeUuid);
        if (relationshipTypeData == null) {
          return false;
        } else if (relationshipTypeData.isNToMany()) {
          return true;
        } else {
          relationshipRecordTypeUuid = relationshipTypeData.getTargetRecordTypeUuid();
        }
      }
    }
    return false;
  }

  private static RecordRelationshipData getCurrentRecordRelationshipData(Integer relationshipLeg,
      PortableRecordTypeFacade recordTypeFacade, List<String> relationshipPath,
      String parentRecordTypeUuid) {
    RecordRelationshipData[] parentRecordRelationshipsAsAdmin;
    try {
      // Relationship data is fetched as admin; an unknown record type gives null, which the walk
      // treats as no N-to-many leg.
      parentRecordRelationshipsAsAdmin = recordTypeFacade.getRecordRelationshipsDataAsAdmin(
          parentRecordTypeUuid);
    } catch (ObjectNotFoundException e) {
      return null;
    }
    // Linear search for the leg's uuid among the record type's relationships; no match gives null.
    for (RecordRelationshipData relationship : parentRecordRelationshipsAsAdmin) {
      if (relationship.getUuid().equals(relationshipPath.get(relationshipLeg))) {
        return relationship;
      }
    }
    return null;
  }

  private static void addKIndicesForMarkingChangedFieldOrRelationship(
      List<Value> fieldIndices, String recordRelationshipReferenceUuid) {
    // Field and relationship markers both end in this same four-index suffix keyed by the uuid, so
    // a change here moves where both are written.
    fieldIndices.add(Type.SENTINEL.nullValue());
    fieldIndices.add(Type.STRING.valueOf("C"));
    fieldIndices.add(Type.DATATYPE.valueOf(Type.MAP.getTypeId()));
    fieldIndices.add(Type.STRING.valueOf(recordRelationshipReferenceUuid));
  }

  /** Logic to apply change tracking for a RecordRelationship.
   * @param processAssignmentIndexInfo processAssignmentIndexInfo for the original assignment to be tracked.
   *
   * @param ctx ScriptContext at time of assignment.
   * @return List of tracked assignments.
   */
  private static List<Assignment> createAssignmentsForMarkingImplicitlyCreatedRelationshipsFromRelationshipsAsChanged(
      TalsatraScriptContext ctx,
      ProcessAssignmentIndexInfo processAssignmentIndexInfo) {
    // Each segment of the assigned relationship's path is marked with the implicit flag on; a null
    // path yields no references.
    List<RecordRelationshipReference> implicitRelationshipToBeModified =
        getRecordRelationshipReferencesForEachSegmentFromRelationship(ctx, processAssignmentIndexInfo.getRelationshipReference());
    return createAssignmentsForMarkingImplicitlyCreatedRelationshipsAsChanged(ctx, processAssignmentIndexInfo, implicitRelationshipToBeModified);
  }

  private static List<Assignment> createAssignmentsForMarkingImplicitlyCreatedRelationshipsAsChanged(
      TalsatraScriptContext ctx,
      ProcessAssignmentIndexInfo processAssignmentIndexInfo,
      List<RecordRelationshipReference> implicitRelationshipToBeModified) {
    List<Assignment> assignmentsForImplicitRelationships = new ArrayList<>();
    // Each reference adds zero or more assignments, concatenated in path order.
    for (RecordRelationshipReference recordRelationshipReferenceToBeModified : implicitRelationshipToBeModified) {
      assignmentsForImplicitRelationships.addAll(createAssignmentsForMarkingRecordMapRelationshipAsChanged(ctx, processAssignmentIndexInfo,
          recordRelationshipReferenceToBeModified, true));
    }
    return assignmentsForImplicitRelationships;
  }

  private static List<RecordRelationshipReference> getRecordRelationshipReferencesForEachSegmentFromRelationship(
      TalsatraScriptContext ctx, RecordRelationshipReference recordRelationshipReference) {
    List<RecordRelationshipReference> recordRelationshipReferences = new ArrayList<>();
    List<String> relationshipPath = recordRelationshipReference.getRelationshipPath();
    if (relationshipPath == null) {
      return Collections.emptyList();
    }

    for (int i = 0; i < relationshipPath.size(); i++) {
      // Same construction as for a field's path, except the assigned reference's data supplier is
      // passed on. Example: [r1, r2] gives r1 (null path) and r2 ([r1]).
      List<String> pathToRelationship = relationshipPath.subList(0, i);
      RecordRelationshipReference reference = new RecordRelationshipReference(
          relationshipPath.get(i), recordRelationshipReference.getRecordTypeUuid(),
          recordRelationshipReference.getRecordRelationshipDataSupplier(), pathToRelationship.isEmpty() ? null : pathToRelationship, ctx);
      recordRelationshipReferences.add(reference);
    }
    return recordRelationshipReferences;
  }

  /**
   * Determine if the assignment references a record type proxy
   * @param assignment Assignment
   * @param ctx Script Context
   * @return true if assignment references a record proxy type
   */
  public static boolean isAssignmentIdOfRecordType(Assignment assignment, TalsatraScriptContext ctx) {
    String assignId = assignment.getId().getName();
    // Reads the variable's bound type, so the id is expected to be bound in the context.
    return RecordProxyDatatypeUtils.isRecordProxyDatatype(ctx.getBindings().get(assignId).getType());
  }


  private static Value castRecordAssignment(Value v, IndexOfRecordMap idxRecordMap,
      List<Value> listK, TalsatraScriptContext ctx, Id assignId) throws InvalidTypeException {
    // The target type starts as the value's own type; a record field's declared type, or a
    // relationship's top type, replaces it.
    Type assignToType = v.getType();
    if (idxRecordMap instanceof RecordField) {
      Type intendedType = ((RecordField)idxRecordMap).getType();
      assignToType = intendedType != null ? intendedType : assignToType;
    } else if (idxRecordMap instanceof RecordRelationshipReference) {
      try {
        assignToType = idxRecordMap.getTopType();
      } catch (IllegalArgumentException e) {
        // The relationship data no longer exists, so cast to a generic list of record maps.
        if (LOG.isDebugEnabled()) {
          LOG.debug("Relationship {} deleted. Casting assignment to a generic record map.", idxRecordMap.getUuid());
        }
        // This return skips the list checks below and always casts to a list of record maps.
        return Type.LIST_OF_RECORD_MAP.valueOf(Data.cast(Type.LIST_OF_RECORD_MAP, v.getType(), v.getValue(), ctx));
      }
    }

    Value pvIdValue = ctx.getBindings().get(assignId);
    // A non-list target becomes a list when the k-indices project across a list or when the bound
    // variable is itself a list. Example: a text field reached through a list of records is cast
    // to a list of text.
    if (!assignToType.isListType() && isProjectionAcrossMultiple(listK)) {
      // when assigning to record fields or relationships cast to a list type if indexing
      // across multiple records
      assignToType = assignToType.listOf();
    } else if (!assignToType.isListType() && pvIdValue != null
        && pvIdValue.getType() != null && pvIdValue.getType().isListType()) {
      // If the process var is a list, we need to cast to a list type
      assignToType = assignToType.listOf();
    }

    // if the original assignment type is a list then we need to cast the new type to a list also
    // so that we don't lose any values during the assignment
    if (v.getType().isListType()) {
      return assignToType.valueOf(Data.cast(assignToType, v.getType(), v.getValue(), ctx));
    } else {
      // A non-list value is cast to assignToType.typeOf() instead, with the value's own type as
      // the source type in both branches.
      return assignToType.typeOf().valueOf(Data.cast(assignToType.typeOf(), v.getType(), v.getValue(), ctx));
    }
  }

  private static boolean isProjectionAcrossMultiple(List<Value> listK) {
    for (Value v : listK) {
      // A DATATYPE k-index carries a type id, parsed as a long from its string form and resolved
      // through Type.getType; any list type among them makes this true.
      if (v.getType().equals(Type.DATATYPE)) {
        Type t = Type.getType(Long.valueOf(String.valueOf(v.getValue())));
        if (t.isListType()) {
          return true;
        }
      }
    }
    return false;
  }

}
