package com.torneno.environments.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

import com.torneno.core.data.TimestampWithTimezone;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.LexException;
import com.torneno.core.expr.TalsatraScriptContextBuilder;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.ParseException;
import com.torneno.core.expr.fn.datetime.ArabicTimeStampTalsatraInternal;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.expconverters.TimestampWithTzConverter;
import com.torneno.core.type.Cast;
import com.torneno.environments.client.expr.ClientTalsatraVersionConfig;

import java.util.Calendar;
import java.util.Collections;
import java.util.TimeZone;

/**
 * E1: expression text evaluates to its value through the engine.
 */
public class ExpressionEvaluatorTest {

  @BeforeClass
  public static void configureEvaluationEnvironment() {
    EngineTestEnvironment.configure();
  }

  @Test
  public void evaluatesExpressionText() throws Exception {
    assertEquals(7, ((Number) ExpressionEvaluator.eval("1 + 2 * 3").getValue()).intValue());
    assertEquals(9, ((Number) ExpressionEvaluator.eval("(1 + 2) * 3").getValue()).intValue());
    assertEquals("ab", ExpressionEvaluator.eval("\"a\" & \"b\"").getValue());
    assertEquals(1, ((Number) ExpressionEvaluator.eval("3 > 2").getValue()).intValue());
    assertEquals("no", ExpressionEvaluator.eval("if(1 > 2, \"yes\", \"no\")").getValue());
    assertEquals(6, ((Number) ExpressionEvaluator.eval("a!localVariables(local!x: 2, local!x * 3)").getValue()).intValue());
    Value<?> mapped = ExpressionEvaluator.eval("apply((x) -> x * 2, {1, 2, 3})");
    assertArrayEquals(new Object[] {2, 4, 6}, toObjects(mapped.getValue()));
  }

  @Test
  public void partialApplicationFillsDeferredArgumentsInOrder() throws Exception {
    assertEquals("abc", ExpressionEvaluator.eval("a!localVariables(local!f: concat(_, \"b\", _), local!f(\"a\", \"c\"))").getValue());
    assertArrayEquals(new Object[] {11, 12}, toObjects(ExpressionEvaluator.eval("apply(fn!sum(_, 10), {1, 2})").getValue()));
  }

  /** A map's field is selected by its name; a name that is no field of the map is an error. */
  @Test
  public void mapFieldsAreSelectedByName() throws Exception {
    assertEquals("y", ExpressionEvaluator.eval("a!map(v: 5, w: a!map(x: \"y\")).w.x").getValue());
    try {
      ExpressionEvaluator.eval("a!map(v: 5).z");
      fail("expected the missing field to be reported");
    } catch (ExpressionRuntimeException expected) {
      assertTrue(expected.getMessage(), expected.getMessage().contains("Cannot index property 'z'"));
    }
  }

  /** Lists of mixed values compare item by item only where the items at each index are of one kind. */
  @Test
  public void mixedListsOfOtherKindsOrLengthsCannotBeCompared() throws Exception {
    for (String expression : new String[] {"{1, \"a\"} = {\"a\", 1}", "{1, \"a\"} = {1, \"a\", 2}"}) {
      try {
        ExpressionEvaluator.eval(expression);
        fail("expected " + expression + " to be reported as not comparable");
      } catch (ExpressionRuntimeException expected) {
        assertTrue(expected.getMessage(), expected.getMessage().contains("Cannot compare"));
      }
    }
  }

  /** The form that the engine writes an expression value in reads back as that expression. */
  @Test
  public void expressionValueWrittenByTheEngineReadsBack() throws Exception {
    assertEquals("1 + 2", String.valueOf(ExpressionEvaluator.evalInSystemRule("fn!toExpressionType_talsatra_internal(1 + 2)").getValue()));
  }

  /** Indices after the default entry of an indexed list all keep their values. */
  @Test
  public void indexedListKeepsEveryIndexAfterTheDefault() throws Exception {
    assertArrayEquals(new Object[] {"a", "z", "z", "c"},
        toObjects(ExpressionEvaluator.eval("{1: \"a\", default: \"z\", 4: \"c\"}").getValue()));
  }

  /** The engine's own functions: the info function's options and timestamps shown for Arabic text. */
  @Test
  public void infoOptionsAndArabicTimestampsGiveTheirOwnValues() throws Exception {
    assertEquals(new ClientTalsatraVersionConfig().getReleaseMicro(), ExpressionEvaluator.eval("info(\"micro\")").getValue());

    Calendar afternoon = Calendar.getInstance();
    afternoon.set(2024, Calendar.MARCH, 5, 13, 0, 0);
    Value<?> shown = new ArabicTimeStampTalsatraInternal().eval(EvalPath.init(),
        new Value[] {Type.TIMESTAMP.valueOf(Cast.toKTimestamp(afternoon.getTime()))}, TalsatraScriptContextBuilder.init().buildTop());
    assertEquals("\u200e13:00 2024-3-5\u200f", ((String[]) shown.getValue())[0]);
  }

  /** A date and time with a time zone is written as the date and time it holds. */
  @Test
  public void timestampWithTimeZoneIsWrittenAsItsDateAndTime() {
    Calendar written = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    written.clear();
    written.set(2024, Calendar.MARCH, 5, 13, 0, 0);
    assertEquals("fn!datetime(2024, 3, 5, 13, 0, 0, 0)", new TimestampWithTzConverter().convert(Type.TIMESTAMP_WITH_TZ,
        new TimestampWithTimezone(written.getTime(), TimeZone.getTimeZone("GMT")), null, 0, Collections.emptyMap(),
        Collections.emptyMap(), null, Type.TIMESTAMP_WITH_TZ));
  }

  @Test
  public void syntaxErrorThrowsEngineException() throws Exception {
    try {
      ExpressionEvaluator.eval("1 + (2 * 3");
      fail("expected a parse error");
    } catch (ParseException | LexException expected) {
      // the engine's own exceptions
    }
  }

  private static Object[] toObjects(Object array) {
    int n = java.lang.reflect.Array.getLength(array);
    Object[] out = new Object[n];
    for (int i = 0; i < n; i++) {
      Object o = java.lang.reflect.Array.get(array, i);
      out[i] = o instanceof Number ? ((Number) o).intValue() : o;
    }
    return out;
  }
}
