package com.torneno.type.json;

import com.torneno.suiteapi.type.Datatype;

/**
 * Given to a context to refuse datatypes met while reading.
 */
public interface DatatypeRejecter {

  /**
   * @throws RuntimeException to refuse the datatype
   */
  void approve(Datatype datatype);
}
