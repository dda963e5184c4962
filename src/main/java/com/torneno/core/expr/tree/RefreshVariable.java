/*
 * Implements the refreshVariable special function, which evaluates to a VariableConfig value that
 * describes how a local variable is refreshed, not to the variable's own value. Construction turns
 * keyword or positional arguments into an ArgumentConfig of unevaluated trees, rejecting duplicate
 * or unknown keywords and checking the static shape of refreshOnVarChange and refreshAfter. At
 * evaluation, eval0 wraps doCall in reevaluation metrics. doCall checks the call depth, evaluates
 * the boolean flags, and then either records a static interval (refreshAlways) or collects
 * dependencies. Discovery gives the value and refreshInterval arguments child bindings that define
 * previousValue and value.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.Structure;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.discovery.Discovery;
import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.exceptions.ParameterCountException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.dynamic.EffectiveInputsOfTree;
import com.torneno.core.expr.fn.info.Null;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.monitoring.ReevaluationMetrics;
import com.torneno.core.sail.UiSourceBindings;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public final class RefreshVariable extends RefreshFunction {
  public static final String FN_NAME = "refreshVariable";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  /**
   * Options accepted by refreshAfter, each tied to a binding id; systemOnly options are left out
   * of getEnumSuggestionsForRuleInput, so of these two only RECORD_ACTION is suggested.
   */
  enum RefreshAfterOption {
    RECORD_ACTION(UiSourceBindings.FLOW_REFRESH_AFTER_RECORD_ACTION, false, "localVariables.refresh.after.recordAction"),
    EXTERNAL_REACTION(UiSourceBindings.FLOW_REFRESH_AFTER_EXTERNAL_REACTION, true);

    private final Id id;
    private final boolean systemOnly;
    /**
     * Set only by the three-argument constructor; EXTERNAL_REACTION carries an empty Optional.
     */
    private final Optional<String> metric;

    RefreshAfterOption(final Id id, final boolean systemOnly) {
      this.id = id;
      this.systemOnly = systemOnly;
      this.metric = Optional.empty();
    }

    RefreshAfterOption(final Id id, final boolean systemOnly, final String metric) {
      this.id = id;
      this.systemOnly = systemOnly;
      this.metric = Optional.of(metric);
    }

    public Id getId() {
      return id;
    }

    public boolean isSystemOnly() {
      return systemOnly;
    }

    public Optional<String> getMetric() {
      return metric;
    }
  }

  /**
   * Positional parameter order: when a call passes no keywords, argument i is treated as KEYS[i],
   * so a three-argument call sets value, refreshAlways and refreshInterval. discover and
   * getImplicitBindingsForInput(int) rely on the same order.
   */
  private static final String[] KEYS
      = new String[] { "value", "refreshAlways", "refreshInterval", "refreshOnReferencedVarChange", "refreshOnVarChange", "refreshAfter", "ignoreInSaveMode" };
  /**
   * Local id defined inside the refreshInterval argument by bindingsForArgument and listed for it
   * in the implicit bindings map.
   */
  public static final Id FV_VALUE_ID = new Id(Domain.FV, "value");
  /**
   * Local id defined inside the value argument by bindingsForArgument and listed for it in the
   * implicit bindings map.
   */
  static final Id FV_PREVIOUS_VALUE_ID = new Id(Domain.FV, "previousValue");
  /**
   * Keyed by lower-cased parameter name; each entry lists the local ids that the parameter's
   * expression may use without declaring them.
   */
  private static final Map<String, Set<Id>> IMPLICIT_BINDINGS_MAP = createImplicitBindingsMap();

  /**
   * Interval arguments are given in minutes and converted to whole seconds in
   * getRefreshIntervalSeconds.
   */
  private static final int SECONDS_PER_MINUTE = 60;
  private final ArgumentConfig argumentConfig;

  /**
   * Insertion order follows KEYS, so the copies handed out by getImplicitBindingsMap keep
   * parameter order.
   */
  private static Map<String, Set<Id>> createImplicitBindingsMap() {
    Map<String, Set<Id>> m = new LinkedHashMap<>();
    m.put("value", Collections.singleton(FV_PREVIOUS_VALUE_ID));
    m.put("refreshalways", Collections.emptySet());
    m.put("refreshinterval", Collections.singleton(FV_VALUE_ID));
    m.put("refreshonreferencedvarchange", Collections.emptySet());
    m.put("refreshonvarchange", Collections.emptySet());
    m.put("refreshafter", Collections.emptySet());
    m.put("ignoreInSaveMode", Collections.emptySet());
    return m;
  }

  /**
   * The no-argument product has an empty configuration; the three-argument product parses its
   * arguments at once, with no lexical path or context.
   */
  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new RefreshVariable();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new RefreshVariable(null, null, source, id, args);
      }
    };
  }

  /**
   * Empty ArgumentConfig, so every parameter falls back to its default when this instance is used.
   */
  private RefreshVariable() {
    super(null, null, new TokenText(FN_ID.getName()), FN_ID, Args.newInstance(FN_ID.getName()));
    this.argumentConfig = ArgumentConfig.builder().build();
  }

  /**
   * Parsing here makes keyword errors surface when the tree is built. Any failure is annotated
   * with this span and the function id; other exception types are first wrapped in an
   * ExpressionRuntimeException.
   */
  private RefreshVariable(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
    try {
      this.argumentConfig = processKeywordArgs(args.getKeywords(), args.getBody());
    } catch (ExpressionRuntimeException e) {
      throw e.inSpan(this).inFunction(FN_ID);
    } catch (Exception e) {
      throw new ExpressionRuntimeException(e).inSpan(this).inFunction(FN_ID);
    }
  }

  /**
   * A cast changes only the type, so the already parsed ArgumentConfig can be shared.
   */
  private RefreshVariable(final RefreshVariable copy, final Type t) {
    super(copy, t);
    this.argumentConfig = copy.argumentConfig;
  }

  /**
   * Reparses because ArgumentConfig holds references to the child trees; reusing the old config
   * would evaluate the replaced children instead of the new body.
   */
  private RefreshVariable(final RefreshVariable copy, final Tree[] body) {
    super(copy, body);
    this.argumentConfig = processKeywordArgs(getKeywords(), body);
  }

  @Override
  public RefreshVariable withChildren(Tree[] body) {
    return new RefreshVariable(this, body);
  }

  @Override
  public Tree withCastType(Type t) {
    // An unchanged cast type returns this instance instead of a copy.
    if (this.sameCastType(t)) {
      return this;
    }
    return new RefreshVariable(this, t);
  }

  @Override
  public Map<String, Set<Id>> getImplicitBindingsMap() {
    // Hands out a copy, so callers can modify the result without changing the shared static map.
    return new LinkedHashMap<>(IMPLICIT_BINDINGS_MAP);
  }

  @Override
  public Set<Id> getImplicitBindingsForInput(String inputName) {
    // Lower-cases the name, so lookups ignore case; an unknown name yields an empty set.
    return getImplicitBindingsMap().getOrDefault(inputName.toLowerCase(), Collections.emptySet());
  }

  @Override
  public Set<Id> getImplicitBindingsForInput(int inputIndex) {
    // Maps the position to its KEYS name, e.g. index 2 gives refreshInterval and its value
    // binding; an index at or beyond KEYS.length yields an empty set.
    return inputIndex < KEYS.length ? getImplicitBindingsForInput(KEYS[inputIndex]) : Collections.emptySet();
  }

  @Override
  public Value eval0(EvalPath evalPath, TalsatraScriptContext context, Tree[] body) {

    // The finally block stops the metric even when doCall throws; errors leave annotated with this
    // span and the function id.
    final ReevaluationMetrics reevaluationMetrics = context.getExpressionEnvironment().getReevaluationMetrics();
    reevaluationMetrics.start(ReevaluationMetrics.Kind.FUNCTION, FN_ID.getName());
    try {
      return doCall(evalPath, context);
    } catch (ExpressionRuntimeException e) {
      throw e.inSpan(this).inFunction(FN_ID);
    } catch (Exception e) {
      throw new ExpressionRuntimeException(e).inSpan(this).inFunction(FN_ID);
    } finally {
      reevaluationMetrics.stop(ReevaluationMetrics.Kind.FUNCTION, FN_ID.getName());
    }
  }

  private Value<VariableConfig> doCall(final EvalPath evalPath, final TalsatraScriptContext context)
      throws ScriptException {
    // Only allowed when the path length equals the depth stored under
    // LocalVariables.EVAL_DEPTH_KEY. For example, a stored depth of 3 with a path of size 4 fails,
    // and so does a missing depth.
    Optional<Integer> evalDepth = evalPath.getEvalState(LocalVariables.EVAL_DEPTH_KEY);
    if (!evalDepth.isPresent() || evalPath.size() != evalDepth.get()) {
      throw new ExpressionRuntimeException(ErrorCode.REFRESH_VARIABLE_NOT_ALLOWED);
    }

    final boolean refreshAlways = argumentConfig.isRefreshAlways(evalPath, context);

    // Also checks where ignoreInSaveMode may be used before evaluating it, so it can throw even
    // when the flag's value is valid.
    final boolean ignoreInSaveModeTree = argumentConfig.isIgnoreInSaveModeTree(evalPath, context);

    // The value and interval trees are passed unevaluated; usesServerSentEvents always supplies
    // true.
    VariableConfig.Builder builder = VariableConfig.builder()
        .refreshAlways(refreshAlways)
        .ignoreInSaveMode(ignoreInSaveModeTree)
        .valueTree(argumentConfig.valueTree)
        .usesServerSentEvents(() -> true)
        .refreshIntervalTree(argumentConfig.refreshIntervalTree);

    // A true refreshAlways skips dependency handling. refreshAlwaysTree cannot be null here,
    // because an omitted tree defaults to false.
    if (refreshAlways) {
      // If refreshAlways is static, record the interval
      if (argumentConfig.refreshAlwaysTree.isLiteral()) {
        // 0 when refreshInterval is absent or null; null when the interval is not a literal.
        Integer refreshIntervalSeconds = argumentConfig.getRefreshIntervalSeconds(evalPath, context);
        builder.refreshIntervalSeconds(refreshIntervalSeconds);
      }
    } else {
      handleDependencies(evalPath, context, argumentConfig, builder);
    }

    return builder.buildValue();
  }

  /**
   * Records whether the variable refreshes after referenced variables change (true when omitted),
   * then adds implicit, explicit and refreshAfter dependencies to the builder.
   */
  private void handleDependencies(EvalPath evalPath, TalsatraScriptContext context, ArgumentConfig argumentConfig, VariableConfig.Builder variableConfigBuilder) throws ScriptException {
    // Implicit dependencies come from the value expression (only when refreshOnReferencedVarChange is true),
    // explicit dependencies from the refreshOnVarChange parameter
    final boolean refreshAfterReferencedVariableChange = argumentConfig.isRefreshOnReferencedVarChange(evalPath, context);
    variableConfigBuilder.refreshAfterReferencedVarChange(refreshAfterReferencedVariableChange);
    // Implicit dependencies need both a value tree and a true flag; explicit ones below are added
    // whenever refreshOnVarChange is given, whatever the flag.
    if (argumentConfig.valueTree != null && refreshAfterReferencedVariableChange) {
      variableConfigBuilder.implicitDependencies(EffectiveInputsOfTree.findEffectiveInputs(context, argumentConfig.valueTree));
    }
    if (argumentConfig.refreshOnVarChangeTree != null) {
      variableConfigBuilder.explicitDependencies(EffectiveInputsOfTree.findEffectiveInputs(context, argumentConfig.refreshOnVarChangeTree));
    }

    final Set<RefreshAfterOption> refreshAfterInputs = getRefreshAfterInputs(argumentConfig.refreshAfterTree, "refreshAfter", evalPath, context);
    // The refreshAfter dependencies are only set when at least one option was resolved.
    if (!refreshAfterInputs.isEmpty()) {
      variableConfigBuilder.refreshAfterDependencies(refreshAfterInputs);
    }
  }

  /**
   * A null body means no arguments and gives defaults; null keywords mean every argument was
   * passed by position.
   */
  private ArgumentConfig processKeywordArgs(final String[] keywords, final Tree[] body) {
    if (body == null) {
      // Function was passed no arguments
      return ArgumentConfig.builder().build();
    }

    final String[] resolvedKeywords = keywords == null ? getPositionalKeywords(body) : keywords;
    return getArgumentConfig(resolvedKeywords, body);
  }

  private String[] getPositionalKeywords(final Tree[] body) {
    // Checks the count against 0 and KEYS.length before copying the first body.length names.
    ParameterCountException.check(body, 0, KEYS.length);
    final String[] keywords = new String[body.length];
    System.arraycopy(KEYS, 0, keywords, 0, body.length);
    return keywords;
  }

  private RefreshVariable.ArgumentConfig getArgumentConfig(String[] keywords, Tree[] body) {
    ArgumentConfig.ArgumentConfigBuilder builder = ArgumentConfig.builder();
    for (int i = 0; i < keywords.length; i++) {
      String keyword = keywords[i];
      // A null entry means a positional argument appeared among keyword arguments, which is
      // rejected.
      if (keyword == null) {
        throw new ExpressionRuntimeException(ErrorCode.KEYWORD_MIXED_WITH_NON_KEYWORD, FN_NAME);
      }

      // param rejects repeated and unknown names.
      builder.param(keyword, body[i]);
    }

    return builder.build();
  }

  @Override
  protected Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] args) {
    // Arguments must stay unevaluated trees, so evaluation goes through eval0 and this entry point
    // always throws.
    throw new FunctionException("RefreshVariable function cannot be invoked directly");
  }

  @Override
  protected Tree defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    // Rebuilds with the lexical path and context; the constructor parses the arguments again.
    return new RefreshVariable(lexicalEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public void discover(DiscoveryBindings b)
      throws ScriptException {

    Tree[] body = getBody();
    // Positional calls name their arguments from KEYS, keyword calls use their own keywords.
    final String[] argNames = getKeywords() == null ? KEYS : getKeywords();
    if (body == null) {
      return;
    }

    for (int i = 0, j = body.length; i < j; i++) {
      body[i].discover(bindingsForArgument(argNames[i], b));
    }

    // Registers this call as evaluable at its source line, after every argument has been
    // discovered.
    b.evaluable(id, null, TokenText.getLine(source));
  }

  private static DiscoveryBindings bindingsForArgument(String name, DiscoveryBindings b) {
    // Argument names are compared in lower case, so refreshInterval matches in any case.
    if ("refreshinterval".equals(name.toLowerCase())) {
      // The refreshInterval argument gets a child binding in which the "value" local variable is defined
      DiscoveryBindings childBindings = Discovery.createChildBindings(b, b.getDefaultDomain());
      childBindings.set(FV_VALUE_ID, Structure.local());
      return childBindings;
    }

    if ("value".equals(name.toLowerCase())) {
      // The value argument gets a child binding in which the "previousValue" local variable is defined
      DiscoveryBindings childBindings = Discovery.createChildBindings(b, b.getDefaultDomain());
      childBindings.set(FV_PREVIOUS_VALUE_ID, Structure.local());
      return childBindings;
    }

    return b;
  }

  @Override
  public List<String> getEnumSuggestionsForRuleInput(final String keyword) {
    // Suggestions exist only for refreshAfter: the enum names of options that are not systemOnly.
    if ("refreshafter".equalsIgnoreCase(keyword)) {
      return Arrays.stream(RefreshAfterOption.values())
          .filter(o -> !o.systemOnly)
          .map(Enum::name)
          .collect(Collectors.toList());
    }
    return Collections.emptyList();
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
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
   * Unevaluated argument trees, each null when the argument was omitted; fields are final once
   * built.
   */
  private static final class ArgumentConfig {
    private final Tree valueTree;
    private final Tree refreshAlwaysTree;
    private final Tree refreshIntervalTree;
    private final Tree refreshOnReferencedVarChangeTree;
    private final Tree refreshOnVarChangeTree;
    private final Tree refreshAfterTree;
    private final Tree ignoreInSaveModeTree;

    private static ArgumentConfigBuilder builder() {
      return new ArgumentConfigBuilder();
    }

    private ArgumentConfig(final ArgumentConfigBuilder builder) {
      this.valueTree = builder.valueTree;
      this.refreshAlwaysTree = builder.refreshAlwaysTree;
      this.refreshIntervalTree = builder.refreshIntervalTree;
      this.refreshOnReferencedVarChangeTree = builder.refreshOnReferencedVarChangeTree;
      this.refreshOnVarChangeTree = builder.refreshOnVarChangeTree;
      this.refreshAfterTree = builder.refreshAfterTree;
      this.ignoreInSaveModeTree = builder.ignoreInSaveModeTree;
    }

    private static final class ArgumentConfigBuilder {
      private Tree valueTree;
      private Tree refreshAlwaysTree;
      private Tree refreshIntervalTree;
      private Tree refreshOnReferencedVarChangeTree;
      private Tree refreshOnVarChangeTree;
      private Tree refreshAfterTree;
      private Tree ignoreInSaveModeTree;

      /**
       * Names are matched in any case, e.g. value and VALUE both map to valueTree, and the second
       * of them raises KEYWORD_DUPLICATE; an unknown name raises KEYWORD_INVALID.
       */
      public ArgumentConfigBuilder param(final String paramName, final Tree tree) {
        switch (paramName.toLowerCase()) {
          case "value":
            assertParamUnset(valueTree, paramName);
            return this.valueTree(tree);
          case "refreshalways":
            assertParamUnset(refreshAlwaysTree, paramName);
            return this.refreshAlwaysTree(tree);
          case "refreshinterval":
            assertParamUnset(refreshIntervalTree, paramName);
            return this.refreshIntervalTree(tree);
          case "refreshonreferencedvarchange":
            assertParamUnset(refreshOnReferencedVarChangeTree, paramName);
            return this.refreshOnReferencedVarChangeTree(tree);
          case "refreshonvarchange":
            assertParamUnset(refreshOnVarChangeTree, paramName);
            return this.refreshOnVarChangeTree(tree);
          case "refreshafter":
            assertParamUnset(refreshAfterTree, paramName);
            return this.refreshAfterTree(tree);
          case "ignoreinsavemode":
            assertParamUnset(ignoreInSaveModeTree, paramName);
            return this.ignoreInSaveModeTree(tree);
          default:
            throw new ExpressionRuntimeException(ErrorCode.KEYWORD_INVALID, paramName);
        }
      }

      private ArgumentConfigBuilder valueTree(final Tree tree) {
        this.valueTree = tree;
        return this;
      }

      private ArgumentConfigBuilder refreshAlwaysTree(final Tree tree) {
        this.refreshAlwaysTree = tree;
        return this;
      }

      private ArgumentConfigBuilder refreshIntervalTree(final Tree tree) {
        this.refreshIntervalTree = tree;
        return this;
      }

      private ArgumentConfigBuilder refreshOnReferencedVarChangeTree(final Tree tree) {
        this.refreshOnReferencedVarChangeTree = tree;
        return this;
      }

      private ArgumentConfigBuilder refreshOnVarChangeTree(final Tree tree) {
        // refreshOnVarChange must be a variable or a list of variables, checked statically before
        // any evaluation.
        AssertVariableOrListOfVariable.assertVariableOrListOfVariable(tree);
        this.refreshOnVarChangeTree = tree;
        return this;
      }

      private ArgumentConfigBuilder refreshAfterTree(final Tree tree) {
        // refreshAfter may be one option or a list; every element must be known without evaluating
        // dynamic expressions.
        if (tree instanceof ListAtIndices) {
          Tree[] options = tree.getBody();
          for (Tree option : options) {
            assertLiteralNullOrVariable(option);
          }
        } else {
          assertLiteralNullOrVariable(tree);
        }
        this.refreshAfterTree = tree;
        return this;
      }

      private ArgumentConfigBuilder ignoreInSaveModeTree(final Tree tree) {
        this.ignoreInSaveModeTree = tree;
        return this;
      }

      /**
       * Accepts a literal, the null alternative function or a Variable; any other tree raises
       * CANNOT_USE_DYNAMIC_LV_REFRESH_AFTER_VALUE.
       */
      private static void assertLiteralNullOrVariable(Tree t) {
        Id id = t.getId();
        if (!t.isLiteral() && !Null.FN_ALTERNATIVE_ID.equals(id) && !(t instanceof Variable)) {
          throw new ExpressionRuntimeException(ErrorCode.CANNOT_USE_DYNAMIC_LV_REFRESH_AFTER_VALUE, "{");
        }
      }

      private static void assertParamUnset(final Tree tree, final String param) {
        if (tree != null) {
          throw new ExpressionRuntimeException(ErrorCode.KEYWORD_DUPLICATE, param);
        }
      }

      public ArgumentConfig build() {
        return new ArgumentConfig(this);
      }
    }

    /**
     * An omitted tree returns the default; a literal is evaluated on the given path; other trees
     * are evaluated under a path extended with treeName and dereferenced before the boolean cast.
     */
    private boolean evalTreeToBoolean(
        final Tree tree, final String treeName, EvalPath evalPath, TalsatraScriptContext context, boolean defaultValue)
        throws ScriptException {
      if (tree == null) {
        return defaultValue;
      }
      if (tree.isLiteral()) {
        return Type.BOOLEAN.cast(tree.eval(evalPath, context), context).booleanValue();
      }
      final Value value = tree.eval(evalPath.addKeyword(treeName), context).dereference();
      return Type.BOOLEAN.cast(value, context).booleanValue();
    }

    private boolean isRefreshAlways(EvalPath evalPath, TalsatraScriptContext context) throws ScriptException {
      return evalTreeToBoolean(refreshAlwaysTree, "refreshAlways", evalPath, context, false);
    }

    private boolean isRefreshOnReferencedVarChange(EvalPath evalPath, TalsatraScriptContext context) throws ScriptException {
      return evalTreeToBoolean(refreshOnReferencedVarChangeTree, "refreshOnReferencedVarChange", evalPath, context, true);
    }

    /**
     * Checks where ignoreInSaveMode may be used first, then evaluates it with a default of false.
     */
    private boolean isIgnoreInSaveModeTree(EvalPath evalPath, TalsatraScriptContext context) throws ScriptException  {
      assertConditionsForIgnoreInSaveMode(evalPath.isInsideSysRule(), context);
      return evalTreeToBoolean(ignoreInSaveModeTree, "ignoreInSaveMode", evalPath, context, false);
    }

    /**
     * Returns 0 when absent or null and null when not a literal; otherwise minutes times 60,
     * truncated toward zero. For example, 1.5 gives 90 and 0.01 gives 0, because 0.6 truncates to
     * 0.
     */
    private Integer getRefreshIntervalSeconds(EvalPath evalPath, TalsatraScriptContext context) throws ScriptException {
      Integer refreshIntervalSeconds = 0;
      if (refreshIntervalTree != null) {
        if (refreshIntervalTree.isLiteral()) {
          Value refreshIntervalMinutes = refreshIntervalTree.eval(evalPath, context);
          if (!Value.isNull(refreshIntervalMinutes)) {
            Value<Double> refreshIntervalMinutesValue = Type.DOUBLE.cast(refreshIntervalMinutes, context);
            refreshIntervalSeconds = Value.isNull(refreshIntervalMinutesValue)
                ? 0
                : (int) (refreshIntervalMinutesValue.getValue() * SECONDS_PER_MINUTE);
          }
        } else {
          refreshIntervalSeconds = null;
        }
      }
      return refreshIntervalSeconds;
    }

    /**
     * Applies only when ignoreInSaveMode is given. Outside a system rule it always fails: with
     * engineering features on, the error names the restriction; otherwise the keyword is reported
     * as invalid. Inside a system rule, it cannot be combined with refreshAfter or
     * refreshInterval.
     */
    private void assertConditionsForIgnoreInSaveMode(boolean insideSystemRule, TalsatraScriptContext context) {
      if (ignoreInSaveModeTree != null) {
        if (!insideSystemRule) {
          boolean engineeringFlagIsSet = isEngineeringFlagSet(context);
          if (engineeringFlagIsSet) {
            throw new ExpressionRuntimeException(ErrorCode.CAN_ONLY_ACCESS_IGNORE_IN_SAVE_MODE_INSIDE_SYSTEM_RULE);
          } else {
            throw new ExpressionRuntimeException(ErrorCode.KEYWORD_INVALID, "ignoreInSaveMode");
          }
        } else if (refreshAfterTree != null || refreshIntervalTree != null) {
          throw new ExpressionRuntimeException(ErrorCode.CANNOT_HAVE_GIVEN_PARAMS_WITH_IGNORE_IN_SAVE_MODE);
        }
      }
    }

    private static boolean isEngineeringFlagSet(TalsatraScriptContext context) {
      // Reads the engineering feature toggle from the expression environment's evaluator toggles.
      return context.getExpressionEnvironment().getEvaluatorFeatureTogglesProvider().getFeatureToggles().enableTalsatraEngineeringFeatures();
    }
  }
}
