/*
 * Returns the context's current timestamp together with the session's time zone. eval and analyze
 * both branch on SIMPLE_TYPE, so the evaluated value and the analyzed type stay the same kind. The
 * class implements ImpureFunction because its value comes from ctx.getCurrentTimestamp rather than
 * from its operands.
 */
package com.torneno.core.expr.fn.datetime;

import com.torneno.core.Structure;
import com.torneno.core.data.TimestampWithTimezone;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.ImpureFunction;
import com.torneno.core.structure.StructureType;

import java.util.Set;

public class Now extends PublicFunction implements ImpureFunction {
	public static final String FN_NAME = "now";

	/**
	 * Fixed at false, so the plain TIMESTAMP branches are never taken and every result carries a
	 * zone.
	 */
	private static final boolean SIMPLE_TYPE = false;

	@Override
	public Value eval(EvalPath path, Value[] operands, TalsatraScriptContext ctx) {
		check(operands, 0, 0);
		Double ts = ctx.getCurrentTimestamp();
		return SIMPLE_TYPE ? Type.TIMESTAMP.valueOf(ts) : Type.TIMESTAMP_WITH_TZ
				.valueOf(new TimestampWithTimezone(ts, ctx.getSession().getTimeZone()));
	}

	@Override
	public Structure analyze(StructureBindings env, String[] keywords, Structure... parameters) {
		return new StructureType(SIMPLE_TYPE ? Type.TIMESTAMP : Type.TIMESTAMP_WITH_TZ);
	}

	@Override
	public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
		return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
	}
}
