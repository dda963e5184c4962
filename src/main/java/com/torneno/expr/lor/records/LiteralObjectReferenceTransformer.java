package com.torneno.expr.lor.records;

import com.torneno.core.expr.Id;

/**
 * Gives a record-based literal object reference its id form and its stored form.
 */
public interface LiteralObjectReferenceTransformer {

  Id asId();

  /**
   * The stored form, once the reference is checked to point at an existing object.
   */
  String asStoredForm();

  String asStoredFormWithoutValidation();
}
