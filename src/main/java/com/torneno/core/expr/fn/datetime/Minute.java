/*
 * Extracts the minute of the hour, 0 to 59, from a time held as integer milliseconds, and passes
 * the UNIT_MINUTE interval to the superclass at construction. op does all the arithmetic.
 */
package com.torneno.core.expr.fn.datetime;

import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.ExtractTime;
import com.torneno.core.expr.portable.Type;

import java.util.Set;

public class Minute extends ExtractTime {
	public static final String FN_NAME = "minute";

	public Minute() {
		super(Type.INTERVAL_D_S.valueOf(UNIT_MINUTE));
	}

	@Override
	public Integer op(Integer x) {
		if (x == null) {
			throw new NullPointerException("A null parameter has been passed.");
		}

		int ms = x;
		// Integer.MIN_VALUE is rejected in the same way as null.
		if (ms == Integer.MIN_VALUE) {
			throw new NullPointerException("A null parameter has been passed.");
		}

		// add half a second so the value is rounded to the nearest second
		int res = (int)((ms + 500) / 60000.0) % 60;
		return res < 0 ? res + 60 : res;
	}

	@Override
	public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
		return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
	}
}
