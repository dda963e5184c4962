package com.torneno.core.expr.fn;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

/**
 * A public function with a fixed signature: a return type and one declared type a parameter.
 * Arguments are cast to the declared types; a parameter left out takes its default. A list given
 * for a scalar parameter (one not marked as a list parameter) applies the function to each
 * element in turn, and the results form a list of the return type. Alternate signatures are
 * tried, in order, when the arguments' types fit them and not this one.
 */
public abstract class PublicSignature extends PublicFunction {
	private final Type returnType;
	private final Type[] signature;
	private final boolean[] listParameters;
	private final boolean nullCheck;
	private PublicSignature[] alternates = new PublicSignature[0];

	public PublicSignature(Type returnType, Type... signature) {
		this(returnType, false, signature, new boolean[signature.length]);
	}

	public PublicSignature(Type returnType, Type[] signature, boolean[] listParameters) {
		this(returnType, false, signature, listParameters);
	}

	public PublicSignature(Type returnType, boolean nullCheck, Type[] signature) {
		this(returnType, nullCheck, signature, new boolean[signature.length]);
	}

	public PublicSignature(Type returnType, boolean nullCheck, Type[] signature, boolean[] listParameters) {
		this.returnType = returnType;
		this.nullCheck = nullCheck;
		this.signature = signature;
		this.listParameters = listParameters;
	}

	public Type[] getSignature() {
		return signature;
	}

	public Type getReturnType() {
		return returnType;
	}

	protected void setAlternate(PublicSignature alternate) {
		setAlternateSignatures(alternate);
	}

	protected void setAlternateSignatures(PublicSignature... alternates) {
		this.alternates = alternates;
	}

	@Override
	public Value eval(EvalPath evalPath, Value[] value, TalsatraScriptContext context) throws ScriptException {
		final Value[] params = withDefaults(value);
		PublicSignature chosen = this;
		if (!accepts(params)) {
			for (PublicSignature alternate : alternates) {
				if (alternate.accepts(params)) {
					chosen = alternate;
					break;
				}
			}
		}
		return chosen.evalSignature(params, context);
	}

	/**
	 * Fills the parameters left out with their defaults; throws when one without a default is
	 * left out, or when there are more arguments than parameters.
	 */
	private Value[] withDefaults(Value[] value) {
		final Value[] defaults = getDefaultParameters();
		int min = signature.length;
		while (min > 0 && defaults != null && defaults.length >= min && defaults[min - 1] != null) {
			--min;
		}
		check(value, min, signature.length);
		if (value.length == signature.length) {
			return value;
		}
		final Value[] params = new Value[signature.length];
		System.arraycopy(value, 0, params, 0, value.length);
		for (int i = value.length; i < signature.length; ++i) {
			params[i] = defaults[i];
		}
		return params;
	}

	/**
	 * True when each argument has the declared type of its parameter, or the list of it where the
	 * parameter is scalar.
	 */
	private boolean accepts(Value[] params) {
		if (params.length != signature.length) {
			return false;
		}
		for (int i = 0; i < params.length; ++i) {
			final Type type = params[i].getType();
			if (!signature[i].equals(type) && (isListParameter(i) || !type.equals(signature[i].listOf()))) {
				return false;
			}
		}
		return true;
	}

	private boolean isListParameter(int i) {
		return listParameters[i] || signature[i].isListType();
	}

	private Value evalSignature(Value[] value, TalsatraScriptContext context) throws ScriptException {
		if (nullCheck) {
			nullCheck(value);
		}
		final int s = value.length;
		final boolean[] scalar = new boolean[s];
		final Value[] params = new Value[s];
		int length = -1;
		for (int i = 0; i < s; ++i) {
			if (!isListParameter(i) && value[i].getType().isListType()) {
				final Type listType = signature[i].listOf();
				params[i] = listType.equals(value[i].getType()) ? value[i] : listType.cast(value[i], context.getSession());
				final int l = params[i].getLength();
				if (length >= 0 && l != length) {
					throw new FunctionException("Lists of different lengths (" + length + " and " + l + ") passed to "
							+ getName());
				}
				length = l;
			}
			else {
				scalar[i] = true;
				params[i] = checkParameterType(value[i], i, context);
			}
		}
		if (length < 0) {
			return toReturnType(op(scalar, params, context), context);
		}
		if (length == 0) {
			opEmpty(scalar, params, context);
		}
		// Applies the function to the elements at each index, scalar arguments taking part in each.
		final Object[] results = returnType.newArray(length);
		final Value[] element = new Value[s];
		for (int k = 0; k < length; ++k) {
			for (int i = 0; i < s; ++i) {
				element[i] = scalar[i] ? params[i] : signature[i].valueOf(params[i].getElementAt(k));
			}
			results[k] = toReturnType(op(scalar, element.clone(), context), context).getValue();
		}
		return returnType.listOf().valueOf(results);
	}

	private Value toReturnType(Value rv, TalsatraScriptContext context) {
		if (rv == null || rv.getType().equals(returnType)) {
			return rv;
		}
		return returnType.cast(rv, context.getSession());
	}

	/**
	 * Casts a scalar argument to the declared type of its parameter.
	 */
	protected Value checkParameterType(Value v, int index, TalsatraScriptContext ctx) {
		final Type pType = signature[index];
		return pType.equals(v.getType()) ? v : pType.cast(v, ctx.getSession());
	}

	/**
	 * Called instead of op when a list argument is empty, so that no element is evaluated.
	 */
	protected void opEmpty(boolean[] scalars, Value[] params, TalsatraScriptContext ctx) throws ScriptException {
	}

	protected Value op(boolean[] scalars, Value[] params, TalsatraScriptContext ctx) throws ScriptException {
		return op(scalars, params);
	}

	protected Value op(boolean[] scalars, Value[] params) throws ScriptException {
		throw new FunctionException("Function " + getName() + " has no implementation for these parameters");
	}
}
