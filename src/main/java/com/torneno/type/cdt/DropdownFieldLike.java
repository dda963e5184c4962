/*
 * Read-only view of a dropdown, generic over the choice type C and the value type V.
 */
package com.torneno.type.cdt;

import java.util.List;

/**
 * A dropdown field.
 */
public interface DropdownFieldLike<C, V> {

  String getLabel();

  String getInstructions();

  boolean isRequired();

  boolean isDisabled();

  List<C> getChoices();

  V getValue();

  List<String> getSaveInto();
}
