package com.torneno.core.data;

import com.torneno.core.expr.portable.Value;

/**
 * What a write through a referable gave: the value as written (after casts) and the referable that
 * now holds it.
 */
public final class SetValueResult<T extends Referable> {

  private final Value transformedNewValue;
  private final T transformedReferable;

  public SetValueResult(Value transformedNewValue, T transformedReferable) {
    this.transformedNewValue = transformedNewValue;
    this.transformedReferable = transformedReferable;
  }

  public Value getTransformedNewValue() {
    return transformedNewValue;
  }

  public T getTransformedReferable() {
    return transformedReferable;
  }
}
