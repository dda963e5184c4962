package com.torneno.core.data;

import com.torneno.core.expr.Id;
import com.torneno.core.expr.LocalSideEffectListener;
import com.torneno.core.expr.SaveRequest;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.Value;

import java.util.Optional;

/**
 * Something a context reference points at and can read and write: a variable, or a part of one
 * selected by indices.
 */
public interface Referable {

  TalsatraScriptContext getContext();

  Id getId();

  Value getValue();

  Value getValueNoNullCast();

  /**
   * Follows references for at most the given number of steps; with no steps left, the referable
   * itself.
   */
  Object dereference(int steps);

  Object dereferenceNoNullCast(int steps);

  Value dereference();

  Value dereferenceForSaveActivation();

  Value dereferenceNoNullCast();

  SetValueResult<? extends Referable> setValue(Value value, boolean currentSaveRequestNotNull,
      LocalSideEffectListener localSideEffectListener, SaveRequest saveRequest);

  SetValueResult<? extends Referable> setValueNoExternalWrites(Value value, Optional<Value[]> indices,
      boolean currentSaveRequestNotNull, LocalSideEffectListener localSideEffectListener, SaveRequest saveRequest);
}
