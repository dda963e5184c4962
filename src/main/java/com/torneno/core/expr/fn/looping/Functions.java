package com.torneno.core.expr.fn.looping;

import com.torneno.core.Constants;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

/**
 * The list item handlers of the looping functions: each decides, from one item and the result of
 * the applied function for it, what goes into the loop's output.
 */
public final class Functions {
  private Functions() {}

  public interface ListItemHandler {
    Output apply(Value item, Value result, boolean last, State state) throws ScriptException;
  }

  /**
   * State a handler may keep from one item to the next within a single loop.
   */
  public static final class State {
  }

  /**
   * Pipes each result into the accumulator; the last one is the loop's result.
   */
  public static class ReduceFunction implements ListItemHandler {
    @Override
    public Output apply(Value item, Value result, boolean last, State state) {
      return last ? Output.finalOutput(result) : Output.pipe(result);
    }
  }

  /**
   * Collects each result, in list order.
   */
  public static final ListItemHandler APPLY = (item, result, last, state) -> Output.collect(result);

  public static final ListItemHandler REDUCE = new ReduceFunction();

  /**
   * Ends with false at the first true result, and with true after the last item.
   */
  public static final ListItemHandler NONE = (item, result, last, state) -> {
    if (Constants.BOOLEAN_TRUE.equals(result.getValue())) {
      return Output.finalOutput(Type.BOOLEAN.valueOf(Constants.BOOLEAN_FALSE));
    }
    return last ? Output.finalOutput(Type.BOOLEAN.valueOf(Constants.BOOLEAN_TRUE)) : Output.skip();
  };
}
