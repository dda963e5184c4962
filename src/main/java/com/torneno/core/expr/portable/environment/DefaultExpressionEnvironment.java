/*
 * Answers each ExpressionEnvironment lookup by fetching the environment current at that moment
 * through EvaluationEnvironment.get() and returning one of its package-private fields. Nothing is
 * cached: after EvaluationEnvironment.setEvaluationEnvironment installs another environment, the
 * next call sees its services, and every call throws IllegalStateException while none is
 * configured. Since each getter reads the current environment separately, two lookups in a row can
 * come from different environments if another thread swaps it between them. Sitting in the same
 * package lets it read fields that EvaluationEnvironment has no static getter for, such as the
 * executor provider and the performance monitors.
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
 * The expression environment of the current {@link EvaluationEnvironment}: each service is read from
 * it when asked for.
 */
public class DefaultExpressionEnvironment implements ExpressionEnvironment {

  /**
   * Shared instance; it holds no state of its own.
   */
  public static final DefaultExpressionEnvironment DEFAULT = new DefaultExpressionEnvironment();

  /**
   * Every getter here follows one pattern: a null field comes back as null, since get() checks
   * only that an environment is installed, not its services.
   */
  @Override
  public Thunk getThunk() {
    return EvaluationEnvironment.get().thunk;
  }

  @Override
  public PortableLiteralStorageTypeFactory getLiteralStorageTypeFactory() {
    // This getter and getThunk have static twins on EvaluationEnvironment that read the same
    // field, so both routes agree while the environment stays unchanged.
    return EvaluationEnvironment.get().literalStorageTypeFactory;
  }

  @Override
  public ExpressionsMonitor getExpressionsMonitor() {
    return EvaluationEnvironment.get().expressionsMonitor;
  }

  /**
   * Returns the main function repository; the plugin replacement repository the environment also
   * holds is not exposed here and is read through
   * EvaluationEnvironment.getPluginReplacementFunctionRepository.
   */
  @Override
  public FunctionRepository getFunctionRepository() {
    return EvaluationEnvironment.get().functionRepository;
  }

  /**
   * A caller that keeps the returned provider goes on using it after the environment is swapped;
   * calling again picks up the new one.
   */
  @Override
  public EvaluatorFeatureTogglesProvider getEvaluatorFeatureTogglesProvider() {
    return EvaluationEnvironment.get().evaluatorFeatureTogglesProvider;
  }

  @Override
  public PortableRecordTypeFacade getRecordTypeFacade() {
    return EvaluationEnvironment.get().recordTypeFacade;
  }

  @Override
  public Localization getLocalization() {
    return EvaluationEnvironment.get().localization;
  }

  @Override
  public SettingsProvider getSettingsProvider() {
    return EvaluationEnvironment.get().settingsProvider;
  }

  @Override
  public PortableDateTimeFormatter getPortableDateTimeFormatter() {
    return EvaluationEnvironment.get().portableDateTimeFormatter;
  }

  @Override
  public SafeTracer getTracer() {
    return EvaluationEnvironment.get().tracer;
  }

  @Override
  public RuleRepository getRuleRepository() {
    return EvaluationEnvironment.get().ruleRepository;
  }

  @Override
  public WorkingCalendarProvider getCalendarProvider() {
    return EvaluationEnvironment.get().calendarProvider;
  }

  @Override
  public PortableTalsatraCacheFactory getTalsatraCacheFactory() {
    return EvaluationEnvironment.get().talsatraCacheFactory;
  }

  /**
   * The safe and strict transformers are separate fields copied independently from the builder, so
   * callers must use the getter that matches the transformation they want.
   */
  @Override
  public SafeExpressionTransformer getSafeExpressionTransformer() {
    return EvaluationEnvironment.get().safeExpressionTransformer;
  }

  @Override
  public StrictExpressionTransformer getStrictExpressionTransformer() {
    // Unlike the safe transformer, the strict one has no static getter on EvaluationEnvironment,
    // so this method is the way to it from outside the package.
    return EvaluationEnvironment.get().strictExpressionTransformer;
  }

  @Override
  public PreparedBundle getPreparedBundle() {
    return EvaluationEnvironment.get().preparedBundle;
  }

  @Override
  public DebuggerService getDebuggerService() {
    return EvaluationEnvironment.get().debuggerService;
  }

  @Override
  public DateTimeValidator getDateTimeValidator() {
    return EvaluationEnvironment.get().dateTimeValidator;
  }

  /**
   * This and every getter below read fields that EvaluationEnvironment exposes through no static
   * getter, so this class is the route to them from outside the package.
   */
  @Override
  public ReevaluationMetrics getReevaluationMetrics() {
    return EvaluationEnvironment.get().reevaluationMetrics;
  }

  @Override
  public ExecutorProvider getExecutorProvider() {
    return EvaluationEnvironment.get().executorProvider;
  }

  @Override
  public ResourceBundle.Control getResourceBundleControl() {
    return EvaluationEnvironment.get().resourceBundleControl;
  }

  @Override
  public PerformanceMonitors getPerformanceMonitors() {
    return EvaluationEnvironment.get().performanceMonitors;
  }

  @Override
  public EvaluationStatusService getEvaluationStatusService() {
    return EvaluationEnvironment.get().evaluationStatusService;
  }

  @Override
  public PortableFunctionEvaluator getPortableFunctionEvaluator() {
    return EvaluationEnvironment.get().portableFunctionEvaluator;
  }

  @Override
  public PortableLiteralObjectReferenceFactory getLiteralObjectReferenceFactory() {
    return EvaluationEnvironment.get().literalObjectReferenceFactory;
  }

  @Override
  public EvolutionMetadataProviders getEvolutionMetadataProviders() {
    return EvaluationEnvironment.get().evolutionMetadataProviders;
  }

  @Override
  public UserUuidProvider getUserUuidProvider() {
    return EvaluationEnvironment.get().userUuidProvider;
  }

  @Override
  public FunctionCallProductMetricService getFunctionCallProductMetricService() {
    return EvaluationEnvironment.get().functionCallProductMetricService;
  }

  @Override
  public CryptographerSupplier getCryptographerSupplier() {
    return EvaluationEnvironment.get().cryptographerSupplier;
  }

  @Override
  public Validation getValidation() {
    return EvaluationEnvironment.get().validation;
  }

  @Override
  public ProductMetricsRecorder getProductMetricsRecorder() {
    return EvaluationEnvironment.get().productMetricsRecorder;
  }

  @Override
  public CodeCoverageController getCodeCoverageController() {
    return EvaluationEnvironment.get().codeCoverageController;
  }

  @Override
  public SolutionMetricsRecorder getSolutionMetricsRecorder() {
    return EvaluationEnvironment.get().solutionMetricsRecorder;
  }

  @Override
  public ServiceMatchGenerator getServiceMatchGenerator() {
    return EvaluationEnvironment.get().serviceMatchGenerator;
  }

  @Override
  public PluginsRegister getPluginsRegister() {
    return EvaluationEnvironment.get().pluginsRegister;
  }

  @Override
  public PerUserExplicitCacheClearer getPerUserExplicitCacheClearer() {
    return EvaluationEnvironment.get().perUserExplicitCacheClearer;
  }

  /**
   * The recorder returned belongs to the environment current at this call; one kept across a swap
   * keeps writing to the old environment's recorder.
   */
  @Override
  public LogRecorder getLogRecorder() {
    return EvaluationEnvironment.get().logRecorder;
  }

  @Override
  public MemoryPressureComponentMonitor getHeapSpaceMonitor() {
    return EvaluationEnvironment.get().heapSpaceMonitor;
  }

  /**
   * Returns the concrete metrics object itself, and the same object comes back on each call until
   * another environment is installed, because the field is final.
   */
  @Override
  public EvaluationMetricsImpl getGlobalEvaluationMetrics() {
    return EvaluationEnvironment.get().globalEvaluationMetrics;
  }

  @Override
  public AsyncVariableXrayLogger getAsyncVariableXrayLogger() {
    return EvaluationEnvironment.get().asyncVariableXrayLogger;
  }

  @Override
  public AsyncInterpreter getAsyncInterpreter() {
    return EvaluationEnvironment.get().asyncInterpreter;
  }

  /**
   * A primitive fixed when the environment was built, so the answer changes only when a different
   * environment is installed; with none installed the call throws rather than returning false.
   */
  @Override
  public boolean allowsNullEsIdsInStackEnrichment() {
    return EvaluationEnvironment.get().allowsNullEsIdsInStackEnrichment;
  }
}
