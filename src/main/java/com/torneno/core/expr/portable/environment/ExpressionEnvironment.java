/*
 * A read-only view of the services one evaluation uses: each method returns one service, or for
 * allowsNullEsIdsInStackEnrichment a flag. It covers fewer values than
 * EvaluationEnvironmentBuilder holds: the name, the plugin replacement function repository, client
 * content engine, value object, encryption string service provider, time zone id provider, parse
 * model factory, parse model expression builder, enum provider and async variable results service
 * have no getter here. Nothing in this interface sets a service; they are chosen through the
 * builder.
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
 * The services one evaluation works with.
 */
public interface ExpressionEnvironment {

  Thunk getThunk();

  PortableLiteralStorageTypeFactory getLiteralStorageTypeFactory();

  ExpressionsMonitor getExpressionsMonitor();

  FunctionRepository getFunctionRepository();

  /**
   * Returns the provider rather than the toggles, so callers get the current
   * EvaluatorFeatureToggles by calling getFeatureToggles on it each time they need them.
   */
  EvaluatorFeatureTogglesProvider getEvaluatorFeatureTogglesProvider();

  PortableRecordTypeFacade getRecordTypeFacade();

  Localization getLocalization();

  SettingsProvider getSettingsProvider();

  PortableDateTimeFormatter getPortableDateTimeFormatter();

  SafeTracer getTracer();

  RuleRepository getRuleRepository();

  WorkingCalendarProvider getCalendarProvider();

  PortableTalsatraCacheFactory getTalsatraCacheFactory();

  SafeExpressionTransformer getSafeExpressionTransformer();

  StrictExpressionTransformer getStrictExpressionTransformer();

  PreparedBundle getPreparedBundle();

  DebuggerService getDebuggerService();

  DateTimeValidator getDateTimeValidator();

  ReevaluationMetrics getReevaluationMetrics();

  ExecutorProvider getExecutorProvider();

  ResourceBundle.Control getResourceBundleControl();

  PerformanceMonitors getPerformanceMonitors();

  EvaluationStatusService getEvaluationStatusService();

  PortableFunctionEvaluator getPortableFunctionEvaluator();

  PortableLiteralObjectReferenceFactory getLiteralObjectReferenceFactory();

  /**
   * Callers reach rule evolution metadata through getRuleEvolutionMetadataProvider on the returned
   * object.
   */
  EvolutionMetadataProviders getEvolutionMetadataProviders();

  UserUuidProvider getUserUuidProvider();

  FunctionCallProductMetricService getFunctionCallProductMetricService();

  CryptographerSupplier getCryptographerSupplier();

  /**
   * The returned Validation answers hasValidator for a type id and validates a record value with
   * validate, which returns a Value.
   */
  Validation getValidation();

  ProductMetricsRecorder getProductMetricsRecorder();

  CodeCoverageController getCodeCoverageController();

  SolutionMetricsRecorder getSolutionMetricsRecorder();

  ServiceMatchGenerator getServiceMatchGenerator();

  PluginsRegister getPluginsRegister();

  /**
   * The returned clearer takes a username, so caches are cleared one user at a time.
   */
  PerUserExplicitCacheClearer getPerUserExplicitCacheClearer();

  /**
   * Callers can ask isLogRecorderSupported on the returned recorder before building
   * ExpressionLoggingData for recordData.
   */
  LogRecorder getLogRecorder();

  MemoryPressureComponentMonitor getHeapSpaceMonitor();

  EvaluationMetricsImpl getGlobalEvaluationMetrics();

  AsyncVariableXrayLogger getAsyncVariableXrayLogger();

  AsyncInterpreter getAsyncInterpreter();

  /**
   * A flag rather than a service, and unlike the other methods it has no get prefix.
   */
  boolean allowsNullEsIdsInStackEnrichment();
}
