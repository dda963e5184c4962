/*
 * Runs scripted expression test cases, each described by a TestConfig: a case is a save test, a
 * configuration directive, or an expression whose result is compared with an expected string,
 * typed value or expected expression. execute and executeWithContext reset per-file state when the
 * file name changes, then dispatch through the overridable doExecuteWithContext hook. Non-save
 * cases rebind test variables into the script context, and an @where expression can expand one
 * case into one evaluation per data row. Directives mutate shared state that later cases in the
 * same file see: time zone, locale, calendar, context prefixes, system/user rule mode, sail mode,
 * eval state and registered test functions. Subclasses replace the hooks that throw
 * UnsupportedOperationException or do nothing here.
 */
package com.torneno.suiteapi.expression.clienttestutil;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TalsatraScriptContextBuilder;
import com.torneno.core.expr.TalsatraScriptEngine;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvalState;
import com.torneno.core.expr.Evaluable;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.LexException;
import com.torneno.core.expr.Parse;
import com.torneno.core.expr.TypeTransformation;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.calendar.CoreCalendarElement;
import com.torneno.core.expr.calendar.CoreWorkingCalendar;
import com.torneno.core.expr.calendar.PortableWorkingCalendar;
import com.torneno.core.expr.portable.PortableTypedValue;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.portable.repository.FunctionRepository;
import com.torneno.core.expr.portable.validation.ValidationLifeCycle;
import com.torneno.core.expr.reaction.Save;
import com.torneno.core.expr.tree.GenericFunctionRepository;
import com.torneno.core.expr.tree.SpecialFactory;
import com.torneno.core.expr.tree.SpecialFunction;
import com.torneno.core.expr.tree.Variable;
import com.torneno.core.type.PortableDatatype;
import com.torneno.core.util.PortableStrings;
import com.torneno.environments.core.DefaultSailErrorStackForTestsFeatureFlag;
import com.torneno.environments.core.DefaultThunk;
import com.torneno.i18n.LocaleRepository;
import com.torneno.sail.UiSource;
import com.torneno.services.ServiceContext;
import com.torneno.suite.cfg.Features;
import com.torneno.suiteapi.expression.DateType;
import com.torneno.suiteapi.expression.ExpressionTestExecutorConfig;
import com.torneno.suiteapi.expression.ExpressionTestJavaResultConverter;
import com.torneno.suiteapi.expression.MinimalExpressionTestExecutorConfig;
import com.torneno.suiteapi.expression.ReturnDictionaryFunction;
import com.torneno.suiteapi.expression.TestConfig;
import com.torneno.suiteapi.expression.TestConfigType;
import com.torneno.suiteapi.expression.TestExpressionContext;
import com.torneno.type.TalsatraTypeLong;
import com.torneno.util.ImmutableTimeZone;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Assert;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Instances are stateful and meant to run the cases of a file in order; state set by one case
 * carries into the next until the file name changes or a directive clears it.
 */
public class ClientMinimalExpressionTestExecutor {

	private static final Logger LOG = LoggerFactory.getLogger(ClientMinimalExpressionTestExecutor.class);

	/**
	 * Placeholder in expected strings, replaced by linkRoot only when withLinkRoot has set a
	 * non-null value.
	 */
	private static final String LINK_ROOT_KEY = "%LINK_ROOT%";
	/**
	 * An expected string that starts with this marker makes an evaluation exception count as a
	 * pass instead of being rethrown.
	 */
	private static final String INVALID_EXPRESSION = "#INVALID_EXPRESSION#";

	private static final String DEFAULT_LOCALE = "en_US";

	/**
	 * User and system zone used when the timezone directive gives no zone; see updateTimeZone().
	 */
	private static final String TIMEZONE_ID_AMERICA_NEW_YORK = "America/New_York";
	private static final String DEFAULT_TIMEZONE = ImmutableTimeZone.GMT.getID();
	/**
	 * A "begin:end" pair parsed by calendarElement and used when the custom calendar directive
	 * gives no argument.
	 */
	private static final String STANDARD_WORKWEEK_HOURS = "540:480";
	/**
	 * Length of the per-day array passed to setDefaultDayOfWeek.
	 */
	private static final int NUMBER_OF_DAYS = 7;

	/**
	 * Matches expected expressions written as exception literals: '!', word characters, a
	 * bracketed part, then optional trailing whitespace, for example
	 * "!IllegalArgumentException[x]". getRootCause builds strings of the same shape.
	 */
	private static final Pattern EXCEPTION_LITERAL_PATTERN = Pattern.compile("^!\\w*\\[.*]\\s*$");

	/**
	 * Bound into Domain.TEST before each non-save evaluation and handed to the save executor; a
	 * second addTestBindings with the same name replaces the earlier value.
	 */
	protected Map<String, Value<?>> testVariables = new HashMap<>();
	/**
	 * Set back to true at the start of every directive and on each new file, so the user-rule
	 * directive lasts only until the next directive.
	 */
	protected boolean inSystemRule = true;
	/**
	 * Chooses which of the two admin script contexts execute() uses.
	 */
	protected boolean inSail = false;
	protected ExpressionTestExecutorConfig expressionTestExecutorConfig;

	/**
	 * Must be set before any typed-value ("-->") case runs, otherwise evaluateAndAssert throws
	 * IllegalStateException.
	 */
	private ExpressionTestJavaResultConverter javaResultConverter;
	private String linkRoot;
	/**
	 * Ids are tracked by kind so clearRegisteredFunctions can undo exactly what registerFunction
	 * added, including the parser entry for special functions.
	 */
	private final Set<Id> registeredSpecialFunctionIds = new HashSet<>();
	private final Set<Id> registeredFunctionIds = new HashSet<>();
	/**
	 * Kept in insertion order, duplicates included, and bound after testVariables on every
	 * non-save case.
	 */
	private final List<TestBindings> variables = new ArrayList<>();
	/**
	 * Suite-level eval state; resetExecutor does not clear it, so it applies to every file run by
	 * this instance.
	 */
	private final Map<EvalState.Key<Value<?>>, Value<?>> testSuiteEvalState = new HashMap<>();
	/**
	 * Name-keyed eval state written by the set and drop eval state directives; it also survives
	 * file changes and is applied after the suite-level entries.
	 */
	private final Map<String, Value<?>> testEvalState = new HashMap<>();
	final TestExpressionContext expressionsContext;
	private final TalsatraScriptContext adminScriptContext;
	private final TalsatraScriptContext adminScriptContextInSail;
	private final TalsatraScriptEngine talsatraScriptEngine;
	/**
	 * May be null; getEffectiveEvalPath then starts from EvalPath.init().
	 */
	private final EvalPath evalPath;
	private final ClientMinimalExpressionTestSaveExecutor saveExecutor;

	/**
	 * Starts null, so the first case with a non-null file name triggers resetExecutor.
	 */
	private String currentFileName;

	static {
		// Runs once when the class is loaded; an IllegalStateException from the environment check
		// makes class initialisation fail.
		initDoAddSailStackTraceWhenNoEsId();
	}

	public static void initDoAddSailStackTraceWhenNoEsId() {
		// Sail stack traces are enabled only when NO_SAIL_STACK_WHEN_NO_ESID and ANDROID_STORAGE are both unset
		String NO_SAIL_STACK_WHEN_NO_ESID = "NO_SAIL_STACK_WHEN_NO_ESID";
		String isNotEsWithIdString = System.getenv(NO_SAIL_STACK_WHEN_NO_ESID);

		boolean isNotEsWithId;

		// Unset gives true; "false", "no" (any case) or "0" throws; any other value, for example
		// "1", gives false and so turns sail stack traces off.
		if (isNotEsWithIdString == null) {
			isNotEsWithId = true;
		} else if ("false".equalsIgnoreCase(isNotEsWithIdString) || "no".equalsIgnoreCase(isNotEsWithIdString) || ("0".equals(isNotEsWithIdString))) {
			throw new IllegalStateException("The environment variable " + NO_SAIL_STACK_WHEN_NO_ESID +
					"has the value " + isNotEsWithIdString + ".  To enable sail stack unset it.  Don't give it a negative value " + NO_SAIL_STACK_WHEN_NO_ESID);
		} else {
			isNotEsWithId = false;
		}

		boolean doAddSailStackTraceWhenNoEsId = System.getenv("ANDROID_STORAGE") == null && isNotEsWithId;
		// The combined result of both environment checks is handed to the shared flag singleton.
		DefaultSailErrorStackForTestsFeatureFlag.singleton().isEnabled(doAddSailStackTraceWhenNoEsId);
	}

	/**
	 * Both script contexts share the admin service context from the config; evalPath may be null.
	 */
	protected ClientMinimalExpressionTestExecutor(ExpressionTestExecutorConfig expressionTestExecutorConfig, EvalPath evalPath) {
		this.expressionTestExecutorConfig = expressionTestExecutorConfig;
		this.expressionsContext = new TestExpressionContext();
		ServiceContext serviceContext = expressionTestExecutorConfig.getAdminServiceContext();

		// separate contexts for sail and non-sail evaluation
		this.adminScriptContext = TalsatraScriptContextBuilder.init().serviceContext(serviceContext).buildTop();
		// Only the sail context gets a ValidationLifeCycle, here with a supplier that returns null
		// and an empty map.
		this.adminScriptContextInSail = TalsatraScriptContextBuilder.init().serviceContext(serviceContext).setValidationLifeCycle(new ValidationLifeCycle(() -> null, new HashMap<>())).buildTop();
		this.talsatraScriptEngine = TalsatraScriptEngine.get();
		this.evalPath = evalPath;

		// Save tests are delegated here instead of being evaluated by this class.
		this.saveExecutor = new ClientMinimalExpressionTestSaveExecutor();
	}

	public ClientMinimalExpressionTestExecutor() {
		this(new MinimalExpressionTestExecutorConfig(), null);
	}

	public ClientMinimalExpressionTestExecutor(ExpressionTestExecutorConfig expressionTestExecutorConfig) {
		this(expressionTestExecutorConfig, null);
	}

	/**
	 * Same setup as designDefault but with client mode "SITES".
	 */
	public static ClientMinimalExpressionTestExecutor defaultExecutor() {
		MinimalExpressionTestExecutorConfig expressionTestExecutorConfig = new MinimalExpressionTestExecutorConfig();
		expressionTestExecutorConfig.setClientMode("SITES");
		expressionTestExecutorConfig.setClientFeatures(Features.builder().allFeatures().features());
		return new ClientMinimalExpressionTestExecutor(expressionTestExecutorConfig);
	}

	/**
	 * Executor in TEMPO client mode with all client features enabled.
	 * @deprecated Use designDefault / defaultExecutor depending on the scenario instead.
	 * @return the TEMPO executor
	 */
	@Deprecated
	public static ClientMinimalExpressionTestExecutor tempoDefault() {
		MinimalExpressionTestExecutorConfig expressionTestExecutorConfig = new MinimalExpressionTestExecutorConfig();
		expressionTestExecutorConfig.setClientMode("TEMPO");
		expressionTestExecutorConfig.setClientFeatures(Features.builder().allFeatures().features());
		return new ClientMinimalExpressionTestExecutor(expressionTestExecutorConfig);
	}

	/**
	 * Executor in DESIGN client mode with all client features enabled.
	 * @return the DESIGN executor
	 */
	public static ClientMinimalExpressionTestExecutor designDefault() {
		MinimalExpressionTestExecutorConfig expressionTestExecutorConfig = new MinimalExpressionTestExecutorConfig();
		expressionTestExecutorConfig.setClientMode("DESIGN");
		expressionTestExecutorConfig.setClientFeatures(Features.builder().allFeatures().features());
		return new ClientMinimalExpressionTestExecutor(expressionTestExecutorConfig);
	}

	/**
	 * Returns this so calls can be chained while building the executor.
	 */
	public ClientMinimalExpressionTestExecutor addTestBindings(String name, Value<?> value) {
		testVariables.put(name, value);
		return this;
	}

	/**
	 * Bindings added this way can target any domain, unlike addTestBindings which always uses
	 * Domain.TEST.
	 */
	public ClientMinimalExpressionTestExecutor addBindings(Domain domain, String name, Value<?> value) {
		variables.add(new TestBindings(domain, name, value));
		return this;
	}

	/**
	 * Takes a typed key, unlike the name-keyed eval state set by directives.
	 */
	public ClientMinimalExpressionTestExecutor addBindings(EvalState.Key<Value<?>> key, Value<?> value) {
		testSuiteEvalState.put(key, value);
		return this;
	}

	@Deprecated
	public ClientMinimalExpressionTestExecutor withExpectedJavaResultConverter(ExpressionTestJavaResultConverter javaResultConverter) {
		this.javaResultConverter = javaResultConverter;
		return this;
	}

	@Deprecated
	public ClientMinimalExpressionTestExecutor withLinkRoot(String linkRoot) {
		this.linkRoot = linkRoot;
		return this;
	}

	private EvalPath getEvalPathWithTestState() {
		return getEvalPathWithTestState(getEffectiveEvalPath());
	}

	/**
	 * putEvalState returns a new path, so each result is reassigned; suite entries are applied
	 * first and name-keyed test entries second.
	 */
	protected EvalPath getEvalPathWithTestState(EvalPath evalPath) {
		for (Map.Entry<EvalState.Key<Value<?>>, Value<?>> entry : testSuiteEvalState.entrySet()) {
			evalPath = evalPath.putEvalState(entry.getKey(), entry.getValue());
		}
		for (Map.Entry<String, Value<?>> entry : testEvalState.entrySet()) {
			evalPath = evalPath.putEvalState(EvalState.generateNameKey(entry.getKey()), entry.getValue());
		}
		return evalPath;
	}

	public void execute(final TestConfig tc) throws Exception {
		// The reset runs before the context is chosen, and resetExecutor sets inSail to false, so
		// the first case of a new file always uses the non-sail context.
		expressionTestExecutorConfig.runTestCase(tc, () -> {
			if (!Objects.equals(tc.getFileName(), currentFileName)) {
				resetExecutor(tc.getFileName());
			}
			executeWithContext(tc, inSail ? adminScriptContextInSail : adminScriptContext);
		});
	}

	/**
	 * Executes the given {@link TestConfig} within the given {@link com.torneno.core.expr.TalsatraScriptContext}.
	 *
	 * @param tc the {@link TestConfig} to be executed
	 * @param context the context to evaluate in
	 */
	public void executeWithContext(final TestConfig tc, final TalsatraScriptContext context) throws Exception {
		String name = tc.getFileName();
		// assume construction is good enough to set up tests for the first file
		if (!Objects.equals(name, currentFileName)) {
			resetExecutor(name);
		}

		// Runs for every case, even one with no expression, before any early return.
		context.clearObjectCache(false);

		final String expression = tc.getExpression();
		// A case without an expression still triggers the file reset and the cache clear above.
		if (expression == null) {
			// nothing to evaluate
			return;
		}

		// The admin service context is set for admin cases but not restored for later non-admin
		// cases in the same context.
		if (tc.isAdmin()) {
			context.setServiceContext(expressionTestExecutorConfig.getAdminServiceContext());
		}

		// Save tests win over directives, and directives over evaluation; save tests start from
		// EvalPath.init() rather than the configured evalPath, with inSystemRule passed
		// separately.
		doExecuteWithContext(tc, context, () -> {
			if (tc.isSaveTest()) {
				executeSave(tc, getEvalPathWithTestState(EvalPath.init()));
			} else if (TestConfigType.isConfigType(expression)) {
				executeConfigCommand(expression, context);
			} else {
				executeNonSave(tc, context);
			}
			return null;
		});
	}

	/**
	 * Only context prefixes, rule mode, sail mode and file name are reset; test variables,
	 * bindings, eval state and registered functions remain.
	 */
	private void resetExecutor(String name) {
		// a new test file starts with a fresh context
		this.expressionsContext.clear();
		this.inSystemRule = true;
		setInSail(false);
		this.currentFileName = name;
	}

	/**
	 * Each case goes through the single-case overload, so file-change resets still happen inside
	 * the list.
	 */
	public final void executeWithContext(final List<TestConfig> tcList, final TalsatraScriptContext context) throws Exception {
		for (TestConfig tc : tcList) {
			executeWithContext(tc, context);
		}
	}

	/**
	 * Hook for subclasses to wrap a case, for example with setup or teardown; the callable's
	 * return value is ignored.
	 */
	protected void doExecuteWithContext(final TestConfig tc, final TalsatraScriptContext context, final Callable<Object> callable) throws Exception {
		callable.call();
	}

	protected void executeSave(TestConfig tc, EvalPath evalPath) throws Exception {
		saveExecutor.execute(tc, testVariables, inSystemRule, evalPath);
	}

	private void executeNonSave(TestConfig tc, TalsatraScriptContext talsatraScriptContext) throws Exception {
		TalsatraBindings bindings = talsatraScriptContext.getBindings();
		// Clearing first means no binding from an earlier case, including data-driven rows,
		// reaches this one.
		bindings.clear();
		for (Map.Entry<String, Value<?>> entry : testVariables.entrySet()) {
			bindings.set(Domain.TEST, entry.getKey(), entry.getValue());
		}
		for (TestBindings testBinding : this.variables) {
			bindings.set(testBinding.getDomain(), testBinding.getName(), testBinding.getValue());
		}

		// The save value and eval path variables are bound to null values so expressions that
		// reference them still resolve.
		bindings.set(Save.SAVE_VALUE, Type.NULL.nullValue());

		bindings.set(Variable.EVAL_PATH, Type.NULL.nullValue());

		UiSource.addClientStateBindings(bindings, expressionTestExecutorConfig.getSailClientState());

		// Without an @where expression the case is evaluated once in the shared context.
		if (PortableStrings.isNullOrEmpty(tc.getWhereExpression())) {
			evaluateAndAssert(tc, talsatraScriptContext);
		} else {
			executeDataDrivenTest(tc, talsatraScriptContext, bindings);
		}
	}

	/**
	 * Value.toString supplies the text, so the row's description is shown in double quotes.
	 */
	private String unpackDataDrivenTestDescription(Value description) {
		if (description == null) {
			return "no description";
		}
		return String.format("\"%s\"", description);
	}

	/**
	 * Index 2, description "neg" and base title "abs" give [index 2 ("neg")] abs.
	 */
	private String getDataDrivenTestTitle(int index, Value description, String baseTestTitle) {
		String formattedDescription = unpackDataDrivenTestDescription(description);
		return String.format("[index %d (%s)] %s", index, formattedDescription, baseTestTitle);
	}

	/**
	 * Each row gets its own copy of the case bindings and a child context, so a row's columns do
	 * not leak into the next row.
	 */
	private void executeDataDrivenTest(TestConfig tc, TalsatraScriptContext talsatraScriptContext, TalsatraBindings bindings) throws Exception {
		Value<ImmutableDictionary[]> testData = this.getDataDrivenTestParameters(tc, talsatraScriptContext);

		String baseTestTitle = tc.getTestTitle();

		for (int i = 0; i < testData.getValue().length; i++) {
			ImmutableDictionary row = testData.getValue()[i];

			TalsatraBindings testBindings = bindings.copy();

			// A row without a "description" column gets "no description" in its title.
			tc.setTestTitle(getDataDrivenTestTitle(i, row.get("description"), baseTestTitle));

			// Each column is bound in Domain.TEST and substituted into the title; with column x =
			// 3, "abs test!x" becomes "abs 3" while "test!xy" is left alone.
			for (Map.Entry<String, Value> binding : row.entrySet()) {
				String key = binding.getKey();
				Value value = binding.getValue();
				testBindings.set(Domain.TEST, key, value);
				// Each occurrence of "test!" plus the column name, not followed by more name
				// characters, in the title is replaced with that row's value text.
				tc.setTestTitle(tc.getTestTitle().replaceAll("test!" + Pattern.quote(key) + "(?!\\w)", Matcher.quoteReplacement(value.toString())));
			}

			// The child context keeps the case's script context as parent and only swaps in the
			// row bindings.
			TalsatraScriptContext context = TalsatraScriptContextBuilder.init().parent(talsatraScriptContext).bindings(testBindings).build();

			evaluateAndAssert(tc, context);
			// The title is restored only after the row passes; a failing row's exception leaves
			// that row's title on the TestConfig.
			tc.setTestTitle(baseTestTitle);
		}
	}

	private Value<ImmutableDictionary[]> getDataDrivenTestParameters(TestConfig tc, TalsatraScriptContext talsatraScriptContext) {
		Value value = this.evaluateDataDrivenTestParameters(tc.getWhereExpression(), talsatraScriptContext);

		try {
			return Type.LIST_OF_MAP.cast(value, talsatraScriptContext.getSession());
		} catch (Exception e) {
			throw new IllegalArgumentException("@where statement must produce a list of map. Found: " + value.toString(), e);
		}
	}

	private Value<ImmutableDictionary[]> evaluateDataDrivenTestParameters(String expression, TalsatraScriptContext talsatraScriptContext) {
		try {
			// @context prefixes apply to the @where expression as well, and it is evaluated with
			// the same eval path state as the case itself.
			String retrievedExpression = getRetrievedExpression(addContext(expression));
			return talsatraScriptEngine.compile(retrievedExpression).eval(getEvalPathWithTestState(), talsatraScriptContext);
		}
		catch (Exception e) {
			// Only the message of the cause is kept in the new exception.
			throw new IllegalArgumentException("@where statement did not evaluate properly: " + e.getMessage());
		}
	}

	private void evaluateAndAssert(TestConfig tc, TalsatraScriptContext talsatraScriptContext) throws Exception {
		// In string mode the expression is wrapped in tostring() so the result can be compared as
		// text; typed-value mode evaluates it raw.
		final String expressionToEval = tc.useTvForExpectedValue() ? tc.getExpression() : "tostring(" + tc.getExpression() + ")";
		Result result;
		try {
			// In expected-expression mode the raw expression is evaluated, ignoring the tostring()
			// wrapping chosen above.
			result = eval(tc.useExpressionForExpectedValue() ? addContext(tc.getExpression()) : addContext(expressionToEval), talsatraScriptContext, getEvalPathWithTestState());
		} catch (Exception e) {
			if (tc.useExpressionForExpectedValue() && tc.getExpectedExpression().charAt(0) == '!' && !(e instanceof LexException)) {
				String exceptionString = getRootCause(e).replaceAll(" \\[line (\\d)+]", "");
				ClientPortableAssertionUtil.assertWithComparison(tc.getExpectedExpression(), exceptionString);
				return;
			} else {
				// Other failures are rethrown with the case line number and the original stack
				// trace, unless the expected string starts with the invalid-expression marker.
				if (tc.getExpected() == null || tc.getExpected().indexOf(INVALID_EXPRESSION) != 0) {
					Exception newException = new Exception("Line: " + tc.getLineNumber() + ", " + e.getMessage());
					newException.setStackTrace(e.getStackTrace());
					throw newException;
				}
			}
			return;
		}

		final PortableTypedValue tv = result.tv;

		// Three comparison modes: evaluate the expected expression, compare typed values through
		// the converter, or compare display strings.
		if (tc.useExpressionForExpectedValue()) {
			assertResult(tc, result, talsatraScriptContext);
		} else if (tc.useTvForExpectedValue()) {
			if (javaResultConverter == null) {
				throw new IllegalStateException("In order to evaluate TypedValue tests (e.g. \"-->\") you must first "
						+ "set the javaResultTypeConverter");
			}

			PortableTypedValue actualClient = convertToPortableTypedValue(tv);
			PortableTypedValue tvClient = javaResultConverter.convertExpectedJavaResult(tc.getExpectedTv());
			// Minimal typed values are compared first by instance type and then by their converted
			// values; other results are compared as whole objects.
			if (actualClient instanceof DefaultThunk.MinimalTypedValue) {
				assertTypedValueResult(tvClient, actualClient);
			} else {
				ClientPortableAssertionUtil.assertWithComparison(tvClient, actualClient);
			}
		} else {
			// we compare the string versions of the test and the expected
			ClientPortableAssertionUtil.assertWithComparison(TalsatraTypeLong.STRING, tv.getInstanceType());
			// Expected text is adjusted for the settings context path and the link root before
			// comparison.
			String expected = tc.getExpected();

			// First handle a special 'domain' variable.
			if (expected.contains("{suite}")) {
				expected = expected.replace("{suite}", EvaluationEnvironment.getSettingsProvider().getContextPath());
			}

			// Then handle the linkRoot.
			if (linkRoot != null) {
				expected = expected.replace(LINK_ROOT_KEY, linkRoot);
			}

			String actualStringValue = convertResult(tv, expressionTestExecutorConfig.getAdminServiceContext());
			// Exact equality passes at once; otherwise the expected text gets exponent padding and
			// is compared again before failing.
			if (!expected.equals(actualStringValue)) {
				String expectedIgnoringOsExponentFormatting = windowsExponent(expected);
				if (!expectedIgnoringOsExponentFormatting.equals(actualStringValue)) {
					LOG.error("expr = {} expected = {} actual = {}", tc.getExpression(), expectedIgnoringOsExponentFormatting, actualStringValue);

					// Empty strings are shown as markers so a blank side is visible in the failure
					// message.
					String unicodeToUse = expectedIgnoringOsExponentFormatting.length() == 0 ? "[expect blank]" : expectedIgnoringOsExponentFormatting;
					String linuxUse = actualStringValue.length() == 0 ? "[actual blank]" : actualStringValue;
					String msg = String.format("Expression: %s, Expected: %s, Actual: %s; ", tc.getExpression(), unicodeToUse, linuxUse);
					String lineMsg = "Line: " + tc.getLineNumber() + ", ";
					// Both sides are known to differ here, so this always fails, with the line
					// number, expression and both values in the message.
					Assert.assertEquals(lineMsg + msg, expectedIgnoringOsExponentFormatting, actualStringValue);
				}
			}
		}
	}

	// inserts a '0' after the exponent sign, e.g. #E+00 becomes #E+000
	private static String windowsExponent(String in) {
		if (in == null) {
			return null;
		}
		final StringBuilder out = new StringBuilder();
		int n = in.length();
		// "1.5E+10" becomes "1.5E+010"; an 'e' or 'E' not followed by a sign, or at the end, is
		// copied unchanged.
		for (int i = 0; i < n; i++) {
			final char c = in.charAt(i);
			if (c == 'e' || c == 'E') {
				final int j = i + 1;
				if (j < n && (in.charAt(j) == '+' || in.charAt(j) == '-')) {
					out.append(c).append(in.charAt(j)).append('0');
					i = i + 1;
					continue;
				}
			}
			out.append(c);
		}
		return out.toString();
	}

	protected void assertResult(TestConfig tc, Result result, TalsatraScriptContext talsatraScriptContext) throws Exception {
		Value core = result.core;
		String expected = tc.getExpectedExpression();

		// Evaluation succeeded but the expected expression is an exception literal, so the case
		// fails with both sides shown.
		if (EXCEPTION_LITERAL_PATTERN.matcher(expected).matches()) {
			throw new Exception("expected exception:<" + expected + "> actual result:<" + core.toString() + ">");
		}
		String retrievedExpression = getRetrievedExpression(addContext(expected));
		Value expectedValue = talsatraScriptEngine
				.compile(retrievedExpression)
				.eval(getEvalPathWithTestState(), talsatraScriptContext);

		ClientPortableAssertionUtil.assertValuesEqual(tc.toString(), expectedValue, core, talsatraScriptContext);
	}

	private static void assertTypedValueResult(PortableTypedValue tvClient, PortableTypedValue actualClient) {
		// First compare the instance types
		ClientPortableAssertionUtil.assertWithComparison(tvClient.getInstanceType(), actualClient.getInstanceType());

		// Then the values
		ClientPortableAssertionUtil.assertWithComparison(
			EvaluationEnvironment.getThunk().fromTypedValue(tvClient),
			EvaluationEnvironment.getThunk().fromTypedValue(actualClient));
	}

	/**
	 * Converts the expression to its retrieved form before compiling, and returns both the raw
	 * value and its typed value.
	 */
	protected Result eval(final String expression, TalsatraScriptContext talsatraScriptContext, EvalPath evalPath) throws Exception {
		String retrievedExpression = getRetrievedExpression(expression);
		Value core = talsatraScriptEngine.compile(retrievedExpression).eval(evalPath, talsatraScriptContext);
		PortableTypedValue tv = core.toTypedValue();
		return new Result(core, tv);
	}

	private void executeConfigCommand(final String expression, TalsatraScriptContext context) throws Exception {
		TestConfigType configType = TestConfigType.getConfigType(expression);
		// The body is split on single spaces, so an empty body yields one empty parameter and
		// double spaces yield empty entries; the directives test for an empty first parameter for
		// that reason.
		String configBody = configType.removePrefix(expression).trim();
		String[] params = configBody.split(" ");
		for (int i = 0; i < params.length; i++) {
			params[i] = params[i].trim();
		}

		// Every directive restores system-rule mode; only the user-rule case below turns it off.
		inSystemRule = true;

		switch (configType) {
			case TIMEZONE:
				// One zone sets both user and system zone; an empty one falls back to the
				// defaults; three or more parameters are ignored.
				if (params.length == 0) {
					updateTimeZone();
				} else if (params.length == 1){
					updateTimeZone(params[0]);
				} else if (params.length == 2) {
					updateTimeZone(params[0], params[1]);
				}
				break;
			case LOCALE:
				if ((params.length == 0) || (PortableStrings.isNullOrEmpty(params[0]))) {
					updateLocale();
				} else if (params.length == 1) {
					updateLocale(params[0]);
				}
				break;
			case CONTEXT:
				// The whole trimmed body is stored, not the split parameters.
				this.expressionsContext.add(configBody);
				break;
			case BEFORE_CLASS:
			case AFTER_CLASS:
				runBeforeOrAfterClass(expression, configType, context);
				break;
			case CLEAR_CONTEXT:
				this.expressionsContext.clear();
				break;
			case CUSTOM_CALENDAR:
				if ((params.length == 0) || (PortableStrings.isNullOrEmpty(params[0]))) {
					changeCalendar();
				} else if (params.length == 1) {
					changeCalendar(params[0]);
				}
				break;
			case NEW_DESIGNER_USER:
				executeNewDesignerUserCommand(params);
				break;
			case NEW_BASIC_USER:
				executeNewBasicUser(params);
				break;
			case CLEAR_TIMING_DATA:
				clearTimingData();
				break;
			case REGISTER_FUNCTION:
				registerFunction(params);
				break;
			case MOCK_FUNCTION:
				registerMockFunctions(params);
				break;
			case CLEAR_REGISTERED_FUNCTIONS:
				clearRegisteredFunctions();
				break;
			case IN_USER_RULE:
				inSystemRule = false;
				break;
			case IN_SAIL:
				// No argument, an empty one or "true" in any case turns sail mode on; any other
				// word turns it off.
				setInSail((params.length == 0) || (params[0].isEmpty()) || Boolean.TRUE.toString().equalsIgnoreCase(params[0]));
				break;
			case CLIENT_FEATURES:
				expressionTestExecutorConfig.setClientFeatures(params);
				break;
			case CLIENT_FEATURES_RESET:
				expressionTestExecutorConfig.resetClientFeatures();
				break;
			case SET_EVAL_STATE:
				setEvalState(params);
				break;
			case AS_USER:
				// These directives read params[0] or params[1] without checking the count.
				changeUserContext(params[0]);
				break;
			case RESET_USER:
				resetUserContext();
				break;
			case FEATURE_TOGGLE_OFF:
				updateFeatureToggle(params[0], false);
				break;
			case FEATURE_TOGGLE_ON:
				updateFeatureToggle(params[0], true);
				break;
			case FEATURE_TOGGLE_SET:
				updateFeatureToggleInteger(params[0], params[1]);
				break;
			case FEATURE_TOGGLE_RESET:
				resetFeatureToggles();
				break;
			case DROP_EVAL_STATE:
				setEvalStateToDrop(params);
				break;
			default:
				// Directive types not handled above only echo their body to standard output.
				System.out.println(configBody);
				break;
		}
	}

	/**
	 * The hook lets subclasses react when sail mode changes, including the reset on each new file.
	 */
	private void setInSail(final boolean inSail) {
		this.inSail = inSail;
		updateInSailContext(inSail);
	}

	/**
	 * List types use the foundation type of their element type, so a list of dates is formatted
	 * like a single date.
	 */
	private String convertResult(PortableTypedValue tv, ServiceContext sc) {
		Long type;
		PortableDatatype datatype = EvaluationEnvironment.getThunk().getDatatype(tv.getInstanceType());

		if (datatype.isListType()) {
			type = Type.getType(datatype.getTypeof()).getFoundation().getTypeId();
		} else {
			type = datatype.getFoundation();
		}

		String result;

		// Dates, timestamps and times are formatted one by one through the config and joined with
		// commas, for example two dates give "d1,d2".
		if (TalsatraTypeLong.TIMESTAMP.equals(type) || TalsatraTypeLong.DATE.equals(type) || TalsatraTypeLong.TIME.equals(type)) {
			final Date[] dts;
			if (datatype.isListType()) {
				Object object = tv.getValue();
				dts = (Date[]) object;
			} else {
				dts = new Date[]{(Date) tv.getValue()};
			}
			result = "";
			for (int i = 0; i < dts.length; i++) {
				Date dt = dts[i];
				// getFormattedDate takes a SQL date
				java.sql.Date d = new java.sql.Date(dt.getTime());
				String s = expressionTestExecutorConfig.getFormattedDate(DateType.getDateType(type), d);
				if (i == dts.length - 1) {
					result += s;
				} else {
					result += s + ",";
				}
			}
		} else {
			result = computeDisplayString(tv, sc);
		}
		// Each ';' plus at most one whitespace becomes ',', and a literal backslash followed by
		// 'n' becomes a real newline.
		return result
				.replaceAll(";\\s?", ",")
				.replaceAll("\\\\n", "\n");
	}

	/**
	 * Hook for subclasses that render values differently; a null value shows as an empty string.
	 */
	protected String computeDisplayString(PortableTypedValue tv, ServiceContext sc) {
		Object value = tv.getValue();
		return (value == null) ? "" : value.toString();
	}

	/**
	 * Default user zone is GMT and the system zone America/New_York.
	 */
	protected void updateTimeZone() throws Exception {
		updateTimeZone(DEFAULT_TIMEZONE, TIMEZONE_ID_AMERICA_NEW_YORK);
	}

	private void updateTimeZone(final String userTimeZoneID) throws Exception {
		if (userTimeZoneID == null || "".equals(userTimeZoneID)) {
			updateTimeZone();
		} else {
			updateTimeZone(userTimeZoneID, userTimeZoneID);
		}
	}

	/**
	 * The user zone goes on the admin service context and the system zone on the "Default"
	 * calendar; both script contexts are then given the updated service context.
	 */
	protected void updateTimeZone(final String userTimeZoneID, final String systemTimeZoneID) throws Exception {
		TimeZone tz = TimeZone.getTimeZone(userTimeZoneID);
		ServiceContext adminContext = expressionTestExecutorConfig.getAdminServiceContext();
		adminContext.setTimeZone(tz);
		PortableWorkingCalendar calendar = EvaluationEnvironment.getCalendarProvider().getCalendarByName(expressionTestExecutorConfig.getAdminServiceContext(), "Default");
		calendar.setTimeZoneId(systemTimeZoneID);

		adminScriptContext.setServiceContext(adminContext);
		adminScriptContextInSail.setServiceContext(adminContext);
	}

	/**
	 * These user and feature-toggle directives are not available in this executor and always
	 * throw; subclasses may override them.
	 */
	protected void executeNewDesignerUserCommand(String[] params) throws Exception {
		throw new UnsupportedOperationException("Cannot create new design user in minimal evaluation environment.");
	}

	protected void executeNewBasicUser(String[] params) throws Exception {
		throw new UnsupportedOperationException("Cannot create new basic user in minimal evaluation environment.");
	}

	protected void changeUserContext(String username) throws Exception {
		throw new UnsupportedOperationException("Cannot change user context in minimal evaluation environment.");
	}

	protected void resetUserContext() throws Exception {
		throw new UnsupportedOperationException("Cannot reset user context in minimal evaluation environment.");
	}

	protected void updateFeatureToggle(String feature, boolean value) {
		throw new UnsupportedOperationException("Cannot update feature toggles in minimal evaluation environment.");
	}

	protected void updateFeatureToggleInteger(String feature, String value) {
		throw new UnsupportedOperationException("Cannot update feature toggles in minimal evaluation environment.");
	}


	/**
	 * Parameters are read as name/value pairs; Boolean.valueOf makes any value other than "true"
	 * false, so ["a","true","b","x"] sets a to true and b to false, and an unpaired last name is
	 * ignored.
	 */
	protected void setEvalState(String[] params) {
		int paramsLength = params.length;
		for (int i = 1; i < paramsLength; i = i + 2) {
			Value<Integer> boolValue = Type.getBooleanValue(Boolean.valueOf(params[i]));
			testEvalState.put(params[i - 1], boolValue);
		}
	}

	/**
	 * No names drops all name-keyed eval state; otherwise only the given names are removed.
	 */
	protected void setEvalStateToDrop(String[] params) {
		if (params.length == 0 || params[0].isEmpty()) {
			testEvalState.clear();
		} else {
			for (String evalStateKey : params) {
				testEvalState.remove(evalStateKey);
			}
		}
	}

	/**
	 * Walks the cause chain until it ends or a throwable is its own cause, and formats the last
	 * one as "!SimpleName[message]", or "!SimpleName" when the message is null.
	 */
	private static String getRootCause(final Throwable throwable) {
		Throwable rootCause = throwable;
		Throwable iterator = throwable;

		while (iterator != null && iterator != iterator.getCause()) {
			Throwable newIterator = iterator.getCause();
			rootCause = iterator;
			iterator = newIterator;
		}

		return "!" + rootCause.getClass().getSimpleName() + (rootCause.getMessage() != null ? "[" + rootCause.getMessage() + "]" : "");
	}

	/**
	 * Each name is bound to a new ReturnDictionaryFunction; these are not tracked, so
	 * clearRegisteredFunctions leaves them registered.
	 */
	private void registerMockFunctions(String[] functionNames) {
		final FunctionRepository functionRepository = EvaluationEnvironment.getFunctionRepository();

		for (String functionName : functionNames) {
			functionRepository.register(functionName, new ReturnDictionaryFunction());
		}
	}

	/**
	 * Expects exactly an id and a fully qualified class name with a public no-argument constructor
	 * that implements Evaluable.
	 */
	private void registerFunction(final String[] params) {
		if (params.length != 2 || params[0] == null || params[1] == null) {
			throw new IllegalArgumentException("Invalid params for @register-function: " + Arrays.toString(params));
		}

		Id id = new Id(params[0]);
		Evaluable inst;
		try {
			inst = (Evaluable) Class.forName(params[1]).newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("Unable to register instance of " + params[1] + " as " + params[0], e);
		}

		try {
			registerFunction(id, inst);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("Unable to register instance of " + params[1]
											   + " as a special function: missing required method:"
											   + " public static SpecialFactory getSpecialFactory()", e);
		} catch (Exception e) {
			throw new IllegalArgumentException("Unable to register instance of " + params[1] + " as " + params[0], e);
		}
	}

	/**
	 * register a function for the test. Correctly handle Special Functions <code>instanceof SpecialFunction</code>
	 *
	 * @param id
	 * @param inst
	 */
	void registerFunction(Id id, Evaluable inst)
			throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
			{
		// Special functions supply a factory through reflection and need the repository to be a
		// GenericFunctionRepository; other functions use registerForTest.
		if (inst instanceof SpecialFunction) {
			final Method m = inst.getClass().getMethod("getSpecialFactory");
			final SpecialFactory factory = (SpecialFactory) m.invoke(inst);
			((GenericFunctionRepository) EvaluationEnvironment.getFunctionRepository()).registerSpecialFunction(id, factory);
			registeredSpecialFunctionIds.add(id);
		} else {
			EvaluationEnvironment.getFunctionRepository().registerForTest(id, inst);
			registeredFunctionIds.add(id);
		}
	}

	/**
	 * Unregister all functions and special functions registered for test purposes.
	 */
	void clearRegisteredFunctions() {
		// Special functions are removed from both the repository and the parser so later parses no
		// longer recognise them.
		final FunctionRepository r = EvaluationEnvironment.getFunctionRepository();

		for (Id id : registeredFunctionIds) {
			r.unregister(id);
		}
		registeredFunctionIds.clear();

		for (Id id : registeredSpecialFunctionIds) {
			r.unregister(id);
			Parse.unregisterSpecialFunction(id);
		}
		registeredSpecialFunctionIds.clear();
	}


	protected void runBeforeOrAfterClass(final String expression, final TestConfigType configType, final TalsatraScriptContext context) {
		throw new UnsupportedOperationException("Cannot execute before class blocks in minimal evaluation environment");
	}

	protected void changeCalendar() throws Exception {
		changeCalendar(STANDARD_WORKWEEK_HOURS);
	}

	/**
	 * Fails unless the "Default" calendar is a CoreWorkingCalendar.
	 */
	protected void changeCalendar(final String params) throws Exception {

		PortableWorkingCalendar calendar = EvaluationEnvironment.getCalendarProvider().getCalendarByName(expressionTestExecutorConfig.getAdminServiceContext(),
				"Default");

		if (!(calendar instanceof CoreWorkingCalendar)) {
			throw new RuntimeException("MinimalExpressionTextExecutor must receive a CoreWorkingCalendar");
		}
		CoreWorkingCalendar core = (CoreWorkingCalendar) calendar;

		// Every day starts as a (0, 0) element, and the loop below replaces indexes 1 to 5.
		CoreCalendarElement[][] elements = new CoreCalendarElement[NUMBER_OF_DAYS][];

		for (int i = 0; i < NUMBER_OF_DAYS; i++) {
			elements[i] = new CoreCalendarElement[] {new CoreCalendarElement(0, 0)};
		}

		// working hours apply to days 1 through 5
		CoreCalendarElement[] e = calendarElement(params);
		// All five days share the same array instance.
		for (int i = 1; i < 6; i++) {
			elements[i] = e;
		}

		core.setDefaultDayOfWeek(elements);
	}

	/**
	 * Splits "begin:end" on ':' and parses both parts as ints; a missing colon or non-numeric part
	 * throws.
	 */
	private CoreCalendarElement[] calendarElement(final String params) {
		String[] temp = params.split(":");
		int beginTime = Integer.parseInt(temp[0]);
		int endTime = Integer.parseInt(temp[1]);
		return new CoreCalendarElement[] {new CoreCalendarElement(beginTime, endTime)};
	}

	protected void updateLocale() throws Exception {
		updateLocale(ClientMinimalExpressionTestExecutor.DEFAULT_LOCALE);
	}

	/**
	 * The locale is looked up by name and set on the shared admin service context, then pushed
	 * into both script contexts.
	 */
	protected void updateLocale(final String localeName) throws Exception {
		Locale locale = LocaleRepository.getLocale(localeName);

		ServiceContext adminContext = expressionTestExecutorConfig.getAdminServiceContext();
		adminContext.setLocale(locale);

		// Clear the external function call cache so cached results are not reused after the locale changes.
		adminScriptContext.getTalsatraTopParent().clearExternalFunctionCallCache();
		adminScriptContext.setServiceContext(adminContext);

		adminScriptContextInSail.getTalsatraTopParent().clearExternalFunctionCallCache();
		adminScriptContextInSail.setServiceContext(adminContext);
	}

	/**
	 * Removes the timing data attribute from both contexts so timing state starts fresh.
	 */
	protected void clearTimingData() {
		adminScriptContext.removeAttributeWithoutReturningValue("timingdatamap");
		adminScriptContextInSail.removeAttributeWithoutReturningValue("timingdatamap");
	}

	/**
	 * With context directives present, a subclass that reports no custom context support makes
	 * every evaluation fail with IllegalStateException.
	 */
	final String addContext(final String expression) {
		if (this.expressionsContext.isEmpty()) {
			return expression;
		}
		if (!supportsCustomTestContext()) {
			throw new IllegalStateException("Test executor " + this.getClass() + " does not support tests that use the "
					+ "@context directive: " + this.expressionsContext);
		} else {
			return this.expressionsContext.addContext(expression);
		}
	}

	/**
	 * Converts to the retrieved form with TypeTransformation.EVO_ONLY; each evaluation path here
	 * calls it before compiling.
	 */
	protected String getRetrievedExpression(String expression) {
		return EvaluationEnvironment.getSafeExpressionTransformer().toRetrievedForm(expression, TypeTransformation.EVO_ONLY);
	}

	/**
	 * The configured or initial path is marked with the current system/user rule mode on each
	 * call.
	 */
	protected EvalPath getEffectiveEvalPath() {
		EvalPath evalPath = (this.evalPath == null ? EvalPath.init() : this.evalPath);
		evalPath = evalPath.insideSystemRule(inSystemRule);
		return evalPath;
	}

	protected PortableTypedValue convertToPortableTypedValue(PortableTypedValue tv) {
		/*
		 *  No-Op by default; subclasses may convert the result.
		 */
		return tv;
	}

	protected boolean supportsCustomTestContext() {
		return  true;
	}

	/**
	 * No-op hook so the feature toggle reset directive does nothing here.
	 */
	protected void resetFeatureToggles() {

	}

	/**
	 * Pairs the raw evaluation value with its typed value so each comparison mode can pick the
	 * form it needs.
	 */
	protected final static class Result {
		protected final Value core;
		protected final PortableTypedValue tv;

		public Result(Value core, PortableTypedValue tv) {
			this.core = core;
			this.tv = tv;
		}
	}

	/**
	 * One binding added through addBindings, with the domain it is set in.
	 */
	protected class TestBindings {
		private final Domain domain;
		private final String name;
		private final Value<?> value;

		TestBindings(Domain domain, String name, Value<?> value) {
			this.domain = domain;
			this.name = name;
			this.value = value;
		}

		public Domain getDomain() {
			return domain;
		}

		public String getName() {
			return name;
		}

		public Value getValue() {
			return value;
		}
	}

	/**
	 * No-op hook, called with each change of sail mode.
	 */
	protected void updateInSailContext(boolean inSail) {

	}
}
