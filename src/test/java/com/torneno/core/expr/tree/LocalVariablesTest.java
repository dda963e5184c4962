/*
 * Runs a!localVariables expressions through ExpressionEvaluator after EngineTestEnvironment
 * installs the global evaluation environment, which is cleared once the class is done. One test
 * checks that each definition can read the ones before it. The other checks that a call whose last
 * argument is a definition fails with a message naming the missing result.
 */
package com.torneno.core.expr.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.environments.core.EngineTestEnvironment;
import com.torneno.environments.core.ExpressionEvaluator;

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
    EngineTestEnvironment.configure();
  }

  @AfterClass
  public static void resetEnvironment() {
    EvaluationEnvironment.setEvaluationEnvironment(null);
  }

  @Test
  public void laterVariablesSeeEarlierOnes() throws Exception {
    // local!a is 2, local!b is 2 + 1 = 3, and the result is 3 * 2 = 6; the value is read through
    // Number so the check does not depend on its numeric class.
    assertEquals(6, ((Number) ExpressionEvaluator.eval("a!localVariables(local!a: 2, local!b: local!a + 1, local!b * 2)").getValue()).intValue());
  }

  @Test
  public void resultMustNotBeAVariableDefinition() throws Exception {
    try {
      ExpressionEvaluator.eval("a!localVariables(local!a: 1, local!b: 2)");
      // fail throws an AssertionError, which the catch below does not take, so a call that
      // succeeds fails the test.
      fail("expected the missing result to be reported");
    } catch (ExpressionRuntimeException expected) {
      assertTrue(expected.getMessage(), expected.getMessage().contains("final parameter to be its result value"));
    }
  }
}
