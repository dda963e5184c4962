/*
 * Implements "upper", which uppercases a single string or each element of a string list through
 * ExpressionTextManipulation.toUpperCase. Null strings and null list elements pass through as
 * null.
 */
package com.torneno.core.expr.fn.text;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.UniformFunctionParameters;
import com.torneno.core.expr.fn.UniformStringNoNullCheck;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

public class Upper extends UniformStringNoNullCheck {
  public static final String FN_NAME = "upper";

  public Value evalScalar(Value v, TalsatraScriptContext ctx, UniformFunctionParameters ufp) {
    String in = (String)v.getValue();
    // A null input stays null, so the result is a null string value rather than "null" or an empty
    // string.
    String out = in != null ? ExpressionTextManipulation.toUpperCase(in) : in;
    return Type.STRING.valueOf(out);
  }

  public Value evalList(Value param, TalsatraScriptContext ctx, UniformFunctionParameters ufp) {
    String[] inValues = (String[])param.getValue();
    int len = inValues.length;
    // A new array of the same length is filled, so the input list is not modified; a null element
    // is left null in the output.
    String[] outValues = new String[len];
    for (int i = 0; i < len; i++) {
      String in = inValues[i];
      if ( in != null )
        outValues[i] = ExpressionTextManipulation.toUpperCase(in);
    }
    return Type.LIST_OF_STRING.valueOf(outValues);
  }

  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
