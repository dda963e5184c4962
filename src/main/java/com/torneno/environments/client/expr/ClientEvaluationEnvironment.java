/*
 * Builds the evaluation environment used for offline evaluation and makes it the current one. One
 * rule repository and one function repository are built first; a safe expression transformer is
 * made over them, and a strict one wraps that same transformer. All of these go to the environment
 * builder, together with the caller's localization, calendar, formatting, record and tracing
 * pieces. The feature toggles provider, settings provider, cache factory and content engine are
 * each created once here and passed both to the overridden functions and to the builder, so every
 * part works on the same instances. The built environment is installed as the current one before
 * it is returned.
 */
package com.torneno.environments.client.expr;

import com.torneno.core.cache.PortableTalsatraCacheFactory;
import com.torneno.core.expr.CurrentTypeTransformer;
import com.torneno.core.expr.ExpressionTransformer.SafeExpressionTransformer;
import com.torneno.core.expr.ExpressionTransformer.StrictExpressionTransformer;
import com.torneno.core.expr.LiteralObjectReferenceFactory;
import com.torneno.core.expr.NoPluginFunctionEvaluator;
import com.torneno.core.expr.evolution.VersionChainFunctionEvolutionMetadataProvider;
import com.torneno.core.expr.evolution.VersionChainRuleEvolutionMetadataProvider;
import com.torneno.core.expr.evolution.VersionChainsProvider;
import com.torneno.core.expr.fn.modules.core.ClientEvaluatorOverriddenFunctions;
import com.torneno.core.expr.fn.task.SubmittedOfflineTaskRetriever;
import com.torneno.core.expr.portable.PortableLiteralStorageTypeFactory;
import com.torneno.core.expr.portable.PortableRecordTypeFacade;
import com.torneno.core.expr.portable.Thunk;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.content.ClientContentEngine;
import com.torneno.core.expr.portable.content.FileUploadClientErrorsProvider;
import com.torneno.core.expr.monitoring.DefaultExpressionsMonitor;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.portable.environment.EvaluationEnvironmentBuilder;
import com.torneno.core.expr.portable.environment.SettingsProvider;
import com.torneno.core.expr.portable.environment.WorkingCalendarProvider;
import com.torneno.core.expr.portable.environment.CacheRuleProvider;
import com.torneno.core.expr.portable.environment.DefaultRuleRepository;
import com.torneno.core.expr.portable.repository.FunctionRepository;
import com.torneno.core.expr.tree.LimitedFunctionNameValidator;
import com.torneno.environments.core.ClientDateTimeValidator;
import com.torneno.environments.core.ConfigurableEvaluatorFeatureTogglesProvider;
import com.torneno.environments.core.ConfigurableSystemRuleProvider;
import com.torneno.environments.core.CoreFunctionRepository;
import com.torneno.environments.core.DefaultAsyncVariableConfiguration;
import com.torneno.environments.core.DefaultIsolatedUiConfiguration;
import com.torneno.environments.core.DefaultReevaluationMetrics;
import com.torneno.environments.core.DefaultSettingsProvider;
import com.torneno.environments.core.EmptyTalsatraCacheFactory;
import com.torneno.environments.core.SingleThreadedExecutorProvider;
import com.torneno.features.sail.ClientFeatureToggleClient;
import com.torneno.tracing.SafeTracer;

import java.util.Collections;
import java.util.ResourceBundle;

/**
 * Sets up the evaluation environment of a client (the offline form evaluator): system rules from
 * the client's rule files, the core functions with the client's overrides, and the client's
 * localization, calendars, formatting, records and content. The environment becomes the current
 * one.
 */
public final class ClientEvaluationEnvironment {

  /**
   * The environment's name, passed to the builder's init.
   */
  static final String NAME = "client";

  /**
   * Only the static configure is used, so the class is never instantiated.
   */
  private ClientEvaluationEnvironment() {}

  /**
   * Each call builds a new environment and replaces whichever one was current, so repositories and
   * shared pieces from an earlier call are no longer reached through the current environment.
   */
  public static EvaluationEnvironment configure(
      Thunk thunk,
      ConfigurableSystemRuleProvider systemRuleProvider,
      ClientLocalization localization,
      WorkingCalendarProvider workingCalendarProvider,
      ClientDateTimeFormatter dateTimeFormatter,
      ClientDateTimeValidator dateTimeValidator,
      ClientFeatureToggleClient clientFeatureToggleClient,
      ResourceBundle.Control resourceBundleControl,
      FileUploadClientErrorsProvider fileUploadClientErrorsProvider,
      LiteralObjectReferenceFactory literalObjectReferenceFactory,
      PortableLiteralStorageTypeFactory literalStorageTypeFactory,
      PortableRecordTypeFacade recordTypeFacade,
      SafeTracer tracer,
      SubmittedOfflineTaskRetriever submittedOfflineTaskRetriever) {

    // The same provider goes to the rule repository and to the builder. Its toggles are fetched
    // here, once, for the overridden functions, so those functions hold the toggles as they stand
    // at configure time.
    ConfigurableEvaluatorFeatureTogglesProvider featureTogglesProvider = new ConfigurableEvaluatorFeatureTogglesProvider();
    SettingsProvider settingsProvider = new DefaultSettingsProvider();
    // This one factory goes to the function repository, the overridden functions and the builder,
    // so all three share it.
    PortableTalsatraCacheFactory cacheFactory = new EmptyTalsatraCacheFactory();
    // The overridden functions and the environment must hold the same engine instance, so it is
    // made once here and passed to both.
    ClientContentEngine clientContentEngine = new ClientContentEngine();

    // Rules come from the given system rule provider alone. The remaining arguments are an empty
    // list, a function that returns each rule unchanged, and a supplier that always answers false.
    DefaultRuleRepository ruleRepository = new DefaultRuleRepository(
        Collections.<CacheRuleProvider>singletonList(systemRuleProvider),
        Collections.emptyList(),
        rule -> rule,
        () -> false,
        featureTogglesProvider);

    // A client has no plugins, so the repository gets no plugin function evaluator.
    FunctionRepository functionRepository = CoreFunctionRepository.create(
        null,
        new ClientTalsatraVersionConfig(),
        workingCalendarProvider,
        Type::getType,
        settingsProvider,
        new LimitedFunctionNameValidator(),
        new DefaultAsyncVariableConfiguration(),
        cacheFactory,
        new DefaultIsolatedUiConfiguration(),
        new ClientEvaluatorOverriddenFunctions(
            clientContentEngine,
            null,
            cacheFactory,
            settingsProvider,
            clientFeatureToggleClient,
            submittedOfflineTaskRetriever,
            featureTogglesProvider.getFeatureToggles()));

    // A client keeps no metrics of turning expressions between their stored and display forms.
    SafeExpressionTransformer safeExpressionTransformer = new SafeExpressionTransformer(
        new CurrentTypeTransformer(),
        ruleRepository,
        functionRepository,
        new VersionChainRuleEvolutionMetadataProvider(VersionChainsProvider.DEFAULT_RULES_VERSION_CHAINS),
        new VersionChainFunctionEvolutionMetadataProvider(VersionChainsProvider.DEFAULT_FUNCTIONS_VERSION_CHAINS),
        literalObjectReferenceFactory,
        System::currentTimeMillis,
        (metric, value) -> { });

    // The strict transformer is built over the same safe transformer instance, so both use the
    // same rule and function repositories. The evolution metadata supplier makes a new provider on
    // every call, built from the rule version chains only.
    EvaluationEnvironment environment = EvaluationEnvironmentBuilder.init(NAME)
        .setSafeExpressionTransformer(safeExpressionTransformer)
        .setStrictExpressionTransformer(new StrictExpressionTransformer(safeExpressionTransformer))
        .setThunk(thunk)
        .setRuleRepository(ruleRepository)
        .setFunctionRepository(functionRepository)
        .setEvaluatorFeatureTogglesProvider(featureTogglesProvider)
        .setLocalization(localization)
        .setCalendarProvider(workingCalendarProvider)
        .setPortableDateTimeFormatter(dateTimeFormatter)
        .setDateTimeValidator(dateTimeValidator)
        .setResourceBundleControl(resourceBundleControl)
        .setLiteralObjectReferenceFactory(literalObjectReferenceFactory)
        .setLiteralStorageTypeFactory(literalStorageTypeFactory)
        .setRecordTypeFacade(recordTypeFacade)
        .setTracer(tracer)
        .setSettingsProvider(settingsProvider)
        .setTalsatraCacheFactory(cacheFactory)
        .setClientContentEngine(clientContentEngine)
        .setReevaluationMetrics(new DefaultReevaluationMetrics())
        .setExpressionsMonitor(new DefaultExpressionsMonitor())
        .setExecutorProvider(new SingleThreadedExecutorProvider())
        .setEvaluationStatusService(new ClientEvaluationStatusService())
        .setValidation(new ClientValidation())
        .setUserUuidProvider(new ClientUserUuidProvider())
        .setPortableFunctionEvaluator(new NoPluginFunctionEvaluator())
        .setEvolutionMetadataProviders(() -> new VersionChainRuleEvolutionMetadataProvider(VersionChainsProvider.DEFAULT_RULES_VERSION_CHAINS))
        // A client keeps no design objects per user, so a user has none to clear.
        .setPerUserExplicitCacheClearer(username -> { })
        .build();
    // Installed before returning, so code that reads the current environment after configure
    // returns finds this one.
    EvaluationEnvironment.setEvaluationEnvironment(environment);
    return environment;
  }
}
