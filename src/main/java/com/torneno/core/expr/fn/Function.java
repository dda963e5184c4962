/*
 * Base for script functions. eval0 wraps each call: it times the body with reevaluation metrics,
 * turns off constant mode for some resource categories, and unwraps variants when the function
 * does not support them. Keyword arguments are mapped into declared order with defaults, and then
 * the subclass's eval is called. Helpers check argument counts and null arguments, register the
 * name once, and build GMT calendars that use Gregorian rules for every date.
 */
package com.torneno.core.expr.fn;

import com.torneno.core.TimeZoneConstants;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.DefaultEvaluable;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.ParameterCountException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.monitoring.ReevaluationMetrics;
import com.torneno.suiteapi.common.exceptions.ErrorCode;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.sql.Date;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

public abstract class Function extends DefaultEvaluable<Value<?>> {

	/**
	 * With the earliest possible date as the Julian/Gregorian change, the calendar applies
	 * Gregorian rules to all dates.
	 */
	private static final Date STUPID_MIN = new Date(Long.MIN_VALUE);
	/**
	 * Built once; callers receive clones, so this shared instance is never handed out.
	 */
	private static final GregorianCalendar GREGORIAN_CALENDAR_TEMPLATE = newGregorianCalendarTemplate();

	/**
	 * Indexed like keywords: entry i is the default for keyword i.
	 */
	private Value[] defaultParameters;

	/**
	 * Scalar and list forms each name their bulk counterpart, and bulk forms name themselves.
	 */
	public enum Form {
		BULK_SCALAR("Bulk Scalar", false, true), 
		BULK_LIST("Bulk List", true, true),
		SCALAR("Scalar", false, false, BULK_SCALAR),
		LIST("List", true, false, BULK_LIST);

		private String formName;
		private boolean list;
		private boolean bulk;
		private Form bulkForm;

		Form(String formName, boolean list, boolean bulk) {
			this.formName = formName;
			this.list = list;
			this.bulk = bulk;
			this.bulkForm = this;
		}

		Form(String formName, boolean list, boolean bulk, Form bulkForm) {
			this.formName = formName;
			this.list = list;
			this.bulk = bulk;
			this.bulkForm = bulkForm;
		}

		public boolean isList() {
			return list;
		}

		public boolean isBulk() {
			return bulk;
		}

		public Form getBulkForm() {
			return bulkForm;
		}

		public String getFormName() {
			return formName;
		}
	}

	/**
	 * Declared parameter names; null means the function accepts only positional arguments.
	 */
	private String[] keywords;

	public Function() {
		super(null);
	}

	@Override
	public Value eval0(EvalPath evalPath, String[] keywords, Value[] value, TalsatraScriptContext context)
			throws ScriptException {
		ReevaluationMetrics reevaluationMetrics = context.getExpressionEnvironment().getReevaluationMetrics();

		// Stopped in the finally block, so timing ends even when eval throws.
		reevaluationMetrics.start(ReevaluationMetrics.Kind.BODY);
		if (getResourceBoundCategory().isIneligibleForConstant()) {
			context.disallowConstantMode("internal");
		}
		try {

			// Variant arguments are replaced by their runtime values in a new array, which leaves
			// the caller's array unchanged.
			if (!supportsVariants()) {
				// Coerce variants
				final Value[] vs = new Value[value.length];
				for (int i = 0; i < value.length; ++i) {
					if (Type.VARIANT.equals(value[i].getType())) {
						vs[i] = value[i].getRuntimeValue();
					}
					else {
						vs[i] = value[i];
					}
				}
				value = vs;
			}

			Value rv;
			if (keywords == null) {
				rv = eval(evalPath, value, context);
			}
			else {
				String[] keys = getKeywords();
				// A keyword call to a function that declares no keywords is an error.
				if (keys == null) {
					throw new ExpressionRuntimeException(ErrorCode.KEYWORD_MIXED_WITH_NON_KEYWORD, new Object[] {
							name });
				}
				rv = eval(evalPath, reorderKeywords(keywords, keys, value), context);
			}
			return rv;
		}
		finally {
			reevaluationMetrics.stop(ReevaluationMetrics.Kind.BODY);
		}
	}

	/**
	 * Builds one value per declared keyword. Each value comes from the call by case-insensitive
	 * name, or else from the default at the same index, or else a NULL value. For example,
	 * keywords (x, y) with defaults [1] and the call y=5 give [1, 5].
	 */
	protected Value[] reorderKeywords(String[] parameters, String[] functionParameters, Value[] parameterValues) {
		Value[] result = new Value[functionParameters.length];
		Value[] defaultValues = getDefaultParameters();
		for (int i = 0; i < functionParameters.length; i++) {
			result[i] = getKeywordValue(functionParameters[i], parameters, parameterValues, getDefaultKeywordValue(
					defaultValues, i));
		}
		return result;
	}

	private static Value getDefaultKeywordValue(Value[] defaultKeywordValues, int keywordIndex) {
		if (defaultKeywordValues != null && defaultKeywordValues.length > keywordIndex && keywordIndex >= 0) {
			return defaultKeywordValues[keywordIndex];
		}
		return null;
	}

	private Value getKeywordValue(String parameter, String[] parameters, Value[] parameterValues, Value defaultValue) {
		for (int i = 0; i < parameters.length; i++) {
			// When names repeat, the first matching argument wins.
			if (parameters[i].equalsIgnoreCase(parameter)) {
				return parameterValues[i];
			}
		}
		return (defaultValue == null ? Type.NULL.valueOf(null) : defaultValue);
	}

	public abstract Value eval(EvalPath evalPath, Value[] value, TalsatraScriptContext context) throws ScriptException;

	protected Value[] nullCheck(Value[] value) {
		return nullCheckParameters(value);
	}

	private static Value[] nullCheckParameters(Value[] value) {
		if (value == null) {
			throw new NullPointerException("A null parameter list has been passed.");
		}
		final int s = value.length;
		for (int i = 0; i < s; ++i) {
			// Parameters are replaced in place, so the caller's array itself receives the
			// substitutions.
			value[i] = nullCheckParameter(value[i]);
		}
		return value;
	}

	private static Value nullCheckParameter(Value v) {
		if (v == null) {
			throw new NullPointerException("A null parameter has been passed.");
		}
		// The loop runs once; break serves as an early exit for values that are not null, or whose
		// content is an empty string.
		do
		{
			if (!v.isNull() || "".equals(v.getValue())) {
				break;
			}
			final Type type = v.getType();
			try {
				// Null string-like parameters become empty strings of the same type; a null of any
				// other type throws.
				if (Type.isOneOf(type, Type.STRING, Type.CHARSTRING, Type.USERNAME)) {
					v = type.valueOf("");
				}
				else {
					throw new NullPointerException("A null parameter has been passed.");
				}
			}
			catch (InvalidTypeException e) {
				throw new NullPointerException("A null parameter has been passed.");
			}
		} while (false);
		return v;
	}

	protected Value[] nullCheck(Value[] value, int min) {
		return nullCheck(value, min, Integer.MAX_VALUE);
	}

	protected Value[] nullCheck(Value[] value, int min, int max) {
		// The null check runs before the count check, so a null array fails with
		// NullPointerException first.
		Value[] result = nullCheck(value);
		check(value, min, max);
		return result;
	}

	/**
	 * By default, variants are passed to eval unchanged; overriding this to false makes eval0
	 * unwrap them.
	 */
	protected boolean supportsVariants() {
		return true;
	}

	protected void check(Value[] value, int min) {
		// Integer.MAX_VALUE as the maximum means there is no upper bound.
		ParameterCountException.checkBackwardsCompatible(value, min, Integer.MAX_VALUE);
	}

	protected void check(final Value[] value, final int min, final int max) {
		ParameterCountException.checkBackwardsCompatible(value, min, max);
	}

	@Override
	public boolean supportsKeywords() {
		return getKeywords() != null;
	}

	@Override
	public String[] getKeywords() {
		return keywords;
	}

	public void setKeywords(String[] keywords) {
		this.keywords = keywords;
	}

	@Override
	public void setName(String name) {
		// The name can be set only once. Setting the same name again does nothing, and a different
		// name throws.
		String oldName = getName();
		if (oldName != null) {
			if (!oldName.equals(name)) {
				throw new IllegalArgumentException("Cannot register name multiple times: already registered as '"
						+ oldName + "', so cannot register as '" + name + "'");
			}
		}
		else {
			super.setName(name);
		}
	}

	protected Value[] getDefaultParameters() {
		return defaultParameters;
	}

	protected void setDefaultParameters(Value... defaultParameters) {
		this.defaultParameters = defaultParameters;
	}

	private static final GregorianCalendar newGregorianCalendarTemplate() {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setGregorianChange(STUPID_MIN);
		calendar.setTimeZone(TimeZoneConstants.GMT);
		return calendar; 
	}
	
	/**
	 * Get a GregorianCalendar built to implement the semantics we need. Initializes the time zone to GMT and moves
	 * the Julian/Gregorian change to the earliest possible date. If you aren't using this method, make sure to
	 * initialize the calendar with the same settings as those set here.
	 * 
	 * @return normalized GregorianCalendar
	 */
	public static final GregorianCalendar newGregorianCalendar() {
		// Each caller gets an independent copy, so changing its fields does not affect other
		// callers.
		return (GregorianCalendar) GREGORIAN_CALENDAR_TEMPLATE.clone();
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		String[] keywords = getKeywords();
		if (keywords != null) {
			// For keywords x and y with defaults [1], this gives "func name(x=1, y)"; a default is
			// shown only where one exists at that index.
			StringBuilder builder = new StringBuilder("func " + name + '(');
			for (int i = 0, n = keywords.length; i < n; ++i) {
				if (i > 0) {
					builder.append(", ");
				}
				builder.append(keywords[i]);
				Value[] defaultParams = getDefaultParameters();
				if (defaultParams != null && i < defaultParams.length) {
					builder.append('=');
					builder.append(defaultParams[i]);
				}
			}
			builder.append(')');
			return builder.toString();
		}
		return "[Function " + name + "]";
	}

	@Override
	public boolean isCacheable() {
		return true;
	}

	@Override
	public boolean isSystemOnly() {
		return true;
	}

	/**
	 * The values that editors suggest for a keyword argument of the function; none unless the
	 * function lists them.
	 */
	public List<String> getEnumSuggestionsForRuleInput(String ruleInput) {
		return Collections.emptyList();
	}
}
