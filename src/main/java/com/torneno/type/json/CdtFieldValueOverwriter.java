package com.torneno.type.json;

import com.torneno.suiteapi.type.Datatype;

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
  Object overwrite(Datatype recordDatatype, String fieldName, Object json);
}
