/*
 * Checks how portable types convert values. Each test builds a source Value with a type's valueOf,
 * casts it with the target type's cast under the default session, and reads back the result's type
 * and payload. The casts depend on a process-wide evaluation environment, which is installed once
 * with a DefaultThunk before the tests and cleared afterwards so later test classes start without
 * it. The cases cover text and numbers, widening in validate, dates and timestamps, lists and
 * scalars, per-element casts, maps shown as text, and timestamps gaining a zone.
 */
package com.torneno.core.expr.portable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.torneno.core.data.DefaultSession;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.TimestampWithTimezone;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.portable.environment.EvaluationEnvironmentBuilder;
import com.torneno.core.op.TypeCast;
import com.torneno.core.type.Cast;
import com.torneno.core.type.TypeCastException;
import com.torneno.environments.core.DefaultThunk;

import java.sql.Timestamp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Values keep their types: a cast gives a value of the target type, converted as the type's cast
 * defines it (between numbers, text, dates and lists).
 */
public class TypeCastTest {

  /**
   * One session is shared by the whole class and handed to each cast call as the context the
   * conversion runs under.
   */
  private static final Session SESSION = DefaultSession.getDefaultSession();

  @BeforeClass
  public static void configureEnvironment() {
    // The environment is static, global state, so it is set before the first test runs and reset
    // to null in resetEnvironment.
    EvaluationEnvironment.setEvaluationEnvironment(EvaluationEnvironmentBuilder.init("type casts")
        .setThunk(new DefaultThunk(new DefaultThunk.BasicThunkTypeProvider()))
        .build());
  }

  @AfterClass
  public static void resetEnvironment() {
    EvaluationEnvironment.setEvaluationEnvironment(null);
  }

  @Test
  public void numbersAndTextConvertBothWays() {
    // Padding around the digits is ignored: " 42 " casts to 42.
    Value<Integer> integer = Type.INTEGER.cast(Type.STRING.valueOf(" 42 "), SESSION);
    assertEquals(Type.INTEGER, integer.getType());
    assertEquals(Integer.valueOf(42), integer.getValue());
    // 2.5 becomes 3, not 2, so the fraction is rounded rather than cut off.
    assertEquals(Integer.valueOf(3), Type.INTEGER.cast(Type.DOUBLE.valueOf(2.5), SESSION).getValue());
    assertEquals("2.5", Type.STRING.cast(Type.DOUBLE.valueOf(2.5), SESSION).getValue());
    assertNull(Type.DOUBLE.cast(Type.STRING.valueOf(""), SESSION).getValue());
    // Text that is not a number fails with TypeCastException instead of giving a value.
    assertThrows(TypeCastException.class, () -> Type.DOUBLE.cast(Type.STRING.valueOf("three"), SESSION));
  }

  @Test
  public void aNumberValidatedAsDoubleKeepsItsFraction() {
    assertEquals(Double.valueOf(2.5), Type.DOUBLE.validate(Float.valueOf(2.5f)));
    // 3000000000 is above Integer.MAX_VALUE, yet validate widens the Long to 3.0E9 with nothing
    // lost.
    assertEquals(Double.valueOf(3.0E9), Type.DOUBLE.validate(Long.valueOf(3000000000L)));
  }

  @Test
  public void datesAreWholeDaysOfTimestamps() {
    Value<Integer> date = Type.DATE.cast(Type.STRING.valueOf("2024-02-29"), SESSION);
    // Formatting the parsed date back as text gives the same text.
    assertEquals("2024-02-29", Type.STRING.cast(date, SESSION).getValue());
    Value<Double> timestamp = Type.TIMESTAMP.cast(date, SESSION);
    // Adding 0.75 of a day to the timestamp and casting back gives the same date, so a date is the
    // whole-day part of a timestamp counted in days.
    assertEquals(date.getValue(), Type.DATE.cast(Type.TIMESTAMP.valueOf(timestamp.getValue() + 0.75), SESSION).getValue());
  }

  @Test
  public void aScalarIsAListOfOneAndBack() {
    // A single text value becomes a one-element list and is converted to the element type on the
    // way.
    assertArrayEquals(new Integer[] {7}, Type.LIST_OF_INTEGER.cast(Type.STRING.valueOf("7"), SESSION).getValue());
    assertArrayEquals(new String[] {"1", "2"}, Type.LIST_OF_STRING.cast(Type.LIST_OF_INTEGER.valueOf(new Integer[] {1, 2}), SESSION).getValue());
    assertEquals(Integer.valueOf(7), Type.INTEGER.cast(Type.LIST_OF_INTEGER.valueOf(new Integer[] {7}), SESSION).getValue());
    // Only a one-element list collapses to a scalar; a list of two elements throws.
    assertThrows(TypeCastException.class, () -> Type.INTEGER.cast(Type.LIST_OF_INTEGER.valueOf(new Integer[] {1, 2}), SESSION));
  }

  @Test
  public void valuesOfOneTypeCastToATargetTypeEach() throws Exception {
    // Each element of the source array is cast to the target type at the same index: 1 to STRING
    // gives "1", and 2 to DOUBLE gives 2.0.
    assertArrayEquals(new Object[] {"1", 2.0},
        (Object[]) TypeCast.cast(new Type[] {Type.STRING, Type.DOUBLE}, Type.INTEGER, new Integer[] {1, 2}, SESSION));
  }

  @Test
  public void aMapIsShownAsItsEntries() {
    ImmutableDictionary map = ImmutableDictionary.of("a", Type.INTEGER.valueOf(1), "b", Type.STRING.valueOf("x"));
    // Entries print as key:value in the order given to ImmutableDictionary.of, with each value
    // shown as text.
    assertEquals("[a:1, b:x]", Type.STRING.cast(Type.MAP.valueOf(map), SESSION).getValue());
  }

  @Test
  public void aTimestampKeepsItsTimeWhenItGetsAZone() {
    Timestamp noon = new Timestamp(43200000L);
    TimestampWithTimezone withZone = (TimestampWithTimezone) Type.TIMESTAMP_WITH_TZ.fromTypedValueStorage(noon);
    // Attaching a zone leaves the instant unchanged: the stored timestamp equals the plain cast of
    // the same java.sql.Timestamp, with zero tolerance.
    assertEquals(Cast.toKTimestamp(noon), withZone.getTimestamp(), 0.0);
  }
}
