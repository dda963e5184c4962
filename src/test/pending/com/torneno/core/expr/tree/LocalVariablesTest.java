package com.torneno.core.expr.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.monitoring.DefaultExpressionsMonitor;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.environment.DefaultRuleRepository;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.portable.environment.EvaluationEnvironmentBuilder;
import com.torneno.environments.client.expr.ClientTalsatraVersionConfig;
import com.torneno.environments.core.ConfigurableEvaluatorFeatureTogglesProvider;
import com.torneno.environments.core.CoreFunctionRepository;
import com.torneno.environments.core.DefaultAsyncVariableConfiguration;
import com.torneno.environments.core.DefaultIsolatedUiConfiguration;
import com.torneno.environments.core.DefaultReevaluationMetrics;
import com.torneno.environments.core.DefaultSettingsProvider;
import com.torneno.environments.core.DefaultThunk;
import com.torneno.environments.core.EmptyTalsatraCacheFactory;
import com.torneno.environments.core.ExpressionEvaluator;
import com.torneno.environments.core.SingleThreadedExecutorProvider;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * a!localVariables, on which E1 rests: each variable sees the ones before it, and the last
 * argument must be the result, not a variable.
 */
public class LocalVariablesTest {

  @BeforeClass
  public static void configureEnvironment() {
    ConfigurableEvaluatorFeatureTogglesProvider featureToggles = new ConfigurableEvaluatorFeatureTogglesProvider();
    EmptyTalsatraCacheFactory cacheFactory = new EmptyTalsatraCacheFactory();
    DefaultSettingsProvider settings = new DefaultSettingsProvider();
    EvaluationEnvironment.setEvaluationEnvironment(EvaluationEnvironmentBuilder.init("local variables")
        .setThunk(new DefaultThunk())
        .setRuleRepository(new DefaultRuleRepository(Collections.emptyList(), Collections.emptyList(), rule -> rule, () -> false,
            featureToggles))
        .setFunctionRepository(CoreFunctionRepository.create(null, new ClientTalsatraVersionConfig(), null, Type::getType, settings,
            new LimitedFunctionNameValidator(), new DefaultAsyncVariableConfiguration(), cacheFactory, new DefaultIsolatedUiConfiguration()))
        .setEvaluatorFeatureTogglesProvider(featureToggles)
        .setSettingsProvider(settings)
        .setTalsatraCacheFactory(cacheFactory)
        .setReevaluationMetrics(new DefaultReevaluationMetrics())
        .setExpressionsMonitor(new DefaultExpressionsMonitor())
        .setExecutorProvider(new SingleThreadedExecutorProvider())
        .build());
  }

  @AfterClass
  public static void resetEnvironment() {
    EvaluationEnvironment.setEvaluationEnvironment(null);
  }

  @Test
  public void laterVariablesSeeEarlierOnes() throws Exception {
    assertEquals(6, ((Number) ExpressionEvaluator.eval("a!localVariables(local!a: 2, local!b: local!a + 1, local!b * 2)").getValue()).intValue());
  }

  @Test
  public void resultMustNotBeAVariableDefinition() throws Exception {
    try {
      ExpressionEvaluator.eval("a!localVariables(local!a: 1, local!b: 2)");
      fail("expected the missing result to be reported");
    } catch (ExpressionRuntimeException expected) {
      assertTrue(expected.getMessage(), expected.getMessage().contains("final parameter to be its result value"));
    }
  }
}
