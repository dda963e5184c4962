/*
 * Implements the expression function sumx2my2. op unwraps two list-of-double arguments into Double
 * arrays and passes them to the static sumx2minusy2, which does all validation and arithmetic. The
 * double result is wrapped back into a DOUBLE value.
 */
package com.torneno.core.expr.fn.math;

import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

public class SumX2MY2 extends PublicSignature {

	public static final String FN_NAME = "sumx2my2";

	public SumX2MY2() {
		super(Type.DOUBLE, new Type[] { Type.LIST_OF_DOUBLE, Type.LIST_OF_DOUBLE },
				new boolean[] { true, true });
	}

	@Override
	protected Value op(final boolean[] scalars, final Value[] arguments) {
		final Double[] x = (Double[]) arguments[0].getValue();
		final Double[] y = (Double[]) arguments[1].getValue();

		return Type.DOUBLE.valueOf(sumx2minusy2(x, y));
	}

	/**
	 * Adds x[i]² − y[i]² over paired elements, so x = {3, 1} and y = {2, 1} give (9 − 4) + (1 − 1)
	 * = 5. Two null lists give null. One null list, unequal lengths or any null element throws
	 * FunctionException. Two empty lists give 0.
	 */
	public static Double sumx2minusy2(final Double[] x, final Double[] y) {
		if (x == null && y == null) {
			return null;
		}

		if (x == null || y == null) {
			throw new FunctionException("sumx2my2 expects non-null values");
		}

		if (x.length != y.length) {
			throw new FunctionException("sumx2my2 expects equal lengths, but received lengths "
					+ x.length + " and " + y.length);
		}

		double sum = 0;
		for (int i = 0, n = x.length; i < n; i++) {
			final Double xValue = x[i];
			final Double yValue = y[i];
			if (xValue == null || yValue == null) {
				throw new FunctionException("sumx2my2 expects non-null values");
			} else {
				sum += Math.pow(xValue, 2) - Math.pow(yValue, 2);
			}
		}
		return sum;
	}
}
