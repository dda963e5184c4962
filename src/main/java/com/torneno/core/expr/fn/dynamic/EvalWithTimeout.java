/*
 * Runs a function or lambda on its own worker thread and waits at most a given number of
 * milliseconds for its value. The first argument is the limit, the second is resolved to an
 * Evaluable, and the rest are passed on as its arguments. Script and runtime errors from the
 * worker are unwrapped and reach the caller as they were thrown. The worker is shut down however
 * the wait ends.
 */
package com.torneno.core.expr.fn.dynamic;

import com.torneno.core.expr.DefaultEvaluable;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Evaluable;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import java.util.Set;

/**
 * evalWithTimeout(milliseconds, function, arguments...): calls the function (or lambda) with the arguments, and fails when it takes longer than the given time.
 */
public class EvalWithTimeout extends Function {
  public static final String FN_NAME = "evalWithTimeout";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext ctx) throws ScriptException {
    check(args, 2);
    final int millis = Type.INTEGER.castStorage(args[0], ctx.getSession());
    final Evaluable function = DefaultEvaluable.resolve(args[1], ctx);
    if (function == null) {
      throw new FunctionException("evalWithTimeout needs a function or lambda, got " + args[1]);
    }
    // For evalWithTimeout(500, f, x, y) this gives [x, y]; with exactly two arguments it is empty.
    final Value[] arguments = Arrays.copyOfRange(args, 2, args.length);
    // A new executor is made for each call, so a worker left over from one call does not occupy
    // the thread of the next.
    final ExecutorService executor = Executors.newSingleThreadExecutor();
    try {
      final Future<Value> result = executor.submit(() -> function.eval(evalPath.addPosition(1), null, arguments, ctx));
      return result.get(millis, TimeUnit.MILLISECONDS);
    } catch (TimeoutException e) {
      throw new FunctionException("Evaluation did not finish within " + millis + " ms", e);
    } catch (ExecutionException e) {
      // Unwraps the worker's failure so that callers see the same exception types as a direct call
      // would raise.
      if (e.getCause() instanceof ScriptException) {
        throw (ScriptException) e.getCause();
      }
      if (e.getCause() instanceof RuntimeException) {
        throw (RuntimeException) e.getCause();
      }
      throw new FunctionException(e.getCause().getMessage(), e.getCause());
    } catch (InterruptedException e) {
      // Restores the interrupt flag that catching the exception cleared, so code further up the
      // stack still sees it.
      Thread.currentThread().interrupt();
      throw new FunctionException("Interrupted while evaluating", e);
    } finally {
      // shutdownNow interrupts a worker that is still running after a timeout.
      executor.shutdownNow();
    }
  }

  @Override
  public boolean isCacheable() {
    return false;
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
