/*
 * Works in two steps: resolve the type from the first argument, then let that type convert the
 * second. Each step wraps its InvalidTypeException in a FunctionException with its own message,
 * keeping the cause.
 */
package com.torneno.core.expr.fn.convert;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.LiteralFunction;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.util.Set;

/**
 * cast(type, value): the value converted to the type, as the type's own cast defines it. With
 * constant arguments it is a literal, as the expression writers use it: fn!cast('type!{ns}Name', v).
 */
public class Cast extends PublicFunction implements LiteralFunction<Value<?>> {
  public static final String FN_NAME = "cast";
  public static final Id FN_ID = new Id(Domain.FN, FN_NAME);
  /**
   * A second id for the same name in the default domain.
   */
  public static final Id FN_ALTERNATIVE_ID = new Id(Domain.DEFAULT, FN_NAME);

  @Override
  public Value eval(EvalPath evalPath, Value[] values, TalsatraScriptContext context) throws ScriptException {
    // Exactly two arguments: the type, then the value.
    check(values, 2, 2);
    Type type;
    try {
      // The first failure means the first argument does not name a valid type.
      type = Type.TYPE.castStorage(values[0], context.getSession());
    } catch (InvalidTypeException itex) {
      throw new FunctionException("Invalid type " + values[0] + " for cast " + values[1], itex);
    }
    try {
      // The second failure means the type is valid but the value does not convert to it.
      return type.cast(values[1], context.getSession());
    } catch (InvalidTypeException itex) {
      throw new FunctionException("Invalid type for cast to " + type + " from " + values[1], itex);
    }
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
