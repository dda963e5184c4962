package com.torneno.core.data;

import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.LiteralObjectReference;

/**
 * A reference to a record type, written in stored form as a literal reference to its uuid. Its
 * properties (name, source type ...) can be read by name.
 */
public interface RecordTypeReference {

  String getUuid();

  /**
   * The record type's id.
   */
  long getId();

  String getName();

  /**
   * The property of the record type, or null when there is no property of that name.
   */
  Value getProperty(String name);

  /**
   * The reference as a plain parameter: its uuid.
   */
  default Object asParameter() {
    return getUuid();
  }

  /**
   * The stored form of a reference to the record type with the uuid.
   */
  static String getStoredForm(String uuid) {
    return LiteralObjectReference.RECORD_REFERENCE_PREFIX + uuid;
  }
}
