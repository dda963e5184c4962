/*
 * Handles only record relationship references, through its default supports. The lookup takes the
 * relationship uuid, the base record type uuid, a relationship path and the script context.
 */
package com.torneno.core.expr.portable.reference;

import com.torneno.core.data.RecordRelationshipData;
import com.torneno.core.expr.TalsatraScriptContext;

import java.util.List;

/**
 * Supplies relationship data for record relationship references.
 */
public interface PortableRecordRelationshipDataSupplier extends PortableRecordObjectDataSupplier {

  @Override
  default boolean supports(LiteralObjectReferenceType referenceType) {
    return referenceType == LiteralObjectReferenceType.RECORD_RELATIONSHIP_REFERENCE;
  }

  RecordRelationshipData getRecordRelationshipData(String recordRelationshipUuid, String baseRecordTypeUuid,
      List<String> relationshipPath, TalsatraScriptContext context);

}
