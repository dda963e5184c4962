/*
 * Holds the metadata describing one rule: return type, parameter ordering, deferred rule inputs,
 * cast-error overrides, enum suggestions, trace level and other settings. A mutable
 * RuleMetadataBuilder collects the values, and the constructor copies the builder's references
 * without duplicating arrays, maps or sets. The constructor also derives two read-only lookup
 * tables from the deferred rule inputs. They map each input's array position, and its lower-cased
 * name key, to that input's implicitly bound parameter ids, which getImplicitBindingsForInput then
 * serves. Conditional body evaluation is read from a dictionary under a fixed key.
 */
package com.torneno.core.expr.rule;

import com.torneno.core.data.Dictionary;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.string.Strings;
import com.torneno.core.expr.rule.enumsuggestion.EnumSuggestion;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class RuleMetadata {

  /**
   * Key whose string value in conditionalBodyEvaluation is returned by getEvalBodyWhenKeyword.
   */
  private final static String EVAL_BODY_WHEN_KEY = "evalBodyWhen";

  private final Type returnType;

  /**
   * The builder gives no default here, so this is null unless setParameterOrdering was called.
   */
  private final String[] parameterOrdering;
  /**
   * Indexed by rule input position; null entries are allowed and are skipped when the
   * implicit-binding tables are built.
   */
  private final DeferredRuleInputs[] deferredRuleInputs;
  private final RuleInputCastErrorOverride[] ruleInputCastErrorOverrides;
  private final Map<Id, EnumSuggestion> ruleInputEnumSuggestions;
  /**
   * May be null; supportsConditionalEval checks this before anything reads from it.
   */
  private final Dictionary conditionalBodyEvaluation;
  private final boolean systemOnly;
  private final Map<Id, List<String>> featureToggledRuleInputs;
  private final TraceLevel traceLevel;
  private final Value designViewMetadata;
  private final Set<EvaluationEnvironmentType> supportedEvaluationEnvironmentTypes;
  /**
   * Null unless the builder's setter was called, since the builder has no default.
   */
  private final Set<Id> systemOnlyParameters;
  private final Map<String, String> asyncBoundaryBehavior;

  /**
   * Mapping from rule input position to the parameters which are implicitly
   * bound for the deferred rule input in that position.
   */
  private final Map<Integer, Set<Id>> implicitBindingsByPosition;

  /**
   * Analogous to {@link #implicitBindingsByPosition} but keyed by
   * the lower-cased rule input name.
   */
  private final Map<String, Set<Id>> implicitBindingsByKeyword;

  /**
   * A builder class for constructing new instances of the {@code RuleMetadata} class. Each {@code RuleMetadata} instance represents
   * metadata information about a rule, including the rule's return type, parameter ordering, and various other
   * attributes.
   *
   * <p>
   * The {@code RuleMetadataBuilder} class provides various setter methods for configuring the properties of a new {@code RuleMetadata}
   * instance. Once all the properties are set, the {@link #createRuleMetadata()} method can be called to create a new {@code
   * RuleMetadata} instance.
   */
  public static class RuleMetadataBuilder {
    /**
     * Defaults to an empty array so the constructor's loop runs zero times when no deferred inputs
     * are set; setting null instead makes the constructor throw NullPointerException when it reads
     * the length.
     */
    public DeferredRuleInputs[] deferredRuleInputs = new DeferredRuleInputs[0];
    public RuleInputCastErrorOverride[] ruleInputCastErrorOverrides = new RuleInputCastErrorOverride[0];
    public String[] parameterOrdering;
    private Type returnType;
    private Dictionary conditionalBodyEvaluation;
    private boolean systemOnly;
    /**
     * Defaults to an empty map rather than null, as do the enum suggestions below.
     */
    private Map<Id, List<String>> featureToggledRuleInputs = new HashMap<>();
    private TraceLevel traceLevel = TraceLevel.OFF;
    private Value designViewMetaData;
    /**
     * Unless overridden, a rule is treated as usable in every evaluation environment type.
     */
    private Set<EvaluationEnvironmentType> supportedEvaluationEnvironmentTypes = EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
    private Set<Id> systemOnlyParameters;
    private Map<String, String> asyncBoundaryBehavior;

    private Map<Id, EnumSuggestion> ruleInputEnumSuggestions = new HashMap<>();

    /**
     * Unlike the fluent setters, this one returns nothing, so it cannot be chained;
     * setParameterOrdering, setSystemOnlyParameters and setAsyncBoundaryBehavior behave the same
     * way.
     */
    public void setRuleInputCastErrorOverrides(RuleInputCastErrorOverride[] ruleInputCastErrorOverrides) {
      this.ruleInputCastErrorOverrides = ruleInputCastErrorOverrides;
    }

    public void setDeferredRuleInputs(DeferredRuleInputs[] deferredRuleInputs) {
      this.deferredRuleInputs = deferredRuleInputs;
    }

    public void setParameterOrdering(String[] parameterOrdering) {
      this.parameterOrdering = parameterOrdering;
    }

    public RuleMetadataBuilder setRuleInputEnumSuggestions(Map<Id, EnumSuggestion> ruleInputEnumSuggestions) {
      this.ruleInputEnumSuggestions = ruleInputEnumSuggestions;
      return this;
    }

    public RuleMetadataBuilder setReturnType(Type returnType) {
      this.returnType = returnType;
      return this;
    }

    public RuleMetadataBuilder setConditionalBodyEvaluation(Dictionary conditionalBodyEvaluation) {
      this.conditionalBodyEvaluation = conditionalBodyEvaluation;
      return this;
    }

    public RuleMetadataBuilder setFeatureToggledRuleInputs(Map<Id, List<String>> featureToggledRuleInputs) {
      this.featureToggledRuleInputs = featureToggledRuleInputs;
      return this;
    }

    public RuleMetadataBuilder setSystemOnly(boolean systemOnly) {
      this.systemOnly = systemOnly;
      return this;
    }

    public RuleMetadataBuilder setTraceLevel(TraceLevel traceLevel) {
      this.traceLevel = traceLevel;
      return this;
    }

    public RuleMetadataBuilder setDesignViewMetadata(Value designViewMetaData) {
      this.designViewMetaData = designViewMetaData;
      return this;
    }

    public RuleMetadataBuilder setSupportedEvaluationEnvironmentTypes(Set<EvaluationEnvironmentType> supportedEvaluationEnvironmentTypes) {
      this.supportedEvaluationEnvironmentTypes = supportedEvaluationEnvironmentTypes;
      return this;
    }

    /**
     * Each call builds a new instance that shares the builder's current arrays and collections, so
     * mutating one of those afterwards is visible through every instance built from it.
     */
    public RuleMetadata createRuleMetadata() {
      return new RuleMetadata(this);
    }

    public void setSystemOnlyParameters(Set<Id> systemOnlyParameters) {
      this.systemOnlyParameters = systemOnlyParameters;
    }

    public void setAsyncBoundaryBehavior(Map<String, String> asyncBoundaryBehavior) {
      this.asyncBoundaryBehavior = asyncBoundaryBehavior;
    }
  }

  public RuleMetadata(RuleMetadataBuilder ruleMetadataBuilder) {
    this.deferredRuleInputs = ruleMetadataBuilder.deferredRuleInputs;
    this.returnType = ruleMetadataBuilder.returnType;
    this.conditionalBodyEvaluation = ruleMetadataBuilder.conditionalBodyEvaluation;
    this.parameterOrdering = ruleMetadataBuilder.parameterOrdering;
    this.systemOnly = ruleMetadataBuilder.systemOnly;
    this.ruleInputEnumSuggestions = ruleMetadataBuilder.ruleInputEnumSuggestions;
    this.featureToggledRuleInputs = ruleMetadataBuilder.featureToggledRuleInputs;
    this.ruleInputCastErrorOverrides = ruleMetadataBuilder.ruleInputCastErrorOverrides;
    this.traceLevel = ruleMetadataBuilder.traceLevel;
    this.designViewMetadata = ruleMetadataBuilder.designViewMetaData;
    this.supportedEvaluationEnvironmentTypes = ruleMetadataBuilder.supportedEvaluationEnvironmentTypes;
    this.systemOnlyParameters = ruleMetadataBuilder.systemOnlyParameters;
    this.asyncBoundaryBehavior = ruleMetadataBuilder.asyncBoundaryBehavior;

    // Builds both lookup tables in one pass over the deferred inputs and exposes them only as
    // unmodifiable maps.
    Map<String, Set<Id>> bindingsByKeyword = new HashMap<>();
    Map<Integer, Set<Id>> bindingsByPosition = new HashMap<>();
    for (int i = 0; i < this.deferredRuleInputs.length; i++) {
      DeferredRuleInputs deferredRuleInputValue = this.deferredRuleInputs[i];
      if (deferredRuleInputValue != null) {
        // For an input at position 2 named "Items" with bindings for two ids, position 2 and the
        // key "items" both map to this same two-id set. The set is a read-only view of the
        // bindings map's key set, not a copy.
        Set<Id> deferredRuleInputBindings = Collections.unmodifiableSet(deferredRuleInputValue.getBindings().keySet());
        bindingsByPosition.put(i, deferredRuleInputBindings);
        // Keys are lower-cased, so two inputs whose names differ only by case collide and the
        // later position wins.
        bindingsByKeyword.put(deferredRuleInputValue.getName().getKey().toLowerCase(), deferredRuleInputBindings);
      }
    }
    this.implicitBindingsByPosition = Collections.unmodifiableMap(bindingsByPosition);
    this.implicitBindingsByKeyword = Collections.unmodifiableMap(bindingsByKeyword);
  }

  public DeferredRuleInputs[] getDeferredRuleInputs() {
    return deferredRuleInputs;
  }

  Map<Id, List<String>> getFeatureToggledRuleInputs() {
    return featureToggledRuleInputs;
  }

  Map<Id, EnumSuggestion> getRuleInputEnumSuggestions() {
    return ruleInputEnumSuggestions;
  }

  public Type getReturnType() {
    return returnType;
  }

  /**
   * Requires both a non-null dictionary and a non-blank keyword; the null check comes first so
   * getEvalBodyWhenKeyword never runs on a null dictionary here.
   */
  public boolean supportsConditionalEval() {
    return conditionalBodyEvaluation != null && !Strings.isBlank(getEvalBodyWhenKeyword());
  }

  /**
   * Callers must ensure conditionalBodyEvaluation is non-null; a stored value that is not a String
   * makes the cast throw ClassCastException.
   */
  public String getEvalBodyWhenKeyword() {
    return (String) conditionalBodyEvaluation.getAtKey(EVAL_BODY_WHEN_KEY);
  }

  public String[] getParameterOrdering() {
    return parameterOrdering;
  }

  public boolean isSystemOnly() {
    return systemOnly;
  }

  public TraceLevel getTraceLevel() {
    return traceLevel;
  }

  public Value getDesignViewMetadata() {
    return designViewMetadata;
  }

  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return supportedEvaluationEnvironmentTypes;
  }

  public Set<Id> getSystemOnlyParameters() {
    return systemOnlyParameters;
  }

  public Map<String, String> getAsyncBoundaryBehavior() {
    return asyncBoundaryBehavior;
  }

  public RuleInputCastErrorOverride[] getRuleInputCastErrorOverrides() {
    return ruleInputCastErrorOverrides;
  }

  /**
   * Positions without a deferred input, including null array entries and out-of-range positions,
   * get an empty set rather than null.
   */
  public Set<Id> getImplicitBindingsForInput(int inputPosition) {
    Set<Id> ids = implicitBindingsByPosition.get(inputPosition);
    if (ids != null) {
      return ids;
    }

    return Collections.emptySet();
  }

  /**
   * The name is lower-cased to match the keys built in the constructor, so "ITEMS" finds the input
   * named "items"; a null or unknown name yields an empty set.
   */
  public Set<Id> getImplicitBindingsForInput(/* @Nullable */ String inputName) {
    if (inputName != null) {
      Set<Id> ids = implicitBindingsByKeyword.get(inputName.toLowerCase());
      if (ids != null) {
        return ids;
      }
    }

    return Collections.emptySet();
  }

  /**
   * Pairs a rule input's name with the map from hidden parameter names to their types; only the
   * map's keys feed the implicit-binding tables.
   */
  static final class DeferredRuleInputs {

    private final Id name;
    private final Map<Id, Type> bindings;

    /**
     * @param bindings Maps hidden parameter names to their types.
     */
    public DeferredRuleInputs(Id name, Map<Id, Type> bindings) {
      this.name = name;
      this.bindings = bindings;
    }

    public Id getName() {
      return name;
    }

    public Map<Id, Type> getBindings() {
      return bindings;
    }
  }

  /**
   * Pairs a rule input name with an expression tree that supplies the error message for that
   * input.
   */
  static final class RuleInputCastErrorOverride {

    private final Id name;
    private final Tree errorMessageTree;

    public RuleInputCastErrorOverride(Id ruleInputName, Tree errorMessageTree) {
      this.name = ruleInputName;
      this.errorMessageTree = errorMessageTree;
    }

    public Id getName() {
      return name;
    }

    public Tree getErrorMessageTree() {
      return errorMessageTree;
    }
  }
}
