package com.torneno.type.cdt;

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
}
