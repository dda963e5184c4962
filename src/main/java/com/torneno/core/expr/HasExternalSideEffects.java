package com.torneno.core.expr;

import com.torneno.core.expr.reaction.ExternalSideEffect;

/**
 * Told of the side effects outside the form (such as calls that change data elsewhere) that an
 * evaluation makes, and of its save requests.
 */
public interface HasExternalSideEffects {

  void onNewExternalSideEffectStart();

  void onExternalSideEffectSuccess(ExternalSideEffect sideEffect);

  void onExternalSideEffectFailure(ExternalSideEffect sideEffect);

  void onSaveRequest();
}
