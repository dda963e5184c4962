package com.torneno.type.json;

/**
 * Formats the keys of record maps in native output.
 */
public interface RecordMapKeyFormatter {

  /**
   * The display names of the keys of the record map type with the given datatype id.
   */
  RecordMapKeys getRecordMapKeys(Long datatypeId);
}
