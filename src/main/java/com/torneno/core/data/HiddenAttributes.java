/*
 * Keeps change-tracking metadata in a record map's hidden attributes. Under "C" it stores a
 * dictionary that maps each changed key to the change sentinel or, for relationships, to the
 * related record identifier(s) captured when the change was first recorded; under "V" it stores a
 * format version. The writers return the result of withHiddenAttributes on the given map, except
 * markAllChangedFields, which puts into a caller-supplied map. The readers go through
 * getChangedFieldsMap, which yields null when nothing is recorded. The two gate methods decide
 * whether a field or relationship reference is tracked and under which storage key.
 */
package com.torneno.core.data;

import com.torneno.core.expr.portable.KeysOptimized;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public final class HiddenAttributes {
  /**
   * Both switches are constant true, so the gates below depend only on the type and data of the
   * object passed in.
   */
  private static final boolean RECORD_MAP_CHANGE_TRACKING_ENABLED = true;
  private static final boolean RECORD_MAP_RELATED_RECORDS_TRACKING_ENABLED = true;

  /**
   * Stored under VERSION_KEY; isRecordIdFieldChanged reads identifier values only from maps at
   * RELATED_RECORDS_TRACKING_VERSION or later.
   */
  public static final int PRE_CHANGE_TRACKING_VERSION = 1;
  public static final int FIELD_CHANGE_TRACKING_VERSION = 2;
  public static final int RELATED_RECORDS_TRACKING_VERSION = 3;
  public static final int CURRENT_VERSION = RELATED_RECORDS_TRACKING_VERSION;
  public static final String WRITE_UUID_KEY = "writeUuid";
  public static final String RECORD_TYPE_KEY = "recordType";
  public static final String CHANGED_FIELDS_KEY = "C";
  public static final String VERSION_KEY = "V";

  /**
   * Zero-length array passed to toArray only to fix the element type.
   */
  public static final String[] STRING_ARRAY_INITIALIZER = new String[0];

  /**
   * Marks a key as changed without a recorded prior value; isRecordIdFieldChanged treats it as an
   * unconditional change.
   */
  public static final Value<?> CHANGE_SENTINEL_VALUE = Type.SENTINEL.valueOf("X");

  public static final Value CURRENT_VERSION_VALUE = Type.INTEGER.valueOf(CURRENT_VERSION);

  private HiddenAttributes() {}

  public static final List<String> KEYS = Collections.unmodifiableList(Arrays.asList(
    RECORD_TYPE_KEY, CHANGED_FIELDS_KEY, VERSION_KEY));

  /**
   * Returns the field data only when the object is a RecordField with non-null data,
   * isRecordTypeSourceDataFabric is true and it is not a related-record field; otherwise null.
   */
  public static RecordFieldData getRecordFieldDataIfShouldTrackThisChange(Object potentialRecordField) {
    if (isRecordMapChangeTrackingEnabled() && potentialRecordField instanceof RecordField) {
      final RecordFieldData recordFieldData = ((RecordField) potentialRecordField).getRecordFieldData();
      if (recordFieldData != null && recordFieldData.isRecordTypeSourceDataFabric() && !recordFieldData.isRelatedRecordField()) {
        return recordFieldData;
      }
    }
    return null;
  }

  /**
   * Only direct relationships are tracked: a null or empty relationship path returns the data,
   * while any multi-step path returns null.
   */
  public static RecordRelationshipData getRecordRelationshipDataIfShouldTrackThisChange(Object potentialRecordRelationship) {
    if (isRecordMapRelatedRecordsTrackingEnabled() && potentialRecordRelationship instanceof RecordRelationshipReference) {
      final RecordRelationshipData recordRelationshipData = ((RecordRelationshipReference) potentialRecordRelationship).getRecordRelationshipData();
      final List<String> relationshipPath = recordRelationshipData.getRelationshipPath();
      if (relationshipPath == null || relationshipPath.isEmpty()) {
        return recordRelationshipData;
      }
    }
    return null;
  }

  /**
   * The identifiers are read from the original map, and only when the original has no recorded
   * change for this relationship, so the value kept is the one from before the first change.
   */
  public static RecordMap addChangedFieldsForRelationship(String relationshipUuid, RecordMap originalRecordMap, RecordMap updatedRecordMap) {
    if (!originalRecordMap.getChangedKeyToValue().keySet().contains(relationshipUuid)) {
      final Value relatedRecordIdentifierValues = getRelatedRecordIdentifierValues(relationshipUuid, originalRecordMap);
      return addChangedFields(updatedRecordMap, new String[]{relationshipUuid}, new Value[]{relatedRecordIdentifierValues});
    }
    return updatedRecordMap;
  }

  /**
   * A relationship key absent from the original map is marked with the sentinel; one already
   * present leaves the updated map as it was.
   */
  public static RecordMap markRelationshipChangedIfImplicitlyCreated(RecordMap originalRecordMap, RecordMap updatedRecordMap, String relationshipUuid) {
    if (originalRecordMap.containsKey(relationshipUuid)) {
      return updatedRecordMap;
    }
    return addChangedFields(updatedRecordMap, new String[] {relationshipUuid});
  }

  /**
   * Returns the identifier value(s) of the related record(s), or the change sentinel if there are none.
   */
  public static Value getRelatedRecordIdentifierValues(String relationshipUuid, RecordMap recordMap) {
    // No entry, a null payload, an empty array or an unrecognised payload all yield the sentinel.
    final Value relatedRecordValue = recordMap.get(relationshipUuid);
    if (relatedRecordValue == null) {
      return CHANGE_SENTINEL_VALUE;
    }
    final Object relatedRecordOrRecords = relatedRecordValue.getValue();
    if (relatedRecordOrRecords == null) {
      return CHANGE_SENTINEL_VALUE;
    }
    if (relatedRecordOrRecords instanceof RecordMap) {
      final RecordMap relatedRecordMap = (RecordMap) relatedRecordOrRecords;
      return relatedRecordMap.getIdentifierValue();
    }
    if (relatedRecordOrRecords instanceof RecordMap[]) {
      final RecordMap[] relatedRecordMaps = (RecordMap[]) relatedRecordOrRecords;
      if (relatedRecordMaps.length == 0) {
        return CHANGE_SENTINEL_VALUE;
      }
      // The list type comes from the first record's identifier. For example, two related records
      // with integer ids 5 and 7 give an integer list value [5, 7].
      final Type<?> idType = relatedRecordMaps[0].getIdentifierValue().getType();
      final List<Object> identifiers = Arrays.stream(relatedRecordMaps)
        .map(relatedRecordMap -> relatedRecordMap.getIdentifierValue().getValue())
        .collect(Collectors.toList());

      return idType.listOf().valueOf(identifiers.toArray());
    }
    return CHANGE_SENTINEL_VALUE;
  }

  /**
   * Replaces any existing "C" entry in the mutable map; every key gets the sentinel, so previously
   * recorded identifiers are lost.
   */
  public static void markAllChangedFields(Set<String> changedKeys, Map<String, Value<?>> hiddenKeyValues) {
    ImmutableDictionary changedFields = createChangedFieldsMap(changedKeys);
    hiddenKeyValues.put(CHANGED_FIELDS_KEY, Type.MAP.valueOf(changedFields));
  }

  /**
   * Each key is paired with the sentinel; an empty array returns the map as given.
   */
  public static RecordMap addChangedFields(RecordMap recordMap, String[] changedKeysToAddArray) {
    if (changedKeysToAddArray.length == 0) {
      return recordMap;
    }
    final Value[] changedValues = new Value[changedKeysToAddArray.length];
    Arrays.fill(changedValues, CHANGE_SENTINEL_VALUE);
    return addChangedFields(recordMap, changedKeysToAddArray, changedValues);
  }

  /**
   * Merges into the existing change map. Existing entries keep their values and order, and new
   * keys are appended. For example, {a: X} plus keys [a, b] with values [v1, v2] gives {a: X, b:
   * v2}; a already recorded keeps X.
   */
  public static RecordMap addChangedFields(RecordMap recordMap, String[] changedKeysToAddArray, Value[] changedValuesToAddArray) {
    if (changedKeysToAddArray.length != changedValuesToAddArray.length) {
      throw new IllegalArgumentException("changedKeysToAddArray= " + Arrays.asList(changedKeysToAddArray) +
        " and changedValuesToAddArray= " + Arrays.asList(changedValuesToAddArray) + ", however they must be of equal length.");
    }
    if (changedKeysToAddArray.length == 0) {
      return recordMap;
    }
    ImmutableDictionary immutableDictionary = getChangedFieldsMap(recordMap);
    if (immutableDictionary == null) {
      return recordMap.withHiddenAttributes(setChangedFieldsWithValues(
        recordMap.getHiddenAttributes(),
        Arrays.asList(changedKeysToAddArray),
        Arrays.asList(changedValuesToAddArray)));
    } else {
      // This membership test uses only the previously recorded keys, not keys appended during this
      // loop.
      Set<String> changedKeys = immutableDictionary.keys();
      final List<String> keys = new ArrayList<>(changedKeys);
      // Index i in values must match index i in keys, which relies on keys() and getValues()
      // iterating in the same order.
      final List<Value> values = new ArrayList<>(Arrays.asList(immutableDictionary.getValues()));
      for(int i = 0; i < changedKeysToAddArray.length; i++) {
        if (!changedKeys.contains(changedKeysToAddArray[i])) {
          keys.add(changedKeysToAddArray[i]);
          values.add(changedValuesToAddArray[i]);
        }
      }
      return recordMap.withHiddenAttributes(setChangedFieldsWithValues(recordMap.getHiddenAttributes(), keys, values));
    }
  }

  /**
   * Returns the map as given when nothing is recorded, the array is empty or no key matches. When
   * something is removed, the remaining keys are rewritten through setChangedFields, so their
   * values become the sentinel. For example, {a: X, b: 7} with [a] removed becomes {b: X}.
   */
  public static RecordMap removeChangedFields(RecordMap recordMap, String[] changedKeysToRemoveArray) {
    Value hiddenCurrentlyChangedKeys = recordMap.getHiddenAttribute(CHANGED_FIELDS_KEY);
    if (hiddenCurrentlyChangedKeys != null) {
      if (hiddenCurrentlyChangedKeys.isNull() || changedKeysToRemoveArray.length == 0) {
        return recordMap;
      }
      final List<String> changedKeysToRemove = Arrays.asList(changedKeysToRemoveArray);
      ImmutableDictionary changedKeyToValue = (ImmutableDictionary) hiddenCurrentlyChangedKeys.getValue();
      KeysOptimized keysOptimized = changedKeyToValue.keys();
      // A HashSet copy, so the rewritten map does not keep the original key order.
      Set<String> keysToStore = new HashSet<>(keysOptimized);
      keysToStore.removeAll(changedKeysToRemove);
      // An unchanged size means none of the requested keys were present, so no rewrite is needed.
      if (keysToStore.size() == keysOptimized.size()) {
        return recordMap;
      }
      recordMap = recordMap.withHiddenAttributes(setChangedFields(recordMap.getHiddenAttributes(), keysToStore));
    }
    return recordMap;
  }

  public static boolean isKeyChanged(RecordMap recordMap, String key) {
    ImmutableDictionary changedFieldsMap = getChangedFieldsMap(recordMap);
    if (changedFieldsMap == null) {
      return false;
    }
    return changedFieldsMap.containsKey(key);
  }

  /**
   * Before version 3, presence in the change map means changed. From version 3, the sentinel means
   * changed; otherwise the recorded identifier is compared with the current one. A recorded 5 with
   * a current 5 reports false, while a current 8 reports true. getVersion throws when "V" is
   * missing.
   */
  public static boolean isRecordIdFieldChanged(RecordMap recordMap, String recordIdFieldUuid) {
    ImmutableDictionary changedFields = getChangedFieldsMap(recordMap);
    if (changedFields == null) {
      return false;
    }

    if (HiddenAttributes.getVersion(recordMap).intValue() < RELATED_RECORDS_TRACKING_VERSION) {
      return isKeyChanged(recordMap, recordIdFieldUuid);
    }

    if (isKeyChanged(recordMap, recordIdFieldUuid)) {
      if (changedFields.get(recordIdFieldUuid).equals(CHANGE_SENTINEL_VALUE)) {
        return true;
      }

      // Changed only if the current identifier differs from the one recorded with the change
      return !recordMap.get(recordIdFieldUuid).getValue()
        .equals(changedFields.get(recordIdFieldUuid).getValue());
    }
    return false;
  }

  public static boolean anyBaseFieldChanged(RecordMap recordMap, List<String> fieldUuids, String recordIdFieldUuid) {
    ImmutableDictionary changedFieldsMap = getChangedFieldsMap(recordMap);
    if (changedFieldsMap == null) {
      return false;
    }
    // When the identifier field is the only recorded change, the identifier comparison decides;
    // otherwise the result is whether any recorded key is in fieldUuids, with plain membership.
    if (changedFieldsMap.size() == 1 && changedFieldsMap.containsKey(recordIdFieldUuid)) {
      return isRecordIdFieldChanged(recordMap, recordIdFieldUuid);
    }

    return changedFieldsMap.keys().stream().anyMatch(fieldUuids::contains);
  }

  /**
   * Throws IllegalStateException rather than defaulting when the version is absent or null.
   */
  public static Integer getVersion(RecordMap recordMap) {
    Value hiddenVersion = recordMap.getHiddenAttribute(VERSION_KEY);
    if (hiddenVersion == null || hiddenVersion.isNull()) {
      throw new IllegalStateException("No version set on recordMap");
    }
    return (Integer) hiddenVersion.getValue();
  }

  /**
   * Field data is checked before relationship data; an object matching neither gate yields an
   * empty Optional.
   */
  public static Optional<String> getRecordMapKeyFromIndex(Object recordData) {
    RecordFieldData recordFieldData = getRecordFieldDataIfShouldTrackThisChange(recordData);
    if (recordFieldData != null) {
      return Optional.of(recordFieldData.getStorageKey());
    }
    RecordRelationshipData recordRelationshipData = getRecordRelationshipDataIfShouldTrackThisChange(recordData);
    if (recordRelationshipData != null) {
      return Optional.of(recordRelationshipData.getStorageKey());
    }
    return Optional.empty();
  }

  /**
   * Returns null for both a missing attribute and one holding a null value, so callers need a
   * single null check.
   */
  public static ImmutableDictionary getChangedFieldsMap(RecordMap recordMap) {
    Value hiddenCurrentlyChangedKeys = recordMap.getHiddenAttribute(CHANGED_FIELDS_KEY);
    if (hiddenCurrentlyChangedKeys == null || hiddenCurrentlyChangedKeys.isNull()) {
      return null;
    }
    return (ImmutableDictionary) hiddenCurrentlyChangedKeys.getValue();
  }

  /** Gets the changedKeyToValue or EMPTY_MAP if none. */
  @SuppressWarnings("rawtypes")
  static Map<String, Value> getChangedKeyToValue(ImmutableDictionary hiddenAttributes) {
    // Works on a raw hidden-attributes dictionary rather than a RecordMap; the empty map lets
    // callers iterate without a null check.
    Value value = hiddenAttributes.getValue(CHANGED_FIELDS_KEY);
    if (Value.isNull(value)) {
      return Collections.emptyMap();
    }
    return ((ImmutableDictionary) value.getValue());
  }

  static Value getVersionValue(ImmutableDictionary hiddenAttributes) {
    return hiddenAttributes.getValue(VERSION_KEY);
  }

  /**
   * Replaces the whole "C" entry, so the returned dictionary holds only changedKeys, each mapped
   * to the sentinel.
   */
  private static ImmutableDictionary setChangedFields(ImmutableDictionary hiddenAttrs, Set<String> changedKeys) {
    ImmutableDictionary changedFields = createChangedFieldsMap(changedKeys);
    return hiddenAttrs.set(CHANGED_FIELDS_KEY, Type.MAP.valueOf(changedFields));
  }

  /**
   * changedKeys and changedKeyValues are paired by position.
   */
  private static ImmutableDictionary setChangedFieldsWithValues(ImmutableDictionary hiddenAttrs, List<String> changedKeys, List<Value> changedKeyValues) {
    ImmutableDictionary changedFields = createChangedFieldsMapWithValues(changedKeys, changedKeyValues);
    return hiddenAttrs.set(CHANGED_FIELDS_KEY, Type.MAP.valueOf(changedFields));
  }

  /**
   * Keys come out in the set's iteration order, and each is paired with the sentinel.
   */
  private static ImmutableDictionary createChangedFieldsMap(Set<String> changedKeys) {
    Value[] changedFieldValues = new Value[changedKeys.size()];
    Arrays.fill(changedFieldValues, CHANGE_SENTINEL_VALUE);
    return new ImmutableDictionary(changedKeys.toArray(STRING_ARRAY_INITIALIZER), changedFieldValues);
  }

  private static ImmutableDictionary createChangedFieldsMapWithValues(List<String> changedKeys, List<Value> changedKeyValues) {
    return new ImmutableDictionary(changedKeys, changedKeyValues);
  }

  /**
   * Returns the compile-time switch; getRecordFieldDataIfShouldTrackThisChange consults it first.
   */
  public static boolean isRecordMapChangeTrackingEnabled() {
    return RECORD_MAP_CHANGE_TRACKING_ENABLED;
  }

  /**
   * getRecordRelationshipDataIfShouldTrackThisChange consults this before inspecting the
   * relationship reference.
   */
  public static boolean isRecordMapRelatedRecordsTrackingEnabled() {
    return RECORD_MAP_RELATED_RECORDS_TRACKING_ENABLED;
  }
}
