/*
 * Implements the asyncVariable special function, which is only valid at the depth of an enclosing
 * let and returns a VariableConfig value rather than a plain result. Keyword or positional
 * arguments are parsed once at construction into an AsyncVariableArgumentConfig, and the copy
 * constructors reuse it. At evaluation, eval0 checks the feature flags and brackets doCall with
 * metrics. doCall chooses synchronous or asynchronous evaluation of the value tree; the
 * asynchronous path keys its work by session cache key, flow evaluation epoch and an expression
 * identifier. buildConfig then wraps the chosen tree and its refresh dependencies into the
 * returned configuration.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.data.ContextReference;
import com.torneno.core.data.Referable;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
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
import com.torneno.core.monitoring.ReevaluationMetrics;
import com.torneno.core.sail.UiSourceBindings;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

public final class AsyncVariable extends RefreshFunction {
  public static final String FN_NAME = "asyncVariable";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);
  private static final String PARAMETER_VALUE = "value";
  private static final String PARAMETER_REFRESH_ON_REFERENCED = "refreshonreferencedvarchange";
  private static final String PARAMETER_REFRESH_VAR_LIST = "refreshonvarchange";
  private static final String PARAMETER_REFRESH_AFTER = "refreshafter";
  /**
   * The order of KEYS gives positional arguments their meaning: the first is value, the second
   * refreshonreferencedvarchange, the third refreshonvarchange and the fourth refreshafter. The
   * names are lower-case so that they match keywords after toLowerCase(Locale.US).
   */
  private static final String[] KEYS = { PARAMETER_VALUE, PARAMETER_REFRESH_ON_REFERENCED, PARAMETER_REFRESH_VAR_LIST, PARAMETER_REFRESH_AFTER };
  /**
   * refreshafter has no entry, so lookups for it fall back to the empty set through getOrDefault;
   * every entry that is present is also empty.
   */
  private static final Map<String, Set<Id>> IMPLICIT_BINDINGS_MAP = createImplicitBindingsMap();
  /**
   * Not final because setArgumentConfig can replace it after construction.
   */
  private AsyncVariableArgumentConfig argumentConfig;
  private final AsyncVariableResultsService asyncVariableResultsService;
  private final AsyncVariableConfiguration asyncVariableConfiguration;

  private static Map<String, Set<Id>> createImplicitBindingsMap() {
    Map<String, Set<Id>> map = new HashMap<>();
    map.put(PARAMETER_VALUE, Collections.emptySet());
    map.put(PARAMETER_REFRESH_ON_REFERENCED, Collections.emptySet());
    map.put(PARAMETER_REFRESH_VAR_LIST, Collections.emptySet());
    return map;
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
   * Unbound instance for the static factory: it has no lexical path or context, empty args, and a
   * default config whose value is a null literal.
   */
  private AsyncVariable(AsyncVariableResultsService asyncVariableResultsService, AsyncVariableConfiguration asyncVariableConfiguration) {
    super(null, null, new TokenText(FN_ID.getName()), FN_ID, Args.newInstance(FN_ID.getName()));
    this.argumentConfig = AsyncVariableArgumentConfig.builder().build();
    this.asyncVariableResultsService = asyncVariableResultsService;
    this.asyncVariableConfiguration = asyncVariableConfiguration;
  }

  /**
   * Bound instance. Any failure while parsing the arguments is rethrown as an
   * ExpressionRuntimeException tagged with this span and FN_ID, so the object is never returned
   * half-built.
   */
  private AsyncVariable(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext, final TokenText source, final Id id, final Args args,
          AsyncVariableResultsService asyncVariableResultsService, AsyncVariableConfiguration asyncVariableConfiguration) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
    try {
      this.argumentConfig = processKeywordArgs(args.getKeywords(), args.getBody());
      this.asyncVariableResultsService = asyncVariableResultsService;
      this.asyncVariableConfiguration = asyncVariableConfiguration;
    } catch (ExpressionRuntimeException e) {
      throw e.inSpan(this).inFunction(FN_ID);
    } catch (Exception e) {
      throw new ExpressionRuntimeException(e).inSpan(this).inFunction(FN_ID);
    }
  }

  /**
   * Constructs a new AsyncVariable function with a different cast type. Avoids re-processing the args.
   */
  private AsyncVariable(final AsyncVariable copy, final Type castType) {
    // Shares the already parsed argument config and the services with the source instance instead
    // of parsing the args again.
    super(copy, castType);
    this.argumentConfig = copy.argumentConfig;
    this.asyncVariableResultsService = copy.asyncVariableResultsService;
    this.asyncVariableConfiguration = copy.asyncVariableConfiguration;
  }

  /**
   * Constructs a new AsyncVariable function with the same properties but different arguments. Avoids re-processing the
   * argument config.
   */
  private AsyncVariable(final AsyncVariable copy, final Tree[] body) {
    super(copy, body);
    this.argumentConfig = copy.argumentConfig;
    this.asyncVariableResultsService = copy.asyncVariableResultsService;
    this.asyncVariableConfiguration = copy.asyncVariableConfiguration;
  }

  @Override
  public AsyncVariable withChildren(Tree[] body) {
    return new AsyncVariable(this, body);
  }

  @Override
  public Tree withCastType(final Type castType) {
    // Returns the same instance when the cast type is unchanged, which avoids an allocation.
    if (sameCastType(castType)) {
      return this;
    }
    return new AsyncVariable(this, castType);
  }

  @Override
  public Map<String, Set<Id>> getImplicitBindingsMap() {
    // Returns a fresh copy, so callers can change it without touching the shared static map.
    return new LinkedHashMap<>(IMPLICIT_BINDINGS_MAP);
  }

  @Override
  public Set<Id> getImplicitBindingsForInput(String input) {
    // Keywords are matched case-insensitively; for example "refreshOnVarChange" is looked up as
    // "refreshonvarchange".
    return getImplicitBindingsMap().getOrDefault(input.toLowerCase(Locale.US), Collections.emptySet());
  }

  @Override
  public Set<Id> getImplicitBindingsForInput(int inputIndex) {
    // Maps a positional index to its keyword through KEYS. An index of 4 or more gets the empty
    // set.
    return inputIndex < KEYS.length ? getImplicitBindingsForInput(KEYS[inputIndex]) : Collections.emptySet();
  }

  @Override
  protected Value eval(final EvalPath evalPath, final TalsatraScriptContext context, final Value[] body) {
    // Evaluation goes through eval0; direct invocation is not supported.
    throw new FunctionException("AsyncVariable function cannot be invoked directly");
  }

  /**
   * Both factory methods capture the same two services, so every instance the factory creates
   * shares them.
   */
  public static SpecialFactory getSpecialFactory(AsyncVariableResultsService asyncVariableResultsService,
          AsyncVariableConfiguration asyncVariableConfiguration) {
    return new SpecialFactory() {
      // ***** STATIC Factory: returns an unbound AsyncVariable with no args
      @Override
      public SpecialFunction newInstance() {
        return new AsyncVariable(asyncVariableResultsService, asyncVariableConfiguration);
      }

      // ***** DYNAMIC Factory: returns a bound AsyncVariable, with all parameters specified
      @Override
      public SpecialFunction newInstance(final TokenText source, final Id id, final Args args) {
        return new AsyncVariable(null, null, source, id, args, asyncVariableResultsService, asyncVariableConfiguration);
      }
    };
  }

  @Override
  protected Tree defer0(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext) {
    // Unlike the copy constructors, this path goes through the bound constructor, so
    // processKeywordArgs runs again on this.args with the new lexical path and context.
    return new AsyncVariable(lexicalEvalPath, lexicalContext, this.source, this.id, this.args, this.asyncVariableResultsService, this.asyncVariableConfiguration);
  }

  @Override
  public Value eval0(final EvalPath evalPath, final TalsatraScriptContext context, final Tree[] body) {
    // The enablement check comes before metrics.start, so calls rejected here are never timed.
    if (!isFunctionEnabled(evalPath)) {
      throw new TalsatraScriptException("a!asyncVariable() function not enabled");
    }

    final ReevaluationMetrics metrics = context.getExpressionEnvironment().getReevaluationMetrics();

    // The start/stop pair must stay balanced; the finally block makes stop run even when doCall
    // throws.
    metrics.start(ReevaluationMetrics.Kind.FUNCTION, FN_ID.getName());
    try {
      return doCall(evalPath, context);
    } catch (ExpressionRuntimeException e) {
      throw e.inSpan(this).inFunction(FN_ID);
    } catch (Exception e) {
      throw new ExpressionRuntimeException(e).inSpan(this).inFunction(FN_ID);
    } finally {
      metrics.stop(ReevaluationMetrics.Kind.FUNCTION, FN_ID.getName());
    }
  }

  private boolean isFunctionEnabled(EvalPath evalPath) {
    // && binds tighter than ||. The function is enabled when the global flag is on, or when the
    // internal flag is on and the path is inside a system rule.
    return asyncVariableConfiguration.isSailAsyncVariableFunctionEnabled()
            || asyncVariableConfiguration.isSailAsyncVariableFunctionInternallyEnabled() && evalPath.isInsideSysRule();
  }

  private Value<VariableConfig> doCall(final EvalPath evalPath, final TalsatraScriptContext context) throws ScriptException {
    Optional<Integer> maybeEvalPathDepth = evalPath.getEvalState(LocalVariables.EVAL_DEPTH_KEY);
    /*
     * The evalState contains the depth at which a Let was declared. AsyncVariable expressions are valid *only* in Lets.
     * So we can compare the depth of the asyncVariable expression to that of the Let in order to determine whether or
     * not the asyncVariable is in a Let
     */
    if (maybeEvalPathDepth.isEmpty() || evalPath.size() != maybeEvalPathDepth.get()) {
      // For example, if the let recorded depth 3 but this call sits at path size 4 inside another
      // function, the sizes differ and the call is rejected.
      throw new ExpressionRuntimeException(ErrorCode.ASYNC_VARIABLE_NOT_ALLOWED);
    }

    Tree valueTree = argumentConfig.valueTree;

    final boolean isSaveMode = evalPath.isSaveMode();
    final boolean onSavePath = evalPath.isOnSavePath();

    // Evaluation is synchronous when async evaluation is off, or when save mode and the save path
    // hold together. Save mode alone, off the save path, still runs asynchronously if async is
    // enabled.
    final boolean shouldEvaluateSynchronously = !isAsyncEvaluationEnabled(context, evalPath) || (isSaveMode && onSavePath);

    final AsyncVariableValueTree evaluationTree;
    if (!shouldEvaluateSynchronously) {
      // Async results are keyed per session, so a context without a cache key fails here with a
      // NullPointerException carrying this message.
      String sessionIdentifier = Objects.requireNonNull(context.getCacheKey(), "Cannot use async in a context without a unique session identifier");
      final ContextReference loadStorage = evalPath.getLoadStorage();
      final String expressionIdentifier;
      if (loadStorage == null) {
        // Without load storage, the identifier is the session id plus a 64-bit hash of the eval
        // path text. The same path in the same session therefore always yields the same
        // identifier.
        expressionIdentifier = sessionIdentifier + "-" + Type.getStringValue(evalPath.toString()).get64BitHash();
      } else {
        // With load storage, the identifier is persisted in sync state and read back on later
        // evaluations.
        expressionIdentifier = getOrCreateExpressionKeyForSyncState(evalPath, context, loadStorage, sessionIdentifier);
      }
      // The epoch is part of the key, so the same expression in different flow evaluation epochs
      // gets distinct operation keys.
      int flowEvalEpoch = context.getTalsatraTopParent().getBindings().get(UiSourceBindings.FLOW_EVALUATION_EPOCH);
      AsyncOperationKey asyncOperationKey = AsyncOperationKey.of(sessionIdentifier, flowEvalEpoch, expressionIdentifier);
      evaluationTree = AsyncVariableValueTree.asynchronousEval(evalPath, context, getSource(), valueTree, asyncOperationKey, asyncVariableResultsService);
    } else {
      evaluationTree = AsyncVariableValueTree.synchronousEval(evalPath, context, getSource(), valueTree);
    }

    return buildConfig(evaluationTree, argumentConfig, evalPath, context);
  }

  // Reuses the expression key kept in sync state, or creates a new random one and writes it there.
  private static String getOrCreateExpressionKeyForSyncState(EvalPath evalPath, TalsatraScriptContext context, ContextReference syncStateStorage,
          String sessionIdentifier) {
    // The managed key string selects this expression's slot within the load storage referable.
    String managedLoadStorageKeyString = evalPath.getManagedLoadStorageKeyString(context);
    Referable referable = syncStateStorage.getReferable();
    Select.SelectReferable selectReferable = Select.SelectReferable.composeReferable(referable, new Value[] { Value.of(managedLoadStorageKeyString) });
    // Reads whatever was stored in that slot earlier; a null value means no key exists yet.
    Value dereference = selectReferable.dereference();
    String result;
    if (!Value.isNull(dereference)) {
      // Reuses the stored key, so the expression keeps one identifier across re-evaluations.
      result = dereference.toString();
    } else {
      // Builds a reference to the same selected slot so the new key can be written into it.
      final ContextReference keyReference = new ContextReference(
              selectReferable,
              referable.getContext(),
              null,
              false
      );
      // A random UUID makes the key unique, and the session prefix ties it to this session.
      result = sessionIdentifier + "-" + UUID.randomUUID();
      // Stored as a STRING, so the next call finds a non-null value at the dereference above and
      // reuses it.
      AbstractLetFunction.writeValueToSyncState(evalPath, context.getTalsatraTopParent(), keyReference, Type.STRING, Value.of(result));
    }
    return result;
  }

  private Value<VariableConfig> buildConfig(final Tree valueTree, AsyncVariableArgumentConfig argumentConfig, final EvalPath evalPath, final TalsatraScriptContext context) throws ScriptException {

    // The server-sent-events flag is read from configuration on every call, not fixed at
    // construction.
    VariableConfig.Builder variableConfigBuilder = VariableConfig.builder()
            .valueTree(valueTree)
            .isAsyncVariable()
            .usesServerSentEvents(asyncVariableConfiguration.isServerSentEventsEnabled());

    // Dependencies must be added to the builder before buildValue, or they would be missing from
    // the returned config.
    handleDependencies(evalPath, context, argumentConfig, variableConfigBuilder);

    return variableConfigBuilder.buildValue();
  }

  private boolean isAsyncEvaluationEnabled(final TalsatraScriptContext context, final EvalPath evalPath) {
    // The system-rule test picks which force-sync flag applies: internal inside system rules,
    // designer elsewhere. Async also requires that the path does not disable it, that this is a UI
    // evaluation, and that the client feature ASYNC_EVAL is on.
    return (evalPath.isInsideSysRule() ?
            !asyncVariableConfiguration.isSailAsyncVariableFunctionForceSyncBehaviorInternalEnabled()
            : !asyncVariableConfiguration.isSailAsyncVariableFunctionForceSyncBehaviorDesignerEnabled())
            && !evalPath.isAsyncDisabled()
            && context.isSailEvaluation()
            && context.getExpressionEnvironment().getSettingsProvider().getClientFeatures(context).get("ASYNC_EVAL");
  }

  private void handleDependencies(final EvalPath evalPath, final TalsatraScriptContext context, AsyncVariableArgumentConfig argumentConfig,
          VariableConfig.Builder variableConfigBuilder) throws ScriptException {
    // Defaults to true when the argument is omitted, so by default the variable refreshes when the
    // variables its value reads change.
    boolean isRefreshOnReferencedVarChange = argumentConfig.isRefreshOnReferencedVarChange(evalPath, context);
    variableConfigBuilder.refreshAfterReferencedVarChange(isRefreshOnReferencedVarChange);
    // defaultValueTree keeps valueTree non-null, so whether implicit dependencies are collected
    // depends only on the flag. The dependencies are the effective inputs found in the value tree.
    if (argumentConfig.valueTree != null && isRefreshOnReferencedVarChange) {
      final Tree valueTree = argumentConfig.valueTree;
      variableConfigBuilder.implicitDependencies(EffectiveInputsOfTree.findEffectiveInputs(context, valueTree));
    }
    // Explicit dependencies come only from the listed variables, whose shape was already checked
    // during parsing by assertVariableOrListOfVariable.
    if (argumentConfig.refreshOnVarsChangedListTree != null) {
      variableConfigBuilder.explicitDependencies(EffectiveInputsOfTree.findEffectiveInputs(context, argumentConfig.refreshOnVarsChangedListTree));
    }
    // refreshAfter options are recorded only when at least one is present.
    final Set<RefreshAfterOption> refreshAfterInputs = getRefreshAfterInputs(argumentConfig.refreshAfterTree, "refreshAfter", evalPath, context);
    if (!refreshAfterInputs.isEmpty()) {
      variableConfigBuilder.refreshAfterDependencies(refreshAfterInputs);
    }
  }

  private AsyncVariableArgumentConfig processKeywordArgs(final String[] keywords, final Tree[] body) {
    // With no body at all, the result is the default config: a null-literal value and no refresh
    // settings.
    if (body == null) {
      return AsyncVariableArgumentConfig.builder().build();
    }

    // A null keyword array means that every argument is positional, so names are taken from KEYS
    // in order.
    String[] keywordArray = keywords == null ? getPositionalKeywords(body) : keywords;

    return getArgumentConfig(keywordArray, body);
  }

  private String[] getPositionalKeywords(final Tree[] body) {
    ParameterCountException.check(body, 0, KEYS.length);
    String[] keywordNames = new String[body.length];
    // Copies only the first body.length names. For example, three positional arguments become
    // value, refreshonreferencedvarchange and refreshonvarchange.
    System.arraycopy(KEYS, 0, keywordNames, 0, keywordNames.length);
    return keywordNames;
  }

  private AsyncVariableArgumentConfig getArgumentConfig(String[] keywordArray, final Tree[] body) {
    AsyncVariableArgumentConfig.Builder configBuilder = AsyncVariableArgumentConfig.builder();
    for (int i = 0; i < keywordArray.length; i++) {
      String keywordName = keywordArray[i];
      // A null name at one index means a positional argument was mixed with keyword arguments.
      if (keywordName == null) {
        throw new ExpressionRuntimeException(ErrorCode.KEYWORD_MIXED_WITH_NON_KEYWORD, new Object[] { FN_NAME });
      }
      // param rejects unknown names and names given twice.
      configBuilder.param(keywordName, body[i]);
    }

    return configBuilder.build();
  }

  /**
   * Replaces the config on this instance only. Copies made after the call share the new config;
   * copies made before keep the old one.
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
   * Holds the four argument trees unevaluated. Only the value tree gets a default; the refresh
   * trees stay null when omitted.
   */
  static final class AsyncVariableArgumentConfig {
    private final Tree valueTree;
    private final Tree refreshOnReferencedVarChangeTree;
    private final Tree refreshOnVarsChangedListTree;
    private final Tree refreshAfterTree;

    AsyncVariableArgumentConfig(Tree valueTree,
            Tree refreshOnReferencedVarChangeTree,
            Tree refreshOnVarsChangedListTree,
            Tree refreshAfterTree) {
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

    private static Tree defaultValueTree(final Tree valueTree) {
      // A missing value becomes a literal null, so later code always has a tree to evaluate.
      return valueTree != null ? valueTree : new Literal(Type.NULL.nullValue());
    }

    private boolean evalTreeToBoolean(final Tree tree, final String keyword, final EvalPath evalPath, final TalsatraScriptContext context, boolean defaultValue)
            throws ScriptException {
      if (tree == null) {
        return defaultValue;
      }
      Value value;
      // Literals are evaluated directly. Other trees run under a path extended by the keyword and
      // are dereferenced, and the result is then cast to BOOLEAN.
      if (tree.isLiteral()) {
        value = tree.eval(evalPath, context);
      } else {
        value = tree.eval(evalPath.addKeyword(keyword), context).dereference();
      }
      return Type.BOOLEAN.cast(value, context);
    }

    /**
     * @param evalPath The eval path that the function tree is being evaluated at.
     * @param context  The script context used to evaluate the function tree.
     * @return If this AsyncVariable function should automatically re-evaluate when referenced variables change.
     * @throws ScriptException
     */
    private boolean isRefreshOnReferencedVarChange(final EvalPath evalPath, final TalsatraScriptContext context) throws ScriptException {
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

      public Builder param(final String param, final Tree tree) {
        // Matching is on the lower-cased name, so "RefreshAfter" selects the refreshafter case.
        switch (param.toLowerCase(Locale.US)) {
          case PARAMETER_REFRESH_ON_REFERENCED:
            assertParamUnset(this.refreshOnReferencedVarChangeTree, param);
            this.refreshOnReferencedVarChangeTree = tree;
            break;
          case PARAMETER_REFRESH_VAR_LIST:
            assertParamUnset(this.refreshOnVarsChangedListTree, param);
            // The refresh list must be a variable or a list of variables; this is checked at parse
            // time, before any evaluation.
            AssertVariableOrListOfVariable.assertVariableOrListOfVariable(tree);
            this.refreshOnVarsChangedListTree = tree;
            break;
          case PARAMETER_REFRESH_AFTER:
            assertParamUnset(this.refreshAfterTree, param);
            this.refreshAfterTree = tree;
            break;
          case PARAMETER_VALUE:
            assertParamUnset(this.valueTree, param);
            this.valueTree = tree;
            break;
          default:
            // Any name outside the four keys fails with KEYWORD_INVALID, and the error carries the
            // name as written.
            throw new ExpressionRuntimeException(ErrorCode.KEYWORD_INVALID, new Object[] { param });
        }
        return this;
      }

      private static void assertParamUnset(final Tree tree, final String param) {
        if (tree != null) {
          throw new ExpressionRuntimeException(ErrorCode.KEYWORD_DUPLICATE, new Object[] { param });
        }
      }

      public AsyncVariableArgumentConfig build() {
        return new AsyncVariableArgumentConfig(this);
      }
    }
  }
}
