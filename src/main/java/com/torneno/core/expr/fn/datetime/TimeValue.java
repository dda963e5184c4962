/*
 * Passes a time value through unchanged and defines unit constants counted in days. A day is 1.0,
 * so an hour is 1/24 and smaller units are fractions of a day, while month and year count in
 * months. With no operands, eval returns unitValue, one millisecond as a day-second interval, and
 * analyze reports that same constant value.
 */
package com.torneno.core.expr.fn.datetime;

import com.torneno.core.Structure;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.PublicUniformFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.structure.StructureValue;

import java.util.Set;

public class TimeValue extends PublicUniformFunction<Integer, Integer> {
	public static final String FN_NAME = "timevalue";
	public static final int UNIT_MONTH = 1;
	public static final int UNIT_YEAR = 12 * UNIT_MONTH;
	public static final double UNIT_DAY = 1.0;
	public static final double UNIT_WEEK = 7 * UNIT_DAY;
	public static final double UNIT_HOUR = UNIT_DAY / 24;
	public static final double UNIT_MINUTE = 0.0006944444444444444;
	public static final double UNIT_SECOND = 1.1574074074074073e-05;
	public static final double UNIT_MILLISECOND = 1.1574074074074074e-08;
	protected static final int HALF_SECOND_ROUNDING = 500;
	/**
	 * Not final, so subclasses may set a different unit for the no-operand call.
	 */
	protected Value unitValue = Type.INTERVAL_D_S.valueOf(UNIT_MILLISECOND);

	public TimeValue() {
		super(true, Type.TIME, Type.LIST_OF_TIME, Type.TIME, Type.LIST_OF_TIME);
	}

	@Override
	public Value eval(final EvalPath path, final Value[] operands, final TalsatraScriptContext ctx)
			throws ScriptException {
		if (operands == null || operands.length == 0) {
			return unitValue;
		}

		return super.eval(path, operands, ctx);
	}

	@Override
	public Structure analyze(final StructureBindings env, final String[] keywords,
			final Structure... parameters) throws ScriptException {
		if (parameters.length == 0) {
			return new StructureValue(unitValue);
		}
		return super.analyze(env, keywords, parameters);
	}

	@Override
	public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
		return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
	}

	@Override
	public Integer op(Integer x) {
		// Identity on the integer time; any other work is left to PublicUniformFunction.
		return (x);
	}
}
