package com.torneno.core.data;

import com.torneno.core.expr.Tree;
import com.torneno.core.expr.async.AsyncMonad;
import com.torneno.core.expr.async.AsyncOperationKey;
import com.torneno.core.expr.async.AsyncValueSignal;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.AbstractLetAssignment;

/**
 * The value of an expression whose result is not available yet because it waits on an async
 * operation. Outside save mode it is a plain placeholder with nothing to run; in save mode it holds
 * the chain of steps ({@link AsyncMonad}) that must be interpreted before the value is known.
 */
public final class AsyncValue<T> extends Value<T> {
  private static final long serialVersionUID = 1L;

  /**
   * The placeholder of regular evaluation: it carries an empty chain.
   */
  private static final AsyncValue FOR_EVALUATION = new AsyncValue(AsyncMonad.of());

  @SuppressWarnings("unchecked")
  private AsyncValue(final AsyncMonad state) {
    // Whatever type the interrupted expression has, its value is held as the async value type.
    super((Type<T>) (Type) Type.ASYNC_VALUE, (T) state);
  }

  /**
   * The placeholder returned while evaluating (not saving): nothing is run for it later.
   */
  @SuppressWarnings("unchecked")
  public static <T> AsyncValue<T> forEvaluation() {
    return FOR_EVALUATION;
  }

  /**
   * In save mode: the pending steps of the signal, then the deferred tree that re-runs the
   * interrupted evaluation.
   */
  public static <T> AsyncValue<T> forSaveMode(final AsyncValueSignal signal, final Tree deferred) {
    return new AsyncValue<>(thunkOf(signal).then(AsyncMonad.of(deferred)));
  }

  /**
   * In save mode: a local variable's dependency that waits on the signal's steps.
   */
  public static <T> AsyncValue<T> forSaveModeAsyncDependency(final AsyncValueSignal signal) {
    return new AsyncValue<>(thunkOf(signal));
  }

  /**
   * In save mode: an effect (such as rethrowing a failed read) run when the value is interpreted.
   */
  public static <T> AsyncValue<T> forSaveModeException(final AsyncMonad.JavaContinuation.JavaContinuationThunk<?> effect) {
    return new AsyncValue<>(AsyncMonad.of(effect));
  }

  /**
   * In save mode: the signal's steps, then the callback that casts and binds the rule input.
   */
  public static <T> AsyncValue<T> forSaveModeRuleInput(final AsyncValueSignal signal,
      final AsyncMonad.JavaContinuation.JavaContinuationThunk<?> bindRuleInput) {
    return new AsyncValue<>(thunkOf(signal).then(AsyncMonad.of(bindRuleInput)));
  }

  /**
   * In save mode: the signal's steps, then the assignment that is evaluated again.
   */
  public static <T> AsyncValue<T> forAssignmentInSaveMode(final AsyncValueSignal signal, final AbstractLetAssignment assignment) {
    return new AsyncValue<>(thunkOf(signal).then(AsyncMonad.of(assignment)));
  }

  /**
   * In save mode: the async variable's operation, by its key.
   */
  public static <T> AsyncValue<T> forAsyncVariableInSaveMode(final AsyncOperationKey key) {
    return new AsyncValue<>(AsyncMonad.of(key));
  }

  /**
   * In save mode: the async variable's operation, by its serialized key.
   */
  public static <T> AsyncValue<T> forAsyncVariableInSaveMode(final String key) {
    return AsyncValue.<T>forAsyncVariableInSaveMode(AsyncOperationKey.parse(key));
  }

  /**
   * The chain of steps, read without copying: the caller interprets it in save mode activation.
   */
  public AsyncMonad unsafePeekStateForSaveModeActivationInterpretation() {
    return (AsyncMonad) getValue();
  }

  private static AsyncMonad thunkOf(final AsyncValueSignal signal) {
    final AsyncMonad thunk = signal == null ? null : signal.getThunk();
    return thunk == null ? AsyncMonad.of() : thunk;
  }
}
