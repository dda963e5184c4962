/*
 * Evaluates a!match expressions after EngineTestEnvironment installs the global evaluation
 * environment, and clears it when the class ends. Cases are tried in order with equals or whenTrue
 * conditions, where fv!value stands for the matched value. The first matching case yields its
 * then, and otherwise default is used. The last test checks the error text when no default is
 * given.
 */
package com.torneno.core.expr.tree.match;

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
 * a!match: the first matching case gives the result, else the default; a call without a default
 * reports it with the message of the function's bundle.
 */
public class MatchTest {

  @BeforeClass
  public static void configureEnvironment() {
    EngineTestEnvironment.configure();
  }

  @AfterClass
  public static void resetEnvironment() {
    EvaluationEnvironment.setEvaluationEnvironment(null);
  }

  @Test
  public void firstMatchingCaseElseDefault() throws Exception {
    // 2 skips equals: 1 and matches equals: 2, so the second then is the result.
    assertEquals("two", ExpressionEvaluator.eval("a!match(value: 2, equals: 1, then: \"one\", equals: 2, then: \"two\", default: \"other\")").getValue());
    // fv!value is 9, so 9 > 5 holds and "big" is chosen.
    assertEquals("big", ExpressionEvaluator.eval("a!match(value: 9, whenTrue: fv!value > 5, then: \"big\", default: \"small\")").getValue());
    assertEquals("other", ExpressionEvaluator.eval("a!match(value: 3, equals: 1, then: \"one\", default: \"other\")").getValue());
  }

  @Test
  public void missingDefaultIsReported() throws Exception {
    try {
      // No case matches 2 here and no default is given, so evaluation has to fail.
      ExpressionEvaluator.eval("a!match(value: 2, equals: 1, then: \"one\")");
      // Reached only if the call returns; the AssertionError thrown here is not an
      // ExpressionRuntimeException and so escapes the catch.
      fail("expected the missing default to be reported");
    } catch (ExpressionRuntimeException expected) {
      assertTrue(expected.getMessage(), expected.getMessage().contains("Missing required parameter default"));
    }
  }
}
