package com.torneno.core.expr;

import com.torneno.core.expr.portable.Value;

/**
 * Told of the saves an interface makes into its own variables (local side effects), and of the
 * save request they belong to.
 */
public interface LocalSideEffectListener {

  /**
   * @return the value saved
   */
  Value<?> onSave(LocalSideEffect localSideEffect, boolean flowChange, SaveRequest saveRequest);

  void onSaveRequest(SaveRequestEvent saveRequestEvent) throws SaveCompleted;
}
