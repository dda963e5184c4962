/*
 * Throwable used for control flow to signal that evaluation must suspend on async work, carrying
 * that work as an AsyncMonad built from a value, a tree, a let assignment or a Java continuation
 * thunk. Factories given null return one shared instance holding an empty monad. A signal built
 * from an error message holds no thunk, and a stack trace is recorded only when the signal has a
 * message.
 */
package com.torneno.core.expr.async;

import com.torneno.core.data.AsyncValue;
import com.torneno.core.expr.SignalError;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.tree.AbstractLetAssignment;

public final class AsyncValueSignal extends SignalError {

  /**
   * Shared instance wrapping an empty AsyncMonad, returned for the no-argument factory and for
   * every null input.
   */
  private static final AsyncValueSignal INSTANCE = new AsyncValueSignal();

  private final AsyncMonad thunk;


  public static AsyncValueSignal signal() {
    return INSTANCE;
  }

  public static AsyncValueSignal signal(AsyncValue value) {
    if (value == null) {
      return INSTANCE;
    } else {
      return new AsyncValueSignal(value);
    }
  }

  public static AsyncValueSignal signal(Tree thunk) {
    if (thunk == null) {
      return INSTANCE;
    } else {
      return new AsyncValueSignal(thunk);
    }
  }

  public static AsyncValueSignal signal(AbstractLetAssignment thunk) {
    if (thunk == null) {
      return INSTANCE;
    } else {
      return new AsyncValueSignal(thunk);
    }
  }

  public static AsyncValueSignal signal(AsyncMonad.JavaContinuation.JavaContinuationThunk<?> effect) {
    if (effect == null) {
      return INSTANCE;
    } else {
      return new AsyncValueSignal(effect);
    }
  }

  /**
   * The message form has no null check and gives a signal whose getThunk returns null.
   */
  public static AsyncValueSignal signal(String errorMessage) {
    return new AsyncValueSignal(errorMessage);
  }

  @Override
  public synchronized Throwable fillInStackTrace() {
    // Message-less signals skip stack capture, as they only steer evaluation; signals carrying a
    // message keep a trace for diagnosis.
    if (getMessage() != null)
      return super.forceFillInStackTrace();
    else {
      return this; // no stack trace: this is a pure control-flow exception
    }
  }



  private AsyncValueSignal() {
    this.thunk = AsyncMonad.of();
  }

  private AsyncValueSignal(AsyncValue value) {
    // Takes the value's current monad state directly instead of wrapping the value in a new monad.
    this.thunk = value.unsafePeekStateForSaveModeActivationInterpretation();
  }

  private AsyncValueSignal(Tree thunk) {
    this.thunk = AsyncMonad.of(thunk);
  }

  private AsyncValueSignal(AbstractLetAssignment thunk) {
    this.thunk = AsyncMonad.of(thunk);
  }

  private AsyncValueSignal(AsyncMonad.JavaContinuation.JavaContinuationThunk<?> effect) {
    this.thunk = AsyncMonad.of(effect);
  }

  private AsyncValueSignal(String errorMessage) {
    super(errorMessage);
    thunk = null;
  }



  /**
   * Null for signals created from an error message.
   */
  public AsyncMonad getThunk() {
    return thunk;
  }
}
