/*
 * Declares one factory method per kind of record-based literal reference: record type properties,
 * record type, action, relationship, user filter, field, field properties, field metadata and
 * search result. Each method takes the uuids, names and ancestor relationship paths it needs and
 * returns the transformer that the matching reference node uses for its ids and stored forms.
 */
package com.torneno.expr.lor.records;

import java.util.List;

public interface LiteralObjectReferenceTransformerProvider {
  LiteralObjectReferenceTransformer getRecordTypePropertiesReferenceTransformer(
      String recordTypeUuid, String recordTypeName);

  LiteralObjectReferenceTransformer getRecordTypeReferenceTransformer(
      String recordTypeUuid);

  LiteralObjectReferenceTransformer getRecordActionReferenceTransformer(
      String recordTypeUuid, String recordActionUuid);

  /**
   * The ancestor relationship uuids describe the relationship path leading to this relationship,
   * starting from the given record type.
   */
  LiteralObjectReferenceTransformer getRecordRelationshipReferenceTransformer(
      String recordTypeUuid, String recordRelationshipUuid, List<String> ancestorRelationshipUuids);

  LiteralObjectReferenceTransformer getUserFilterReferenceTransformer(
      String recordTypeUuid, String userFilterUuid);

  LiteralRecordFieldReferenceTransformer getRecordFieldReferenceTransformer(
      String recordTypeUuid, String recordFieldUuid, List<String> ancestorRelationshipUuids);

  /**
   * Argument order differs from getRecordFieldReferenceTransformer: here the field uuid comes
   * before the record type uuid and name.
   */
  LiteralRecordFieldReferenceTransformer getRecordFieldPropertiesReferenceTransformer(
      String recordFieldUuid, String recordTypeUuid, String recordTypeName, List<String> ancestorRelationshipUuids);

  /**
   * Returns the metadata-specific transformer type, which LiteralRecordFieldMetadataReference also
   * passes to its record field parent.
   */
  LiteralRecordFieldMetadataTransformer getRecordFieldMetadataReferenceTransformer(String recordFieldMetadataUuid,
      String recordFieldUuid, String recordTypeUuid, List<String> ancestorRelationshipUuids);

  /**
   * The only method here that takes a reference object instead of separate uuids.
   */
  LiteralRecordFieldReferenceTransformer getRecordSearchResultReferenceTransformer(
      RecordSearchResultReference recordSearchResultReference);
}
