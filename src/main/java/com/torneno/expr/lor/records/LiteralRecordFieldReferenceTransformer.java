package com.torneno.expr.lor.records;

/**
 * Transformer of a reference to a record field, reached through a relationship path.
 */
public interface LiteralRecordFieldReferenceTransformer extends LiteralObjectReferenceTransformer {

  /**
   * Whether the record type at the end of the relationship path exists.
   */
  boolean isTerminalRecordTypeValid();
}
