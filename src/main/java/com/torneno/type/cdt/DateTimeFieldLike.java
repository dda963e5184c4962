/*
 * Getters for a field's label, instructions, state flags, typed value T and save-into targets.
 */
package com.torneno.type.cdt;

import java.util.List;

/**
 * A date and time field.
 */
public interface DateTimeFieldLike<T> {

  String getLabel();

  String getInstructions();

  boolean isRequired();

  boolean isReadOnly();

  boolean isDisabled();

  T getValue();

  List<String> getSaveInto();
}
