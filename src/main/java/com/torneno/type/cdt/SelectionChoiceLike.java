package com.torneno.type.cdt;

import com.torneno.suiteapi.type.TypedValue;

/**
 * A choice of a selection.
 */
public interface SelectionChoiceLike {

  String getLabel();

  TypedValue getValue();
}
