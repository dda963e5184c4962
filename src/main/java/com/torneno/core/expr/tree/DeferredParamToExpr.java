/*
 * System function that turns a deferred parameter, passed as a tree, into its expression text. A
 * null argument yields a null string. A list-at-indices tree has its text wrapped in braces, any
 * other tree yields its toString, and a value that is not a tree raises an invalid type error.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

public class DeferredParamToExpr extends Function {
  public static final String FN_NAME = "deferredParamToExpr";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  @Override
  public Value eval(EvalPath evalPath, Value[] parameters, TalsatraScriptContext context) throws InvalidTypeException {
    // Exactly one parameter is accepted, as both the minimum and the maximum count.
    check(parameters, 1, 1);
    if (Value.isNull(parameters[0])) {
      return Type.STRING.nullValue();
    }

    Object parameterValue = parameters[0].getValue();

    if (parameterValue instanceof Tree) {
      // The list text is wrapped in braces, so a toString of X becomes {X}.
      if (parameterValue instanceof ListAtIndices) {
        return Type.STRING.valueOf("{" + parameterValue.toString() + "}");
      }
      return Type.STRING.valueOf(parameterValue.toString());
    }

    throw new InvalidTypeException("Invalid Type: Expected Tree but received: " + parameters[0].getType());
  }
}
