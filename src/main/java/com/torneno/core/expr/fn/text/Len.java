/*
 * Implements the len function, which returns the length of a string counted in Unicode code
 * points. evalChecked handles one special case before deferring to the inherited uniform
 * string-to-integer evaluation, which calls op for each string.
 */
package com.torneno.core.expr.fn.text;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.UniformFunctionParameters;
import com.torneno.core.expr.fn.UniformIntegerFromStringNoNullCheck;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

public class Len extends UniformIntegerFromStringNoNullCheck {
  public static final String FN_NAME = "len";

  @Override public Value evalChecked(Value[] ps, TalsatraScriptContext ctx, UniformFunctionParameters fn_params) throws ScriptException {
    // A single list-typed argument whose value is null yields the list [0] instead of being passed
    // to the inherited evaluation.
    boolean null_box = ps != null && ps.length == 1 && ps[0].getValue() == null && ps[0].getType().isListType();
    if (null_box)
    {
      return Type.LIST_OF_INTEGER.valueOf(new Integer[]{0});
    }
    return super.evalChecked(ps, ctx, getArgs());
  }
  
  @Override public Integer op(String s) { return len(s); }
  
  public static int len(final String x) { 
    // Counts code points rather than chars: "a" followed by one supplementary character gives 2,
    // while String.length gives 3.
    return Character.codePointCount(x, 0, x.length());
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
