package com.torneno.core.expr.functioncalldelegate;

import com.torneno.core.expr.portable.Value;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

/**
 * A wrapper for {@link Value} results that adds any additional metadata that the cache wants to store.
 */
public class CachedFunctionCallResult implements Serializable {
  private final Value result;
  private final long microsToProduce;

  public CachedFunctionCallResult(Value result, long nanosToProduce) {
    this.result = result;
    // The time is stored in whole microseconds, truncated. Example: 2,500 ns becomes 2.
    this.microsToProduce = TimeUnit.NANOSECONDS.toMicros(nanosToProduce);
  }

  public Value getResult() {
    return result;
  }

  public long getMicrosToProduce() {
    return microsToProduce;
  }
}
