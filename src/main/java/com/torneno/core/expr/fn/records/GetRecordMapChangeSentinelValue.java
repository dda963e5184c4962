/*
 * A no-argument script function that returns the shared HiddenAttributes.CHANGE_SENTINEL_VALUE
 * constant as is.
 */
package com.torneno.core.expr.fn.records;

import com.torneno.core.data.HiddenAttributes;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Value;

public class GetRecordMapChangeSentinelValue extends Function {

  public static final String FN_NAME = "getRecordMapChangeSentinelValue";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);
  
  @Override
  public Value eval(EvalPath relPath, Value[] args, TalsatraScriptContext ctx) throws ScriptException {
    // The bounds 0 and 0 passed to check make this a function that takes no arguments.
    check(args, 0, 0);
    return HiddenAttributes.CHANGE_SENTINEL_VALUE;
  }

}
