package com.torneno.core.expr.fn.convert;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.util.Set;

/**
 * Converts its argument to one fixed type (tointeger, todate ...); a list converts item by item
 * to the list of that type. A value that does not convert fails with the engine's error.
 */
public class ToType extends PublicFunction {
  private final Type type;

  public ToType(Type type) {
    this.type = type;
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] value, TalsatraScriptContext context) {
    check(value, 1, 1);
    final Value v = value[0].getRuntimeValue();
    final Type target = v.getType().isListType() ? type.listOf() : type;
    try {
      return target.cast(v, context.getSession());
    } catch (InvalidTypeException | IllegalArgumentException e) {
      throw new FunctionException("Cannot convert " + v + " to " + target, e);
    }
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
