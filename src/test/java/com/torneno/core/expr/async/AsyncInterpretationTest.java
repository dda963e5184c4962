package com.torneno.core.expr.async;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.torneno.core.expr.exceptions.TalsatraScriptException;
import com.torneno.core.expr.portable.Value;
import com.torneno.environments.core.EmptyTalsatraCacheFactory;

import org.junit.Test;

public class AsyncInterpretationTest {

  /** Two steps that each wait on the other are given up after the interpreter's attempt cap. */
  @Test(timeout = 10000)
  public void stepsThatWaitOnEachOtherAreGivenUp() {
    AsyncMonad.JavaContinuation.JavaContinuationThunk<RuntimeException>[] steps = new AsyncMonad.JavaContinuation.JavaContinuationThunk[2];
    steps[0] = () -> {
      throw AsyncValueSignal.signal(steps[1]);
    };
    steps[1] = () -> {
      throw AsyncValueSignal.signal(steps[0]);
    };

    assertThrows(TalsatraScriptException.class, () -> new AsyncInterpreterImpl(null).interpret(AsyncMonad.of(steps[0])));
  }

  /** A result that is read when its cache entry is gone holds neither a value nor an error. */
  @Test
  public void resultWithoutCacheEntryIsNull() {
    AsyncVariableResultsServiceCacheBacked results =
        new AsyncVariableResultsServiceCacheBacked(new EmptyTalsatraCacheFactory().getCache("async"), () -> 1000);

    assertTrue(Value.isNull(results.getCachedResultValue(AsyncOperationKey.of("session", 1, "expression"), "trace")));
  }
}
