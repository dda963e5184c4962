package com.torneno.core.expr.portable.expconverters;

import com.torneno.core.expr.TalsatraScriptContext;

/**
 * Writes a record of a record type as a call of its type's constructor with keyword arguments,
 * 'type!{ns}Name'(field: value, ...).
 */
public class RecordConverter extends AbstractRecordConverter {

  @Override
  protected void preProcess(final String key, final TalsatraScriptContext talsatraScriptContext) {
  }

  @Override
  protected void postProcess(final String key, final TalsatraScriptContext talsatraScriptContext) {
  }
}
