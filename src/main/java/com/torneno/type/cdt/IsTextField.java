/*
 * Declares read accessors for a text input, generic in T, the type getValue returns, alongside
 * label, instructions, placeholder, required, read-only and disabled flags, layout settings and
 * the saveInto string list.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.Align;
import com.torneno.core.expr.portable.cdt.LabelPosition;
import com.torneno.core.expr.portable.cdt.RefreshAfterMode;

import java.util.List;

/**
 * A field that shows a text.
 */
public interface IsTextField<T> {

  String getLabel();

  String getInstructions();

  boolean isRequired();

  boolean isReadOnly();

  boolean isDisabled();

  String getPlaceholder();

  T getValue();

  RefreshAfterMode getRefreshAfterMode();

  LabelPosition getLabelPosition();

  Align getAlign();

  List<String> getSaveInto();
}
