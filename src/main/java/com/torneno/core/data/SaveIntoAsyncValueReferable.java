/*
 * Stands in for a local variable's referable while the variable's value comes from an async
 * operation. Every read, and every dereference with at least one step, returns the current async
 * value, which updateAsyncValue replaces. Each save goes first to the referable behind the
 * reference, and then markCompleted updates the state's two markers, using the same save request
 * flag, listener and request as the write. The result carries the new value as transformed by the
 * underlying write, with this object as its referable.
 */
package com.torneno.core.data;

import com.torneno.core.expr.Id;
import com.torneno.core.expr.LocalSideEffectListener;
import com.torneno.core.expr.SaveRequest;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.Select;

import java.util.Optional;

/**
 * What a local variable refers to while its value waits on an async operation: read, it gives the
 * pending async value; saved into, the saved value becomes the variable's value and the variable's
 * state is marked as completed, with no pending async dependency left.
 */
public final class SaveIntoAsyncValueReferable implements Referable {

  private final Id id;
  private final Value<Referable> reference;
  private final Select.SelectReferable hasCompletedSelectForState;
  private final Select.SelectReferable pendingAsyncValueDependencySelectForState;
  private final TalsatraScriptContext context;
  /**
   * Volatile, so a replacement made by updateAsyncValue on one thread is seen by reads on another.
   */
  private volatile AsyncValue asyncValue;

  /**
   * @param reference the reference to the variable's value in its state
   * @param hasCompletedSelectForState the state's completed marker
   * @param pendingAsyncValueDependencySelectForState the state's pending dependency marker
   */
  public SaveIntoAsyncValueReferable(final Id id, final Value<Referable> reference, final AsyncValue asyncValue,
      final Select.SelectReferable hasCompletedSelectForState,
      final Select.SelectReferable pendingAsyncValueDependencySelectForState, final TalsatraScriptContext context) {
    this.id = id;
    this.reference = reference;
    this.asyncValue = asyncValue;
    this.hasCompletedSelectForState = hasCompletedSelectForState;
    this.pendingAsyncValueDependencySelectForState = pendingAsyncValueDependencySelectForState;
    this.context = context;
  }

  /**
   * The variable waits on a newer async value.
   */
  public void updateAsyncValue(final AsyncValue asyncValue) {
    this.asyncValue = asyncValue;
  }

  @Override
  public TalsatraScriptContext getContext() {
    return context;
  }

  @Override
  public Id getId() {
    return id;
  }

  @Override
  public Value getValue() {
    return asyncValue;
  }

  @Override
  public Value getValueNoNullCast() {
    return asyncValue;
  }

  @Override
  public Object dereference(final int steps) {
    // With zero or negative steps nothing is followed and the referable itself is returned; one or
    // more steps give the async value, for example dereference(0) is this and dereference(2) is
    // the async value.
    return steps <= 0 ? this : asyncValue;
  }

  @Override
  public Object dereferenceNoNullCast(final int steps) {
    return dereference(steps);
  }

  @Override
  public Value dereference() {
    return asyncValue;
  }

  @Override
  public Value dereferenceForSaveActivation() {
    return asyncValue;
  }

  @Override
  public Value dereferenceNoNullCast() {
    return asyncValue;
  }

  @Override
  public SetValueResult<SaveIntoAsyncValueReferable> setValue(final Value value, final boolean currentSaveRequestNotNull,
      final LocalSideEffectListener localSideEffectListener, final SaveRequest saveRequest) {
    // The reference is read at save time, so the write goes to whatever referable it holds then,
    // and that write's result supplies the transformed value.
    final SetValueResult<? extends Referable> result =
        reference.getValue().setValue(value, currentSaveRequestNotNull, localSideEffectListener, saveRequest);
    // Runs only after the underlying write returns, so if that write throws, the markers are left
    // as they were.
    markCompleted(currentSaveRequestNotNull, localSideEffectListener, saveRequest);
    // The result names this object as its referable rather than the one the write returned, so
    // callers keep working through this wrapper.
    return new SetValueResult<>(result.getTransformedNewValue(), this);
  }

  @Override
  public SetValueResult<SaveIntoAsyncValueReferable> setValueNoExternalWrites(final Value value, final Optional<Value[]> indices,
      final boolean currentSaveRequestNotNull, final LocalSideEffectListener localSideEffectListener, final SaveRequest saveRequest) {
    final SetValueResult<? extends Referable> result = reference.getValue()
        .setValueNoExternalWrites(value, indices, currentSaveRequestNotNull, localSideEffectListener, saveRequest);
    markCompleted(currentSaveRequestNotNull, localSideEffectListener, saveRequest);
    return new SetValueResult<>(result.getTransformedNewValue(), this);
  }

  private void markCompleted(final boolean currentSaveRequestNotNull, final LocalSideEffectListener localSideEffectListener,
      final SaveRequest saveRequest) {
    // Completed is set to true before the pending dependency is cleared to false.
    hasCompletedSelectForState.setValue(Value.TRUE, currentSaveRequestNotNull, localSideEffectListener, saveRequest);
    pendingAsyncValueDependencySelectForState.setValue(Value.FALSE, currentSaveRequestNotNull, localSideEffectListener, saveRequest);
  }
}
