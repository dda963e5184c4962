/*
 * Zero-argument system function that returns the timer-interval name map. It reads the client's
 * ASYNC_GRIDS feature on each call and passes true only when that entry is present and true.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ParameterCountException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Value;

public class LocalVariableRefreshIntervalDurations extends Function {
  public static final String FN_NAME = "localVariableRefreshIntervalDurations";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  @Override
  public Value eval(EvalPath evalPath,
                    Value[] args,
                    TalsatraScriptContext context)
          throws ScriptException {
    // Rejects any call that has arguments, since both the minimum and maximum count are zero.
    ParameterCountException.check(args, 0, 0);
    Value clientFeatures = context.getExpressionEnvironment().getSettingsProvider().getClientFeatures(context).get("ASYNC_GRIDS");
    // A missing ASYNC_GRIDS entry counts as false.
    return TimerInterval.getNameMap(clientFeatures != null && clientFeatures.booleanValue());
  }
}
