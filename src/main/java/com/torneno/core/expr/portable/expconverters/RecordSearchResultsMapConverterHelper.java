package com.torneno.core.expr.portable.expconverters;

import com.torneno.core.data.RecordMap;
import com.torneno.core.data.RecordMapKeyData;
import com.torneno.core.data.RecordSearchResultsMap;
import com.torneno.core.expr.portable.Value;

/**
 * Tells the map converters which entries of a record map hold search results: those are computed
 * by a search and have no expression form of their own.
 */
final class RecordSearchResultsMapConverterHelper {

  private RecordSearchResultsMapConverterHelper() {}

  static boolean isSemanticSearchResultsMap(final Value expressionValue, final String key) {
    if (!(expressionValue.getValue() instanceof RecordMap)) {
      return false;
    }
    RecordMapKeyData[] keysData = ((RecordMap) expressionValue.getValue()).getAllKeysAsRecordMapKeyData();
    if (keysData == null) {
      return false;
    }
    for (RecordMapKeyData keyData : keysData) {
      if (keyData instanceof RecordSearchResultsMap && key.equals(keyData.getStorageKey())) {
        return true;
      }
    }
    return false;
  }
}
