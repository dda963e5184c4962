/*
 * Handles only record action references, through its default supports, so an implementer only has
 * to write getRecordActionData from an action uuid and a record type uuid.
 */
package com.torneno.core.expr.portable.reference;

import com.torneno.core.data.RecordActionData;

/**
 * Supplies action data for record action references.
 */
public interface PortableRecordActionDataSupplier extends PortableRecordObjectDataSupplier {

  @Override
  default boolean supports(LiteralObjectReferenceType referenceType) {
    return referenceType == LiteralObjectReferenceType.RECORD_ACTION_REFERENCE;
  }

  RecordActionData getRecordActionData(String recordActionUuid, String recordTypeUuid);

}
