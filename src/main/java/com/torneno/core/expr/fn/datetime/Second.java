/*
 * Extracts the second of the minute, 0 to 59, from a time in integer milliseconds. A null input
 * yields null, and Integer.MIN_VALUE throws.
 */
package com.torneno.core.expr.fn.datetime;

import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.ExtractTime;
import com.torneno.core.expr.portable.Type;

import java.util.Set;

public class Second extends ExtractTime {
	public static final String FN_NAME = "second";

	public Second() {
		super(Type.INTERVAL_D_S.valueOf(1.1574074074074073e-05));
	}

	@Override
	public Integer op(Integer x) {
		if (x == null) {
			return null;
		}

		int ms = x;
		if (ms == Integer.MIN_VALUE) {
			throw new NullPointerException("A null parameter has been passed.");
		}
		// Rounds to the nearest whole second first, so 59600 ms gives 60 and then 0; negative
		// results are folded back by adding 60.
		int res = (int)Math.round((ms / 1000.0)) % 60;
		return res < 0 ? res + 60 : res;
	}

	@Override
	public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
		return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
	}
}
