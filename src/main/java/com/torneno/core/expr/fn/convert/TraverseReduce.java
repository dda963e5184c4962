/*
 * Walks a value tree depth first and folds it into one accumulator, for the traversereduce script
 * function. eval0 reads the positional arguments, resolves the pre- and post-applier functions and
 * their eval paths, and hands them to raze in one RazeParameters. raze visits a node, recurses
 * into list elements and FieldAddressable children unless the exclude-subtree filter says
 * otherwise, and threads the accumulator through every call. The accumulator goes in and out of
 * each call, so no state is shared between visits.
 */
package com.torneno.core.expr.fn.convert;

import com.torneno.core.data.FieldAddressable;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Evaluable;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.IssuedException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * traversereduce
 *
 * traversereduce(field, includeFilterFnPointer, postApplierFnPointer, accumulatorInitialValue,
 * excludeSubtreeFilterFnPointer, preApplierFnPointer)
 */
public class TraverseReduce extends Traversal {
	public static final String FN_NAME = "traversereduce";
	public static final Id FN_ID = new Id(Domain.FN, FN_NAME);

	private static final Logger LOG = LoggerFactory.getLogger(TraverseReduce.class);

	// Marker for a missing pre-apply function argument
	private static final Value DEFAULT_PREAPPLY_VALUE = Type.STRING.valueOf("PREAPPLY_VALUE");

	/**
	 * The flag is handed unchanged to the Traversal base.
	 */
	public TraverseReduce(final boolean skipIsolatedUi) {
		super(skipIsolatedUi);
	}

	@Override
	protected void checkNumberOfParameters(final Value[] parametersArray) {
		// Four arguments are required (field, include filter, post-applier, initial accumulator);
		// the exclude filter and the pre-applier are optional trailing positions.
		check(parametersArray, MIN_NUMBER_PARAMETERS, MAX_NUMBER_PARAMETERS);
	}

	@Override
	protected Value eval0(final EvalPath evalPath, final TalsatraScriptContext context, final Value[] parametersArray)
			throws ScriptException {
		// The count is validated before any index is read, so a short call fails here rather than
		// with an array index error.
		checkNumberOfParameters(parametersArray);
		Value accumulatorValue = parametersArray[ACCUMULATOR_INDEX];
		Evaluable includeFilter = getFilter(parametersArray, INCLUDE_FILTER_INDEX, context);
		Evaluable excludeSubtreeFilter = getFilter(parametersArray, EXCLUDE_FILTER_INDEX, context);
		Value value = parametersArray[FIELD_INDEX];
		Value postApplyFunctionValue = parametersArray[POST_APPLY_FUNCTION_INDEX];
		Value preApplyFunctionValue;

		// Only a six-argument call supplies a pre-applier. With four or five, the marker yields
		// the caller's eval path unchanged and a null applier, so raze skips the pre-apply step.
		if (parametersArray.length >= MAX_NUMBER_PARAMETERS) {
			preApplyFunctionValue = parametersArray[PRE_APPLY_FUNCTION_INDEX];
		} else {
			preApplyFunctionValue = TraverseReduce.DEFAULT_PREAPPLY_VALUE;
		}

		EvalPath preEvalPath = getTraverseEvalPath(evalPath, preApplyFunctionValue, context);
		EvalPath postEvalPath = getTraverseEvalPath(evalPath, postApplyFunctionValue, context);

		IterationApplier<Evaluable> preApplier = getEvaluableApplier(preApplyFunctionValue, context);
		IterationApplier<Evaluable> postApplier = getEvaluableApplier(postApplyFunctionValue, context);

		// The walk starts at the field with the initial accumulator, and its result is the
		// accumulator left after the whole tree.
		return raze(new RazeParameters(preEvalPath, postEvalPath, context, includeFilter, preApplier, postApplier, excludeSubtreeFilter), accumulatorValue, value);
	}

	/**
	 * If applyValue has a function type/object, add it to the evalPath.
	 * Otherwise return {@code evalPath}.
	 */
	private EvalPath getTraverseEvalPath(final EvalPath evalPath, final Value applyValue, final TalsatraScriptContext context) {
		Object applyValueObject = applyValue.getValue();
		if (applyValueObject instanceof Id) {
			Id id = (Id) applyValueObject;
			return appendEvaluableReferenceEvalPath(evalPath, applyValue, resolveRuleOrFunction(context, id));
		}
		else if (applyValueObject instanceof Evaluable) {
			return appendEvaluableEvalPath(evalPath, (Evaluable) applyValueObject);
		}
		else if (applyValue == DEFAULT_PREAPPLY_VALUE) {
			return evalPath;
		}

		throw new ExpressionRuntimeException("Expected applier function to be rule or function reference, but received type [" + applyValue.getType() + "]");
	}

	/**
	 * Wraps {@code applyValue} in an {@link IterationApplier}.
	 * If the {@link Value} object is a Rule or Function Id, it is resolved and wrapped in the {@link IterationApplier}.
	 * If the {@link Value} object is an {@link Evaluable} object, it is wrapped in the {@link IterationApplier}.
	 * Returns null for the default pre-apply value.
	 * Otherwise throws an {@link ExpressionRuntimeException}.
	 */
	private IterationApplier<Evaluable> getEvaluableApplier(final Value applyValue, final TalsatraScriptContext context) {
		// The accepted kinds mirror getTraverseEvalPath, so an argument that yields an eval path
		// also yields an applier.
		Object applyValueObject = applyValue.getValue();
		if (applyValueObject instanceof Id) {
			Id id = (Id) applyValueObject;
			return new IterationApplier<Evaluable>(resolveRuleOrFunction(context, id));
		}
		else if (applyValueObject instanceof Evaluable) {
			return new IterationApplier<Evaluable>((Evaluable) applyValueObject);
		}
		else if (applyValue == DEFAULT_PREAPPLY_VALUE) {
			return null;
		}

		throw new ExpressionRuntimeException("Expected applier function to be rule or function reference, but received type [" + applyValue.getType() + "]");
	}


	/**
	 * The two optional arguments sit at the highest positions, 4 and 5, so callers can omit them
	 * from the end.
	 */
	private static final int ACCUMULATOR_INDEX       = 3;
	private static final int EXCLUDE_FILTER_INDEX    = 4;
	private static final int FIELD_INDEX             = 0;
	private static final int INCLUDE_FILTER_INDEX    = 1;
	private static final int MAX_NUMBER_PARAMETERS   = 6;
	private static final int MIN_NUMBER_PARAMETERS   = 4;
	private static final int POST_APPLY_FUNCTION_INDEX = 2;
	private static final int PRE_APPLY_FUNCTION_INDEX  = 5;

	/**
	 * Returns the accumulator after this node and its whole subtree, in post-order for the final
	 * applier. Example: a list holding two leaves, all included, with an applier returning
	 * accumulator plus one, starts at 0. Leaf one gives 1, leaf two gives 2, and the list node
	 * itself gives 3.
	 */
	private Value raze(final RazeParameters parameters, final Value currentAccumulator, final Value field) throws ScriptException {
		Value accumulator = currentAccumulator;
		// Filters, appliers and recursion all work on this runtime value, not on the field passed
		// in.
		Value runtimeValue = field.getRuntimeValue();

		Object rawValue = runtimeValue.getValue();

		boolean include = false;
		try {
			include = checkFilter(parameters.includeFilter, true, parameters.preEvalPath, runtimeValue, parameters.context);
		}
		catch (IssuedException ex) {
			// IssuedException is rethrown so it reaches the caller. Any other failure leaves
			// include false.
			throw ex;
		}
		catch (Exception exception) {
			// a failing include filter leaves the node excluded
		}
		// Pre-application runs before the children, so they receive the accumulator it produced.
		if (include && parameters.preApplier != null) {
			accumulator = applyFunction(parameters.preEvalPath, parameters.context, accumulator, runtimeValue, parameters.preApplier);
		}

		// A null raw value stops recursion, but the node can still be included and applied.
		if(rawValue != null) {
			Type type = runtimeValue.getType();
			// Unlike the include filter, an exception from this filter is not caught and
			// propagates out of raze.
			boolean excludeSubtree = checkFilter(parameters.excludeSubtreeFilter, false, parameters.preEvalPath, runtimeValue, parameters.context);

			// recurse down list
			if (type.isListType() && !excludeSubtree) {
				// Each array element is rewrapped with the list's element type before recursing.
				Type ty = type.typeOf();
				for (Object o : (Object[]) rawValue) {
					Value v = ty.valueOf(o);
					accumulator = raze(parameters, accumulator, v);
				}
			}
			// recurse down tree
			if (rawValue instanceof FieldAddressable && !excludeSubtree && !isIsolatedUi(runtimeValue, parameters.context)) {
				FieldAddressable fa = (FieldAddressable) rawValue;
				if (fa.isNull()) {
				} else {
					// Children are visited in index order, each receiving the accumulator returned
					// by the previous one.
					int size = fa.size();
					for (int i = 0; i < size; i++) {
						accumulator = raze(parameters, accumulator, fa.getValueAtIndex(i));
					}
				}
			}
		}

		// The final applier runs after all children, on the accumulator they produced.
		return include ? applyFunction(parameters.evalPath, parameters.context, accumulator, runtimeValue, parameters.applier) : accumulator;
	}


	/**
	 * Applies the selected function {@code applierFn} to the field {@code unwrappedField},
	 * a position appended {@code evalPath}, and the {@code cumulativeValue}.
	 * If the function throws, {@code cumulativeValue} is returned unchanged.
	 */
	private Value applyFunction(final EvalPath evalPath, final TalsatraScriptContext context, final Value cumulativeValue,
			final Value unwrappedField, final IterationApplier<Evaluable> applierFn) {
		final Value cumulative = cumulativeValue;
		try {
			// Each iteration passes its index and evaluable. The evaluable is called with
			// [accumulator, field] and with the eval path extended by that loop position.
			return applierFn.iterate((i, evaluable) -> {
				Value[] apply = new Value[2];
				apply[0] = cumulative;
				apply[1] = unwrappedField;
				return evaluable.eval(evalPath.addLoopingFnPosition(i), null, apply, context);
			});
		}
		catch (IssuedException ex) {
			throw ex;
		}
		catch (Exception ex) {
			// Other failures are logged at debug level and swallowed, so the traversal continues
			// with the accumulator unchanged.
			LOG.debug(String.format("%s threw during evaluation %s", applierFn.getTarget().getName(), ex.getMessage()));
		}

		return cumulativeValue;
	}
}
