package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.HiddenAttributes;
import com.torneno.core.data.RecordField;
import com.torneno.core.data.RecordFieldData;
import com.torneno.core.data.RecordMap;
import com.torneno.core.data.RecordRelationshipData;
import com.torneno.core.data.Variant;

import java.util.List;
import java.util.Optional;

/**
 * Records in a record map's hidden attributes which of its relationships an update or delete has
 * changed: a direct relationship written through its reference, a relationship created implicitly by
 * writing a field of a related record, and a relationship whose related record's identifier was
 * written.
 */
final class StorageRecordMapChangeTrackingHelper {

  private StorageRecordMapChangeTrackingHelper() {
  }

  /**
   * When the index is a tracked direct relationship, returns the updated map with that relationship
   * marked changed (keeping the related identifiers of its first change); otherwise empty.
   */
  static Optional<RecordMap> markRelationshipChangedIfShouldTrack(Object index, RecordMap originalRecordMap, RecordMap updatedRecordMap) {
    RecordRelationshipData relationshipData = HiddenAttributes.getRecordRelationshipDataIfShouldTrackThisChange(unwrap(index));
    if (relationshipData == null) {
      return Optional.empty();
    }
    return Optional.of(HiddenAttributes.addChangedFieldsForRelationship(relationshipData.getStorageKey(), originalRecordMap, updatedRecordMap));
  }

  /**
   * When the index is a field of a directly related record and the original map held no such
   * relationship, the write created it: it is marked changed.
   */
  static RecordMap markOnlyImplicitlyCreatedRelationshipChanged(Object index, String relationshipUuid, RecordMap originalRecordMap,
      RecordMap updatedRecordMap) {
    if (relationshipUuid == null || getDirectRelationshipUuid(index) == null) {
      return updatedRecordMap;
    }
    return HiddenAttributes.markRelationshipChangedIfImplicitlyCreated(originalRecordMap, updatedRecordMap, relationshipUuid);
  }

  /**
   * When the index is the identifier field of a directly related record, the relationship now points
   * at another record (or none): it is marked changed.
   */
  static RecordMap markRelationshipChangedIfIndexIsRelatedRecordIdField(Object index, RecordMap originalRecordMap, RecordMap updatedRecordMap) {
    String relationshipUuid = getDirectRelationshipUuid(index);
    if (relationshipUuid == null || !((RecordField) unwrap(index)).getRecordFieldData().isRecordId()) {
      return updatedRecordMap;
    }
    return HiddenAttributes.addChangedFieldsForRelationship(relationshipUuid, originalRecordMap, updatedRecordMap);
  }

  /**
   * The relationship through which the index reaches a field of a related record, when related
   * records are tracked and the field is one relationship away; otherwise null.
   */
  private static String getDirectRelationshipUuid(Object index) {
    Object unwrapped = unwrap(index);
    if (!HiddenAttributes.isRecordMapRelatedRecordsTrackingEnabled() || !(unwrapped instanceof RecordField)) {
      return null;
    }
    RecordFieldData fieldData = ((RecordField) unwrapped).getRecordFieldData();
    if (fieldData == null || !fieldData.isRecordTypeSourceDataFabric() || !fieldData.isRelatedRecordField()) {
      return null;
    }
    List<String> relationshipPath = fieldData.getRelationshipPath();
    return relationshipPath.size() == 1 ? relationshipPath.get(0) : null;
  }

  private static Object unwrap(Object index) {
    return index instanceof Variant ? ((Variant) index).getValue() : index;
  }
}
