/*
 * Base class for script functions: it resolves function ids to evaluables, and it runs a call by
 * optionally counting and tracing it, then converting parameters between script Value objects and
 * PortableTypedValue objects. Static per-domain tables decide which sources resolveNonProjection
 * consults. The order is rule repository, type, function repository, a lambda attribute in the
 * context, then the portable function evaluator, and resolve passes the result through
 * ProjectionEvaluable.project. A subclass overrides one of the two eval0 overloads; each default
 * delegates to the other, and two instance flags turn a chain that reaches both defaults into an
 * INVALID_FUNCTION_IMPLEMENTATION error.
 */
package com.torneno.core.expr;

import com.torneno.core.API;
import com.torneno.core.Structure;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.exceptions.ParseTreeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.exceptions.UncheckedScriptException;
import com.torneno.core.expr.exceptions.WrappedEvalException;
import com.torneno.core.expr.fn.ResourceBoundCategory;
import com.torneno.core.expr.monitoring.CallSiteInfo;
import com.torneno.core.expr.portable.PortableTypedValue;
import com.torneno.core.expr.portable.ServiceMatch;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.ValueWithEvalPath;
import com.torneno.core.expr.portable.repository.FunctionRepository;
import com.torneno.core.expr.rule.PluginComponentRule;
import com.torneno.core.expr.rule.Rule;
import com.torneno.core.expr.rule.RuleRepository;
import com.torneno.core.expr.rule.RuleType;
import com.torneno.core.monitoring.ReevaluationMetrics;
import com.torneno.core.op.TypeEvaluable;
import com.torneno.core.structure.StructureValue;
import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;
import com.torneno.tracing.CloseableSpan;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

public abstract class DefaultEvaluable<T> implements Serializable, Evaluable<T>, CapableOfCreatingCallSiteInfo {

  /**
   * Answer for the rule, internal and external tables when a domain has no entry; the type and
   * system lookups fall back to false instead.
   */
  private static final boolean DEFAULT_EVALUABLE_SEARCH = true;

  static final long serialVersionUID = 1L;

  /**
   * Per-domain switches read by searchInternal; together with EXT, RUL, TYP and SYS below they
   * give one row per search source. For example Domain.FN is true in INT, EXT, RUL and SYS and
   * false in TYP, so an FN id searches rules, the function repository by id (system mode wins over
   * internal) and the portable evaluator.
   */
  private static final Map<Domain, Boolean> INT = new HashMap<>();
  static {
    INT.put(Domain.DEFAULT, true);
    INT.put(Domain.RULE, false);
    INT.put(Domain.CONS, false);
    INT.put(Domain.FN, true);
    INT.put(Domain.EXT, false);
    INT.put(Domain.INT, true);
    INT.put(Domain.TYPE, false);
    INT.put(Domain.CUSTOM, false);
    INT.put(Domain.SYS, false);
  }

  private static final Map<Domain, Boolean> EXT = new HashMap<>();
  static {
    EXT.put(Domain.DEFAULT, true);
    EXT.put(Domain.RULE, false);
    EXT.put(Domain.CONS, false);
    EXT.put(Domain.FN, true);
    EXT.put(Domain.EXT, true);
    EXT.put(Domain.INT, false);
    EXT.put(Domain.TYPE, false);
    EXT.put(Domain.CUSTOM, false);
    EXT.put(Domain.SYS, false);
  }

  private static final Map<Domain, Boolean> RUL = new HashMap<>();
  static {
    RUL.put(Domain.DEFAULT, true);
    RUL.put(Domain.RULE, true);
    RUL.put(Domain.CONS, true);
    RUL.put(Domain.FN, true);
    RUL.put(Domain.EXT, false);
    RUL.put(Domain.INT, false);
    RUL.put(Domain.TYPE, false);
    RUL.put(Domain.CUSTOM, false);
    RUL.put(Domain.SYS, false);
  }

  private static final Map<Domain, Boolean> TYP = new HashMap<>();
  static {
    TYP.put(Domain.DEFAULT, false);
    TYP.put(Domain.RULE, false);
    TYP.put(Domain.CONS, false);
    TYP.put(Domain.FN, false);
    TYP.put(Domain.EXT, false);
    TYP.put(Domain.INT, false);
    TYP.put(Domain.TYPE, true);
    TYP.put(Domain.CUSTOM, false);
    TYP.put(Domain.SYS, false);
  }

  /**
   * Domain.SYS is true only in this table, so a SYS id skips internal and external search but
   * still reaches the rule repository (via the system switch) and the by-id function repository
   * lookup.
   */
  private static final Map<Domain, Boolean> SYS = new HashMap<>();
  static {
    SYS.put(Domain.DEFAULT, false);
    SYS.put(Domain.RULE, false);
    SYS.put(Domain.CONS, false);
    SYS.put(Domain.FN, true);
    SYS.put(Domain.EXT, false);
    SYS.put(Domain.INT, false);
    SYS.put(Domain.TYPE, false);
    SYS.put(Domain.CUSTOM, false);
    SYS.put(Domain.SYS, true);
  }

  /**
   * Set by the default Value-based eval0 and the default typed eval0 respectively; when the other
   * flag is already set, the default raises INVALID_FUNCTION_IMPLEMENTATION, so two defaults never
   * call each other endlessly when a subclass overrides neither. Neither flag is ever cleared, so
   * both stay set on the instance across calls.
   */
  private boolean DEFAULT_CORE_IMPLEMENTATION;
  private boolean DEFAULT_EXTERNAL_IMPLEMENTATION;

  /* Id used for function call metrics; looked up lazily on first use. */
  private final AtomicReference<Id> metricsIdRef = new AtomicReference<>();
  /**
   * Optional id set through setId; when present its name takes priority over name in
   * getMetricsName.
   */
  private Id id;
  protected String name;

  public DefaultEvaluable() {
    super();
  }

  public DefaultEvaluable(final String name) {
    this.name = name;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public void setName(final String name) {
    this.name = name;
  }

  @Override
  public void setId(Id id) {
    this.id = id;
  }

  @Override
  public ReevaluationMetrics.Kind getMetricsKind() {
    return ReevaluationMetrics.Kind.FUNCTION;
  }

  @Override
  public String getMetricsName() {
    return id != null
        ? id.getName()
        : getName();
  }

  /**
   * Caches the first non-null id from idProvider; while the provider returns null the reference
   * stays null and the provider is asked again on the next call. updateAndGet may run its function
   * more than once when threads race, so idProvider can be called repeatedly.
   */
  public Id getMetricsId(Supplier<Id> idProvider) {
    return metricsIdRef.updateAndGet(id -> id == null ? idProvider.get() : id);
  }

  /**
   * Entry point for every call: it optionally counts the call for product metrics, opens a tracing
   * span when this function's name is traced, and delegates the work to eval0; being final, it
   * leaves subclasses to change behaviour only through eval0.
   */
  @Override
  public final Value<T> eval(
      final EvalPath evalPath,
      final String[] keywords,
      final Value[] parms,
      final TalsatraScriptContext talsatraScriptContext) throws ScriptException {

    FunctionCallProductMetricService fcpMetricService = talsatraScriptContext
        .getExpressionEnvironment()
        .getFunctionCallProductMetricService();

    // Counting needs both the context switch and the service's own capture decision; the id comes
    // from the function repository and is cached after the first non-null lookup, and a null id
    // skips counting. A null evalPath is reported as being inside a system rule.
    if (talsatraScriptContext.areFunctionCallProductMetricsEnabled() && fcpMetricService.shouldCaptureProductMetrics()) {
      Id id = getMetricsId(() -> talsatraScriptContext.getExpressionEnvironment().getFunctionRepository().idOf(this));
      if (id != null) {
        fcpMetricService.countFunctionCall(
            id.getName(),
            isSystemOnly(),
            evalPath == null || evalPath.isInsideSysRule(),
            CalledParameters.construct(parms.length, keywords, getKeywords(), supportsDynamicKeywords()));
      }
    }

    String metricsName = getMetricsName();
    // Traced names are compared in lower case, so a function named MyFn is traced when the path's
    // traced set contains myfn; try-with-resources closes the span even when eval0 throws.
    if (metricsName != null && evalPath != null && evalPath.getTracedRules().contains(metricsName.toLowerCase())) {
      try (CloseableSpan ignored = talsatraScriptContext.getExpressionEnvironment().getTracer().createCloseableSpan(metricsName)) {
        return eval0(evalPath, keywords, parms, talsatraScriptContext);
      }
    }
    return eval0(evalPath, keywords, parms, talsatraScriptContext);
  }

  /**
   * Default Value-based implementation: it converts the arguments to PortableTypedValue and calls
   * the typed eval0, one of which a subclass overrides. The parms array is overwritten in place
   * with each parameter's external form for the session, so the caller's array changes.
   */
  protected Value<T> eval0(
      final EvalPath evalPath,
      final String[] keywords,
      final Value[] parms,
      final TalsatraScriptContext talsatraScriptContext) throws ScriptException {

    // The flag is set before the check so that the typed default, if reached next, sees this
    // default already ran.
    DEFAULT_CORE_IMPLEMENTATION = true;
    if (DEFAULT_EXTERNAL_IMPLEMENTATION) {
      throw new TalsatraRuntimeException(ErrorCode.INVALID_FUNCTION_IMPLEMENTATION, name, getClass().getName());
    }

    for (int i = 0, numParams = parms.length; i < numParams; i++) {
      parms[i] = parms[i].external(talsatraScriptContext.getSession());
    }
    // One slot per parameter, allocated by the environment's thunk; a conversion failure becomes a
    // ParseTreeException naming the offending value.
    final PortableTypedValue[] fnParams = talsatraScriptContext.getExpressionEnvironment().getThunk().newTypedValueArray(parms.length);
    for (int i = 0, numParams = parms.length; i < numParams; i++) {
      try {
        fnParams[i] = API.valueToTypedValue(parms[i]);
      } catch (Exception e) {
        throw new ParseTreeException("Could not convert parameter: " + parms[i], e);
      }
    }
    PortableTypedValue res;
    try {
      // The context is passed both as ServiceMatch and as TalsatraScriptContext, and no
      // ExpressionEvaluationContext is supplied.
      res = eval0(
          evalPath,
          keywords,
          fnParams,
          talsatraScriptContext.getServiceContext(),
          null,
          talsatraScriptContext,
          talsatraScriptContext);

    } catch (RuntimeException e) {
      // Runtime failures are wrapped as UncheckedScriptException and checked ones as
      // WrappedEvalException, so callers see only ScriptException subtypes or unchecked exceptions
      // from the typed call.
      throw new UncheckedScriptException(e);
    } catch (Exception e) {
      throw new WrappedEvalException(e);
    }
    Value result;
    try {
      // A result that cannot be turned back into a Value becomes a ParseTreeException naming this
      // function.
      result = API.typedValueToValue(res);
    } catch (Exception e) {
      throw new ParseTreeException("Could not convert result from function " + name, e);
    }
    return result;
  }

  /**
   * Not part of public interface {@link Evaluable#eval}. Meant to be used internally by eval(..), to pass additional arguments.
   */
  protected PortableTypedValue eval0(
      final EvalPath evalPath,
      final String[] keywords,
      PortableTypedValue[] args,
      final ServiceContext sc,
      final ExpressionEvaluationContext ec,
      final ServiceMatch serviceMatch,
      TalsatraScriptContext context) throws Exception {

    // Default typed implementation, the mirror of the Value-based default: it converts the
    // arguments back to Value and calls that overload, after setting its own flag and failing if
    // the Value-based default already ran on this instance.
    DEFAULT_EXTERNAL_IMPLEMENTATION = true;
    if (DEFAULT_CORE_IMPLEMENTATION) {
      throw new TalsatraRuntimeException(ErrorCode.INVALID_FUNCTION_IMPLEMENTATION, name, getClass().getName());
    }

    // Callers without a script context get a fresh top-level context carrying only the given
    // service context; a null args array is treated as zero arguments.
    if (context == null) {
      context = TalsatraScriptContextBuilder.init().buildTop();
      context.setName("Evaluable.eval");
      context.setServiceContext(sc);
    }
    if (args == null) {
      args = context.getExpressionEnvironment().getThunk().newTypedValueArray(0);
    }
    final Value[] params = new Value[args.length];
    for (int i = 0, len = params.length; i < len; i++) {
      try {
        params[i] = API.typedValueToValue(args[i]);
      } catch (Exception e) {
        throw new ParseTreeException("Could not convert parameter: " + args[i], e);
      }
    }

    Value retVal;
    retVal = eval0(evalPath, keywords, params, context);

    return API.valueToTypedValue(retVal);
  }

  /**
   * Each search helper reads one table; an unmapped domain yields DEFAULT_EVALUABLE_SEARCH, which
   * is true, for internal, external and rule search.
   */
  public static boolean searchInternal(final Domain domain) {
    Boolean result = INT.get(domain);
    return result == null ? DEFAULT_EVALUABLE_SEARCH : result;
  }

  public static boolean searchExternal(final Domain domain) {
    Boolean result = EXT.get(domain);
    return result == null ? DEFAULT_EVALUABLE_SEARCH : result;
  }

  public static boolean searchRule(final Domain domain) {
    Boolean result = RUL.get(domain);
    return result == null ? DEFAULT_EVALUABLE_SEARCH : result;
  }

  /**
   * Type and system search default to false for unmapped domains; this one returns a boxed
   * Boolean, which is unboxed when passed on to resolve.
   */
  public static Boolean searchType(final Domain domain) {
    Boolean result = TYP.get(domain);
    return result == null ? false : result;
  }

  public static boolean searchSystem(final Domain domain) {
    Boolean result = SYS.get(domain);
    return result == null ? false : result;
  }

  /**
   * A null value, or any type other than id reference, type, datatype and lambda, is not callable,
   * and resolve returns null for it.
   */
  public static boolean isEvaluable(final Value value) {
    if (Value.isNull(value)) {
      return false;
    }
    return Type.isOneOf(value.getType(), Type.ID_REFERENCE, Type.TYPE, Type.DATATYPE, Type.LAMBDA);
  }

  /**
   * Turns a callable value into an evaluable: id references resolve directly, TYPE and DATATYPE
   * values become a TYPE-domain id, and lambdas are returned as they are. The TYPE branch keys the
   * id by the datatype's qualified name, while the DATATYPE branch uses its plain name.
   */
  public static Evaluable resolve(final Value value, final TalsatraScriptContext talsatraScriptContext) {
    if (!isEvaluable(value)) {
      return null;
    }
    // If value type is ID_REFERENCE, then value is an Id.
    Type valueType = value.getType();
    if (Type.ID_REFERENCE.equals(valueType)) {
      return resolve((Id) value.getValue(), talsatraScriptContext);
    } else if (Type.TYPE.equals(valueType)) {
      // If value type is TYPE, then value should be a Type object; its Datatype gives the qualified name.
      Type nodeType = (Type) value.getValue();
      return resolve(new Id(Domain.TYPE, nodeType.getDatatype().getQualifiedName().toString()), talsatraScriptContext);
    } else if (Type.DATATYPE.equals(valueType)) {
      // If value type is DATATYPE, then value should be a long value = TypeId.
      Type resultType = Type.getType((Long) value.getValue());
      // We use the type id to look up the type and its datatype name.
      return resolve(new Id(Domain.TYPE, resultType.getDatatype().getName()), talsatraScriptContext);
    } else if (Type.LAMBDA.equals(valueType)) {
      return (LambdaEvaluable) value.getValue();
    }
    return null;
  }

  /**
   * Uses FunctionRepository.SearchMode.PUBLIC; the overload below takes a mode and turns the id's
   * domain into the five search switches.
   */
  public static Evaluable resolve(final Id id, final TalsatraScriptContext talsatraScriptContext) throws ParseTreeException {
    return resolve(id, talsatraScriptContext, FunctionRepository.SearchMode.PUBLIC);
  }

  public static Evaluable resolve(final Id id, final TalsatraScriptContext talsatraScriptContext, FunctionRepository.SearchMode searchMode) throws ParseTreeException {
    final Domain domain = id.getDomain();
    return resolve(
            id,
            talsatraScriptContext,
            searchRule(domain),
            searchInternal(domain),
            searchExternal(domain),
            searchType(domain),
            searchSystem(domain),
            searchMode);
  }

  /**
   * Resolves without projection first, then hands the id and that evaluable to
   * ProjectionEvaluable.project, whose result is returned.
   */
  private static Evaluable resolve(
      final Id id,
      final TalsatraScriptContext talsatraScriptContext,
      final boolean doSearchRule,
      final boolean doSearchInternal,
      final boolean doSearchExternal,
      final boolean doSearchType,
      final boolean doSearchSystem,
      final FunctionRepository.SearchMode searchMode) throws ParseTreeException {
    return
        ProjectionEvaluable.project(
            id,
            resolveNonProjection(id, talsatraScriptContext, doSearchRule, doSearchInternal, doSearchExternal, doSearchType, doSearchSystem, searchMode));
  }

  /**
   * Resolves a function id. Bypasses projections to resolve the precise evaluable of the id provided.
   */
  protected static Evaluable resolveNonProjection(
      final Id id,
      final TalsatraScriptContext talsatraScriptContext,
      final boolean doSearchRule,
      final boolean doSearchInternal,
      final boolean doSearchExternal,
      final boolean doSearchType,
      final boolean doSearchSystem) throws ParseTreeException {
    return resolveNonProjection(
      id,
      talsatraScriptContext,
      doSearchRule,
      doSearchInternal,
      doSearchExternal,
      doSearchType,
      doSearchSystem,
      FunctionRepository.SearchMode.PUBLIC
    );
  }

  /**
   * Resolves a function id. Bypasses projections to resolve the precise evaluable of the id provided.
   */
  private static Evaluable resolveNonProjection(
      final Id id,
      final TalsatraScriptContext talsatraScriptContext,
      final boolean doSearchRule,
      final boolean doSearchInternal,
      final boolean doSearchExternal,
      final boolean doSearchType,
      final boolean doSearchSystem,
      final FunctionRepository.SearchMode searchMode) throws ParseTreeException {

    // Sources are tried in a fixed order and the first hit wins; if none answers, a
    // ParseTreeException is thrown. A null or empty key fails before any lookup.
    final String name = id.getKey();
    if (name == null || name.length() == 0) {
      throw new ParseTreeException("Invalid expression: missing function name");
    }
    final RuleRepository ruleRepository = talsatraScriptContext.getExpressionEnvironment().getRuleRepository();
    // A system search also looks in the rule repository even when rule search is off, but rejects
    // constant rules there; for ids in an eval domain only plugin component rules are accepted.
    if (doSearchRule || doSearchSystem) {
      final Rule rule = ruleRepository.getRuleById(id);
      if (rule == null) {
        // try next one
      } else if (doSearchSystem && rule.getType() == RuleType.CONSTANT) {
        // constant rules don't satisfy a system search; let the code flow down.
      } else if (id.getDomain().isEval() && !PluginComponentRule.isPluginComponentRule(rule)) {
        // In _eval expressions only plugin component rules resolve here.
      } else {
        return rule;
      }
    }
    // Type search never falls through: it builds a TypeEvaluable from the original key whatever
    // Type.getType returns.
    if (doSearchType) {
      final Type type = Type.getType(id.getOriginalKey());
      return new TypeEvaluable(type);
    }
    // check the function repository
    if (doSearchSystem) {
      final Evaluable evaluable = talsatraScriptContext.getExpressionEnvironment().getFunctionRepository().getFunction(id, searchMode);
      if (evaluable != null) {
        return evaluable;
      }
    } else if (doSearchInternal) {
      final Evaluable evaluable = talsatraScriptContext.getExpressionEnvironment().getFunctionRepository().getFunction(name, searchMode);
      if (evaluable != null) {
        return evaluable;
      }
    }

    Value result;
    // A context attribute under this id that holds a lambda resolves to that lambda regardless of
    // the search switches; attributes of other types are ignored.
    if (!Value.isNull((result = talsatraScriptContext.getAttributeOrNull(id))) && Type.LAMBDA.equals(result.getType())) {
      return (LambdaEvaluable) result.getValue();
    }

    // Any exception from the portable evaluator is swallowed, so a failure there ends in the same
    // not-found error as a missing function.
    if (doSearchExternal) {
      try {
        final Evaluable evaluable = talsatraScriptContext.getExpressionEnvironment().getPortableFunctionEvaluator().resolve(name);
        if (evaluable != null) {
          return evaluable;
        }
      } catch (final Exception e) {
        // good to let it keep going
      }
    }
    // The message lists only the rule, internal and external switches that were on. For example
    // Domain.EXT searches only external, giving "(not available as external)", while Domain.SYS
    // has all three off and gives "(not available)".
    final StringBuilder sb = new StringBuilder();
    if (doSearchRule) {
      sb.append("rule");
    }
    if (doSearchInternal) {
      if (sb.length() > 0) {
        sb.append(", ");
      }
      sb.append("internal");
    }
    if (doSearchExternal) {
      if (sb.length() > 0) {
        sb.append(", ");
      }
      sb.append("external");
    }
    if (sb.length() > 0) {
      throw new ParseTreeException("Invalid function " + id + " (not available as " + sb + ")");
    } else {
      throw new ParseTreeException("Invalid function " + id + " (not available)");
    }
  }

  @Override
  public Structure analyze(final StructureBindings context, final String[] keywords, final Structure... parms) throws ScriptException {
    // A null literal result, from non-constant arguments or from any evaluation failure, is
    // reported as an unknown structure.
    final StructureValue result = analyzeLiteral(context, keywords, parms);
    return result != null ? result : Structure.unknown();
  }

  @Override
  public StructureValue analyzeLiteral(final StructureBindings context, final String[] keywords, final Structure... parms) throws ScriptException {
    // Static evaluation runs only when every argument is a plain value; it evaluates with a fresh
    // EvalPath and the analysis context's script context, and any exception, including a
    // ScriptException, yields null instead of propagating.
    try {
      for (Structure parm : parms) {
        if (!parm.isValueOnly()) {
          return null; // make sure all parms are constant values to enable static analysis
        }
      }
      final Value[] values = new Value[parms.length];
      for (int i = 0; i < parms.length; i++) {
        values[i] = parms[i].getValue();
      }
      return new StructureValue(eval(EvalPath.init(), keywords, values, context.getTalsatraScriptContext()));
    } catch (final Exception e) {
      return null;
    }
  }

  public static EvalPath appendEvaluableEvalPath(final EvalPath curEvalPath, final Evaluable<?> functionToAppend) {
    return appendEvaluableReferenceEvalPath(curEvalPath, null, functionToAppend);
  }

  /**
   * A reference carrying its own eval path takes precedence over the function; a lambda adds its
   * definition location; anything else leaves the path unchanged. appendEvaluableEvalPath passes a
   * null reference, so only lambdas affect its result.
   */
  public static EvalPath appendEvaluableReferenceEvalPath(final EvalPath curEvalPath, final Value<?> functionReferenceToAppend, final Evaluable<?> function) {
    if (functionReferenceToAppend instanceof ValueWithEvalPath) {
      return appendValueWithEvalPath(curEvalPath, (ValueWithEvalPath) functionReferenceToAppend);
    } else if (function instanceof LambdaEvaluable) {
      return appendLambdaEvalPath(curEvalPath, (LambdaEvaluable) function);
    } else {
      return curEvalPath;
    }
  }

  private static EvalPath appendValueWithEvalPath(final EvalPath curEvalPath, final ValueWithEvalPath functionReferenceToAppend) {
    // An id reference contributes its key as a keyword; any other reference contributes its stored
    // eval path.
    if (functionReferenceToAppend.getType().equals(Type.ID_REFERENCE)) {
      final Id id = (Id) functionReferenceToAppend.getValue();
      return curEvalPath.addKeyword(id.getKey());
    } else {
      return curEvalPath.addEvalPath(functionReferenceToAppend.getEvalPath());
    }
  }

  private static EvalPath appendLambdaEvalPath(final EvalPath curEvalPath, final LambdaEvaluable functionToAppend) {
    return curEvalPath.addEvalPath(functionToAppend.getLocation());
  }

  /**
   * Final so per-call categorisation always goes through getResourceBoundCategoryOrMemoized,
   * seeded with the overridable no-argument category, which defaults to NON_IO_BOUND.
   */
  @Override
  public final ResourceBoundCategory getResourceBoundCategory(final TalsatraScriptContext talsatraScriptContext, final EvalPath evalPath) {
    return ResourceBoundCategory.getResourceBoundCategoryOrMemoized(talsatraScriptContext, evalPath, getResourceBoundCategory());
  }

  @Override
  public ResourceBoundCategory getResourceBoundCategory() {
    return ResourceBoundCategory.NON_IO_BOUND;
  }

  @Override
  public boolean isCacheable() {
    return true;
  }

  @Override
  public boolean requiresKeywords() {
    return false;
  }

  @Override
  public boolean supportsKeywords() {
    return true;
  }

  @Override
  public boolean supportsReferences() {
    return false;
  }

  @Override
  public boolean hideFromTrace() {
    return false;
  }

  @Override
  public void discover(final DiscoveryBindings bindings, final String[] keywords, final Tree... children) throws ScriptException {
    // do nothing by default
  }

  @Override
  public CallSiteInfo createCallSiteInfo(final TalsatraScriptContext talsatraScriptContext, final EvalPath callSiteEvalPath) {
    return new CallSiteInfo(talsatraScriptContext, callSiteEvalPath, -1);
  }

  /**
   * Error used as a control signal: signal always throws the one shared instance, and because it
   * extends Error rather than Exception it passes through the catch (Exception) and catch
   * (RuntimeException) blocks in eval0 and analyzeLiteral. As no stack trace is captured, the
   * instance records nothing about where it was thrown.
   */
  public static final class SwitchToProjection extends java.lang.Error {

    public static void signal() {
      throw SwitchToProjection.switchToProjection;
    }

    private static final SwitchToProjection switchToProjection = new SwitchToProjection();

    private SwitchToProjection() {
      // Singleton
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
      // to make throwing this less expensive.
      return this;
    }
  }
}
