/*
 * Getter-only contract for a yes-or-no field: its text, required and disabled flags, input type,
 * true and false labels, Boolean value and save targets.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.LegacyBooleanFieldInputType;

import java.util.List;

/**
 * A field for a yes or no value.
 */
public interface BooleanFieldLike {

  String getLabel();

  String getInstructions();

  boolean isRequired();

  boolean isDisabled();

  LegacyBooleanFieldInputType getInputType();

  String getTrueLabel();

  String getFalseLabel();

  Boolean getValue();

  List<String> getSaveInto();
}
