/*
 * Read-only contract for a date field, generic over its value type, with flags, saveInto targets
 * and alignment.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.Align;
import java.util.List;

/**
 * A date field.
 */
public interface DateFieldLike<T> {

  String getLabel();

  String getInstructions();

  boolean isReadOnly();

  boolean isRequired();

  boolean isDisabled();

  T getValue();

  List<String> getSaveInto();

  Align getAlign();
}
