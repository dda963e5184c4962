package com.torneno.core.data;

import com.torneno.core.expr.portable.cdt.RecordFieldSubtype;

/**
 * Marks an object as having properties defined by a record type, but not being of that record type.
 */
public interface HasRecordFieldProperties {

  /**
   * {@link RecordFieldSubtype}
   * @return {@link RecordFieldSubtype}
   */
  RecordFieldSubtype getSubType();

  /**
   * Is this field used at query time for indexing data
   * @return {@code true} if the field is queryTimeCustomField, {@code false} otherwise
   */
  boolean getIsQueryTimeCustomField();

  /**
   * {@link com.torneno.core.expr.portable.cdt.RecordField#getUuid()}
   * @return {@link com.torneno.core.expr.portable.cdt.RecordField#getUuid()}
   */
  String getUuid();
}
