/*
 * Turns a lexed token stream into an expression Tree by recursive descent, records which
 * variables, rules and rule ids the expression names, and evaluates the finished tree against a
 * script context. Parsing runs inside a constructor: it stores the lexer's tokens in the tokens
 * field, and the precedence methods consume from the front of that collection, each level asking
 * the next tighter level for its operands and looping on its own operators. primary_expression
 * handles literals, parentheses, lists, hash references and identifiers, and optional_index
 * attaches trailing brackets, calls, dots and percent signs. During parsing the use set and the
 * Builders sets collect dependencies, and the constructor then exposes them as unmodifiable views.
 * eval runs the tree, dereferences and optionally externalizes the result, and for a top-level
 * assignment that is not a definition it evaluates only the right-hand side and then assigns it.
 */
package com.torneno.core.expr;

import static java.util.Collections.emptySet;
import static java.util.Collections.unmodifiableSet;

import com.torneno.common.monitoring.LiteralObjectReferenceCounter;
import com.torneno.core.Structure;
import com.torneno.core.configuration.PortableSailConfiguration;
import com.torneno.core.data.BigNumber;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.exceptions.InvalidRuleUUIDException;
import com.torneno.core.expr.exceptions.ParseException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.exceptions.UncheckedScriptException;
import com.torneno.core.expr.fn.BindTalsatraInternal;
import com.torneno.core.expr.fn.ForceStatelessMode;
import com.torneno.core.expr.fn.WithEvalState;
import com.torneno.core.expr.fn.convert.ToExpressionTypeTalsatraInternal;
import com.torneno.core.expr.fn.dynamic.EffectiveInputsOfTree;
import com.torneno.core.expr.fn.dynamic.EncryptedTypeCastOverrideTalsatraInternal;
import com.torneno.core.expr.fn.dynamic.InvalidFunction;
import com.torneno.core.expr.fn.info.Cache;
import com.torneno.core.expr.fn.info.DefaultValue;
import com.torneno.core.expr.fn.info.Keyword;
import com.torneno.core.expr.fn.looping.SleepTalsatraInternal;
import com.torneno.core.expr.fn.vector.SortByComparator;
import com.torneno.core.expr.monitoring.IllegalStateMetric;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.DefaultExpressionEnvironment;
import com.torneno.core.expr.portable.environment.ExpressionEnvironment;
import com.torneno.core.expr.portable.performance.Measurement;
import com.torneno.core.expr.portable.repository.FunctionRepository;
import com.torneno.core.expr.reaction.ChainReaction;
import com.torneno.core.expr.reaction.ExternalReaction;
import com.torneno.core.expr.reaction.Save;
import com.torneno.core.expr.reaction.SaveTalsatraObjectServiceCache;
import com.torneno.core.expr.reaction.SaveOperator;
import com.torneno.core.expr.rule.Rule;
import com.torneno.core.expr.rule.RuleType;
import com.torneno.core.expr.rule.RulesCache;
import com.torneno.core.expr.tree.Add;
import com.torneno.core.expr.tree.And;
import com.torneno.core.expr.tree.Args;
import com.torneno.core.expr.tree.AssignOperator;
import com.torneno.core.expr.tree.BindType;
import com.torneno.core.expr.tree.BlockFastDynamicCategorization;
import com.torneno.core.expr.tree.ByReference;
import com.torneno.core.expr.tree.Cat;
import com.torneno.core.expr.tree.Choose;
import com.torneno.core.expr.tree.CollectLocalVariablesInfo;
import com.torneno.core.expr.tree.CollectTimingData;
import com.torneno.core.expr.tree.Constant;
import com.torneno.core.expr.tree.Datasource;
import com.torneno.core.expr.tree.DeferredArgumentLiteral;
import com.torneno.core.expr.tree.Div;
import com.torneno.core.expr.tree.Eq;
import com.torneno.core.expr.tree.Eval;
import com.torneno.core.expr.tree.EvalInterfaceInvocationForXray;
import com.torneno.core.expr.tree.EvalLexical;
import com.torneno.core.expr.tree.EvalWithBindings;
import com.torneno.core.expr.tree.ForceAllowParallelEvaluation;
import com.torneno.core.expr.tree.FreeformRule;
import com.torneno.core.expr.tree.FunctionCall;
import com.torneno.core.expr.tree.FunctionCallDynamic;
import com.torneno.core.expr.tree.Ge;
import com.torneno.core.expr.tree.GenericFunctionRepository;
import com.torneno.core.expr.tree.Gt;
import com.torneno.core.expr.tree.If;
import com.torneno.core.expr.tree.Index;
import com.torneno.core.expr.tree.InvalidConstant;
import com.torneno.core.expr.tree.InvalidFreeformRule;
import com.torneno.core.expr.tree.Lambda;
import com.torneno.core.expr.tree.LambdaTalsatraInternal;
import com.torneno.core.expr.tree.Le;
import com.torneno.core.expr.tree.ListAtIndices;
import com.torneno.core.expr.tree.Literal;
import com.torneno.core.expr.tree.LiteralObjectReference;
import com.torneno.core.expr.tree.Load;
import com.torneno.core.expr.tree.Localize;
import com.torneno.core.expr.tree.Lt;
import com.torneno.core.expr.tree.Mul;
import com.torneno.core.expr.tree.Nand;
import com.torneno.core.expr.tree.Ne;
import com.torneno.core.expr.tree.Neg;
import com.torneno.core.expr.tree.Nor;
import com.torneno.core.expr.tree.Or;
import com.torneno.core.expr.tree.Pct;
import com.torneno.core.expr.tree.Pow;
import com.torneno.core.expr.tree.Range;
import com.torneno.core.expr.tree.RefreshAlways;
import com.torneno.core.expr.tree.RefreshVariable;
import com.torneno.core.expr.tree.ReturnVariableBindingsSignalCatcher;
import com.torneno.core.expr.tree.Rules;
import com.torneno.core.expr.tree.Select;
import com.torneno.core.expr.tree.SingleThreaded;
import com.torneno.core.expr.tree.SpecialFactory;
import com.torneno.core.expr.tree.SpecialFunction;
import com.torneno.core.expr.tree.StatementList;
import com.torneno.core.expr.tree.Sub;
import com.torneno.core.expr.tree.SyncState;
import com.torneno.core.expr.tree.Try;
import com.torneno.core.expr.tree.TypeCall;
import com.torneno.core.expr.tree.Variable;
import com.torneno.core.expr.tree.When;
import com.torneno.core.expr.tree.With;
import com.torneno.core.expr.tree.WithSingleThreaded;
import com.torneno.core.expr.tree.match.Match;
import com.torneno.core.expr.tree.performancelog.PerformanceLogFunction;
import com.torneno.core.expr.tree.performancelog.PerformanceLogPageFunction;
import com.torneno.core.expr.tree.substitutingfunctions.EvalWithMocks;
import com.torneno.core.expr.tree.substitutingfunctions.EvalWithObjectReferences;
import com.torneno.core.expr.tree.substitutingfunctions.EvalWithSpies;
import com.torneno.core.expr.tree.substitutingfunctions.Spy;
import com.torneno.suiteapi.common.exceptions.ErrorCode;
import com.torneno.tempo.util.FeatureContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each instance parses once, inside its constructor, and keeps its parser state in instance fields
 * (tokens, counter, builders, use, rulesCache). A second parse on the same instance would
 * therefore add to the same dependency sets.
 */
public class Parse {

	/**
	 * Passed to FeatureContext so that each eval call is recorded under this class with the method
	 * name "eval".
	 */
	private static final Class<Parse> LOG_CLASS = Parse.class;

	/**
	 * Used only for debug output when parsing or evaluation fails, and for the result trace in
	 * evalInner.
	 */
	static final Logger LOG = LoggerFactory.getLogger(Parse.class);

	/**
	 * Prefix for parse failures; parse(String) appends the lexer's description of the input.
	 */
	private final static String COULD_NOT_PARSE_EXPR_LOG_MSG = "Could not parse expression: ";

	/**
	 * Prefix for evaluation failures; evalInner appends the parse tree's toString.
	 */
	private final static String COULD_NOT_EVAL_EXPR_PARSE_TREE_LOG_MSG = "Could not evaluate expression parse tree: ";

	/**
	 * The three defaults below fill in the shorter eval overloads and the string constructors:
	 * results are externalized, evaluation is measured, and string input is lexed as non-design
	 * time.
	 */
	private static final boolean DEFAULT_EXTERNAL_RESULT = true;

	private static final boolean DEFAULT_MEASURE = true;

	private static final boolean DEFAULT_DESIGN_TIME = false;

	public static final Id RULES_CACHE = new Id(Domain.CT, "rulesCache");

	/**
	 * Context attribute that evalInner reads before evaluating; its value is cast to String and
	 * set as the context's time zone.
	 */
	private static final Id TZID = new Id(Domain.CT, "tzid");
	/**
	 * Key under which an annotation argument without a name is stored, so anno("x") is recorded as
	 * if it were written with this key and "x" as the value.
	 */
	private static final Id ID_VALUE = new Id("value");

	/**
	 * Special functions looked up by plain key. function() consults this map only for domains
	 * where DefaultEvaluable.searchInternal is true, and it uses lid.getKey() as the key.
	 * Registration lowercases the name. The map is concurrent because the static register methods
	 * can change it while other threads parse.
	 */
	private static final Map<String, SpecialFactory> SPECIAL_FUNCTION = new ConcurrentHashMap<String, SpecialFactory>();
	/**
	 * Special functions looked up by full Id. function() checks this map first, for every domain,
	 * before it tries the name map.
	 */
	private static final Map<Id, SpecialFactory> SPECIAL_FUNCTION_BY_ID = new ConcurrentHashMap<Id, SpecialFactory>();

	/**
	 * Shared builder for the contexts in which annotation arguments are evaluated at parse time.
	 * Contexts it builds are flagged for constant evaluation only, with EPEx and annotation
	 * context enabled. annotations() calls buildTop on it once per argument.
	 */
	private static final TalsatraScriptContextBuilder annotationConstantContextBuilder = TalsatraScriptContextBuilder.init().constantEvaluationOnly(true).enableEPEx()
			.enableAnnotationContext(true);
	/**
	 * Copied from the lexer in parse(Lex) and handed to every AssignOperator the parser creates;
	 * it stays false for an instance built from a Tree.
	 */
	private boolean epexEnabled;
	static {
		// Name keys are lowercase here, and registerSpecialFunction lowercases new keys too, so a
		// lookup by a key with capital letters never matches.
		SPECIAL_FUNCTION.put("if", If.getSpecialFactory());
		SPECIAL_FUNCTION.put("try", Try.getSpecialFactory());
		// try and attempt share one factory, so they produce the same kind of node.
		SPECIAL_FUNCTION.put("attempt", Try.getSpecialFactory());
		SPECIAL_FUNCTION.put("bindtype", BindType.getSpecialFactory());
		SPECIAL_FUNCTION.put("datasource", Datasource.getSpecialFactory());
		SPECIAL_FUNCTION.put("localize", Localize.getSpecialFactory());
		SPECIAL_FUNCTION.put("byreference", ByReference.getSpecialFactory());
		SPECIAL_FUNCTION.put("with", With.getSpecialFactory());
		SPECIAL_FUNCTION.put("withsinglethreaded_talsatra_internal", WithSingleThreaded.getSpecialFactory());
		SPECIAL_FUNCTION.put("load", Load.getSpecialFactory());
		SPECIAL_FUNCTION.put("choose", Choose.getSpecialFactory());
		SPECIAL_FUNCTION.put("and", And.getSpecialFactory());
		SPECIAL_FUNCTION.put("or", Or.getSpecialFactory());
		SPECIAL_FUNCTION.put("nand", Nand.getSpecialFactory());
		SPECIAL_FUNCTION.put("nor", Nor.getSpecialFactory());
		// The escaped character and lambda_talsatra_internal are two names for the same lambda
		// factory.
		SPECIAL_FUNCTION.put("\u03bb", LambdaTalsatraInternal.getSpecialFactory());
		SPECIAL_FUNCTION.put("lambda_talsatra_internal", LambdaTalsatraInternal.getSpecialFactory());
		SPECIAL_FUNCTION.put("syncstate_talsatra_internal", SyncState.getSpecialFactory());
		SPECIAL_FUNCTION.put("collecttimingdata_talsatra_internal", CollectTimingData.getSpecialFactory());
		SPECIAL_FUNCTION.put("encryptedtypecastoverride_talsatra_internal", EncryptedTypeCastOverrideTalsatraInternal.getSpecialFactory());
		SPECIAL_FUNCTION.put("toexpressiontype_talsatra_internal", ToExpressionTypeTalsatraInternal.getSpecialFactory());

		// Special functions keyed by Id rather than by name
		SPECIAL_FUNCTION_BY_ID.put(Save.FN_ID, Save.getSpecialFactory());
		SPECIAL_FUNCTION_BY_ID.put(ExternalReaction.FN_ID, ExternalReaction.getSpecialFactory());
		SPECIAL_FUNCTION_BY_ID.put(ChainReaction.FN_ID, ChainReaction.getSpecialFactory());
		SPECIAL_FUNCTION_BY_ID.put(SaveTalsatraObjectServiceCache.FN_ID, SaveTalsatraObjectServiceCache.getSpecialFactory());
		SPECIAL_FUNCTION_BY_ID.put(PerformanceLogFunction.FN_ID, PerformanceLogFunction.getSpecialFactory());
		SPECIAL_FUNCTION_BY_ID.put(PerformanceLogPageFunction.FN_ID, PerformanceLogPageFunction.getSpecialFactory());
		SPECIAL_FUNCTION_BY_ID.put(Eval.FN_ID, Eval.getSpecialFactory());
		SPECIAL_FUNCTION_BY_ID.put(EvalLexical.FN_ID, EvalLexical.getSpecialFactory());
		SPECIAL_FUNCTION_BY_ID.put(EvalWithBindings.FN_ID, EvalWithBindings.getSpecialFactory());
		SPECIAL_FUNCTION_BY_ID.put(EvalInterfaceInvocationForXray.FN_ID, EvalInterfaceInvocationForXray.getSpecialFactory());
		SPECIAL_FUNCTION_BY_ID.put(EvalWithMocks.FN_ID, EvalWithMocks.getSpecialFactory());
		SPECIAL_FUNCTION_BY_ID.put(EvalWithSpies.FN_ID, EvalWithSpies.getSpecialFactory());
		SPECIAL_FUNCTION_BY_ID.put(When.FN_ID, When.getSpecialFactory());
		SPECIAL_FUNCTION_BY_ID.put(Spy.FN_ID, Spy.getSpecialFactory());
		SPECIAL_FUNCTION_BY_ID.put(BindTalsatraInternal.FN_ID, BindTalsatraInternal.getSpecialFactory());
		SPECIAL_FUNCTION_BY_ID.put(Cache.FN_ID, Cache.getSpecialFactory());
		SPECIAL_FUNCTION_BY_ID.put(SingleThreaded.FN_ID, SingleThreaded.getSpecialFactory());
		SPECIAL_FUNCTION_BY_ID.put(SleepTalsatraInternal.FN_ID, SleepTalsatraInternal.getSpecialFactory());
		SPECIAL_FUNCTION_BY_ID.put(EffectiveInputsOfTree.FN_ID, EffectiveInputsOfTree.getSpecialFactory());
		SPECIAL_FUNCTION_BY_ID.put(InvalidFunction.FN_ID, InvalidFunction.getSpecialFactory());
		SPECIAL_FUNCTION_BY_ID.put(RefreshVariable.FN_ID, RefreshVariable.getSpecialFactory());
		SPECIAL_FUNCTION_BY_ID.put(RefreshAlways.FN_ID, RefreshAlways.getSpecialFactory());
		SPECIAL_FUNCTION_BY_ID.put(ForceAllowParallelEvaluation.FN_ID, ForceAllowParallelEvaluation.getSpecialFactory());
		SPECIAL_FUNCTION_BY_ID.put(BlockFastDynamicCategorization.FN_ID, BlockFastDynamicCategorization.getSpecialFactory());
		SPECIAL_FUNCTION_BY_ID.put(ReturnVariableBindingsSignalCatcher.FN_ID, ReturnVariableBindingsSignalCatcher.getSpecialFactory());
		SPECIAL_FUNCTION_BY_ID.put(SortByComparator.FN_ID, SortByComparator.getSpecialFactory());
		SPECIAL_FUNCTION_BY_ID.put(CollectLocalVariablesInfo.FN_ID, CollectLocalVariablesInfo.getSpecialFactory());
		SPECIAL_FUNCTION_BY_ID.put(ForceStatelessMode.FN_ID, ForceStatelessMode.getSpecialFactory());
		SPECIAL_FUNCTION_BY_ID.put(Keyword.FN_ID, Keyword.getSpecialFactory());
		SPECIAL_FUNCTION_BY_ID.put(EvalWithObjectReferences.FN_ID, EvalWithObjectReferences.getSpecialFactory());
		SPECIAL_FUNCTION_BY_ID.put(Match.FN_ID, Match.getSpecialFactory());
		SPECIAL_FUNCTION_BY_ID.put(WithEvalState.FN_ID, WithEvalState.getSpecialFactory());
		SPECIAL_FUNCTION_BY_ID.put(DefaultValue.FN_ID, DefaultValue.getSpecialFactory());
	}
	/**
	 * Holds the dependency sets while parsing fills them; the constructor exposes them only as
	 * unmodifiable views.
	 */
	private final Builders builders = new Builders();

	/**
	 * Remaining unparsed tokens. Every parser method removes tokens from the front, and some push
	 * tokens back onto the front to look ahead or to rewrite the input. It is null for an instance
	 * built from a Tree.
	 */
	private TokenCollection tokens;

	/**
	 * Ids seen as bare variables or as hash references not followed by parentheses. Names called
	 * with parentheses go through function() and are not added here. getIds returns this mutable
	 * set itself.
	 */
	Set<Id> use = new HashSet<Id>();
	/**
	 * Passed to the literal-object-reference factory each time it builds a reference; parse()
	 * records its metrics in a finally block. Only the Lex constructor creates it.
	 */
	private LiteralObjectReferenceCounter counter;

	/**
	 * Supplies the settings, the rule and function repositories, the reference factory and the
	 * monitors. A null argument to the constructors is replaced with a
	 * DefaultExpressionEnvironment.
	 */
	private final ExpressionEnvironment expressionEnvironment;

	/**
	 * Limits for getRuleByUuidWaitForPending when a hash reference names a rule that may still be
	 * pending; they are read once from the SAIL configuration at construction.
	 */
	private final int pendingRuleRetryLimit;
	private final long pendingRuleTimeout;
	private final TimeUnit pendingRuleTimeoutUnit;

	/**
	 * Design-time mode changes where whitespace and comment text is attached: at the close of a
	 * list or parameter list, and for the ordinal-23 prefix token in primary_expression.
	 */
	private final boolean design;

	/**
	 * Replaced each time primary_expression meets the ordinal-7 token, so when several occur the
	 * last one parsed remains here.
	 */
	private RulesCache rulesCache;

	/**
	 * May be null only through the Tree constructor; in that case eval, toString, analyze and
	 * discover all run against null.
	 */
	final Tree parseTree;

	/**
	 * The three dependency fields are views of the Builders sets for parsed input, or empty sets
	 * for a null tree.
	 */
	private final Set<Id> dataDependencies;
	private final Set<Rule> ruleDependencies;
	private final Set<Id> ruleIdDependencies;
	/**
	 * Computed once from the tree at construction, so isLiteral never walks the tree again.
	 */
	private final boolean isLiteral;

	/**
	 * The counter is created before anything else because parsing passes it to the reference
	 * factory. The environment must be defaulted before the SAIL settings are read from it.
	 */
	protected Parse(Lex lex, ExpressionEnvironment expressionEnvironment) throws ScriptException {
		counter = new LiteralObjectReferenceCounter();
		if (expressionEnvironment == null) {
			expressionEnvironment = new DefaultExpressionEnvironment();
		}

		this.expressionEnvironment = expressionEnvironment;

		PortableSailConfiguration sailConfig = expressionEnvironment.getSettingsProvider().getSailConfiguration();

		this.pendingRuleRetryLimit = sailConfig.getPendingRuleRetryLimit();
		this.pendingRuleTimeout = sailConfig.getPendingRuleTimeout();
		this.pendingRuleTimeoutUnit = sailConfig.getPendingRuleTimeoutUnit();
		// The parse measurement covers lexing results, tree building and dependency capture, and
		// is ended in the finally block even when parsing throws.
		Measurement parseMeasurement = expressionEnvironment.getPerformanceMonitors().getParsePerformanceMonitor().begin();
		try {
			// design must be set before parse(lex) runs, because the list, parameter and prefix
			// handling read it while building the tree.
			design = lex.isDesign();
			// parse(lex) fills tokens, epexEnabled and the Builders sets as side effects, so the
			// lines below see the complete dependency sets.
			this.parseTree = parse(lex);

			// unmodifiableSet wraps the builders' own sets instead of copying them, so callers see
			// read-only views.
			this.dataDependencies = unmodifiableSet(builders.dataDependencies);
			this.ruleDependencies = unmodifiableSet(builders.ruleDependencies);
			this.ruleIdDependencies = unmodifiableSet(builders.ruleIdDependencies);

			this.isLiteral = this.parseTree.isLiteral();
		} finally {
			parseMeasurement.end();
		}
	}

	/**
	 * Skips lexing and parsing. tokens and counter stay null, epexEnabled stays false, and the
	 * dependency views wrap Builders sets that nothing fills, so they are empty. A null tree gives
	 * empty sets and isLiteral false.
	 */
	protected Parse(Tree parseTree, ExpressionEnvironment expressionEnvironment) {
		this.parseTree = parseTree;
		if (expressionEnvironment == null) {
			expressionEnvironment = new DefaultExpressionEnvironment();
		}
		this.expressionEnvironment = expressionEnvironment;

		PortableSailConfiguration sailConfig = expressionEnvironment.getSettingsProvider().getSailConfiguration();

		this.pendingRuleRetryLimit = sailConfig.getPendingRuleRetryLimit();
		this.pendingRuleTimeout = sailConfig.getPendingRuleTimeout();
		this.pendingRuleTimeoutUnit = sailConfig.getPendingRuleTimeoutUnit();
		this.design = DEFAULT_DESIGN_TIME;

		// isLiteral is asked of the tree only when a tree is present.
		if (parseTree != null) {
			this.dataDependencies = unmodifiableSet(builders.dataDependencies);
			this.ruleDependencies = unmodifiableSet(builders.ruleDependencies);
			this.ruleIdDependencies = unmodifiableSet(builders.ruleIdDependencies);

			this.isLiteral = this.parseTree.isLiteral();
		} else {
			this.dataDependencies = emptySet();
			this.ruleDependencies = emptySet();
			this.ruleIdDependencies = emptySet();

			this.isLiteral = false;
		}

	}

	/**
	 * Uses the default environment by passing null to the main constructor.
	 */
	protected Parse(Lex lex) throws ScriptException {
		this(lex, null);
	}

	/**
	 * systemNameSpaces goes to the lexer, and the input is lexed as non-design time.
	 */
	protected Parse(String s, Set<Id> systemNameSpaces) throws ScriptException {
		this(Lexer.lex(s, DEFAULT_DESIGN_TIME, systemNameSpaces));
	}

	protected Parse(String s, Set<Id> systemNameSpaces, ExpressionEnvironment expressionEnvironment) throws ScriptException {
		this(Lexer.lex(s, DEFAULT_DESIGN_TIME, systemNameSpaces, expressionEnvironment), expressionEnvironment);
	}

	/**
	 * Non-design time, with the default environment.
	 */
	protected Parse(String s) throws ScriptException {
		this(s, DEFAULT_DESIGN_TIME);
	}

	protected Parse(String s, ExpressionEnvironment expressionEnvironment) throws ScriptException {
		this(s, DEFAULT_DESIGN_TIME, expressionEnvironment);
	}

	/**
	 * Lexes with the given design-time flag; the main constructor then copies that flag from the
	 * Lex into design.
	 */
	protected Parse(String s, boolean designTime) throws ScriptException {
		this(Lexer.lex(s, designTime));
	}

	protected Parse(String s, boolean designTime, ExpressionEnvironment expressionEnvironment) throws ScriptException {
		this(Lexer.lex(s, designTime, expressionEnvironment), expressionEnvironment);
	}

	protected Parse(Tree parseTree) {
		this(parseTree, null);
	}

	/**
	 * The root node, or null when this instance was built from a null Tree.
	 */
	public Tree getParseTree() {
		return parseTree;
	}

	/**
	 * Returns the live set, so changes a caller makes show up in later calls.
	 */
	public Set<Id> getIds() {
		return use;
	}

	public Set<Id> getDataDependencies() {
		return dataDependencies;
	}

	public Set<Rule> getRuleDependencies() {
		return ruleDependencies;
	}

	public Set<Id> getRuleIdDependencies() {
		return ruleIdDependencies;
	}

	/**
	 * Tokens left over after parsing. parse() rejects only a single leftover assignment token; any
	 * other leftovers stay here.
	 */
	public TokenCollection getUnparsedTokens() {
		return tokens;
	}

	/**
	 * Final and backed by the value cached at construction.
	 */
	public final boolean isLiteral() {
		return isLiteral;
	}

	/**
	 * Evaluates in a fresh top-level context, measured and with the result externalized.
	 */
	public Value eval() {
		return eval(TalsatraScriptContextBuilder.init().buildTop());
	}

	public <T> Value<T> eval(final TalsatraScriptContext tree) {
		return eval(tree, DEFAULT_MEASURE);
	}

	/**
	 * Uses the caller's EvalPath but the default measuring and externalizing settings.
	 */
	public <T> Value<T> eval(EvalPath evalPath, final TalsatraScriptContext tree) {
		return eval(evalPath, tree, DEFAULT_MEASURE, DEFAULT_EXTERNAL_RESULT);
	}

	/**
	 * Wraps the result handler in a new EvalPath and externalizes the result.
	 */
	public <T> Value<T> eval(final TalsatraScriptContext tree, final boolean measure, final EvaluationResultHandler rh) {
		return eval(EvalPath.init(rh), tree, measure, DEFAULT_EXTERNAL_RESULT);
	}

	public <T> Value<T> eval(final TalsatraScriptContext tree, final boolean measure) {
		return eval(tree, measure, DEFAULT_EXTERNAL_RESULT);
	}

	/**
	 * Starts a new EvalPath for each call.
	 */
	public <T> Value<T> eval(TalsatraScriptContext tree, final boolean measure, final boolean externalizeResult) {
		return eval(EvalPath.init(), tree, measure, externalizeResult);
	}

	/**
	 * Every other eval overload ends here. The FeatureContext method span is closed in finally, so
	 * it ends even when evaluation throws.
	 */
	public <T> Value<T> eval(EvalPath evalPath, TalsatraScriptContext tree, final boolean measure, final boolean externalizeResult) {
		FeatureContext.beginMethod(LOG_CLASS, "eval");
		try {
			return evalInner(evalPath, tree, measure, externalizeResult);
		} finally {
			FeatureContext.endMethod();
		}
	}

	/**
	 * Evaluates the tree in the given context, turns a null result into a typed NULL value,
	 * externalizes it if requested, and for a non-definition assignment writes the value to its
	 * target. ScriptExceptions are rethrown unchecked and all other failures are rethrown
	 * unchanged, each logged at debug level first.
	 */
	private <T> Value<T> evalInner(EvalPath evalPath, TalsatraScriptContext tree, final boolean measure, final boolean externalizeResult) {
		// A null context is replaced with a new named top-level context, so the code below can
		// always read its attributes and environment.
		if (tree == null) {
			tree = TalsatraScriptContextBuilder.init().buildTop();
			tree.setName("Parse default TalsatraScriptContext replacing null");
		}
		boolean debug = LOG.isDebugEnabled();
		try {
			Tree parseTree = this.parseTree;
			try {
				// Any failure while reading or applying the time zone is swallowed, so a bad tzid
				// attribute never stops evaluation.
				Value tzidValue = tree.getAttributeOrNull(TZID);
				if (tzidValue != null) {
					tree.setTimeZone((String) tzidValue.getValue());
				}
			} catch (Exception tzid) {
				// Failures while applying the time zone are ignored
			}
			// For a top-level assignment that is not a definition, only its right-hand side is
			// evaluated here and the assignment is applied afterward. A definition is evaluated as
			// a whole tree.
			AssignOperator assigner = null;
			// The assignment inside the condition sets assigner before isDefinition is tested; the
			// else branch clears it again so that a definition, or any other tree, is not later
			// treated as an assignment.
			if (parseTree instanceof AssignOperator && !(assigner = (AssignOperator) parseTree).isDefinition()) {
				parseTree = assigner.getAssignment();
			} else {
				assigner = null;
			}
			Value value = null;
			Measurement evalMeasurement = null;
			// Measured under the parse monitor with the label "eval", taken from the context's
			// environment rather than this instance's.
			if (measure) {
				evalMeasurement = tree.getExpressionEnvironment().getPerformanceMonitors().getParsePerformanceMonitor().begin("eval");
			}
			try {
				// A null result becomes Type.NULL's value; any other result is dereferenced before
				// it is logged, externalized or assigned.
				Value evaluated = parseTree.eval(evalPath, tree);
				if (evaluated == null) {
					value = Type.NULL.valueOf(null);
				} else {
					value = evaluated.dereference();
				}
			} finally {
				if (evalMeasurement != null) {
					evalMeasurement.end();
				}
				// Runs in finally, so a null value here means the tree threw and the log shows the
				// exception marker instead of a result.
				if (debug) {
					LOG.debug(toString() + (value == null ? " =>(EXCEPTION)" : " => " + value));
				}
			}
			// Externalizing happens before the assignment below, so it is the session's external
			// form that gets assigned.
			if (externalizeResult) {
				value = value.external(tree.getSession());
			}
			// Only reached for a non-definition top-level assignment; value.assign then yields the
			// result returned to the caller.
			if (assigner != null) {
				// Index expressions such as those in x[1, 2] are evaluated after the right-hand
				// side, and each is dereferenced in place; null means the target has no indices.
				Value[] indices = assigner.getIndices(evalPath, tree);
				if (indices != null) {
					for (int i = 0, n = indices.length; i < n; i++) {
						indices[i] = indices[i].dereference();
					}
				}
				// The target id is the assignment's variable. If that is null and the assignee is
				// a function call, the call's Id is used instead. Either way the context's default
				// domain is then applied to it.
				Id id = assigner.getVariable();
				if (id == null && assigner.getAssignee() instanceof FunctionCall) {
					id = assigner.getAssignee().getId();
				}
				id = tree.applyDefaultDomain(id);
				value = value.assign(id, assigner.getOperator(), indices);
			}
			return value;
		} catch (ScriptException e) {
			if (debug) {
				LOG.debug(COULD_NOT_EVAL_EXPR_PARSE_TREE_LOG_MSG + parseTree, e);
			}
			throw new UncheckedScriptException(e);
		} catch (RuntimeException rex) {
			if (debug) {
				LOG.debug(COULD_NOT_EVAL_EXPR_PARSE_TREE_LOG_MSG + parseTree, rex);
			}
			throw rex;
		} catch (Throwable t) {
			if (debug) {
				LOG.debug(COULD_NOT_EVAL_EXPR_PARSE_TREE_LOG_MSG + parseTree);
			}
			throw t;
		}
	}

	/**
	 * The lexer's tokens become this instance's tokens and are consumed in place, so after parsing
	 * they hold only the leftovers.
	 */
	Tree parse(final Lex lex) throws ScriptException {
		tokens = lex.getTokens();
		// Must be set before parsing, because every AssignOperator built during the descent reads
		// it.
		epexEnabled = lex.isEPExEnabled();
		return parse(lex.getDescription());
	}

	/**
	 * Builds the root tree from the tokens. No tokens gives an empty-string literal, and a lone
	 * leading equals token gives an empty-string literal that keeps that token's text. Otherwise a
	 * leading equals is removed, the rest is parsed, and the equals text is put back as the tree's
	 * prefix; "=1+2" thus becomes an Add node whose source text still starts with the equals sign.
	 */
	Tree parse(final String description) throws ScriptException {
		try {
			Tree parseTree;
			// The empty case uses a synthetic empty TokenText because there is no source token to
			// attach.
			if (tokens.size() == 0) {
				parseTree = new Literal(new TokenText("", StringWrapper.EMPTY), Type.STRING.valueOf(""));
			} else if (tokens.size() == 1 && tokens.getFirst().getToken() == Lex.Token.EQ) {
				parseTree = new Literal(tokens.getFirst(), Type.STRING.valueOf(""));
			} else {
				// The first token is captured before removal so that its text, including anything
				// prepended to it, can be reattached to the finished tree.
				TokenText firstText = tokens.getFirst();
				boolean eq = firstText.getToken() == Lex.Token.EQ;
				if (eq) {
					tokens.removeFirst();
				}
				parseTree = root_expression();
				if (eq) {
					parseTree.prependBeginning(firstText);
				}
			}

			// A single remaining assignment token means the expression in front of it is missing.
			if (this.tokens != null && this.tokens.size() == 1) {
				// The token is read as Object and type-checked, because a leftover token may be an
				// Id, a literal value or an annotation rather than an operator.
				Object o = this.tokens.getFirst().getToken();
				if (o instanceof Lex.Token && ((Lex.Token) o).isAssignment()) {
					throw new ParseException("The Expression is missing");
				}
			}

			return parseTree;
		} catch (ScriptException ex) {
			if (LOG.isDebugEnabled()) {
				LOG.debug(COULD_NOT_PARSE_EXPR_LOG_MSG + description, ex);
			}
			throw ex;
		} catch (RuntimeException rex) {
			if (LOG.isDebugEnabled()) {
				LOG.debug(COULD_NOT_PARSE_EXPR_LOG_MSG + description, rex);
			}
			throw rex;
		} catch (Throwable t) {
			if (LOG.isDebugEnabled()) {
				LOG.debug(COULD_NOT_PARSE_EXPR_LOG_MSG + description);
			}
			throw t;
		} finally {
			// Runs whether or not parsing succeeded, so reference counts are reported for failed
			// parses too.
			counter.recordProductMetrics();
		}
	}
	/**
	 * Builds one flat SaveOperator for a << chain instead of nesting. For a << b the list is [a,
	 * b]; for (a << b) << c the left side is a SaveOperator whose body is spread out, giving [a,
	 * b, c].
	 */
	private Tree leftShift(final TokenText tokenText, final Tree tree, final Tree ret) {
		List<Tree> saves = new ArrayList<Tree>();
		populateSaveChain(saves, tree);
		// Text prepended to the << token is moved to the end of the last save on the left and then
		// cleared, so it is emitted once. The left side always adds at least one entry, so
		// get(size - 1) is in range.
		if (tokenText.getPrepended() != null){
			final Tree lastSave = saves.get(saves.size()-1);
			lastSave.appendEnding(tokenText.getPrepended());
			tokenText.resetPrepended();
		}
		// The right side is flattened the same way, which also merges a SaveOperator that arrives
		// on the right.
		populateSaveChain(saves, ret);
		return new SaveOperator(tokenText, saves.toArray(new Tree[0]));
	}

	/**
	 * Unwraps a SaveOperator into its body trees; any other tree is added as a single entry.
	 */
	protected void populateSaveChain(final List<Tree> saves, Tree tree) {
		if (tree instanceof SaveOperator) {
			Collections.addAll(saves, tree.getBody());
		} else {
			saves.add(tree);
		}
	}

	/**
	 * Consumes every consecutive dotted Id token and turns each into a string index on the tree,
	 * so a.b.c becomes a Select of a with indices "b" then "c". If no dotted Id follows, the tree
	 * gets ordinary postfix handling instead.
	 */
	private Tree dot(TokenText tokenText, final Tree tree, TokenCollection tokens) throws ScriptException {
		List<Tree> trees = new ArrayList<Tree>();
		while (tokens.size() > 0) {
			TokenText dotToText = tokens.getFirst();
			Object dotTo = dotToText.getToken();
			// A dotted Id with a non-default domain is rejected, because domains cannot appear
			// after a dot.
			if (dotTo instanceof Id && ((Id) dotTo).isDot()) {
				Id id = (Id) dotTo;
				if (!id.isDefaultDomain()) {
					throw new ParseException("Dot (.) was used to index (" + id + ") but domains cannot be used on the righthand side of the dot operator").inTokenText(dotToText);
				} else {
					tokens.removeFirst();
					Tree selectOfId = newTreeIndex(dotToText, id);
					// The dot's own text is prepended only to the first index; tokenText is
					// cleared so later indices do not repeat it.
					if (tokenText != null) {
						selectOfId.prependBeginning(tokenText);
						tokenText = null;
					}
					trees.add(selectOfId);
				}
			} else {
				break;
			}
		}
		int length = trees.size();
		// select merges with an existing Select, so chained dots and brackets end up as one flat
		// index list.
		return length > 0 ? select(tree, trees.toArray(new Tree[length])) : optional_index(tree);
	}

	/**
	 * Uses the key as it was written, not a normalized form, as the string index.
	 */
	private Tree newTreeIndex(final TokenText dataToText, final Id idToken) {
		String idKey = idToken.getOriginalKey();
		return new Literal(dataToText, Type.STRING.valueOf(idKey));
	}

	/**
	 * Entry to the precedence chain, loosest to tightest: assignment, equality, greater, lesser,
	 * concatenation, additive, multiplicative, power, negation, percent, primary.
	 */
	private Tree root_expression() throws ScriptException {
		return assignment_expressiona(equality_expression());
	}

	/**
	 * Wraps the tree in an AssignOperator when an assignment token follows. The tree built so far
	 * is passed back into this method, so x op y op z becomes Assign(Assign(x, y), z).
	 */
	private Tree assignment_expressiona(Tree tree) throws ScriptException {
		// At least two tokens are needed, the operator and something after it; a lone trailing
		// assignment token is left in place for parse() to report.
		if (2 > tokens.size()) {
			return tree;
		}

		TokenText tokenText = tokens.getFirst();
		Object token = tokenText.getToken();

		if (token instanceof Lex.Token) {
			Lex.Token arith = (Lex.Token) token;
			if (arith.isAssignment()) {
				tokens.removeFirst();
				// peekFirst is safe here: there were two or more tokens before the operator was
				// removed. A function call followed by an open brace is a template definition
				// rather than a value assignment.
				if (tree instanceof FunctionCall && Lex.Token.OPEN_BRACE.equals(tokens.peekFirst().getToken())) {
					tree = assignment_template((FunctionCall) tree, tokenText, arith);
				} else {
					// The right-hand side is parsed at equality level, so a second assignment
					// token on the right is handled by this recursion rather than inside the right
					// operand.
					tree = assignment_expressiona(new AssignOperator(tokenText, arith, epexEnabled, tree, equality_expression()));
				}
			}
		}
		return tree;
	}

	/**
	 * Check if the provided domain allows function assignment for declarations
	 *
	 * @param domain the domain to check
	 * @return whether the domain allows expression rule definitions.
	 */
	public static boolean isExpressionRuleDomain(Domain domain) {
		// A null domain is never an expression-rule domain.
		return domain != null && domain.canBeExpressionRule();
	}

	/**
	 * Check if the body of the statement list can be rewritten directly as a statement list:
	 * exactly one top-level statement for expression rules, at most one otherwise.
	 *
	 * @param statementListAtIndicesTree The statement list tree to check.
	 * @param isExpressionRule Whether the function being defined allows expression rule
	 * definitions.
	 * @return Whether the body of the statement list can be rewritten directly.
	 */
	private static boolean shortAssignmentBody(
			final ListAtIndices statementListAtIndicesTree,
			final boolean isExpressionRule) {
		// Expression-rule bodies need exactly one top-level element; other domains also accept an
		// empty body. For example {x} passes for both, while {} passes only for
		// non-expression-rule domains.
		if (isExpressionRule) {
			return statementListAtIndicesTree.getBody().length == 1;
		} else {
			return statementListAtIndicesTree.getBody().length <= 1;
		}
	}

	/**
	 * Handles f(...) op { ... }. The function's domain must be an actor domain or an
	 * expression-rule domain. The braced body must be a semicolon-delimited statement list, or a
	 * comma list short enough to be rewrapped as one; anything else fails, with a specific message
	 * for nested definitions.
	 */
	private Tree assignment_template(final FunctionCall tree, final TokenText tokenText, Lex.Token token) throws ScriptException {
		Domain domain = tree.getId().getDomain();
		boolean isExpressionRule = isExpressionRuleDomain(domain);
		// The domain is dereferenced here, while isExpressionRuleDomain above also accepts null.
		if (!domain.isActor() && !isExpressionRule) {
			throw new ParseException("Cannot assign function template for [" + tree.getId().getDomain() + "]").inTokenText(tokenText);
		}
		// Parsed in statement-list mode, so key: value pairs are not recognized and semicolons
		// decide between StatementList and ListAtIndices.
		Tree statementBody = statementListLiteral();
		// Either accepted form is passed back through assignment_expressiona, so another
		// assignment token may follow the definition.
		if (statementBody instanceof StatementList) {
			return assignment_expressiona(new AssignOperator(tokenText, token, epexEnabled, tree, statementBody));
		} else if (statementBody instanceof ListAtIndices && shortAssignmentBody((ListAtIndices) statementBody, isExpressionRule)) {
			final Tree statementListTree = new StatementList((ListAtIndices) statementBody);
			return assignment_expressiona(new AssignOperator(tokenText, token, epexEnabled, tree, statementListTree));
		} else {
			// Before the generic error, a nested definition inside a rejected body is searched
			// for, so the message can name it and say that definitions must be top-level.
			if (statementBody instanceof ListAtIndices) {
				final Id functionId = tree.getId();
				for (Tree statement : ((ListAtIndices) statementBody).getBody()) {
					if (statement instanceof AssignOperator && ((AssignOperator) statement).isDefinition()) {
						final Tree assigneeTree = ((AssignOperator) statement).getAssignee();
						final Id namedFunctionId = assigneeTree != null ? assigneeTree.getId() : ((AssignOperator) statement).getId();
						throw new ParseException("Cannot nest assignment of definition [" + namedFunctionId + "] within [" + functionId
								+ "]; all such definitions must be top-level").inTokenText(tokenText);
					}
				}
			}
			final Id functionId = tree.getId();
			throw new ParseException("Assignment to " + functionId + " must be a statement list, "
					+ "statements separated by semicolons (;) in a braced ({}) list, but received ["
					+ statementBody.getClass().getSimpleName() + "].").inTokenText(tokenText);
		}
	}

	public boolean isEPExEnabled() {
		return this.epexEnabled;
	}

	/**
	 * Equality operators sit above the comparison levels, so a = b > c parses as Eq(a, Gt(b, c)).
	 */
	private Tree equality_expression() throws ScriptException {
		return equality_expressiona(greater_expression());
	}

	/**
	 * EQ, NE and NEQ share one level and nest to the left: a = b <> c becomes Ne(Eq(a, b), c).
	 */
	private Tree equality_expressiona(Tree tree) throws ScriptException {
		if (2 > tokens.size()) {
			return tree;
		}
		TokenText tokenText = tokens.getFirst();
		Object token = tokenText.getToken();
		if (token instanceof Lex.Token) {
			Lex.Token arith = (Lex.Token) token;
			switch (arith) {
			case EQ:
				tokens.removeFirst();
				tree = equality_expressiona(new Eq(tokenText, tree, greater_expression()));
				break;
			case NE:
			case NEQ:
				tokens.removeFirst();
				tree = new Ne(tokenText, tree, greater_expression());
				return equality_expressiona(tree);
			default: // no-op
			}
		}
		return tree;
	}

	private Tree greater_expression() throws ScriptException {
		return greater_expressiona(lesser_expression());
	}

	/**
	 * The right operand of GT, GE and EG is parsed by greater_expression, which itself consumes
	 * any following greater-than operators; a > b > c therefore becomes Gt(a, Gt(b, c)).
	 */
	private Tree greater_expressiona(Tree tree) throws ScriptException {
		if (2 > tokens.size()) {
			return tree;
		}
		TokenText tokenText = tokens.getFirst();
		Object token = tokenText.getToken();
		if (token instanceof Lex.Token) {
			Lex.Token arith = (Lex.Token) token;
			switch (arith) {
			case GT:
				tokens.removeFirst();
				tree = greater_expressiona(new Gt(tokenText, tree, greater_expression()));
				break;
			case GE:
			case EG:
				tokens.removeFirst();
				tree = new Ge(tokenText, tree, greater_expression());
				return greater_expressiona(tree);
			default: // no-op
			}
		}
		return tree;
	}

	private Tree lesser_expression() throws ScriptException {
		return lesser_expressiona(concat_expression());
	}

	/**
	 * LT, LE and EL take their right operand from greater_expression, so a < b > c becomes Lt(a,
	 * Gt(b, c)) rather than comparing the result of a < b.
	 */
	private Tree lesser_expressiona(Tree tree) throws ScriptException {
		if (2 > tokens.size()) {
			return tree;
		}
		TokenText tokenText = tokens.getFirst();
		Object token = tokenText.getToken();
		if (token instanceof Lex.Token) {
			Lex.Token arith = (Lex.Token) token;
			switch (arith) {
			case LT:
				tokens.removeFirst();
				tree = lesser_expressiona(new Lt(tokenText, tree, greater_expression()));
				break;
			case LE:
			case EL:
				tokens.removeFirst();
				tree = new Le(tokenText, tree, greater_expression());
				return lesser_expressiona(tree);
			default: // no-op
			}
		}
		return tree;
	}

	private Tree concat_expression() throws ScriptException {
		return concat_expressiona(add_expression());
	}

	/**
	 * & builds Cat nodes. << goes through leftShift, which flattens the whole chain into one
	 * SaveOperator.
	 */
	private Tree concat_expressiona(Tree tree) throws ScriptException {
		if (2 > tokens.size()) {
			return tree;
		}
		TokenText tokenText = tokens.getFirst();
		Object token = tokenText.getToken();
		if (token instanceof Lex.Token) {
			Lex.Token arith = (Lex.Token) token;
			switch (arith) {
			case AMPERSAND:
				tokens.removeFirst();
				tree = concat_expressiona(new Cat(tokenText, tree, add_expression()));
				break;
			case LSHIFT:
				tokens.removeFirst();
				// The result of leftShift is fed back in, so a third << in the same chain is
				// merged into the same save list.
				tree = concat_expressiona(leftShift(tokenText, tree, add_expression()));
				break;
			default: // no-op
			}
		}
		return tree;
	}

	private Tree add_expression() throws ScriptException {
		return add_expressiona(mul_expression());
	}

	/**
	 * Plus, minus and the range operator share one precedence level and nest to the left: a - b +
	 * c becomes Add(Sub(a, b), c).
	 */
	private Tree add_expressiona(Tree tree) throws ScriptException {
		if (2 > tokens.size()) {
			return tree;
		}
		TokenText tokenText = tokens.getFirst();
		Object token = tokenText.getToken();
		if (token instanceof Lex.Token) {
			Lex.Token arith = (Lex.Token) token;
			switch (arith) {
			case PLUS:
				tokens.removeFirst();
				tree = add_expressiona(new Add(tokenText, tree, mul_expression()));
				break;
			case MINUS:
				tokens.removeFirst();
				tree = add_expressiona(new Sub(tokenText, tree, mul_expression()));
				break;
			case RANGE:
				tokens.removeFirst();
				tree = add_expressiona(new Range(tokenText, tree, mul_expression()));
				break;
			default: // no-op
			}
		}
		return tree;
	}

	private Tree mul_expression() throws ScriptException {
		return mul_expressiona(power_expression());
	}

	/**
	 * Multiplication and division share one level and nest to the left through the recursive call.
	 */
	private Tree mul_expressiona(Tree tree) throws ScriptException {
		if (2 > tokens.size()) {
			return tree;
		}
		TokenText tokenText = tokens.getFirst();
		Object token = tokenText.getToken();
		if (token instanceof Lex.Token) {
			Lex.Token arith = (Lex.Token) token;
			switch (arith) {
			case MULTIPLY:
				tokens.removeFirst();
				Tree two = power_expression();
				tree = mul_expressiona(new Mul(tokenText, tree, two));
				break;
			case DIVIDE:
				tokens.removeFirst();
				Tree two2 = null;
				// The divisor and the rest of the chain are parsed inside this try. An
				// ExpressionRuntimeException without a span gets one running from the dividend's
				// start to the divisor's end, or the dividend's own span if the divisor never
				// parsed. An error that already has a span is rethrown untouched.
				try {
					two2 = power_expression();
					tree = mul_expressiona(new Div(tokenText, tree, two2));
				} catch(ExpressionRuntimeException ere) {
					if(!ere.hasSpan()){
						final ExpressionRuntimeException.Span treeSpan = tree.getSpan();
						throw ere.inSpan(two2 != null
								? new ExpressionRuntimeException.Span(tree.getSpanLine(), tree.getSpanBegin(), two2.getSpan().getEndIndex())
								: treeSpan);
					}
					throw ere;
				}catch(Exception e){
					final ParseException pex = new ParseException(e);
					final ExpressionRuntimeException.Span treeSpan = tree.getSpan();
					throw pex.inSpan(two2 != null
							? new ExpressionRuntimeException.Span(tree.getSpanLine(), tree.getSpanBegin(), two2.getSpan().getEndIndex())
							: treeSpan);
				}
				break;
			default: // no-op
			}
		}
		return tree;
	}

	private Tree power_expression() throws ScriptException {
		return power_expressiona(negate_expression());
	}

	/**
	 * The right operand of POWER comes from negate_expression and the result is fed back in, so
	 * a^b^c becomes Pow(Pow(a, b), c). Negation binds tighter than power: -2^2 is parsed as
	 * Pow(-2, 2).
	 */
	private Tree power_expressiona(Tree tree) throws ScriptException {
		if (2 > tokens.size()) {
			return tree;
		}
		TokenText tokenText = tokens.getFirst();
		Object token = tokenText.getToken();
		if (token instanceof Lex.Token) {
			Lex.Token arith = (Lex.Token) token;
			switch (arith) {
			case POWER:
				tokens.removeFirst();
				tree = power_expressiona(new Pow(tokenText, tree, negate_expression()));
				break;
			// After a DOT operator, dot() gathers the dotted Ids; control then falls into the
			// default case, which does nothing.
			case DOT:
				tokens.removeFirst();
				tree = dot(tokenText, tree, tokens);
			default: // no-op
			}
		} else if (token instanceof Id && ((Id) token).isDot()) {
			tree = dot(tokenText, tree, tokens);
		}
		return tree;
	}

	/**
	 * Handles prefix signs. Unary plus parses its operand and keeps the plus only as source text.
	 * Unary minus in front of an integer, double or big rational literal is folded into a negative
	 * literal, so "-3" is a single Literal; before anything else it makes a Neg node. A leading &
	 * or * is reported as an operator missing its left value.
	 */
	private Tree negate_expression() throws ScriptException {
		if (1 > tokens.size()) {
			return percent_expression();
		}
		TokenText tokenText = tokens.getFirst();
		Tree tree;
		Object token = tokenText.getToken();
		if (token instanceof Lex.Token) {
			Lex.Token arith = (Lex.Token) token;
			switch (arith) {
			case PLUS:
				tokens.removeFirst();
				tree = percent_expression();
				tree.prependBeginning(tokenText);
				return tree;
			// The operand of minus is a primary expression, so -x^2 is parsed as Pow(Neg(x), 2).
			case MINUS:
				TokenText removed = tokens.removeFirst();
				tree = primary_expression();
				if (tree instanceof Literal) {
					Literal lit = (Literal) tree;
					Type type = lit.getValue().getType();
					if (Type.INTEGER.equals(type) || Type.DOUBLE.equals(type) || Type.BIG_RATIONAL.equals(type)) {
						return lit.negate(removed);
					}
				}
				return new Neg(tokenText, tree);
			// These two operators cannot start an operand, so they get specific messages here
			// instead of the generic invalid-symbol error.
			case AMPERSAND:
				final String message = "The string concatenation operator (&) must be used between two values";
				throw new ParseException(message).inTokenText(tokenText);
			case MULTIPLY:
				final String message2 = "The multiplication operator (*) must be used between two values";
				throw new ParseException(message2).inTokenText(tokenText);
			default: // no-op
			}
		}
		return percent_expression();
	}

	/**
	 * A single trailing % wraps the primary in Pct; only one is taken here.
	 */
	private Tree percent_expression() throws ScriptException {
		Tree tree = primary_expression();
		if (1 > tokens.size()) {
			return tree;
		}
		TokenText token = tokens.getFirst();
		Object o = token.getToken();
		if ((o instanceof Lex.Token) && ((Lex.Token) o) == Lex.Token.PERCENT) {
			tokens.removeFirst();
			return new Pct(token, tree);
		}
		return tree;
	}
	/**
	 * Consumes one or more annotation tokens in a row, each with an optional parenthesized
	 * argument list. An argument is either key: value or a bare value stored under ID_VALUE, so
	 * anno(a: 2, "x") sets a to 2 and the value key to "x". Each value is parsed and then
	 * evaluated at once in a constant-only context. A repeated annotation in the same run fails.
	 */
	private AnnotationList annotations() throws ScriptException {

		Set<Object> s = new HashSet<Object>();
		do {
			Annotation anno = (Annotation) tokens.removeFirst().getToken();
			// Duplicates are detected through the set's equality on Annotation objects.
			if (!s.add(anno)) {
				throw new IllegalArgumentException("Attempt to add [" + anno.getKey() + "] multiple times to same list of annotations [" + s + "]");
			}
			// Without a following open parenthesis, the annotation carries no arguments.
			if (tokens.size() > 0 && tokens.peekFirst().getToken() == Lex.Token.OPEN_PAREN) {
				tokens.removeFirst();   //remove open paren
				while (true) {

					Id idVal = null;
					// A key form needs an Id followed by the assignment token, with more tokens
					// after it; a close parenthesis is also taken through this branch so that an
					// empty or finished list ends cleanly.
					Object peekFirstToken = tokens.peekFirst().getToken();
					// match anno(a: 2) OR anno("something") where "something" is mapped to ID_VALUE
					if ((peekFirstToken instanceof Id && tokens.size() > 2 && tokens.get(1).getToken() == Lex.Token.ASSIGN)
							|| peekFirstToken == Lex.Token.CLOSE_PAREN) {
						TokenText text = tokens.removeFirst();
						if (text.getToken() == Lex.Token.CLOSE_PAREN) {
							break;
						}
						if (text.getToken() instanceof Id) {
							idVal = (Id) text.getToken();
						} else {
							throw new ParseException("Annotation map expected key identifier, but received " + text);
						}
						text = tokens.removeFirst();
						if (text.getToken() != Lex.Token.ASSIGN) {
							throw new ParseException("Annotation map expected key identifier followed by assignment ':', but received " + text);
						}
					} else {
						// Any argument that does not start with key: is treated as a bare value.
						idVal = ID_VALUE;
					}
					// Evaluated immediately with a fresh EvalPath, so annotation arguments must be
					// computable at parse time; the key is stored in the form produced by
					// toString(true).
					Value value = root_expression().eval(EvalPath.init(), annotationConstantContextBuilder.buildTop());
					anno.setAnnotation(idVal.toString(true), value);
					TokenText text = tokens.removeFirst();
					if (text.getToken() == Lex.Token.CLOSE_PAREN) {
						break;
					}
					if (text.getToken() != Lex.Token.COMMA) {
						throw new ParseException("Annotation map expected comma between values, or close parenthesis , but received " + text);
					}
				}
			}
		} while (tokens.size() > 0 && tokens.peekFirst().getToken() instanceof Annotation);
		// The result is built from the set of annotations, not from their order in the source.
		return AnnotationList.valueOf(s);
	}
	/**
	 * Throws instead of returning; the ParseException return type lets call sites write "throw
	 * missingRightParen(...)" so each branch visibly ends.
	 */
	private static ParseException missingRightParen(final Object token, final TokenText tokenText) {
		throw new ParseException("Missing right parenthesis in expression, found " + token)
		.inTokenText(tokenText);
	}

	/**
	 * Parses the operand at the tightest level: literals, parenthesized expressions and lambdas,
	 * list literals, hash references, the three operators matched by position, and identifiers
	 * that may be variables, constants, references, calls or single-parameter lambdas. Most
	 * branches hand the result to optional_index for trailing brackets, calls, dots and percent
	 * signs. Leading annotations are parsed first, and branches that cannot use them throw if any
	 * were given.
	 */
	private Tree primary_expression() throws ScriptException {
		Tree tree;
		if (0 == tokens.size()) {
			throw new ParseException("Out of tokens").inSpan(new ExpressionRuntimeException.Span(1, 0, 0));
		}
		TokenText tokenText = tokens.getFirst();
		Object token = tokenText.getToken();
		final AnnotationList annotationList;
		// After the annotations are consumed, the following token becomes the one that this method
		// dispatches on.
		if (token instanceof Annotation) {
			annotationList = annotations();
			tokenText = tokens.getFirst();
			token = tokenText.getToken();
		} else {
			annotationList = AnnotationList.valueOf();
		}

		// Literal values cannot carry annotations, so any given are reported after the literal is
		// built.
		tree = attemptCreateLiteral(tokenText, token);
		if (tree != null) {
			annotationList.exceptionIfPresent();
			return tree;
		}

		if (token instanceof Lex.Token) {
			Lex.Token arith = (Lex.Token) token;
			// An assignment operator here means nothing came before it. When it is the only
			// remaining token, the expression after it is missing as well.
			if (arith.isAssignment()) {
				if ( tokens.size() == 1 )
					throw new ParseException("The Expression and Target are missing").inTokenText(tokenText);
				throw new ParseException("The Target is missing").inTokenText(tokenText);
			}

			switch (arith) {
			// Parses (expr), or a parenthesized list of names that may turn out to be lambda
			// parameters. Names are collected as long as each item is a bare Variable separated by
			// comma or semicolon; the first other expression stops the collection. Afterward, a
			// following lambda token makes a Lambda, and otherwise exactly one expression must be
			// inside the parentheses.
			case OPEN_PAREN:
				tokens.removeFirst();
				List<String> keywords;
				Tree paren = null;
				if (0 >= tokens.size() || tokens.getFirst().getToken() != Lex.Token.CLOSE_PAREN) {
					// The open parenthesis is prepended to the first expression.
					TokenText prepended = tokenText;
					keywords = null;
					TokenText delimText;
					Object delim;
					// Each pass parses one item; only Variables continue the loop, so (a, b)
					// gathers both names while (a + 1, b) stops after the first item.
					while (true) {
						paren = root_expression();
						if (prepended != null) {
							paren.prependBeginning(prepended);
							prepended = null;
						}
						if (0 == tokens.size()) {
							throw new ParseException("Parenthesized expression not closed " + "(expression ends before finding right parenthesis).").inTokenText(tokenText);
						}
						delimText = tokens.getFirst();
						delim = delimText.getToken();
						// A non-variable item stops name collection; keywords stays null when the
						// very first item is not a Variable.
						if (!(paren instanceof Variable)) {
							break;
						}
						Id id = ((Variable) paren).getId();
						if (null == keywords) {
							keywords = new ArrayList<String>();
						}
						keywords.add(id.getKey());
						// The separator's text becomes part of the preceding name's tree before
						// the next item is parsed.
						if (delim == Lex.Token.COMMA || delim == Lex.Token.SEMICOLON) {
							paren.appendEnding(delimText);
							tokens.removeFirst();
							continue;
						} else {
							break;
						}
					}

					// A single trailing comma or semicolon right before the close parenthesis is
					// allowed, as in (x,); any other token, or a delimiter followed by something
					// else, fails as a missing parenthesis.
					if (delim != Lex.Token.CLOSE_PAREN) {
						boolean semiListClose = delim == Lex.Token.SEMICOLON;
						if (delim == Lex.Token.COMMA || semiListClose) {
							paren.appendEnding(delimText);
							tokens.removeFirst();
							if (0 >= tokens.size() || tokens.getFirst().getToken() != Lex.Token.CLOSE_PAREN) {
								throw missingRightParen(delim, delimText);
							}
							delimText = tokens.getFirst();
							delim = delimText.getToken();
							if (delim != Lex.Token.CLOSE_PAREN) {
								throw missingRightParen(delim, delimText);
							}
						} else {
							throw missingRightParen(delim, delimText);
						}
					}
					// Attached to the last expression parsed, so the source text of the whole
					// group stays with its tree.
					paren.appendEnding(delimText); //delimText holds the close paren
					tokens.removeFirst();
				} else {
					// Empty parentheses, e.g. a 0-arg lambda
					keywords = new ArrayList<String>();
					// Remove the close paren just checked
					tokens.removeFirst();
				}
				// When no lambda token follows, the group is an ordinary parenthesized expression
				// and is checked below.
				if (0 < tokens.size() && tokens.getFirst().getToken() == Lex.Token.LAMBDA) {
					// Identified start of lambda calculus
					tokens.removeFirst(); //kill lambda

					// Duplicate parameter names are rejected only when lambda syntax is enabled.
					if (new HashSet<String>(keywords).size() != keywords.size() && Lambda.isLamdaSyntaxEnabled()) {
						throw new ParseException("Lambda arguments contain duplicate argument names").inTokenText(tokenText);
					}
					Tree body = root_expression();
					Id functionName = Lambda.generateId();
					annotationList.exceptionIfPresent();
					return new Lambda(new TokenText(functionName, functionName.toString()), functionName, body, keywords);
				}

				// Outside a lambda, the parentheses must hold exactly one expression: () and (a,
				// b) both fail here, while (a) and (a + 1) continue. The message depends on
				// whether lambda syntax is enabled.
				if ((keywords != null && keywords.size() != 1) || (paren == null)) {
					if (Lambda.isLamdaSyntaxEnabled()) {
						throw new ParseException("Lambda arguments not followed by ->").inTokenText(tokenText);
					}
					throw new ParseException("Unexpected empty parentheses").inTokenText(tokenText);
				}

				// Trailing brackets, calls or dots apply to the group, so (f)(1) and (a)[1] work.
				return optional_index(paren);

			case OPEN_BRACE:
				annotationList.exceptionIfPresent();
				return optional_index(listLiteral());

			// Resolves #"..." in order: a rule-UUID-to-function mapping, then a FunctionUrn, then
			// a literal object reference for matching URNs, and finally a rule looked up by UUID.
			// Each form becomes a call when an open parenthesis follows; otherwise it becomes a
			// variable, reference or constant.
			case HASH: {
				final String message = "The # symbol is not a valid operator";
				// A lone hash with nothing after it is reported as an invalid operator.
				if (tokens.size() <= 1) {
					throw new ParseException(message).inTokenText(tokenText);
				}
				tokens.removeFirst();
				TokenText hash = tokens.getFirst();
				tokens.removeFirst();
				String uuid;
				Object hashObj = hash.getToken();
				if (hashObj instanceof String) {
					uuid = (String) hashObj;
				} else {
					throw new ParseException(message).inTokenText(hash);
				}
				tokenText.append(hash);

				// A mapped function id is called through function() or recorded as a variable
				// dependency; the mapping is tried before any URN parsing.
				Id functionId = RuleUuidToFunctionIdTransformer.transform(uuid);
				if (functionId != null) {
					if (0 < tokens.size() && Lex.Token.OPEN_PAREN == tokens.getFirst().getToken()) {
						return function(tokenText, functionId, null, tokens, annotationList);
					}
					use.add(functionId);
					builders.dataDependencies.add(functionId);
					return optional_index(new Variable(tokenText, functionId, null, annotationList));
				}

				// For URNs the canonical id is what gets resolved and recorded, while the display
				// id is passed to the call for presentation.
				FunctionUrn fn = FunctionUrn.parse(uuid);
				if (fn != null) {
					Id id = fn.getCanonicalId();

					if (0 < tokens.size() && Lex.Token.OPEN_PAREN == tokens.getFirst().getToken()) {
						return optional_index(function(tokenText, id, fn.getDisplayId(), tokens, annotationList));
					}
					use.add(id);
					builders.dataDependencies.add(id);
					return optional_index(new Variable(tokenText, id, null, annotationList));
				}

				// When the factory returns null, resolution falls through to the rule lookup
				// below.
				if (TalsatraUrn.isTalsatraUrn(uuid)) {
					LiteralObjectReference maybeLiteralReference = this.expressionEnvironment.getLiteralObjectReferenceFactory()
							.createReferenceFromStoredForm(tokenText, uuid, counter);
					if (null != maybeLiteralReference) {
						if (!tokens.isEmpty() && Lex.Token.OPEN_PAREN == tokens.getFirst().getToken()) {
							if (!maybeLiteralReference.allowsConstruction()) {
								throw new ParseException("The literal object reference of type " + maybeLiteralReference.getClass().getSimpleName()
										+ "does not support construction.");
							}
							Args argsReference = functionLiteral(maybeLiteralReference.getId(), tokens);
							argsReference.errorOnDuplicateKeywords();
							annotationList.exceptionIfPresent();
							return optional_index(maybeLiteralReference.buildInvocation(argsReference));
						}
						return optional_index(maybeLiteralReference);
					}
				}

				final Rule rule;
				// May wait for a rule that is still pending, bounded by the configured retry limit
				// and timeout. A timeout is counted in the illegal-state metrics and turned into a
				// ParseException.
				try {
					rule = this.expressionEnvironment.getRuleRepository().getRuleByUuidWaitForPending(uuid, this.pendingRuleRetryLimit,
							this.pendingRuleTimeout, this.pendingRuleTimeoutUnit);
				} catch (final TimeoutException e) {
					expressionEnvironment.getExpressionsMonitor().getIllegalStatesMetricsObserver()
					.observe(IllegalStateMetric.TIMEOUT_WAITING_FOR_PENDING_RULE);
					throw new ParseException("Timeout while waiting for pending rule '" + uuid + "'", e);
				}

				// An unknown UUID, or a rule without a type, does not fail the parse; it produces
				// an InvalidFreeformRule or InvalidConstant placeholder. Call arguments are still
				// checked for duplicate keywords and for mixing keyed and unkeyed forms.
				if (rule == null || rule.getType() == null) {
					if (0 < tokens.size() && Lex.Token.OPEN_PAREN == tokens.getFirst().getToken()) {
						final Args args = functionLiteral(new Id(Domain.RULE, uuid), tokens);
						args.errorOnDuplicateKeywords();
						if (args.isMixedKeyedAndUnkeyed()) {
							throw new ExpressionRuntimeException(ErrorCode.KEYWORD_MIXED_WITH_NON_KEYWORD, new Object[] { uuid })
							.inTokenText(tokenText);
						}
						annotationList.exceptionIfPresent();
						return optional_index(new InvalidFreeformRule(tokenText, uuid, args));
					} else {
						return optional_index(new InvalidConstant(tokenText, uuid));
					}
				}

				// Constants become Constant nodes by UUID. Callable rule types become FreeformRule
				// when called, with the call named by the rule's original name in the system or
				// default domain, and are recorded as rule dependencies. Without parentheses they
				// become a Variable bound to the rule.
				switch (rule.getType()) {
				case CONSTANT:
					return optional_index(new Constant(tokenText, rule.getUuid()));

				case FREEFORM:
				case INTERFACE:
				case QUERY_RULE:
				case DECISION:
				case OUTBOUND_INTEGRATION:
					RuleType ruleType = rule.getType();
					if (0 < tokens.size() && Lex.Token.OPEN_PAREN == tokens.getFirst().getToken()) {
						final Args args = functionLiteral(new Id(rule.isSystem() ? Domain.SYS : Domain.DEFAULT, rule.getOriginalName()), tokens);
						if (ruleType.requiresKeywords()) {
							args.errorOnRequiredKeywords();
						}
						args.errorOnDuplicateKeywords();
						if (args.isMixedKeyedAndUnkeyed()) {
							throw new ExpressionRuntimeException(ErrorCode.KEYWORD_MIXED_WITH_NON_KEYWORD, new Object[] { rule.getName() })
							.inTokenText(tokenText);
						}
						builders.ruleDependencies.add(rule);
						return optional_index(new FreeformRule(tokenText, rule, args));
					}
					// The uncalled form is keyed by the rule's domain and name, so it shows up in
					// getIds and the data dependencies under that id.
					Id ruleId = new Id(rule.getDomain(), rule.getName());
					use.add(ruleId);
					builders.dataDependencies.add(ruleId);
					return optional_index(new Variable(tokenText, ruleId, rule, annotationList));
				default:
					// Any other rule type cannot be referenced by hash.
					throw new InvalidRuleUUIDException("Code needed to evaluate rule from hash " + uuid, uuid);
				}
			}
			default:
				// Remaining special tokens, matched by their position in Lex.Token
				switch (arith.ordinal()) {
				// Because the match is by ordinal, reordering the Lex.Token constants changes
				// which branch runs. This branch needs a following token, whose value seeds a new
				// RulesCache kept in rulesCache; the next primary expression is wrapped in a Rules
				// node with both tokens' text. With no following token it falls through to the
				// invalid-symbol check.
				case 7:
					if (tokens.size() > 1) {
						tokens.removeFirst();
						TokenText rulesToken = tokens.removeFirst();
						this.rulesCache = new RulesCache(rulesToken.getToken());
						tree = primary_expression();
						tokenText.append(rulesToken);
						annotationList.exceptionIfPresent();
						return new Rules(tokenText, this.rulesCache, tree);
					}
					break;
				// Takes no operand: the token alone becomes a DeferredArgumentLiteral.
				case 16:
					tokens.removeFirst();
					annotationList.exceptionIfPresent();
					return new DeferredArgumentLiteral(tokenText);
				// A prefix token that adds no node of its own: the next primary expression is
				// returned with the token's text attached. At design time only the text prepended
				// to the token is carried over, kept in its original order.
				case 23:
					tokens.removeFirst();
					tree = primary_expression();
					if (!design) {
						tree.prependBeginning(tokenText);
					} else {
						prependTokensOnBeginning(tree, tokenText.getPrepended());
					}
					annotationList.exceptionIfPresent();
					return tree;
				default:
					break;
				}
			}
		}
		// Any remaining non-Id token is an invalid symbol; its name is lowercased for the message.
		if (!(token instanceof Id)) {
			throw new ParseException("Invalid symbol found (" + token.toString().toLowerCase() + ")").inTokenText(tokenText);
		}
		tokens.removeFirst();
		// An Id followed by ( is a call. Followed by the lambda token it is a single-parameter
		// lambda, as in x -> x + 1. Otherwise it is a value reference.
		if (0 < tokens.size() && Lex.Token.OPEN_PAREN == tokens.getFirst().getToken()) {
			tree = function(tokenText, (Id) token, null, tokens, annotationList);
		}else if (0 < tokens.size() && Lex.Token.LAMBDA == tokens.getFirst().getToken()) {
				// The body extends as far as a full root expression, so a lambda's body takes in
				// any operators that follow it.
				tokens.removeFirst(); //kill lambda

				Tree body = root_expression();
				Id functionName = Lambda.generateId();
				Id lambdaKeyword = (Id) token;
				String keyword = lambdaKeyword.getKey();
				annotationList.exceptionIfPresent();
				return new Lambda(new TokenText(functionName, functionName.toString()), functionName, body, keyword);
		} else {
			Id id = (Id) token;
			use.add(id);
			Rule constantRule = null;

			// Ids in the CONS domain are first looked up as constant rules; a match becomes a
			// Constant node and is not added to the data dependencies.
			if (Domain.CONS.equals(id.getDomain())) {
				constantRule = this.expressionEnvironment.getRuleRepository().getRuleById(id);
			}

			if (constantRule != null) {
				tree = new Constant(tokenText, constantRule.getUuid(), id);
			} else if (LiteralObjectReference.isIdLiteralObjectReference(id)) { //Check for a literal object reference id
				Tree maybeReference = expressionEnvironment.getLiteralObjectReferenceFactory().createReferenceFromId(tokenText, id, counter);
				if (null != maybeReference) {
					annotationList.exceptionIfPresent();
					tree = maybeReference;
				} else {
					builders.dataDependencies.add(id);
					tree = new Variable(tokenText, id, null, annotationList);
				}
			} else {
				// Plain variables are the only value branch where annotations are checked against
				// the domain's allowed list instead of being rejected outright.
				builders.dataDependencies.add(id);
				validateAnnotations(id.getDomain(), annotationList);
				tree = new Variable(tokenText, id, null, annotationList);
			}
		}
		return optional_index(tree);
	}

	/**
	 * With no domain, any annotation is an error; otherwise the domain's valid variable
	 * annotations decide.
	 */
	private static void validateAnnotations(Domain d, AnnotationList al ) {
		if( d != null ) {
			al.validateAgainst(d, d.getValidVariableAnnotationList());
		} else {
			al.exceptionIfPresent();
		}
	}

	/**
	 * Maps a raw token value to a typed Literal: null to NULL, Integer, Double, BigNumber to
	 * BIG_RATIONAL, and String. It returns null for anything else, leaving the token in place for
	 * primary_expression to keep dispatching.
	 */
	private Tree attemptCreateLiteral(TokenText tokenText, Object token) throws ScriptException {
		if (token == null) {
			return createLiteral(new Literal(tokenText, Type.NULL.valueOf(null)), tokens);
		} else if (token instanceof Integer) {
			return createLiteral(new Literal(tokenText, Type.INTEGER.valueOf((Integer) token)), tokens);
		} else if (token instanceof Double) {
			return createLiteral(new Literal(tokenText, Type.DOUBLE.valueOf((Double) token)), tokens);
		} else if (token instanceof BigNumber) {
			return createLiteral(new Literal(tokenText, Type.BIG_RATIONAL.valueOf((BigNumber) token)), tokens);
		} else if (token instanceof String) {
			return createLiteral(new Literal(tokenText, Type.STRING.valueOf((String) token)), tokens);
		}
		return null;
	}
	/**
	 * Consumes the literal's token, then applies any postfix, so "abc"[1] or 5% attach to the
	 * literal.
	 */
	private Tree createLiteral(final Literal literal, final TokenCollection tokens) throws ScriptException {
		tokens.removeFirst();
		return optional_index(literal);
	}

	/**
	 * Checks the exact string; because registered keys are lowercase, a name with capitals is
	 * never found.
	 */
	public static boolean hasSpecialFunction(String fn) {
		return SPECIAL_FUNCTION.containsKey(fn);
	}

	/**
	 * Lowercases with the default locale before storing, and replaces any earlier factory under
	 * that name.
	 */
	public static void registerSpecialFunction(final String fn, SpecialFactory sf) {
		SPECIAL_FUNCTION.put(fn.toLowerCase(), sf);
	}

	public static boolean hasSpecialFunction(Id fn) {
		return SPECIAL_FUNCTION_BY_ID.containsKey(fn);
	}

	public static void registerSpecialFunction(final Id fn, SpecialFactory sf) {
		SPECIAL_FUNCTION_BY_ID.put(fn, sf);
	}

	public static void unregisterSpecialFunction(Id fn) {
		SPECIAL_FUNCTION_BY_ID.remove(fn);
	}

	/**
	 * Copies both registries into the repository, lowercasing name keys again; later registrations
	 * here are not copied over.
	 */
	public static void registerSpecialFunctions(GenericFunctionRepository fr) {
		for (Map.Entry<String, SpecialFactory> sfe : SPECIAL_FUNCTION.entrySet()) {
			fr.registerSpecialFunction(sfe.getKey().toLowerCase(), sfe.getValue());
		}
		for (Map.Entry<Id, SpecialFactory> sfe : SPECIAL_FUNCTION_BY_ID.entrySet()) {
			fr.registerSpecialFunction(sfe.getKey(), sfe.getValue());
		}
	}

	/**
	 * Applies at most one postfix and recurses for more, so a[1](2).b chains. [ becomes an index,
	 * ( calls the value through FunctionCallDynamic, and a dot or dotted Id gathers member
	 * indices. % makes a Pct and ends the chain.
	 */
	private Tree optional_index(Tree tree) throws ScriptException {
		if (0 == tokens.size()) {
			return tree;
		}

		TokenText tokenText = tokens.getFirst();
		Object token = tokenText.getToken();

		if (token instanceof Lex.Token) {
			Lex.Token arith = (Lex.Token) token;
			switch (arith) {
			// index() merges consecutive brackets into one Select.
			case OPEN_BRACKET:
				return index(tree);
			// The call's arguments are parsed with no function id. Failures other than
			// ExpressionRuntimeException are wrapped in FunctionException, and the result is
			// checked again for further postfixes, so f(1)(2) works.
			case OPEN_PAREN:
				Args literal = null;
				try {
					literal = functionLiteral(null, tokens);
					literal.errorOnDuplicateKeywords();
				} catch (ExpressionRuntimeException ere) {
					throw ere;
				} catch (Exception e) {
					throw new FunctionException(e);
				}
				return optional_index(new FunctionCallDynamic(null, tree, literal));
			// dot() itself ends in select or optional_index, so any postfixes after the members
			// are already handled.
			case DOT:
				tokens.removeFirst();
				tree = dot(tokenText, tree, tokens);
				break;
			// Returns without further postfix handling, so a% [1] is not indexed.
			case PERCENT:
				tokens.removeFirst();
				return new Pct(tokenText, tree);
			}
		} else if (token instanceof Id && ((Id) token).isDot()) {
			// The dotted-Id form has no dot token to carry, so an empty TokenText is supplied.
			tree = dot(new TokenText(StringWrapper.EMPTY), tree, tokens);
		}
		return tree;
	}

	/**
	 * Puts the base tree first, followed by the indices in order; for base a and indices [1, 2]
	 * the result is [a, 1, 2].
	 */
	private Tree[] join(Tree tree, Tree[] indices) {
		Tree[] trees = new Tree[1 + indices.length];
		trees[0] = tree;
		System.arraycopy(indices, 0, trees, 1, indices.length);
		return trees;
	}

	private Tree index(Tree tree) throws ScriptException {
		return select(tree, indexlit().getBody());
	}

	/**
	 * Appends new indices to an existing Select instead of nesting, keeping its annotations:
	 * a[1].b becomes one Select of a with [1, "b"].
	 */
	private Tree select(Tree tree, Tree[] indices) throws ScriptException {
		AnnotationList annotations = null;
		// Only the outermost tree is checked; a Select buried deeper stays as it is.
		if (tree instanceof Select) {
			Select select = (Select) tree;
			Tree base = select.getBase();
			Tree[] oldIndices = select.getIndices();
			Tree[] newIndices = new Tree[indices.length + oldIndices.length];
			System.arraycopy(oldIndices, 0, newIndices, 0, oldIndices.length);
			System.arraycopy(indices, 0, newIndices, oldIndices.length, indices.length);
			annotations = select.getAnnotations();
			tree = base;
			indices = newIndices;
		}
		return optional_index(new Select(tree.getSource(), join(tree, indices), annotations));
	}

	/**
	 * Parses [i, j] and adjacent groups such as [i][j] into one Index whose body holds all the
	 * index expressions in order. Commas and semicolons both separate indices. An equals token
	 * right after the first bracket is folded into the bracket's text.
	 */
	private Tree indexlit() throws ScriptException {
		if (0 == tokens.size()) {
			throw new ParseException("Could not index, no indices present.");

		}
		TokenText tokenText = tokens.getFirst();
		Object token = tokenText.getToken();
		if (token != Lex.Token.OPEN_BRACKET) {
			throw new ParseException("Invalid index opening operator " + token).inTokenText(tokenText);

		}
		tokens.removeFirst();
		if (0 == tokens.size()) {
			throw new ParseException("Could not index, no indices present after open bracket.").inTokenText(tokenText);
		}
		TokenText idx = tokens.getFirst();
		// Open bracket of a following chained index, prepended to its first index
		TokenText tokenText2 = null;
		// idx is the first token after the bracket and becomes the Index's token text; when it is
		// an equals sign, it is consumed here.
		if (idx.getToken() == Lex.Token.EQ) {
			tokenText.append(idx);
			tokens.removeFirst();
		}
		List<Tree> indices = new ArrayList<Tree>();
		// Opening bracket, prepended to the first index
		TokenText tokenText3 = tokenText;
		// Each pass parses one index expression and then expects a separator or a close bracket.
		while (0 != tokens.size()) {
			tokenText = tokens.getFirst();
			token = tokenText.getToken();
			Tree idxTree = null;
			if (token != Lex.Token.CLOSE_BRACKET) {
				idxTree = root_expression();
				if (0 == tokens.size()) {
					throw new ParseException("Could not index, no end of indices.").inTokenText(tokenText);
				}
				tokenText = tokens.getFirst();
				token = tokenText.getToken();
				if (tokenText2 != null) {
					idxTree.prependBeginning(tokenText2);
					tokenText2 = null;
				}
				if (tokenText3 != null) {
					idxTree.prependBeginning(tokenText3);
					tokenText3 = null;
				}
				idxTree.appendEnding(tokenText);
				indices.add(idxTree);
			}
			// A close bracket followed by another open bracket is treated as a comma, so [1][2]
			// yields indices 1 and 2; anything else ends the group.
			if (token == Lex.Token.CLOSE_BRACKET) {
				TokenText closeBracket = tokens.removeFirst(); //removes CLOSE_BRACKET
				boolean e = tokens.size() == 0;
				if (!e) {
					tokenText = tokens.getFirst();
					token = tokenText.getToken();
					// The reopening bracket's text is saved only after a real index, for the next
					// index to prepend.
					if (idxTree != null && token == Lex.Token.OPEN_BRACKET) {
						tokenText2 = tokenText;
					}
					if (token == Lex.Token.OPEN_BRACKET) {
						token = Lex.Token.COMMA;
					} else {
						e = true;
					}
				}
				// tokenText3 is still set only when no index expression was parsed, as in [], and
				// then the bracket texts are attached to the Index itself.
				if (e) {
					Index index = new Index(idx, indices.toArray(new Tree[indices.size()]));
					if (null != tokenText3){
						index.prependBeginning(tokenText3);
					}
					if (null != tokenText3){
						index.appendEnding(closeBracket);
					}
					return index;
				}
			}
			// The open bracket that replaced a separator was rewritten as a comma above, so the
			// removeFirst below consumes it.
			if (token != Lex.Token.COMMA && token != Lex.Token.SEMICOLON) {
				throw new ParseException("Invalid index operator '" + token.toString().toLowerCase() + "' (expecting comma)").inTokenText(tokenText);
			}
			tokens.removeFirst();
		}
		throw new ParseException("Could not index, no indices present after open bracket.").inTokenText(idx);
	}

	/**
	 * Parses a list literal with statement delimiters (semicolons)
	 * @return Tree representating the statement list parsed
	 * @throws ScriptException
	 */
	private Tree statementListLiteral() throws ScriptException {
		// Statement-list mode turns off key: value detection and lets semicolons make a
		// StatementList.
		return genericListLiteral(true);
	}

	private Tree listLiteral() throws ScriptException {
		return genericListLiteral(false);
	}

	/**
	 * Parses a list literal. If statementListLiteral is true, keyword keys are not recognized and a list
	 * delimited by semicolons is returned as a statement list.
	 * @param statementListLiteral - if the list should be treated as a statement list
	 * @return Tree representing the list parsed.
	 * @throws ScriptException
	 */
	private Tree genericListLiteral(final boolean statementListLiteral) throws ScriptException {
		// Parses { ... }. Outside statement mode, key: value elements store their key, with other
		// elements keyed by their 1-based position. A semicolon after the first element in
		// statement mode makes the list a StatementList, after which commas fail. }{ continues the
		// same list. The result carries a dictionary only when some key was written.
		if (0 == tokens.size()) {
			throw new ParseException("Could not index, no indices present.");

		}
		TokenText tokenText = tokens.getFirst();
		Object token = tokenText.getToken();
		if (token != Lex.Token.OPEN_BRACE) {
			throw new ParseException("Invalid list constant opening operator " + token).inTokenText(tokenText);

		}
		tokens.removeFirst();
		if (0 == tokens.size()) {
			throw new ParseException("Could not create list, no elements present after open brace.").inTokenText(tokenText);
		}

		// childExprs and keys stay parallel: one key per element, whether written or positional.
		final List<Tree> childExprs = new ArrayList<Tree>();
		final List<Object> keys = new ArrayList<Object>();
		final TokenText tokenTextCurrent = tokenText; //OPEN_BRACE
		// Stays true only if every written key is "default" or an Integer, which marks the list as
		// positional.
		boolean singlePositional = true;
		int idx = 0;
		boolean lastOpIsSemicolon = false;
		boolean isDelimitedBySemicolons = false;
		boolean sawKeyword = false;
		while (0 != tokens.size()) {
			tokenText = tokens.getFirst();
			token = tokenText.getToken();
			Tree treeElement = null;
			if (token != Lex.Token.CLOSE_BRACE) {
				idx++;
				Object key = null;
				TokenText tokenTextKey = null;
				TokenText tokenTextAssign = null;
				// The key candidate is removed for lookahead and, if no assignment follows, pushed
				// back below so the element is parsed from its first token.
				if (!statementListLiteral && tokens.size() >= 2) {
					// only check for keywords if there are at least two tokens on the list
					tokenTextKey = tokens.removeFirst();
					TokenText tokenTextAssignment = tokens.getFirst();
					if (tokenTextAssignment.getToken() == Lex.Token.ASSIGN) {
						tokenTextAssign = tokens.removeFirst(); //consume ASSIGN
						// Id keys use the key as written. Literal keys such as 1 or "a" are kept
						// as values, and only Integer keys keep the list positional.
						Object keyToken = tokenTextKey.getToken();
						if (keyToken instanceof Id) {
							key = ((Id) keyToken).getOriginalKey();
							if (!"default".equals(key)) {
								singlePositional = false;
							}
						} else if (keyToken instanceof Lex.Token) {
							// An operator before the assignment does not count as a key; the list
							// is marked non-positional and the tokens are restored for parsing.
							key = null;
							singlePositional = false;
						} else {
							key = keyToken;
							if (!(key instanceof Integer)) {
								singlePositional = false;
							}
						}
					}
				}
				// Without a written key the element's position serves as its key, so {10, 20} has
				// keys [1, 2]. The tokens are pushed back in reverse order to restore the original
				// order.
				if (key == null) {
					key = idx;
					if (tokenTextAssign != null) {
						tokens.addFirst(tokenTextAssign);
					}
					if (tokenTextKey != null) {
						tokens.addFirst(tokenTextKey);
					}
					tokenTextKey = null;
					tokenTextAssign = null;
				} else {
					// Any written key switches on the dictionary for the whole list.
					sawKeyword = true;
				}

				treeElement = root_expression();
				// The key and assignment text are prepended to the element so that its source text
				// includes them.
				if (tokenTextKey != null) {
					treeElement.prependBeginning(tokenTextAssign);
					treeElement.prependBeginning(tokenTextKey);
				}

				if (0 == tokens.size()) {
					throw new ParseException("Could not create list, no end of list.").inTokenText(tokenText);
				}
				tokenText = tokens.getFirst();
				token = tokenText.getToken();
				// A separator's text is attached to the element before it. At design time, text
				// just before the closing brace is moved onto the last element and cleared from
				// the brace.
				if (token != Lex.Token.CLOSE_BRACE) {
					treeElement.appendEnding(tokenText);
				} else if (design) {
					// If this is a design-time expression and we are the last element,
					// we need to add the ending tokens to the current tree element.
					// All other tokens will be added already.
					TokenCollection endingTokens = tokenText.getPrepended();
					tokenText.resetPrepended();
					treeElement.appendEnding(endingTokens);
				}

				childExprs.add(treeElement);
				keys.add(key);

				lastOpIsSemicolon = false;
			}

			// a semicolon after the first element marks a semicolon-delimited statement list
			if (childExprs.size() == 1 && token == Lex.Token.SEMICOLON && statementListLiteral) {
				isDelimitedBySemicolons = true;
			}

			// Lists end only here; the brace's removal also decides whether an adjacent {
			// continues the list, using the list's own delimiter kind.
			if (token == Lex.Token.CLOSE_BRACE) {
				TokenText removedTokenText = tokens.removeFirst();
				boolean isLastElement = tokens.size() == 0;
				if (!isLastElement) {
					// For example {1}{2} gives one list with 1 and 2, and in a semicolon statement
					// list the continuation counts as a semicolon.
					if (tokens.getFirst().getToken() == Lex.Token.OPEN_BRACE) {
						// An adjacent OPEN_BRACE continues the list as if a delimiter were present.
						token = isDelimitedBySemicolons ? Lex.Token.SEMICOLON : Lex.Token.COMMA;
					} else {
						isLastElement = true;
					}
				}
				if (isLastElement) {
					Tree[] body = childExprs.toArray(new Tree[childExprs.size()]);
					// Without any written key, the dictionary is null rather than a list of
					// positions.
					Object[] dictionary = sawKeyword ? keys.toArray() : null;
					TokenText lb = new TokenText(Lex.Token.OPEN_BRACE, "{", tokenTextCurrent.getLine());
					if (isDelimitedBySemicolons) {
						StatementList list = new StatementList(lb, body, dictionary, isDelimitedBySemicolons, lastOpIsSemicolon);
						list.prependBeginning(tokenTextCurrent);
						list.appendEnding(removedTokenText);
						return list;
					} else {
						ListAtIndices list = new ListAtIndices(lb, body, dictionary, singlePositional);
						list.prependBeginning(tokenTextCurrent);
						list.appendEnding(removedTokenText);
						return list;
					}
				}
			}

			// Any separator other than a comma or semicolon fails. When the bad token is a hash
			// followed by the UUID of a known rule, the message names the rule by its domain and
			// display name instead of the hash.
			if (token != Lex.Token.COMMA && token != Lex.Token.SEMICOLON) {
				if (tokens.size() > 1) {
					tokens.removeFirst();   //remove bad delimiter token
					// The bad token has already been removed, so getFirst is the token after it.
					if (token == Lex.Token.HASH && tokens.getFirst().getToken() instanceof String) {
						final String uuid = (String) tokens.getFirst().getToken();
						final Rule rule = this.expressionEnvironment.getRuleRepository().getRuleByUuid(uuid);
						if (rule != null) {
							final Domain ruleDomain = rule.getDomain();
							final String displayName = this.expressionEnvironment.getEvolutionMetadataProviders().getRuleEvolutionMetadataProvider()
									.getDisplayName(uuid, rule.getName());
							token = new Id(ruleDomain, displayName);
						}
					}
				}
				throw new ParseException("Invalid list operator '" + token.toString().toLowerCase() + "' (expecting comma)").inTokenText(tokenText);
			}
			// In statement mode this records whether the latest separator was a semicolon; a new
			// element resets it, so {a; b;} ends with it true.
			lastOpIsSemicolon = statementListLiteral ? token == Lex.Token.SEMICOLON : lastOpIsSemicolon;
			// Once semicolons set the mode, a comma fails with a LexException.
			if (isDelimitedBySemicolons && token != Lex.Token.SEMICOLON) {
				throw new LexException("Cannot mix commas and semicolons as list delimiters");
			}
			tokens.removeFirst();
		}
		throw new ParseException("Could not create list.").inTokenText(tokenText);
	}

	/**
	 * The factory builds the node. Duplicate keywords are rejected unless the function supports
	 * them, and for let-style functions each binding argument gets an id before postfix handling.
	 */
	private Tree evaluateSpecialFunction(TokenText token, Id lid, final Args literal, final SpecialFactory sf) throws ScriptException {
		SpecialFunction fn = sf.newInstance(token, lid, literal);
		if (!fn.supportsDuplicateKeywords()) {
			literal.errorOnDuplicateKeywords();
		}
		// Binding ids are set on the argument trees after the node exists.
		if (sf.isLetFunction()){
			setLetBindingIds(literal);
		}
		return optional_index(fn);
	}

	/**
	 * Parses the arguments first, tagging any failure with the function id. Dispatch then runs in
	 * order: special function by Id, special function by key for internal domains, keyword checks,
	 * type domain to TypeCall, reference-constructing domain to an invocation, and finally a plain
	 * function call or rule.
	 */
	private Tree function(final TokenText tokenText, Id lid, final Id displayId, final TokenCollection tokens, AnnotationList annotationList) throws ScriptException {
		Domain domain = lid.getDomain();
		Args literal = null;
		try {
			literal = functionLiteral(lid, tokens);
		} catch (ExpressionRuntimeException ere) {
			throw ere.inFunction(lid);
		} catch (Exception e) {
			throw new FunctionException(e).inFunction(lid);
		}
		// The Id registry wins over the name registry, whatever the domain.
		SpecialFactory sf = SPECIAL_FUNCTION_BY_ID.get(lid);
		if(null != sf){
			return evaluateSpecialFunction(tokenText,lid,literal,sf);
		}
		// The name registry is consulted only for domains where internal search applies.
		boolean internal = DefaultEvaluable.searchInternal(domain);
		if (internal) {
			sf = SPECIAL_FUNCTION.get(lid.getKey());
		}
		if (null != sf) {
			return evaluateSpecialFunction(tokenText,lid,literal,sf);
		}
		// Special functions skip these checks, so they can accept duplicates or mixed keywords
		// when their factory allows.
		literal.errorOnDuplicateKeywords();
		// Mixing keyed and unkeyed arguments is allowed only when the call is a declaration and
		// the next token is the assignment operator.
		if (literal.isMixedKeyedAndUnkeyed()) {
			TokenText test = tokens.peekFirst();
			if (test == null || !Lex.Token.ASSIGN.equals(test.getToken()) || !literal.isDeclaration()) {
				throw new ExpressionRuntimeException(ErrorCode.KEYWORD_MIXED_WITH_NON_KEYWORD, new Object[] { lid.getOriginalKey() })
				.inTokenText(tokenText);
			}
		}
		Boolean external = DefaultEvaluable.searchExternal(domain);
		Boolean rule = DefaultEvaluable.searchRule(domain);
		Boolean type = DefaultEvaluable.searchType(domain);
		// Type-domain calls become TypeCall before any rule or function lookup.
		if (type) {
			return createTypeCall(tokenText, lid, literal);
		}
		// For domains that support literal object references, the call builds the referenced
		// object; a missing reference, or one that cannot be constructed, fails the parse.
		if (domain.supportsLiteralObjectReference()) {
			Tree reference = this.expressionEnvironment.getLiteralObjectReferenceFactory().createReferenceFromId(tokenText, lid, counter);
			if (null == reference || !((LiteralObjectReference) reference).allowsConstruction()) {
				throw new ParseException("Domain " + domain + " cannot be used as constructor");
			}
			return optional_index(((LiteralObjectReference) reference).buildInvocation(literal));
		}
		return createFunctionOrRule(tokenText, lid, literal, internal, external, rule, type, Domain.SYS == domain, displayId, annotationList);
	}

	/**
	 * Gives every argument except the last a binding id: the keyword if one was written, otherwise
	 * the id of an argument that is a bare Variable. Other unkeyed arguments, and the last
	 * argument, get none.
	 */
	private void setLetBindingIds(Args literal) {
		String[] keywords = literal.getKeywords();
		Tree[] body = literal.getBody();
		// keywords is null when no argument had a keyword, and then only bare variables receive
		// ids.
		for(int i = 0; i < body.length-1; i++){
			String keyword = keywords == null ? null : keywords[i];
			Tree bodyTree = body[i];
			if (keyword != null) {
				bodyTree.setLetBindingId(new Id(keyword));
			} else if(bodyTree instanceof Variable) {
				bodyTree.setLetBindingId(bodyTree.getId());
			}
		}
	}

	/**
	 * Trailing postfixes are applied to the type call as to any other call.
	 */
	private Tree createTypeCall(final TokenText tokenText, Id lid, final Args literal) throws ScriptException {
		return optional_index(new TypeCall(tokenText,lid,literal));
	}

	private Tree createFunctionOrRule(final TokenText tokenText, Id lid, final Args literal, final Boolean internal, final Boolean external, final Boolean rule, final Boolean type, final boolean isSys, Id displayId, AnnotationList annotationList)
			throws ScriptException {
		// SpecialCase, prefer function of same name before using expr rule
		if( (rule || isSys)
				&& !internal && !external && !type
				&& !(lid.isDomain(Domain.SYS) && expressionEnvironment.getFunctionRepository()
						.getFunction(lid, FunctionRepository.SearchMode.ANY) != null) ) {
			// A rule is looked up only for rule-searching or SYS domains outside internal,
			// external and type search, and for SYS only when no function with that id exists. A
			// callable rule type becomes a FreeformRule, after the keyword check when its type
			// requires keywords, and is recorded as a rule dependency. Any other result falls
			// through to a FunctionCall.
			Rule r = expressionEnvironment.getRuleRepository().getRuleById(lid);
			if( r != null ) {
				final RuleType ruleType = r.getType();
				if( ruleType != null ) {
					switch ( ruleType ) {
					case FREEFORM:
					case INTERFACE:
					case QUERY_RULE:
					case DECISION:
					case OUTBOUND_INTEGRATION:
						if (ruleType.requiresKeywords()) {
							literal.errorOnRequiredKeywords();
						}
						builders.ruleDependencies.add(r);
						return optional_index(new FreeformRule(tokenText, r, literal));
					default:
						break;
					}
				}
			}

		}
		if (rule) {
			// Rule ids that were not resolved to a rule here
			builders.ruleIdDependencies.add(lid);
		}
		// The FunctionCall keeps all search flags, so evaluation can resolve the id the same way.
		return optional_index(new FunctionCall(tokenText, lid, rule, internal, external, type, literal, displayId,
				annotationList));
	}

	/**
	 * Rewrites the token stream so a typed parameter reads as an annotation: the tokens are pushed
	 * onto the front in reverse, so the stream becomes the type annotation, (, the expanded id, )
	 * followed by the rest. A null expansion means the id cannot take the array form and fails.
	 */
	private void addTypeAnnotation(final Id fullId, final boolean isArray) {
		Id id = Lex.expandTypeId(fullId, isArray);
		if (id == null) {
			throw new ParseException("Cannot apply [] to type array reference " + fullId);
		}
		// Pushed last-first because each addFirst goes in front of the one before.
		tokens.addFirst(new TokenText(Lex.Token.CLOSE_PAREN, Lex.Token.CLOSE_PAREN.getText()));
		tokens.addFirst(new TokenText(id, id.toString()));
		tokens.addFirst(new TokenText(Lex.Token.OPEN_PAREN, Lex.Token.OPEN_PAREN.getText()));
		tokens.addFirst(new TokenText(Annotation.valueOf("type"), "`type"));
	}

	/**
	 * True for any id in the TYPE domain, and for default-domain ids whose key is a simple type
	 * key. A null id is false.
	 */
	public static boolean isValidStaticTypeDeclaration(final Id id) {
		if( id == null ) {
			return false;
		}

		Domain domain = id.getDomain();
		if( Domain.TYPE.isDomain(domain) ) {
			return true;
		}

		return Domain.DEFAULT.isDomain(domain) && DeclaredType.isSimpleTypeKey(id.getOriginalKey());
	}

	/**
	 * Parses ( arg, arg, ... ) into Args, one pass per argument. Each pass consumes a separator,
	 * detects an optional keyword: or literal-reference keyword, rewrites a leading static type
	 * into a type annotation, and parses the value. Keyword positions keep alignment through null
	 * entries. The first duplicate keyword is remembered for Args to report, and a trailing comma
	 * before ) is allowed.
	 */
	private Args functionLiteral(Id lid, TokenCollection tokens) {
		List<Tree> dL = new ArrayList<Tree>();
		List<String> keywords = new ArrayList<String>();
		Set<Object> previousKeywords = new HashSet<Object>();
		TokenText previousToken = null;
		TokenText previousComma;

		int i = 0;
		TokenText delimToken;
		boolean hasKeywords = false;
		boolean hasUnkeyed = false;
		TokenText keywordToken = null;
		TokenText assignToken = null;
		Object duplicate = null;
		// i counts arguments from 1 and is used to locate errors in a particular parameter.
		while (true) {
			i++;
			previousComma = null;
			if (0 == tokens.size()) {
				throw new ParseException("Function parameter list not closed by close parenthesis.").inFunction(lid);
			}
			delimToken = tokens.getFirst();
			Object delim = delimToken.getToken();
			boolean closeParen = Lex.Token.CLOSE_PAREN == delim;
			TokenText closeParenToken = null;
			if (delim instanceof Lex.Token) {
				switch ((Lex.Token) delim) {
				case OPEN_PAREN:
					tokens.removeFirst();
					previousToken = delimToken;
					// () returns an Args with an empty body and no keywords.
					if (!tokens.isEmpty() && Lex.Token.CLOSE_PAREN == tokens.getFirst().getToken()) {
						// Empty parameter list
						TokenText emptyListCloseParen = tokens.removeFirst();
						return new Args(lid != null ? lid.getName() : null, previousToken, emptyListCloseParen, duplicate, null, false,
								new Tree[0]);
					}
					break;
				// In separator position, the hash and the token after it are both consumed before
				// the argument is parsed.
				case HASH:
					// skip the hash and the token following it
					tokens.removeFirst();
					tokens.removeFirst();
					break;
				case COMMA:
				case SEMICOLON:
					tokens.removeFirst();
					// A comma or semicolon directly before ) ends the list, so f(a,) has one
					// argument; otherwise the separator's text is kept for the previous argument.
					closeParen = 0 >= tokens.size() ? false : Lex.Token.CLOSE_PAREN.equals(tokens.peek().getToken());
					if(!closeParen) {
						previousComma = delimToken;
						break;
					}
					closeParenToken = tokens.getFirst();
					delimToken = closeParenToken;
				// Also reached from the case above, with delimToken already pointing at the close
				// parenthesis.
				case CLOSE_PAREN: // Fall-through.
					tokens.removeFirst();

					// At design time, tokens prepended to the closing parenthesis go to the end of the last parameter.
					if (design && !dL.isEmpty()) {
						// At design time, text before ) is moved onto the last argument and
						// cleared from the parenthesis.
						Tree lastTree = dL.get(dL.size() - 1);
						TokenCollection endingTokens = delimToken.getPrepended();
						delimToken.resetPrepended();
						lastTree.appendEnding(endingTokens);
					}

					final Tree[] body = new Tree[dL.size()];
					String[] keywordArray = keywords.toArray(new String[0]);

					dL.toArray(body);

					String name = lid != null ? lid.getName() : null;
					// Keywords are passed only if some argument had one, and the mixed flag is set
					// only when both kinds appear.
					return new Args(name, previousToken, delimToken, duplicate, hasKeywords ? keywordArray : null, hasKeywords && hasUnkeyed , body);

				default:
					throw new ParseException("Invalid operator '" + delim.toString().toLowerCase(Locale.US) + "', expecting '(' or ','").inFunction(lid).inTokenText(
							delimToken);
				}
			} else {
				tokens.removeFirst();
			}

			Object keywordObject = null;
			// Keyword detection needs more than two tokens left, a key, an assignment and a value;
			// shorter remainders are parsed as plain values.
			if (tokens.size() > 2) {
				TokenText keyword = tokens.removeFirst();
				TokenText bang = null;
				keywordObject = keyword.getToken();
				// A hash followed by a string valid as a keyword argument lets the string act as
				// the key, with the hash kept aside in bang.
				if (keywordObject == Lex.Token.HASH && tokens.peek() != null && tokens.peek().getToken() instanceof String) {
					if(LiteralObjectReference.isValidAsKeywordArgument((String) tokens.peek().getToken())) {
						bang = keyword;
						keyword = tokens.removeFirst();
					}
				}
				// Id keys are recorded in their original written form; literal keys are kept as
				// they are.
				if (tokens.getFirst().getToken() == Lex.Token.ASSIGN) {
					assignToken = tokens.getFirst();
					keywordObject = keyword.getToken();
					if(keywordObject instanceof Id) {
						keywordObject = ((Id) keywordObject).getOriginalExpression();
						keywordToken = keyword;
					} else if(keywordObject instanceof Lex.Token) {
						keywordObject = null; // not a valid keyword
						tokens.addFirst(keyword);
						keywordToken = keyword;
					} else {
						keywordToken = keyword;
					}
				} else {
					keywordObject = null;
					// A leading type such as Integer x is rewritten as a type annotation on x.
					// Integer[] x drops the brackets and uses the array form. A type followed by
					// anything else is pushed back and parsed as an ordinary expression.
					if( keyword.getToken() instanceof Id && isValidStaticTypeDeclaration((Id) keyword.getToken()) ) {
						// The array form needs [ ] followed by an Id or annotation, and more than
						// three tokens so the following lookups are in range.
						boolean isArrayOfTypeReference = tokens.size() > 3 &&
								tokens.get(0).getToken() == Lex.Token.OPEN_BRACKET && tokens.get(1).getToken() == Lex.Token.CLOSE_BRACKET;
						if (!(tokens.getFirst().getToken() instanceof Id) &&
								tokens.getFirst().getToken() != Lex.Token.ANNOTATION &&
								!(tokens.getFirst().getToken() instanceof Annotation)) {
							if (isArrayOfTypeReference && (tokens.get(2).getToken() instanceof Id
									|| tokens.get(2).getToken() == Lex.Token.ANNOTATION || tokens.get(2).getToken() instanceof Annotation)) {
								tokens.removeFirst();
								tokens.removeFirst();
								addTypeAnnotation((Id) keyword.getToken(), true);
							} else {
								tokens.addFirst(keyword);
							}
						} else {
							addTypeAnnotation((Id) keyword.getToken(), false);
						}
					} else {
						tokens.addFirst(keyword);
					}
					if(null != bang) {
						tokens.addFirst(bang);
					}
				}
			}

			Tree d;
			if (keywordObject != null) {
				tokens.removeFirst();
				// Only the first repeated keyword is kept; Args reports it when
				// errorOnDuplicateKeywords is called.
				if (!previousKeywords.add(keywordObject) && duplicate == null) {
					duplicate = keywordObject;
				}
				keywords.add(String.valueOf(keywordObject));
				hasKeywords = true;
			} else {
				keywords.add(null);
				hasUnkeyed = true;
			}

			// Argument errors are tagged with the function id and the 1-based position; other
			// exceptions become located ParseExceptions.
			try {
				d = root_expression();
			} catch (ExpressionRuntimeException ere) {
				throw ere.inParameter(lid, i);
			} catch (Exception e) {
				throw new ParseException(e).inTokenText(delimToken).inParameter(lid, i);
			}

			// The separator's text goes at the end of the previous argument, or at the start of
			// this one when it is the first.
			if (previousComma != null) {
				if (!dL.isEmpty()) {
					dL.get(dL.size() - 1).appendEnding(previousComma);
				} else {
					d.prependBeginning(previousComma);
				}
			}

			// The keyword and assignment text are prepended in reverse so the argument's source
			// reads key: value.
			if (keywordToken != null) {
				d.prependBeginning(assignToken);
				d.prependBeginning(keywordToken);
				keywordToken = null;
				assignToken = null;
			}

			dL.add(d);

		}
	}

	/**
	 * Shows the tree's text, or "null" when there is no tree.
	 */
	@Override
	public String toString() {
		return String.valueOf(parseTree);
	}

	/**
	 * Static structure analysis is handed straight to the root tree.
	 */
	public Structure analyze(StructureBindings scriptAnalysisContext) throws ScriptException {
		return parseTree.analyze(scriptAnalysisContext);
	}

	/**
	 * Discovery is handed straight to the root tree, which fills the given bindings.
	 */
	public void discover(DiscoveryBindings bindings) throws ScriptException {
		parseTree.discover(bindings);
	}
	/**
	 * Mutable dependency sets filled only while parsing. A HashSet keeps one entry per id or rule,
	 * so referencing the same name twice adds it once.
	 */
	private static final class Builders {
		private final Set<Id> dataDependencies = new HashSet<Id>();
		private final Set<Rule> ruleDependencies = new HashSet<Rule>();
		private final Set<Id> ruleIdDependencies = new HashSet<Id>();
	}

	/**
	 * Walks the collection backwards and prepends each token, so the tree ends up starting with
	 * them in their original order: [a, b, c] prepends c, then b, then a, giving a b c.
	 */
	private static void prependTokensOnBeginning(final Tree tree, TokenCollection prependedTokenCollection) {
		Iterator<TokenText> prependedTokenIterator = prependedTokenCollection.descendingIterator();
		while( prependedTokenIterator.hasNext()) {
			tree.prependBeginning(prependedTokenIterator.next());
		}
	}
}
