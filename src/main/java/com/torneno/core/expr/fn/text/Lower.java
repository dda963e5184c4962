/*
 * Lowercases a single string or each element of a string list through
 * ExpressionTextManipulation.toLowerCase, with one method for a scalar value and one for a list.
 * Null strings, alone or inside the list, stay null.
 */
package com.torneno.core.expr.fn.text;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.UniformFunctionParameters;
import com.torneno.core.expr.fn.UniformStringNoNullCheck;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

public class Lower extends UniformStringNoNullCheck 
{
  public static final String FN_NAME = "lower";

  @Override
  public Value evalScalar(final Value p, final TalsatraScriptContext asc, final UniformFunctionParameters up)
  {
    String in = (String) p.getValue();
    if (in != null) {
      in = ExpressionTextManipulation.toLowerCase(in);
    }
    return Type.STRING.valueOf(in);
  }

  @Override
  public Value evalList(final Value p, final TalsatraScriptContext asc, final UniformFunctionParameters up)
  {
    // The array itself is dereferenced for its length, so only null elements are tolerated.
    final String[] in = (String[]) p.getValue();
    final int length = in.length;
    final String[] out = new String[length];
    for (int i = 0; i < length; ++i) {
      // Skipped null elements stay null in out because a new String array starts filled with
      // nulls.
      if (in[i] != null) {
        out[i] = ExpressionTextManipulation.toLowerCase(in[i]);
      }
    }
    return Type.LIST_OF_STRING.valueOf(out);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }

}
