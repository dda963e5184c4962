package com.torneno.core.expr.fn.looping;

import com.torneno.core.Constants;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Arrays;

/**
 * A function that applies a function or lambda to each item of a list, through
 * {@link HigherOrderFunction}, and hands each result to a list item handler.
 */
public abstract class LoopingFunction extends PublicFunction {
  protected static final Value TRUE = Type.BOOLEAN.valueOf(Constants.BOOLEAN_TRUE);

  /**
   * The arguments from index from on, passed to the applied function after the item.
   */
  protected static Value[] getContext(Value[] params, int from) {
    return Arrays.copyOfRange(params, from, params.length);
  }

  protected Value evaluateList(EvalPath evalPath, Functions.ListItemHandler handler, Value function, Value list,
      Value defaultValue, Value[] context, TalsatraScriptContext talsatraScriptContext) throws ScriptException {
    return evaluateList(evalPath, handler, function, list, defaultValue, null, context, talsatraScriptContext);
  }

  /**
   * With an accumulator, each call gets the accumulated value first, and a handler may pipe its
   * result into it.
   */
  protected Value evaluateList(EvalPath evalPath, Functions.ListItemHandler handler, Value function, Value list,
      Value defaultValue, Value accumulator, Value[] context, TalsatraScriptContext talsatraScriptContext)
      throws ScriptException {
    final HigherOrderFunction higherOrderFunction = new HigherOrderFunction(handler, talsatraScriptContext,
        createCallSiteInfo(talsatraScriptContext, evalPath));
    try {
      return higherOrderFunction.apply(this, evalPath, function, list, defaultValue, accumulator, null,
          talsatraScriptContext, context);
    } catch (ScriptException | RuntimeException e) {
      throw e;
    } catch (Exception e) {
      throw new FunctionException(e.getMessage(), e);
    }
  }
}
