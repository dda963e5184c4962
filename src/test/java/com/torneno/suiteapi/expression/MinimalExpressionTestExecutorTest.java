/*
 * Runs one pass-and-fail check against both the default executor and the client executor, with the
 * engine environment set up once for the class. A further test runs a data-driven case whose row
 * value holds a dollar sign through both executors.
 */
package com.torneno.suiteapi.expression;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torneno.environments.core.EngineTestEnvironment;
import com.torneno.suiteapi.expression.clienttestutil.ClientMinimalExpressionTestExecutor;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * E2: the test executors run an expression test case; a right expectation passes, a wrong one fails with the
 * executor's message.
 */
public class MinimalExpressionTestExecutorTest {

  @BeforeClass
  public static void configureEvaluationEnvironment() {
    EngineTestEnvironment.configure();
  }

  @Test
  public void defaultExecutorPassesRightAndFailsWrongExpectation() throws Exception {
    assertRunsTestCases(MinimalExpressionTestExecutor.defaultExecutor()::execute);
  }

  @Test
  public void clientExecutorPassesRightAndFailsWrongExpectation() throws Exception {
    assertRunsTestCases(ClientMinimalExpressionTestExecutor.defaultExecutor()::execute);
  }

  @Test
  public void dataDrivenRowValueWithDollarSignRuns() throws Exception {
    // Passes only when neither executor throws on the row value "$1".
    TestConfig tc = new TestConfig(null, 0, "price test!price", "test!price", TestConfig.STRING_COMPARISON, "$1",
        "{a!map(price: \"$1\")}", false, false);
    MinimalExpressionTestExecutor.defaultExecutor().execute(tc);
    ClientMinimalExpressionTestExecutor.defaultExecutor().execute(tc);
  }

  private interface Executor {
    void execute(TestConfig testConfig) throws Exception;
  }

  /**
   * By precedence 1 + 2 * 3 is 7, so "7" must pass and "9" must throw an AssertionError naming the
   * expression, the expected value and the actual value.
   */
  private static void assertRunsTestCases(Executor executor) throws Exception {
    executor.execute(new TestConfig("1 + 2 * 3", TestConfig.STRING_COMPARISON, "7"));
    try {
      executor.execute(new TestConfig("1 + 2 * 3", TestConfig.STRING_COMPARISON, "9"));
    } catch (AssertionError expected) {
      assertTrue(expected.getMessage(), expected.getMessage().contains("Expression: 1 + 2 * 3, Expected: 9, Actual: 7"));
      return;
    }
    // Sits outside the try so that its own AssertionError is not taken for the expected one.
    fail("a wrong expectation passed");
  }
}
