/*
 * Base for the functions that take one part of a time. With arguments, both evaluation and
 * analysis go through the uniform machinery. With none, they agree on the unit value the subclass
 * supplies, so a bare call is a constant.
 */
package com.torneno.core.expr.fn;

import com.torneno.core.Structure;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.datetime.TimeValue;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.structure.StructureValue;

/**
 * Extracts one part (hours, minutes ...) of a time, as an integer. Called with no argument, it
 * returns its unit as an interval, for example one hour.
 */
public abstract class ExtractTime extends PublicUniformFunction<Integer, Integer> {
  public static final double UNIT_HOUR = TimeValue.UNIT_HOUR;
  public static final double UNIT_MINUTE = TimeValue.UNIT_MINUTE;

  private final Value unitValue;

  protected ExtractTime(Value unitValue) {
    // The arguments are: no null check, scalar TIME or list of TIME in, and INTEGER or list of
    // INTEGER out, element by element.
    super(false, Type.TIME, Type.LIST_OF_TIME, Type.INTEGER, Type.LIST_OF_INTEGER);
    this.unitValue = unitValue;
  }

  @Override
  public Value eval(EvalPath path, Value[] operands, TalsatraScriptContext ctx) throws ScriptException {
    // A null array and an empty one both mean a bare call, which answers the stored unit without
    // touching the context.
    if (operands == null || operands.length == 0) {
      return unitValue;
    }
    return super.eval(path, operands, ctx);
  }

  @Override
  public Structure analyze(StructureBindings env, String[] keywords, Structure... parameters) throws ScriptException {
    if (parameters.length == 0) {
      // Analysis mirrors eval: a call with no parameters is reported as the known unit value
      // rather than an integer-typed result.
      return new StructureValue(unitValue);
    }
    return super.analyze(env, keywords, parameters);
  }
}
