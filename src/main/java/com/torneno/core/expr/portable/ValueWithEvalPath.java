package com.torneno.core.expr.portable;

import com.torneno.core.expr.EvalPath;

/**
 * A value that remembers the evaluation path it was made at.
 */
public class ValueWithEvalPath<T> extends Value<T> {

  private static final long serialVersionUID = 1L;

  private final transient EvalPath evalPath;

  public ValueWithEvalPath(final EvalPath evalPath, final Type<T> type, final T value) {
    super(type, value);
    this.evalPath = evalPath;
  }

  public EvalPath getEvalPath() {
    return evalPath;
  }
}
