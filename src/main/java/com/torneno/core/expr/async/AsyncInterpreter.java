package com.torneno.core.expr.async;

public interface AsyncInterpreter {
  /**
   * Maximum number of attempts to interpret a monad.
   */
  default int getMaxAsyncMonadInterpretationAttempts() {
    // The default cap is 100; implementations may override it.
    return 100;
  }
  
  void interpret(AsyncMonad monad);
}
