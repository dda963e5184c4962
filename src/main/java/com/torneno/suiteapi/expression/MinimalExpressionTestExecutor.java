/*
 * Runs line-based expression tests against the portable Talsatra engine and checks each result
 * against an expected string, typed value or expected expression. A test enters through execute,
 * which resets per-file state when the file name changes, picks the plain or in-sail admin script
 * context, and then sends the test to one of three paths: save tests, "@" config commands, or
 * ordinary evaluation. Config commands change state held on the executor (context text, locale,
 * time zone, calendar, system-rule flag, in-sail flag, eval state, registered functions), and that
 * state shapes every later evaluation in the same file. Ordinary tests rebuild the bindings,
 * evaluate the expression (once per row for @where data-driven tests) and assert. Operations that
 * need a fuller environment throw UnsupportedOperationException here and are meant to be
 * overridden.
 */
package com.torneno.suiteapi.expression;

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

import org.junit.jupiter.api.Assertions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An expression test executor for running product integration test on Talsatra portable data structures without worrying
 * about any of the other APIs that may not be available in a portable environment (e.g. persisting content).
 *
 * This class is designed to be extended in integration tests to evaluate expressions (including expected results)
 * as expressions. As a bare-bones implementation, no additional evaluation environments (e.g. rdbms connections)
 * are set up.
 *
 * In addition to the standard @locale, @timezone, @context, etc. application-specific test directives should be added
 * by extending this class and overriding the appropriate methods.
 */
@SuppressWarnings({
    "PMD.FieldNamingConventions",
    "java:S108",
    "java:S6548"
})
public class MinimalExpressionTestExecutor {

    // Locale that updateLocale() applies when the @locale command has no argument.
    private static final String DEFAULT_LOCALE = "en_US";
    // An expected string that starts with this marker makes an evaluation exception count as a
    // pass instead of a failure.
    private static final String INVALID_EXPRESSION = "#INVALID_EXPRESSION#";
    // Placeholder in expected strings that is replaced by linkRoot, but only when withLinkRoot has
    // set a non-null value.
    private static final String LINK_ROOT_KEY = "%LINK_ROOT%";
    // Size of the day-of-week array that changeCalendar builds, one entry per day.
    private static final int NUMBER_OF_DAYS = 7;
    // Default "start:end" pair for changeCalendar(); calendarElement splits it on ':' into two
    // integers.
    private static final String STANDARD_WORKWEEK_HOURS = "540:480";
    // Time zone that updateTimeZone() gives the "Default" working calendar, while the service
    // context gets DEFAULT_TIMEZONE.
    private static final String TIMEZONE_ID_AMERICA_NEW_YORK = "America/New_York";


    private static final Logger LOG = LoggerFactory.getLogger(MinimalExpressionTestExecutor.class);

    // Matches an expected expression written as an exception literal, such as
    // "!IllegalArgumentException[bad value]": a '!', word characters, then bracketed text and
    // optional trailing whitespace.
    private static final Pattern EXCEPTION_LITERAL_PATTERN = Pattern.compile("^!\\w*\\[.*]\\s*$");

    // GMT id, used as the service-context time zone when @timezone has no argument.
    private final static String DEFAULT_TIMEZONE = ImmutableTimeZone.GMT.getID();

    //When not null, this is the file name of the last test run.  So when test runs to a new file we reset the context, bindings, etc.
    private String currentFileName;

    // Turns the expected Java value of a "-->" typed-value test into a PortableTypedValue; such
    // tests fail with IllegalStateException while this is null.
    private ExpressionTestJavaResultConverter javaResultConverter;

    // Substituted for LINK_ROOT_KEY in expected strings; when null, the placeholder is left in
    // place.
    private String linkRoot;

    // Name-to-value bindings set in Domain.TEST before each non-save test and passed to the save
    // executor; they survive file resets.
    protected Map<String, Value<?>> testVariables = new HashMap<String, Value<?>>();

    /**
     * Expressions are run in system rule only.  However plugin tests, and other tests that are meant to run in
     * a user rule context can add a @in-user-rule to the expression to evaluate them in a user rule context.
     * During such tests inSystemRule is set to false;
     */
    protected boolean inSystemRule = true;

    /** If true then expressions are run in a design context -- similar to the expressions being run in the sail editor */
    protected boolean inSail = false;

    // Ids registered through registerSpecialFunctionByFactory, kept so that
    // clearRegisteredFunctions can unregister them from both the repository and the parser.
    private final Set<Id> registeredSpecialFunctionIds = new HashSet<Id>();
    // Ids registered as ordinary test functions, kept so that clearRegisteredFunctions can
    // unregister them; mock functions are not recorded here.
    private final Set<Id> registeredFunctionIds = new HashSet<Id>();

    // Extra bindings in any domain, applied in insertion order after testVariables on every
    // non-save test.
    private final List<TestBindings> variables = new ArrayList<TestBindings>();

    // Eval-state entries added from code through addBindings; they apply to every test and are
    // never cleared by this class.
    private final Map<EvalState.Key<Value<?>>, Value<?>> testSuiteEvalState = new HashMap<>();
    // Eval-state entries set by test commands and keyed by name; setEvalStateToDrop removes them,
    // and file resets leave them in place.
    private final Map<String, Value<?>> testEvalState = new HashMap<>();

    protected ExpressionTestExecutorConfig expressionTestExecutorConfig;

    // Accumulates @context text that addContext wraps around each expression; it is cleared on
    // file change and by @clear-context.
    final TestExpressionContext expressionsContext;
    // Top-level context built on the admin service context and used while inSail is false;
    // time-zone and locale commands update it together with the in-sail context.
    private final TalsatraScriptContext adminScriptContext;

    /**
     * Same as the admin script context but built with a ValidationLifeCycle.  When inSail is true this context is
     * used instead of the adminScriptContext.
     */
    private final TalsatraScriptContext adminScriptContextInSail;
    // Compiles expressions; every test expression, @where expression and expected expression goes
    // through it.
    protected final TalsatraScriptEngine talsatraScriptEngine;

    // Base path for evaluation; when null, getEffectiveEvalPath starts from EvalPath.init().
    private final EvalPath evalPath;

    // Handles tests flagged as save tests, receiving testVariables and the current system-rule
    // flag.
    private final MinimalExpressionTestSaveExecutor saveExecutor;

    /**
     * Enables the sail stack trace for tests unless the environment variable NO_SAIL_STACK_WHEN_NO_ESID is set or
     * ANDROID_STORAGE is set.  A negative value of NO_SAIL_STACK_WHEN_NO_ESID is rejected.
     */
    public static void initDoAddSailStackTraceWhenNoEsId() {

        // Only the presence of the variable matters once negative spellings are rejected: any
        // other value, even "true", turns the stack off.
        String noSailStackWhenNoEsId = System.getenv("NO_SAIL_STACK_WHEN_NO_ESID");
        boolean doAddSailStackWhenNoEsId;
        if (noSailStackWhenNoEsId != null) {
            // The check is case-insensitive for "false" and "no" but exact for "0", so "FALSE"
            // throws while "00" just disables the stack.
            if (
                    "false".equalsIgnoreCase(noSailStackWhenNoEsId) ||
                    "no".equalsIgnoreCase(noSailStackWhenNoEsId) ||
                    "0".equals(noSailStackWhenNoEsId)
            ) {
                // Thrown while the class is initialized, so a negative value prevents the class
                // from loading at all.
                throw new IllegalStateException(
                    "The environment variable NO_SAIL_STACK_WHEN_NO_ESID" +
                    "has the value " + noSailStackWhenNoEsId + ".  To enable sail stack unset it.  Don't give it " +
                    "a negative value NO_SAIL_STACK_WHEN_NO_ESID"
               );
            }
            doAddSailStackWhenNoEsId = false;
        } else {
            doAddSailStackWhenNoEsId = true;
        }

        //also no sail stack when running on Android
        doAddSailStackWhenNoEsId = System.getenv("ANDROID_STORAGE") == null && doAddSailStackWhenNoEsId;
        // Pushes the result into a process-wide singleton flag, so it holds for all executors in
        // the JVM.
        DefaultSailErrorStackForTestsFeatureFlag.singleton().isEnabled(doAddSailStackWhenNoEsId);
    }

    static {
        // Runs once when the class loads, before any executor exists.
        initDoAddSailStackTraceWhenNoEsId();
    }

    // Builds two independent top-level script contexts on the same admin service context; the
    // in-sail one also carries a ValidationLifeCycle whose supplier returns null and whose map
    // starts empty.
    protected MinimalExpressionTestExecutor(ExpressionTestExecutorConfig expressionTestExecutorConfig, EvalPath evalPath) {
        this.expressionTestExecutorConfig = expressionTestExecutorConfig;
        this.expressionsContext = new TestExpressionContext();

        ServiceContext serviceContext = expressionTestExecutorConfig.getAdminServiceContext();
        this.adminScriptContext = TalsatraScriptContextBuilder.init()
                .serviceContext(serviceContext)
                .buildTop();

        adminScriptContextInSail = TalsatraScriptContextBuilder.init()
                .serviceContext(serviceContext)
                .setValidationLifeCycle(new ValidationLifeCycle(() -> null, new HashMap<>()))
                .buildTop();

        this.talsatraScriptEngine = TalsatraScriptEngine.get();
        this.evalPath = evalPath;
        this.saveExecutor = new MinimalExpressionTestSaveExecutor();
    }

    // Uses a default minimal configuration with no eval path, which getEffectiveEvalPath treats as
    // EvalPath.init().
    public MinimalExpressionTestExecutor() {
        this(new MinimalExpressionTestExecutorConfig(), null);
    }

    public MinimalExpressionTestExecutor(ExpressionTestExecutorConfig expressionTestExecutorConfig) {
        this(expressionTestExecutorConfig, null);
    }

    /**
     * Returns an executor with a Minimal configuration, all supported clientFeatures on, and ClientMode set to "SITES"
     * @return a MinimalExpressionTestExecutor
     */
    public static MinimalExpressionTestExecutor defaultExecutor() {
        // Differs from tempoDefault and designDefault only in the client mode string; all three
        // enable every feature from Features.builder().
        MinimalExpressionTestExecutorConfig minimalExpressionTestExecutorConfig = new MinimalExpressionTestExecutorConfig();
        minimalExpressionTestExecutorConfig.setClientMode("SITES");
        minimalExpressionTestExecutorConfig.setClientFeatures(Features.builder().allFeatures().features());
        return new MinimalExpressionTestExecutor(minimalExpressionTestExecutorConfig, null);
    }


    /**
     * Returns an executor with a Minimal configuration, all supported clientFeatures on, and ClientMode set to "TEMPO"
     * This method is deprecated. Any usages of this method should be replaced with defaultExecutor();
     * @return a MinimalExpressionTestExecutor
     */
    @Deprecated
    public static MinimalExpressionTestExecutor tempoDefault() {
        MinimalExpressionTestExecutorConfig minimalExpressionTestExecutorConfig = new MinimalExpressionTestExecutorConfig();
        minimalExpressionTestExecutorConfig.setClientMode("TEMPO");
        minimalExpressionTestExecutorConfig.setClientFeatures(Features.builder().allFeatures().features());

        return new MinimalExpressionTestExecutor(minimalExpressionTestExecutorConfig, null);
    }


    /**
     * Creates a MinimalExpressionTestExecutor whose clientFeatures and clientMode are set to run inside a design
     * context: all supported clientFeatures on and ClientMode set to "DESIGN".
     * @return a MinimalExpressionTestExecutor
     */
    public static MinimalExpressionTestExecutor designDefault() {
        MinimalExpressionTestExecutorConfig minimalExpressionTestExecutorConfig = new MinimalExpressionTestExecutorConfig();
        minimalExpressionTestExecutorConfig.setClientMode("DESIGN");
        minimalExpressionTestExecutorConfig.setClientFeatures(Features.builder().allFeatures().features());
        return new MinimalExpressionTestExecutor(minimalExpressionTestExecutorConfig, null);
    }

    // Stores the value under the key in testVariables, replacing any earlier value for that key,
    // and returns this so calls can be chained.
    public MinimalExpressionTestExecutor addTestBindings(String key, Value<?> value) {
        this.testVariables.put(key, value);
        return this;
    }

    // Appends rather than replaces, so adding the same domain and name twice sets both entries, in
    // order, on each test.
    public MinimalExpressionTestExecutor addBindings(Domain domain, String name, Value<?> value) {
        variables.add(new TestBindings(domain, name, value));
        return this;
    }

    // Suite-wide eval state; getEvalPathWithTestState adds these entries before the per-test named
    // state.
    public MinimalExpressionTestExecutor addBindings(EvalState.Key<Value<?>> key, Value<?> value) {
        testSuiteEvalState.put(key, value);
        return this;
    }

    @Deprecated
    public MinimalExpressionTestExecutor withExpectedJavaResultConverter(ExpressionTestJavaResultConverter javaResultConverter) {
        // Must be set before any typed-value ("-->") test runs; evaluateAndAssert checks it only
        // when such a test is reached.
        this.javaResultConverter = javaResultConverter;
        return this;
    }

    @Deprecated
    public MinimalExpressionTestExecutor withLinkRoot(String linkRoot) {
        this.linkRoot = linkRoot;
        return this;
    }

    // Starts from the effective path, so inSystemRule and the constructor's evalPath are both
    // applied before the test state is added.
    private EvalPath getEvalPathWithTestState() {
        return getEvalPathWithTestState(getEffectiveEvalPath());
    }

    // Builds a new path by folding each entry in with putEvalState, suite entries first and then
    // named entries whose keys come from EvalState.generateNameKey.
    protected EvalPath getEvalPathWithTestState(EvalPath effectiveEvalPath) {
        for (Map.Entry<EvalState.Key<Value<?>>, Value<?>> e : testSuiteEvalState.entrySet()) {
            effectiveEvalPath = effectiveEvalPath.putEvalState(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, Value<?>> e : testEvalState.entrySet()) {
            effectiveEvalPath = effectiveEvalPath.putEvalState(EvalState.generateNameKey(e.getKey()), e.getValue());
        }
        return effectiveEvalPath;
    }

    // The config's runTestCase wraps the lambda, so the config controls how the test is run and
    // how failures are reported.
    public void execute(final TestConfig tc) throws Exception {
        expressionTestExecutorConfig.runTestCase(
            tc,
            () -> {
                // Resetting here, before the context is chosen, makes a file change clear inSail
                // first, so a new file always starts with adminScriptContext.
                if (!Objects.equals(tc.getFileName(), currentFileName)) {
                    resetExecutor(tc.getFileName());
                }
                executeWithContext(tc, inSail ? adminScriptContextInSail : adminScriptContext);
            }
        );
    }

    // Can be called directly with any context; it repeats the file-change check so direct callers
    // also get per-file resets.
    public void executeWithContext(final TestConfig tc, final TalsatraScriptContext talsatraScriptContext) throws Exception {
        TalsatraScriptContext talsatraScriptContext2 = talsatraScriptContext;

        String fileName = tc.getFileName();
        if (!Objects.equals(fileName, currentFileName)) {
            resetExecutor(fileName);
        }

        // Clears the context's object cache before every test, including config commands and null
        // expressions.
        talsatraScriptContext2.clearObjectCache(false);

        String expression = tc.getExpression();
        // A test with no expression still causes the file reset and cache clear above, but nothing
        // is evaluated.
        if (expression == null) {
            return;
        }

        // Admin tests re-apply the admin service context to whichever context was passed in.
        if (tc.isAdmin()) {
            talsatraScriptContext2.setServiceContext(expressionTestExecutorConfig.getAdminServiceContext());
        }

        // Builds a child context with a fresh ValidationLifeCycle for each in-sail test, even when
        // the caller passed adminScriptContextInSail.
        if (inSail) {
            talsatraScriptContext2 = TalsatraScriptContextBuilder.initFrom(talsatraScriptContext2, talsatraScriptContext2.getBindings())
                    .setValidationLifeCycle(new ValidationLifeCycle(() -> null, new HashMap<>()))
                    .build();
        }
        // A final copy is needed because talsatraScriptContext2 is reassigned above and a lambda
        // cannot capture it.
        final TalsatraScriptContext ctx = talsatraScriptContext2;

        // Save tests get a path built from EvalPath.init() rather than the effective path; the
        // system-rule flag reaches them through saveExecutor instead. Config commands are detected
        // before ordinary evaluation.
        doExecuteWithContext(tc, talsatraScriptContext2, () -> {
            if (tc.isSaveTest()) {
                executeSave(tc, getEvalPathWithTestState(EvalPath.init()));
            } else if (TestConfigType.isConfigType(expression)) {
                executeConfigCommand(expression, ctx);
            } else {
                executeNonSave(tc, ctx);
            }
            return null;
        });
    }

    /**
     * Set up the common test context
     * @param fileName current file being read by the parser.
     */
    private void resetExecutor(String fileName) {
        // Only per-file state is reset: context text, the system-rule flag and in-sail mode.
        // Bindings, eval state and registered functions carry over between files.
        this.expressionsContext.clear();
        inSystemRule = true;
        // Goes through setInSail so the updateInSailContext hook also runs on each file change.
        setInSail(false);

        this.currentFileName = fileName;
    }

    // Runs the tests in list order with one shared context, so config commands in earlier tests
    // affect later ones.
    public final void executeWithContext(
        final List<TestConfig> tcs,
        final TalsatraScriptContext talsatraScriptContext
    ) throws Exception {
        for (TestConfig tc : tcs) {
            executeWithContext(tc, talsatraScriptContext);
        }
    }

    // Hook for subclasses to wrap the test body; this version just calls the callable and lets its
    // exceptions propagate.
    protected void doExecuteWithContext(
        final TestConfig tc,
        final TalsatraScriptContext talsatraScriptContext,
        final Callable<Object> callable
    ) throws Exception {
        callable.call();
    }

    /*
     * Execute Save test case.
     */
    protected void executeSave(TestConfig tc, EvalPath evalPath) throws Exception {
        // Delegates fully; this class adds only the bindings, the system-rule flag and the path.
        saveExecutor.execute(tc, testVariables, inSystemRule, evalPath);
    }

    private void executeNonSave(TestConfig tc, TalsatraScriptContext talsatraScriptContext) throws Exception {
        TalsatraBindings talsatraBindings = talsatraScriptContext.getBindings();
        // Clears everything first, so bindings from a previous test or data row never leak into
        // this one.
        talsatraBindings.clear();

        for(Map.Entry<String, Value<?>> e : testVariables.entrySet()) {
            talsatraBindings.set(Domain.TEST, e.getKey(), e.getValue());
        }

        for(TestBindings bindings : variables) {
            talsatraBindings.set(bindings.getDomain(), bindings.getName(), bindings.getValue());
        }

        // Binds the save value and eval path variables to null so expressions that read them
        // resolve to null here.
        talsatraBindings.set(Save.SAVE_VALUE, Type.NULL.nullValue());
        talsatraBindings.set(Variable.EVAL_PATH, Type.NULL.nullValue());
        UiSource.addClientStateBindings(talsatraBindings, expressionTestExecutorConfig.getSailClientState());

        // A non-empty @where expression turns the test into one evaluation per row of the list it
        // produces.
        if (PortableStrings.isNullOrEmpty(tc.getWhereExpression())) {
            evaluateAndAssert(tc, talsatraScriptContext);
        } else {
            executeDataDrivenTest(tc, talsatraScriptContext, talsatraBindings);
        }
    }

    // Formats via the Value's toString in quotes; a null description becomes "no description".
    private String unpackDataDrivenTestDescription(Value description) {
        if (description == null) {
            return "no description";
        }

        return String.format("\"%s\"", description);
    }

    // For example, index 2, description "neg" and title "sum" give "[index 2 ("neg")] sum".
    private String getDataDrivenTestTitle(int index, Value description, String originalTestTitle) {
        String descriptionString = unpackDataDrivenTestDescription(description);

        return String.format("[index %d (%s)] %s", index, descriptionString, originalTestTitle);
    }

    private void executeDataDrivenTest(
        TestConfig tc,
        TalsatraScriptContext talsatraScriptContext,
        TalsatraBindings talsatraBindings
    ) throws Exception {
        Value<ImmutableDictionary[]> dicts = getDataDrivenTestParameters(tc, talsatraScriptContext);
        String originalTestTitle = tc.getTestTitle();

        // An empty list runs no evaluations at all, so the test passes without asserting anything.
        ImmutableDictionary[] dictsArray = dicts.getValue();
        for (int i = 0; i < dictsArray.length; i++) {
            ImmutableDictionary d = dictsArray[i];

            // Each row gets its own copy, so one row's names never reach the next row.
            TalsatraBindings newBindingsForDictionary = talsatraBindings.copy();
            // The title is built from originalTestTitle each time, so substitutions from earlier
            // rows don't pile up.
            tc.setTestTitle(getDataDrivenTestTitle(i, d.get("description"), originalTestTitle));

            for (Map.Entry<String, Value> e : d.entrySet()) {
                String name = e.getKey();
                Value value = e.getValue();
                // The row's "description" entry is bound like any other key.
                newBindingsForDictionary.set(Domain.TEST, name, value);
                // "test!" plus the key is matched literally and replaced by the value text as is.
                // The key does not match the start of longer names, so key "a" leaves "test!ab".
                tc.setTestTitle(tc.getTestTitle().replaceAll("test!" + Pattern.quote(name) + "(?!\\w)",
                        Matcher.quoteReplacement(value.toString())));
            }

            // A child context with the row's bindings; the parent context itself is left
            // unchanged.
            TalsatraScriptContext newScriptContext = TalsatraScriptContextBuilder.init()
                    .parent(talsatraScriptContext)
                    .bindings(newBindingsForDictionary)
                    .build();
            evaluateAndAssert(tc, newScriptContext);

            // Restores the title so the next row, and the test afterwards, start from the
            // original.
            tc.setTestTitle(originalTestTitle);
        }
    }

    private Value<ImmutableDictionary[]> getDataDrivenTestParameters(
        TestConfig tc,
        TalsatraScriptContext talsatraScriptContext
    ) {
        Value dataDrivenTestParameters = evaluateDataDrivenTestParameters(tc.getWhereExpression(), talsatraScriptContext);
        try {
            // A value that cannot be cast to a list of maps becomes an IllegalArgumentException
            // that keeps the cast failure as its cause.
            return Type.LIST_OF_MAP.cast(dataDrivenTestParameters, talsatraScriptContext.getSession());
        } catch (Exception e) {
            throw new IllegalArgumentException(
                "@where statement must produce a list of map. Found: " + dataDrivenTestParameters.toString(),
                e
            );
        }
    }

    private Value<ImmutableDictionary[]> evaluateDataDrivenTestParameters(
        String unprocessedExpression,
        TalsatraScriptContext talsatraScriptContext
    ) {
        try {
            // The @where expression goes through the same @context wrapping and retrieved-form
            // step as the test expression.
            String contextExpression = addContext(unprocessedExpression);
            String retrievedExpression = getRetrievedExpression(contextExpression);

            return talsatraScriptEngine.compile(retrievedExpression).eval(getEvalPathWithTestState(), talsatraScriptContext);
        } catch (Exception e) {
            // Only the message of the original exception is kept here; the exception itself is not
            // attached as the cause.
            throw new IllegalArgumentException("@where statement did not evaluate properly: " + e.getMessage());
        }
    }

   private void evaluateAndAssert(
        TestConfig tc,
        TalsatraScriptContext talsatraScriptContext
   ) throws Exception {
       String expr = tc.getExpression();

       // In plain string mode the expression is wrapped in tostring(...), which is why the string
       // branch below asserts a STRING result type.
       String expression = tc.useTvForExpectedValue() ? expr : "tostring(" + expr + ")";

       Result p;
       try {
           // Expected-expression tests evaluate the raw expression without the tostring wrapper,
           // so their values keep their own types.
           String expressionToEval = tc.useExpressionForExpectedValue()
                   ? addContext(tc.getExpression())
                   : addContext(expression);
           p = evalOrWait(expressionToEval, talsatraScriptContext, getEvalPathWithTestState(), tc);
       } catch (Exception e) {
           // An evaluation error passes when the expected expression is an exception literal,
           // unless the error is a LexException, which always falls to the later branches.
           if (tc.useExpressionForExpectedValue() && tc.getExpectedExpression().charAt(0) == '!'
                   && !(e instanceof LexException)) {
               // The received exception might have "xxxx [line nn]" info. We need to get rid of that info to compare
               // with the expected error messages.
               String rootCause = getRootCause(e);
               String actual = rootCause.replaceAll(" \\[line (\\d)+]", "");

               PortableAssertionUtil.assertWithComparison(tc.getExpectedExpression(), actual);
           } else if (tc.getExpected() != null && tc.getExpected().indexOf(INVALID_EXPRESSION) == 0) {
               // Do nothing, test expected it to be invalid
           } else {
               // Puts the test's line number into the message and keeps the original stack trace,
               // but does not attach the original exception as the cause.
               Exception wrapped = new Exception("Line: " + tc.getLineNumber() + ", " + e.getMessage());
               wrapped.setStackTrace(e.getStackTrace());
               throw wrapped;
           }
           return;
       }

       PortableTypedValue actual = p.tv;
       if (tc.useExpressionForExpectedValue()) {
           assertResult(tc, p, talsatraScriptContext);
       } else if (tc.useTvForExpectedValue()) {
           if (javaResultConverter == null) {
               throw new IllegalStateException("In order to evaluate TypedValue tests (e.g. \"-->\") you must first set the javaResultTypeConverter");
           }
           // The subclass hook runs before the comparison so the actual value can be rewritten to
           // match the expected form.
           actual = convertToPortableTypedValue(actual);

           PortableTypedValue expected = javaResultConverter.convertExpectedJavaResult(tc.getExpectedTv());
           // MinimalTypedValue results are compared by type and then by their thunk-converted
           // values instead of direct comparison.
           if (actual instanceof DefaultThunk.MinimalTypedValue) {
               assertTypedValueResult(expected, actual);
           } else {
               PortableAssertionUtil.assertWithComparison(expected, actual);
           }
       } else {
           PortableAssertionUtil.assertWithComparison(TalsatraTypeLong.STRING, actual.getInstanceType());

           String rc = tc.getExpected();
           // "{suite}" in the expected text becomes the settings provider's context path, so
           // expected strings need not hard-code it.
           if (rc.contains("{suite}")) {
               rc = rc.replace("{suite}", EvaluationEnvironment.getSettingsProvider().getContextPath());
           }
           if (linkRoot != null) {
               rc = rc.replace(LINK_ROOT_KEY, linkRoot);
           }

           String expected = rc;
           String actualString = convertResult(actual, expressionTestExecutorConfig.getAdminServiceContext());

           // Compares twice: first exactly, then after windowsExponent pads the expected exponent,
           // so either exponent width passes.
           if (expected.equals(actualString)) {
               return;
           }
           expected = windowsExponent(expected);
           if (expected.equals(actualString)) {
               return;
           }

           LOG.error("expr = {} expected = {} actual = {}", tc.getExpression(), expected, actualString);

           String originalExpected = expected;
           String originalActual = actualString;
           // The blank markers only change the failure message; the assertion compares the
           // unchanged strings.
           if (expected.length() == 0) {
               expected = "[expect blank]";
           }
           if (actualString.length() == 0) {
               actualString = "[actual blank]";
           }

           String errorMessage = String.format("Expression: %s, Expected: %s, Actual: %s; ", tc.getExpression(), expected, actualString);
           Assertions.assertEquals(originalExpected, originalActual, "Line: " + tc.getLineNumber() + ", " +errorMessage);
       }
   }

   // Inserts a '0' after the sign of each exponent; for example "1.5E+10" becomes "1.5E+010" and
   // "2e-5" becomes "2e-05". An 'e' with no following sign, such as in "none", is left alone.
   private static String windowsExponent(final String s) {
       if (s == null) {
           return null;
       }

       StringBuilder builder = new StringBuilder();

       int count = s.length();
       for (int i = 0; i < count; i++) {
           char ch = s.charAt(i);
           if ((ch == 'e' || ch == 'E') && i < count - 1 && (s.charAt(i + 1) == '+' || s.charAt(i + 1) == '-')) {
               builder.append(ch);
               // Advances i past the sign so the sign is copied once and not checked again.
               builder.append(s.charAt(++i));
               builder.append('0');
           } else {
               builder.append(ch);
           }
       }
       return builder.toString();
   }

   /**
    * Overridable implementation of how to assert a result.
    *
    * @param tc
    * @param p
    * @param talsatraScriptContext
    * @throws Exception
    */
   protected void assertResult(TestConfig tc, Result p, TalsatraScriptContext talsatraScriptContext) throws Exception {
       // Reached only after evaluation succeeded, so an expected exception literal means the test
       // must fail.
       Value actual = p.core;
       String expected = tc.getExpectedExpression();

       Matcher m = EXCEPTION_LITERAL_PATTERN.matcher(expected);
       if (m.matches()) {
           throw new Exception("expected exception:<" + expected + "> actual result:<" + actual.toString() + ">");
       } else {
           // The expected side is itself an expression, wrapped with @context and evaluated in the
           // same context and path as the actual value before comparison.
           String expectedExpr = getRetrievedExpression(addContext(expected));
           Value _expected = talsatraScriptEngine.compile(expectedExpr).eval(getEvalPathWithTestState(), talsatraScriptContext);
           PortableAssertionUtil.assertValuesEqual(tc.toString(), _expected, actual, talsatraScriptContext);
       }
   }

   /**
    *
    * @param expected expected portableTypedValue (probably generated using {@link #javaResultConverter})
    * @param actual the portableTypedValue returned by the expression
    */
   private static void assertTypedValueResult(PortableTypedValue expected, PortableTypedValue actual) {
       // Instance types are compared first, so a type mismatch fails before the values are
       // converted.
       PortableAssertionUtil.assertWithComparison(expected.getInstanceType(), actual.getInstanceType());
       PortableAssertionUtil.assertWithComparison(
           EvaluationEnvironment.getThunk().fromTypedValue(expected),
           EvaluationEnvironment.getThunk().fromTypedValue(actual)
       );
   }

    // Holds the engine's Value and the typed value derived from it, so asserting code can use
    // either form.
    protected static final class Result {
        protected final Value core;
        protected final PortableTypedValue tv;

        public Result(Value core, PortableTypedValue tv) {
            this.core = core;
            this.tv = tv;
        }
    }

    // Hook for subclasses that need to wait for asynchronous results; this version ignores tc and
    // evaluates at once.
    protected Result evalOrWait(
        final String expr,
        TalsatraScriptContext talsatraScriptContext,
        EvalPath effectiveEvalPath,
        TestConfig tc
    ) throws Exception {
        return eval(expr, talsatraScriptContext, effectiveEvalPath);
    }

    protected Result eval(final String expr, TalsatraScriptContext talsatraScriptContext, EvalPath effectiveEvalPath) throws Exception {
        // Converts the expression to retrieved form before compiling; callers pass it already
        // wrapped with @context.
        String expressionToEval = getRetrievedExpression(expr);
        Value core = talsatraScriptEngine.compile(expressionToEval).eval(effectiveEvalPath, talsatraScriptContext);
        PortableTypedValue tv = core.toTypedValue();
        return new Result(core, tv);
    }

    private void executeConfigCommand(final String expression, TalsatraScriptContext talsatraScriptContext) throws Exception {
        TestConfigType configType = TestConfigType.getConfigType(expression);

        // Parameters are split on single spaces, so an empty argument list gives one empty string
        // rather than an empty array; for example "@timezone" gives [""], which updateTimeZone("")
        // maps to the defaults.
        String params = configType.removePrefix(expression).trim();
        String[] parameters = params.split(" ");

        for (int i = 0; i < parameters.length; i++) {
            parameters[i] = parameters[i].trim();
        }

        // Reset user rule context; commands that need a user rule context set it again
        inSystemRule = true;

        switch (configType) {
            case LOCALE:
                // For LOCALE and CUSTOM_CALENDAR, an empty first parameter means use the default;
                // more than one parameter does nothing.
                if (parameters.length == 0 || PortableStrings.isNullOrEmpty(parameters[0])) {
                    updateLocale();
                } else if (parameters.length == 1) {
                    updateLocale(parameters[0]);
                }
                break;

            // One parameter sets both the service and calendar zones to it; two set them
            // separately; three or more do nothing.
            case TIMEZONE:
                if (parameters.length == 0) {
                    updateTimeZone();
                } else if (parameters.length == 1) {
                    updateTimeZone(parameters[0]);
                } else if (parameters.length == 2) {
                    updateTimeZone(parameters[0], parameters[1]);
                }
                break;

            case CUSTOM_CALENDAR:
                if (parameters.length == 0 || PortableStrings.isNullOrEmpty(parameters[0])) {
                    changeCalendar();
                } else if (parameters.length == 1) {
                    changeCalendar(parameters[0]);
                }

                break;

            case CONTEXT:
                // Adds the whole parameter text, not the split pieces.
                this.expressionsContext.add(params);
                break;

            case AFTER_CLASS:
                runBeforeOrAfterClass(expression, configType, talsatraScriptContext);
                break;

            case CLEAR_TIMING_DATA:
                clearTimingData();
                break;

            case CLEAR_CONTEXT:
                this.expressionsContext.clear();
                break;

            case NEW_DESIGNER_USER:
                executeNewDesignerUserCommand(parameters);
                break;

            case NEW_BASIC_USER:
                executeNewBasicUser(parameters);
                break;

            case AS_USER:
                // Uses only the first parameter, even if more are given.
                changeUserContext(parameters[0]);
                break;

            case RESET_USER:
                resetUserContext();
                break;

            case FEATURE_TOGGLE_ON:
               updateFeatureToggle(parameters[0], true);
               break;

            case FEATURE_TOGGLE_OFF:
               updateFeatureToggle(parameters[0], false);
               break;

            case FEATURE_TOGGLE_SET:
               // Needs at least two parameters: a toggle name and a value.
               updateFeatureToggleInteger(parameters[0], parameters[1]);
               break;

            case FEATURE_TOGGLE_RESET:
                resetFeatureToggles();
                break;

            case BEFORE_CLASS:
                runBeforeOrAfterClass(expression, configType, talsatraScriptContext);
               break;

            case MOCK_FUNCTION:
                registerMockFunctions(parameters);
                break;

            case REGISTER_FUNCTION:
                registerFunction(parameters);
                break;

            case CLEAR_REGISTERED_FUNCTIONS:
                clearRegisteredFunctions();
                break;

            case IN_USER_RULE:
                // Takes effect for the following tests until the next config command, because
                // every command first resets inSystemRule to true.
                inSystemRule = false;
                break;

            case IN_SAIL:
                // No argument, an empty argument or "true" in any case turns in-sail mode on; any
                // other value turns it off.
                setInSail(parameters.length == 0 || parameters[0].isEmpty()
                        || "true".equalsIgnoreCase(parameters[0]));
                break;

            case CLIENT_FEATURES:
                expressionTestExecutorConfig.setClientFeatures(parameters);
                break;

            case CLIENT_FEATURES_RESET:
                expressionTestExecutorConfig.resetClientFeatures();
                break;

            case SET_EVAL_STATE:
                setEvalState(parameters);
                break;

            case DROP_EVAL_STATE:
                setEvalStateToDrop(parameters);
                break;

            default:
                // Command types with no case here just have their parameter text printed to
                // standard output.
                System.out.println(params);
        }
    }

    // Both steps are needed: the flag chooses the context in execute, and the hook lets subclasses
    // change their own context.
    private void setInSail(boolean value) {
        this.inSail = value;
        updateInSailContext(value);

    }

    // Dates, times and timestamps (single values or lists) are formatted through the config's date
    // formatter and joined with ','; every other type goes through computeDisplayString.
    private String convertResult(final PortableTypedValue p, ServiceContext sc) {
        PortableDatatype datatype = EvaluationEnvironment.getThunk().getDatatype(p.getInstanceType());
        Long typeId;
        // For list types, the element type's foundation decides the branch, so a list of dates is
        // formatted element by element.
        if (datatype.isListType()) {
            Type t2 = Type.getType(datatype.getTypeof());
            typeId = t2.getFoundation().getTypeId();
        } else {
            typeId = datatype.getFoundation();
        }

        String actualString;
        if (!(TalsatraTypeLong.TIMESTAMP.equals(typeId) || TalsatraTypeLong.DATE.equals(typeId)
            || TalsatraTypeLong.TIME.equals(typeId))) {
            actualString = computeDisplayString(p, sc);
        } else {
            Date[] dateArray;
            if (datatype.isListType()) {
                dateArray = (Date[])p.getValue();
            } else {
                dateArray = new Date[] {(Date)p.getValue()};
            }
            actualString = "";
            for (int i = 0; i < dateArray.length; i++) {
                java.sql.Date date2 = new java.sql.Date(dateArray[i].getTime());
                String tempDateString = expressionTestExecutorConfig.getFormattedDate(DateType.getDateType(typeId), date2);
                if (i == dateArray.length - 1) {
                    actualString += tempDateString;
                } else {
                    actualString += tempDateString + ",";
                }
            }
        }
        // Normalizes separators and escapes: "a; b" and "a;b" both become "a,b", and a literal
        // backslash followed by 'n' becomes a real newline.
        actualString = actualString.replaceAll(";\\s?", ",").replaceAll("\\\\n", "\n");
        return actualString;
    }

    // Overridable; a null value shows as an empty string, and anything else uses its toString.
    protected String computeDisplayString(final PortableTypedValue p, ServiceContext sc) {
        Object v = p.getValue();
        if (v == null) {
            return "";
        }
        return v.toString();
    }

    protected void updateTimeZone() throws Exception {
        // The service context gets GMT and the "Default" calendar gets New York, so the two zones
        // differ by default.
        this.updateTimeZone(DEFAULT_TIMEZONE, TIMEZONE_ID_AMERICA_NEW_YORK);
    }

    private void updateTimeZone(String timeZoneId) throws Exception {
        // Covers the empty string that comes from a bare "@timezone".
        if (timeZoneId == null || "".equals(timeZoneId)) {
            updateTimeZone();
        } else {
            this.updateTimeZone(timeZoneId, timeZoneId);
        }
    }

    protected void updateTimeZone(String timeZoneId, String defaultTimeZoneCalendar) throws Exception {
        // TimeZone.getTimeZone returns GMT for an id it doesn't recognize instead of failing.
        TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
        ServiceContext sc = expressionTestExecutorConfig.getAdminServiceContext();
        // Changes the shared admin service context in place, and then sets it again on both script
        // contexts so both see the change.
        sc.setTimeZone(timeZone);
        PortableWorkingCalendar wc = EvaluationEnvironment.getCalendarProvider()
                .getCalendarByName(expressionTestExecutorConfig.getAdminServiceContext(), "Default");
        // Changes the "Default" working calendar that the calendar provider returned, for all
        // later tests.
        wc.setTimeZoneId(defaultTimeZoneCalendar);
        adminScriptContext.setServiceContext(sc);
        adminScriptContextInSail.setServiceContext(sc);
    }

    // Minimal environment has no user store; subclasses with real users override these.
    protected void executeNewDesignerUserCommand(String[] parameters) throws Exception {
        throw new UnsupportedOperationException("Cannot create new design user in minimal evaluation environment.");
    }

    protected void executeNewBasicUser(String[] parameters) throws Exception {
        throw new UnsupportedOperationException("Cannot create new basic user in minimal evaluation environment.");
    }

    protected void changeUserContext(final String username) throws Exception {
        throw new UnsupportedOperationException("Cannot change user context in minimal evaluation environment.");
    }

    protected void resetUserContext() throws Exception {
        throw new UnsupportedOperationException("Cannot reset user context in minimal evaluation environment.");
    }

   protected void updateFeatureToggle(final String featureToggle, final boolean enabled) {
      throw new UnsupportedOperationException("Cannot update feature toggles in minimal evaluation environment.");
   }

   protected void updateFeatureToggleInteger(final String featureToggle, final String value) {
      throw new UnsupportedOperationException("Cannot update feature toggles in minimal evaluation environment.");
   }

    // Reads the parameters as name/value pairs; each value becomes a boolean through
    // Boolean.valueOf, so only "true" in any case is true. For example "a true b no" sets a to
    // true and b to false, and an odd last name is ignored.
    protected void setEvalState(String[] parameters) {
        int l = parameters.length;
        for (int i = 1; i < l; i += 2) {
            Value<Integer> value = Type.getBooleanValue(Boolean.valueOf(parameters[i]));
            testEvalState.put(parameters[i - 1], value);
        }
    }

    protected void setEvalStateToDrop(String[] parameters) {
        // No names, or an empty first name, clears all named eval state; otherwise only the listed
        // names are removed.
        if (parameters.length == 0 || parameters[0].isEmpty()) {
            testEvalState.clear();
        } else {
            for(String p : parameters) {
                testEvalState.remove(p);
            }
        }

    }

    private static String getRootCause(Throwable ex) {
        Throwable e = ex;

        // Follows causes down to the last one, stopping at a throwable that is its own cause to
        // avoid looping.
        while (ex != null && ex != ex.getCause()) {
            e = ex;
            ex = ex.getCause();
        }

        // Formats as "!SimpleName[message]", or "!SimpleName" when the message is null, to match
        // exception literals in expected expressions.
        return "!" + e.getClass().getSimpleName() + (e.getMessage() != null ? "[" + e.getMessage() + "]" : "");
    }

    private void registerMockFunctions(String[] parameters) {
        FunctionRepository functionRepository = EvaluationEnvironment.getFunctionRepository();
        for (String function : parameters) {
            // Each name gets its own new ReturnDictionaryFunction, registered with register rather
            // than registerForTest and not tracked, so clearRegisteredFunctions leaves these in
            // place.
            functionRepository.register(function, new ReturnDictionaryFunction());
        }
    }

    private void registerFunction(String[] parameters) {
        // Needs exactly two parameters: the function id and the fully qualified name of an
        // Evaluable class with a public no-argument constructor.
        if (parameters.length != 2 || parameters[0] == null || parameters[1] == null) {
            throw new IllegalArgumentException("Invalid params for @register-function: " + Arrays.toString(parameters));
        }
        Id functionId = new Id(parameters[0]);
        try {
            Evaluable evaluable = (Evaluable) Class.forName(parameters[1]).newInstance();
            this.registerFunction(functionId, evaluable);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("Unable to register instance of " + parameters[1] + " as a special function: " +
                    "missing required method: public static SpecialFactory getSpecialFactory()", e);
        } catch (Exception e) {
            throw new IllegalArgumentException("Unable to register instance of " + parameters[1] + " as " + parameters[0], e);
        }
    }

    public void registerFunction(Id functionId, Evaluable evaluable)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        // Special functions must expose a public getSpecialFactory method, found by reflection and
        // called on the instance; other evaluables are registered directly for tests.
        if (evaluable instanceof SpecialFunction) {
            Method m = evaluable.getClass().getMethod("getSpecialFactory");
            SpecialFactory factory = (SpecialFactory) m.invoke(evaluable);
            this.registerSpecialFunctionByFactory(functionId, factory);
        } else {
            EvaluationEnvironment.getFunctionRepository().registerForTest(functionId, evaluable);
            registeredFunctionIds.add(functionId);
        }
    }

    public void registerSpecialFunctionByFactory(Id functionId, SpecialFactory specialFactory) {
        // The cast assumes the environment's repository is a GenericFunctionRepository; any other
        // kind throws ClassCastException here.
        GenericFunctionRepository genericFunctionRepository =
                (GenericFunctionRepository)EvaluationEnvironment.getFunctionRepository();

        genericFunctionRepository.registerSpecialFunction(functionId, specialFactory);
        registeredSpecialFunctionIds.add(functionId);
    }

    // Both id sets are emptied after unregistering, so calling this twice is harmless.
    public void clearRegisteredFunctions() {
        FunctionRepository functionRepository = EvaluationEnvironment.getFunctionRepository();
        for (Id id : registeredFunctionIds) {
            functionRepository.unregister(id);
        }
        registeredFunctionIds.clear();

        for (Id id : registeredSpecialFunctionIds) {
            functionRepository.unregister(id);
            // Special functions are also removed from the parser, because registerSpecialFunction
            // made them known there.
            Parse.unregisterSpecialFunction(id);
        }
        registeredSpecialFunctionIds.clear();
    }

    protected void runBeforeOrAfterClass(String expression, TestConfigType beforeOrAfterClass,
            TalsatraScriptContext talsatraScriptContext) {
        throw new UnsupportedOperationException("Cannot execute before class blocks in minimal evaluation environment");
    }

    protected void changeCalendar() throws Exception {
        changeCalendar(STANDARD_WORKWEEK_HOURS);
    }

    protected void changeCalendar(String hours) throws Exception {
        PortableWorkingCalendar pwc = EvaluationEnvironment.getCalendarProvider()
            .getCalendarByName(expressionTestExecutorConfig.getAdminServiceContext(), "Default");
        // Only a CoreWorkingCalendar exposes setDefaultDayOfWeek, so any other provider result is
        // rejected.
        if (!(pwc instanceof CoreWorkingCalendar)) {
            throw new RuntimeException("MinimalExpressionTextExecutor must receive a CoreWorkingCalendar");
        }
        CoreWorkingCalendar wc = (CoreWorkingCalendar)pwc;

        CoreCalendarElement[][] defaultDayOfWeek = new CoreCalendarElement[NUMBER_OF_DAYS][];
        // Starts every day with a single (0, 0) element; indices 0 and 6 keep it.
        for (int i = 0; i < NUMBER_OF_DAYS; i++) {
            CoreCalendarElement cal[] = {
                new CoreCalendarElement(0, 0)
            };
            defaultDayOfWeek[i] = cal;
        }

        CoreCalendarElement[] workday = calendarElement(hours);
        // Indices 1 to 5 all share the same element array built from the hours string.
        for (int i = 1; i < 6; i++) {
            defaultDayOfWeek[i] = workday;
        }

        // Replaces the whole week on the "Default" calendar, for all later tests.
        wc.setDefaultDayOfWeek(defaultDayOfWeek);
    }

    // For example "540:480" gives one CoreCalendarElement(540, 480); a value with no ':' or with
    // non-numeric parts throws.
    private CoreCalendarElement[] calendarElement(String hours) {
        String[] startEnd = hours.split(":");
        int startHour = Integer.parseInt(startEnd[0]);
        int endHour = Integer.parseInt(startEnd[1]);
        return new CoreCalendarElement[] {new CoreCalendarElement(startHour, endHour)};
    }

    protected void updateLocale() throws Exception {
        updateLocale(DEFAULT_LOCALE);
    }

    protected void updateLocale(final String localCode) throws Exception {
        // LocaleRepository resolves the code given in the command, such as "en_US".
        Locale locale = LocaleRepository.getLocale(localCode);
        ServiceContext sc = expressionTestExecutorConfig.getAdminServiceContext();
        sc.setLocale(locale);
        // Clears cached external function results on each top-level parent before setting the new
        // locale, so values cached under the old locale are not reused.
        adminScriptContext.getTalsatraTopParent().clearExternalFunctionCallCache();
        adminScriptContext.setServiceContext(sc);
        adminScriptContextInSail.getTalsatraTopParent().clearExternalFunctionCallCache();
        adminScriptContextInSail.setServiceContext(sc);
    }

    /**
     * Removes the timing data collected by the admin script contexts.
     */
    protected void clearTimingData() {
        adminScriptContext.removeAttributeWithoutReturningValue("timingdatamap");
        adminScriptContextInSail.removeAttributeWithoutReturningValue("timingdatamap");
    }

    // Without @context text the expression passes through unchanged; with some, the executor must
    // support custom context or the test fails with IllegalStateException.
    final String addContext(final String expression) {
        if (this.expressionsContext.isEmpty()) {
            return expression;
        }
        if (!supportsCustomTestContext()) {
            throw new IllegalStateException("Test executor " + getClass() + " does not support tests that use the @context directive: " + this.expressionsContext);
        }
        return this.expressionsContext.addContext(expression);
    }

    /**
     * Turns expression from design form into retrieved form.
     * @param expression design form expression
     * @return retrieved form expression
     */
    protected String getRetrievedExpression(String expression) {
        return EvaluationEnvironment.getSafeExpressionTransformer()
                .toRetrievedForm(expression, TypeTransformation.EVO_ONLY);
    }

    // Applies the current system-rule flag on every call, so a user-rule command changes the path
    // of each later evaluation.
    protected EvalPath getEffectiveEvalPath() {
        EvalPath localEvalPath = evalPath == null ? EvalPath.init() : evalPath;
        return localEvalPath.insideSystemRule(inSystemRule);
    }

    /**
     * Runs just before a TypedValue comparison is made.  Allows subclasses to re-write the result before
     * it is compared with the expected value.
     * @param expressionResult
     * @return re-write expressionResult so that it compares correctly to expected.
     */
    protected PortableTypedValue convertToPortableTypedValue(PortableTypedValue expressionResult) {
        return expressionResult;
    }

    // Hook for the @feature-toggle-reset command; subclasses that support toggles restore them
    // here.
    protected void resetFeatureToggles() {
        //default implementation does nothing
    }

    /**
     *
     * @return true if it is OK to use @context directive in the test.
     */
    protected boolean supportsCustomTestContext() {
        return true;
    }

    // A binding in an explicit domain, as stored by addBindings and set on every non-save test.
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
     * Lets subclasses change the script context when the in-sail setting changes.
     *
     * @param sail
     */
    protected void updateInSailContext(boolean sail) {

    }
}
