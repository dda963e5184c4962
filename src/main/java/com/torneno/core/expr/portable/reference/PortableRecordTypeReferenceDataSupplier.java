package com.torneno.core.expr.portable.reference;

import com.torneno.core.data.RecordTypeData;

/**
 * Supplies data for record type references and record type properties references.
 */
public interface PortableRecordTypeReferenceDataSupplier extends PortableRecordObjectDataSupplier {

  @Override
  default boolean supports(LiteralObjectReferenceType referenceType) {
    return referenceType == LiteralObjectReferenceType.RECORD_TYPE_REFERENCE
        || referenceType == LiteralObjectReferenceType.RECORD_TYPE_PROPERTIES_REFERENCE;
  }

  RecordTypeData getRecordTypeData(String recordTypeUuid);

}
