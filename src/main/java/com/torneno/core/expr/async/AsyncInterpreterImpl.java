package com.torneno.core.expr.async;

import com.torneno.core.expr.exceptions.TalsatraScriptException;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;

import java.util.Stack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs monad chains depth first on an explicit stack, so a monad that is waiting on another is run
 * again after that one finishes.
 */
public class AsyncInterpreterImpl implements AsyncInterpreter {
  private static final Logger LOG = LoggerFactory.getLogger(AsyncInterpreterImpl.class);

  private final AsyncVariableResultsService resultsService;

  public AsyncInterpreterImpl(AsyncVariableResultsService resultsService) {
    this.resultsService = resultsService;
  }
  
  @Override
  public void interpret(AsyncMonad startingMonad) {
    final Stack<AsyncMonad> stack = new Stack<>();
    stack.add(startingMonad);
    int attempts = 0;

    while(!stack.isEmpty()) {
      //Always try to interpret the monad that is at the top of the stack. If it
      //is not yet ready to be interpreted, we will receive an AsyncValueSignal
      //carrying the monad it is waiting on. When we do,
      //we add that to the stack and interpret it first.
      try {
        // peek, not pop: the monad stays on the stack until its whole chain completes. After a
        // signal it runs again from its head, so steps before the signal run twice.
        final AsyncMonad monadToInterpret = stack.peek();
        interpretSingleMonadChain(monadToInterpret);
        stack.pop();
      }
      catch(AsyncValueSignal resultThatFailedToEvaluate) {
        AsyncMonad monad = resultThatFailedToEvaluate.getThunk();
        // Logs the monad passed to interpret, not the one on top of the stack.
        LOG.debug("Encountered an AsyncValueSignal while interpreting monad {}, attempting to interpret the received monad {}", startingMonad, monad);
        // Monads that keep waiting on each other would otherwise be pushed without end.
        if (++attempts > getMaxAsyncMonadInterpretationAttempts()) {
          throw new TalsatraScriptException("An async monad did not resolve to a concrete value within " + getMaxAsyncMonadInterpretationAttempts() + " attempts.");
        }
        stack.push(monad);
      }
    }
  }
  
  /**
   * Follows next() until it returns null.
   */
  private void interpretSingleMonadChain(AsyncMonad monad) {
    LOG.debug("Interpreting monad: {}", monad);

    while (monad != null) {
      // Empty.next() returns itself, so without this throw the loop would never end.
      if(monad instanceof AsyncMonad.Empty) {
        throw new ExpressionRuntimeException("Empty AsyncMonad encountered in Save Mode. Those should only be used in Eval Mode.");
      }
      else if(monad instanceof AsyncMonad.AsyncOperation) {
        AsyncMonad.AsyncOperation operation = (AsyncMonad.AsyncOperation) monad;
        //blocks until the operation has completed
        resultsService.awaitKeyCompletion(operation.getOperationId());
      }
      else if(monad instanceof AsyncMonad.Assignment) {
        AsyncMonad.Assignment assignment = (AsyncMonad.Assignment) monad;
        assignment.getAssignment().call();
      }
      else if(monad instanceof AsyncMonad.JavaContinuation) {
        AsyncMonad.JavaContinuation continuation = (AsyncMonad.JavaContinuation) monad;
        AsyncMonad.JavaContinuation.JavaContinuationThunk<?> effect = continuation.getEffect();
        try {
          effect.run();
        }catch (AsyncScriptException asyncScriptException) {
          throw asyncScriptException;
        }catch(Exception e) {
          throw new TalsatraScriptException("Execution of Blocking Async Operation Failed", e);
        }
      }

      monad = monad.next();
    }
  }
}
