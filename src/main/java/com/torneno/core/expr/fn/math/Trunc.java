/*
 * Truncates a double toward zero at a given number of decimal places. The place count defaults to
 * 0, and the function is declared for every evaluation environment.
 */
package com.torneno.core.expr.fn.math;

import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

public class Trunc extends PublicSignature {
	public static final String FN_NAME = "trunc";

	public Trunc() {
		super(Type.DOUBLE, new Type[] { Type.DOUBLE, Type.INTEGER });
		setDefaultParameters(null, Type.INTEGER.valueOf(0));
	}

	@Override
	protected Value op(boolean[] scalars, Value[] arguments) {
	    // Returning a null DOUBLE here keeps null arguments away from the unboxing casts below.
	    if (arguments[0].isNull() || arguments[1].isNull()) {
	        return Type.DOUBLE.valueOf(Type.DOUBLE.nullOf());
	    }

		double v = ((Double) arguments[0].getValue()).doubleValue();
		int dec = ((Integer) arguments[1].getValue()).intValue();

		return Type.DOUBLE.valueOf(trunc(v, dec));
	}

	/**
	 * Scales |v| by 10^dec, floors it, scales back and restores the sign. For example, −3.78 with
	 * dec 1 gives about −3.7. A negative dec cuts digits left of the point: 1234 with dec −1 gives
	 * 1230.
	 */
	public static double trunc(double v, int dec) {
		return (v < 0 ? -1 : 1) * Math.floor(Math.abs(v) * Math.pow(10, dec)) * Math.pow(10, -dec);
	}

	@Override
	public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
		return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
	}
}
