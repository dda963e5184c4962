package com.torneno.core.expr.portable.json.interfaces;

import com.torneno.core.type.PortableDatatype;

/**
 * Gets the last word on the JSON written for each field of a record.
 */
public interface CdtFieldValueOverwriter {

  /**
   * @param recordDatatype the record's datatype
   * @param fieldName the field's JSON name ('@'-prefixed for an attribute that shares an element's name)
   * @param json the JSON written for the field
   * @return the JSON to write instead
   */
  Object overwrite(PortableDatatype recordDatatype, String fieldName, Object json);
}
