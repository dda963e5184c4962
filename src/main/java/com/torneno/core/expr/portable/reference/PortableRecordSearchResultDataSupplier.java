/*
 * Supplies record search result data for the two search-results reference kinds. supports accepts
 * only RECORD_SEARCH_RESULTS_OPTION and RECORD_SEARCH_RESULTS_REFERENCE, and implementations
 * resolve a search result reference within a script context.
 */
package com.torneno.core.expr.portable.reference;

import com.torneno.core.data.RecordSearchResultData;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.expr.lor.records.RecordSearchResultReference;

public interface PortableRecordSearchResultDataSupplier extends PortableRecordObjectDataSupplier {

  @Override
  default boolean supports(LiteralObjectReferenceType referenceType) {
    return referenceType == LiteralObjectReferenceType.RECORD_SEARCH_RESULTS_OPTION
        || referenceType == LiteralObjectReferenceType.RECORD_SEARCH_RESULTS_REFERENCE;
  }

  RecordSearchResultData getRecordSearchResultData(RecordSearchResultReference recordSearchResultReference, TalsatraScriptContext asc);

}
