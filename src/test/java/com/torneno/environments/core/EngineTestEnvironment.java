/*
 * Builds the engine's evaluation environment from its parts and installs it through
 * EvaluationEnvironment.setEvaluationEnvironment, so engine tests can evaluate expressions without
 * the client. The parts are made in dependency order: toggles, settings and cache factory first,
 * then an empty rule repository and the core function repository that use them, then the safe
 * transformer over both repositories, and the strict transformer over that. The same toggle,
 * settings and cache objects go both to the repositories and to the builder, so every part shares
 * one instance of each.
 */
package com.torneno.environments.core;

import java.util.Collections;

import com.torneno.core.expr.CurrentTypeTransformer;
import com.torneno.core.expr.ExpressionTransformer.SafeExpressionTransformer;
import com.torneno.core.expr.ExpressionTransformer.StrictExpressionTransformer;
import com.torneno.core.expr.LiteralObjectReferenceFactory;
import com.torneno.core.expr.NoPluginFunctionEvaluator;
import com.torneno.core.expr.evolution.VersionChainFunctionEvolutionMetadataProvider;
import com.torneno.core.expr.evolution.VersionChainRuleEvolutionMetadataProvider;
import com.torneno.core.expr.evolution.VersionChainsProvider;
import com.torneno.core.expr.monitoring.DefaultExpressionsMonitor;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.environment.DefaultRuleRepository;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.portable.environment.EvaluationEnvironmentBuilder;
import com.torneno.core.expr.portable.repository.FunctionRepository;
import com.torneno.core.expr.tree.LimitedFunctionNameValidator;
import com.torneno.environments.client.expr.ClientTalsatraVersionConfig;

/**
 * Makes the engine's environment current for tests of the engine: the engine's own parts of the
 * offline client's environment, as ClientEvaluationEnvironment configures them.
 */
public final class EngineTestEnvironment {

  /**
   * Holds only static setup, so no instance is made.
   */
  private EngineTestEnvironment() {
  }

  /**
   * Test classes call this from a BeforeClass method; each call builds new parts and sets them as
   * the evaluation environment.
   */
  public static void configure() {
    ConfigurableEvaluatorFeatureTogglesProvider featureToggles = new ConfigurableEvaluatorFeatureTogglesProvider();
    DefaultSettingsProvider settings = new DefaultSettingsProvider();
    EmptyTalsatraCacheFactory cacheFactory = new EmptyTalsatraCacheFactory();
    // Starts with no rules in either list; each rule passes through the mapping unchanged, and the
    // supplier always answers false.
    DefaultRuleRepository ruleRepository = new DefaultRuleRepository(Collections.emptyList(), Collections.emptyList(),
        rule -> rule, () -> false, featureToggles);
    FunctionRepository functionRepository = CoreFunctionRepository.create(null, new ClientTalsatraVersionConfig(), null,
        Type::getType, settings, new LimitedFunctionNameValidator(), new DefaultAsyncVariableConfiguration(), cacheFactory,
        new DefaultIsolatedUiConfiguration());
    // Needs both repositories ready, since it is built from them; its clock is the system time,
    // and the metric callback drops every value.
    SafeExpressionTransformer safeExpressionTransformer = new SafeExpressionTransformer(new CurrentTypeTransformer(),
        ruleRepository, functionRepository,
        new VersionChainRuleEvolutionMetadataProvider(VersionChainsProvider.DEFAULT_RULES_VERSION_CHAINS),
        new VersionChainFunctionEvolutionMetadataProvider(VersionChainsProvider.DEFAULT_FUNCTIONS_VERSION_CHAINS),
        new LiteralObjectReferenceFactory(), System::currentTimeMillis, (metric, value) -> { });
    // Every part above must exist before the builder is filled; the evolution metadata supplier
    // makes a new rule provider on each call, and the per-user cache clearer does nothing.
    EvaluationEnvironment.setEvaluationEnvironment(EvaluationEnvironmentBuilder.init("test")
        .setThunk(new DefaultThunk())
        .setRuleRepository(ruleRepository)
        .setFunctionRepository(functionRepository)
        .setSafeExpressionTransformer(safeExpressionTransformer)
        .setStrictExpressionTransformer(new StrictExpressionTransformer(safeExpressionTransformer))
        .setEvaluatorFeatureTogglesProvider(featureToggles)
        .setSettingsProvider(settings)
        .setTalsatraCacheFactory(cacheFactory)
        .setReevaluationMetrics(new DefaultReevaluationMetrics())
        .setExpressionsMonitor(new DefaultExpressionsMonitor())
        .setExecutorProvider(new SingleThreadedExecutorProvider())
        .setPortableFunctionEvaluator(new NoPluginFunctionEvaluator())
        .setEvolutionMetadataProviders(() -> new VersionChainRuleEvolutionMetadataProvider(VersionChainsProvider.DEFAULT_RULES_VERSION_CHAINS))
        .setPerUserExplicitCacheClearer(username -> { })
        .build());
  }
}
