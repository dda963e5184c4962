package com.torneno.core.expr.reaction;

/**
 * Told of the side effects outside the form that an evaluation makes, and of its save requests.
 */
public interface ExternalSideEffectListener {

  void onExternalSideEffectStart();

  void onExternalSideEffectSuccess(ExternalSideEffect sideEffect);

  void onExternalSideEffectFailure(ExternalSideEffect sideEffect);

  void onSaveRequest();
}
