package com.torneno.type.cdt;

import java.util.List;

/**
 * A component that shows validation messages; it is valid when it has none.
 */
public interface HasValidations {

  List<ValidationMessage> getValidations();

  boolean isValid();
}
