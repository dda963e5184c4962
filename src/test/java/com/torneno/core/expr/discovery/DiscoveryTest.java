/*
 * Tests that Discovery.discover, run on one expression with the default session, reports the
 * functions the expression calls and its free variables, and lists unknown function names as
 * invalid. The evaluation environment is configured once before the tests, and discover passes
 * null for two of its arguments.
 */
package com.torneno.core.expr.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

import com.torneno.core.data.DefaultSession;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Id;
import com.torneno.environments.core.EngineTestEnvironment;

/**
 * E7: discovery reports the functions and the variables an expression uses.
 */
public class DiscoveryTest {

  @BeforeClass
  public static void configureEvaluationEnvironment() {
    EngineTestEnvironment.configure();
  }

  private static TopLevelDiscoveryBindings discover(String expression) {
    // A one-expression set, so the bindings describe just that expression.
    return Discovery.discover(DefaultSession.getDefaultSession(), null, null, Collections.singleton(expression));
  }

  @Test
  public void reportsFunctionsAndVariables() {
    TopLevelDiscoveryBindings b = discover("fn!sum(pv!a, 2) + pv!b");
    assertTrue(b.getEvaluable().containsKey(new Id(Domain.FN, "sum")));
    Set<Id> variables = b.getAllVariables();
    assertTrue(variables.contains(new Id(Domain.PV, "a")));
    assertTrue(variables.contains(new Id(Domain.PV, "b")));
  }

  @Test
  public void localVariablesAreNotFreeVariables() {
    Set<Id> variables = discover("a!localVariables(local!x: pv!a, local!x + 1)").getAllVariables();
    // local!x is bound by localVariables, so the only free variable left is pv!a.
    assertEquals(Collections.singleton(new Id(Domain.PV, "a")), variables);
  }

  @Test
  public void unknownFunctionIsReportedInvalid() {
    TopLevelDiscoveryBindings b = discover("a!noSuchFunctionHere(1)");
    // The a! name is reported under the SYS domain, and it is invalid and not evaluable.
    assertTrue(b.getInvalidEvaluable().contains(new Id(Domain.SYS, "noSuchFunctionHere")));
    assertFalse(b.getEvaluable().containsKey(new Id(Domain.SYS, "noSuchFunctionHere")));
  }
}
