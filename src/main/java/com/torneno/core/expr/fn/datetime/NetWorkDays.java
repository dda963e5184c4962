/*
 * Counts working days between two dates, both ends included, signed by direction and skipping the
 * given holiday dates. eval turns the optional third argument into an empty date list before the
 * superclass reaches op. op replaces null dates and null holidays with
 * Constants.INTEGER_NULL_OBJECT and then runs the static networkdays loop.
 */
package com.torneno.core.expr.fn.datetime;

import com.torneno.core.Constants;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

public class NetWorkDays extends PublicSignature {
	public static final String FN_NAME = "networkdays";

	public NetWorkDays() {
		super(Type.INTEGER, new Type[] { Type.DATE, Type.DATE, Type.LIST_OF_DATE },
				new boolean[] { false, false, true });
	}

	@Override
	public Value eval(EvalPath path, Value[] operands, TalsatraScriptContext ctx) throws ScriptException {
		// Special case for calling with 2 parameters
		if (operands.length == 2 || operands[2] == null || operands[2].isNull()) {
			operands = new Value[] { operands[0], operands[1],
					Type.LIST_OF_DATE.valueOf((Integer[])Type.LIST_OF_DATE.emptyOf()) };
		}
		return super.eval(path, operands, ctx);
	}

	@Override
	protected Value op(boolean[] coerced, Value[] operands, TalsatraScriptContext ctx) throws ScriptException {
		Integer startDate = (Integer)operands[0].getValue();
		Integer endDate = (Integer)operands[1].getValue();
		if (startDate == null) {
			startDate = Constants.INTEGER_NULL_OBJECT;
		}
		if (endDate == null) {
			endDate = Constants.INTEGER_NULL_OBJECT;
		}
		if (startDate == null || endDate == null) {
			return Type.INTEGER.valueOf(null);
		}

		Integer[] holidays = (Integer[])operands[2].getValue();
		if (holidays == null) {
			holidays = new Integer[0];
		} else {
			// Copied so that the null replacement below does not write into the operand's own
			// array.
			holidays = holidays.clone();
		}
		for (int i = 0; i < holidays.length; i++) {
			if (holidays[i] == null) {
				holidays[i] = Constants.INTEGER_NULL_OBJECT;
			}
		}
		return Type.INTEGER.valueOf(networkdays(startDate, endDate, holidays));
	}

	/**
	 * Walks each day from the earlier date to the later one and counts the days that
	 * WorkDay.isworkday accepts. Example: 10 to 14 swaps to stop 10 and start 14, giving delta 5
	 * and days 10..14. The call 14 to 10 gives the same count negated.
	 */
	public static Integer networkdays(int start, int stop, Integer[] holidays) {
		// save the direction
		boolean backwards = (stop < start);
		// order the dates so that stop is the earlier one
		if (!backwards) {
			int temp = stop;
			stop = start;
			start = temp;
		}
		// need "+ 1" to deal with zero day difference
		int delta = Math.abs(1 + start - stop);
		// Caps the walk at one million days; a longer range is rejected instead of iterated.
		if (delta > 1000000) {
			throw new IllegalArgumentException("Expression evaluation exceeds maximum allowed limits.");
		}
		int workDays = 0;
		for (int index = 0; index < delta; index++) {
			int day = stop + index;
			if (WorkDay.isworkday(day, holidays)) {
				++workDays;
			}
		}
		return backwards ? -workDays : workDays;
	}

	@Override
	public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
		return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
	}
}
