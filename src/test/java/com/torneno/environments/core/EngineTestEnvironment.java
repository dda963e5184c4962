package com.torneno.environments.core;

import java.util.Collections;

import com.torneno.core.expr.monitoring.DefaultExpressionsMonitor;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.environment.DefaultRuleRepository;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.portable.environment.EvaluationEnvironmentBuilder;
import com.torneno.core.expr.tree.LimitedFunctionNameValidator;
import com.torneno.environments.client.expr.ClientTalsatraVersionConfig;

/**
 * Makes the engine's environment current for tests of the engine: the engine's own parts of the
 * offline client's environment, as ClientEvaluationEnvironment configures them.
 */
public final class EngineTestEnvironment {

  private EngineTestEnvironment() {
  }

  public static void configure() {
    ConfigurableEvaluatorFeatureTogglesProvider featureToggles = new ConfigurableEvaluatorFeatureTogglesProvider();
    DefaultSettingsProvider settings = new DefaultSettingsProvider();
    EmptyTalsatraCacheFactory cacheFactory = new EmptyTalsatraCacheFactory();
    EvaluationEnvironment.setEvaluationEnvironment(EvaluationEnvironmentBuilder.init("test")
        .setThunk(new DefaultThunk())
        .setRuleRepository(new DefaultRuleRepository(Collections.emptyList(), Collections.emptyList(), rule -> rule, () -> false,
            featureToggles))
        .setFunctionRepository(CoreFunctionRepository.create(null, new ClientTalsatraVersionConfig(), null, Type::getType,
            settings, new LimitedFunctionNameValidator(), new DefaultAsyncVariableConfiguration(), cacheFactory,
            new DefaultIsolatedUiConfiguration()))
        .setEvaluatorFeatureTogglesProvider(featureToggles)
        .setSettingsProvider(settings)
        .setTalsatraCacheFactory(cacheFactory)
        .setReevaluationMetrics(new DefaultReevaluationMetrics())
        .setExpressionsMonitor(new DefaultExpressionsMonitor())
        .setExecutorProvider(new SingleThreadedExecutorProvider())
        .build());
  }
}
