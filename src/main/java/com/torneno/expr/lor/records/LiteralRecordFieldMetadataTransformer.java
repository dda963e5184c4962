package com.torneno.expr.lor.records;

/**
 * Transformer of a reference to the metadata of a record field.
 */
public interface LiteralRecordFieldMetadataTransformer extends LiteralRecordFieldReferenceTransformer {

  String getRecordFieldMetaDataInterfaceUuid();

  /**
   * The stored form of the field alone, without the metadata.
   */
  String getRecordFieldStoredForm();
}
