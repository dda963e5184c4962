/*
 * Its default supports accepts three kinds of reference: direct, related and nested record field
 * references.
 */
package com.torneno.core.expr.portable.reference;

import com.torneno.core.data.RecordFieldData;
import com.torneno.core.expr.TalsatraScriptContext;

import java.util.List;

/**
 * Supplies field data for record field references, also those reached through relationships.
 */
public interface PortableRecordFieldDataSupplier extends PortableRecordObjectDataSupplier {

  @Override
  default boolean supports(LiteralObjectReferenceType referenceType) {
    return referenceType == LiteralObjectReferenceType.RECORD_FIELD_REFERENCE
        || referenceType == LiteralObjectReferenceType.RELATED_RECORD_FIELD_REFERENCE
        || referenceType == LiteralObjectReferenceType.NESTED_RECORD_FIELD_REFERENCE;
  }

  /**
   * A single method serves all three accepted kinds of reference, and it takes a relationship path
   * and the script context along with the two uuids.
   */
  RecordFieldData getRecordFieldData(String recordFieldUuid, String recordTypeUuid, List<String> relationshipPath,
      TalsatraScriptContext context);

}
