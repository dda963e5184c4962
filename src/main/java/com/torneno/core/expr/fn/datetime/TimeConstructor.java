/*
 * Builds a time of day, as milliseconds after midnight, from hour, minute, second and millisecond
 * integers, each defaulting to zero. op replaces null parts with zero, and time wraps the sum into
 * one day. A null part makes the result null only when the total comes out as 0.
 */
package com.torneno.core.expr.fn.datetime;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

public class TimeConstructor extends PublicSignature {
	public static final String FN_NAME = "time";

	public TimeConstructor() {
		super(Type.TIME, new Type[] { Type.INTEGER, Type.INTEGER, Type.INTEGER, Type.INTEGER });
		Integer zero = 0;
		setDefaultParameters(Type.INTEGER.valueOf(zero), Type.INTEGER.valueOf(zero),
				Type.INTEGER.valueOf(zero), Type.INTEGER.valueOf(zero));
	}

	@Override
	public Value eval(final EvalPath path, final Value[] operands, final TalsatraScriptContext ctx)
			throws ScriptException {
		// At least one operand is required, even though every parameter has a default.
		if (operands == null || operands.length == 0) {
			throw new IllegalArgumentException("Cannot construct empty time");
		}
		return super.eval(path, operands, ctx);
	}

	@Override
	protected Value op(boolean[] scalar, Value[] operands) {
		Integer zero = 0;
		Integer hour = (Integer)operands[0].getValue();
		Integer min = (Integer)operands[1].getValue();
		Integer sec = (Integer)operands[2].getValue();
		Integer ms = (Integer)operands[3].getValue();

		boolean null_output = hour == null || min == null || sec == null || ms == null;

		hour = (hour == null) ? zero : hour;
		min = (min == null) ? zero : min;
		sec = (sec == null) ? zero : sec;
		ms = (ms == null) ? zero : ms;

		Integer t = time(hour, min, sec, ms, null_output);

		return Type.TIME.valueOf(t);
	}

	private static Integer time(int hour, int min, int sec, int msec, boolean null_output) {
		// convert cumulative values to msecs
		long msec_t = sec * 1000L + msec;
		long min_t = min * 60000L + msec_t;
		long hr_t = hour * 3600000L + min_t;
		int t = (int) (hr_t % 86400000);
		// (t + 86400000) % 86400000 = t % 86400000; add 86...00 just in case
		// it's negative
		t = ((t + 86400000) % 86400000);

		// a zero result with at least one null input maps to null
		if (t == 0 && null_output) {
			return null;
		}
		return t;
	}

	/**
	 * Operator analog of this function Reject null hours, min, sec, and ms
	 * values
	 */
	public static Integer time(int hour, int min, int sec, int msec) {
		// Passes false, so this form never returns null.
		return time(hour, min, sec, msec, false);
	}

	@Override
	public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
		return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
	}
}
