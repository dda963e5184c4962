/*
 * Record object data supplier limited to user filter references, with a lookup of a filter's data
 * by filter id and record type id.
 */
package com.torneno.core.expr.portable.reference;

import com.torneno.core.data.UserFilterData;

/**
 * Supplies user filter data for user filter references.
 */
public interface PortableRecordUserFilterDataSupplier extends PortableRecordObjectDataSupplier {

  @Override
  default boolean supports(LiteralObjectReferenceType referenceType) {
    // No other reference type is supported.
    return referenceType == LiteralObjectReferenceType.USER_FILTER_REFERENCE;
  }

  UserFilterData getRecordUserFilterData(String userFilterUuid, String recordTypeUuid);

}
