/*
 * Holds one immutable set of evaluation services and keeps a single process-wide current instance
 * in a volatile static field. An EvaluationEnvironmentBuilder gathers the services, the
 * package-private constructor copies each into a final field, and setEvaluationEnvironment then
 * publishes the instance. Every static getter goes through get(), which throws
 * IllegalStateException until an environment is installed, while peekEvaluationEnvironment and
 * isConfigured report its absence without throwing. Fields without a static getter here are read
 * by DefaultExpressionEnvironment, which shares the package.
 */
package com.torneno.core.expr.portable.environment;

import com.torneno.common.monitoring.MemoryPressureComponentMonitor;
import com.torneno.common.monitoring.ProductMetricsRecorder;
import com.torneno.core.Localization;
import com.torneno.core.cache.PortableTalsatraCacheFactory;
import com.torneno.core.crypto.CryptographerSupplier;
import com.torneno.core.evaluationstatus.EvaluationStatusService;
import com.torneno.core.expr.EvaluationMetricsImpl;
import com.torneno.core.expr.ExpressionTransformer.SafeExpressionTransformer;
import com.torneno.core.expr.ExpressionTransformer.StrictExpressionTransformer;
import com.torneno.core.expr.FunctionCallProductMetricService;
import com.torneno.core.expr.PluginsRegister;
import com.torneno.core.expr.PortableFunctionEvaluator;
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
import com.torneno.core.monitoring.ReevaluationMetrics;
import com.torneno.debugger.DebuggerService;
import com.torneno.tracing.SafeTracer;
import java.util.ResourceBundle;

/**
 * The services that expressions are evaluated with, shared by the whole process. One environment is
 * current at a time: {@link #setEvaluationEnvironment} installs it and the static getters read from
 * it. Build one with {@link EvaluationEnvironmentBuilder}.
 */
public final class EvaluationEnvironment {

  /**
   * Being volatile makes an environment installed by one thread visible to evaluations on other
   * threads, and the final fields mean those readers see it fully built.
   */
  private static volatile EvaluationEnvironment current;

  /**
   * A label for the environment, returned by getName, the one instance getter.
   */
  final String name;
  /**
   * The fields are package-private so DefaultExpressionEnvironment can read them directly, and
   * final, so an environment never changes once built; changing a service means installing a new
   * environment.
   */
  final Thunk thunk;
  final PortableLiteralStorageTypeFactory literalStorageTypeFactory;
  final ExpressionsMonitor expressionsMonitor;
  final FunctionRepository functionRepository;
  /**
   * A second function repository kept apart from functionRepository; the two are copied separately
   * and neither getter falls back to the other.
   */
  final FunctionRepository pluginReplacementFunctionRepository;
  final EvaluatorFeatureTogglesProvider evaluatorFeatureTogglesProvider;
  final PortableRecordTypeFacade recordTypeFacade;
  final Localization localization;
  final SettingsProvider settingsProvider;
  final PortableDateTimeFormatter portableDateTimeFormatter;
  final SafeTracer tracer;
  final RuleRepository ruleRepository;
  /**
   * The offline content engine is read through the static getter below and not through
   * DefaultExpressionEnvironment.
   */
  final ClientContentEngine clientContentEngine;
  final WorkingCalendarProvider calendarProvider;
  final PortableTalsatraCacheFactory talsatraCacheFactory;
  final ValueObject valueObject;
  final SafeExpressionTransformer safeExpressionTransformer;
  final StrictExpressionTransformer strictExpressionTransformer;
  final EncryptionStringServiceProvider encryptionStringServiceProvider;
  final TimeZoneIdProvider timeZoneIdProvider;
  final PreparedBundle preparedBundle;
  final PortableParseModelFactory portableParseModelFactory;
  final PortableParseModelExpressionBuilder portableParseModelExpressionBuilder;
  final EnumProvider enumProvider;
  final DebuggerService debuggerService;
  final DateTimeValidator dateTimeValidator;
  final AsyncVariableResultsService asyncVariableResultsService;
  final ReevaluationMetrics reevaluationMetrics;
  final ExecutorProvider executorProvider;
  final ResourceBundle.Control resourceBundleControl;
  final PerformanceMonitors performanceMonitors;
  final EvaluationStatusService evaluationStatusService;
  final PortableFunctionEvaluator portableFunctionEvaluator;
  final PortableLiteralObjectReferenceFactory literalObjectReferenceFactory;
  final EvolutionMetadataProviders evolutionMetadataProviders;
  final UserUuidProvider userUuidProvider;
  final FunctionCallProductMetricService functionCallProductMetricService;
  final CryptographerSupplier cryptographerSupplier;
  final Validation validation;
  final ProductMetricsRecorder productMetricsRecorder;
  final CodeCoverageController codeCoverageController;
  final SolutionMetricsRecorder solutionMetricsRecorder;
  final ServiceMatchGenerator serviceMatchGenerator;
  final PluginsRegister pluginsRegister;
  final PerUserExplicitCacheClearer perUserExplicitCacheClearer;
  final LogRecorder logRecorder;
  final MemoryPressureComponentMonitor heapSpaceMonitor;
  final EvaluationMetricsImpl globalEvaluationMetrics;
  final AsyncVariableXrayLogger asyncVariableXrayLogger;
  final AsyncInterpreter asyncInterpreter;
  final boolean allowsNullEsIdsInStackEnrichment;

  /**
   * Copies each builder field once, so later changes to the builder do not reach an environment
   * already built. Nothing is checked for null here, so a missing service shows up only when a
   * caller of its getter uses it.
   */
  EvaluationEnvironment(final EvaluationEnvironmentBuilder builder) {
    this.name = builder.name;
    this.thunk = builder.thunk;
    this.literalStorageTypeFactory = builder.literalStorageTypeFactory;
    this.expressionsMonitor = builder.expressionsMonitor;
    this.functionRepository = builder.functionRepository;
    this.pluginReplacementFunctionRepository = builder.pluginReplacementFunctionRepository;
    this.evaluatorFeatureTogglesProvider = builder.evaluatorFeatureTogglesProvider;
    this.recordTypeFacade = builder.recordTypeFacade;
    this.localization = builder.localization;
    this.settingsProvider = builder.settingsProvider;
    this.portableDateTimeFormatter = builder.portableDateTimeFormatter;
    this.tracer = builder.tracer;
    this.ruleRepository = builder.ruleRepository;
    this.clientContentEngine = builder.clientContentEngine;
    this.calendarProvider = builder.calendarProvider;
    this.talsatraCacheFactory = builder.talsatraCacheFactory;
    this.valueObject = builder.valueObject;
    this.safeExpressionTransformer = builder.safeExpressionTransformer;
    this.strictExpressionTransformer = builder.strictExpressionTransformer;
    this.encryptionStringServiceProvider = builder.encryptionStringServiceProvider;
    this.timeZoneIdProvider = builder.timeZoneIdProvider;
    this.preparedBundle = builder.preparedBundle;
    this.portableParseModelFactory = builder.portableParseModelFactory;
    this.portableParseModelExpressionBuilder = builder.portableParseModelExpressionBuilder;
    this.enumProvider = builder.enumProvider;
    this.debuggerService = builder.debuggerService;
    this.dateTimeValidator = builder.dateTimeValidator;
    this.asyncVariableResultsService = builder.asyncVariableResultsService;
    this.reevaluationMetrics = builder.reevaluationMetrics;
    this.executorProvider = builder.executorProvider;
    this.resourceBundleControl = builder.resourceBundleControl;
    this.performanceMonitors = builder.performanceMonitors;
    this.evaluationStatusService = builder.evaluationStatusService;
    this.portableFunctionEvaluator = builder.portableFunctionEvaluator;
    this.literalObjectReferenceFactory = builder.literalObjectReferenceFactory;
    this.evolutionMetadataProviders = builder.evolutionMetadataProviders;
    this.userUuidProvider = builder.userUuidProvider;
    this.functionCallProductMetricService = builder.functionCallProductMetricService;
    this.cryptographerSupplier = builder.cryptographerSupplier;
    this.validation = builder.validation;
    this.productMetricsRecorder = builder.productMetricsRecorder;
    this.codeCoverageController = builder.codeCoverageController;
    this.solutionMetricsRecorder = builder.solutionMetricsRecorder;
    this.serviceMatchGenerator = builder.serviceMatchGenerator;
    this.pluginsRegister = builder.pluginsRegister;
    this.perUserExplicitCacheClearer = builder.perUserExplicitCacheClearer;
    this.logRecorder = builder.logRecorder;
    this.heapSpaceMonitor = builder.heapSpaceMonitor;
    this.globalEvaluationMetrics = builder.globalEvaluationMetrics;
    this.asyncVariableXrayLogger = builder.asyncVariableXrayLogger;
    this.asyncInterpreter = builder.asyncInterpreter;
    this.allowsNullEsIdsInStackEnrichment = builder.allowsNullEsIdsInStackEnrichment;
  }

  /**
   * Makes the given environment current; null leaves none configured.
   */
  public static void setEvaluationEnvironment(final EvaluationEnvironment evaluationEnvironment) {
    // A single volatile write: evaluations that already read the old environment keep it, and
    // calls after this one see the new one. Passing null makes every getter that goes through
    // get() throw again.
    current = evaluationEnvironment;
  }

  /**
   * The current environment, or null when none is configured.
   */
  public static EvaluationEnvironment peekEvaluationEnvironment() {
    // Lets callers test for an environment without the exception that get() throws.
    return current;
  }

  public static boolean isConfigured() {
    // Another thread may install or clear the environment right after this check, so a true result
    // does not guarantee that a later getter succeeds.
    return current != null;
  }

  static EvaluationEnvironment get() {
    // Reading current once into a local means the null check and the returned value refer to the
    // same environment even if another thread changes current between them.
    final EvaluationEnvironment environment = current;
    if (environment == null) {
      // Failing here, rather than returning null, stops every static getter and
      // DefaultExpressionEnvironment before they dereference a missing environment.
      throw new IllegalStateException("The evaluation environment is not configured");
    }
    return environment;
  }

  /**
   * Works on any environment, current or not, and never throws.
   */
  public String getName() {
    return name;
  }

  public static Thunk getThunk() {
    // Each static getter repeats the lookup in get(), so a null service field comes back as null;
    // only an environment that was never installed, or was cleared, raises an exception.
    return get().thunk;
  }

  public static PortableLiteralStorageTypeFactory getLiteralStorageTypeFactory() {
    return get().literalStorageTypeFactory;
  }

  public static ExpressionsMonitor getExpressionsMonitor() {
    return get().expressionsMonitor;
  }

  public static FunctionRepository getFunctionRepository() {
    return get().functionRepository;
  }

  public static FunctionRepository getPluginReplacementFunctionRepository() {
    // Returns the separate plugin replacement repository, which DefaultExpressionEnvironment does
    // not expose.
    return get().pluginReplacementFunctionRepository;
  }

  public static EvaluatorFeatureTogglesProvider getEvaluatorFeatureTogglesProvider() {
    return get().evaluatorFeatureTogglesProvider;
  }

  public static PortableRecordTypeFacade getRecordTypeFacade() {
    return get().recordTypeFacade;
  }

  public static Localization getLocalization() {
    return get().localization;
  }

  public static SettingsProvider getSettingsProvider() {
    return get().settingsProvider;
  }

  public static PortableDateTimeFormatter getPortableDateTimeFormatter() {
    return get().portableDateTimeFormatter;
  }

  public static SafeTracer getTracer() {
    return get().tracer;
  }

  public static RuleRepository getRuleRepository() {
    return get().ruleRepository;
  }

  public static ClientContentEngine getClientContentEngine() {
    return get().clientContentEngine;
  }

  public static WorkingCalendarProvider getCalendarProvider() {
    return get().calendarProvider;
  }

  public static PortableTalsatraCacheFactory getTalsatraCacheFactory() {
    return get().talsatraCacheFactory;
  }

  public static ValueObject getValueObject() {
    // Like the client content engine, the value object is read only through this static getter.
    return get().valueObject;
  }

  /**
   * Only the safe transformer has a static getter; the strict one is read through
   * DefaultExpressionEnvironment.
   */
  public static SafeExpressionTransformer getSafeExpressionTransformer() {
    return get().safeExpressionTransformer;
  }

  /**
   * Returns the provider, not a service; callers still choose the encryption service for each
   * execution context through it.
   */
  public static EncryptionStringServiceProvider getEncryptionStringServiceProvider() {
    return get().encryptionStringServiceProvider;
  }

  public static TimeZoneIdProvider getTimeZoneIdProvider() {
    return get().timeZoneIdProvider;
  }

  public static PreparedBundle getPreparedBundle() {
    return get().preparedBundle;
  }

  public static PortableParseModelFactory getPortableParseModelFactory() {
    // The parse model factory and the parse model expression builder are separate fields copied
    // independently, and neither has a getter on DefaultExpressionEnvironment.
    return get().portableParseModelFactory;
  }

  public static PortableParseModelExpressionBuilder getPortableParseModelExpressionBuilder() {
    return get().portableParseModelExpressionBuilder;
  }

  public static EnumProvider getEnumProvider() {
    return get().enumProvider;
  }

  public static DebuggerService getDebuggerService() {
    return get().debuggerService;
  }

  /**
   * The validator's methods take the working calendar provider as an argument rather than reading
   * it from this environment, so callers pass it in themselves.
   */
  public static DateTimeValidator getDateTimeValidator() {
    return get().dateTimeValidator;
  }

  /**
   * The async results service is the last field with a static getter; every field after it in the
   * constructor is read through DefaultExpressionEnvironment instead.
   */
  public static AsyncVariableResultsService getAsyncVariableResultsService() {
    return get().asyncVariableResultsService;
  }
}
