/*
 * Turns an asyncVariable call into a VariableConfig value instead of computing the variable's
 * value itself. Keyword or positional arguments are parsed into an AsyncVariableArgumentConfig
 * when the node is built. eval0 checks that the function is enabled, then doCall picks one of two
 * setups. It either keys an asynchronous evaluation by session, flow epoch and expression key, or
 * marks the evaluation as always synchronous. It wraps the value tree in an
 * AsyncVariableValueTree, and buildConfig adds the refresh dependencies. Copies made through
 * withChildren, withCastType and the copy constructors share the parsed config and the injected
 * services.
 */
package com.torneno.core.expr.tree.async;

import com.torneno.core.data.ContextReference;
import com.torneno.core.data.Referable;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.StackElement;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.async.AsyncOperationKey;
import com.torneno.core.expr.async.AsyncVariableResultsService;
import com.torneno.core.expr.exceptions.TalsatraScriptException;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.exceptions.ParameterCountException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.ResourceBoundCategory;
import com.torneno.core.expr.fn.dynamic.EffectiveInputsOfTree;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tracing.AllowedSailFrameworkStringTags;
import com.torneno.core.expr.tree.AbstractLetFunction;
import com.torneno.core.expr.tree.Args;
import com.torneno.core.expr.tree.AssertVariableOrListOfVariable;
import com.torneno.core.expr.tree.Literal;
import com.torneno.core.expr.tree.LocalVariables;
import com.torneno.core.expr.tree.RefreshFunction;
import com.torneno.core.expr.tree.Select;
import com.torneno.core.expr.tree.SpecialFactory;
import com.torneno.core.expr.tree.SpecialFunction;
import com.torneno.core.expr.tree.VariableConfig;
import com.torneno.core.monitoring.ReevaluationMetrics;
import com.torneno.core.sail.UiSourceBindings;
import com.torneno.suiteapi.common.exceptions.ErrorCode;
import com.torneno.tracing.CloseableSpan;
import com.torneno.tracing.NoOpSafeTracer;
import com.torneno.tracing.SafeTracer;
import com.torneno.tracing.TracingContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

/**
 * Calling eval with already evaluated argument values always throws, so the work happens in eval0
 * on the unevaluated argument trees.
 */
public final class AsyncVariable extends RefreshFunction {

  public static final String FN_NAME = "asyncVariable";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  /**
   * These names are lowercase because Builder.param lowercases each keyword with Locale.US before
   * matching it, which makes keyword matching case-insensitive.
   */
  private static final String PARAMETER_VALUE = "value";
  private static final String PARAMETER_REFRESH_ON_REFERENCED = "refreshonreferencedvarchange";
  private static final String PARAMETER_REFRESH_VAR_LIST = "refreshonvarchange";
  private static final String PARAMETER_REFRESH_AFTER = "refreshafter";

  /**
   * The order of KEYS gives positional arguments their meaning: position 0 is value, 1 is
   * refreshonreferencedvarchange, 2 is refreshonvarchange and 3 is refreshafter.
   */
  private static final String[] KEYS = {
    PARAMETER_VALUE,
    PARAMETER_REFRESH_ON_REFERENCED,
    PARAMETER_REFRESH_VAR_LIST,
    PARAMETER_REFRESH_AFTER
  };

  /**
   * Only three parameters are mapped, each to an empty set; refreshafter is absent, so a lookup
   * for it falls back to the empty default anyway.
   */
  private static final Map<String, Set<Id>> IMPLICIT_BINDINGS_MAP = createImplicitBindingsMap();

  private static Map<String, Set<Id>> createImplicitBindingsMap() {
    Map<String, Set<Id>> map = new HashMap<>();
    map.put(PARAMETER_VALUE, Collections.emptySet());
    map.put(PARAMETER_REFRESH_ON_REFERENCED, Collections.emptySet());
    map.put(PARAMETER_REFRESH_VAR_LIST, Collections.emptySet());
    return map;
  }

  /**
   * Not final, because setArgumentConfig can replace it after construction.
   */
  private AsyncVariableArgumentConfig argumentConfig;

  private final AsyncVariableResultsService asyncVariableResultsService;
  private final AsyncVariableConfiguration asyncVariableConfiguration;
  private final AsyncVariablePerfMetricsCache asyncVariablePerfMetricsCache;
  private final SafeTracer safeTracer;

  /**
   * Used by the factory's no-argument newInstance; the empty config still gets a null literal as
   * its value tree. A null tracer becomes the no-op tracer so that later span calls need no null
   * checks.
   */
  private AsyncVariable(
      AsyncVariableResultsService asyncVariableResultsService,
      AsyncVariableConfiguration asyncVariableConfiguration,
      AsyncVariablePerfMetricsCache asyncVariablePerfMetricsCache,
      SafeTracer safeTracer) {
    super(null, null, new TokenText(FN_ID.getName()), FN_ID, Args.newInstance(FN_ID.getName()));
    this.argumentConfig = AsyncVariableArgumentConfig.builder().build();
    this.asyncVariableResultsService = asyncVariableResultsService;
    this.asyncVariableConfiguration = asyncVariableConfiguration;
    this.asyncVariablePerfMetricsCache = asyncVariablePerfMetricsCache;
    this.safeTracer = safeTracer == null ? NoOpSafeTracer.INSTANCE : safeTracer;
  }

  /**
   * Arguments are parsed here, so an invalid, duplicate or mixed keyword fails when the node is
   * built, not when it is evaluated.
   */
  private AsyncVariable(
      EvalPath lexicalEvalPath,
      TalsatraScriptContext lexicalContext,
      TokenText source,
      Id id,
      Args args,
      AsyncVariableResultsService asyncVariableResultsService,
      AsyncVariableConfiguration asyncVariableConfiguration,
      AsyncVariablePerfMetricsCache asyncVariablePerfMetricsCache,
      SafeTracer safeTracer) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
    try {
      this.argumentConfig = processKeywordArgs(args.getKeywords(), args.getBody());
      this.asyncVariableResultsService = asyncVariableResultsService;
      this.asyncVariableConfiguration = asyncVariableConfiguration;
      this.asyncVariablePerfMetricsCache = asyncVariablePerfMetricsCache;
      this.safeTracer = safeTracer == null ? NoOpSafeTracer.INSTANCE : safeTracer;
    } catch (ExpressionRuntimeException ere) {
      // An existing ExpressionRuntimeException gets the span and function attached and is rethrown
      // as-is rather than wrapped a second time.
      throw ere.inSpan(this).inFunction(FN_ID);
    } catch (Exception e) {
      throw new ExpressionRuntimeException(e).inSpan(this).inFunction(FN_ID);
    }
  }

  @Override
  public ResourceBoundCategory getResourceBoundCategory() {
    return ResourceBoundCategory.NON_IO_BOUND;
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }

  /**
   * The argument config is shared by reference; its fields are final, so neither copy can change
   * what the other sees.
   */
  private AsyncVariable(AsyncVariable that, Type type) {
    super(that, type);
    this.argumentConfig = that.argumentConfig;
    this.asyncVariableResultsService = that.asyncVariableResultsService;
    this.asyncVariableConfiguration = that.asyncVariableConfiguration;
    this.asyncVariablePerfMetricsCache = that.asyncVariablePerfMetricsCache;
    this.safeTracer = that.safeTracer;
  }

  /**
   * Keeps the argument config parsed earlier; newBody goes only to the superclass.
   */
  private AsyncVariable(final AsyncVariable that, final Tree[] newBody) {
    super(that, newBody);
    this.argumentConfig = that.argumentConfig;
    this.asyncVariableResultsService = that.asyncVariableResultsService;
    this.asyncVariableConfiguration = that.asyncVariableConfiguration;
    this.asyncVariablePerfMetricsCache = that.asyncVariablePerfMetricsCache;
    this.safeTracer = that.safeTracer;
  }

  @Override
  public AsyncVariable withChildren(Tree[] newBody) {
    return new AsyncVariable(this, newBody);
  }

  /**
   * Returns this node unchanged when the cast type already matches, so no copy is made.
   */
  @Override
  public Tree withCastType(Type type) {
    if (sameCastType(type)) {
      return this;
    }
    return new AsyncVariable(this, type);
  }

  /**
   * Returns a new map on each call, so a caller that changes it leaves the static map untouched.
   */
  @Override
  public Map<String, Set<Id>> getImplicitBindingsMap() {
    return new LinkedHashMap<>(IMPLICIT_BINDINGS_MAP);
  }

  /**
   * Lowercasing lets "refreshOnVarChange" match the stored key; unknown names and refreshafter
   * give an empty set.
   */
  @Override
  public Set<Id> getImplicitBindingsForInput(String inputName) {
    return getImplicitBindingsMap()
        .getOrDefault(inputName.toLowerCase(Locale.US), Collections.emptySet());
  }

  /**
   * A position past the last key, for example 4, gives an empty set instead of reading outside
   * KEYS.
   */
  @Override
  public Set<Id> getImplicitBindingsForInput(int inputPosition) {
    return inputPosition < KEYS.length
        ? getImplicitBindingsForInput(KEYS[inputPosition])
        : Collections.emptySet();
  }

  @Override
  protected Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] body) {
    throw new FunctionException(
        "AsyncVariable function cannot be invoked directly");
  }

  /**
   * Both factory methods pass the captured services to the new node, so every parsed asyncVariable
   * shares one results service, configuration, metrics cache and tracer.
   */
  public static SpecialFactory getSpecialFactory(
      AsyncVariableResultsService asyncVariableResultsService,
      AsyncVariableConfiguration asyncVariableConfiguration,
      AsyncVariablePerfMetricsCache asyncVariablePerfMetricsCache,
      SafeTracer safeTracer) {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new AsyncVariable(
            asyncVariableResultsService,
            asyncVariableConfiguration,
            asyncVariablePerfMetricsCache,
            safeTracer);
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new AsyncVariable(
            null,
            null,
            source,
            id,
            args,
            asyncVariableResultsService,
            asyncVariableConfiguration,
            asyncVariablePerfMetricsCache,
            safeTracer);
      }
    };
  }

  /**
   * Rebuilds the node from its source, id and args together with the lexical path and context,
   * which makes the constructor parse the arguments again.
   */
  @Override
  protected Tree defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    return new AsyncVariable(
      lexicalEvalPath,
      lexicalContext,
      source,
      id,
      args,
      asyncVariableResultsService,
      asyncVariableConfiguration,
      asyncVariablePerfMetricsCache,
      safeTracer);
  }

  @Override
  public Value eval0(EvalPath evalPath, TalsatraScriptContext context, Tree[] body) {
    try (CloseableSpan ignored = safeTracer.createDebugCloseableSpan("a!asyncVariable",
        TracingContext.ASYNC_VARIABLE.getConfigName())){
      // Reuses the active span's id as the tracing id when a span is active; otherwise it uses a
      // random UUID, so the tags and the value tree always carry some id.
      final String asyncTracingUuid = safeTracer.inActiveSpan()
          ? safeTracer.getActiveSpanId()
          : UUID.randomUUID().toString();

      setSpanTags(evalPath, asyncTracingUuid);

      // This check sits outside the inner try, so its exception is not wrapped with span and
      // function details, and no reevaluation metrics are started for a disabled call.
      if (!isFunctionEnabled(evalPath)) {
        throw new TalsatraScriptException("a!asyncVariable() function not enabled");
      }
      ReevaluationMetrics reevaluationMetrics = context.getExpressionEnvironment()
          .getReevaluationMetrics();
      // start and stop are paired through the finally block, so a failing doCall still stops the
      // FUNCTION metric.
      reevaluationMetrics.start(ReevaluationMetrics.Kind.FUNCTION, FN_ID.getName());
      try {
        return doCall(evalPath, context, asyncTracingUuid);
      } catch (ExpressionRuntimeException ere) {
        throw ere.inSpan(this).inFunction(FN_ID);
      } catch (Exception e) {
        throw new ExpressionRuntimeException(e).inSpan(this).inFunction(FN_ID);
      } finally {
        reevaluationMetrics.stop(ReevaluationMetrics.Kind.FUNCTION, FN_ID.getName());
      }
    }
  }

  /**
   * Tags either the active designer rule or, when there is none (null or empty), the name of the
   * eval path's first parent, or "" if it has no parent. The span id tag is always set.
   */
  private void setSpanTags(EvalPath evalPath, String asyncTracingUuid) {
    final String currentlyActiveDesignerRule = evalPath.getCurrentlyActiveDesignerRule();
    if (currentlyActiveDesignerRule == null || currentlyActiveDesignerRule.isEmpty()) {
      final StackElement ruleNameStackEl = evalPath.getFirstParent();
      safeTracer.setTagDebug(AllowedSailFrameworkStringTags.systemRuleName,
          ruleNameStackEl != null ? ruleNameStackEl.getName() : "",
          TracingContext.ASYNC_VARIABLE.getConfigName());
    } else {
      safeTracer.setTagDebug(AllowedSailFrameworkStringTags.asyncVariableRuleUuid,
          currentlyActiveDesignerRule, TracingContext.ASYNC_VARIABLE.getConfigName());
    }
    safeTracer.setTagDebug(AllowedSailFrameworkStringTags.asyncVariableSpanId,
        asyncTracingUuid, TracingContext.ASYNC_VARIABLE.getConfigName());
  }

  /**
   * Enabled when the function is enabled globally, or when internal enablement is on and the
   * evaluation runs inside a system rule.
   */
  private boolean isFunctionEnabled(EvalPath evalPath) {
    return asyncVariableConfiguration.isSailAsyncVariableFunctionEnabled()
        || (asyncVariableConfiguration.isSailAsyncVariableFunctionInternallyEnabled()
            && evalPath.isInsideSysRule());
  }

  private Value<VariableConfig> doCall(final EvalPath evalPath, final TalsatraScriptContext context,
                                       String asyncTracingUuid)
    throws ScriptException {
    Optional<?> evalDepth = evalPath.getEvalState(LocalVariables.EVAL_DEPTH_KEY);
    // Example: if the enclosing local variables recorded depth 3 but the path now has size 5, the
    // call is nested deeper and is rejected. A missing record is rejected as well.
    if (evalDepth.isEmpty() || evalPath.size() != (Integer) evalDepth.get()) {
      // the eval path must be at the depth recorded by the enclosing local variables
      throw new ExpressionRuntimeException(ErrorCode.ASYNC_VARIABLE_NOT_ALLOWED);
    }

    final Tree valueTree = argumentConfig.valueTree;
    // Save mode counts only on the save path; when it applies, evaluation is synchronous even if
    // async evaluation is enabled.
    boolean isSaveMode = evalPath.isSaveMode() && evalPath.isOnSavePath();

    AsyncVariableValueTree.AsyncVariableValueTreeBuilder avvtBuilder = AsyncVariableValueTree.getBuilder()
        .setLexicalEvalPath(evalPath)
        .setLexicalContext(context)
        .setSource(getSource())
        .setVariableValueTree(valueTree)
        .setAsyncVariablePerfMetricsCache(asyncVariablePerfMetricsCache)
        .setAsyncVariableConfiguration(asyncVariableConfiguration);

    boolean isAsyncEvaluationEnabled = isAsyncEvaluationEnabled(context, evalPath);
    if (isAsyncEvaluationEnabled && !isSaveMode) {
      // The async branch cannot build an operation key without the context's cache key, so a null
      // key fails here with this message.
      String sessionIdentifier = Objects.requireNonNull(context.getCacheKey(),
          "Cannot use async in a context without a unique session identifier");
      ContextReference syncStateStorage = evalPath.getLoadStorage();
      // Without load storage, the key is the session id, "-", and a 64-bit hash of the eval path
      // text, so the same path in the same session yields the same key. With load storage, the key
      // is kept in sync state.
      String expressionKey = syncStateStorage == null
          ? sessionIdentifier + "-" + Type.getStringValue(evalPath.toString()).get64BitHash()
          : getOrCreateExpressionKeyForSyncState(
              evalPath, context, syncStateStorage, sessionIdentifier);
      // The flow evaluation epoch comes from the top-level bindings and becomes part of the
      // operation key, along with the session and the expression key.
      int flowEpoch = context.getTalsatraTopParent().getBindings()
          .get(UiSourceBindings.FLOW_EVALUATION_EPOCH).intValue();

      avvtBuilder = avvtBuilder
          .setAsyncVariableResultsService(asyncVariableResultsService)
          .setAsyncOperationKey(AsyncOperationKey.of(sessionIdentifier, flowEpoch, expressionKey))
          .setSafeTracer(safeTracer)
          .setAsyncTracingUuid(asyncTracingUuid);
    } else {
      // The synchronous branch sets neither the results service nor the operation key; it only
      // tags the span and keeps the tracer.
      safeTracer.setTag("asyncDisabled", true);
      avvtBuilder = avvtBuilder
          .setAlwaysSynchronous()
          .setSafeTracer(safeTracer);
    }

    return buildConfig(avvtBuilder.build(), argumentConfig, evalPath, context);
  }

  /**
   * Looks up this element's key in the sync-state storage and reuses the stored string if there is
   * one. Otherwise it creates the session id, "-", and a random UUID, then writes that key back to
   * sync state so later evaluations of the same element find the same key.
   */
  private static String getOrCreateExpressionKeyForSyncState(EvalPath evalPath,
      TalsatraScriptContext context, ContextReference syncStateStorage, String sessionIdentifier) {
    String elementKey = evalPath.getManagedLoadStorageKeyString(context);
    Referable syncStateReferable = syncStateStorage.getReferable();
    Select.SelectReferable selectReferable = Select.SelectReferable
        .composeReferable(syncStateReferable, new Value[]{Value.of(elementKey)});
    Value val = selectReferable.dereference();
    String key;
    if (!Value.isNull(val)) {
      key = val.toString();
    } else {
      ContextReference selectReference = new ContextReference(selectReferable,
          syncStateReferable.getContext(), null, false);
      key = sessionIdentifier + "-" + UUID.randomUUID();
      AbstractLetFunction
          .writeValueToSyncState(evalPath, context.getTalsatraTopParent(), selectReference, Type.STRING,
              Value.of(key));
    }
    return key;
  }

  private Value<VariableConfig> buildConfig(Tree executionTree, AsyncVariableArgumentConfig argumentConfig,
                                            EvalPath evalPath, TalsatraScriptContext context)
    throws ScriptException {
    // Server-sent event use is copied from the configuration onto every config this builds.
    final VariableConfig.Builder builder = VariableConfig.builder()
        .valueTree(executionTree)
        .isAsyncVariable()
        .usesServerSentEvents(asyncVariableConfiguration.isServerSentEventsEnabled());

    handleDependencies(evalPath, context, argumentConfig, builder);

    return builder.buildValue();
  }

  /**
   * The two force-sync flags cover opposite cases: the designer flag applies outside system rules
   * and the internal flag inside them. Client features are queried only when every earlier
   * condition allows async, because && short-circuits.
   */
  private boolean isAsyncEvaluationEnabled(final TalsatraScriptContext context,
                                           final EvalPath evalPath) {
    boolean forceSyncInDesigner =
      !evalPath.isInsideSysRule()
        && asyncVariableConfiguration.isSailAsyncVariableFunctionForceSyncBehaviorDesignerEnabled();
    boolean forceSyncInternally =
      evalPath.isInsideSysRule()
        && asyncVariableConfiguration.isSailAsyncVariableFunctionForceSyncBehaviorInternalEnabled();
    return !forceSyncInDesigner
        && !forceSyncInternally
        && !evalPath.isAsyncDisabled()
        && context.isSailEvaluation()
        && context.getExpressionEnvironment().getSettingsProvider().getClientFeatures(context)
        .get("ASYNC_EVAL").booleanValue();
  }

  private void handleDependencies(EvalPath evalPath, TalsatraScriptContext context,
                                  AsyncVariableArgumentConfig argumentConfig, VariableConfig.Builder variableConfigBuilder)
          throws ScriptException {
    // Defaults to true when refreshOnReferencedVarChange is not given.
    boolean isRefreshOnReferencedVarChange = argumentConfig.isRefreshOnReferencedVarChange(evalPath, context);
    variableConfigBuilder.refreshAfterReferencedVarChange(isRefreshOnReferencedVarChange);

    // Implicit dependencies are the effective inputs of the value tree, collected only when
    // refreshing on referenced variables is on.
    if (argumentConfig.valueTree != null && isRefreshOnReferencedVarChange) {
      variableConfigBuilder.implicitDependencies(
          EffectiveInputsOfTree.findEffectiveInputs(context, argumentConfig.valueTree));
    }

    if (argumentConfig.refreshOnVarsChangedListTree != null) {
      variableConfigBuilder.explicitDependencies(
          EffectiveInputsOfTree.findEffectiveInputs(context, argumentConfig.refreshOnVarsChangedListTree));
    }

    // refreshAfter inputs come from the inherited getRefreshAfterInputs and are added only when
    // there is at least one.
    final var refreshAfterInputs = getRefreshAfterInputs(argumentConfig.refreshAfterTree, "refreshAfter", evalPath, context);
    if (!refreshAfterInputs.isEmpty()) {
      variableConfigBuilder.refreshAfterDependencies(refreshAfterInputs);
    }
  }

  /**
   * A null body gives an empty config; a null keyword array means every argument is positional.
   */
  private AsyncVariableArgumentConfig processKeywordArgs(final String[] keywordsArray,
                                                         final Tree[] body) {
    if (body == null) {
      return AsyncVariableArgumentConfig.builder().build();
    }

    String[] keywords = keywordsArray == null ? getPositionalKeywords(body) : keywordsArray;
    return getArgumentConfig(keywords, body);
  }

  private String[] getPositionalKeywords(final Tree[] body) {
    // Allows 0 to 4 arguments. For example, two arguments are read as value and
    // refreshonreferencedvarchange.
    ParameterCountException.check(body, 0, KEYS.length);
    String[] keywords = new String[body.length];
    System.arraycopy(KEYS, 0, keywords, 0, keywords.length);
    return keywords;
  }

  private AsyncVariableArgumentConfig getArgumentConfig(String[] keywords, Tree[] body) {
    final AsyncVariableArgumentConfig.Builder builder = AsyncVariableArgumentConfig.builder();
    for (int i = 0; i < keywords.length; i++) {
      String keyword = keywords[i];
      // A null entry marks a positional argument mixed in with keyword arguments, which is
      // rejected. Unknown and repeated names are rejected by Builder.param.
      if (keyword == null) {
        throw new ExpressionRuntimeException(ErrorCode.KEYWORD_MIXED_WITH_NON_KEYWORD, FN_NAME);
      }
      builder.param(keyword, body[i]);
    }
    return builder.build();
  }

  /**
   * Replaces only this node's config; copies made afterwards share the new one.
   */
  void setArgumentConfig(AsyncVariableArgumentConfig argumentConfig) {
    this.argumentConfig = argumentConfig;
  }

  @Override
  public boolean isLetConfiguration() {
    return true;
  }

  @Override
  public boolean supportsKeywords() {
    return true;
  }

  /**
   * Holds the unevaluated argument trees. Absent arguments stay null, except the value tree, which
   * is filled with a default.
   */
  static final class AsyncVariableArgumentConfig {
    private final Tree valueTree;
    private final Tree refreshOnReferencedVarChangeTree;
    private final Tree refreshOnVarsChangedListTree;
    private final Tree refreshAfterTree;

    AsyncVariableArgumentConfig(
        Tree valueTree,
        Tree refreshOnReferencedVarChangeTree,
        Tree refreshOnVarsChangedListTree,
        Tree refreshAfterTree) {
      // The value tree is never null after construction, because a missing value becomes a null
      // literal.
      this.valueTree = defaultValueTree(valueTree);
      this.refreshOnReferencedVarChangeTree = refreshOnReferencedVarChangeTree;
      this.refreshOnVarsChangedListTree = refreshOnVarsChangedListTree;
      this.refreshAfterTree = refreshAfterTree;
    }

    private AsyncVariableArgumentConfig(final Builder builder) {
      this.valueTree = defaultValueTree(builder.valueTree);
      this.refreshOnReferencedVarChangeTree = builder.refreshOnReferencedVarChangeTree;
      this.refreshOnVarsChangedListTree = builder.refreshOnVarsChangedListTree;
      this.refreshAfterTree = builder.refreshAfterTree;
    }

    private static Tree defaultValueTree(Tree selectionTree) {
      if (selectionTree != null) {
        return selectionTree;
      }

      //default to a null literal when no value is given
      return new Literal(Type.NULL.nullValue());
    }

    /**
     * A null tree returns the given default. A literal is evaluated on the given path. Any other
     * tree is evaluated with the keyword pushed onto the path and then dereferenced. The result is
     * cast to boolean either way.
     */
    private boolean evalTreeToBoolean(final Tree tree,
                                      final String parameterName,
                                      EvalPath evalPath,
                                      TalsatraScriptContext context,
                                      boolean defaultValue)
      throws ScriptException {
      if (tree == null) {
        return defaultValue;
      }

      Value value;

      if (tree.isLiteral()) {
        value = tree.eval(evalPath, context);
      }
      else {
        // push the keyword on the eval path
        EvalPath keywordEvalPath = evalPath.addKeyword(parameterName);
        value = tree.eval(keywordEvalPath, context).dereference();
      }

      return Type.BOOLEAN.cast(value, context).booleanValue();
    }

    private boolean isRefreshOnReferencedVarChange(EvalPath evalPath, TalsatraScriptContext context)
            throws ScriptException {
      return evalTreeToBoolean(refreshOnReferencedVarChangeTree, "refreshOnReferencedVarChange", evalPath, context, true);
    }

    private static Builder builder() {
      return new Builder();
    }

    static final class Builder {
      private Tree valueTree;
      private Tree refreshOnReferencedVarChangeTree;
      private Tree refreshOnVarsChangedListTree;
      private Tree refreshAfterTree;

      /**
       * Each parameter may be set once. refreshonvarchange must be a variable or a list of
       * variables, which is checked while parsing, before it is stored.
       */
      public Builder param(final String name, final Tree selection) {
        switch (name.toLowerCase(Locale.US)) {
          case PARAMETER_VALUE:
            assertParamUnset(valueTree, name);
            valueTree = selection;
            break;
          case PARAMETER_REFRESH_ON_REFERENCED:
            assertParamUnset(refreshOnReferencedVarChangeTree, name);
            refreshOnReferencedVarChangeTree = selection;
            break;
          case PARAMETER_REFRESH_VAR_LIST:
            assertParamUnset(refreshOnVarsChangedListTree, name);

            AssertVariableOrListOfVariable.assertVariableOrListOfVariable(selection);
            refreshOnVarsChangedListTree = selection;
            break;
          case PARAMETER_REFRESH_AFTER:
            assertParamUnset(refreshAfterTree, name);
            refreshAfterTree = selection;
            break;
          default:
            throw new ExpressionRuntimeException(ErrorCode.KEYWORD_INVALID,
              name);
        }
        return this;
      }

      /**
       * A slot counts as set only when its tree is non-null, so the first assignment always
       * passes.
       */
      private static void assertParamUnset(final Tree param, final String parameterName)
      {
        if (param != null) {
          throw new ExpressionRuntimeException(ErrorCode.KEYWORD_DUPLICATE, parameterName);
        }
      }

      /**
       * The config constructor applies the null-literal default to a missing value tree.
       */
      public AsyncVariableArgumentConfig build() {
        return new AsyncVariableArgumentConfig(this);
      }
    }
  }
}
