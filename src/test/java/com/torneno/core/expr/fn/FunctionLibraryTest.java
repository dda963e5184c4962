/*
 * Tests the function library through the expression engine. A shared evaluation environment is
 * built once, with a repository holding the text, math, date-time, logical, set, statistical, base
 * conversion, looping and conversion modules. eval evaluates a string and returns its raw value.
 * The environment is static state: it is set before the class and cleared after it, and every test
 * depends on it. Results are checked in the Java types the engine returns: Integer, Double, arrays
 * and the Constants booleans.
 */
package com.torneno.core.expr.fn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.torneno.core.Constants;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.exceptions.ParameterCountException;
import com.torneno.core.expr.fn.modules.core.ConversionFunctions;
import com.torneno.core.expr.fn.modules.core.DateTimeFunctions;
import com.torneno.core.expr.fn.modules.core.LogicalFunctions;
import com.torneno.core.expr.fn.modules.core.LoopingFunctions;
import com.torneno.core.expr.fn.modules.core.MathFunctions;
import com.torneno.core.expr.fn.modules.core.SetFunctions;
import com.torneno.core.expr.fn.modules.core.StatisticalFunctions;
import com.torneno.core.expr.fn.modules.core.TextFunctions;
import com.torneno.core.expr.fn.modules.minimal.BaseConversionFunctions;
import com.torneno.core.expr.monitoring.DefaultExpressionsMonitor;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.DefaultRuleRepository;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.portable.environment.EvaluationEnvironmentBuilder;
import com.torneno.core.expr.tree.GenericFunctionRepository;
import com.torneno.environments.core.ConfigurableEvaluatorFeatureTogglesProvider;
import com.torneno.environments.core.DefaultReevaluationMetrics;
import com.torneno.environments.core.DefaultSettingsProvider;
import com.torneno.environments.core.DefaultThunk;
import com.torneno.environments.core.EmptyTalsatraCacheFactory;
import com.torneno.environments.core.ExpressionEvaluator;
import com.torneno.tracing.NoOpSafeTracer;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Expressions call the library's functions by name through the engine: the function modules
 * register them on a repository, and the repository is the evaluation environment's.
 */
public class FunctionLibraryTest {

  @BeforeClass
  public static void configureEnvironment() {
    // One toggles instance goes to both the rule repository and the environment, so they share a
    // single configuration.
    ConfigurableEvaluatorFeatureTogglesProvider featureToggles = new ConfigurableEvaluatorFeatureTogglesProvider();
    EvaluationEnvironment.setEvaluationEnvironment(EvaluationEnvironmentBuilder.init("function library")
        .setThunk(new DefaultThunk(new DefaultThunk.BasicThunkTypeProvider()))
        .setRuleRepository(new DefaultRuleRepository(Collections.emptyList(), Collections.emptyList(), rule -> rule, () -> false,
            featureToggles))
        .setFunctionRepository(GenericFunctionRepository.createBaseFunctionRepository(null).registerFunctionModules(
            new TextFunctions(), new MathFunctions(), new DateTimeFunctions(), new LogicalFunctions(),
            new SetFunctions(), new StatisticalFunctions(), new BaseConversionFunctions(), new LoopingFunctions(),
            new ConversionFunctions(null, false, () -> false, () -> false)))
        .setReevaluationMetrics(new DefaultReevaluationMetrics())
        .setSettingsProvider(new DefaultSettingsProvider())
        .setEvaluatorFeatureTogglesProvider(featureToggles)
        .setTalsatraCacheFactory(new EmptyTalsatraCacheFactory())
        .setTracer(NoOpSafeTracer.INSTANCE)
        .setExpressionsMonitor(new DefaultExpressionsMonitor())
        .build());
  }

  @AfterClass
  public static void resetEnvironment() {
    // Clearing the static environment keeps later test classes from running against it.
    EvaluationEnvironment.setEvaluationEnvironment(null);
  }

  private static Object eval(String expression) throws Exception {
    return ExpressionEvaluator.eval(expression).getValue();
  }

  @Test
  public void textFunctions() throws Exception {
    assertEquals("ABC", eval("upper(\"abc\")"));
    // "héllo" counts é as one character.
    assertEquals(5, eval("len(\"héllo\")"));
    // concat turns the number 1 into text.
    assertEquals("ab1", eval("concat(\"a\", \"b\", 1)"));
  }

  @Test
  public void midWithAHugeLengthTakesTheRest() throws Exception {
    // The start is 1-based, so 2 begins at "e". A length of 2147483647, whose end lies beyond int
    // range, still takes the rest.
    assertEquals("ello", eval("mid(\"hello\", 2, 2147483647)"));
  }

  @Test
  public void likeMatchesABarLiterally() throws Exception {
    // "|" is matched as a plain character, not as an alternative.
    assertEquals(Constants.BOOLEAN_TRUE, eval("like(\"a|b\", \"a|b\")"));
  }

  @Test
  public void mathFunctionsCondenseListsAndArguments() throws Exception {
    // List items and loose arguments are summed together: 1 + 2 + 3 gives 6.0.
    assertEquals(6.0, eval("sum({1, 2}, 3)"));
    // Truncation goes toward zero: -3.789 becomes -3.78.
    assertEquals(-3.78, (Double) eval("trunc(-3.789, 2)"), 1e-9);
  }

  @Test
  public void dateFromPartsPlusDays() throws Exception {
    // 2024 is a leap year, so adding one day to Feb 28 gives Feb 29.
    assertEquals(eval("date(2024, 2, 29)"), eval("date(2024, 2, 28) + 1"));
  }

  @Test
  public void intervalOfMoreThanTwentyFiveDays() throws Exception {
    // 600 hours is exactly 25 days, giving 25.0; time of 600 hours gives 0, as whole days drop
    // from a time of day.
    assertEquals(25.0, eval("intervalds(600, 0, 0)"));
    assertEquals(0, eval("time(600, 0, 0, 0)"));
  }

  @Test
  public void convertMassToGrams() throws Exception {
    // 1 ozm is a sixteenth of 453.59237 g, which is 28.349523125 g.
    assertEquals(453.59237, (Double) eval("convert(1, \"lbm\", \"g\")"), 1e-9);
    assertEquals(28.349523125, (Double) eval("convert(1, \"ozm\", \"g\")"), 1e-9);
  }

  @Test
  public void displayValueOfTargetNotCastableToTheListIsTheDefault() throws Exception {
    // "abc" cannot be cast to the integer list, so the default is returned.
    assertEquals("none", eval("displayvalue(\"abc\", {1, 2}, {\"a\", \"b\"}, \"none\")"));
  }

  @Test
  public void logicalFunctions() throws Exception {
    assertEquals(Constants.BOOLEAN_TRUE, eval("and(true(), not(false()))"));
    assertEquals(Constants.BOOLEAN_FALSE, eval("or(false(), not(true()))"));
  }

  @Test
  public void setUnionKeepsFirstOccurrences() throws Exception {
    // Duplicates keep their first position: 1, 2 from the first list, then 3.
    assertArrayEquals(new Integer[] {1, 2, 3}, (Integer[]) eval("union({1, 2}, {2, 3})"));
  }

  @Test
  public void lcmOfLargeEqualValues() throws Exception {
    // The lcm of equal values is the value, though their product, 10,000,000,000, is beyond int
    // range.
    assertEquals(100000, eval("lcm(100000, 100000)"));
  }

  @Test
  public void averageSkipsNulls() throws Exception {
    assertEquals(3.0, eval("average({1, 2, 6})"));
    // "" converts to null and is skipped: (1 + 3) / 2 = 2.0.
    assertEquals(2.0, eval("average(tointeger({\"1\", \"\", \"3\"}))"));
  }

  @Test
  public void averageDeviationSkipsNaN() throws Exception {
    // 0 / 0 is NaN and skipped; the mean is 3, the deviations are 2, 1 and 3, so their average is
    // 2.0.
    assertEquals(2.0, eval("avedev({1, 2, 6, 0 / 0})"));
  }

  @Test
  public void textToNumber() throws Exception {
    assertEquals(3.5, eval("todecimal(\"3.5\")"));
    assertEquals(42, eval("tointeger(\"42\")"));
  }

  @Test
  public void applyCallsLambdaOnEachItem() throws Exception {
    // Each item is passed to the lambda; the result comes back as an Object array.
    assertArrayEquals(new Object[] {2, 4, 6}, (Object[]) eval("apply(x -> x * 2, {1, 2, 3})"));
  }

  @Test
  public void wrongArgumentCountOrTypeIsTheEnginesError() {
    // A wrong argument count raises ParameterCountException, while unparsable text raises
    // FunctionException.
    assertThrows(ParameterCountException.class, () -> eval("upper()"));
    assertThrows(ParameterCountException.class, () -> eval("trunc(1.5, 1, 2)"));
    assertThrows(FunctionException.class, () -> eval("todecimal(\"three\")"));
  }
}
