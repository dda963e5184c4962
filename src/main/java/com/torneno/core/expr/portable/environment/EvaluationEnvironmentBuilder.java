/*
 * Collects the services an evaluation environment needs into package-private fields, then hands
 * the builder itself to the EvaluationEnvironment constructor when build is called. A builder
 * starts either from init, where every service is null except seven fields that get a no-op or
 * freshly created default, or from initFromExistingEvaluationEnvironment, which copies all fields
 * of the environment returned by EvaluationEnvironment.get so a caller can swap a few services.
 * Each setter assigns one field and returns the same builder, so calls chain in any order and the
 * last call for a field wins. Nothing here checks for null or for services left unset.
 */
package com.torneno.core.expr.portable.environment;

import com.torneno.common.monitoring.MemoryPressureComponentMonitor;
import com.torneno.common.monitoring.ProductMetricsRecorder;
import com.torneno.core.Localization;
import com.torneno.core.cache.PortableTalsatraCacheFactory;
import com.torneno.core.crypto.CryptographerSupplier;
import com.torneno.core.evaluationstatus.EvaluationStatusService;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationMetricsImpl;
import com.torneno.core.expr.ExpressionTransformer.SafeExpressionTransformer;
import com.torneno.core.expr.ExpressionTransformer.StrictExpressionTransformer;
import com.torneno.core.expr.FunctionCallProductMetricService;
import com.torneno.core.expr.PluginsRegister;
import com.torneno.core.expr.PortableFunctionEvaluator;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.async.AsyncInterpreter;
import com.torneno.core.expr.async.AsyncVariableResultsService;
import com.torneno.core.expr.monitoring.ExpressionsMonitor;
import com.torneno.core.expr.portable.LogRecorder;
import com.torneno.core.expr.portable.PortableDateTimeFormatter;
import com.torneno.core.expr.portable.PortableLiteralObjectReferenceFactory;
import com.torneno.core.expr.portable.PortableLiteralStorageTypeFactory;
import com.torneno.core.expr.portable.PortableRecordTypeFacade;
import com.torneno.core.expr.portable.PreparedBundle;
import com.torneno.core.expr.portable.Thunk;
import com.torneno.core.expr.portable.UserUuidProvider;
import com.torneno.core.expr.portable.content.ClientContentEngine;
import com.torneno.core.expr.portable.performance.PerformanceMonitors;
import com.torneno.core.expr.portable.repository.FunctionRepository;
import com.torneno.core.expr.rule.RuleRepository;
import com.torneno.core.monitoring.ExpressionLoggingData;
import com.torneno.core.monitoring.ReevaluationMetrics;
import com.torneno.debugger.action.DebuggerAllowedActions;
import com.torneno.debugger.DebuggerService;
import com.torneno.tracing.SafeTracer;
import java.util.ResourceBundle;

/**
 * Builds an {@link EvaluationEnvironment}. A service that is not set stays null.
 */
public final class EvaluationEnvironmentBuilder {

  /**
   * The only value the constructor takes and the only one with no setter;
   * initFromExistingEvaluationEnvironment passes the current environment's name through the
   * constructor the same way.
   */
  String name;
  Thunk thunk;
  PortableLiteralStorageTypeFactory literalStorageTypeFactory;
  ExpressionsMonitor expressionsMonitor;
  FunctionRepository functionRepository;
  /**
   * A second FunctionRepository kept apart from functionRepository; ExpressionEnvironment has a
   * getter only for functionRepository, so this one is reached through the built environment's own
   * field.
   */
  FunctionRepository pluginReplacementFunctionRepository;
  EvaluatorFeatureTogglesProvider evaluatorFeatureTogglesProvider;
  PortableRecordTypeFacade recordTypeFacade;
  Localization localization;
  SettingsProvider settingsProvider;
  PortableDateTimeFormatter portableDateTimeFormatter;
  SafeTracer tracer;
  RuleRepository ruleRepository;
  ClientContentEngine clientContentEngine;
  WorkingCalendarProvider calendarProvider;
  PortableTalsatraCacheFactory talsatraCacheFactory;
  ValueObject valueObject;
  SafeExpressionTransformer safeExpressionTransformer;
  StrictExpressionTransformer strictExpressionTransformer;
  EncryptionStringServiceProvider encryptionStringServiceProvider;
  TimeZoneIdProvider timeZoneIdProvider;
  PreparedBundle preparedBundle;
  PortableParseModelFactory portableParseModelFactory;
  PortableParseModelExpressionBuilder portableParseModelExpressionBuilder;
  /** Where no enumerated record types are known, no type is one. */
  EnumProvider enumProvider = qualifiedName -> false;
  /** Where no debugger is attached (as on a device), evaluation never stops for one. */
  DebuggerService debuggerService = new DebuggerService() {
    // Ignores the tree, context, path and allowed actions and returns at once, so evaluation goes
    // on as if no breakpoint or step were ever hit.
    @Override
    public void checkForAndExecuteDebuggerActions(Tree tree, TalsatraScriptContext context, EvalPath evalPath,
        DebuggerAllowedActions... allowedActions) {
    }

    // This default keeps no per-cycle state, so there is nothing to clear at the end of a cycle.
    @Override
    public void clearEvaluationCycleDebuggerState() {
    }
  };
  DateTimeValidator dateTimeValidator;
  AsyncVariableResultsService asyncVariableResultsService;
  ReevaluationMetrics reevaluationMetrics;
  ExecutorProvider executorProvider;
  ResourceBundle.Control resourceBundleControl;
  /**
   * A builder from init makes its own PerformanceMonitors, so environments built from separate
   * init calls each get a distinct instance. A builder copied from an existing environment keeps
   * that environment's instance instead.
   */
  PerformanceMonitors performanceMonitors = new PerformanceMonitors();
  EvaluationStatusService evaluationStatusService;
  PortableFunctionEvaluator portableFunctionEvaluator;
  PortableLiteralObjectReferenceFactory literalObjectReferenceFactory;
  EvolutionMetadataProviders evolutionMetadataProviders;
  UserUuidProvider userUuidProvider;
  FunctionCallProductMetricService functionCallProductMetricService;
  CryptographerSupplier cryptographerSupplier;
  Validation validation;
  ProductMetricsRecorder productMetricsRecorder;
  /** Where no coverage is collected (as on a device), evaluation records none. */
  CodeCoverageController codeCoverageController = (tree, context) -> { };
  /** Where no solution metrics are gathered (as on a device), rule runs are not counted. */
  SolutionMetricsRecorder solutionMetricsRecorder = (ruleType, ruleUuid) -> { };
  ServiceMatchGenerator serviceMatchGenerator;
  PluginsRegister pluginsRegister;
  PerUserExplicitCacheClearer perUserExplicitCacheClearer;
  /** Where nothing collects expression logs (as on a device), none are recorded. */
  LogRecorder logRecorder = new LogRecorder() {
    // Answers false whatever the data; recordData below discards anything passed to it even if a
    // caller records without asking first.
    @Override
    public boolean isLogRecorderSupported() {
      return false;
    }

    @Override
    public void recordData(ExpressionLoggingData data) {
    }
  };
  /**
   * Stays null unless set or copied; unlike the logging, coverage and metrics hooks above it has
   * no no-op default.
   */
  MemoryPressureComponentMonitor heapSpaceMonitor;
  /**
   * Created anew for each builder from init, like performanceMonitors, while
   * initFromExistingEvaluationEnvironment carries over the existing object rather than a fresh
   * one.
   */
  EvaluationMetricsImpl globalEvaluationMetrics = new EvaluationMetricsImpl();
  AsyncVariableXrayLogger asyncVariableXrayLogger;
  AsyncInterpreter asyncInterpreter;
  /**
   * A primitive, so it is false unless set or copied from an environment where it is true; it
   * never holds null like the service fields.
   */
  boolean allowsNullEsIdsInStackEnrichment;

  /**
   * Private so that a builder comes only from init or initFromExistingEvaluationEnvironment; field
   * defaults above are applied before the name is assigned.
   */
  private EvaluationEnvironmentBuilder(final String name) {
    this.name = name;
  }

  /**
   * Returns a builder with only the name and the seven defaulted fields filled in; every other
   * service stays null until its setter is called.
   */
  public static EvaluationEnvironmentBuilder init(final String name) {
    return new EvaluationEnvironmentBuilder(name);
  }

  /**
   * A builder holding every service of the current environment, to replace some of them.
   */
  public static EvaluationEnvironmentBuilder initFromExistingEvaluationEnvironment() {
    // Read once, so every field below comes from the same environment; if get returned null,
    // reading its name on the next line would throw NullPointerException before any field is
    // copied.
    final EvaluationEnvironment existing = EvaluationEnvironment.get();
    // Every builder field is assigned below, and the services are copied as references, so the new
    // environment shares them with the current one until a setter replaces one. A field added to
    // this class but not to this list would fall back to its default (null, false or a no-op) in
    // the copy.
    final EvaluationEnvironmentBuilder builder = new EvaluationEnvironmentBuilder(existing.name);
    builder.thunk = existing.thunk;
    builder.literalStorageTypeFactory = existing.literalStorageTypeFactory;
    builder.expressionsMonitor = existing.expressionsMonitor;
    builder.functionRepository = existing.functionRepository;
    builder.pluginReplacementFunctionRepository = existing.pluginReplacementFunctionRepository;
    builder.evaluatorFeatureTogglesProvider = existing.evaluatorFeatureTogglesProvider;
    builder.recordTypeFacade = existing.recordTypeFacade;
    builder.localization = existing.localization;
    builder.settingsProvider = existing.settingsProvider;
    builder.portableDateTimeFormatter = existing.portableDateTimeFormatter;
    builder.tracer = existing.tracer;
    builder.ruleRepository = existing.ruleRepository;
    builder.clientContentEngine = existing.clientContentEngine;
    builder.calendarProvider = existing.calendarProvider;
    builder.talsatraCacheFactory = existing.talsatraCacheFactory;
    builder.valueObject = existing.valueObject;
    builder.safeExpressionTransformer = existing.safeExpressionTransformer;
    builder.strictExpressionTransformer = existing.strictExpressionTransformer;
    builder.encryptionStringServiceProvider = existing.encryptionStringServiceProvider;
    builder.timeZoneIdProvider = existing.timeZoneIdProvider;
    builder.preparedBundle = existing.preparedBundle;
    builder.portableParseModelFactory = existing.portableParseModelFactory;
    builder.portableParseModelExpressionBuilder = existing.portableParseModelExpressionBuilder;
    builder.enumProvider = existing.enumProvider;
    builder.debuggerService = existing.debuggerService;
    builder.dateTimeValidator = existing.dateTimeValidator;
    builder.asyncVariableResultsService = existing.asyncVariableResultsService;
    builder.reevaluationMetrics = existing.reevaluationMetrics;
    builder.executorProvider = existing.executorProvider;
    builder.resourceBundleControl = existing.resourceBundleControl;
    // Copies the existing PerformanceMonitors object itself, so the new environment does not start
    // with the fresh instance init would give it.
    builder.performanceMonitors = existing.performanceMonitors;
    builder.evaluationStatusService = existing.evaluationStatusService;
    builder.portableFunctionEvaluator = existing.portableFunctionEvaluator;
    builder.literalObjectReferenceFactory = existing.literalObjectReferenceFactory;
    builder.evolutionMetadataProviders = existing.evolutionMetadataProviders;
    builder.userUuidProvider = existing.userUuidProvider;
    builder.functionCallProductMetricService = existing.functionCallProductMetricService;
    builder.cryptographerSupplier = existing.cryptographerSupplier;
    builder.validation = existing.validation;
    builder.productMetricsRecorder = existing.productMetricsRecorder;
    builder.codeCoverageController = existing.codeCoverageController;
    builder.solutionMetricsRecorder = existing.solutionMetricsRecorder;
    builder.serviceMatchGenerator = existing.serviceMatchGenerator;
    builder.pluginsRegister = existing.pluginsRegister;
    builder.perUserExplicitCacheClearer = existing.perUserExplicitCacheClearer;
    builder.logRecorder = existing.logRecorder;
    builder.heapSpaceMonitor = existing.heapSpaceMonitor;
    builder.globalEvaluationMetrics = existing.globalEvaluationMetrics;
    builder.asyncVariableXrayLogger = existing.asyncVariableXrayLogger;
    builder.asyncInterpreter = existing.asyncInterpreter;
    // Copied by value, so a later setAllowsNullEsIdsInStackEnrichment on this builder leaves the
    // existing environment's flag unchanged.
    builder.allowsNullEsIdsInStackEnrichment = existing.allowsNullEsIdsInStackEnrichment;
    return builder;
  }

  /**
   * All setters follow this pattern: assign the field and return this for chaining. None rejects
   * null, and calling one twice keeps only the second value.
   */
  public EvaluationEnvironmentBuilder setThunk(final Thunk thunk) {
    this.thunk = thunk;
    return this;
  }

  public EvaluationEnvironmentBuilder setLiteralStorageTypeFactory(final PortableLiteralStorageTypeFactory literalStorageTypeFactory) {
    this.literalStorageTypeFactory = literalStorageTypeFactory;
    return this;
  }

  public EvaluationEnvironmentBuilder setExpressionsMonitor(final ExpressionsMonitor expressionsMonitor) {
    this.expressionsMonitor = expressionsMonitor;
    return this;
  }

  public EvaluationEnvironmentBuilder setFunctionRepository(final FunctionRepository functionRepository) {
    this.functionRepository = functionRepository;
    return this;
  }

  public EvaluationEnvironmentBuilder setPluginReplacementFunctionRepository(final FunctionRepository pluginReplacementFunctionRepository) {
    this.pluginReplacementFunctionRepository = pluginReplacementFunctionRepository;
    return this;
  }

  public EvaluationEnvironmentBuilder setEvaluatorFeatureTogglesProvider(final EvaluatorFeatureTogglesProvider evaluatorFeatureTogglesProvider) {
    this.evaluatorFeatureTogglesProvider = evaluatorFeatureTogglesProvider;
    return this;
  }

  public EvaluationEnvironmentBuilder setRecordTypeFacade(final PortableRecordTypeFacade recordTypeFacade) {
    this.recordTypeFacade = recordTypeFacade;
    return this;
  }

  public EvaluationEnvironmentBuilder setLocalization(final Localization localization) {
    this.localization = localization;
    return this;
  }

  public EvaluationEnvironmentBuilder setSettingsProvider(final SettingsProvider settingsProvider) {
    this.settingsProvider = settingsProvider;
    return this;
  }

  public EvaluationEnvironmentBuilder setPortableDateTimeFormatter(final PortableDateTimeFormatter portableDateTimeFormatter) {
    this.portableDateTimeFormatter = portableDateTimeFormatter;
    return this;
  }

  public EvaluationEnvironmentBuilder setTracer(final SafeTracer tracer) {
    this.tracer = tracer;
    return this;
  }

  public EvaluationEnvironmentBuilder setRuleRepository(final RuleRepository ruleRepository) {
    this.ruleRepository = ruleRepository;
    return this;
  }

  public EvaluationEnvironmentBuilder setClientContentEngine(final ClientContentEngine clientContentEngine) {
    this.clientContentEngine = clientContentEngine;
    return this;
  }

  public EvaluationEnvironmentBuilder setCalendarProvider(final WorkingCalendarProvider calendarProvider) {
    this.calendarProvider = calendarProvider;
    return this;
  }

  public EvaluationEnvironmentBuilder setTalsatraCacheFactory(final PortableTalsatraCacheFactory talsatraCacheFactory) {
    this.talsatraCacheFactory = talsatraCacheFactory;
    return this;
  }

  public EvaluationEnvironmentBuilder setValueObject(final ValueObject valueObject) {
    this.valueObject = valueObject;
    return this;
  }

  public EvaluationEnvironmentBuilder setSafeExpressionTransformer(final SafeExpressionTransformer safeExpressionTransformer) {
    this.safeExpressionTransformer = safeExpressionTransformer;
    return this;
  }

  public EvaluationEnvironmentBuilder setStrictExpressionTransformer(final StrictExpressionTransformer strictExpressionTransformer) {
    this.strictExpressionTransformer = strictExpressionTransformer;
    return this;
  }

  public EvaluationEnvironmentBuilder setEncryptionStringServiceProvider(final EncryptionStringServiceProvider encryptionStringServiceProvider) {
    this.encryptionStringServiceProvider = encryptionStringServiceProvider;
    return this;
  }

  public EvaluationEnvironmentBuilder setTimeZoneIdProvider(final TimeZoneIdProvider timeZoneIdProvider) {
    this.timeZoneIdProvider = timeZoneIdProvider;
    return this;
  }

  public EvaluationEnvironmentBuilder setPreparedBundle(final PreparedBundle preparedBundle) {
    this.preparedBundle = preparedBundle;
    return this;
  }

  public EvaluationEnvironmentBuilder setPortableParseModelFactory(final PortableParseModelFactory portableParseModelFactory) {
    this.portableParseModelFactory = portableParseModelFactory;
    return this;
  }

  public EvaluationEnvironmentBuilder setPortableParseModelExpressionBuilder(final PortableParseModelExpressionBuilder portableParseModelExpressionBuilder) {
    this.portableParseModelExpressionBuilder = portableParseModelExpressionBuilder;
    return this;
  }

  /**
   * Passing null replaces the default that answers false for every qualified name, leaving no enum
   * provider at all.
   */
  public EvaluationEnvironmentBuilder setEnumProvider(final EnumProvider enumProvider) {
    this.enumProvider = enumProvider;
    return this;
  }

  /**
   * Passing null here removes the do-nothing debugger default rather than restoring it.
   */
  public EvaluationEnvironmentBuilder setDebuggerService(final DebuggerService debuggerService) {
    this.debuggerService = debuggerService;
    return this;
  }

  public EvaluationEnvironmentBuilder setDateTimeValidator(final DateTimeValidator dateTimeValidator) {
    this.dateTimeValidator = dateTimeValidator;
    return this;
  }

  public EvaluationEnvironmentBuilder setAsyncVariableResultsService(final AsyncVariableResultsService asyncVariableResultsService) {
    this.asyncVariableResultsService = asyncVariableResultsService;
    return this;
  }

  public EvaluationEnvironmentBuilder setReevaluationMetrics(final ReevaluationMetrics reevaluationMetrics) {
    this.reevaluationMetrics = reevaluationMetrics;
    return this;
  }

  public EvaluationEnvironmentBuilder setExecutorProvider(final ExecutorProvider executorProvider) {
    this.executorProvider = executorProvider;
    return this;
  }

  public EvaluationEnvironmentBuilder setResourceBundleControl(final ResourceBundle.Control resourceBundleControl) {
    this.resourceBundleControl = resourceBundleControl;
    return this;
  }

  /**
   * Replaces the PerformanceMonitors the builder created or copied; the replaced instance is no
   * longer held by the builder.
   */
  public EvaluationEnvironmentBuilder setPerformanceMonitors(final PerformanceMonitors performanceMonitors) {
    this.performanceMonitors = performanceMonitors;
    return this;
  }

  public EvaluationEnvironmentBuilder setEvaluationStatusService(final EvaluationStatusService evaluationStatusService) {
    this.evaluationStatusService = evaluationStatusService;
    return this;
  }

  public EvaluationEnvironmentBuilder setPortableFunctionEvaluator(final PortableFunctionEvaluator portableFunctionEvaluator) {
    this.portableFunctionEvaluator = portableFunctionEvaluator;
    return this;
  }

  public EvaluationEnvironmentBuilder setLiteralObjectReferenceFactory(final PortableLiteralObjectReferenceFactory literalObjectReferenceFactory) {
    this.literalObjectReferenceFactory = literalObjectReferenceFactory;
    return this;
  }

  public EvaluationEnvironmentBuilder setEvolutionMetadataProviders(final EvolutionMetadataProviders evolutionMetadataProviders) {
    this.evolutionMetadataProviders = evolutionMetadataProviders;
    return this;
  }

  public EvaluationEnvironmentBuilder setUserUuidProvider(final UserUuidProvider userUuidProvider) {
    this.userUuidProvider = userUuidProvider;
    return this;
  }

  public EvaluationEnvironmentBuilder setFunctionCallProductMetricService(final FunctionCallProductMetricService functionCallProductMetricService) {
    this.functionCallProductMetricService = functionCallProductMetricService;
    return this;
  }

  public EvaluationEnvironmentBuilder setCryptographerSupplier(final CryptographerSupplier cryptographerSupplier) {
    this.cryptographerSupplier = cryptographerSupplier;
    return this;
  }

  public EvaluationEnvironmentBuilder setValidation(final Validation validation) {
    this.validation = validation;
    return this;
  }

  public EvaluationEnvironmentBuilder setProductMetricsRecorder(final ProductMetricsRecorder productMetricsRecorder) {
    this.productMetricsRecorder = productMetricsRecorder;
    return this;
  }

  /**
   * Passing null drops the default that records no coverage, so the field becomes null.
   */
  public EvaluationEnvironmentBuilder setCodeCoverageController(final CodeCoverageController codeCoverageController) {
    this.codeCoverageController = codeCoverageController;
    return this;
  }

  /**
   * Replaces the default whose method ignores the rule type and uuid; null leaves no recorder.
   */
  public EvaluationEnvironmentBuilder setSolutionMetricsRecorder(final SolutionMetricsRecorder solutionMetricsRecorder) {
    this.solutionMetricsRecorder = solutionMetricsRecorder;
    return this;
  }

  public EvaluationEnvironmentBuilder setServiceMatchGenerator(final ServiceMatchGenerator serviceMatchGenerator) {
    this.serviceMatchGenerator = serviceMatchGenerator;
    return this;
  }

  public EvaluationEnvironmentBuilder setPluginsRegister(final PluginsRegister pluginsRegister) {
    this.pluginsRegister = pluginsRegister;
    return this;
  }

  public EvaluationEnvironmentBuilder setPerUserExplicitCacheClearer(final PerUserExplicitCacheClearer perUserExplicitCacheClearer) {
    this.perUserExplicitCacheClearer = perUserExplicitCacheClearer;
    return this;
  }

  /**
   * A recorder set here decides through isLogRecorderSupported whether it takes data, unlike the
   * default that always answers false.
   */
  public EvaluationEnvironmentBuilder setLogRecorder(final LogRecorder logRecorder) {
    this.logRecorder = logRecorder;
    return this;
  }

  public EvaluationEnvironmentBuilder setHeapSpaceMonitor(final MemoryPressureComponentMonitor heapSpaceMonitor) {
    this.heapSpaceMonitor = heapSpaceMonitor;
    return this;
  }

  /**
   * Replaces the EvaluationMetricsImpl made by init or copied from the existing environment; null
   * is stored as given.
   */
  public EvaluationEnvironmentBuilder setGlobalEvaluationMetrics(final EvaluationMetricsImpl globalEvaluationMetrics) {
    this.globalEvaluationMetrics = globalEvaluationMetrics;
    return this;
  }

  public EvaluationEnvironmentBuilder setAsyncVariableXrayLogger(final AsyncVariableXrayLogger asyncVariableXrayLogger) {
    this.asyncVariableXrayLogger = asyncVariableXrayLogger;
    return this;
  }

  public EvaluationEnvironmentBuilder setAsyncInterpreter(final AsyncInterpreter asyncInterpreter) {
    this.asyncInterpreter = asyncInterpreter;
    return this;
  }

  /**
   * Takes a primitive boolean, so unlike the other setters it cannot clear the field to null.
   */
  public EvaluationEnvironmentBuilder setAllowsNullEsIdsInStackEnrichment(final boolean allowsNullEsIdsInStackEnrichment) {
    this.allowsNullEsIdsInStackEnrichment = allowsNullEsIdsInStackEnrichment;
    return this;
  }

  /**
   * Each call constructs a new EvaluationEnvironment from the builder's fields as they are at that
   * moment; nothing here resets the builder, so it can be changed and built again.
   */
  public EvaluationEnvironment build() {
    return new EvaluationEnvironment(this);
  }
}
