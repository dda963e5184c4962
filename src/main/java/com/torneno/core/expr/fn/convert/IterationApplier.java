package com.torneno.core.expr.fn.convert;

import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Value;

/**
 * Applies one target (a function or lambda) again and again while a tree is traversed, numbering
 * each application from 0 so that each gets its own eval path position.
 */
public class IterationApplier<T> {

  public interface Iteration<T> {
    Value apply(int iterationNumber, T target) throws ScriptException;
  }

  private final T target;
  private int iterationNumber;

  public IterationApplier(T target) {
    this.target = target;
  }

  public T getTarget() {
    return target;
  }

  public Value iterate(Iteration<T> iteration) throws ScriptException {
    return iteration.apply(iterationNumber++, target);
  }
}
