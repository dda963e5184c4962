/*
 * Represents a callable rule, a named and parameterized expression, and evaluates calls to it. The
 * rule body and an optional async placeholder body are parsed lazily into memoized parses. An
 * optional metadata expression is evaluated on first use into a RuleMetadata, which governs
 * deferred, toggled, system-only and conditionally evaluated inputs, cast error messages, tracing
 * and async behaviour. A call flows from eval through an optional tracing span and a literal-value
 * cache into the static doEval, which binds the arguments to rule inputs by keyword or by
 * position, serially or through the scheduler, and then evaluates the body in a nested context
 * scoped to the rule-input domain. An AsyncValueSignal that escapes binding or the body is
 * rerouted to placeholder evaluation, which either replaces the whole result or rebinds one input
 * and reruns the body, while analyze and discover mirror the binding rules for static analysis and
 * the builders assemble instances.
 */
package com.torneno.core.expr.rule;

import static com.torneno.core.expr.Domain.FV;
import static com.torneno.core.expr.Domain.RI;
import static com.torneno.core.expr.fn.info.TypenameForDisplay.typeToStringWithControl;
import static com.torneno.core.expr.portable.Type.DEFERRED;
import static com.torneno.core.expr.portable.Type.LIST_OF_VARIANT;
import static com.torneno.core.expr.portable.Type.VARIANT;

import com.torneno.cache.CoupledElements;
import com.torneno.cache.CoupledKey;
import com.torneno.cache.CoupledValue;
import com.torneno.common.monitoring.ProductMetricsPortableUtils;
import com.torneno.common.monitoring.Stopwatch;
import com.torneno.core.Constants;
import com.torneno.core.Data;
import com.torneno.core.Structure;
import com.torneno.core.configuration.EvaluatorFeatureToggles;
import com.torneno.core.data.AsyncValue;
import com.torneno.core.data.ContextReference;
import com.torneno.core.data.DefaultSession;
import com.torneno.core.data.Dictionary;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TalsatraScriptContextBuilder;
import com.torneno.core.expr.CalledParameters;
import com.torneno.core.expr.CapableOfCreatingCallSiteInfo;
import com.torneno.core.expr.DefaultEvaluable;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.EvaluationThreadMetricsRecorder;
import com.torneno.core.expr.Expression;
import com.torneno.core.expr.Expressions;
import com.torneno.core.expr.FunctionCallProductMetricService;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.MetricsTrackingState;
import com.torneno.core.expr.Parse;
import com.torneno.core.expr.ParseFactory;
import com.torneno.core.expr.Projection;
import com.torneno.core.expr.RuleEvaluableRequiresTree;
import com.torneno.core.expr.RuleParamScheduled;
import com.torneno.core.expr.Schedulable;
import com.torneno.core.expr.Schedule;
import com.torneno.core.expr.ScheduledResult;
import com.torneno.core.expr.ScheduledResults;
import com.torneno.core.expr.SplitPointConfig;
import com.torneno.core.expr.SplitPointConfigMemoizer;
import com.torneno.core.expr.StackElement;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.async.AsyncValueSignal;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.bind.RuleBindings;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.discovery.Discovery;
import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.exceptions.ParseException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.ResourceBoundCategory;
import com.torneno.core.expr.monitoring.CallSiteInfo;
import com.torneno.core.expr.portable.CoupledKeysForRule;
import com.torneno.core.expr.portable.CoupledValuesForRule;
import com.torneno.core.expr.portable.LogRecorder;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.cdt.DesignViewRuleMetadataConstants;
import com.torneno.core.expr.portable.collections.ImmutableSet;
import com.torneno.core.expr.portable.environment.DefaultExpressionEnvironment;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.portable.environment.ExpressionEnvironment;
import com.torneno.core.expr.reaction.ChainReactionTree;
import com.torneno.core.expr.reaction.ReactionTree;
import com.torneno.core.expr.reaction.SaveTree;
import com.torneno.core.expr.rule.RuleMetadata.DeferredRuleInputs;
import com.torneno.core.expr.rule.RuleMetadata.RuleInputCastErrorOverride;
import com.torneno.core.expr.rule.RuleMetadata.RuleMetadataBuilder;
import com.torneno.core.expr.rule.enumsuggestion.EnumSuggestion;
import com.torneno.core.expr.rule.enumsuggestion.EnumTypeEnumSuggestion;
import com.torneno.core.expr.rule.enumsuggestion.TextListEnumSuggestion;
import com.torneno.core.expr.tracing.AllowedSailFrameworkStringTags;
import com.torneno.core.expr.tree.FunctionCall;
import com.torneno.core.expr.tree.IsVariable;
import com.torneno.core.expr.tree.Variable;
import com.torneno.core.expr.tree.visitor.RuleTraversingTreeVisitor;
import com.torneno.core.expr.tree.visitor.TreeVisitor;
import com.torneno.core.monitoring.ExpressionLoggingData;
import com.torneno.core.monitoring.ExpressionType;
import com.torneno.core.monitoring.ReevaluationMetrics;
import com.torneno.core.monitoring.ReevaluationMetrics.Kind;
import com.torneno.core.monitoring.ReevaluationMetrics.Snapshot;
import com.torneno.core.structure.StructureValue;
import com.torneno.core.type.TypeCastException;
import com.torneno.core.util.PortableArrayUtils;
import com.torneno.core.util.PortablePreconditions;
import com.torneno.debugger.action.DebuggerAllowedActions;
import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.common.exceptions.ErrorCode;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;
import com.torneno.tracing.CloseableSpan;
import com.torneno.tracing.SafeTracer;
import com.google.common.base.Enums;
import com.google.common.collect.Sets;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Rule extends RuleProperties implements Serializable, RuleEvaluableRequiresTree, CapableOfCreatingCallSiteInfo,
    CoupledValue {

  private static final Logger LOG = LoggerFactory.getLogger(Rule.class);

  private static final int NOT_FOUND = -1;

  static final long serialVersionUID = 5L;

  /**
   * Rule type values grouped for callers: FREEFORM_ALL holds the five freeform kinds added in the
   * static block below, and ALL adds CONSTANT to them; both are filled once when the class loads.
   */
  private static final Set<Integer> FREEFORM_ALL = new HashSet<>();
  public static final Set<Integer> ALL = new HashSet<>();

  public static final String EVALUATE_ASYNC_PLACEHOLDER_EXPRESSION_SPAN_NAME = "evaluateAsyncPlaceholderExpression";

  private static final String CONDITIONAL_BODY_EVAL_KEY = "conditionalBodyEvaluation";
  private static final String PARAMETER_ORDERING_KEY = "parameterOrdering";
  private static final String TRACE_LEVEL_KEY = "traceLevel";
  private static final String SYSTEM_ONLY_KEY = "systemOnly";
  private static final String SUPPORTED_EVALUATION_ENVIRONMENT_TYPES_KEY = "supportedEvaluationEnvironmentTypes";
  private static final String RETURN_TYPE_KEY = "returnType";
  private static final String DEFERRED_RULE_INPUTS_KEY = "deferredRuleInputs";
  private static final String FEATURE_TOGGLED_RULE_INPUTS_KEY = "featureToggledRuleInputs";
  private static final String RULE_INPUTS_ENUM_SUGGESTIONS_KEY = "ruleInputEnumSuggestions";
  private static final String RULE_INPUT_CAST_ERROR_OVERRIDE_KEY = "ruleInputCastErrorOverrides";
  private static final String DESIGN_VIEW_METADATA_KEY = "designViewMetadata";
  private static final String ASYNC_BOUNDARY_BEHAVIOR_METADATA_KEY = "asyncBoundaryBehavior";

  private static final String SYSTEM_ONLY_INPUTS_KEY = "systemOnlyInputs";
  private static final String ASYNC_BOUNDARY_BEHAVIOR_KEY = "behavior";
  private static final String ASYNC_BOUNDARY_BEHAVIOR_PARAM_NAME_KEY = "parameterName";


  /**
   * Name of the trailing parameter that query rules receive. The constructor appends its lowercase
   * form to the parameter list when no parameter matches it by any case, and the query parse
   * passes the PAGING_INFO variable as the last argument of the body's top-level call.
   */
  private static final String PAGING_INFO_NAME = "pagingInfo";
  private static final Id PAGING_INFO_ID = new Id(Domain.RI, PAGING_INFO_NAME);
  /**
   * Variable node that refers to the rule input pagingInfo in the RI domain, appended by
   * QueryRuleOptionalParamParse; its source token and remaining constructor arguments are null
   * because no parsed text backs it.
   */
  private static final Variable PAGING_INFO = new Variable(
      new TokenText(null, PAGING_INFO_NAME),
      PAGING_INFO_ID,
      null,
      null);

  /**
   * Keys used by tagComponent: ATTRIBUTES_KEYS is the path that selects the attribute dictionary
   * of a placeholder result, and IS_ASYNC_COMPONENT is the key set to "true" inside it.
   */
  private static final Value<String> ATTRIBUTES_KEY = Type.STRING.valueOf("@attributes");
  private static final Value<String> ANY_ATTRIBUTE_KEY = Type.STRING.valueOf("@anyAttribute");
  private static final Value<String> IS_ASYNC_COMPONENT = Type.STRING.valueOf("IS_ASYNC_COMPONENT");
  private static final Value<?>[] ATTRIBUTES_KEYS = {ATTRIBUTES_KEY, ANY_ATTRIBUTE_KEY};
  static {
    FREEFORM_ALL.add(RuleType.FREEFORM.getValue());
    FREEFORM_ALL.add(RuleType.QUERY_RULE.getValue());
    FREEFORM_ALL.add(RuleType.DECISION.getValue());
    FREEFORM_ALL.add(RuleType.OUTBOUND_INTEGRATION.getValue());
    FREEFORM_ALL.add(RuleType.INTERFACE.getValue());

    ALL.add(RuleType.CONSTANT.getValue());
    ALL.addAll(FREEFORM_ALL);
  }

  /**
   * Memoized parses of the body and of the async placeholder body. They start empty unless the
   * builder supplied a body parse, are filled on first request by getMemoizedExpression, and are
   * reset by clearParse; the AtomicReference keeps a single installed parse when threads race.
   */
  private final AtomicReference<MemoizedRuleParse> memoizedRuleExpression = new AtomicReference<>();
  private final AtomicReference<MemoizedRuleParse> memoizedAsyncPlaceholderExpression = new AtomicReference<>();
  private final String uuid;
  private final Long contentId;
  /**
   * Cached result of the rule, either supplied by the builder or stored by evalAndCache after a
   * call whose parse is literal. Once non-null, evalAndCache and analyze return it without
   * evaluating or analysing the body.
   */
  private Value value;
  private final Expression ruleExpression;
  private final Expression metadataExpr;
  private final Expression asyncPlaceholderExpr;
  /**
   * Built lazily by initRuleMetadata from metadataExpr unless the builder provides it. Being
   * transient, it is null after Java deserialization and is rebuilt on the next access.
   */
  private transient RuleMetadata ruleMetadata;
  private String parentUuid;
  private final String functionCategory;
  /**
   * Also transient; getLoadedFrom maps null to UNSET. The constructor sets LAMBDA for lambdas, and
   * every other value arrives through setLoadedFrom.
   */
  private transient RuleLoadedFrom loadedFrom;
  /**
   * Names used for keyword and metadata matching; for a query rule the constructor may have
   * appended paginginfo. getParameterIds derives Ids from these when none were supplied.
   */
  private final String[] parameterNames;
  /** Parameter names in their original case. */
  private final String[] originalParameterNames;
  private final Type[] parameterTypes;
  /**
   * Null until supplied by the builder or derived by getParameterIds; positions line up with
   * parameterNames and parameterTypes.
   */
  private Id[] parameterIds; // lazy initialized

  /**
   * Version recorded through setLatestCacheVersion; volatile, so a write on one thread is visible
   * to reads on others.
   */
  private volatile long latestCacheVersion = 0L;

  /**
   * Copies builder state and normalizes the parameter arrays. When originalParameterNames is
   * missing, the builder's own field is set to parameterNames, so this constructor writes back
   * into the builder before reading it.
   */
  protected Rule(AbstractRuleBuilder<?> builder) {
    super(builder.name,
          builder.originalName,
          builder.system,
          builder.isLambda,
          builder.type,
          inferDomain(builder.isLambda, builder.uuid));
    uuid = builder.uuid;
    contentId = builder.contentId;
    if (builder.parse != null) {
      memoizedRuleExpression.set(new MemoizedRuleParse(builder.parse));
    }
    value = builder.value;
    ruleExpression = builder.ruleExpression;
    metadataExpr = builder.metadataExpr;
    asyncPlaceholderExpr = builder.asyncPlaceholderExpr;
    ruleMetadata = builder.ruleMetadata;
    parentUuid = builder.parentUuid;
    functionCategory = builder.functionCategory;
    if (builder.isLambda) {
      loadedFrom = RuleLoadedFrom.LAMBDA;
    }

    if (builder.originalParameterNames == null) {
      builder.originalParameterNames = builder.parameterNames;
    }

    // A query rule without pagingInfo grows each list by one. Example: names [a, b], original
    // names [A, B] and types [T1, T2] become [a, b, paginginfo], [A, B, pagingInfo] and [T1, T2,
    // the type looked up by PAGING_INFO_QNAME]. A rule built from an existing query rule already
    // lists it, so nothing is appended twice.
    if (RuleType.QUERY_RULE.equals(builder.type)) {
      if (pagingInfoIndex(builder.parameterNames) == NOT_FOUND) {
        if (builder.parameterNames == null || builder.parameterNames.length == 0) {
          parameterNames = new String[] { PAGING_INFO_NAME.toLowerCase() };
          originalParameterNames = new String[] { PAGING_INFO_NAME };
        } else {
          // When the original names were defaulted above, both appends start from the same array,
          // so the lowercase and original lists differ only in the added entry.
          parameterNames = PortableArrayUtils.appendElementInto(builder.parameterNames, PAGING_INFO_NAME.toLowerCase(), new String[builder.parameterNames.length + 1]);
          originalParameterNames = PortableArrayUtils.appendElementInto(builder.originalParameterNames, PAGING_INFO_NAME, new String[builder.originalParameterNames.length + 1]);
        }

        Type pagingInfoType = Type.getType(Constants.PAGING_INFO_QNAME);
        if (builder.parameterTypes == null || builder.parameterTypes.length == 0) {
          parameterTypes = new Type[] { pagingInfoType };
        } else {
          parameterTypes = PortableArrayUtils.appendElementInto(builder.parameterTypes, pagingInfoType, new Type[builder.parameterTypes.length + 1]);
        }

        // Null ids stay null here, so getParameterIds later derives them from the extended names,
        // paginginfo included; an empty array becomes just the paging id, and a non-empty one gets
        // it appended.
        if (builder.parameterIds == null) {
          this.parameterIds = builder.parameterIds;
        } else if (builder.parameterIds.length == 0) {
          this.parameterIds = new Id[] { PAGING_INFO_ID };
        } else {
          this.parameterIds = PortableArrayUtils.appendElementInto(builder.parameterIds, PAGING_INFO_ID, new Id[builder.parameterIds.length + 1]);
        }
      } else {
        this.parameterNames = builder.parameterNames;
        this.originalParameterNames = builder.originalParameterNames;
        this.parameterTypes = builder.parameterTypes;
        this.parameterIds = builder.parameterIds;
      }
    } else {
      this.parameterNames = builder.parameterNames;
      this.originalParameterNames = builder.originalParameterNames;
      this.parameterTypes = builder.parameterTypes;
      this.parameterIds = builder.parameterIds;
    }
  }

  /**
   * Lambdas carry no domain; every other rule takes the domain that Id infers from its uuid.
   */
  private static Domain inferDomain(boolean isLambda, String uuid) {
    if (isLambda) {
      return null;
    } else {
      return Id.inferDomainFromUuid(uuid);
    }
  }

  /**
   * Returns the index of pagingInfo compared without case, or -1, the same value as NOT_FOUND, for
   * a null array or no match; for example [a, PagingInfo] gives 1.
   */
  private static int pagingInfoIndex(String[] parameterName) {
    if (parameterName == null) {
      return -1;
    }
    int length = parameterName.length;

    for (int i = 0; i < length; i++) {
      if (PAGING_INFO_NAME.equalsIgnoreCase(parameterName[i])) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Chooses the metrics kind in priority order: a lambda is LAMBDA even if it is also marked
   * system, then system rules are SYSTEM_RULE, then query, decision and outbound integration rules
   * are HIDE_INTERNALS_RULE, and all others are RULE.
   */
  @Override
  public Kind getMetricsKind() {
    if (isLambda()) {
      return Kind.LAMBDA;
    } else if (isSystem()) {
      return Kind.SYSTEM_RULE;
    } else if (this.getType() == RuleType.QUERY_RULE
               || this.getType() == RuleType.DECISION
               || this.getType() == RuleType.OUTBOUND_INTEGRATION) {
      return Kind.HIDE_INTERNALS_RULE;
    }

    return Kind.RULE;
  }

  public Value getValue() {
    return value;
  }

  public void setValue(Value value) {
    this.value = value;
  }

  // RuleEvaluable
  public Expression getRuleExpression() {
    // The condition groups as (type known and not freeform) or (expression not null). A
    // non-freeform rule returns the stored expression even when it is null, while a freeform or
    // untyped rule with a null expression gets Expression.EMPTY; the two getters below follow the
    // same rule.
    if (getType() != null && !getType().isFreeform() || !Expression.isNull(ruleExpression)) {
      return ruleExpression;
    }
    return Expression.EMPTY;
  }

  public Expression getMetadataExpr() {
    if (getType() != null && !getType().isFreeform() || !Expression.isNull(metadataExpr)) {
      return metadataExpr;
    }
    return Expression.EMPTY;
  }

  public Expression getAsyncPlaceholderExpr() {
    if (getType() != null && !getType().isFreeform() || !Expression.isNull(asyncPlaceholderExpr)) {
      return asyncPlaceholderExpr;
    }
    return Expression.EMPTY;
  }

  private RuleMetadata.DeferredRuleInputs[] getDeferredRuleInputs() {
    return getRuleMetadata().getDeferredRuleInputs();
  }

  /**
   * Returns the IDs of the deferred bindings of the rule.
   * The map returned has the names of the rule inputs mapping to a set of the deferred bindings IDs.
   */
  public Map<String, Set<Id>> getDeferredBindingsIds() {
    // Keys each non-null deferred input by its name Id's key and maps it to the Ids of its
    // declared bindings. Slots for inputs without deferred bindings are null and are filtered out,
    // so a rule with none yields an empty map.
    return Arrays.stream(getDeferredRuleInputs())
             .filter(Objects::nonNull)
             .collect(
                 Collectors.toMap(
                             inputs -> inputs.getName().getKey(),
                             inputs -> inputs.getBindings().keySet()
                 )
             );
  }

  private boolean supportsConditionalEval() {
    return getRuleMetadata().supportsConditionalEval();
  }

  private String getEvalBodyWhenKeyword() {
    return getRuleMetadata().getEvalBodyWhenKeyword();
  }

  public String[] getParameterOrdering() {
    return getRuleMetadata().getParameterOrdering();
  }

  @Override
  public boolean isSystemOnly() {
    return getRuleMetadata().isSystemOnly();
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return getRuleMetadata().getSupportedEvaluationEnvironmentTypes();
  }

  /**
   * Returns null when the key is missing or its runtime value is null. Any other value must carry
   * the design-view metadata QName, otherwise an IllegalArgumentException reports the received
   * type name.
   */
  Value getDesignViewMetadata(Dictionary metadata) {
    if (metadata.get(DESIGN_VIEW_METADATA_KEY) == null) {
      return null;
    }
    Value value = metadata.get(DESIGN_VIEW_METADATA_KEY).getRuntimeValue();
    if (value.isNull()) {
      return null;
    }
    if (!DesignViewRuleMetadataConstants.QNAME.equals(value.getType().getQName())) {
      throw new IllegalArgumentException(String.format("The value of the %s key must be of type %s. Received: %s",
          DESIGN_VIEW_METADATA_KEY,
          "DesignViewRuleMetadata",
          value.getType().getTypeName()));
    }
    return value;
  }

  /**
   * Every metadata-backed accessor goes through here, so the first call evaluates metadataExpr and
   * later calls reuse the stored object.
   */
  public RuleMetadata getRuleMetadata() {
    initRuleMetadata();
    return ruleMetadata;
  }

  /**
   * A rule without a metadata expression gets a RuleMetadata from an untouched builder. The
   * parsers below read the evaluated dictionary directly instead of the metadata accessors,
   * because those call getRuleMetadata and would re-enter this method while ruleMetadata is still
   * null.
   */
  private void initRuleMetadata() {
    if (this.ruleMetadata != null) {
      return;
    }

    RuleMetadataBuilder ruleMetadataBuilder = new RuleMetadataBuilder();

    if (!Expression.isNullOrEmpty(metadataExpr)) {
      // The metadata expression is evaluated in a fresh top-level context, as if inside a system
      // rule, and cast to a dictionary; nothing here catches a failure, so it reaches the caller
      // of getRuleMetadata.
      Value<Dictionary> evaluatedMetadata = Expressions.eval(
          TalsatraScriptContextBuilder.init().buildTop(),
          // evaluate as inside a system rule
          EvalPath.init().insideSystemRule(true),
          metadataExpr,
          Type.DICTIONARY);

      Dictionary metadata = evaluatedMetadata.getValue();
      // Parsers that resolve names against parameters call getParameterNames and getParameterIds,
      // so parameter ids may be derived here as a side effect.
      ruleMetadataBuilder.setDeferredRuleInputs(getDeferredRuleInputs(metadata));

      ruleMetadataBuilder.setReturnType(getReturnType(metadata));

      // conditionalBodyEvaluation, parameterOrdering and traceLevel are read with direct casts of
      // the stored value, so a value of another runtime type fails with a ClassCastException.
      Dictionary conditionalBodyEval = (Dictionary) (metadata.getValue(CONDITIONAL_BODY_EVAL_KEY).getValue());
      ruleMetadataBuilder.setConditionalBodyEvaluation(conditionalBodyEval);
      ruleMetadataBuilder.setParameterOrdering((String[])metadata.getValue(PARAMETER_ORDERING_KEY).getValue());
      // Only a value equal to Value.TRUE marks the rule system-only; any other value, null
      // included, leaves it false.
      ruleMetadataBuilder.setSystemOnly(Value.TRUE.equals(metadata.getValue(SYSTEM_ONLY_KEY)));
      String traceLevelName = (String)metadata.getValue(TRACE_LEVEL_KEY).getValue();
      // A missing traceLevel gives OFF, and a name that is not a TraceLevel constant also gives
      // OFF instead of an error.
      TraceLevel traceLevel = traceLevelName == null ? TraceLevel.OFF : Enums.getIfPresent(TraceLevel.class, traceLevelName).or(TraceLevel.OFF);
      ruleMetadataBuilder.setTraceLevel(traceLevel);
      ruleMetadataBuilder.setFeatureToggledRuleInputs(getFeatureToggledRuleInputs(metadata));
      ruleMetadataBuilder.setRuleInputEnumSuggestions(getRuleInputEnumSuggestions(metadata));
      ruleMetadataBuilder.setRuleInputCastErrorOverrides(getRuleInputCastErrorOverrides(metadata));
      ruleMetadataBuilder.setDesignViewMetadata(getDesignViewMetadata(metadata));
      ruleMetadataBuilder.setSystemOnlyParameters(getSystemOnlyParameters(metadata));
      ruleMetadataBuilder.setAsyncBoundaryBehavior(getAsyncBoundaryBehavior(metadata));

      String[] supportedEvaluationEnvironmentTypeNames = (String[])metadata.getValue(SUPPORTED_EVALUATION_ENVIRONMENT_TYPES_KEY).getValue();
      // A missing key means the rule supports only LOW_CODE_PLATFORM. Listed names that are not
      // EvaluationEnvironmentType constants are dropped, so [LOW_CODE_PLATFORM, unknown] yields
      // {LOW_CODE_PLATFORM} and a list of only unknown names yields an empty set.
      final Set<EvaluationEnvironmentType> defaultValue = Sets.immutableEnumSet(EnumSet.of(EvaluationEnvironmentType.LOW_CODE_PLATFORM));
      Set<EvaluationEnvironmentType> supportedEvaluationEnvironmentTypes;
      if (supportedEvaluationEnvironmentTypeNames != null) {
        supportedEvaluationEnvironmentTypes = Arrays.stream(supportedEvaluationEnvironmentTypeNames)
            .map(str ->
                Enums.getIfPresent(EvaluationEnvironmentType.class, str).orNull())
                .filter(Objects::nonNull)
                .collect(Collectors.toCollection(() -> EnumSet.noneOf(EvaluationEnvironmentType.class)));
      } else {
        supportedEvaluationEnvironmentTypes = defaultValue;
      }
      ruleMetadataBuilder.setSupportedEvaluationEnvironmentTypes(supportedEvaluationEnvironmentTypes);

    }

    this.ruleMetadata = ruleMetadataBuilder.createRuleMetadata();
  }

  /**
 * Parses the systemOnlyInputs entry of the metadata dictionary
 */
  private Set<Id> getSystemOnlyParameters(final Dictionary metadata) {
    // Returns an empty set when the entry is absent or an empty list, or when parameter names and
    // ids do not line up one to one.
    Variant systemOnlyInputs = metadata.get(SYSTEM_ONLY_INPUTS_KEY);
    if (Value.isNull(systemOnlyInputs) || Value.isEmptyList(systemOnlyInputs)) {
      return Collections.emptySet();
    }

    String[] parametersNames = getParameterNames();
    Id[] parametersIds = getParameterIds();
    if (parametersNames == null || parametersIds == null || parametersNames.length != parametersIds.length) {
      return Collections.emptySet();
    }

    // Names are matched without case; each listed name adds the Id at the matching position,
    // unknown names are ignored and duplicates collapse. Example: inputs [Secret] against
    // parameters [value, secret] yield the Id of secret.
    String[] systemOnlyParams = Type.LIST_OF_STRING.castStorage(systemOnlyInputs, DefaultSession.getDefaultSession());
    Set<Id> systemOnlyParamIds = new HashSet<>();
    for (String systemOnlyParam : systemOnlyParams) {
      for (int i = 0; i < parametersNames.length; i++) {
        if (systemOnlyParam.equalsIgnoreCase(parametersNames[i])) {
          systemOnlyParamIds.add(parametersIds[i]);
        }
      }
    }
    return ImmutableSet.ofCollection(systemOnlyParamIds);
  }

  /**
 * Parses the asyncBoundaryBehavior entry of the metadata dictionary
 */
  private Map<String, String> getAsyncBoundaryBehavior(final Dictionary metadata) {
    // Builds a map with a behavior entry and, for REPLACE_PARAMETER only, a parameterName entry.
    // An absent or empty-list entry returns an empty map, which handleAsyncValueSignal treats as
    // REPLACE_COMPONENT.
    Value asyncBoundaryBehavior = metadata.get(ASYNC_BOUNDARY_BEHAVIOR_METADATA_KEY);
    Map<String, String> asyncBoundaryBehaviorStrategy = new HashMap<>();

    if (Value.isNull(asyncBoundaryBehavior) || Value.isEmptyList(asyncBoundaryBehavior)) {
      return asyncBoundaryBehaviorStrategy;
    }

    Dictionary asyncBoundaryBehaviorStrategyValue = (Dictionary) asyncBoundaryBehavior.getValue();

    // A dictionary without behavior is rejected rather than defaulted.
    if (!asyncBoundaryBehaviorStrategyValue.containsKey(ASYNC_BOUNDARY_BEHAVIOR_KEY)) {
      throw new ExpressionRuntimeException(String.format("%s Dictionary in metadataExpr for %s does not contain a \"behavior\" key.",
              ASYNC_BOUNDARY_BEHAVIOR_METADATA_KEY, name));
    }

    // Note: this will fail if an invalid behavior type is provided, limiting the supported behavior strategies.
    AsyncBoundaryBehaviorType behaviorType = AsyncBoundaryBehaviorType.valueOf(asyncBoundaryBehaviorStrategyValue.get(ASYNC_BOUNDARY_BEHAVIOR_KEY).toString());

    // The behavior was read with AsyncBoundaryBehaviorType.valueOf, which throws
    // IllegalArgumentException for an unknown name; the enum's own name is what gets stored.
    asyncBoundaryBehaviorStrategy.put(ASYNC_BOUNDARY_BEHAVIOR_KEY, behaviorType.toString());

    // parameterName and REPLACE_PARAMETER must appear together: a name with another behavior
    // throws here, and REPLACE_PARAMETER without a name throws in the else branch.
    if (asyncBoundaryBehaviorStrategyValue.containsKey(ASYNC_BOUNDARY_BEHAVIOR_PARAM_NAME_KEY)) {
      if (!behaviorType.equals(AsyncBoundaryBehaviorType.REPLACE_PARAMETER)) {
        throw new ExpressionRuntimeException(String.format("%s metadataExpr for %s provides the \"parameterName\" key but the behavior type is not \"REPLACE_PARAMETER\"",
                ASYNC_BOUNDARY_BEHAVIOR_METADATA_KEY, name));
      }
      String parameterName = asyncBoundaryBehaviorStrategyValue.get(ASYNC_BOUNDARY_BEHAVIOR_PARAM_NAME_KEY).toString();
      // The name is checked against parameterNames with exact, case-sensitive matching, and a rule
      // without parameters rejects any name.
      if (parameterNames == null || !Arrays.asList(parameterNames).contains(parameterName)) {
        throw new ExpressionRuntimeException(String.format("%s metadataExpr for %s provides the \"parameterName\" key but %s is not a valid parameter",
                ASYNC_BOUNDARY_BEHAVIOR_METADATA_KEY, name, parameterName));
      }
      asyncBoundaryBehaviorStrategy.put(ASYNC_BOUNDARY_BEHAVIOR_PARAM_NAME_KEY, parameterName);
    } else {
      if (behaviorType.equals(AsyncBoundaryBehaviorType.REPLACE_PARAMETER)) {
        throw new ExpressionRuntimeException(String.format("%s metadataExpr for %s has a behavior type of \"REPLACE_PARAMETER\" but is " +
                "missing a \"parameterName\" key.", ASYNC_BOUNDARY_BEHAVIOR_METADATA_KEY, name));
      }
    }
    return asyncBoundaryBehaviorStrategy;
  }


  /**
 * Parses the returnType entry of the metadata dictionary
 */
  private Type getReturnType(Dictionary metadata) {
    // Returns null when no return type is declared, which makes evalBody skip its final cast;
    // otherwise the stored value must be a Type.
    Value returnTypeValue = metadata.get(RETURN_TYPE_KEY);
    if (Value.isNull(returnTypeValue)) {
      return null;
    }

    return (Type) returnTypeValue.getValue();
  }

  /**
 * Parses the deferredRuleInputs entry of the metadata dictionary
 */
  private RuleMetadata.DeferredRuleInputs[] getDeferredRuleInputs(Dictionary metadata) {
    // Returns an array indexed like the parameters, whose slot is non-null only for an input
    // listed under deferredRuleInputs. An absent entry yields a zero-length array, which
    // isDeferredRuleInput reads as no deferred inputs.
    Value deferredRuleInputsValue = metadata.get(DEFERRED_RULE_INPUTS_KEY);
    if (Value.isNull(deferredRuleInputsValue)) {
      return new RuleMetadata.DeferredRuleInputs[0];
    }

    Dictionary deferredRuleInputs = (Dictionary) deferredRuleInputsValue.getValue();

    String[] parameterNames = getParameterNames();
    Id[] parameterIds = getParameterIds();
    DeferredRuleInputs[] deferredRuleInputsForRule = new DeferredRuleInputs[parameterIds.length];
    for (Map.Entry<String, Variant> deferredInput : deferredRuleInputs.entrySet()) {
      String ruleInputName = deferredInput.getKey().toLowerCase();
      Variant deferredBindings = deferredInput.getValue();
      // An input listed with a null value gets an empty binding map; otherwise its value must be a
      // dictionary of binding names to types.
      Map<Id, Type> deferredRiBindings = getDeclaredRuleInputBindings(Value.isNull(deferredBindings) ? Dictionary.empty().getValue() :
          (Dictionary) deferredBindings.getValue());

      // Names are compared in lowercase, an entry that names no parameter is ignored, and the
      // first match wins. Example: entry Items against parameters [label, items] fills slot 1 with
      // the Id of items.
      for (int i = 0, len = parameterNames.length; i < len; i++) {
        if (ruleInputName.equals(parameterNames[i].toLowerCase())) {
          deferredRuleInputsForRule[i] = new DeferredRuleInputs(parameterIds[i], deferredRiBindings);
          break;
        }
      }
    }

    return deferredRuleInputsForRule;
  }

  /**
 * Parses the ruleInputEnumSuggestions entry of the metadata dictionary
 */
  Map<Id, EnumSuggestion> getRuleInputEnumSuggestions(Dictionary metadata) {
    // Keys are lowercased into RI-domain Ids, the same form getEnumSuggestionsForRuleInput builds
    // for its lookup; they are not checked against the parameter list.
    Value ruleInputEnumSuggestionsValue = metadata.get(RULE_INPUTS_ENUM_SUGGESTIONS_KEY);
    Map<Id, EnumSuggestion> ruleInputEnumSuggestions = new HashMap<>();
    if (Value.isNull(ruleInputEnumSuggestionsValue) || Value.isEmptyList(ruleInputEnumSuggestionsValue)) {
      return ruleInputEnumSuggestions;
    }

    Dictionary suggestionsDictionary = (Dictionary) ruleInputEnumSuggestionsValue.getValue();
    for (Entry<String, Variant> suggestions : suggestionsDictionary.entrySet()) {
      Variant suggestionsValue = suggestions.getValue();
      Type suggestionType = suggestionsValue.getType();

      EnumSuggestion enumSuggestion;
      // EnumSuggestion ruleInput is only supported for EnumType and List Of String types
      // at the moment.
      if (Type.TYPE.equals(suggestionType)) {
        // A Type value gives suggestions from that enum type and a list of text gives those
        // strings; any other value type stops metadata parsing with
        // InvalidRuleInputEnumSuggestionException.
        enumSuggestion = new EnumTypeEnumSuggestion((Type) suggestionsValue.getValue());
      } else if (Type.LIST_OF_STRING.equals(suggestionType)) {
        enumSuggestion = new TextListEnumSuggestion(Arrays.asList((String[]) suggestionsValue.getValue()));
      } else {
        throw new InvalidRuleInputEnumSuggestionException("Cannot create EnumSuggestion ruleInput for type: " + suggestionType);
      }

      String name = suggestions.getKey().toLowerCase();
      ruleInputEnumSuggestions.put(new Id(Domain.RI, name), enumSuggestion);
    }

    return ruleInputEnumSuggestions;
  }

  /**
 * Parses the featureToggledRuleInputs entry of the metadata dictionary
 */
  Map<Id, List<String>> getFeatureToggledRuleInputs(Dictionary metadata) {
    // Maps each toggled input's Id to its toggle keys in the order listed, which isInputEnabled
    // folds from last to first.
    Value featureToggledRuleInputs = metadata.get(FEATURE_TOGGLED_RULE_INPUTS_KEY);
    Map<Id, List<String>> featureToggledRuleInputMap = new HashMap<>();
    if (Value.isNull(featureToggledRuleInputs) || Value.isEmptyList(featureToggledRuleInputs)) {
      return featureToggledRuleInputMap;
    }

    Dictionary featureToggledRuleInputsDictionary = (Dictionary) featureToggledRuleInputs.getValue();

    Id[] parameterIds = getParameterIds();
    for (Map.Entry<String, Variant> featureToggledRuleInput : featureToggledRuleInputsDictionary.entrySet()) {
      String ruleInputName = featureToggledRuleInput.getKey();
      Variant featureToggleKeys = featureToggledRuleInput.getValue();
      List<String> featureToggleKeysForInput;

      // Null or empty values become an empty list, which isInputEnabled and isInputToggleable
      // treat as not toggled; a single text value becomes a one-element list.
      if (Value.isNull(featureToggleKeys) || Value.isEmptyList(featureToggleKeys)) {
        featureToggleKeysForInput = Arrays.asList();
      } else if (featureToggleKeys.getType().isListType()) {
        //featureToggleKeys is a list of string.
        featureToggleKeysForInput = Arrays.asList((String[]) featureToggleKeys.getValue());
      } else {
        //featureToggleKeys is a single string.
        featureToggleKeysForInput = Arrays.asList((String) featureToggleKeys.getValue());
      }

      // Names match the field parameterNames without case, and the Id at the same position is
      // used; unknown names are ignored and the first match wins.
      for (int i = 0; i < parameterNames.length; i++) {
        if (ruleInputName.equalsIgnoreCase(parameterNames[i])) {
          featureToggledRuleInputMap.put(parameterIds[i], featureToggleKeysForInput);
          break;
        }
      }
    }

    return featureToggledRuleInputMap;
  }

  /**
 * Parses the ruleInputCastErrorOverrides entry of the metadata dictionary
 */
  RuleInputCastErrorOverride[] getRuleInputCastErrorOverrides(Dictionary metadata) {
    // Like deferred inputs, the result is a positional array sized to the parameter ids, with null
    // slots for inputs without an override.
    Value ruleInputCastErrorOverrides = metadata.get(RULE_INPUT_CAST_ERROR_OVERRIDE_KEY);
    if (Value.isNull(ruleInputCastErrorOverrides) || Value.isEmptyList(ruleInputCastErrorOverrides)) {
      return new RuleInputCastErrorOverride[0];
    }

    Dictionary castErrorOverrides = (Dictionary) ruleInputCastErrorOverrides.getValue();
    String[] parameterNames = getParameterNames();
    Id[] parameterIds = getParameterIds();
    RuleInputCastErrorOverride[] ruleInputCastErrorOverrides2 = new RuleInputCastErrorOverride[parameterIds.length];
    for (Entry<String, Variant> castErrorOverride : castErrorOverrides.entrySet()) {
      String ruleInputName = castErrorOverride.getKey().toLowerCase();
      Variant castErrorOverrideValue = castErrorOverride.getValue();
      // Each override must be held as a parse tree, kept unevaluated; getRuleInputCastErrorMessage
      // evaluates it only when a cast actually fails.
      if (!Type.PARSE_TREE.equals(castErrorOverrideValue.getRuntimeValue().getType())) {
        throw new ExpressionRuntimeException(String.format(
                "Unexpected value for cast error override of %s rule input. Must be a call to a!ruleInputCastErrorMessage.",
                ruleInputName));
      }
      Tree errorMessageTree = (Tree) castErrorOverrideValue.getValue();

      for (int i = 0, len = parameterNames.length; i < len; i++) {
        if (ruleInputName.equals(parameterNames[i].toLowerCase())) {
          ruleInputCastErrorOverrides2[i] = new RuleInputCastErrorOverride(parameterIds[i], errorMessageTree);
          break;
        }
      }
    }

    return ruleInputCastErrorOverrides2;
  }


  /**
   * Maps rule input names to their corresponding {@link Type}, not to be confused with deferred rule input bindings.
   * @param riBindings  Dictionary rule inputs mapped to their associated {@link Type}
   * @return  Map of rule input Ids to {@link Type}
   */
  private Map<Id, Type> getDeclaredRuleInputBindings(Dictionary riBindings) {
    // Each binding name becomes an Id built from the name alone, each value's runtime value must
    // hold a Type, and the returned map cannot be modified.
    Map<Id, Type> declaredRuleInputBindings = new HashMap<>();

    for (Map.Entry<String, Variant> currBinding : riBindings.entrySet()) {
      String riName = currBinding.getKey();
      Variant dataType = currBinding.getValue();

      Type declaredType = (Type) dataType.getRuntimeValue().getValue();
      declaredRuleInputBindings.put(new Id(riName), declaredType);
    }
    return Collections.unmodifiableMap(declaredRuleInputBindings);
  }

  @Override
  public List<String> getEnumSuggestionsForRuleInput(String ruleInputName) {
    // Annotation keys are also case insensitive so all strings are lowercase
    Id ruleInputId = new Id(Domain.RI, ruleInputName.toLowerCase());
    // An input without a suggestion entry yields an empty list instead of null.
    Map<Id, EnumSuggestion> ruleInputToEnumSuggestions = getRuleMetadata().getRuleInputEnumSuggestions();
    EnumSuggestion enumSuggestion = ruleInputToEnumSuggestions.get(ruleInputId);
    return enumSuggestion == null ? Collections.emptyList() : enumSuggestion.getSuggestions();
  }

  /**
   * Gets the {@link Id}s for the bindings that are needed for the specified parameter to be evaluated.
   * @param inputName  name of the rule parameter
   * @return Set of {@link Id}s, or an empty Set if there are no implicit bindings necessary to evaluate this input.
   */
  public Set<Id> getImplicitBindingsForInput(String inputName) {
    // Both overloads delegate to RuleMetadata, one by input name and one by parameter position.
    return getRuleMetadata().getImplicitBindingsForInput(inputName);
  }

  public Set<Id> getImplicitBindingsForInput(int inputPosition) {
    return getRuleMetadata().getImplicitBindingsForInput(inputPosition);
  }

  public boolean hasImplicitBindings() {
    return getDeferredRuleInputs().length > 0;
  }

  public boolean hasFeatureToggledRuleInputs() {
    return !getRuleMetadata().getFeatureToggledRuleInputs().isEmpty();
  }

  /**
   * @param ruleInputName name of the rule input
   * @return whether the rule input is enabled, using the currently configured EvaluatorFeatureTogglesProvider.
   */
  public boolean isInputEnabled(String ruleInputName) {
    return isInputEnabled(new Id(Domain.RI, ruleInputName));
  }

  /**
   * Whether the rule input is enabled, using the currently configured EvaluatorFeatureTogglesProvider.
   * @param ruleInput id of the rule input
   * @return whether the rule input is enabled
   */
  public boolean isInputEnabled(Id ruleInput) {
    // Uses the globally configured toggles with no context and no eval path, so a system-only
    // input always reads as disabled here.
    return isInputEnabled(ruleInput, EvaluationEnvironment.getEvaluatorFeatureTogglesProvider().getFeatureToggles(), Optional.empty(), Optional.empty());
  }

  /**
   * Whether or not this rule input has a featureToggles annotation.
   * @param ruleInput id of the rule input
   * @return true if the input has a feature toggle annotation, false otherwise.
   */
  public boolean isInputToggleable(Id ruleInput) {
    // True only when the metadata lists at least one toggle key for the input; it says nothing
    // about whether a toggle is on.
    List<String> featureToggleKeys = getRuleMetadata().getFeatureToggledRuleInputs().get(ruleInput);
    return featureToggleKeys != null && featureToggleKeys.size() != 0;
  }


  /**
   * Whether the rule input is enabled for the given feature toggles.
   */
  boolean isInputEnabled(String ruleInput, EvaluatorFeatureToggles featureToggles) {
    // Same as the full form with no context or path, so system-only inputs are reported disabled.
    return isInputEnabled(new Id(Domain.RI, ruleInput), featureToggles, Optional.empty(), Optional.empty());
  }

  /**
   * Evaluates whether the rule input is enabled from its feature toggle keys. System-only inputs are enabled only
   * inside system rules.
   * @param ruleInput - the id of the rule input.
   * @param featureToggles - the evaluator feature toggles to pull toggle keys from.
   * @param context - the evaluation context for full evaluation.
   * @param evalPath - the current eval path.
   * @return - a boolean value indicating if the input is enabled.
   */
  boolean isInputEnabled(Id ruleInput, EvaluatorFeatureToggles featureToggles, Optional<TalsatraScriptContext> context, Optional<EvalPath> evalPath) {

    // System-only inputs bypass feature toggles entirely: they are enabled exactly when an eval
    // path is given and it reports being inside a system rule.
    if (isSystemOnlyRuleInput(ruleInput)) {
      return (evalPath.isPresent() && evalPath.get().isInsideSysRule());
    }

    // For every other input, null toggles disable it, even an input that has no toggle keys.
    if (featureToggles == null) {
      return false;
    }

    List<String> featureToggleKeys = getRuleMetadata().getFeatureToggledRuleInputs().get(ruleInput);
    if (featureToggleKeys == null || featureToggleKeys.size() == 0) {
      //If we get null or an empty list, the input has no feature toggle.
      return true;
    }

    boolean inputEnabled = false;

    // Keys are folded from last to first, each lookup using the previous result as its fallback.
    // Example with keys [k1, k2]: k2 is read with fallback false, then k1 with k2's result as
    // fallback, so the first key's answer takes effect when it has one.
    for (int i = featureToggleKeys.size() - 1; i >= 0; --i) {
      // Each key falls back to the value obtained from the keys after it.
      inputEnabled = featureToggles.getBooleanFromModernClientWithFallback(featureToggleKeys.get(i), context, inputEnabled);
    }

    return inputEnabled;
  }

  private boolean isSystemOnlyRuleInput(Id ruleInput) {
    Set<Id> systemOnlyParameters = getRuleMetadata().getSystemOnlyParameters();
    return systemOnlyParameters != null && systemOnlyParameters.contains(ruleInput);
  }

  @Override
  public Value eval0(EvalPath path, String[] keywords, Value[] body, TalsatraScriptContext context) throws ScriptException {
    // Passes already evaluated body values straight to the tracing and caching path with no source
    // tree, skipping the reevaluation metrics of evalWithMetrics.
    return eval(path, null, context, keywords, (Object[]) body);
  }

  public Parse getRuleExpressionParse() {
    return this.getRuleExpressionParse(null);
  }

  public Parse getRuleExpressionParse(ExpressionEnvironment exprEnv) {
    // A null environment is replaced by a default one only when the parse is first built; later
    // calls return the memoized parse whatever environment they pass.
    return getMemoizedExpression(exprEnv, ruleExpression, memoizedRuleExpression).getParse();
  }

  /**
   * Signals that an Async value must be evaluated and is not available at this time.
   * If the rule has an asyncPlaceholderExpr, then the placeholder will be parsed and returned. Otherwise
   * an AsyncValueSignal is signaled, to be handled by a parent expression if applicable.
   * @param exprEnv the current expression enviroment
   * @param path the eval path
   * @param ruleName the name of the current rule
   * @param tree parse tree for the rule
   * @return the parse for this rule's asyncPlaceholderExpr
   */
  public Parse getAsyncPlaceholderExprParse(ExpressionEnvironment exprEnv, EvalPath path, String ruleName, Tree tree) {
    try {
      // Without a placeholder the async signal is rethrown so an enclosing rule can handle it; in
      // save mode the signal carries the call-site tree.
      if (Expression.isNullOrEmpty(asyncPlaceholderExpr)) {
        LOG.debug("No async placeholder expression found for {}. The async value will be handled by a parent rule.", ruleName);
        throw (path.isSaveMode()) ? AsyncValueSignal.signal(tree) : AsyncValueSignal.signal();
      }
      return getMemoizedExpression(exprEnv, asyncPlaceholderExpr, memoizedAsyncPlaceholderExpression).getParse();
    } catch (ExpressionRuntimeException e) {
      LOG.debug("Failed to parse the async placeholder expression for the following Rule: {}", ruleName);
      throw e;
    }
  }

  MemoizedRuleParse getMemoizedExpression(ExpressionEnvironment exprEnv, Expression exprToParse, AtomicReference<MemoizedRuleParse> memoizedExpression) {
    // accumulateAndGet with a null update returns an existing parse unchanged and otherwise
    // installs a new one; the function may run more than once under contention, as the
    // AtomicReference contract allows, but every caller gets the installed parse.
    return memoizedExpression.accumulateAndGet(null, (prev, next) -> {
      // Keep an already memoized parse.
      if (prev != null) {
        return prev;
      }
      return new MemoizedRuleParse(buildParse(exprEnv, exprToParse));
    });
  }

  private Parse buildParse(ExpressionEnvironment exprEnv, Expression exprToParse) {
    // Constant rules have no body to parse, so their memo wraps a null parse.
    if (getType() == RuleType.CONSTANT) {
      return null;
    }

    if (null == exprEnv) {
      exprEnv = new DefaultExpressionEnvironment();
    }

    // The stored expression is converted to its evaluable form for the environment and wrapped in
    // parentheses, so a + b parses as (a + b); a null or empty expression leaves the body as the
    // empty string.
    boolean nullExp = Expression.isNull(exprToParse);
    String body = "";
    if (!nullExp) {
      // This code converts an StoredValue to non-storage ExpressionForm used for Parsing and
      // Evaluation
      String expression = exprToParse.getEvaluableExpression(exprEnv);
      if (expression != null && expression.length() > 0) {
        body = "(" + expression + ")";
      }
    }

    Expression bodyExp = Expression.fromStoredForm(body);
    try {
      Parse parse = parse(exprEnv, bodyExp);

      // Query rules wrap the parse so that the body's top-level call receives the pagingInfo input
      // as an extra final argument.
      return (getType() == RuleType.QUERY_RULE) ? new QueryRuleOptionalParamParse(parse) : parse;
    } catch (ExpressionRuntimeException e) {
      // Parse errors are tagged with this rule through inParseRule; other exceptions are first
      // wrapped in a ParseException.
      throw e.inParseRule(this);
    } catch (Exception e) {
      throw new ParseException(e).inParseRule(this);
    }
  }

  /**
   * Subclasses may override how the body is parsed; the default delegates to ParseFactory.
   */
  protected Parse parse(ExpressionEnvironment exprEnv, Expression bodyExp) throws ScriptException {
    return ParseFactory.create(bodyExp, exprEnv);
  }

  public Set<Id> getProcessDataDependencies(final RuleRepository ruleRepo) {
    Set<String> ruleSet = new HashSet<>();
    return getProcessDataDependencies(ruleRepo, ruleSet);
  }

  protected final Set<Id> getProcessDataDependencies(final RuleRepository ruleRepo, final Set<String> ruleSet) {
    // Uses the default environment, so if the body has not been parsed yet the memo is filled with
    // a parse built in that environment; the public overload starts with an empty rule set.
    return getMemoizedExpression(DefaultExpressionEnvironment.DEFAULT, ruleExpression, memoizedRuleExpression).getProcessDataDependencies(ruleRepo, ruleSet, this);
  }

  /**
   * @return the token text of the memoized rule expression
   */
  public TokenText getTokenText() {
    // Reads the memo without parsing, so it has data only after some earlier call has parsed the
    // body.
    return memoizedRuleExpression.get().getTokenText();
  }

  private static boolean isTreeArray(Object[] argument) {
    return argument instanceof Tree[];
  }

  @Override
  public Value eval(EvalPath path, Tree sourceTree, String[] keywords, Object[] argument, TalsatraScriptContext context) throws ScriptException {
    // Tree arguments go through evalWithMetrics; already evaluated arguments skip reevaluation
    // metrics.
    return (isTreeArray(argument))
        ? evalWithMetrics(path, sourceTree, keywords, (Tree[]) argument, context)
        : eval(path, sourceTree, context, keywords, argument);
  }

  private Value evalWithMetrics(EvalPath path, Tree sourceTree, String[] keywords, Tree[] arguments, TalsatraScriptContext context) throws ScriptException {
    Kind kind = getMetricsKind();
    // The display name comes from the rule evolution metadata provider keyed by uuid, which
    // receives λ for lambdas and the rule name otherwise as its second argument.
    String name = context.getExpressionEnvironment().getEvolutionMetadataProviders().getRuleEvolutionMetadataProvider().getDisplayName(getUuid(), isLambda() ? "λ" : getName());
    // When the path reports this kind and name as inside a looping function, no start or stop is
    // recorded for the call; otherwise the stop runs in finally so a failing call still closes its
    // measurement.
    boolean inLoop = path.insideLoopingFunction(kind, name);
    ReevaluationMetrics metrics = context.getExpressionEnvironment().getReevaluationMetrics();
    if (!inLoop) {
      metrics.start(kind, name);
    }

    try {
      return eval(path, sourceTree, context, keywords, arguments);
    } finally {
      if (!inLoop) {
        metrics.stop(kind, name);
      }
    }
  }

  private Value eval(EvalPath path, Tree sourceTree, TalsatraScriptContext context, String[] keywords, Object[] arguments) throws ScriptException {
    SafeTracer tracer = context.getExpressionEnvironment().getTracer();
    TraceLevel traceLevel = getRuleMetadata().getTraceLevel();
    // A span opens when the metadata asks for ALWAYS, when it asks for DEBUG and the tracer has
    // debug enabled, or when the path lists this rule's uuid as traced; the span closes when
    // evaluation returns or throws.
    if (EnumSet.of(TraceLevel.ALWAYS).contains(traceLevel)
        || (TraceLevel.DEBUG == traceLevel && tracer.isDebugEnabled())
        || path.getTracedRules().contains(getUuid())) {
      try (CloseableSpan ignored = tracer.createCloseableSpan(getUuid())) {
        tracer.setTag(AllowedSailFrameworkStringTags.ruleUuid, getUuid());
        return evalAndCache(path, sourceTree, context, keywords, arguments);
      }
    }
    return evalAndCache(path, sourceTree, context, keywords, arguments);
  }

  private Value evalAndCache(EvalPath path, Tree sourceTree, TalsatraScriptContext context, String[] keywords, Object[] arguments) throws ScriptException {
    // A cached value short-circuits the call entirely, so the arguments are not evaluated.
    Value v = value;
    if (v != null) {
      return v;
    }
    // Lambdas are evaluated under the function name l and other rules under their name; parameter
    // ids may be derived here on first use.
    v = eval(path, sourceTree, this, context, isLambda() ? "l" : name, getParameterIds(),
        parameterTypes, keywords, arguments);
    Parse tempParseRule = getRuleExpressionParse(context.getExpressionEnvironment());
    // Only when the body parse reports isLiteral is the result stored in value, after which every
    // call returns it.
    if (tempParseRule != null && tempParseRule.isLiteral()) {
      setValue(v);
    }
    return v;
  }

  /**
   * Evaluates a rule argument tree, deferring it or wrapping it in a save tree where required.
   *
   * @param evalPath the eval path
   * @param toType the type to cast to, may be null
   * @param uncastTree the argument tree
   * @param parameterIndex the argument position
   * @param ruleInput the keyword of the argument, may be null
   * @param context the context
   * @param rule the rule being evaluated
   * @return the evaluated tree
   * @throws ScriptException
   */
  private static Value evalTree(final EvalPath evalPath, final Type toType, final Tree uncastTree,
      final int parameterIndex, final Id ruleInput, final TalsatraScriptContext context, final Rule rule) throws ScriptException {

    // When a target type is known it is attached to the tree with withCastType before any other
    // step.
    Tree castTree = uncastTree;
    if (toType != null) {
      castTree = castTree.withCastType(toType);
    }

    // Checks run in order. A deferred input returns its tree unevaluated as a parse-tree value,
    // deferred in the rule's context or, for lambdas, in the path's lambda execution context.
    if (isDeferredRuleInput(rule, parameterIndex, ruleInput)) {
      Tree toDeferTree = castTree.defer(evalPath,
              (!rule.isLambda()) ? context : evalPath.getLambdaExecutionContext(), toType);
      return Type.PARSE_TREE.valueOf(toDeferTree);
    }

    // Next, outside save mode, an argument that is not a variable and targets an l-value type
    // without a context reference is wrapped in a SaveTree instead of being evaluated; a list type
    // wraps it in a one-element reaction-tree list.
    if (null != toType && !(castTree instanceof IsVariable) && toType.isLValueNoContextReferenceType() && !evalPath.isSaveMode()) {
      SaveTree saveTree = new SaveTree(evalPath, context, castTree, toType);
      return toType.isListType() ? Type.LIST_OF_REACTION_TREE.valueOf(new ReactionTree[] { saveTree }) : Type.REACTION_TREE.valueOf(saveTree);
    }

    // Only the remaining arguments are evaluated now, lambda arguments in the lambda execution
    // context.
    Value v = castTree.eval(evalPath,
            (!rule.isLambda()) ? context : evalPath.getLambdaExecutionContext());

    if (Type.DEFERRED.equals(v.getType())) {
      // The result of this evaluation was a Deferred; switch to projection.
      DefaultEvaluable.SwitchToProjection.signal();
    }

    return v;
  }

  private static boolean isDeferredRuleInput(Rule rule, int parameterIndex, Id ruleInput) {
    // An empty array means no deferred inputs. Positional arguments check the slot at their index,
    // while keyword arguments search the array for a matching name Id.
    DeferredRuleInputs[] deferredRuleInputs = rule.getDeferredRuleInputs();
    if (deferredRuleInputs.length == 0) {
      return false;
    }
    if (ruleInput == null) {
      return deferredRuleInputs[parameterIndex] != null;
    }

    for (int i = 0; i < deferredRuleInputs.length; i += 1) {
      DeferredRuleInputs deferredRuleInput = deferredRuleInputs[i];
      if (deferredRuleInput != null) {
        if (ruleInput.equals(deferredRuleInput.getName())) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Gets the tree that produces the cast error message configured for a rule input, if any.
   *
   * @param rule - The rule that is used in the current evaluation.
   * @param argumentNumber - The current argument's index in the function call.
   * @param keyword - The keyword of the current argument, or null for positional arguments.
   * @return A tree that generates a cast error message, or null if no such tree exists.
   */
  private static Tree getRuleInputCastErrorOverride(Rule rule, int argumentNumber, Id keyword) {
    RuleInputCastErrorOverride[] ruleInputCastErrorOverrides = rule.getRuleMetadata().getRuleInputCastErrorOverrides();
    if (ruleInputCastErrorOverrides.length == 0) {
      return null;
    }
    // A positional argument uses the override at its index; a keyword argument searches the array
    // by name.
    if (keyword == null) {
      RuleInputCastErrorOverride ruleInputCastErrorOverride = ruleInputCastErrorOverrides[argumentNumber];
      return ruleInputCastErrorOverride != null ? ruleInputCastErrorOverride.getErrorMessageTree() : null;
    }

    for (RuleInputCastErrorOverride ruleInputCastErrorOverride : ruleInputCastErrorOverrides) {
      if (ruleInputCastErrorOverride != null) {
        if (keyword.equals(ruleInputCastErrorOverride.getName())) {
          return ruleInputCastErrorOverride.getErrorMessageTree();
        }
      }
    }

    return null;
  }

  public static Value castRuleParameter(Type toType, TalsatraScriptContext context, final Value tempParam, boolean strictCasting) {
    // Null stays null. A context reference is re-aliased to the target type instead of cast, using
    // the strict flag, and a null reference is kept as is.
    if (tempParam == null) {
      return null;
    }

    if (Type.CONTEXT_REFERENCE.equals(tempParam.getType())) {
      ContextReference cr = (ContextReference) tempParam.getValue();
      if (cr == null) {
        return tempParam;
      }

      return Type.CONTEXT_REFERENCE.valueOf(cr.alias(toType, strictCasting));
    }

    // Without a target type the value is returned unchanged.
    if (toType == null) {
      return tempParam;
    }

    // If the runtime value still holds a tree or tree array it is returned without a cast, and it
    // is the runtime value, not the original wrapper, that comes back.
    Value runtimeValue = tempParam.getRuntimeValue();
    // A runtime value that still holds a tree is returned uncast.
    if (runtimeValue.getValue() instanceof Tree || runtimeValue.getValue() instanceof Tree[]) {
      return runtimeValue;
    }

    // All other values are cast with the context's session; strictCasting only affects context
    // references.
    return toType.cast(tempParam, context.getSession());
  }

  private static Value evalLambda(EvalPath evalPath, Tree tree, Rule rule, TalsatraScriptContext context, String name, Id[] params, Type[] types, String[] keywords, Object[] arguments) throws ScriptException {
    return doEval(evalPath, tree, rule, context, name, params, types, keywords, arguments);
  }

  public static Value eval(final EvalPath evalPath, final Tree sourceTree, final Rule rule, final TalsatraScriptContext context,
    final String name, final Id[] parameterNames, final Type[] parameterTypes, final String[] keywords, final Object... arguments) throws ScriptException {

    return doEval(evalPath, sourceTree, rule, context, name, parameterNames, parameterTypes, keywords, arguments);
  }

  private static Value doEval(final EvalPath evalPath, final Tree sourceTree, final Rule rule, final TalsatraScriptContext context, final String functionName,
                                final Id[] parameterNames, final Type[] parameterTypes, final String[] keywords, final Object... arguments) throws ScriptException {
    // The stopwatch started here covers parsing and binding as well as the body and feeds the
    // total logged in the finally block. The call-site line is -1 when there is no source tree or
    // source.
    Stopwatch stopWatch = new Stopwatch();
    ExpressionEnvironment exprEnv = context.getExpressionEnvironment();
    final Parse ruleParse = rule.getRuleExpressionParse(exprEnv);
    int startingLineNumber = (sourceTree == null || sourceTree.getSource() == null) ? -1 : sourceTree.getSource().getLine();
    // The bindings are sized by the argument count and passed through every later step, including
    // placeholder reruns, so inputs bound once stay bound.
    final RuleBindings ruleInputBindings = new RuleBindings(rule.getOriginalName(), rule.getUuid(), startingLineNumber, rule.isLambda(), keywords, parameterNames, arguments.length);
    return doEval(exprEnv, ruleParse, ruleInputBindings, evalPath, sourceTree, rule, context, functionName, parameterNames, parameterTypes, keywords, false, stopWatch, arguments);
  }

  private static Value doEval(
    final ExpressionEnvironment exprEnv,
      final Parse ruleParse,
      final RuleBindings ruleInputBindings,
      final EvalPath evalPath,
      final Tree sourceTree,
      final Rule rule,
      final TalsatraScriptContext context,
      final String functionName,
      final Id[] parameterNames,
      final Type[] parameterTypes,
      final String[] keywords,
      final boolean ignoreAsyncValueSignal,
      Stopwatch stopWatch,
      final Object... arguments) throws ScriptException {
    Value value;
    // Placeholder reruns pass a null stopwatch and get a fresh one. bodyMetricStartTime stays 0
    // when the call returns before the body, so the log then counts the whole call as the rule's
    // own time.
    stopWatch = (stopWatch == null) ? new Stopwatch() : stopWatch;
    long bodyMetricStartTime = 0L;
    try {
      // Any deferred argument switches the call to projection before any binding work starts.
      for (final Object arg : arguments) {
        if (Projection.isDeferred(arg)) {
          // A deferred argument switches the evaluation to projection.
          DefaultEvaluable.SwitchToProjection.signal();
        }
      }
      FunctionCallProductMetricService functionCallProductMetricService = exprEnv.getFunctionCallProductMetricService();
      boolean contextMetricsEnabled = context.areFunctionCallProductMetricsEnabled();
      // Product metrics are counted only for non-lambda system rules when both the context and the
      // service enable capture; a null path is reported as inside a system rule.
      if (contextMetricsEnabled && rule.isSystem() && !rule.isLambda() && functionCallProductMetricService.shouldCaptureProductMetrics()) {
        functionCallProductMetricService.countFunctionCall(rule.getName(), rule.isSystemOnly(), evalPath == null || evalPath.isInsideSysRule(), CalledParameters.construct(arguments.length, keywords, rule.getParameterNames(), false));
      }
      ReevaluationMetrics metrics = exprEnv.getReevaluationMetrics();
      // Times the binding phase so its duration can be subtracted from the total in the finally
      // block.
      Stopwatch bodyStartTimer = new Stopwatch();
      if (keywords != null) // if argument list has keywords,
      {
        Snapshot evalWhenSnapshot = null;
        // A grid column call whose top parent bindings contain grid!isExport takes the export
        // branch below.
        Boolean grid2Export = ("gridcolumn".equalsIgnoreCase(functionName) || "gridcolumn_internal".equalsIgnoreCase(functionName)) &&
                  context.getTalsatraTopParent().getBindings().containsKey("grid!isExport");
        // Both branches apply only to system rules whose metadata supports conditional body
        // evaluation. If evalGridColumnExport returns false, the call returns an empty list of
        // variants without binding the other inputs or evaluating the body.
        if (rule.isSystem() && rule.supportsConditionalEval() && grid2Export) {
          if (!evalGridColumnExport(parameterNames, keywords, rule, evalPath, context, ruleInputBindings, ignoreAsyncValueSignal, arguments)) {
            value = Type.LIST_OF_VARIANT.valueOf(new Variant[0]);
            return value;
          }
        } else if (rule.isSystem() && rule.supportsConditionalEval()) {
          // Finds the parameter whose original key matches the evaluate-body-when keyword,
          // ignoring case; without such a parameter the check is skipped.
          Id bodyEvalRi = null;
          String riName = rule.getEvalBodyWhenKeyword();

          for (int i = 0; i < parameterNames.length; i++) {
            if (parameterNames[i].getOriginalKey().equalsIgnoreCase(riName)) {
              bodyEvalRi = parameterNames[i];
              break;
            }
          }
          if (bodyEvalRi != null) {
            for (int i = 0; i < keywords.length; i++) {
              if (riName.equalsIgnoreCase(keywords[i])) {
                // The condition input is cast to boolean and bound before the others, and its
                // metrics snapshot is kept so prepareBindingsKeywords can merge it into the
                // parameter metrics; being bound already, it is left alone by the later binding
                // step.
                final SchedulableParameter schedulable = new SchedulableParameter(arguments[i], Type.BOOLEAN, i, bodyEvalRi, rule, false);
                final Value rii = castAndSetRuleInputBindings(evalPath, schedulable, context, metrics, ruleInputBindings, parameterNames);
                evalWhenSnapshot = metrics.getSnapshot();
                // Only an explicit false stops the call with an empty list of variants; a null or
                // true condition lets evaluation continue.
                if (!(Type.BOOLEAN.cast(rii, context).isNull() || rii.booleanValue())) {
                  value = Type.LIST_OF_VARIANT.valueOf(new Variant[0]);
                  return value;
                }
                break;
              }
            }
          }
        }
        try {
          // The source tree is passed as the split point memoizer, which its declared type allows.
          // An AsyncValueSignal escaping binding hands the call to placeholder handling with the
          // bindings filled so far.
          prepareBindingsKeywords(evalPath, context, rule, evalWhenSnapshot, ruleInputBindings, parameterNames, parameterTypes, keywords, sourceTree, ignoreAsyncValueSignal, arguments);
        } catch (final AsyncValueSignal e) {
          value = handleAsyncValueSignal(exprEnv, ruleParse, ruleInputBindings, evalPath, sourceTree, rule, context, functionName, parameterNames, parameterTypes, keywords, arguments);
          return value;
        }
      } else {
        final RuleType ruleType = rule.getType();
        // Positional calls are rejected for rule types that require keywords, with the rule's name
        // in the error.
        if (ruleType != null && ruleType.requiresKeywords()) {
          throw new ExpressionRuntimeException(ErrorCode.KEYWORD_REQUIRED, new Object[] { rule.getId().getName() });
        }
        try {
          // The positional path may pad or reject the argument list before binding.
          prepareBindingsPositional(evalPath, context, rule, ruleInputBindings, functionName, ruleParse, parameterNames, sourceTree, parameterTypes, ignoreAsyncValueSignal, arguments);
        } catch (final AsyncValueSignal e) {
          value = handleAsyncValueSignal(exprEnv, ruleParse, ruleInputBindings, evalPath, sourceTree, rule, context, functionName, parameterNames, parameterTypes, null, arguments);
          return value;
        }
      }
      // Records how long argument binding took.
      bodyMetricStartTime = bodyStartTimer.measureMillis();
      // The debugger gets a step point before the body, and again in the outer finally after it.
      exprEnv.getDebuggerService().checkForAndExecuteDebuggerActions(sourceTree, context, evalPath, DebuggerAllowedActions.STEP);
      metrics.start(Kind.BODY);
      try {
        // The body runs in a child context holding the input bindings in the RI domain; lambdas do
        // not create a new binding scope.
        final TalsatraScriptContext nestedContext = TalsatraScriptContextBuilder.
            init().
            parent(context).
            bindings(ruleInputBindings).
            domain(Domain.RI).
            createBindingScope(!rule.isLambda()).build();
        nestedContext.setName(new String[] {"Rule nestedContext(", functionName, ")"});
        // The path records the invocation by name and pushes this rule with the call site's
        // source, so nested calls see it as their parent.
        value = rule.evalBody(evalPath.addRuleInvocation(functionName).pushRule(rule, sourceTree == null ? null : sourceTree.getSource()), ruleParse, nestedContext);
        // Outside system rules, when save metrics are being captured, a chain reaction result is
        // replaced by a copy tagged with the rule name.
        if (value != null && value.getValue() instanceof ChainReactionTree && !evalPath.isInsideSysRule() && evalPath.isCapturingSaveMetrics()) {
          value = Type.REACTION_TREE.valueOf(((ChainReactionTree) value.getValue()).copyForMetricsCapture(rule.getName()));
        }
        // A null body result becomes a typed null so callers receive a Value.
        value = value == null ? Type.NULL.valueOf(null) : value;
        return value;
      } catch (final AsyncValueSignal e) {
        value = handleAsyncValueSignal(exprEnv, ruleParse, ruleInputBindings, evalPath, sourceTree, rule, context, functionName, parameterNames, parameterTypes, keywords, arguments);
        return value;
      } catch (ExpressionRuntimeException err) {
        // Expression errors leave with this rule attached and a span of -1; the BODY metric stops
        // in finally on every exit.
        throw err.inRule(rule).addSpan(-1);
      } finally {
        metrics.stop(Kind.BODY);
      }
    } finally {
      exprEnv.getDebuggerService().checkForAndExecuteDebuggerActions(sourceTree, context, evalPath, DebuggerAllowedActions.STEP);

      LogRecorder recorder = exprEnv.getLogRecorder();
      if (recorder.isLogRecorderSupported()) {
        long millis = stopWatch.measureMillis();
        // The logged own time subtracts only the binding phase from the total. Example: a 50 ms
        // call that spent 30 ms binding arguments logs 50 and 20.
        long execMillisWithoutChildren = millis - bodyMetricStartTime;
        // System rules are logged as functions and other non-lambda rules as rules with their
        // uuid; lambdas are not logged.
        if (rule.isSystem()) {
          recorder.recordData(new ExpressionLoggingData(functionName, ExpressionType.TALSATRA_FUNCTION, millis, execMillisWithoutChildren, evalPath, context));
        } else if (!rule.isLambda()) {
          recorder.recordData(new ExpressionLoggingData(functionName, ExpressionType.RULE, rule.getUuid(), millis, execMillisWithoutChildren, evalPath, context));
        }
      }

      // Runs on every exit, including early returns and exceptions.
      exprEnv.getSolutionMetricsRecorder().logSolutionsRuleExecutionMetrics(rule.getType(), rule.getUuid());
    }
  }

  private static Value<?> handleAsyncValueSignal(final ExpressionEnvironment exprEnv,
                                                 final Parse ruleParse,
                                                 final RuleBindings ruleInputBindings,
                                                 final EvalPath evalPath,
                                                 final Tree sourceTree,
                                                 final Rule rule,
                                                 final TalsatraScriptContext context,
                                                 final String functionName,
                                                 final Id[] parameterNames,
                                                 final Type[] parameterTypes,
                                                 final String[] keywords,
                                                 final Object[] arguments) throws Error, ScriptException {
    String ruleName = rule.getName();
    final boolean isDebug = LOG.isDebugEnabled();

    // Debug logging names the active and top-most designer rules, or the first parent's uuid when
    // either of those is empty.
    if (isDebug) {
      String currentlyActiveDesignerRule = evalPath.getCurrentlyActiveDesignerRule();
      String topmostDesignerRuleForDebug = evalPath.getTopMostDesignerRule();
      if (currentlyActiveDesignerRule.isEmpty() || topmostDesignerRuleForDebug.isEmpty()) {
        LOG.debug("While evaluating parent rule with uuid {}, encountered an async variable in the following Rule: {}\n"
                + "Attempting to parse and evaluate an async placeholder expression...",
            evalPath.getFirstParent().getUuid(), ruleName);
      } else {
        LOG.debug("While evaluating designer rule with uuid {}, encountered an async variable in the following Rule: {}\n"
                + "Top-most designer rule uuid: {} \n"
                + "Attempting to parse and evaluate an async placeholder expression...",
            currentlyActiveDesignerRule, ruleName, topmostDesignerRuleForDebug);
      }
    }

    // The placeholder is parsed first; a rule without one rethrows the async signal here, before
    // any metric is recorded.
    final Parse asyncPlaceholderExprParse = rule.getAsyncPlaceholderExprParse(exprEnv, evalPath, ruleName, sourceTree);

    Value value;

    try {
      // Metrics are recorded only outside system rules; the per-rule counter name includes the
      // rule name.
      ProductMetricsPortableUtils.recordProductMetricIfTrue(!evalPath.isInsideSysRule(), "asyncVariable.asyncPlaceholder.forRule." + ruleName);

      Map<String, String> behaviorStrategy = rule.getRuleMetadata().getAsyncBoundaryBehavior();
      // A missing or empty strategy map means REPLACE_COMPONENT.
      AsyncBoundaryBehaviorType behaviorType = (behaviorStrategy == null || behaviorStrategy.isEmpty()) ? AsyncBoundaryBehaviorType.REPLACE_COMPONENT :
      AsyncBoundaryBehaviorType.valueOf(behaviorStrategy.get(ASYNC_BOUNDARY_BEHAVIOR_KEY));

      if (isDebug) {
        LOG.debug("Evaluating async placeholder expression with the following strategy: {}", behaviorType);
      }

      // REPLACE_PARAMETER reruns the body with one input replaced; every other behavior replaces
      // the whole result with the placeholder value.
      value = behaviorType.equals(AsyncBoundaryBehaviorType.REPLACE_PARAMETER) ?
              getValueWithReplacedParameter(exprEnv, ruleParse, ruleInputBindings, evalPath, sourceTree, rule, context, functionName,
                      parameterNames, parameterTypes, keywords, arguments, behaviorStrategy.get(ASYNC_BOUNDARY_BEHAVIOR_PARAM_NAME_KEY),
                      asyncPlaceholderExprParse) :
                      getValueWithReplacedComponent(exprEnv, ruleInputBindings, evalPath, sourceTree, rule, context, functionName,
                              parameterNames, parameterTypes, keywords, arguments, asyncPlaceholderExprParse);

      LOG.debug("Successfully fetched, parsed and evaluated the async placeholder expression for the following Rule: {}", ruleName);
      ProductMetricsPortableUtils.recordProductMetricIfTrue(!evalPath.isInsideSysRule(), "asyncVariable.asyncPlaceholder.fetch.success");
    } catch (ExpressionRuntimeException e) {
      LOG.debug("Failed to evaluate the async placeholder expression for the following Rule: {}", ruleName);
      ProductMetricsPortableUtils.recordProductMetricIfTrue(!evalPath.isInsideSysRule(), "asyncVariable.asyncPlaceholder.fetch.failure");
      // Failures are counted and rethrown unchanged.
      throw e;
    }
    return value;
  }

  private static Value getValueWithReplacedComponent(ExpressionEnvironment exprEnv, RuleBindings ruleInputBindings, EvalPath evalPath, Tree sourceTree, Rule rule, TalsatraScriptContext context, String functionName, Id[] parameterNames, Type[] parameterTypes, String[] keywords, Object[] arguments, Parse asyncPlaceholderExprParse) throws ScriptException {

    Value value;
    final SafeTracer tracer = context.getExpressionEnvironment().getTracer();
    // The placeholder is evaluated like a rule body with the same bindings, inside its own tracing
    // span.
    try (CloseableSpan closeableSpan = tracer.createCloseableSpan(EVALUATE_ASYNC_PLACEHOLDER_EXPRESSION_SPAN_NAME)) {
      setTracerTags(tracer, evalPath, rule, AsyncBoundaryBehaviorType.REPLACE_COMPONENT.name());
      // The path has async disabled and the call passes true for ignoreAsyncValueSignal, which
      // lets system-rule inputs bind a typed null instead of rethrowing.
      final EvalPath noAsyncEvalPath = evalPath.disableAsync();
      // async value signals are ignored while evaluating the placeholder expression
      value = doEval(exprEnv, asyncPlaceholderExprParse, ruleInputBindings, noAsyncEvalPath, sourceTree, rule, context, functionName, parameterNames, parameterTypes, keywords, true, null, arguments);
      // The result is marked by setting IS_ASYNC_COMPONENT to "true" in its attributes.
      return tagComponent(IS_ASYNC_COMPONENT, "true", value, context);
    }
  }

  private static Value getValueWithReplacedParameter(ExpressionEnvironment exprEnv, Parse ruleParse,
                                                     RuleBindings ruleInputBindings, EvalPath evalPath,
                                                     Tree sourceTree, Rule rule, TalsatraScriptContext context, String functionName, Id[] parameterNames,
                                                     Type[] parameterTypes, String[] keywords, Object[] arguments, String parameterName, Parse asyncPlaceholderExprParse) throws ScriptException {
    final Value value;
    final SafeTracer tracer = context.getExpressionEnvironment().getTracer();
    try (CloseableSpan closeableSpan = tracer.createCloseableSpan(EVALUATE_ASYNC_PLACEHOLDER_EXPRESSION_SPAN_NAME)) {
      setTracerTags(tracer, evalPath, rule, AsyncBoundaryBehaviorType.REPLACE_PARAMETER.name());
      // the placeholder expression is evaluated under the replaced parameter's keyword
      EvalPath noAsyncEvalPath = evalPath.addKeyword(parameterName).disableAsync();
      // The placeholder runs under a path extended with the replaced input's keyword and with
      // async disabled. Its tagged result is bound as ri! plus the parameter name, and the body is
      // then evaluated again with the original path; binding leaves ids already present in place,
      // so the replacement survives the rerun.
      Value placeholderEvaluationValue = doEval(exprEnv, asyncPlaceholderExprParse, ruleInputBindings, noAsyncEvalPath, sourceTree, rule, context, functionName, parameterNames, parameterTypes, keywords, true, null, arguments);
      Value placeholderEvaluationValueTagged = tagComponent(IS_ASYNC_COMPONENT, "true", placeholderEvaluationValue, context);
      // the replaced parameter is bound to the tagged placeholder value
      ruleInputBindings.set("ri!" + parameterName, placeholderEvaluationValueTagged);
      // re-evaluate the rule body with the replaced parameter
      value = doEval(exprEnv, ruleParse, ruleInputBindings, evalPath, sourceTree, rule, context, functionName, parameterNames, parameterTypes, keywords, true, null, arguments);
    }
    return value;
  }

  private static void setTracerTags(SafeTracer tracer, EvalPath evalPath, Rule rule, String behaviorTypeString) {
    // The rule uuid is always tagged; the location is the active designer rule when there is one,
    // otherwise the first parent's name or an empty string.
    tracer.setTag(AllowedSailFrameworkStringTags.ruleUuid, rule.getUuid());

    String currentlyActiveDesignerRule = evalPath.getCurrentlyActiveDesignerRule();
    if (currentlyActiveDesignerRule != null && !currentlyActiveDesignerRule.isEmpty()) {
      tracer.setTag(AllowedSailFrameworkStringTags.interfaceUuid, currentlyActiveDesignerRule);
    } else {
      StackElement firstParent = evalPath.getFirstParent();
      tracer.setTag(AllowedSailFrameworkStringTags.systemRuleName, firstParent != null ? firstParent.getName() : "");
    }
    tracer.setTag(AllowedSailFrameworkStringTags.asyncPlaceholderBehaviorType, behaviorTypeString);
  }

  @SuppressWarnings("unchecked")
  private static Value<?> tagComponent(Value isAsyncKey, String associatedValue, Value<?> async, TalsatraScriptContext context) {
    // Selects the attribute dictionary at the ATTRIBUTES_KEYS path, defaulting to null, sets
    // IS_ASYNC_COMPONENT in it, and writes the updated dictionary back into the component at the
    // same path.
    Value<?> component = async;
    Value<?> attribute = Data.select(async, ATTRIBUTES_KEYS, Type.NULL.getNull(), context.getSession());
    attribute = Data.update(attribute, new Value[] { isAsyncKey }, Type.STRING.valueOf(associatedValue), context.getSession());
    component = Data.update(component, ATTRIBUTES_KEYS, attribute, context.getSession());
    return component;
  }

  private static boolean evalGridColumnExport(final Id[] parameterNames, final String[] keywords, final Rule rule, final EvalPath evalPath, final TalsatraScriptContext context, final RuleBindings ruleInputBindings,
      boolean ignoreAsyncValueSignal, final Object... arguments) throws ScriptException {
    // Returns false when the body must be skipped. The exportwhen input is checked first, and the
    // evaluate-body-when input is consulted only if exportwhen does not already forbid the call.
    Id bodyEvalRi;
    final String defaultEvalKeyword = rule.getEvalBodyWhenKeyword();
    Value dataExportEnabled = null;
    Boolean exportWhen = false;
    Boolean evalRiExists = false;
    boolean shouldEvaluate = true;

    bodyEvalRi = null;

    for (int i = 0; i < parameterNames.length; i++) {
      if (parameterNames[i].getOriginalKey().equalsIgnoreCase("exportwhen")) {
        bodyEvalRi = parameterNames[i];
        break;
      }
    }

    // Only the first exportwhen keyword is evaluated. A result that casts to a null boolean stops
    // here with exportWhen and evalRiExists both false, so the default keyword decides.
    for (int i = 0; i < keywords.length; i++) {
      if (keywords[i].equalsIgnoreCase("exportwhen")) {
        final SchedulableParameter schedulable = new SchedulableParameter(arguments[i], Type.BOOLEAN, i, bodyEvalRi, rule, ignoreAsyncValueSignal);
        dataExportEnabled = schedulable.eval(evalPath, context);

        if (Type.BOOLEAN.cast(dataExportEnabled, context).isNull()) {
          break;
        }

        exportWhen = dataExportEnabled.booleanValue();
        // evalRiExists records whether the exportwhen input is enabled for this context and path,
        // so a disabled exportwhen cannot block evaluation.
        evalRiExists = rule.isInputEnabled(new Id(Domain.RI,"exportwhen"), context.getExpressionEnvironment().getEvaluatorFeatureTogglesProvider().getFeatureToggles(), Optional.of(context), Optional.of(evalPath));

        break;
      }
    }

    // Example: exportwhen false and enabled gives false at once. With exportwhen true and enabled,
    // the evaluate-body-when input is later bound to the exportwhen value even when its own
    // argument is false.
    if (Boolean.TRUE.equals(evalRiExists) && Boolean.FALSE.equals(exportWhen)) {
      shouldEvaluate = false;
    } else {
      // Without an enabled exportwhen, the evaluate-body-when input decides: null lets the body
      // run without binding it, false skips the body, and true is bound.
      bodyEvalRi = null;
      for (int i = 0; i < parameterNames.length; i++) {
        if (parameterNames[i].getOriginalKey().equalsIgnoreCase(defaultEvalKeyword)) {
          bodyEvalRi = parameterNames[i];
          break;
        }
      }

      if (bodyEvalRi != null) {

        for (int i = 0; i < keywords.length; i++) {

          // The argument is evaluated in both cases, even when its value is then replaced by the
          // exportwhen value.
          if (defaultEvalKeyword.equalsIgnoreCase(keywords[i])) {
            final SchedulableParameter sp = new SchedulableParameter(arguments[i], Type.BOOLEAN, i, bodyEvalRi, rule, false);
            Value rii = sp.eval(evalPath, context);
            if (Boolean.TRUE.equals(evalRiExists)) {
                ruleInputBindings.set(bodyEvalRi, dataExportEnabled);
            } else {
              if (Type.BOOLEAN.cast(rii, context).isNull()) {
                break;
              }

              if (!rii.booleanValue()) {
                shouldEvaluate = false;
                break;
              }
              ruleInputBindings.set(bodyEvalRi, rii);
            }

            break;
          }
        }
      }
    }

    return shouldEvaluate;

  }

  private static void prepareBindingsKeywords(final EvalPath sysRuleEvalPath, final TalsatraScriptContext sysRuleContext, final Rule rule,
    final ReevaluationMetrics.Snapshot evalWhenSnapshot, final RuleBindings ruleBindings, final Id[] parameterNames, final Type[] parameterTypes,
    final String[] keywords, final SplitPointConfigMemoizer splitPointConfigMemoizer, final boolean ignoreAsyncValueSignal, final Object... arguments)
        throws ScriptException {
    // Reads the feature toggles from the context's environment and delegates.
    prepareBindingsKeywords(sysRuleEvalPath, sysRuleContext, rule, evalWhenSnapshot, ruleBindings, parameterNames, parameterTypes, keywords, splitPointConfigMemoizer,
        sysRuleContext.getExpressionEnvironment().getEvaluatorFeatureTogglesProvider().getFeatureToggles(), ignoreAsyncValueSignal, arguments);
  }

  static void prepareBindingsKeywords(final EvalPath sysRuleEvalPath, final TalsatraScriptContext sysRuleContext, final Rule rule,
      final ReevaluationMetrics.Snapshot evalWhenSnapshot, final RuleBindings ruleBindings, final Id[] parameterNames, final Type[] parameterTypes,
      final String[] keywordNames, final SplitPointConfigMemoizer splitPointConfigMemoizer, EvaluatorFeatureToggles featureToggles, final boolean ignoreAsyncValueSignal, final Object... arguments)
      throws ScriptException {

    // Builds parallel lists of schedulables, their eval paths and metrics tracking states, one
    // entry per parameter whose value comes from a keyword argument.
    final int arrayLength = parameterNames.length;
    final int keywordsArrayLength = keywordNames.length;
    final List<SchedulableParameter> schedulables = new ArrayList<>(arrayLength);
    final List<EvalPath> evalPaths = new ArrayList<>(arrayLength);
    final List<MetricsTrackingState> trackingStates = new ArrayList<>(arrayLength);

    outer:
      for (int i = 0; i < arrayLength; i++) {
        final Type toType = parameterTypes[i];
        final Id parameterId = parameterNames[i];
        // A disabled input is bound to its type's elided value, so the containsKey check below
        // skips it and its argument is never evaluated.
        if (!rule.isInputEnabled(parameterId, featureToggles, Optional.of(sysRuleContext), Optional.of(sysRuleEvalPath))) {
          ruleBindings.set(parameterId, toType.getElidedParameter());
        }
        // Inputs already bound, such as a condition input or inputs kept for a placeholder rerun,
        // are left untouched.
        if (!ruleBindings.containsKey(parameterId)) {
          final String name = parameterId.getOriginalKey();

          if (null != name) {
            for (int j = 0; j < keywordsArrayLength; j++) {
              if (name.equalsIgnoreCase(keywordNames[j])) {
                // Deferred, variant and list-of-variant parameters are not cast; any other type
                // becomes the cast type, and an InvalidTypeException is rethrown as a
                // FunctionException naming that type.
                if (Type.DEFERRED.equals(toType) || Type.VARIANT.equals(toType) || Type.LIST_OF_VARIANT.equals(toType)) {
                  final Object arg = arguments[j];
                  final SchedulableParameter schedulable = new SchedulableParameter(arg, null, j, parameterId, rule, ignoreAsyncValueSignal);
                  final EvalPath evalPath = schedulable.getEvalPathFor(sysRuleEvalPath);
                  schedulables.add(schedulable);
                  evalPaths.add(evalPath);
                } else {
                  try {
                    final Object arg = arguments[j];
                    final SchedulableParameter schedulable = new SchedulableParameter(arg, toType, j, parameterId, rule, ignoreAsyncValueSignal);
                    final EvalPath evalPath = schedulable.getEvalPathFor(sysRuleEvalPath);
                    schedulables.add(schedulable);
                    evalPaths.add(evalPath);
                  } catch (final InvalidTypeException e) {
                    throw new FunctionException("Could not cast to " + toType.getTypeName(), e);
                  }
                }

                // Only non-literal tree arguments have parameter metrics tracked.
                trackingStates.add(isNonLiteralTree(arguments[j]) ? MetricsTrackingState.ON : MetricsTrackingState.OFF);

                // The first keyword matching the parameter name wins; later duplicates are
                // ignored.
                continue outer;
              }
            }
          }
          // A parameter with no matching keyword gets its type's elided value. Example: keywords
          // [label] against parameters [label, value] schedule label and bind value to its elided
          // value.
          ruleBindings.set(parameterId, toType.getElidedParameter());
        }
      }

    final SchedulableParameter[] schedulablesArray = schedulables.toArray(new SchedulableParameter[0]);
    final EvalPath[] evalPathsArray = evalPaths.toArray(new EvalPath[0]);
    // The scheduler decides whether the collected arguments run serially or in parallel.
    final SplitPointConfig splitPointConfig = getSplitPointConfig(sysRuleEvalPath, sysRuleContext, schedulablesArray, evalPathsArray, splitPointConfigMemoizer);

    final ReevaluationMetrics metrics = sysRuleContext.getExpressionEnvironment().getReevaluationMetrics();
    // Serial binding evaluates in parameter order on this thread, with metrics handled per
    // argument inside cast.
    if (splitPointConfig.isSerial()) {
      for (final SchedulableParameter schedulable : schedulablesArray) {
        castAndSetRuleInputBindings(sysRuleEvalPath, schedulable, sysRuleContext, metrics, ruleBindings, parameterNames);
      }
    } else {
      long startTimeNanos = System.nanoTime();
      // Parallel results are read back by index and bound under each schedulable's parameter id,
      // which is its keyword Id here; the results are closed when binding ends or fails.
      try (ScheduledResults results = Schedule.scheduleAndEval(rule, sysRuleContext, evalPathsArray, schedulablesArray, splitPointConfig, RuleParamScheduled.FACTORY,
          trackingStates.toArray(new MetricsTrackingState[0]))) {

        final int numParameters = schedulablesArray.length;
        final Snapshot[] parallelParameterSnapshots = new Snapshot[numParameters];
        for (int paramIndex = 0; paramIndex < numParameters; paramIndex += 1) {
          ScheduledResult result = results.getScheduledResultAt(paramIndex, sysRuleContext);
          parallelParameterSnapshots[paramIndex] = result.getMetricSnapshot();
          Value value = result.getValue();
          ruleBindings.set(schedulablesArray[paramIndex].getParameterId(), value);
        }

        // The parent's parameter metrics are replaced by the condition snapshot followed by the
        // per-argument snapshots.
        addSnapshotsToParentMetrics(evalWhenSnapshot, parallelParameterSnapshots, metrics);
      } catch (RuntimeException e) {
        throw e;
      } catch (Exception e) {
        // Checked exceptions from scheduling are wrapped in a RuntimeException; runtime exceptions
        // pass through unchanged.
        throw new RuntimeException(e);
      } finally {
        // The parent's wait time is recorded even when parallel binding fails.
        long metricsTeardownNanos = System.nanoTime() - startTimeNanos;
        EvaluationThreadMetricsRecorder evaluationThreadMetricsRecorder = sysRuleContext.getEvaluationThreadMetricsRecorder();
        evaluationThreadMetricsRecorder.recordParentWaitMs(TimeUnit.NANOSECONDS.toMillis(metricsTeardownNanos));
        evaluationThreadMetricsRecorder.recordParallelWaitInstance();
      }
    }
  }

  /**
   * True only for trees that are not literals; values and literal trees give false.
   */
  private static boolean isNonLiteralTree(final Object object) {
    return object instanceof Tree && !((Tree) object).isLiteral();
  }

  private static void prepareBindingsPositional(final EvalPath sysRuleEvalPath, final TalsatraScriptContext sysRuleContext, final Rule rule,
      final RuleBindings ruleBindings, final String functionName, final Parse parse, final Id[] parameterNames,
      final SplitPointConfigMemoizer splitPointConfigMemoizer, final Type[] parameterTypes, final boolean ignoreAsyncValueSignal, final Object... arguments) throws ScriptException {

    // Rejects more arguments than visible parameters before any padding of fewer ones.
    validateFilteredArgumentCount(sysRuleEvalPath, rule, functionName, parameterNames, arguments);

    // Pads or rejects missing arguments so that the schedulables match the parameter count.
    final Object[] expandedArguments = synthesizeElidedArguments(functionName, parse, rule, arguments.length, parameterNames.length, arguments);

    // Positional schedulables carry no keyword, so castAndSetRuleInputBindings takes the input id
    // from the argument position.
    SchedulableParameter[] schedulables = getSchedulableRuleParameters(parameterTypes, parameterNames, rule, ignoreAsyncValueSignal, expandedArguments);
    EvalPath[] paths = new EvalPath[schedulables.length];
    for (int i = 0; i < schedulables.length; i += 1) {
      paths[i] = schedulables[i].getEvalPathFor(sysRuleEvalPath);
    }

    // Same serial or parallel decision as the keyword path.
    final SplitPointConfig splitPointConfig = getSplitPointConfig(sysRuleEvalPath, sysRuleContext, schedulables, paths, splitPointConfigMemoizer);

    if (splitPointConfig.isSerial()) {
      prepareBindingsPositionalInternalSerial(schedulables, ruleBindings, parameterNames, sysRuleEvalPath, sysRuleContext, rule);
    } else {
      prepareBindingsPositionalInternalParallel(sysRuleContext, ruleBindings, parameterNames, rule, schedulables, paths, splitPointConfig);
    }
  }

  private static void validateFilteredArgumentCount(final EvalPath sysRuleEvalPath, final Rule rule, final String functionName, final Id[] parameterNames,
      final Object[] arguments) {
    final int numRuleArguments = arguments.length;
    // Outside a system rule, system-only parameters are not counted. Example: three parameters of
    // which one is system-only count as two outside a system rule, so a third argument is rejected
    // there, while inside a system rule all three count.
    final int numDefinedParameters = filteredParameterIdsLength(rule, sysRuleEvalPath, parameterNames);
    if (numRuleArguments > numDefinedParameters) {
      throwCountException(functionName, numRuleArguments, numDefinedParameters);
    }
  }

  private static int filteredParameterIdsLength(final Rule rule, final EvalPath sysRuleEvalPath, final Id[] parameterIds) {
    // Without system-only parameters every parameter counts.
    if (!rule.hasSystemOnlyParams()) {
      return parameterIds.length;
    }
    int count = 0;
    for (Id ruleInput : parameterIds) {
      count += !systemOnlyParamNotInsideSysRule(sysRuleEvalPath, rule, ruleInput) ? 1 : 0;
    }
    return count;
  }

  public boolean hasSystemOnlyParams() {
    // True when the metadata lists at least one system-only parameter.
    return getRuleMetadata().getSystemOnlyParameters() != null && !getRuleMetadata().getSystemOnlyParameters().isEmpty();
  }

  static SchedulableParameter[] getSchedulableRuleParameters(Type[] parameterTypes, final Id[] parameterNames, final Rule rule, final boolean ignoreAsyncValueSignal, final Object... expandedArguments) {
    final int ruleArity = expandedArguments.length;
    final SchedulableParameter[] schedulables = new SchedulableParameter[ruleArity];
    // Without declared types every argument is scheduled uncast.
    if (parameterTypes == null) {
      for (int i = 0; i < ruleArity; i += 1) {
        schedulables[i] = new SchedulableParameter(expandedArguments[i], null, i, null, rule, ignoreAsyncValueSignal);
      }
    } else {
      // Typed rules need one type per expanded argument; the message reports the name count
      // alongside the type count.
      if (ruleArity != parameterTypes.length) {
        throw new FunctionException("Invalid rule, has " + parameterNames.length + " names, but " + parameterTypes.length + " types.");
      }

      for (int i = 0; i < ruleArity; i += 1) {
        final Type toType = parameterTypes[i];

        // Same cast rules as keyword binding: deferred and variant types are left uncast.
        if (Type.DEFERRED.equals(toType) || Type.VARIANT.equals(toType) || Type.LIST_OF_VARIANT.equals(toType)) {
          schedulables[i] = new SchedulableParameter(expandedArguments[i], null, i, null, rule, ignoreAsyncValueSignal);
        } else {
          try {
            schedulables[i] = new SchedulableParameter(expandedArguments[i], toType, i, null, rule, ignoreAsyncValueSignal);
          } catch (final InvalidTypeException e) {
            throw new FunctionException("Could not cast to " + toType.getTypeName(), e);
          }
        }
      }
    }
    return schedulables;
  }

  /**
   * Gets the splitPointConfig.
   *
   * @param splitEvalPath parent state
   * @param sysRuleContext parent state
   * @param schedulables parent state
   * @param paths chidlren
   * @param splitPointConfigMemoizer parent state
   * @return the splitPointConfig, not null
   */
  public static SplitPointConfig getSplitPointConfig(final EvalPath splitEvalPath, final TalsatraScriptContext sysRuleContext,
      final Schedulable[] schedulables, final EvalPath[] paths, final SplitPointConfigMemoizer splitPointConfigMemoizer) {
    // Delegates to the scheduler, whose returned config decides serial or parallel evaluation.
    return Schedule.isParallelScheduled(splitEvalPath, sysRuleContext, schedulables, paths, splitPointConfigMemoizer);
  }

  static void prepareBindingsPositionalInternalSerial(final SchedulableParameter[] schedulables, final RuleBindings ruleBindings,
      final Id[] parameterNames, final EvalPath sysRuleEvalPath, final TalsatraScriptContext sysRuleContext, final Rule rule) throws ScriptException {
    final ReevaluationMetrics metrics = sysRuleContext.getExpressionEnvironment().getReevaluationMetrics();
    final int numParams = schedulables.length;
    for (int i = 0; i < numParams; i += 1) {
      Id parameterName = parameterNames[i];
      // Inputs already bound are skipped.
      if (!ruleBindings.containsKey(parameterName)) {
        // A toggleable input with no binding yet gets an empty value instead of its argument: the
        // variant null when uncast, otherwise its type's elided value.
        if (rule.isInputToggleable(parameterName)) {
          //Add an empty value for the rule input so not to fail during evaluation.
          Type toType = schedulables[i].getCastType();
          if (toType == null) {
            ruleBindings.set(parameterName, VARIANT.nullValue());
          } else {
            ruleBindings.set(parameterName, toType.getElidedParameter());
          }
        } else {
          // All other inputs are evaluated, cast and bound in parameter order.
          castAndSetRuleInputBindings(sysRuleEvalPath, schedulables[i], sysRuleContext, metrics, ruleBindings,
              parameterNames);
        }
      }
    }
  }

  static Value<?> castAndSetRuleInputBindings(final EvalPath sysRuleEvalPath, final SchedulableParameter schedulable, final TalsatraScriptContext sysRuleContext,
                                           final ReevaluationMetrics metrics, final RuleBindings ruleBindings, final Id[] parameterNames) throws ScriptException {
    Id id;
    // Keyword schedulables bind under their keyword Id and positional ones under the parameter id
    // at their position.
    if (schedulable.keyword != null) {
      id = schedulable.keyword;
    } else {
      id = parameterNames[schedulable.argumentNumber];
    }

    Value rii;
    try {
      // The cast value is bound and returned; an AsyncValueSignal from evaluation is handled
      // below.
      rii = cast(sysRuleEvalPath, schedulable, sysRuleContext, metrics);
      ruleBindings.set(id, rii);
    } catch (final AsyncValueSignal e) {
      // Inside a system rule the input is bound to a typed null, variant when uncast; the signal
      // is then swallowed only when the schedulable ignores async signals, and otherwise rethrown
      // after binding.
      if (schedulable.rule.isSystem()) {
        Type type = schedulable.castType == null ? VARIANT : schedulable.castType;
        rii = type.nullValue();
        ruleBindings.set(id, rii);
        if (schedulable.ignoreAsyncValueSignal) {
          return rii;
        }
        throw e;
      }
      // In other rules the signal is absorbed: save mode binds an AsyncValue whose callback
      // evaluates, casts and rebinds the input later, and other modes bind a placeholder from
      // AsyncValue.forEvaluation.
      if (sysRuleEvalPath.isSaveMode()) {
        // Bind an AsyncValue whose callback casts and sets the rule input
        rii = AsyncValue.forSaveModeRuleInput(e, () -> ruleBindings.set(id, cast(sysRuleEvalPath, schedulable, sysRuleContext, metrics)));
      } else {
        rii = AsyncValue.forEvaluation();
      }
      ruleBindings.set(id, rii);
    }
    return rii;
  }

  private static boolean systemOnlyParamNotInsideSysRule(final EvalPath sysRuleEvalPath, final Rule rule, final Id ruleInput) {
    // True only with a path that is outside a system rule and an input listed as system-only; a
    // null path never hides an input.
    return sysRuleEvalPath != null && !sysRuleEvalPath.isInsideSysRule() && rule.isSystemOnlyRuleInput(ruleInput);
  }

  private static Value<?> cast(EvalPath sysRuleEvalPath, final SchedulableParameter schedulable, final TalsatraScriptContext sysRuleContext,
      final ReevaluationMetrics metrics) throws ScriptException {
    Value rii;
    final Object arg = schedulable.arg;
    final Type toType = schedulable.castType;
    final int argumentNumber = schedulable.argumentNumber;
    final Id ruleInput = schedulable.keyword;
    final Rule rule = schedulable.rule;
    final boolean ignoreAsyncValueSignal = schedulable.ignoreAsyncValueSignal;
    final String metricKey = schedulable.getMetricKey();
    // Parameter metrics wrap only non-literal trees, and stopParam runs in finally so a failing
    // argument still closes its measurement.
    final boolean canAttachMetrics = isNonLiteralTree(arg);

    if (canAttachMetrics) {
      metrics.startParam(argumentNumber, metricKey);
    }
    try {
      // The path gains the argument's keyword, null for positional calls, and its position before
      // evaluation.
      rii = evalTreeOrValue(sysRuleEvalPath.addKeyword(metricKey, argumentNumber), toType, arg, argumentNumber, ruleInput, sysRuleContext, rule);
      try {
        // Casting is strict here. On a TypeCastException a configured override produces a
        // FunctionException carrying its message; rii still holds the uncast value, whose type is
        // passed for the message.
        rii = castRuleParameter(toType, sysRuleContext, rii, true);
      } catch (TypeCastException e) {
        Tree ruleInputCastErrorOverride = getRuleInputCastErrorOverride(rule, argumentNumber, ruleInput);
        if (ruleInputCastErrorOverride != null) {
          throw new FunctionException(getRuleInputCastErrorMessage(
              ruleInputCastErrorOverride, rii.getType(), sysRuleContext.getServiceContext()));
        } else {
          throw e;
        }
      }
    } finally {
      if (canAttachMetrics) {
        metrics.stopParam(argumentNumber, metricKey);
      }
    }
    return rii;
  }

  private static String getRuleInputCastErrorMessage(Tree ruleInputCastErrorOverrideTree, Type destinationType, ServiceContext sc) throws ScriptException {
    // The message is evaluated in a fresh top-level context built from the service context, as if
    // inside a system rule.
    TalsatraScriptContext errorContext = TalsatraScriptContextBuilder.init().serviceContext(sc).buildTop();
    ResourceBundle.Control resourceBundleControl = errorContext.getExpressionEnvironment().getResourceBundleControl();
    // The type name is localized with the service context's locale and the environment's resource
    // bundle control, then bound in the FV domain as typeName for the message tree.
    final String typeName = typeToStringWithControl(destinationType, sc.getLocale(), resourceBundleControl);

    TalsatraBindings bindings = new TalsatraBindings();
    bindings.set(new Id(FV, "typeName"), Type.getStringValue(typeName));
    errorContext.setBindings(bindings, errorContext.getScope());

    Value errorMessage = ruleInputCastErrorOverrideTree.eval(EvalPath.init().insideSystemRule(true), errorContext);

    // The message tree must evaluate to text.
    return (String) errorMessage.getValue();
  }

  public static Value evalTreeOrValue(final EvalPath evalPath, final Type toType, final Object maybeTree,
                                      final int argumentNumber, final Id ruleInput, final TalsatraScriptContext context, final Rule rule) throws ScriptException {
    // Already evaluated values are returned unchanged and uncast; trees follow the same order of
    // checks as evalTree.
    if (maybeTree instanceof Value) {
      return (Value) maybeTree;
    }

    Tree tree = (Tree) maybeTree;
    if (toType != null) {
      tree = tree.withCastType(toType);
    }

    // The lambda execution context is chosen before deferral, so a deferred lambda argument is
    // deferred in that context.
    TalsatraScriptContext nestedContext = (!rule.isLambda()) ? context : evalPath.getLambdaExecutionContext();

    if (isDeferredRuleInput(rule, argumentNumber, ruleInput)) {
      Tree deferredTree = tree.defer(evalPath, nestedContext, toType);
      return Type.PARSE_TREE.valueOf(deferredTree);
    }

    // The SaveTree is built with the caller's context, not the lambda context.
    if (null != toType && !(tree instanceof IsVariable) && toType.isLValueNoContextReferenceType() && !evalPath.isSaveMode()) {
      SaveTree saveTree = new SaveTree(evalPath, context, tree, toType);
      return toType.isListType() ? Type.LIST_OF_REACTION_TREE.valueOf(new ReactionTree[] { saveTree }) : Type.REACTION_TREE.valueOf(saveTree);
    }

    Value value = tree.eval(evalPath, nestedContext);
    if (Type.DEFERRED.equals(value.getType())) {
      // The result of this evaluation was a Deferred; switch to projection.
      DefaultEvaluable.SwitchToProjection.signal();
    }

    return value;
  }

  static void prepareBindingsPositionalInternalParallel(final TalsatraScriptContext sysRuleContext, final TalsatraBindings ruleBindings,
      final Id[] parameterNames, final Rule rule, final SchedulableParameter[] schedulables, final EvalPath[] paths, final SplitPointConfig splitPointConfig) {

    // Tracking states follow the same non-literal tree rule as the keyword path.
    final int len = schedulables.length;
    final MetricsTrackingState[] trackingStates = new MetricsTrackingState[len];
    for (int i = 0; i < len; i += 1) {
      trackingStates[i] = isNonLiteralTree(schedulables[i].arg) ? MetricsTrackingState.ON : MetricsTrackingState.OFF;
    }
    final long startTimeNanos = System.nanoTime();
    // Every schedulable is submitted, including inputs already bound or toggleable; only the
    // results for the remaining ones are read.
    try (ScheduledResults results = Schedule.scheduleAndEval(rule, sysRuleContext, paths, schedulables, splitPointConfig, RuleParamScheduled.FACTORY, trackingStates)) {

      final Snapshot[] parallelParameterSnapshots = new Snapshot[len];
      for (int i = 0; i < len; i += 1) {
        final Id ruleInput = parameterNames[i];
        // Bound inputs are skipped, toggleable ones get an empty value as in the serial path, and
        // the rest take the scheduled result and its metrics snapshot.
        if (!ruleBindings.containsKey(ruleInput)) {
          if (rule.isInputToggleable(ruleInput)) {
            Type toType = schedulables[i].getCastType();
            if(toType == null) {
              ruleBindings.set(ruleInput, VARIANT.nullValue());
            } else {
              ruleBindings.set(ruleInput, toType.getElidedParameter());
            }
          } else {
            ScheduledResult result = results.getScheduledResultAt(i, sysRuleContext);
            parallelParameterSnapshots[i] = result.getMetricSnapshot();
            ruleBindings.set(ruleInput, result.getValue());
          }
        }
      }

      // Skipped positions leave null snapshots, which addSnapshotsToParentMetrics drops.
      addSnapshotsToParentMetrics(parallelParameterSnapshots, sysRuleContext.getExpressionEnvironment().getReevaluationMetrics());

    } catch (RuntimeException e) {
      throw e;
    } catch (Exception e) {
      throw new RuntimeException(e);
    } finally {
      long metricsTeardownNanos = System.nanoTime() - startTimeNanos;
      EvaluationThreadMetricsRecorder evaluationThreadMetricsRecorder = sysRuleContext.getEvaluationThreadMetricsRecorder();
      evaluationThreadMetricsRecorder.recordParentWaitMs(TimeUnit.NANOSECONDS.toMillis(metricsTeardownNanos));
      evaluationThreadMetricsRecorder.recordParallelWaitInstance();
    }
  }

  private static void addSnapshotsToParentMetrics(final ReevaluationMetrics.Snapshot[] parallelParameterMetricSnapshots,
      final ReevaluationMetrics parentMetrics) {
    addSnapshotsToParentMetrics(null, parallelParameterMetricSnapshots, parentMetrics);
  }
  private static void addSnapshotsToParentMetrics(final ReevaluationMetrics.Snapshot evalWhenSnapshot,
      final ReevaluationMetrics.Snapshot[] parallelParameterMetricSnapshots, final ReevaluationMetrics parentMetrics) {
    // Clears the parent's parameter metrics first, so only the snapshots given here remain, with
    // the condition snapshot first.
    parentMetrics.clearParams();

    if (evalWhenSnapshot != null) {
      parentMetrics.addParam(evalWhenSnapshot);
    }

    for (ReevaluationMetrics.Snapshot paramSnapshot : parallelParameterMetricSnapshots) {
      if (paramSnapshot != null) {
        parentMetrics.addParam(paramSnapshot);
      }
    }
  }

  /**
   * Expand the supplied arguments to the expected parameter length, filling
   * with null values as necessary.
   */
  private static Object[] synthesizeElidedArguments(final String functionName, final Parse parse, final Rule rule, final int numRuleArguments,
      final int numDefinedParameters,
      Object... arguments) {
    // Equal counts pass through. Fewer arguments are padded only for a query rule missing exactly
    // its last argument or for a non-lambda system rule; every other mismatch, including too many
    // arguments, throws the count exception.
    if (numRuleArguments != numDefinedParameters) {
      if (isQueryRuleWithLastParameterMissing(parse, numRuleArguments, numDefinedParameters) || isSystemRuleWithParametersMissing(rule, numRuleArguments, numDefinedParameters)) {
        // A one-parameter rule reaching here was called with no arguments and gets a single null.
        // Example: a system rule with four parameters called with two arguments gets two nulls
        // appended, for four in all.
        if (numDefinedParameters == 1) {
          arguments = new Value[] { Type.NULL.valueOf(null) };
        } else {
          // append a null for each missing argument
          final int numElisions = numDefinedParameters - numRuleArguments;
          final Object[] elided = new Object[numElisions];
          for (int i = 0; i < numElisions; ++i) {
            elided[i] = Type.NULL.valueOf(null);
          }
          arguments = PortableArrayUtils.appendAllInto(arguments, elided, new Object[PortableArrayUtils.allLength(arguments, elided)]);
        }
      } else {
        throwCountException(functionName, numRuleArguments, numDefinedParameters);
      }
    }
    return arguments;
  }

  private static void throwCountException(final String functionName, final int numRuleArguments, final int numDefinedParameters) {
    throw new FunctionException("Rule '" + functionName + "' has " + numDefinedParameters + " parameters, but instead passed " + numRuleArguments + " parameters.");
  }

  private static boolean isSystemRuleWithParametersMissing(Rule rule, int argLength, int paramsLength) {
    return !rule.isLambda() && rule.isSystem() && argLength < paramsLength;
  }

  /**
   * Relies on the parse type: only the QueryRuleOptionalParamParse built for query rules allows
   * one missing argument.
   */
  private static boolean isQueryRuleWithLastParameterMissing(Parse parse, int argLength, int paramsLength) {
    if (parse instanceof QueryRuleOptionalParamParse) {
      if ((paramsLength == (argLength + 1))) {
        return true;
      }
    }
    return false;
  }

  /**
   * Parse of a query rule body whose top-level function call gets the pagingInfo variable as an
   * extra last argument; a body that is not a function call is kept as is.
   */
  final static class QueryRuleOptionalParamParse extends Parse {
    QueryRuleOptionalParamParse(Parse parse) {
      super(updateTree(parse.getParseTree()));
    }

    private static Tree updateTree(final Tree parseTree) {
      if (!(parseTree instanceof FunctionCall)) {
        return parseTree;
      }

      final FunctionCall parentFunction = (FunctionCall) parseTree;

      return parentFunction.appendArgument(PAGING_INFO);
    }

  }

  /**
   * Drops both memoized parses so the next request parses again; the cached value and the metadata
   * are kept.
   */
  public void clearParse() {
    memoizedRuleExpression.set(null);
    memoizedAsyncPlaceholderExpression.set(null);
  }

  public void setLatestCacheVersion(long latestCacheVersion) {
    this.latestCacheVersion = latestCacheVersion;
  }

  public long getLatestCacheVersion() {
    return latestCacheVersion;
  }

  @Override
  public CoupledElements newCoupledKeys() {
    return new CoupledKeysForRule();
  }

  @Override
  public CoupledElements newCoupledValues() {
    return new CoupledValuesForRule();
  }

  @Override
  public boolean isKeyedBy(final CoupledKey coupledKey) {
    // Matches a coupled key by its type: type 0 compares with the lowercased uuid, type 1 with the
    // lowercased name, and type 2 with the content id, false when that id is null; other types
    // never match.
    final int coupledKeyType = coupledKey.getKeyType();
    switch (coupledKeyType) {
    case 0:
      return coupledKey.getKey().equals(getUuid().toLowerCase());
    case 1:
      return coupledKey.getKey().equals(getName().toLowerCase());
    case 2:
      if (getContentId() == null) {
        return false;
      } else {
        return coupledKey.getKey().equals(getContentId());
      }
    default: {
      return false;
    }
    }
  }

  @Override
  public int getCoupledValueType() {
    return 0;
  }

  public String getUuid() {
    return uuid;
  }

  public Long getContentId() {
    return contentId;
  }

  public String[] getParameterNames() {
    return parameterNames;
  }

  public Id[] getParameterIds() {
    // On first call derives RI-domain Ids from the names, or an empty array when there are none,
    // and stores them for later calls.
    if (parameterIds != null) {
      return parameterIds;
    }

    Id[] res;
    if (parameterNames == null) {
      res = new Id[0];
    } else {
      final int arrayLength = parameterNames.length;
      res = new Id[arrayLength];
      for (int i = 0; i < arrayLength; i++) {
        res[i] = new Id(Domain.RI, parameterNames[i]);
      }
    }
    parameterIds = res;
    return res;
  }

  public Type[] getParameterTypes() {
    return parameterTypes;
  }

  public String getFunctionCategory() {
    return functionCategory;
  }

  public boolean isSubstituted() {
    return false;
  }

  /**
   * {@inheritDoc}
   * <p>
   * NOTE: A rule won't parse to an AbstractFunctionEvaluable, so this always returns true.
   * </p>
   */
  @Override
  public boolean supportsReferences() {
    return true;
  }

  @Override
  public String toString() {
    // Parameters are listed only when names and types have the same length; a rule without a
    // recorded source shows UNSET's location.
    final StringBuilder sb = new StringBuilder("[name=").append(name);
    sb.append(",uuid=").append(uuid);
    if (value != null) {
      sb.append(",value=").append(value);
    }
    if (!Expression.isNull(ruleExpression)) {
      sb.append(",expression=").append(ruleExpression.toString());
    }
    sb.append(",contentId=").append(contentId);
    sb.append(",type=").append(getType()).append(",parameters={");

    if (parameterNames != null && parameterTypes != null && parameterNames.length == parameterTypes.length) {
      for (int i = 0, len = parameterNames.length; i < len; i++) {
        if (i != 0) {
          sb.append(',');
        }
        sb.append(parameterNames[i]).append('(').append(parameterTypes[i]).append(')');
      }
    }
    return sb.append("},loadedFrom").append(getLoadedFrom().getLoadLocation()).append(']').toString();
  }

  protected RuleLoadedFrom getLoadedFrom() {
    return (loadedFrom == null) ? RuleLoadedFrom.UNSET : loadedFrom;
  }

  @Override
  public boolean equals(final Object o) {
    // Equality uses uuid and name only, with null equal to null, consistent with hashCode summing
    // their hashes; two rules with the same uuid but different names are not equal.
    if (!(o instanceof Rule)) {
      return false;
    }
    final Rule other = (Rule) o;
    if (uuid == null || name == null) {
      if (uuid == null) {
        if (other.uuid != null) {
          return false;
        }
      } else if (!uuid.equals(other.uuid)) {
        return false;
      }
      return Objects.equals(name, other.name);
    } else {
      return uuid.equals(other.uuid) && name.equals(other.name);
    }
  }

  @Override
  public int hashCode() {
    return ((uuid != null) ? uuid.hashCode() : 0) +
           ((name != null) ? name.hashCode() : 0);
  }

  /**
   * Executes the rule body (parsed rule expression), and returns the resulting {@link Value}, cast to the
   * declared return type if there is one.
   *
   * @param path path before this rule call
   * @param ruleParse the parsed rule expression
   * @param nestedContext the context holding the rule input bindings
   * @return value of evaluated rule expression
   * @throws ScriptException
   */
  protected Value evalBody(EvalPath path, Parse ruleParse, TalsatraScriptContext nestedContext)
      throws ScriptException {
    // The body is evaluated with the nested context that holds the inputs; a null result stays
    // null for doEval to replace.
    final Value ret = ruleParse.getParseTree().eval(path, nestedContext);

    if (ret == null) {
      return null;
    }

    // Without a declared return type the result is only dereferenced; a context-reference l-value
    // return type keeps the raw result, and any other type casts the dereferenced value.
    Type returnType = getRuleMetadata().getReturnType();

    if (returnType == null) {
      return ret.dereference();
    }

    return returnType.isLValueContextReferenceType()
        ? ret : returnType.cast(ret.dereference(), nestedContext);
  }

  @Override
  public Structure analyze(StructureBindings bindings, String[] keywords, Structure... arguments) throws ScriptException {
    // A cached value makes the structure that constant; otherwise a non-null literal analysis
    // result is used before the body is analysed.
    if (value != null) {
      return new StructureValue(value);
    }

    StructureValue structureValue = analyzeLiteral(bindings, keywords, arguments);
    if (structureValue != null) {
      return structureValue;
    }

    // Getting the parse here also memoizes it, which parseIsQueryRuleOptionalParameterParse relies
    // on below.
    Tree bodyTree = getRuleExpressionParse().getParseTree();

    int arrayLength = arguments.length;
    String[] formalParameterNames = (parameterNames == null) ? new String[0] : parameterNames;
    int formalParameterLength = formalParameterNames.length;
    Structure[] castArguments = new Structure[formalParameterLength];

    // Keyword analysis follows keyword binding: case-insensitive first match, no cast for
    // deferred, variant and list-of-variant types, and elided values for parameters with no
    // keyword.
    if (keywords != null) {
      outer:
        for (int i = 0; i < formalParameterLength; i++) {
          Type parameterType = parameterTypes[i];
          String formalParameterName = formalParameterNames[i];

          if (formalParameterName != null) {
            for (int j = 0; j < keywords.length; j++) {
              // Keywords match without regard to case, as in evaluation.
              if (formalParameterName.equalsIgnoreCase(keywords[j])) {
                if (!(DEFERRED.equals(parameterType) || VARIANT.equals(parameterType) || LIST_OF_VARIANT.equals(parameterType))) {
                  castArguments[i] = Structure.cast(parameterType, arguments[j], bindings.getSession());
                } else {
                  castArguments[i] = arguments[j];
                }
                continue outer;
              }
            }
          }
          castArguments[i] = new StructureValue(parameterType.getElidedParameter());
        }
    } else {
      // Positional analysis allows exactly one missing argument for a query rule, filled with a
      // null structure; other mismatches throw the count exception.
      if (arrayLength != formalParameterNames.length) {
        if (formalParameterNames.length == arrayLength + 1 && parseIsQueryRuleOptionalParameterParse()) {
          arrayLength++;
          arguments = PortableArrayUtils.appendElementInto(arguments, new StructureValue(Type.NULL.valueOf(null)), new Structure[arguments.length + 1]);
        } else {
          throwCountException(name, arrayLength, formalParameterNames.length);
        }
      }

      // Without types the arguments are used as given.
      if (parameterTypes == null) {
        castArguments = arguments;
      } else {
        if (arrayLength != parameterTypes.length) {
          throw new FunctionException("Invalid rule, has " + formalParameterNames.length + " names, but " + parameterTypes.length + " types.");
        }

        for (int i = 0; i < arrayLength; i++) {
          Type parameterType = parameterTypes[i];
          if (DEFERRED.equals(parameterType) || VARIANT.equals(parameterType) || LIST_OF_VARIANT.equals(parameterType)) {
            castArguments[i] = arguments[i];
          } else {
            castArguments[i] = Structure.cast(parameterType, arguments[i], bindings.getSession());
          }
        }
      }
    }

    // Child structure bindings in the RI domain receive one structure per formal parameter, keyed
    // by the parameter ids, before the body is analysed.
    StructureBindings ruleBindings = new StructureBindings(bindings.getSession(), Domain.RI, bindings);

    Id[] ruleInputParameterIds = getParameterIds();
    for (int i = 0; i < formalParameterLength; i++) {
      ruleBindings.set(ruleInputParameterIds[i], castArguments[i]);
    }

    return bodyTree.analyze(ruleBindings);
  }

  private boolean parseIsQueryRuleOptionalParameterParse() {
    // False until a parse has been memoized.
    MemoizedRuleParse memoizedParse = memoizedRuleExpression.get();
    return memoizedParse != null && memoizedParse.parseIsQueryRuleOptionalParameterParse();
  }

  @Override
  public void discover(DiscoveryBindings bindings, String[] keywords, Tree... arguments) throws ScriptException {
    // Discovery descends into the body only within rules and only when bindings.ruleName accepts
    // this rule's name, content id, uuid and body line.
    if (!bindings.isWithinRules()) {
      return;
    }

    final Tree bodyTree = getRuleExpressionParse().getParseTree();
    if (!bindings.ruleName(name, contentId, uuid, TokenText.getLine(bodyTree.getSource()))) {
      return;
    }

    String[] formalParameterNames = (parameterNames == null) ? new String[0] : parameterNames;
    int formalParameterLength = formalParameterNames.length;

    // Every input is bound to an unknown structure, since no argument values take part in
    // discovery.
    DiscoveryBindings ruleBindings = Discovery.createChildBindings(bindings, RI);
    Id[] ruleInputParameterIds = getParameterIds();
    for (int i = 0; i < formalParameterLength; i++) {
      ruleBindings.set(ruleInputParameterIds[i], Structure.unknown());
    }

    bodyTree.discover(ruleBindings);
  }

  public String[] getOriginalParameterNames() {
    return this.originalParameterNames;
  }

  public String getParentUuid() {
    return parentUuid;
  }

  /**
   * Abstract builder holding the fields that the Rule constructor reads directly.
   */
  public abstract static class AbstractRuleBuilder<R extends Rule> {

    public static final String SYSTEM_KEY = "system";

    protected String name;
    protected String originalName;
    protected String uuid;
    protected String parentUuid;
    protected Long contentId;
    protected RuleType type;
    protected Expression metadataExpr;
    protected Expression asyncPlaceholderExpr;
    protected Expression ruleExpression;
    protected RuleMetadata ruleMetadata;

    protected String[] parameterNames;
    protected String[] originalParameterNames;
    protected Id[] parameterIds;
    protected Type[] parameterTypes;
    protected String functionCategory;
    protected Value value;
    protected Parse parse;
    protected boolean system;
    /**
     * When set, build replaces the uuid with a generated one.
     */
    protected boolean autoCreateUuid = false;
    protected boolean isLambda;

    public abstract R build();

    public abstract AbstractRuleBuilder<R> autoCreateUuid();

    public RuleType getType() {
      return this.type;
    }

    public abstract AbstractRuleBuilder<R> setName(String name);

    public abstract AbstractRuleBuilder<R> setOriginalName(String name);

    public abstract AbstractRuleBuilder<R> setUuid(String uuid);

    public abstract AbstractRuleBuilder<R> setContentId(Long contentId);

    public abstract AbstractRuleBuilder<R> setParameterNames(@SuppressWarnings("hiding") String... parameterNames);

    public abstract AbstractRuleBuilder<R> setParameterTypes(@SuppressWarnings("hiding") Type... parameterTypes);

    public abstract AbstractRuleBuilder<R> setParameterTypes(@SuppressWarnings("hiding") Long... types);

    public abstract AbstractRuleBuilder<R> setFunctionCategory(String functionCategory);

    public abstract AbstractRuleBuilder<R> setType(RuleType type);

    public abstract AbstractRuleBuilder<R> setType(int internalValue);

    public abstract AbstractRuleBuilder<R> setSystem(boolean system);

    public abstract AbstractRuleBuilder<R> setParse(Parse parse);

    public abstract AbstractRuleBuilder<R> setValue(Value value);

    public abstract AbstractRuleBuilder<R> setMetadataExpr(Expression metadataExpr);

    public abstract AbstractRuleBuilder<R> setAsyncPlaceholderExpr(Expression asyncPlaceholderExpr);

    public abstract AbstractRuleBuilder<R> setRuleExpression(Expression expression);

    public abstract AbstractRuleBuilder<R> setLambda(boolean isLambda);

  }

  public static AbstractRuleBuilder<?> builder() {
    return new RuleBuilder();
  }

  public static class RuleBuilder extends AbstractRuleBuilder<Rule> {

    public RuleBuilder() {
    }

    /**
     * Copies every field from an existing rule; reading its parse and metadata parses and
     * evaluates them on the source rule if not done yet. A copied query rule already lists
     * pagingInfo, so building it appends nothing more.
     */
    public RuleBuilder(final Rule fromRule) {
      this();
      name = fromRule.getName();
      originalName = fromRule.getOriginalName();
      uuid = fromRule.getUuid();
      contentId = fromRule.getContentId();
      parameterNames = fromRule.getParameterNames();
      originalParameterNames = fromRule.getOriginalParameterNames();
      parameterTypes = fromRule.getParameterTypes();
      functionCategory = fromRule.getFunctionCategory();
      type = fromRule.getType();
      system = fromRule.isSystem();
      parse = fromRule.getRuleExpressionParse();
      isLambda = fromRule.isLambda();
      parameterIds = fromRule.getParameterIds();
      value = fromRule.getValue();
      ruleExpression = fromRule.getRuleExpression();
      metadataExpr = fromRule.getMetadataExpr();
      asyncPlaceholderExpr = fromRule.getAsyncPlaceholderExpr();
      ruleMetadata = fromRule.getRuleMetadata();
      parentUuid = fromRule.getParentUuid();
    }

    @Override
    public RuleBuilder setName(String name) {
      this.name = name;
      return this;
    }

    @Override
    public RuleBuilder setOriginalName(String originalName) {
      this.originalName = originalName;
      return this;
    }

    @Override
    public RuleBuilder setUuid(String uuid) {
      this.uuid = uuid;
      return this;
    }

    @Override
    public RuleBuilder setContentId(Long contentId) {
      this.contentId = contentId;
      return this;
    }

    @Override
    public RuleBuilder setParameterNames(String... parameterNames) {
      this.parameterNames = parameterNames;
      // Setting names clears any ids so that they are derived from the new names.
      this.parameterIds = null;
      return this;
    }

    public RuleBuilder setOriginalParameterNames(String... originalParameterNames) {
      this.originalParameterNames = originalParameterNames;
      return this;
    }

    @Override
    public RuleBuilder setParameterTypes(Long... types) {
      // Converts numeric type ids with Type.getType before storing them.
      return setParameterTypes(Type.getType(types));
    }

    @Override
    public RuleBuilder setParameterTypes(Type... parameterTypes) {
      this.parameterTypes = parameterTypes;
      return this;
    }

    @Override
    public RuleBuilder setFunctionCategory(String functionCategory) {
      this.functionCategory = functionCategory;
      return this;
    }

    @Override
    public RuleBuilder setType(RuleType type) {
      this.type = type;
      return this;
    }

    @Override
    public RuleBuilder setType(int internalValue) {
      this.type = RuleType.getRuleType(internalValue);
      return this;
    }

    @Override
    public RuleBuilder setSystem(boolean system) {
      this.system = system;
      return this;
    }

    @Override
    public RuleBuilder setLambda(boolean isLambda) {
      this.isLambda = isLambda;
      return this;
    }

    @Override
    public RuleBuilder setParse(Parse parse) {
      this.parse = parse;
      return this;
    }

    @Override
    public RuleBuilder setValue(Value value) {
      this.value = value;
      return this;
    }

    @Override
    public RuleBuilder setMetadataExpr(Expression metadataExpr) {
      this.metadataExpr = metadataExpr;
      return this;
    }

    @Override
    public RuleBuilder setAsyncPlaceholderExpr(Expression asyncPlaceholderExpr) {
      this.asyncPlaceholderExpr = asyncPlaceholderExpr;
      return this;
    }

    @Override
    public RuleBuilder setRuleExpression(Expression expression) {
      this.ruleExpression = expression;
      return this;
    }

    @Override
    public RuleBuilder autoCreateUuid() {
      this.autoCreateUuid = true;
      return this;
    }

    @Override
    public Rule build() {
      // A missing name is taken from the lowercased original name.
      if (null == name && null != originalName) {
        name = originalName.toLowerCase();
      }
      if (this.autoCreateUuid) {
        // System rules get a uuid folded from the SYS-domain Id of the name; others get a random
        // UUID, an underscore and the name.
        uuid = system ? Id.foldedUuidForSystemRule(new Id(Domain.SYS, name)) : UUID.randomUUID() + "_" + name;
      }
      return new Rule(this);
    }

    /**
     * Builds a freeform lambda whose uuid is its name, parsing the given tree with the context's
     * environment.
     */
    public static Rule buildLambda(final String lambdaName, final Tree createTree, final boolean system,
        String[] ohNamesArray, Type[] ohTypesArray, final TalsatraScriptContext context) {

      PortablePreconditions.checkNotNull(lambdaName, "lambdaName must not be null");

      // Missing types default to VARIANT for every name, and names and types must then have the
      // same length.
      if (ohTypesArray == null) {
        final int len = ohNamesArray.length;
        ohTypesArray = new Type[len];
        for (int i = 0; i < len; i += 1) {
          ohTypesArray[i] = Type.VARIANT;
        }
      }

      PortablePreconditions.checkArgument(ohNamesArray.length == ohTypesArray.length);

      return new RuleBuilder().setOriginalName(lambdaName)
          .setName(lambdaName)
          .setLambda(true)
          .setUuid(lambdaName)
          .setSystem(system)
          .setType(RuleType.FREEFORM)
          .setParameterNames(ohNamesArray)
          .setParameterTypes(ohTypesArray)
          .setParse(ParseFactory.create(createTree,
                    context.getExpressionEnvironment()))
          .build();
    }

    public RuleBuilder setParentUuid(String parentUuid) {
      this.parentUuid = parentUuid;
      return this;
    }
  }

  @Override
  public ResourceBoundCategory getResourceBoundCategory() {
    Parse parse = getRuleExpressionParse();
    // Constant rules, whose parse is null, and parses without a tree count as not I/O bound.
    if (parse == null) {
      return ResourceBoundCategory.NON_IO_BOUND;
    }
    Tree tree = parse.getParseTree();
    if (tree == null){
      return ResourceBoundCategory.NON_IO_BOUND;
    }
    return tree.getResourceBoundCategory();
  }

  public final <T> T accept(final RuleTraversingTreeVisitor<T> treeVisitor) {
    return accept(treeVisitor, null, null);
  }

  public final <T> T accept(final RuleTraversingTreeVisitor<T> treeVisitor, final Id[] ruleInputs, final Tree[] ruleInputValues) {
    final Tree parseTree = getRuleExpressionParse().getParseTree();
    // The visitor gets a child visitor for this rule's tree context; if it returns none the body
    // is not visited, but postRuleActions still runs before the result is read.
    final TreeVisitor<T> ruleVisitor = treeVisitor.createChildVisitor(treeVisitor.createRuleTreeContext(this, ruleInputs, ruleInputValues));
    if (ruleVisitor != null) {
      treeVisitor.visitChildResult(parseTree.accept(ruleVisitor));
    }
    treeVisitor.postRuleActions(this);
    return treeVisitor.getResult();
  }

  public void setLoadedFrom(final RuleLoadedFrom loadedFrom) {
    this.loadedFrom = loadedFrom;
  }

  /**
   * Line number for call-site info, -1 when the memoized parse has no token text.
   */
  private int getLineNumber() {
    TokenText tokenText = getTokenText();
    return (tokenText != null) ? tokenText.getLine() : -1;
  }

  @Override
  public CallSiteInfo createCallSiteInfo(TalsatraScriptContext talsatraScriptContext, EvalPath evalPath) {
    return new CallSiteInfo(talsatraScriptContext, evalPath, getLineNumber());
  }

  /**
   * A rule argument that can be scheduled for serial or parallel evaluation and cast to its parameter type.
   */
  public static final class SchedulableParameter implements Schedulable {

    /**
     * The argument is either an evaluated Value or a Tree; castType is null for uncast inputs, and
     * keyword is the input Id for keyword calls and null for positional ones.
     */
    private final Object arg;
    private final Type castType;
    private final int argumentNumber;
    private final Id keyword;
    private final Rule rule;
    private final boolean ignoreAsyncValueSignal;
    /**
     * Key of the keyword, null for positional arguments; it labels metrics and eval paths.
     */
    private final String metricKey;

    SchedulableParameter(final Object arg, final Type castType, final int argumentNumber, final Id keyword, final Rule rule, final boolean ignoreAsyncValueSignal) {
      this.arg = arg;
      this.castType = castType;
      this.argumentNumber = argumentNumber;
      this.keyword = keyword;
      this.rule = rule;
      this.ignoreAsyncValueSignal = ignoreAsyncValueSignal;
      this.metricKey = (keyword == null) ? null : keyword.getKey();
    }

    /**
     * Positional arguments extend the parent path by position, keyword arguments by keyword and
     * position.
     */
    EvalPath getEvalPathFor(final EvalPath parentPath) {
      return metricKey == null
          ? parentPath.addPosition(argumentNumber)
          : parentPath.addKeyword(metricKey, argumentNumber);
    }

    /**
     * Returns the keyword Id, null for positional parameters.
     */
    Id getParameterId() {
      return keyword;
    }

    public String getMetricKey() {
      return metricKey;
    }

    private Type getCastType() {
      return castType;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> Value<T> eval(final EvalPath evalPath, final TalsatraScriptContext context) throws ScriptException {
      Value value;
      // Trees are evaluated through evalTree and values used as they are; both are then cast
      // strictly, and a cast failure uses the rule's override message when one is configured.
      if (!(arg instanceof Value)) {
        value = evalTree(evalPath, castType, (Tree) arg, argumentNumber, keyword, context, rule);
      } else {
        value = (Value) arg;
      }
      try {
        return (Value<T>) castRuleParameter(castType, context, value, true);
      } catch (TypeCastException e) {
        Tree ruleInputCastErrorOverride = getRuleInputCastErrorOverride(rule, argumentNumber, keyword);
        if (ruleInputCastErrorOverride != null) {
          throw new FunctionException(getRuleInputCastErrorMessage(
              ruleInputCastErrorOverride, value.getType(), context.getServiceContext()));
        } else {
          throw e;
        }
      }
    }

    @Override
    public ResourceBoundCategory getResourceBoundCategory(TalsatraScriptContext context, EvalPath evalPath) {
      // Only tree arguments can be I/O bound; values are reported as not I/O bound.
      if (arg instanceof Tree) {
        return ((Tree) arg).getResourceBoundCategory(context, evalPath);
      }
      return ResourceBoundCategory.NON_IO_BOUND;
    }

    @Override
    public ResourceBoundCategory getResourceBoundCategory() {
      if (arg instanceof Tree) {
        return ((Tree) arg).getResourceBoundCategory();
      }
      return ResourceBoundCategory.NON_IO_BOUND;
    }

  }

}
